package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Horizontal ground segment with the same colours and 18-row band layout as SlantedStrip.
 */
public final class FlatStrip extends PathSegment {

  private static int[][] bandColors =
  { {
      15004665,
      9620708,
      13166578,
      15725554,
      16382457,
      16119285,
      15790320
    }
    ,   {
          15004665,
          5079990,
          13166578,
          15263976,
          14869218,
          14211288,
          13882323
      }
      , {
          15004665,
          6646412,
          10393278,
          14737632,
          14211288,
          13882323,
          13487565
      }
      , {
          15004665,
          6646412,
          10393278,
          14737632,
          14211288,
          13882323,
          13487565
      }
    };

  public FlatStrip(
      final float sx1, final float sy1,
      final float sx2, final float sy2) {
    super(sx1, sy1, sx2, sy2);
    // Slope 0 and intercept sy1. The direction is along x and the normal points up.
    startParam = .0f;
    endParam = sy1;
    unitVector.x = 1.0f;
    unitVector.y = .0f;
    normalVector.x = .0f;
    normalVector.y = 1.0f;
  }

  /**
   * The argument is ignored, so every x maps to the start height.
   */
  protected final float toParam(final float y) {
    return super.start.y;
  }

  public final void draw(Graphics g, int otherWhackedCounter, int whackedCounter) {
    int temp21 = (int) super.start.x - 1;
    int fQ = 208 - (int) super.start.y;
    int temp21w = (int) super.end.x + 1;
    int fQw = 208 - (int) super.end.y;
    if (   (super.end.x < -otherWhackedCounter)
        || (super.start.x > 176 - otherWhackedCounter)
      )
    {
        // segment lies outside the visible area
        return;
    }

    g.setColor(bandColors[GameScreen.levelIndex][0]);
    g.drawLine(temp21, fQ, temp21w, fQw);
    g.setColor(bandColors[GameScreen.levelIndex][1]);
    // Band heights 3, 5, 3, 3 and 3 below the 1-pixel edge line give 18 rows, matching
    // SlantedStrip.
    g.fillRect(temp21, fQ+1, temp21w-temp21, 3);
    g.setColor(bandColors[GameScreen.levelIndex][2]);
    g.fillRect(temp21, fQ+4, temp21w-temp21, 5);
    g.setColor(bandColors[GameScreen.levelIndex][3]);
    g.fillRect(temp21, fQ+9, temp21w-temp21, 3);
    g.setColor(bandColors[GameScreen.levelIndex][4]);
    g.fillRect(temp21, fQ+12, temp21w-temp21, 3);
    g.setColor(bandColors[GameScreen.levelIndex][5]);
    g.fillRect(temp21, fQ+15, temp21w-temp21, 3);
    g.setColor(bandColors[GameScreen.levelIndex][6]);
        int adder_ = whackedCounter < 0 ? -whackedCounter
            : 0;
    g.fillRect(temp21, (Math.max(fQ, fQw)+18), temp21w-temp21, 208-Math.max(fQ, fQw)+adder_);
  }
}
