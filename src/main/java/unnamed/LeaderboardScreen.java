/*
 * Screen that lists the global leaderboard. load fetches the background, title and button images.
 * render draws a header row and one row per entry from GlobalScoreScreen's name and score arrays.
 * The left soft key returns to the shared menu screen, creating it on first use. unload drops the
 * image references so they can be collected when the canvas switches away.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.AppState;
import main.ScreenPainter;

/**
 * A screen responsible for showing leaderboard.
 *
 */
public final class LeaderboardScreen extends Screen {

    private int lineHeight = 0;
    private int startY = 0;
    private Image background;
    private Image title;
    private Image button;

    /**
     * {@inheritDoc}
     */
    public final void load() {
        lineHeight = 18;
        startY = 38;
        background = ImageLoader.load("/mbg.png");
        title = ImageLoader.load("/title.png");
        button = ImageLoader.load("/chooseMode/btn_choose.png");
    }

    /**
     * {@inheritDoc}
     */
    public final void unload() {
        lineHeight = 0;
        startY = 0;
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
        ScreenPainter.fillBackground(graphics, 0x00ffffff);

        ImageLoader.drawImage(graphics, background, 0, 0, Graphics.LEFT | Graphics.TOP);
        ImageLoader.drawImage(graphics, title, 88, 0, Graphics.HCENTER | Graphics.TOP);
        ImageLoader.drawImage(graphics, button, 88, 40, Graphics.HCENTER | Graphics.TOP);
        AppState.font.drawString(graphics, "LEADERBOARD", 88, 58, Graphics.HCENTER | Graphics.TOP);
        // startY is reset to 88 on every render, so rows start there whatever load stored.
        startY = 88;

        AppState.font.drawString(graphics, "RANK", 29, startY, Graphics.HCENTER | Graphics.TOP);
        AppState.font.drawString(graphics, "NAME", 88, startY, Graphics.HCENTER | Graphics.TOP);
        AppState.font.drawString(graphics, "SCORE", 146, startY, Graphics.HCENTER | Graphics.TOP);

        // Entry i is drawn lineHeight*(i+1) below the header: with 18-pixel lines the first entry
        // is at y 106 and the third at y 142. Scores are read by the same index as names, so the
        // score array must be at least as long.
        for (int index = 0; index < GlobalScoreScreen.getNames().length; index++) {
            AppState.font.drawString(graphics, String.valueOf(index + 1), 29, startY + lineHeight * (index + 1), Graphics.HCENTER | Graphics.TOP);
            AppState.font.drawString(graphics, GlobalScoreScreen.getNames()[index], 88, startY + lineHeight * (index + 1), Graphics.HCENTER | Graphics.TOP);
            // Each score string is parsed as an int and reprinted, so "007" shows as 7, and text
            // that is not a number throws NumberFormatException.
            int score = Integer.parseInt(GlobalScoreScreen.getScores()[index]);
            AppState.font.drawString(graphics, score + "", 146, startY + lineHeight * (index + 1), Graphics.HCENTER | Graphics.TOP);
        }

        ScreenPainter.drawBottomBar(graphics, AppState.font, "Menu(*)", "", "");
    }

    /**
     * {@inheritDoc}
     */
    public final void onKey(int keyCode) {
        if (KeyInput.isLeftSoftKey(keyCode)) {
            // The menu screen is created once and reused on later visits.
            if (AppState.menuScreen == null) {
                AppState.menuScreen = new MenuScreen();
            }
            GameCanvas.setScreen(AppState.menuScreen);
        }
    }

    /**
     * {@inheritDoc}
     */
    public final void onKeyRelease(int keyCode) {
    }
}
