package unnamed;

import javax.microedition.lcdui.Image;

/** A star of the arcade levels, active until the rider collects it. */
public final class Star {

    static Image image;
    int x;
    int y;
    boolean active = true;

    public Star(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
