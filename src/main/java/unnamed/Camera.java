package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws the rider turned by its rotation, and runs a crash: after a short display it takes a life
 * and puts the rider back, or ends the round when no life is left.
 */
public final class Camera {

    /** The rider's rotation in degrees, counter-clockwise; steering turns it. */
    static int rotation;
    /** 1 while the rider tumbles after hitting a giant snowball, else 0. */
    static byte mode;
    /** Top-left corner of the 78x78 pickup square around the rider, where stars are drawn. */
    static int areaX;
    static int areaY;
    /** Set by Snowboarder on the frame the rider lands. */
    static boolean landed;

    /** Frames a crash shows before the life is taken, and frames the game-over panel shows. */
    private static final int CRASH_FRAMES = 20;
    private static final int GAME_OVER_FRAMES = 30;

    private final Image jumpUp;
    private final Image jumpDown;
    private Image rotated;
    private Image rotatedSource;
    private int rotatedAngle;
    private int crashTimer;

    public Camera() {
        jumpUp = ImageLoader.load("/man/jumpup.png");
        jumpDown = ImageLoader.load("/man/jumpdown.png");
    }

    /** Turns the rider to the segment's slope. */
    static void alignTo(PathSegment seg) {
        rotation = slopeDegrees(seg);
    }

    /** How well the rider's rotation matches the segment: 1 aligned, 0 square to it. */
    static float alignment(PathSegment seg) {
        return (float) Math.cos(Math.toRadians(rotation - slopeDegrees(seg)));
    }

    /** The segment's slope in whole degrees, from an arctangent that needs no Math.atan. */
    private static int slopeDegrees(PathSegment seg) {
        float z = seg.unitVector.y / seg.unitVector.x;
        boolean steep = Math.abs(z) > 1.0F;
        if (steep) {
            z = 1.0F / z;
        }
        double atan = Math.PI / 4 * z + 0.273 * z * (1.0F - Math.abs(z));
        if (steep) {
            atan = (z > 0.0F ? Math.PI / 2 : -Math.PI / 2) - atan;
        }
        return (int) Math.floor(Math.toDegrees(atan) + 0.5);
    }

    /**
     * Draws the rider at (x, 208 - y) of the translated world, in the air rising, else riding, and
     * moves the pickup square with it.
     */
    public void draw(Graphics g, int x, int y, boolean highInAir, Snowboarder hero) {
        if (GameScreen.state == 1 || GameScreen.state == 2) {
            crash(hero);
        }
        if (mode == 1) {
            rotation += 30;
        }
        Image image = highInAir ? jumpUp : jumpDown;
        int centerY = 208 - y - image.getHeight() / 2;
        areaX = x - 39;
        areaY = centerY - 39;
        if (image != rotatedSource || rotation != rotatedAngle) {
            rotated = rotate(image, rotation);
            rotatedSource = image;
            rotatedAngle = rotation;
        }
        g.drawImage(rotated, x, centerY, Graphics.HCENTER | Graphics.VCENTER);
    }

    private void crash(Snowboarder hero) {
        crashTimer++;
        if (crashTimer < CRASH_FRAMES) {
            return;
        }
        if (crashTimer == CRASH_FRAMES) {
            GameScreen.hud.countdownTick();
        }
        if (GameHud.countdown > 0) {
            // Back at the last flag passed, else at the track start, falling from above.
            crashTimer = 0;
            hero.position.x = 160.0F;
            for (int i = 0; GameScreen.flags != null && i < GameScreen.flags.length; i++) {
                if (GameScreen.flags[i] != null && GameScreen.flags[i].passed) {
                    hero.position.x = GameScreen.flags[i].posX;
                }
            }
            hero.position.y = 250.0F;
            hero.velocity = new Vector2(0.0F, 0.0F);
            hero.acceleration = new Vector2(0.0F, 0.0F);
            hero.state = 1;
            rotation = 0;
            mode = 0;
            GameScreen.state = 0;
        } else if (crashTimer >= CRASH_FRAMES + GAME_OVER_FRAMES) {
            GameScreen.state = 3;
        }
    }

    /** Turns the image counter-clockwise by the angle on a transparent square that holds it. */
    private static Image rotate(Image image, int degrees) {
        int w = image.getWidth();
        int h = image.getHeight();
        int[] source = new int[w * h];
        image.getRGB(source, 0, w, 0, 0, w, h);
        int size = (int) Math.sqrt(w * w + h * h) + 1;
        int[] target = new int[size * size];
        double cos = Math.cos(Math.toRadians(degrees));
        double sin = Math.sin(Math.toRadians(degrees));
        for (int ty = 0; ty < size; ty++) {
            for (int tx = 0; tx < size; tx++) {
                double dx = tx - size / 2.0;
                double dy = ty - size / 2.0;
                int sx = (int) Math.floor(dx * cos - dy * sin + w / 2.0);
                int sy = (int) Math.floor(dx * sin + dy * cos + h / 2.0);
                if (sx >= 0 && sx < w && sy >= 0 && sy < h) {
                    target[ty * size + tx] = source[sy * w + sx];
                }
            }
        }
        return Image.createRGBImage(target, size, size, true);
    }
}
