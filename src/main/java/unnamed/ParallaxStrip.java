/*
 * One horizontally scrolling copy of an image that wraps around the screen's edges.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class ParallaxStrip {

    private float offset;
    private static int screenWidth = 176;

    public final void draw(Graphics graphics, Image image, int y, float speed) {
        int width = image.getWidth();

        offset += speed;
        // Wrapping shifts the strip by the screen width plus the image width: a 64-wide image
        // moving right past offset 180 jumps to -60, just off the left edge.
        if (speed > 0.0f && offset > screenWidth) {
            offset -= (screenWidth + width);
        }
        if (speed < 0.0f && offset < -width) {
            offset += (screenWidth + width);
        }
        ImageLoader.drawImage(graphics, image, (int) offset, y, Graphics.LEFT | Graphics.TOP);
    }

    /**
     * Creates a new ParallaxStrip object.
     *
     * @param offsetX x offset of strip.
     */
    public ParallaxStrip(int offsetX) {
        offset = offsetX;
    }
}
