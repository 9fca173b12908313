/*
 * Subclasses have to implement draw. The constructor passes position, size, type and name to
 * MapItem unchanged.
 */
package unnamed;

import android.graphics.Canvas;

/**
 * A map item of the seat plan that draws itself onto the plan's canvas (areas and rows).
 */
public abstract class SeatShape extends MapItem {

    public SeatShape(float x, float y, float width, float height, int type, String name) {
        super(x, y, width, height, type, name);
    }

    public abstract void draw(Canvas canvas);
}
