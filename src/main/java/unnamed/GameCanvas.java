package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A canvas suitable for various screens. Screens can be switched without
 * disrupting the gameloop using <code>setScreen(Screen)</code> method. Despite
 * that, proper sequence must be followed to free up or reallocate screen
 * resources effectively.
 *
 */
public abstract class GameCanvas extends Canvas implements Runnable {

    private byte instanceCount = 0;
    private static Thread loopThread;
    private static Screen currentScreen;
    public static Image transitionImage;
    public static Image snapshot;
    public static boolean paused = false;
    private static boolean switching = false;
    private static boolean started = false;

    /**
     * Loads current Screen.
     */
    public abstract void load();

    public final void reloadScreen() {
        load();
    }

    public final void clearScreen() {
        currentScreen = null;
    }

    /**
     * {@inheritDoc}
     */
    protected void paint(Graphics g) {
        // Update and render run only when the screen is ready or there is no transition image.
        // Otherwise the transition is drawn, and its result becomes the ready flag.
        if (currentScreen.ready || transitionImage == null) {
            currentScreen.update();
            currentScreen.render(g);
        } else {
            currentScreen.ready = Transition.drawTransition(g, transitionImage, snapshot);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void keyPressed(int keyCode) {
        // Key events are dropped while a transition is in progress.
        if (currentScreen.ready || transitionImage == null) {
            currentScreen.onKey(keyCode);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void keyReleased(int keyCode) {
        if (currentScreen.ready || transitionImage == null) {
            currentScreen.onKeyRelease(keyCode);
        }
    }

    /**
     * Changes current Screen to the supplied screen.
     *
     * @param screen screen to set
     */
    public static void setScreen(Screen screen) {
        // A null screen or the current screen is a no-op. Order matters: the old screen is
        // captured into snapshot before unload frees its resources, and the new screen is loaded
        // before its first render. currentScreen changes last.
        if (screen == null) {
            return;
        }
        if (screen == currentScreen) {
            return;
        }
        if (currentScreen != null) {
            snapshot = Image.createImage(176, 208);
            currentScreen.render(snapshot.getGraphics());
            currentScreen.unload();
            // Requests collection of the old screen's resources before the new screen loads.
            System.gc();
        }

        screen.load();
        // The first screen shows at once; any later one is shown by the transition from the old one.
        screen.ready = currentScreen == null;
        transitionImage = Image.createImage(176, 208);
        screen.render(transitionImage.getGraphics());
        currentScreen = screen;
    }

    /**
     * Constructs the canvas and starts its repaint loop.
     */
    protected GameCanvas() {
        instanceCount++;
        if (instanceCount > 1) {
            throw new IllegalStateException("can not create more than one GameCanvas object!");
        }
        loopThread = new Thread(this);
        loopThread.start();
    }

    /**
     * {@inheritDoc}
     */
    public void run() {
        // The loop aims at 60 ms per frame and sleeps at least 10 ms. A 15 ms repaint call is
        // followed by a 45 ms sleep. While paused, it polls every 60 ms.
        serviceRepaints();
        repaint();
        while (true) {
            if (!paused) {
                long timeNow = System.currentTimeMillis();
                repaint();
                long timeAfter = System.currentTimeMillis();
                long delta = 60L - (timeAfter - timeNow);
                if (delta < 10L) {
                    delta = 10;
                }
                if (delta > 0L) {
                    try {
                        Thread.sleep(delta);
                    } catch (InterruptedException ex) {
                    }
                }
            } else {
                try {
                    Thread.sleep(60L);
                } catch (InterruptedException ex2) {
                }
            }
        }
    }
}
