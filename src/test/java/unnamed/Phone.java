package unnamed;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;

import main.AppMIDlet;

/**
 * Starts the MIDlet in MicroEmulator's headless host, stops the canvas's own frame loop and plays
 * the game frame by frame with the key codes the phone sends.
 */
public abstract class Phone {

    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, STAR = '*', HASH = '#';
    private static Graphics screen;

    @BeforeClass
    public static void startMidlet() throws Exception {
        new Thread() {
            public void run() {
                org.microemu.app.Headless.main(new String[] {"--appclassloader", "system", "main.AppMIDlet",
                    "--propertiesjad", "game.jad"});
            }
        }.start();
        for (int i = 0; i < 100 && AppMIDlet.canvas == null; i++) {
            Thread.sleep(50);
        }
        GameCanvas.paused = true;
        Thread.sleep(200);
        screen = Image.createImage(176, 208).getGraphics();
    }

    static void frames(int count) {
        for (int i = 0; i < count; i++) {
            AppMIDlet.canvas.paint(screen);
        }
    }

    /** Plays the transition into the current screen to its end, as a player waits for it. */
    static void settle() throws Exception {
        while (!current().ready) {
            frames(1);
        }
    }

    static void press(int key) throws Exception {
        settle();
        AppMIDlet.canvas.keyPressed(key);
        AppMIDlet.canvas.keyReleased(key);
    }

    static Screen current() throws Exception {
        Field field = GameCanvas.class.getDeclaredField("currentScreen");
        field.setAccessible(true);
        return (Screen) field.get(null);
    }

    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
