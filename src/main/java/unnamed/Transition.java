package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
   Screen transition effects on the 176x208 display.
   Each call of drawTransition() renders one frame of the current effect; once the effect
   is over, a new mode is picked for the next transition.
*/

public final class Transition {
  /**
   * Each effect draws one frame per call while this counts 16 down to 0, so it lasts 17 frames.
   * Mode 5 steps by two per call and lasts 9 frames.
   */
  private static int progress; //  Frame counter, counts down from 16.
  private static byte mode,    //  Currently selected transition mode.
                      modeCount; //  Number of transition modes to pick from.
  private static final java.util.Random random = new java.util.Random(); //  One generator for all tile picks.
  private static final Vector tiles = new Vector(); //  Tile indexes of mode 14 not yet shown.
  static {
    progress = 16;
    modeCount = 17;
    initMode();
  }

  /* +METHOD
     -initMode()
     -DESCR.: Picks a (pseudo)random transition mode. The random pick is then overridden
        with mode 16.
     +END
  */
  private static void initMode() {
    mode = (byte)( java.lang.Math.abs(new java.util.Random().nextInt()) % modeCount );
mode = 16;
  }

  /* +METHOD
     -drawTransition()
     -INPUT: gx - The Graphics object to draw to.
             fimage - Image revealed by the effect.
             bimage - Second image, used by the sliding effects.
     -DESCR.: Draws one frame of the current transition mode.
     -RETURN: Boolean ~ true once the transition effect is done.
     +END
  */
  public static boolean drawTransition(final Graphics gx, final Image fimage, final Image bimage) {
    switch(mode) {
      case 0:   //  two bars growing in from the left and right edges
        // Each bar is half the screen width at progress 0: (16*176)>>5 = 88, so the two bars meet
        // in the middle.
        final int tmp1 = (16 - Transition.progress)*176 >>5;
        gx.setClip(0,          0, tmp1, 208);
        gx.drawImage(fimage, 0, 0, Graphics.TOP | Graphics.LEFT);
        gx.setClip(176-tmp1,   0, tmp1, 208);
        gx.drawImage(fimage, 0, 0, Graphics.TOP | Graphics.LEFT);
        return advance();
      case 1:   //  vertical band growing from the centre
        // The band reaches 176 at progress 0. Offsetting x by half the width from 88 keeps it
        // centred.
        int tmp2 = (16 - Transition.progress)*176 >>4;
        gx.setClip(88-(tmp2>>1), 0, tmp2, 208);
        gx.drawImage(fimage, 0, 0, Graphics.TOP | Graphics.LEFT);
        return advance();
      case 2:   //  two bars growing in from the top and bottom edges
        // At progress 0 each bar is (16*208)>>5 = 104 rows, half the screen height.
        final int tmp3 = (16 - Transition.progress)*208 >>5;
        gx.setClip(0, 0,          176,  tmp3);
        gx.drawImage(fimage, 0, 0, Graphics.TOP | Graphics.LEFT);
        gx.setClip(0, 208-tmp3,   176,  tmp3);
        gx.drawImage(fimage, 0, 0, Graphics.TOP | Graphics.LEFT);
        return advance();
      case 3:   //  horizontal band growing from the centre
        final int tmp4 = (16 - Transition.progress)*208 >>4;
        gx.setClip(0, 104-(tmp4>>1), 176,  tmp4);
        gx.drawImage(fimage, 0, 0, Graphics.TOP | Graphics.LEFT);
        return advance();
      case 4:   //  cross growing from the centre
        final int tmp5_6 = (16 - Transition.progress)*176;
        // This is 16*176 divided by 16, rounded up: 176 at progress 0. The same size serves as the
        // width of the vertical arm and the height of the horizontal arm, so the horizontal arm
        // spans rows 16..192.
        final int tmp5 = halveSteps(tmp5_6, 4);
        gx.setClip(88-(tmp5>>1), 0, tmp5, 208);
        gx.drawImage(fimage, 0, 0, Graphics.TOP | Graphics.LEFT);
        gx.setClip(0, 104-(tmp5>>1), 176, tmp5);
        // In MIDP an anchor of 0 counts as TOP | LEFT.
        gx.drawImage(fimage, 0, 0, 0);
        return advance();
      case 5:   //  boxes growing in from the four corners; the counter runs twice as fast
        // At progress 0 each box is 88x104, a quarter of the screen, so the four boxes cover it.
        final int tmp7 = 176 * (16-Transition.progress)>>5;
        final int tmp8 = 208 * (16-Transition.progress)>>5;
        gx.setClip(0,          0, tmp7,  tmp8);
        gx.drawImage(fimage, 0, 0, Graphics.TOP | Graphics.LEFT);
        gx.setClip(0, 208-tmp8, tmp7, tmp8);
        gx.drawImage(fimage, 0, 0, Graphics.TOP | Graphics.LEFT);
        gx.setClip(176-tmp7, 0, tmp7, tmp8);
        gx.drawImage(fimage, 0, 0, 0);
        gx.setClip(176-tmp7, 208-tmp8, tmp7, tmp8);
        gx.drawImage(fimage, 0, 0, 0);
        // This extra decrement keeps progress even (16, 14, ..., 0). At 0 it goes to -1, and
        // advance() takes it to -2 and reports done.
        Transition.progress--;
        return advance();
      case 6:   //  eight horizontal blinds
        // At progress 0 this is 208*16>>7 = 26 = 208/8. Each blind grows upward from its band's
        // lower edge at row*26.
        final int tmp9 = 208 * (16-Transition.progress) >> 7;
        for (int row = 1; row < 9; row++) {
          gx.setClip(0, 0+(row*208>>3)   - tmp9,   176, tmp9);
          gx.drawImage(fimage, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
        return advance();
      case 7:   //  eight vertical blinds
        // At progress 0 this is 176*16>>7 = 22 = 176/8. Each blind grows leftward from column*22.
        final int tmp10 = 176 * (16-Transition.progress) >> 7;
        for (int column = 1; column < 9; column++) {
          gx.setClip(0+(column*176>>3)   - tmp10, 0,   tmp10,  208);
          gx.drawImage(fimage, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
        return advance();
      case 8:   //  four horizontal blinds plus a 4x4 grid of vertical strips
        // Sizes are divided by 32, rounded up. At progress 16 these are 0, 0 and 104; at progress
        // 0 they are 88, 104 and 0, so the strip height shrinks while the other two grow.
        final int tmp11 = halveSteps(176 * (16-Transition.progress),5);
        final int tmp12 = halveSteps(208 * (16-Transition.progress),5);
        final int tmp13 = halveSteps(208 * Transition.progress,5);
        for (int row = 1; row < 5; row++) {
          gx.setClip(0,            0+(row*208>>2)   - tmp12, 176, tmp12);
          gx.drawImage(fimage, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
        for (int iters = 0; iters < 16; iters++) {
          gx.setClip(0+(((1+(iters>>2))*176)>>2)  - tmp11,
            0+((iters&3)* 52), tmp11, tmp13);
          gx.drawImage(fimage, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
        return advance();
      case 9:   //  4x4 grid of growing boxes
        // At progress 0 a box is 176*16/64 = 44 by 208*16/64 = 52, a quarter of each axis, so the
        // 16 boxes tile the screen.
        final int tmp14 = halveSteps(176 * (16-Transition.progress),6); // box width
        final int tmp15 = halveSteps(208 * (16-Transition.progress),6); // box height
        for (int iters = 0; iters < 16; iters++) {
          gx.setClip(0+((176*(iters>>2))>>2), 0+((208*(iters&3))>>2), tmp14, tmp15);
          gx.drawImage(fimage, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
        return advance();
      case 10:   //  frame growing in from all four edges
   // Top and bottom bars grow 6 rows per frame, and the side bars 5 columns per frame, up to 96
   // and 80 at progress 0.
   gx.setClip(     0, 0            , 176, 6*(16-Transition.progress));
   gx.drawImage(fimage, 0, 0, Graphics.TOP | Graphics.LEFT);
   gx.setClip(     0, 208 - 6*(16-Transition.progress), 176, 6*(16-Transition.progress));
   gx.drawImage(fimage, 0, 0, Graphics.TOP | Graphics.LEFT);
          // left and right edges
   gx.setClip(     0, 0            ,  5*(16-Transition.progress), 208);
   gx.drawImage(fimage, 0, 0, Graphics.TOP | Graphics.LEFT);
   gx.setClip(176-5*(16-Transition.progress), 0       ,  5*(16-Transition.progress), 208);
   gx.drawImage(fimage, 0, 0, Graphics.TOP | Graphics.LEFT);
        return advance();
      case 11:  //  diagonal sweep
        // This runs from 208 at progress 16 down to -208 at progress 0. Each column x gets a
        // 1-pixel-wide, 26-row slice starting at row tmp16+x, which gives a 45-degree band.
        final int tmp16 = (Transition.progress - 8) * 26;
        // Left to right while the band starts on or below the top, stopping once a slice would
        // start below row 208.
        if (Transition.progress >= 8) {
          for (int xaxis = 0; xaxis <= 176 && tmp16+xaxis < 208; xaxis++) {
            gx.setClip(xaxis,   tmp16+xaxis , 1, 26);
            gx.drawImage(fimage, 0, 0, Graphics.TOP | Graphics.LEFT);
          }
        }
        else {
          // Right to left once the band has moved above the top, stopping once a slice would end
          // above row 0.
          for (int xaxis = 176;
            xaxis >= 0 && tmp16+xaxis > -26; xaxis--)
          {
            gx.setClip(xaxis,   tmp16+xaxis , 1, 26);
            gx.drawImage(fimage, 0, 0, Graphics.TOP | Graphics.LEFT);
          }
        }
        return advance();
      case 12:   //  top and bottom halves slide in from opposite sides
// The offset grows from 0 to 176. The top half enters from the right and the bottom half from the
// left.
final int tmp18 = (16 - Transition.progress)*176 >> 4;
   gx.setClip(     0,  0          ,    176, 104);
   gx.drawImage(fimage, 176 - tmp18,  0, Graphics.TOP | Graphics.LEFT);
   gx.setClip(     0,   104       ,    176, 104);
   gx.drawImage(fimage, tmp18-176, 0, Graphics.TOP | Graphics.LEFT);
        return advance();
      case 13:   //  three bands slide in from alternating sides
// Band heights 69 + 70 + 69 = 208 cover the screen.
final int tmp19 = (16 - Transition.progress)*176 >> 4;
   gx.setClip(     0,  0,    176, 69);
   gx.drawImage(fimage, 176 - tmp19,  0, Graphics.TOP | Graphics.LEFT);
   gx.setClip(     0,   69,   176, 70);
   gx.drawImage(fimage, tmp19-176, 0, Graphics.TOP | Graphics.LEFT);
   gx.setClip(     0,  139,   176, 69);
   gx.drawImage(fimage, 176 - tmp19,  0, Graphics.TOP | Graphics.LEFT);
        return advance();
      case 14:   //  16 random tiles of a 16x16 grid per frame
        // halveSteps(176, 4) = 11 and halveSteps(208, 4) = 13, so 16x16 tiles of 11x13 cover
        // 176x208.
        final int tmp20 = halveSteps(176, 4);        // tile width
        final int tmp21 = halveSteps(208, 4);        // tile height

        final int cnt = 16;
        final int[] tmp22 = new int[cnt];
        // The 256-index pool is refilled on the first frame, and on the 17th once 16 frames have
        // shown every tile, so no tile repeats until the whole screen is revealed.
        if (Transition.progress == 16 || tiles.size() < cnt) {
          tiles.removeAllElements();
          for (int value = 0; value < 256; value++) tiles.addElement(new Integer(value));
        }

        Transition.shuffle(tmp22, tiles);

        for (int tile = 0; tile < tmp22.length; tile++) {
          // Bits 4..7 of the index give the column and bits 0..3 give the row.
          gx.setClip(0+(tmp22[tile]>>4)*tmp20,
            0+(tmp22[tile]&15)*tmp21,
            tmp20,
            tmp21);
          gx.drawImage(fimage, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
        return advance();
      case 15: // both images slide to the right
        gx.setColor(0x0);
        gx.fillRect(0, 0, 176, 208);
        gx.setClip(0, 0, 176, 208);
        // The offset is 2*(16-progress)^2, which accelerates: 0 at 16, 128 at 8, 162 at 7, and 200
        // at 6, clamped to 176. The slide is complete from progress 6 on.
        final int tmp22_1 = 2*(16-Transition.progress) * (16-Transition.progress);
        gx.drawImage(bimage, (tmp22_1>=176)?176:tmp22_1,       0,
          Graphics.TOP | Graphics.LEFT);
        gx.drawImage(fimage, ((tmp22_1>=176)?176:tmp22_1)-176, 0,
          Graphics.TOP | Graphics.LEFT);
        return advance();
      case 16: // both images slide to the left
        gx.setColor(0x0);
        gx.fillRect(0, 0, 176, 208);
        gx.setClip(0, 0, 176, 208);
        final int tmp22_2 = 2*(16-Transition.progress) * (16-Transition.progress);
        // bimage leaves to the left while fimage enters from the right edge, reaching x 0 at an
        // offset of 176.
        gx.drawImage(bimage,-((tmp22_2>=176)?176:tmp22_2),        0,
          Graphics.TOP | Graphics.LEFT);
        gx.drawImage(fimage,(176-((tmp22_2>=176)?176:tmp22_2)), 0,
          Graphics.TOP | Graphics.LEFT);
        return advance();
      default:
        // An unknown mode reports done at once and leaves progress untouched.
        return true;
    }
  }

  /* +METHOD
     -advance()
     -DESCR.: Counts Transition.progress down by one. When it drops below 0, it is reset
        to 16 and a new mode is picked for the next transition.
     -RETURN: Boolean ~ true once the transition effect is done.
     +END
  */
  private static boolean advance() {
    // Pre-decrement: the call made at progress 0 is the one that returns true.
    if (--Transition.progress < 0) {
      Transition.progress = 16; 	// resets for the next transition.
      Transition.initMode(); 			// picks the mode for the next call of `drawTransition'.
      return true;
    }
    return false;
  }

  /* +METHOD
     -shuffle()
     -INPUT: arr - int[] array to fill with (pseudo)randomly picked numbers.
             vect - java.util.Vector of Integer values to pick from; each picked value is
                    removed from it.
     -RETURN: vect, without the picked values.
     +END
  */
  private static Vector shuffle(final int[] arr, Vector vect) {
    int count;
    for (count = 0; count < arr.length; count++) {
      // Clearing the sign bit keeps the index non-negative. vect must stay non-empty through all
      // arr.length picks, or the modulo divides by zero.
      int index = (random.nextInt()&0x7fffffff)%vect.size();
      arr[count] = ((Integer) vect.elementAt(index)).intValue();
      // Removing the picked element means arr never holds the same value twice.
      vect.removeElementAt(index);
    }
    return vect;
  }

  /* +METHOD
     -halveSteps()
     -DESCR.: Halves initVal `counter' times, rounding up at each step.
     +END
  */
  private static int halveSteps(int initVal, final int counter) {
    // For non-negative input this is initVal / 2^counter, rounded up. For example, (2816, 5) gives
    // 88 and (176, 4) gives 11.
    for (int step = 0; step < counter; step++)
      initVal = (initVal & 1) == 0 ? (initVal >> 1) : (initVal >> 1) + 1;
    return initVal;
  }
}
