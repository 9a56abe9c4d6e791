/*
 * Base for a straight piece of a path between two points. It precomputes the direction vector, its
 * unit vector and a unit normal. create returns a FlatStrip when both ends share a y, a
 * SlantedStrip otherwise, and null for a zero-length segment.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class PathSegment {

    /** unit vector for this segment */
    Vector2 unitVector;
    Vector2 normalVector;
    Vector2 vector;
    float slope;
    float intercept;
    Point2 start;
    Point2 end;

    public static PathSegment create(float startX, float startY, float endX, float endY) {
        if ((startX == endX) && (startY == endY)) {
            System.out.println("just a point!");
            return null;
        }
        if (startY == endY) {
            return new FlatStrip(startX, startY, endX, endY);
        }
        return new SlantedStrip(startX, startY, endX, endY);
    }

    protected abstract float heightAt(float x);

    public PathSegment(float startX, float startY, float endX, float endY) {
        start = new Point2(startX, startY);
        end = new Point2(endX, endY);
        vector = new Vector2(endX - startX, endY - startY);
        // A new vector is made here so that normalizing it leaves vector at its full length.
        unitVector = new Vector2(vector.x, vector.y);
        unitVector.normalize();

        // The normal is the direction turned by about pi/2 radians, then scaled to unit length.
        normalVector = Vector2.rotate(vector, 1.570796251296997);
        normalVector.normalize();
    }

    public abstract void draw(Graphics graphics, int offsetX, int offsetY);
}
