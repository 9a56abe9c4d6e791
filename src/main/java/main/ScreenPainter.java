/*
 * Static drawing helpers for a 176 by 208 pixel area: a solid fill over the whole area, and a
 * bottom bar strip that holds three labels placed left, centered and right-aligned.
 */
package main;

import javax.microedition.lcdui.Graphics;

import unnamed.Font;

public final class ScreenPainter {

    private ScreenPainter() {
    }

    public static void drawBottomBar(Graphics graphics, Font font, String leftText, String centerText, String rightText) {
        // With no font, nothing is drawn, not even the bar strip, because the strip's height comes
        // from the font.
        if (font == null) {
            return;
        }

        graphics.setColor(0xeeeeee);
        // The strip is one font line tall and sits flush with the bottom edge; a 12-pixel font
        // puts it at y 196 to 207.
        graphics.fillRect(0, 208 - font.getHeight(), 176, font.getHeight());

        font.drawString(graphics, leftText, 0, 208 - font.getHeight(), Graphics.LEFT | Graphics.TOP);
        // Right text ends at x 176: a label 40 pixels wide starts at x 136.
        font.drawString(graphics, rightText, 176 - font.stringWidth(rightText), 208 - font.getHeight(), Graphics.LEFT | Graphics.TOP);
        font.drawString(graphics, centerText, 88 - font.stringWidth(centerText) / 2, 208 - font.getHeight(), Graphics.LEFT | Graphics.TOP);
    }

    public static void fillBackground(Graphics graphics, int color) {
        graphics.setColor(color);
        graphics.fillRect(0, 0, 176, 208);
    }
}
