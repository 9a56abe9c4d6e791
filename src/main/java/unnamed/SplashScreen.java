/*
 * Runs the launch sequence as a state machine kept in the static state field. In state 0 a
 * progress bar fills under the logo, state 1 asks whether to enable sound, and state 2 shows an
 * intro image and starts the sound once. update and render act on the current state, while onKey
 * moves from 1 to 2 and from 2 to the menu screen; state 0 ignores keys. Setting image to null
 * drops each state's picture, and render loads the next one lazily.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.AppState;
import main.ScreenPainter;

/**
 * Splash screen shown at game launch.
 */
public final class SplashScreen extends Screen {

    private int progress;
    /**
     * Static, so load and unload both reset it to 0 to restart the sequence.
     */
    private static int state = 0;
    private Image image;

    /**
     * {@inheritDoc}
     */
    public final void load() {
        image = ImageLoader.load("/logo.png");
        progress = 0;
        state = 0;
    }

    /**
     * {@inheritDoc}
     */
    public final void unload() {
        image = null;
        progress = 0;
        state = 0;
    }

    /**
     * {@inheritDoc}
     */
    public final void update() {
        switch (state) {
            case 0:
                // Three pixels per frame: after 30 frames progress reaches 90, is clamped to 88
                // (the bar's inner width), and the sound prompt follows.
                progress += 3;
                if (progress > 88) {
                    progress = 88;
                    // Dropping the logo lets render load the sound prompt image in state 1.
                    image = null;
                    state = 1;
                }
                break;
            case 1:
                break;

            case 2:
                // In state 2, progress acts as a one-shot flag: onKey sets it to 0, and the first
                // update plays the sound, if enabled and present, and raises it to 1.
                if (progress == 0) {
                    if (AppState.soundOn && AppState.sound != null) {
                        AppState.sound.prepare(AppState.soundId);
                        try {
                            AppState.sound.start();
                        } catch (Exception ex) {
                        }
                    }
                    progress++;
                }
                break;
        }
    }

    /**
     * {@inheritDoc}
     */
    public final void render(Graphics graphics) {
        // Every frame starts from a full fill, so nothing from the previous state remains.
        ScreenPainter.fillBackground(graphics, 0x00ffffff);
        switch (state) {
            case 0:
                ImageLoader.drawImage(graphics, image, 88, 104, Graphics.HCENTER | Graphics.VCENTER);
                graphics.setColor(0);
                // The outline spans x 44 to 132, and the fill starts one pixel inside it.
                graphics.drawRect(44, 166, 88, 6);
                graphics.setColor(0xff0000);
                graphics.fillRect(45, 167, progress, 5);
                break;
            case 1:
                if (image == null) {
                    image = ImageLoader.load("/sound.png");
                }
                ImageLoader.drawImage(graphics, image, 88, 104, Graphics.HCENTER | Graphics.VCENTER);
                graphics.setColor(0);
                // The labels sit at the bottom corners beside the matching soft keys.
                AppState.smallFont.drawString(graphics, "No(*)", 0, 188, Graphics.LEFT | Graphics.TOP);
                AppState.smallFont.drawString(graphics, "YES(#)", 136, 188, Graphics.LEFT | Graphics.TOP);
                break;
            case 2:
                if (image == null) {
                    image = ImageLoader.load("/intro.png");
                }
                ImageLoader.drawImage(graphics, image, 0, 0, Graphics.LEFT | Graphics.TOP);
                break;
            default:
                break;
        }
    }

    /**
     * {@inheritDoc}
     */
    public final void onKey(int keyCode) {
        switch (state) {
            case 0:
                break;
            case 1:
                // The left soft key or left direction turns sound off; the right ones turn it on.
                // Either choice moves to the intro.
                if (KeyInput.isLeftSoftKey(keyCode) || KeyInput.isLeft(keyCode)) {
                    AppState.soundOn = false;
                    image = null;
                    state = 2;
                    progress = 0;
                    return;
                }
                if (KeyInput.isRightSoftKey(keyCode) || KeyInput.isRight(keyCode)) {
                    AppState.soundOn = true;
                    image = null;
                    state = 2;
                    progress = 0;
                    return;
                }
                break;
            case 2:
                // In state 2, fire, either soft key or either side direction opens the shared menu
                // screen, creating it on first use.
                if (KeyInput.isFire(keyCode)
                        || KeyInput.isLeftSoftKey(keyCode)
                        || KeyInput.isLeft(keyCode)
                        || KeyInput.isRightSoftKey(keyCode)
                        || KeyInput.isRight(keyCode)) {
                    if (AppState.menuScreen == null) {
                        AppState.menuScreen = new MenuScreen();
                    }
                    GameCanvas.setScreen(AppState.menuScreen);
                }
                break;
        }
    }

    /**
     * {@inheritDoc}
     */
    public final void onKeyRelease(int keyCode) {
    }
}
