/*
 * Loads image resources and draws them. A resource that can't be loaded becomes a null image, and
 * drawImage skips a null instead of drawing it.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageLoader {

    private ImageLoader() {
    }

    /**
     * Loads an image resource; a missing one gives null, which drawImage skips.
     */
    public static Image load(String path) {
        try {
            return Image.createImage(path);
        } catch (IOException ex) {
            // Only drawImage here tolerates the null; a caller that reads the image's size needs
            // the resource to be present.
            System.out.println("missing image " + path);
            return null;
        }
    }

    public static void drawImage(Graphics g, Image image, int x, int y, int anchor) {
        if (image != null) {
            g.drawImage(image, x, y, anchor);
        }
    }
}
