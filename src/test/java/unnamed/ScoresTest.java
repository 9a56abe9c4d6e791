/*
 * Drives the score flow through the running emulator. Each test sets the static score a finished
 * game leaves, installs a screen and checks where keys lead: the score card to the menu or the
 * name entry, the five-best local table and its reload into a fresh table, the remote leaderboard
 * with and without its server process, and menu sound handling. The tests share static state in
 * AppState and GameCanvas with the other tests. Phone's helpers let each screen's transition
 * finish before every key press.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.Socket;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.media.Player;

import org.junit.Test;

import main.AppMIDlet;
import main.AppState;

public class ScoresTest extends Phone {

    /**
     * The score must be set before the screen is built. The second test relies on this call alone,
     * with no key press, to put each score into the table.
     */
    private static void finishGameWith(int score) {
        ScoreCardScreen.score = score;
        GameCanvas.setScreen(new ScoreCardScreen());
    }

    @Test
    public void scoreCardGoesToTheMenuOrToTheNameEntry() throws Exception {
        finishGameWith(700);
        press(STAR);
        assertTrue(current() instanceof MenuScreen);
        finishGameWith(800);
        press(HASH);
        // The name entry is shown through the display rather than the canvas, so poll for up to 20
        // × 50 ms = 1 s before asserting.
        for (int i = 0; i < 20 && AppMIDlet.display.getCurrent() != AppState.globalScoreScreen; i++) {
            Thread.sleep(50);
        }
        assertSame(AppState.globalScoreScreen, AppMIDlet.display.getCurrent());
    }

    @Test
    public void finishedGamesEnterTheFiveBestWhichSurviveARestart() throws Exception {
        // Six scores go into a five-entry table. The lowest, 50, drops out and the rest come back
        // high first.
        int[] scores = {300, 100, 500, 200, 400, 50};
        for (int i = 0; i < scores.length; i++) {
            finishGameWith(scores[i]);
        }
        assertArrayEquals(new int[] {500, 400, 300, 200, 100}, AppState.scores.getScores());
        ScoreTable restarted = new ScoreTable();
        // A new table reads five zeros until connect loads the kept entries.
        assertArrayEquals(new int[5], restarted.getScores());
        restarted.connect();
        assertArrayEquals(new int[] {500, 400, 300, 200, 100}, restarted.getScores());
        GameCanvas.setScreen(new TopScoreScreen());
        press(STAR);
        assertTrue(current() instanceof MenuScreen);
    }

    @Test
    public void leaderboardListsWhatTheServerHoldsAndStaysUsableWithoutIt() throws Exception {
        GlobalScoreScreen global = new GlobalScoreScreen();
        // No server is listening yet, so both lists are empty and a submit still lands on the
        // leaderboard screen.
        global.refresh();
        assertEquals(0, GlobalScoreScreen.getNames().length);
        assertEquals(0, GlobalScoreScreen.getScores().length);
        submit(global, "Quiet", 10);
        assertTrue(current() instanceof LeaderboardScreen);

        // Runs the single-file Java server on port 8765. Up to 100 connect attempts 100 ms apart,
        // about 10 s, wait until it accepts before anything is posted.
        Process server = new ProcessBuilder("java", "stubs/LeaderboardServer.java", "8765").inheritIO().start();
        try {
            for (int i = 0; i < 100; i++) {
                try {
                    new Socket("localhost", 8765).close();
                    break;
                } catch (java.io.IOException notYet) {
                    Thread.sleep(100);
                }
            }
            submit(global, "Ann", 120);
            submit(global, "Bob", 300);
            // The server keeps entries sorted by score, so Bob at 300 comes before Ann at 120.
            // "Quiet" was sent while no server ran and is absent.
            assertArrayEquals(new String[] {"Bob", "Ann"}, GlobalScoreScreen.getNames());
            assertArrayEquals(new String[] {"300", "120"}, GlobalScoreScreen.getScores());
            GameCanvas.setScreen(new MenuScreen());
            // With mode 0 a refresh re-reads the board without posting, so the same two names come
            // back.
            global.setMode((byte) 0);
            global.refresh();
            assertArrayEquals(new String[] {"Bob", "Ann"}, GlobalScoreScreen.getNames());
        } finally {
            // Stopping the process in finally frees the port even when an assertion fails.
            server.destroy();
        }
    }

    /**
     * Acts like a player: it records the score, types the name, then fires the screen's private
     * send command through reflection.
     */
    private static void submit(GlobalScoreScreen global, String name, int score) throws Exception {
        GlobalScoreScreen.record(score);
        global.setString(name);
        global.commandAction((Command) field(global, "send"), global);
    }

    @Test
    public void menuMakesItsMusicPlayerAndNoSoundFailureStopsAScreen() throws Exception {
        AppState.soundOn = true;
        GameCanvas.setScreen(new MenuScreen());
        assertNotNull(AppState.musicPlayer);
        // Two DOWNs from the first row reach the sound row at index 2, where LEFT lowers the
        // volume.
        press(DOWN);
        press(DOWN);
        press(LEFT);
        assertEquals(3, AppState.volume);
        AppState.soundOn = false;
        final Vector calls = new Vector();
        Constructor wrap = ResourceLoader.class.getDeclaredConstructor(Player.class);
        wrap.setAccessible(true);
        // A proxy Player records each method name it receives and answers 0 for long results and
        // null otherwise. ResourceLoader's private constructor wraps it, so any start call can be
        // seen.
        AppState.musicPlayer = (ResourceLoader) wrap.newInstance(Proxy.newProxyInstance(Player.class.getClassLoader(),
            new Class[] {Player.class}, new InvocationHandler() {
                public Object invoke(Object proxy, Method method, Object[] args) {
                    calls.addElement(method.getName());
                    return method.getReturnType() == long.class ? new Long(0) : null;
                }
            }));
        press(RIGHT);
        assertFalse("no music while sound is off", calls.contains("start"));
        // Switching screens while the recording player is in place must still succeed.
        GameCanvas.setScreen(new InstructionsScreen());
        assertTrue(current() instanceof InstructionsScreen);
    }
}
