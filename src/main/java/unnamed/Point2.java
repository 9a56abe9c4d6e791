package unnamed;

/** A point of the world, y upward. */
public final class Point2 {

    float x;
    float y;

    public Point2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
