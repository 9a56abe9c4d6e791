package unnamed;

import javax.microedition.lcdui.Image;

/** The sign that warns of a giant snowball. */
public final class Signal2 {

    static Image image;
    int x;
    int y;

    public Signal2(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
