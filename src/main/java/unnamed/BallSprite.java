package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The burst shown where a star is collected: rings that grow from a point for a short while.
 */
public final class BallSprite {

    int color;
    final Burst view = new Burst();

    static final class Burst {

        /** How many frames a burst is shown. */
        private static final int FRAMES = 12;
        int color;
        private int x;
        private int y;
        private int rings;
        private int frame = FRAMES;
        private int state;

        public void setPosition(int x, int y) {
            this.x = x;
            this.y = y;
        }

        /**
         * Begins a burst of the given number of rings; the type and the listener are not used by
         * this burst.
         */
        public void start(byte type, int rings, Object listener) {
            this.rings = rings;
            frame = 0;
        }

        /** State 0 hides the burst, any other state shows it. */
        public void setState(int state) {
            this.state = state;
        }

        public void draw(Graphics g) {
            if (state == 0 || frame >= FRAMES) {
                return;
            }
            g.setColor(color);
            for (int i = 0; i < rings; i++) {
                int radius = 4 + frame * 3 + i * 6;
                g.drawArc(x - radius, y - radius, radius * 2, radius * 2, 0, 360);
            }
            frame++;
        }
    }
}
