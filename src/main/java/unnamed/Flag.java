package unnamed;

import javax.microedition.lcdui.Image;

/** A flag of the continuous track; imageB once the rider has passed it, imageA before. */
public final class Flag {

    static Image imageA;
    static Image imageB;
    int posX;
    boolean passed;
}
