/*
 * Covers the 176-pixel width with evenly spaced strips that scroll one image. Width 64 gives
 * 176/64+1 = 3 strips at x 0, 64 and 128; the extra strip covers the gap left by integer division.
 * Each strip keeps its own offset.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ParallaxLayer {

    private ParallaxStrip[] strips;

    public final void draw(Graphics graphics, Image image, int y, float speed) {
        for (int index = 0; index < strips.length; index++) {
            strips[index].draw(graphics, image, y, speed);
        }
    }

    /**
     * Creates a new ParallaxLayer object.
     *
     * @param width width of one strip
     */
    public ParallaxLayer(int width) {
        strips = new ParallaxStrip[176 / width + 1];
        for (int index = 0; index < strips.length; index++) {
            strips[index] = new ParallaxStrip(0 + index * width);
        }
    }
}
