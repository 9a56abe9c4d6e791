/*
 * Shows one of five two-line instruction pages under the shared title header. The right soft key
 * steps through the pages and wraps after the last one. Select returns to the menu, creating the
 * MenuScreen on first use. load also fetches several images and builds a Camera, but keeps none of
 * them in fields.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.AppState;
import main.ScreenPainter;

public final class InstructionsScreen extends Screen {

    private Image backgroundImage;
    private Image titleImage;
    private Image buttonImage;
    /**
     * Static, so the current page outlives unload and new instances; it must stay within 0..4 to
     * index pages.
     */
    private static byte page = 0;
    private String[][] pages = {
        {"Press 2, 4, 6, 8 to control ", "the snowboarder"},
        {"Press 2, 8 to rotate the ", "boarder while in the air"},
        {"Be careful of cliffs", "and precipices"},
        {"Be careful of giant ", "snowballs"},
        {"In arcade mode collect ", "as many stars as you can"},};

    public final void load() {
        backgroundImage = ImageLoader.load("/mbg.png");
        titleImage = ImageLoader.load("/title.png");
        buttonImage = ImageLoader.load("/chooseMode/btn_choose.png");
        ImageLoader.load("/snowball.png");
        ImageLoader.load("/man/jumpup.png");
        ImageLoader.load("/man/jumpdown.png");
        ImageLoader.load("/Signal_1.png");
        ImageLoader.load("/Signal_2.png");
        ImageLoader.load("/GoldenStar.png");
        new Camera();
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
        AppState.font.drawString(gfx, "INSTRUCTIONS", 176 / 2, 29 * 2, Graphics.HCENTER | Graphics.TOP);
        
        // Lines start at y 120 and sit 20 px apart, centred on the screen.
        for (int i = 0; i < pages[page].length; i++) {
            AppState.smallFont.drawString(gfx, pages[page][i], 176 / 2, 120 + i * 20, Graphics.HCENTER | Graphics.TOP);
        }
        ScreenPainter.drawBottomBar(gfx, AppState.font, "Menu(*)", "", "Next(#)");
    }

    public final void onKey(int keyCode) {
        if (KeyInput.isSelect(keyCode)) {
            if (AppState.menuScreen == null) {
                AppState.menuScreen = new MenuScreen();
            }
            GameCanvas.setScreen(AppState.menuScreen);
            return;
        }

        if (KeyInput.isRightSoftKey(keyCode)) {
            // Wraps from 4 back to 0, matching the five entries in pages.
            page++;
            if (page > 4) {
                page = 0;
            }
        }
    }

    public final void onKeyRelease(int keyCode) {
    }
}
