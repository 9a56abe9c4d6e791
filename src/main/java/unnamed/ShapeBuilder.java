package unnamed;

/**
 * Builds the curved track shapes: a Bezier curve from the first control point to the last, cut into
 * straight pieces joined end to start.
 */
public final class ShapeBuilder {

    /** GameScreen reads piece 15 of a shape, so there are at least 16. */
    private static final int PIECES = 16;

    private ShapeBuilder() {
    }

    public static PathSegment[] build(Point2 p0, Point2 p1, Point2 p2) {
        return build(new Point2[] {p0, p1, p2});
    }

    public static PathSegment[] build(Point2 p0, Point2 p1, Point2 p2, Point2 p3) {
        return build(new Point2[] {p0, p1, p2, p3});
    }

    public static PathSegment[] build(Point2 p0, Point2 p1, Point2 p2, Point2 p3, Point2 p4) {
        return build(new Point2[] {p0, p1, p2, p3, p4});
    }

    private static PathSegment[] build(Point2[] controls) {
        PathSegment[] pieces = new PathSegment[PIECES];
        Point2 from = controls[0];
        for (int i = 1; i <= PIECES; i++) {
            Point2 to = pointAt(controls, (float) i / PIECES);
            pieces[i - 1] = PathSegment.create(from.x, from.y, to.x, to.y);
            from = to;
        }
        return pieces;
    }

    /** De Casteljau's construction of the curve's point at t in 0..1. */
    private static Point2 pointAt(Point2[] controls, float t) {
        float[] xs = new float[controls.length];
        float[] ys = new float[controls.length];
        for (int i = 0; i < controls.length; i++) {
            xs[i] = controls[i].x;
            ys[i] = controls[i].y;
        }
        for (int n = controls.length - 1; n > 0; n--) {
            for (int i = 0; i < n; i++) {
                xs[i] += (xs[i + 1] - xs[i]) * t;
                ys[i] += (ys[i + 1] - ys[i]) * t;
            }
        }
        return new Point2(xs[0], ys[0]);
    }
}
