package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class ParallaxStrip {

    private float offset;
    private static int width = 176;

    public final void draw(Graphics graphics, Image image, int y, float speed) {
        // This local holds the image width; ParallaxStrip.width is the 176-pixel screen width.
        int width = image.getWidth();

        offset += speed;
        // Wraps the strip to the far side once it is fully off screen. With a 50-pixel image,
        // offset 180 becomes 180-226 = -46.
        if (speed > 0.0f && offset > ParallaxStrip.width) {
            offset -= (ParallaxStrip.width + width);
        }
        if (speed < 0.0f && offset < -width) {
            offset += (ParallaxStrip.width + width);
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
