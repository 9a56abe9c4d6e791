/*
 * Lists the five stored scores from AppState.scores between ruled lines under the shared title
 * header. Select or the left soft key returns to the menu, creating the MenuScreen on first use.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.AppState;
import main.ScreenPainter;

public final class TopScoreScreen extends Screen {

    private Image backgroundImage;
    private Image titleImage;
    private Image buttonImage;

    public final void load() {
        backgroundImage = ImageLoader.load("/mbg.png");
        titleImage = ImageLoader.load("/title.png");
        buttonImage = ImageLoader.load("/chooseMode/btn_choose.png");
    }

    public final void unload() {
        backgroundImage = null;
        titleImage = null;
        buttonImage = null;
    }

    public final void onHide() {
    }

    public final void render(Graphics gfx) {
        ImageLoader.drawImage(gfx, backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);
        ImageLoader.drawImage(gfx, titleImage, 176 / 2, 0, Graphics.HCENTER | Graphics.TOP);
        ImageLoader.drawImage(gfx, buttonImage, 176 / 2, 40, Graphics.HCENTER | Graphics.TOP);
        AppState.font.drawString(gfx, "TOP SCORE", 176 / 2, 29 * 2, Graphics.HCENTER | Graphics.TOP);
        // The rows begin 58 plus two font heights down, so a 12 px font gives 82; each row is 18
        // px tall.
        int yo = (29 * 2) + (4 * AppState.font.getHeight()) / 2;
        gfx.setColor(0x492800);
        // Dark lines mark each row's bottom, and white lines sit 1 px below each row's top.
        for (int i = 0; i < 5; i++) {
            gfx.drawLine(35, yo + 18 * (i + 1), 141, yo + 18 * (i + 1));
        }

        gfx.setColor(0xFFFFFF);
        for (int i = 0; i < 5; i++) {
            gfx.drawLine(35, yo + i * 18 + 1, 141, yo + i * 18 + 1);
        }

        for (int i = 0; i < 5; i++) {
            // getScores must return at least five entries; zero or negative values print as ---.
            int val = AppState.scores.getScores()[i];
            if (val > 0) {
                // The text is centred in its row, with its top at 9 px minus half the font height.
                AppState.font.drawString(gfx, "" + val, 176 / 2, yo + i * 18 + (18 / 2) - AppState.font.getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
            } else {
                AppState.font.drawString(gfx, "---", 176 / 2, yo + i * 18 + (18 / 2) - AppState.font.getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
            }
        }
        ScreenPainter.drawBottomBar(gfx, AppState.font, "Menu(*)", "", "");
    }

    public final void onKey(int keyCode) {
        if (KeyInput.isSelect(keyCode) || KeyInput.isLeftSoftKey(keyCode)) {
            if (AppState.menuScreen == null) {
                AppState.menuScreen = new MenuScreen();
            }
            GameCanvas.setScreen(AppState.menuScreen);
        }
    }

    public final void onKeyRelease(int keyCode) {
    }
}
