/*
 * Represents a horizontal ground segment whose height is the start height for any x. The
 * constructor fixes a zero slope, uses the start height as intercept, and sets axis-aligned
 * direction and normal vectors. draw() turns the segment into a banded strip on a 208-pixel-high
 * screen, with colours taken from the row for the current level.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class FlatStrip extends PathSegment {

  /**
   * One row of seven colours per level, indexed by GameScreen.levelIndex, so that index must stay
   * between 0 and 3.
   */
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
    slope = .0f;
    intercept = sy1;
    unitVector.x = 1.0f;
    unitVector.y = .0f;
    normalVector.x = .0f;
    normalVector.y = 1.0f;
  }

  protected final float heightAt(final float x) {
    return super.start.y;
  }

  public final void draw(Graphics g, int offsetX, int offsetY) {
    int x1 = (int) super.start.x - 1;
    // World y grows upward and screen y downward, so heights are flipped against 208; a start
    // height of 48 gives screen y 160.
    int y1 = 208 - (int) super.start.y;
    int x2 = (int) super.end.x + 1;
    int y2 = 208 - (int) super.end.y;
    if (   (super.end.x < -offsetX)
        || (super.start.x > 176 - offsetX)
      )
    {
        // segment lies outside the visible area
        return;
    }

    g.setColor(bandColors[GameScreen.levelIndex][0]);
    g.drawLine(x1, y1, x2, y2);
    g.setColor(bandColors[GameScreen.levelIndex][1]);
    g.fillRect(x1, y1+1, x2-x1, 3);
    g.setColor(bandColors[GameScreen.levelIndex][2]);
    g.fillRect(x1, y1+4, x2-x1, 5);
    g.setColor(bandColors[GameScreen.levelIndex][3]);
    g.fillRect(x1, y1+9, x2-x1, 3);
    g.setColor(bandColors[GameScreen.levelIndex][4]);
    g.fillRect(x1, y1+12, x2-x1, 3);
    g.setColor(bandColors[GameScreen.levelIndex][5]);
    g.fillRect(x1, y1+15, x2-x1, 3);
    g.setColor(bandColors[GameScreen.levelIndex][6]);
        int extraHeight = offsetY < 0 ? -offsetY
            : 0;
    // The last band fills from 18 pixels below the top edge to the screen bottom. With y1 at 160
    // it starts at 178 and is 48 high, and a negative offsetY adds its magnitude.
    g.fillRect(x1, (Math.max(y1, y2)+18), x2-x1, 208-Math.max(y1, y2)+extraHeight);
  }
}
