/*
 * Draws the in-game heads-up display and keeps its counters: a lives counter that can flash, the
 * score, a trick banner that slides in, an optional message panel and a progress bar. render runs
 * once per frame and also advances every animation and awards distance points, so the frame rate
 * sets their pace. The constructor picks the bar style from GameScreen.mode. In mode 0 the bar
 * tracks the hero's x against AppState.game's end x; otherwise it fills toward completed out of
 * total sections. countdown and score are static, so all instances share them.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.AppState;

/**
 * Heads-up display of the game: lives, score, trick messages, the progress
 * bar and message panels.
 *
 */
public final class GameHud {

    /**
     * countdownTick lowers this by one per call and shows the game over panel when it reaches
     * zero.
     */
    static int countdown = 5;
    public static int score = 0;
    private int pointTimer = 0;
    int completed = 0;
    private int distance = 0;
    /**
     * In modes other than 0, render and completeLap divide by this, so it must be nonzero before
     * either runs.
     */
    int total;
    /**
     * A value of -1 means no trick banner is on screen.
     */
    private byte trickType;
    private long trickTime;
    private int trickFrame;
    private Image lifeIcon;
    private Image trickText;
    private Image panel;
    private NumberSprite numberFont;
    private Image multiplierIcon;
    private Image barBackground;
    private Image barFill;
    private Image arrow;
    private int fillX;
    private long timeTicks;
    byte levelUpCode = 1;
    private byte gameOverCode = 2;
    /**
     * 0 means idle; countdownTick sets 1, and render counts up to 20 before going back to the
     * steady display.
     */
    private int flashFrame = 0;

    /**
     * Renders the HUD on screen.
     *
     * @param graphics the graphics object to use for drawing.
     */
    public final void render(Graphics graphics) {
        // During frames 1 to 19 the icons blink: flashFrame/2 even draws them, so frames 1, 4, 5,
        // 8, 9 and so on show them. While flashing they sit a few pixels further right than in the
        // steady layout.
        if (flashFrame > 0 && flashFrame < 20) {
            if ((flashFrame / 2) % 2 == 0) {
                graphics.drawImage(lifeIcon, 4, 6, Graphics.LEFT | Graphics.TOP);
                graphics.drawImage(multiplierIcon, 42, 13, Graphics.LEFT | Graphics.TOP);
                numberFont.drawNumber(graphics, countdown, 58, 11, Graphics.LEFT | Graphics.TOP);
            }
            flashFrame++;
        } else if (flashFrame >= 20 || flashFrame == 0) {
            flashFrame = 0;

            graphics.drawImage(lifeIcon, 4, 6, Graphics.LEFT | Graphics.TOP);
            graphics.drawImage(multiplierIcon, 38, 13, Graphics.LEFT | Graphics.TOP);
            numberFont.drawNumber(graphics, countdown, 50, 11, Graphics.LEFT | Graphics.TOP);
        }
        if (trickType != -1) {
            // Any nonzero GameScreen.state cancels the banner at once.
            if (GameScreen.state != 0) {
                trickType = -1;
                trickTime = 0;
                trickFrame = 0;
            } else if (trickTime < 154) {
                trickTime += trickFrame;
                trickFrame++;
                graphics.drawImage(trickText, (int) (176L - trickTime), 104, Graphics.LEFT | Graphics.BOTTOM);
            } else if (trickTime < 176) {
                trickTime++;
                graphics.drawImage(trickText, 27, 104, Graphics.LEFT | Graphics.BOTTOM);
            } else {
                trickType = -1;
                trickFrame = 0;
                trickTime = 0;
            }
        }
        if (panel != null) {
            graphics.drawImage(panel, 88, 104, Graphics.HCENTER | Graphics.VCENTER);
        }
        numberFont.drawNumber(graphics, score, 110, 11, Graphics.LEFT | Graphics.TOP);

        // Example: hero x 500 with end x 2000 gives 25 percent, so an 80-pixel fill shows 20
        // pixels and the arrow sits 21 pixels in. End x must be nonzero.
        if (GameScreen.mode == 0) {
            graphics.drawImage(barBackground, (176 - barBackground.getWidth()) / 2, 196, Graphics.LEFT | Graphics.TOP);
            int endX = AppState.game.getEndX();
            int heroX = (int) AppState.game.hero.position.x;
            int percent = heroX * 100 / endX;
            int barWidth = percent * barFill.getWidth() / 100;
            graphics.drawImage(arrow, (176 - barFill.getWidth()) / 2 + barWidth + 1, 191, Graphics.HCENTER | Graphics.TOP);
            graphics.setClip((176 - barFill.getWidth()) / 2, 0, barWidth, 208);
            graphics.drawImage(barFill, (176 - barFill.getWidth()) / 2, 198, Graphics.LEFT | Graphics.TOP);
            // Resets the clip to the full screen so later drawing is not cut to the bar width.
            graphics.setClip(0, 0, 176, 208);
        } else {
            graphics.setClip((176 - barFill.getWidth()) / 2 + 3, 0, fillX, 208);

            // While fillX is still below the target, the fill is hidden on odd values. Because
            // fillX steps by 3, its parity alternates, so the growing bar flickers until it
            // settles.
            if (fillX >= barFill.getWidth() * completed / total || fillX % 2 != 1) {
                graphics.drawImage(barFill, (176 - barFill.getWidth()) / 2 + 3, 202, Graphics.LEFT | Graphics.BOTTOM);
            }

            graphics.setClip(0, 0, 176, 208);
            graphics.drawImage(barBackground, (176 - barBackground.getWidth()) / 2, 208, Graphics.LEFT | Graphics.BOTTOM);

            // Example: a 90-pixel fill with 1 of 3 sections done targets 30, reached in 3-pixel
            // steps and then capped.
            fillX += 3;
            if (fillX > barFill.getWidth() * completed / total) {
                fillX = barFill.getWidth() * completed / total;
            }
        }
        if (AppState.game.hero.velocity.x > 0) {
            distance += (int) AppState.game.hero.velocity.x;
            pointTimer += (int) AppState.game.hero.velocity.x;

            // Each 25 units of forward speed add one point; at speed 10 per frame, a point comes
            // every third frame and the remainder carries over.
            if (pointTimer > 25) {
                pointTimer -= 25;
                addScore(1);
            }
        }
        timeTicks++;

    }

    /**
     * Marks one more section as completed and awards its points.
     */
    public final void completeLap() {
        // fillX starts at the previous section's end before completed rises, so the bar animates
        // from there to the new target.
        fillX = barFill.getWidth() * completed / total;
        completed++;
        addScore(100);
    }

    /**
     * Adds specified number of points to the score.
     *
     * @param points points to add.
     */
    public static void addScore(int points) {
        score += points;
    }

    /**
     * Shows the message panel for <code>panelType</code>, or hides the panel
     * for any other type.
     *
     * @param panelType type of message panel.
     */
    public final void showPanel(byte panelType) {
        if (gameOverCode == panelType) {
            panel = ImageLoader.load("/panel/gameover.png");
        } else if (levelUpCode == panelType) {
            panel = ImageLoader.load("/panel/levelup.png");
        } else {
            panel = null;
        }
    }

    /**
     * Decrements the counter, starts its flashing and shows the game over
     * panel when it reaches zero.
     */
    public final void countdownTick() {
        countdown--;
        flashFrame = 1;
        if (countdown == 0) {
            showPanel(gameOverCode);
        }
    }

    public final void showTrick(byte type) {
        System.out.println("type=" + type);
        if (type == -1) {
            trickType = type;
            trickTime = 0;
            trickFrame = 0;
            return;
        }
        // A new trick does not interrupt one already on screen; only -1 clears it.
        if (trickType != -1) {
            return;
        }
        if (trickType == -1) {
            trickType = type;
            trickTime = 0;
            trickFrame = 0;
        }
        // A type other than 0, 1 or 2 still takes the banner slot but keeps whatever trickText was
        // loaded before.
        if (type == 0) {
            trickText = ImageLoader.load("/panel/txt_GoodLanding.png");
        } else if (type == 2) {
            trickText = ImageLoader.load("/panel/txt_Frontside360.png");
        } else if (type == 1) {
            trickText = ImageLoader.load("/panel/txt_Backside360.png");
        }
    }

    /**
     * Constructs a new GameHud.
     */
    public GameHud() {
        lifeIcon = ImageLoader.load("/panel/life.png");
        multiplierIcon = ImageLoader.load("/panel/nos/x.png");
        numberFont = new NumberSprite("/panel/nos/");
        numberFont.setSpacing(-2);
        // Only mode 0 loads the arrow, matching the only branch of render that draws it.
        if (GameScreen.mode == 0) {
            barBackground = ImageLoader.load("/panel/bg.png");
            barFill = ImageLoader.load("/panel/bar.png");
            arrow = ImageLoader.load("/panel/arr.png");
        } else {
            barBackground = ImageLoader.load("/panel/bg1.png");
            barFill = ImageLoader.load("/panel/bar1.png");
        }
        distance = 0;
        // Starts with no trick banner and its counters at zero.
        showTrick((byte) -1);
    }
}
