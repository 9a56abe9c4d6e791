package unnamed;

import javax.microedition.lcdui.Image;

/** The sign that warns of a gap; it stands at the track's start until GameScreen places it. */
public final class Signal1 {

    static Image image;
    int x = 100;
    int y = 60;
}
