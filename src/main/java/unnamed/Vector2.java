package unnamed;

public final class Vector2 {

    float x;
    float y;

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** Scales to length 1; a zero vector stays as it is. */
    public final void normalize() {
        float length = (float) Math.sqrt(x * x + y * y);
        if (length != 0.0F) {
            x /= length;
            y /= length;
        }
    }

    /** Returns v turned counter-clockwise by the angle. */
    public static Vector2 rotate(Vector2 v, double radians) {
        double cos = Math.cos(radians);
        double sin = Math.sin(radians);
        return new Vector2((float) (v.x * cos - v.y * sin), (float) (v.x * sin + v.y * cos));
    }

    /** The 2-D cross product a.x * b.y - a.y * b.x. */
    public static double cross(Vector2 a, Vector2 b) {
        return (double) a.x * b.y - (double) a.y * b.x;
    }
}
