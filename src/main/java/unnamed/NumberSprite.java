package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws numbers with the digit images 0.png to 9.png of a folder.
 */
public final class NumberSprite {

    private final Image[] digits = new Image[10];
    private int spacing;

    public NumberSprite(String folder) {
        for (int i = 0; i < 10; i++) {
            digits[i] = ImageLoader.load(folder + i + ".png");
        }
    }

    /** Pixels between two digits; negative values overlap them. */
    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    /**
     * Draws the number with its top at y; with HCENTER in the anchor x is its centre, else its left
     * edge.
     */
    public void drawNumber(Graphics g, int number, int x, int y, int anchor) {
        String text = String.valueOf(number);
        int width = -spacing;
        for (int i = 0; i < text.length(); i++) {
            width += digits[text.charAt(i) - '0'].getWidth() + spacing;
        }
        if ((anchor & Graphics.HCENTER) != 0) {
            x -= width / 2;
        }
        for (int i = 0; i < text.length(); i++) {
            Image image = digits[text.charAt(i) - '0'];
            g.drawImage(image, x, y, Graphics.LEFT | Graphics.TOP);
            x += image.getWidth() + spacing;
        }
    }
}
