/*
 * Base class for rectangular items placed on a map, each holding an origin, a size, an integer
 * type and a name. It derives the right and bottom edges from these and tests whether a point lies
 * inside. Seat4 extends it and reuses these bounds to size its icon and to hit-test touches.
 */
package unnamed;

import android.graphics.PointF;

public abstract class MapItem {

    private float x;
    private float y;
    private float width;
    private float height;
    private int type;
    private String name;

    public MapItem(float x, float y, float width, float height, int type, String name) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.type = type;
        this.name = name;
    }

    public void setX(float x) { this.x = x; }
    public float getX() { return x; }

    public void setY(float y) { this.y = y; }
    public float getY() { return y; }

    public void setWidth(float width) { this.width = width; }
    public float getWidth() { return width; }

    public void setHeight(float height) { this.height = height; }
    public float getHeight() { return height; }

    /**
     * The right edge is x plus width, so x 10 and width 20 give 30.
     */
    public float getRight() {
        return getX() + getWidth();
    }

    public float getBottom() {
        return getY() + getHeight();
    }

    /**
     * The test is strict: a point on an edge, or approximately equal to one, counts as outside.
     * With x 10 and width 20, point.x 10 or 30 returns false and 15 passes the horizontal checks.
     */
    public boolean containsPoint(PointF point) {
        if (point.x < getX() || FloatUtils.isApproximatelyEqual(point.x, getX()))
            return false;

        if (point.x > getRight() || FloatUtils.isApproximatelyEqual(point.x, getRight()))
            return false;

        if (point.y < getY() || FloatUtils.isApproximatelyEqual(point.y, getY()))
            return false;

        if (point.y > getBottom() || FloatUtils.isApproximatelyEqual(point.y, getBottom()))
            return false;

        return true;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
