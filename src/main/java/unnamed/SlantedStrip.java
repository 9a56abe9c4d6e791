package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Sloped ground segment drawn as 18 rows of coloured bands above a solid fill.
 */
public final class SlantedStrip extends PathSegment {

    /**
     * One row of seven colours per level, indexed by GameScreen.levelIndex: [0] edge line,
     * [1]..[5] bands, [6] fill. It needs a row for every level index.
     */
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

    /**
     * Value of the segment's line y = slope*x + intercept at x.
     */
    protected final float toParam(float x) {
        return startParam * x + this.endParam;
    }

    public SlantedStrip(
            float x1,
            float y1,
            float x2,
            float y2) {
        super(x1, y1, x2, y2);
        // Slope and intercept of the line through both points. Equal x values give infinite or NaN
        // results, since float division does not throw.
        startParam = (y1 - y2) / (x1 - x2);
        endParam = (x1 * y2 - x2 * y1) / (x1 - x2);
    }

    public final void draw(Graphics g, int otherWhackedCounter, int whackedCounter) {
        // The line extends one pixel past each end. 208 - y turns upward world y into screen rows.
        int temp21 = (int) super.start.x - 1;
        int fQ = 208 - (int) super.start.y;
        int temp21w = (int) super.end.x + 1;
        int fQw = 208 - (int) super.end.y;
        // otherWhackedCounter acts as a horizontal offset: the segment is drawn only if it
        // overlaps columns -offset..176-offset.
        if (   (super.end.x < -otherWhackedCounter)
            || (super.start.x > 176 - otherWhackedCounter)
          )
        {
            // segment lies outside the visible area
            return;
        }

        // Band rows: 1 edge line, then 3, 5, 3, 3 and 3 rows, 18 in total before the fill.
        g.setColor(bandColors[GameScreen.levelIndex][0]);
        g.drawLine(temp21, fQ, temp21w, fQw);
        g.setColor(bandColors[GameScreen.levelIndex][1]);
        g.drawLine(temp21, fQ+1, temp21w, fQw+1);
        g.drawLine(temp21, fQ+2, temp21w, fQw+2);
        g.drawLine(temp21, fQ+3, temp21w, fQw+3);
        g.setColor(bandColors[GameScreen.levelIndex][2]);
        g.drawLine(temp21, fQ+4, temp21w, fQw+4);
        g.drawLine(temp21, fQ+5, temp21w, fQw+5);
        g.drawLine(temp21, fQ+6, temp21w, fQw+6);
        g.drawLine(temp21, fQ+7, temp21w, fQw+7);
        g.drawLine(temp21, fQ+8, temp21w, fQw+8);
        g.setColor(bandColors[GameScreen.levelIndex][3]);
        g.drawLine(temp21, fQ+9, temp21w, fQw+9);
        g.drawLine(temp21, fQ+10, temp21w, fQw+10);
        g.drawLine(temp21, fQ+11, temp21w, fQw+11);
        g.setColor(bandColors[GameScreen.levelIndex][4]);
        g.drawLine(temp21, fQ+12, temp21w, fQw+12);
        g.drawLine(temp21, fQ+13, temp21w, fQw+13);
        g.drawLine(temp21, fQ+14, temp21w, fQw+14);
        g.setColor(bandColors[GameScreen.levelIndex][5]);
        g.drawLine(temp21, fQ+15, temp21w, fQw+15);
        g.drawLine(temp21, fQ+16, temp21w, fQw+16);
        g.drawLine(temp21, fQ+17, temp21w, fQw+17);

        g.setColor(bandColors[GameScreen.levelIndex][6]);
        // A negative whackedCounter lengthens the fill by its magnitude.
        int adder_ = whackedCounter < 0 ? -whackedCounter
          : 0;
        // The fill starts 18 rows below the lower endpoint on screen and reaches the bottom edge.
        g.fillRect(temp21, (Math.max(fQ, fQw)+18), temp21w-temp21, 208-Math.max(fQ, fQw)+adder_);

        // fill the wedge between the slanted edge and the rectangle below it
        if (fQ > fQw)
          g.fillTriangle(temp21, fQ+18, temp21w, fQw+18, temp21w, fQ+18);
        else
          g.fillTriangle(temp21, fQ+18, temp21w, fQw+18, temp21, fQw+18);
        g.setColor(bandColors[GameScreen.levelIndex][6]);
        g.drawLine(temp21, fQ+18, temp21w, fQw+18);
    }
  }
