package unnamed;

import javax.microedition.lcdui.Image;

/** A giant snowball lying on the track. */
public final class Spike {

    static Image image;
    int x;
    int y;

    public Spike(int x, int y) {
        this.x = x;
        this.y = y;
        if (image == null) {
            image = ImageLoader.load("/snowball.png");
        }
    }
}
