package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A screen that GameCanvas loads, drives each frame and hands the keys to.
 */
public abstract class Screen {

    /** False while GameCanvas draws the transition into this screen. */
    public boolean ready;

    public abstract void load();

    public abstract void unload();

    /** Advances the screen by one frame; most screens have nothing to advance. */
    public void update() {
    }

    public abstract void render(Graphics g);

    public abstract void onKey(int keyCode);

    public abstract void onKeyRelease(int keyCode);
}
