package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The game's font, drawn in black with the phone's proportional system font. Like a font of
 * letter images it leaves the colour of the graphics as it was.
 */
public final class Font {

    private final javax.microedition.lcdui.Font font;

    /**
     * @param size a system font size, such as javax.microedition.lcdui.Font.SIZE_SMALL
     */
    public Font(int size) {
        font = javax.microedition.lcdui.Font.getFont(javax.microedition.lcdui.Font.FACE_PROPORTIONAL,
                javax.microedition.lcdui.Font.STYLE_PLAIN, size);
    }

    public int getHeight() {
        return font.getHeight();
    }

    public int stringWidth(String text) {
        return font.stringWidth(text);
    }

    public int charWidth(char ch) {
        return font.charWidth(ch);
    }

    public void drawString(Graphics g, String text, int x, int y, int anchor) {
        int color = g.getColor();
        g.setColor(0);
        g.setFont(font);
        g.drawString(text, x, y, anchor);
        g.setColor(color);
    }
}
