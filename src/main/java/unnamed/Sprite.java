package unnamed;

/**
 * Scrolls a window of visibleRows rows over a text of a given number of lines.
 */
public class Sprite {

    private final int lines;
    final int visibleRows;
    private int topIndex;

    public Sprite(int lines, int visibleRows) {
        this.lines = lines;
        this.visibleRows = visibleRows;
    }

    public final int getTopIndex() {
        return topIndex;
    }

    /** Moves one line on, stopping when the last line is in view. */
    public final void scrollDown() {
        if (topIndex + visibleRows < lines) {
            topIndex++;
        }
    }

    public final void scrollUp() {
        if (topIndex > 0) {
            topIndex--;
        }
    }
}
