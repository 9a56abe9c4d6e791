/*
 * Represents a sloped ground segment whose height follows the line through its two end points. The
 * constructor derives slope and intercept once, and heightAt() evaluates them. draw() paints the
 * same banded strip as the flat variant, but line by line so that each band follows the slope. It
 * then fills the area below with a rectangle plus a triangle.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SlantedStrip extends PathSegment {

    private static int[][] bandColors = {
        {
            15004665,
            9620708,
            13166578,
            15725554,
            16382457,
            16119285,
            15790320
    }, {
            15004665,
            5079990,
            13166578,
            15263976,
            14869218,
            14211288,
            13882323},
        {

            15004665,
            6646412,
            10393278,
            14737632,
            14211288,
            13882323,
            13487565},
        {

            15004665,
            6646412,
            10393278,
            14737632,
            14211288,
            13882323,
            13487565
        }
    };

    protected final float heightAt(float x) {
        return slope * x + this.intercept;
    }

    public SlantedStrip(
            float x1,
            float y1,
            float x2,
            float y2) {
        super(x1, y1, x2, y2);
        // Both values come from the two points and need x1 different from x2. Example: (0, 10) and
        // (20, 30) give slope -20 / -20 = 1 and intercept (0*30 - 20*10) / -20 = 10, so
        // heightAt(5) returns 15.
        slope = (y1 - y2) / (x1 - x2);
        intercept = (x1 * y2 - x2 * y1) / (x1 - x2);
    }

    public final void draw(Graphics g, int offsetX, int offsetY) {
        int x1 = (int) super.start.x - 1;
        int y1 = 208 - (int) super.start.y;
        int x2 = (int) super.end.x + 1;
        int y2 = 208 - (int) super.end.y;
        // The segment is drawn only if it overlaps columns -offsetX..176-offsetX.
        if (   (super.end.x < -offsetX)
            || (super.start.x > 176 - offsetX)
          )
        {
            // segment lies outside the visible area
            return;
        }

        g.setColor(bandColors[GameScreen.levelIndex][0]);
        g.drawLine(x1, y1, x2, y2);
        // Each band is a stack of one-pixel lines offset downward, which keeps the band slanted
        // where fillRect() would give a step.
        g.setColor(bandColors[GameScreen.levelIndex][1]);
        g.drawLine(x1, y1+1, x2, y2+1);
        g.drawLine(x1, y1+2, x2, y2+2);
        g.drawLine(x1, y1+3, x2, y2+3);
        g.setColor(bandColors[GameScreen.levelIndex][2]);
        g.drawLine(x1, y1+4, x2, y2+4);
        g.drawLine(x1, y1+5, x2, y2+5);
        g.drawLine(x1, y1+6, x2, y2+6);
        g.drawLine(x1, y1+7, x2, y2+7);
        g.drawLine(x1, y1+8, x2, y2+8);
        g.setColor(bandColors[GameScreen.levelIndex][3]);
        g.drawLine(x1, y1+9, x2, y2+9);
        g.drawLine(x1, y1+10, x2, y2+10);
        g.drawLine(x1, y1+11, x2, y2+11);
        g.setColor(bandColors[GameScreen.levelIndex][4]);
        g.drawLine(x1, y1+12, x2, y2+12);
        g.drawLine(x1, y1+13, x2, y2+13);
        g.drawLine(x1, y1+14, x2, y2+14);
        g.setColor(bandColors[GameScreen.levelIndex][5]);
        g.drawLine(x1, y1+15, x2, y2+15);
        g.drawLine(x1, y1+16, x2, y2+16);
        g.drawLine(x1, y1+17, x2, y2+17);

        g.setColor(bandColors[GameScreen.levelIndex][6]);
        // A negative offsetY lengthens the fill by its magnitude.
        int extraHeight = offsetY < 0 ? -offsetY
          : 0;
        // The rectangle starts below the lower screen end, leaving a triangular gap under the
        // higher end for the triangle to cover.
        g.fillRect(x1, (Math.max(y1, y2)+18), x2-x1, 208-Math.max(y1, y2)+extraHeight);

        // fill the wedge between the slanted edge and the rectangle below it
        if (y1 > y2)
          g.fillTriangle(x1, y1+18, x2, y2+18, x2, y1+18);
        else
          g.fillTriangle(x1, y1+18, x2, y2+18, x1, y2+18);
        // In both triangle branches the third corner lies on row max(y1, y2) + 18, the rectangle
        // top, so the two fills join without a gap.
        g.setColor(bandColors[GameScreen.levelIndex][6]);
        g.drawLine(x1, y1+18, x2, y2+18);
    }
  }
