/*
 * Menu for picking continuous or arcade play and, for arcade, one of four levels. load fetches the
 * images, and render draws them with a blinking arrow at the current choice. onKey toggles the
 * mode with up or down and moves the level with left or right. On fire it writes GameScreen.mode
 * and GameScreen.levelIndex and clears GameHud.score, then switches to the shared GameScreen in
 * AppState.game. Select returns to the menu, creating it on first use. unload drops the images and
 * resets arcade and frame, but modeIndex keeps its value.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.AppState;

public final class ChooseModeScreen extends Screen {

    private Image backgroundImage;
    private Image titleImage;
    private Image buttonImage;
    private Image selectImage0;
    private Image selectImage1;
    private Image[] arcadeImages;
    private Image continuousImage;
    /**
     * False picks continuous mode and true picks arcade mode; with only two choices, up and down
     * both just toggle it.
     */
    private boolean arcade = false;
    private Image arrowImage;
    /**
     * Counts render calls and drives the arrow blink.
     */
    private int frame;
    /**
     * Arcade level, kept within 0..3 by onKey and not reset by unload.
     */
    private int modeIndex;

    public final void load() {
        backgroundImage = ImageLoader.load("/mbg.png");
        buttonImage = ImageLoader.load("/chooseMode/btn_choose.png");
        titleImage = ImageLoader.load("/title.png");
        selectImage0 = ImageLoader.load("/chooseMode/select0.png");
        selectImage1 = ImageLoader.load("/chooseMode/select1.png");
        arcadeImages = new Image[4];
        for (int i = 0; i < arcadeImages.length; i++) {
            arcadeImages[i] = ImageLoader.load("/chooseMode/ArcadeMode_" + (i + 1) + ".png");
        }
        continuousImage = ImageLoader.load("/chooseMode/ContinuousMode.png");
        arrowImage = ImageLoader.load("/arr.png");
    }

    public final void unload() {
        backgroundImage = null;
        titleImage = null;
        selectImage0 = null;
        selectImage1 = null;
        arcadeImages = null;
        continuousImage = null;
        buttonImage = null;
        arcade = false;
        arrowImage = null;
        frame = 0;
    }

    public final void onHide() {
    }

    public final void render(Graphics gfx) {
        ImageLoader.drawImage(gfx, backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);
        ImageLoader.drawImage(gfx, titleImage, 176 / 2, 0, Graphics.HCENTER | Graphics.TOP);
        ImageLoader.drawImage(gfx, buttonImage, 176 / 2, 40, Graphics.HCENTER | Graphics.TOP);
        AppState.font.drawString(gfx, "CHOOSE MODE", 176 / 2, 29 * 2, Graphics.HCENTER | Graphics.TOP);
        for (int i = 0; i < 4; i++) {
            ImageLoader.drawImage(gfx, arcadeImages[i], 2 + i * 43, 158, Graphics.LEFT | Graphics.TOP);
        }

        ImageLoader.drawImage(gfx, continuousImage, 176 / 2, 93, Graphics.HCENTER | Graphics.TOP);

        // selectImage1 marks the chosen row and selectImage0 marks the other row; y 79 is the
        // continuous row and y 146 the arcade row.
        if (arcade) {
            ImageLoader.drawImage(gfx, selectImage0, 25, 79, Graphics.LEFT | Graphics.TOP);
            ImageLoader.drawImage(gfx, selectImage1, 25, 146, Graphics.LEFT | Graphics.TOP);
        } else {
            ImageLoader.drawImage(gfx, selectImage0, 25, 146, Graphics.LEFT | Graphics.TOP);
            ImageLoader.drawImage(gfx, selectImage1, 25, 79, Graphics.LEFT | Graphics.TOP);
        }

        AppState.smallFont.drawString(gfx, "Continuous Mode", 176 / 2 - 46, 77, Graphics.LEFT | Graphics.TOP);
        AppState.smallFont.drawString(gfx, "Arcade Mode", 176 / 2 - 46, 141, Graphics.LEFT | Graphics.TOP);

        // The arrow jumps 2 px every two frames: frames 0-1 add 2 and frames 2-3 add 0. In arcade
        // mode it sits at 2 + modeIndex * 40, so index 2 gives x 82 or 84.
        if (arcade) {
            gfx.drawImage(arrowImage, 2 + modeIndex * (35 + 5) + (frame / 2 % 2 == 0 ? 2 : 0), 180, Graphics.LEFT | Graphics.TOP);
        } else {
            gfx.drawImage(arrowImage, 2 + (frame / 2 % 2 == 0 ? 2 : 0), 110, Graphics.LEFT | Graphics.TOP);
        }
        frame++;
    }

    public final void onKey(int keyCode) {
        if (KeyInput.isFire(keyCode)) {
            if (arcade) {
                // Mode 1 is arcade and mode 0 is continuous.
                GameScreen.mode = 1;
            } else {
                GameScreen.mode = 0;
            }
            // Copied even in continuous mode, so levelIndex then carries the last arcade level
            // chosen.
            GameScreen.levelIndex = modeIndex;
            GameHud.score = 0;
            // An existing GameScreen is reused, not rebuilt.
            if (AppState.game == null) {
                AppState.game = new GameScreen();
            }
            GameCanvas.setScreen(AppState.game);
            return;
        }

        if (KeyInput.isUp(keyCode)) {
            arcade = !arcade;
            return;
        }
        if (KeyInput.isDown(keyCode)) {
            arcade = !arcade;
            return;
        }

        // Level choice changes only when arcade is set, and is clamped to 0..3 to match the
        // four level images and the levelIndex arrays.
        if (KeyInput.isLeft(keyCode)) {
            if (arcade) {
                modeIndex--;
            }
            if (modeIndex < 0) {
                modeIndex = 0;
            }
            return;
        } else if (KeyInput.isRight(keyCode)) {
            if (arcade) {
                modeIndex++;
            }
            if (modeIndex > 3) {
                modeIndex = 3;
            }
            return;
        }

        if (KeyInput.isSelect(keyCode)) {
            if (AppState.menuScreen == null) {
                AppState.menuScreen = new MenuScreen();
            }
            GameCanvas.setScreen(AppState.menuScreen);
            return;
        }
    }

    public final void onKeyRelease(int keyCode) {
    }
}
