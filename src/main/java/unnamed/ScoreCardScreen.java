/*
 * Shows the static score in its own digit sprites and offers two exits: the left soft key goes to
 * the menu screen, and the right soft key records the score and opens the global score display.
 * load also hands the score to AppState.scores and tries to connect, ignoring any exception so the
 * screen still appears.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.AppMIDlet;
import main.AppState;
import main.ScreenPainter;

/**
 * Provides game score card UI.
 *
 */
public final class ScoreCardScreen extends Screen {

    /**
     * Static, starting at 8999; the value shown and recorded is whatever this holds when load and
     * onKey run.
     */
    public static int score = 8999;
    private Image background;
    private Image title;
    private Image button;
    private NumberSprite numberFont;

    /**
     * {@inheritDoc}
     */
    public final void load() {
        numberFont = new NumberSprite("/sc/");
        numberFont.setSpacing(-3);
        background = ImageLoader.load("/mbg.png");
        title = ImageLoader.load("/title.png");
        button = ImageLoader.load("/chooseMode/btn_choose.png");

        AppState.scores.setScore(score);
        // A failed connection is ignored and the score card still renders.
        try {
            AppState.scores.connect();
        } catch (Exception ex) {
        }

    }

    /**
     * {@inheritDoc}
     */
    public final void unload() {
        numberFont = null;
        background = null;
        title = null;
        button = null;
    }

    /**
     * {@inheritDoc}
     */
    public final void update() {
    }

    /**
     * {@inheritDoc}
     */
    public final void render(Graphics graphics) {
        ImageLoader.drawImage(graphics, background, 0, 0, Graphics.LEFT | Graphics.TOP);
        ImageLoader.drawImage(graphics, title, 88, 0, Graphics.HCENTER | Graphics.TOP);
        ImageLoader.drawImage(graphics, button, 88, 40, Graphics.HCENTER | Graphics.TOP);
        AppState.font.drawString(graphics, "SCORECARD", 88, 60, Graphics.HCENTER | Graphics.TOP);

        numberFont.drawNumber(graphics, score, 88, 104, Graphics.HCENTER | Graphics.TOP);

        ScreenPainter.drawBottomBar(graphics, AppState.font, "Menu(*)", "", "Submit(#)");
    }

    /**
     * {@inheritDoc}
     */
    public final void onKey(int keyCode) {
        if (KeyInput.isLeftSoftKey(keyCode)) {
            if (AppState.menuScreen == null) {
                AppState.menuScreen = new MenuScreen();
            }
            GameCanvas.setScreen(AppState.menuScreen);
            return;
        }
        if (KeyInput.isRightSoftKey(keyCode)) {

            if (AppState.globalScoreScreen == null) {
                AppState.globalScoreScreen = new GlobalScoreScreen();
            }
            // The score is recorded before the global score display becomes current.
            GlobalScoreScreen.record(score);
            // This exit switches the Display directly instead of calling setScreen, so this
            // screen's unload is not called.
            AppMIDlet.display.setCurrent(AppState.globalScoreScreen);
        }
    }

    /**
     * {@inheritDoc}
     */
    public final void onKeyRelease(int keyCode) {
    }
}
