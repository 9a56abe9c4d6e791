package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Font;
import unnamed.GameCanvas;
import unnamed.ScoreTable;
import unnamed.SplashScreen;

/**
 * The MIDlet: sets up the shared state and shows the game's canvas, which starts at the splash.
 */
public final class AppMIDlet extends MIDlet {

    public static Display display;
    public static GameCanvas canvas;
    private static AppMIDlet instance;

    protected void startApp() {
        GameCanvas.paused = false;
        // A resumed MIDlet keeps its canvas and state.
        if (canvas != null) {
            return;
        }
        instance = this;
        display = Display.getDisplay(this);
        AppState.font = new Font(javax.microedition.lcdui.Font.SIZE_MEDIUM);
        AppState.smallFont = new Font(javax.microedition.lcdui.Font.SIZE_SMALL);
        AppState.scores = new ScoreTable();
        try {
            AppState.scores.connect();
        } catch (Exception ex) {
        }
        canvas = new GameCanvas() {
            public void load() {
                GameCanvas.setScreen(new SplashScreen());
            }
        };
        canvas.load();
        canvas.setFullScreenMode(true);
        display.setCurrent(canvas);
    }

    protected void pauseApp() {
        GameCanvas.paused = true;
    }

    protected void destroyApp(boolean unconditional) {
    }

    /**
     * Reads an attribute of the JAD, such as the leaderboard server's address.
     */
    public static String getSetting(String name) {
        return instance.getAppProperty(name);
    }

    public static void exitApp() {
        instance.destroyApp(true);
        instance.notifyDestroyed();
    }
}
