/*
 * Walks each screen through key presses in the emulator: the splash bar and sound question, menu
 * wrapping, the sound toggle and volume, the screen each menu row opens and the exit row,
 * instruction paging, wrapping and scrolling of the about text, and choosing a mode and arcade
 * level before the game starts. Private state is read through Phone's reflective field helper.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import main.AppMIDlet;
import main.AppState;

public class ScreensTest extends Phone {

    @Test
    public void splashFillsItsBarAsksForSoundThenOpensTheMenuFromTheIntro() throws Exception {
        GameCanvas.setScreen(new SplashScreen());
        // Keys are ignored until the loading bar is full, so this HASH changes nothing. After 30
        // frames HASH answers the sound question with yes, and FIRE leaves the intro.
        press(HASH);
        assertFalse("keys wait for the loading bar", AppState.soundOn);
        frames(30);
        press(HASH);
        assertTrue(AppState.soundOn);
        press(FIRE);
        assertTrue(current() instanceof MenuScreen);

        GameCanvas.setScreen(new SplashScreen());
        settle();
        frames(30);
        // LEFT answers the same question with no.
        press(LEFT);
        assertFalse(AppState.soundOn);
    }

    @Test
    public void menuWrapsTogglesSoundSetsVolumeAndOpensEachEntry() throws Exception {
        MenuScreen menu = new MenuScreen();
        GameCanvas.setScreen(menu);
        press(UP);
        // UP on the first row wraps to the last, index 6. Three DOWNs then go 6 → 0 → 1 → 2, the
        // sound row.
        assertEquals(6, field(menu, "selected"));
        press(DOWN);
        press(DOWN);
        press(DOWN);
        AppState.soundOn = false;
        press(FIRE);
        assertTrue(AppState.soundOn);
        assertEquals("Sound On", ((String[]) field(menu, "menuItems"))[2]);
        for (int i = 0; i < 3; i++) {
            press(RIGHT);
        }
        assertEquals(5, AppState.volume);
        // Seven LEFTs from 5 stop at 0, so the volume never goes below zero.
        for (int i = 0; i < 7; i++) {
            press(LEFT);
        }
        assertEquals(0, AppState.volume);
        press(FIRE);
        assertFalse(AppState.soundOn);
        assertEquals("Sound Off", ((String[]) field(menu, "menuItems"))[2]);

        // Row i opens after i DOWNs. Row 2 only toggles sound, so the menu stays.
        Class[] opened = {ChooseModeScreen.class, InstructionsScreen.class, MenuScreen.class, TopScoreScreen.class,
            LeaderboardScreen.class, AboutScreen.class};
        for (int i = 0; i < opened.length; i++) {
            GameCanvas.setScreen(new MenuScreen());
            for (int j = 0; j < i; j++) {
                press(DOWN);
            }
            press(FIRE);
            assertSame(opened[i], current().getClass());
        }
        GameCanvas.setScreen(new MenuScreen());
        // UP wraps to the last row, which ends the MIDlet.
        press(UP);
        press(FIRE);
        assertFalse("Exit ends the MIDlet", org.microemu.MIDletBridge.getCurrentMIDlet() instanceof AppMIDlet);
    }

    @Test
    public void instructionsTurnFivePagesAndWrap() throws Exception {
        GameCanvas.setScreen(new InstructionsScreen());
        // The start page is read rather than assumed. Each HASH adds one modulo 5, so five presses
        // return to it.
        byte first = ((Byte) field(current(), "page")).byteValue();
        for (int i = 1; i <= 5; i++) {
            press(HASH);
            assertEquals((first + i) % 5, ((Byte) field(current(), "page")).byteValue());
        }
        press(STAR);
        assertTrue(current() instanceof MenuScreen);
    }

    @Test
    public void aboutTextIsWrappedToTheScreenAndScrollsWithinIt() throws Exception {
        AboutScreen about = new AboutScreen();
        GameCanvas.setScreen(about);
        // Each line must fit the 176-pixel width unless it has no space to break at.
        for (int i = 0; i < about.aboutLines.length; i++) {
            assertTrue(about.aboutLines[i], AppState.font.stringWidth(about.aboutLines[i].trim()) <= 176
                    || about.aboutLines[i].indexOf(' ') < 0);
        }
        Sprite scroller = (Sprite) field(about, "scroller");
        // UP at the top stays at 0. DOWN stops with the top index at length − 4, and one UP gives
        // length − 5.
        press(UP);
        assertEquals(0, scroller.getTopIndex());
        for (int i = 0; i < 20; i++) {
            press(DOWN);
        }
        assertEquals(about.aboutLines.length - 4, scroller.getTopIndex());
        press(UP);
        assertEquals(about.aboutLines.length - 5, scroller.getTopIndex());
        press(STAR);
        assertTrue(current() instanceof MenuScreen);
    }

    @Test
    public void chooseModePicksModeAndClampedArcadeLevelThenStartsTheGame() throws Exception {
        ChooseModeScreen choose = new ChooseModeScreen();
        GameCanvas.setScreen(choose);
        // RIGHT on the continuous row leaves modeIndex at 0. On the next row five RIGHTs stop at
        // 3, and LEFT gives 2, which FIRE starts as mode 1, level 2.
        press(RIGHT);
        assertEquals("continuous row: no level", 0, field(choose, "modeIndex"));
        press(DOWN);
        for (int i = 0; i < 5; i++) {
            press(RIGHT);
        }
        assertEquals(3, field(choose, "modeIndex"));
        press(LEFT);
        press(FIRE);
        assertSame(AppState.game, current());
        assertArrayEquals(new int[] {1, 2}, new int[] {GameScreen.mode, GameScreen.levelIndex});

        // Shown again, the same screen starts mode 0 at level 0, so the earlier choice is not
        // kept.
        GameCanvas.setScreen(choose);
        press(FIRE);
        assertArrayEquals(new int[] {0, 0}, new int[] {GameScreen.mode, GameScreen.levelIndex});
        GameCanvas.setScreen(choose);
        press(STAR);
        assertTrue(current() instanceof MenuScreen);
    }
}
