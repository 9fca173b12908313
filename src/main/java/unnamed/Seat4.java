/*
 * Represents a drawable seat on the map, built on MapItem's rectangle with a label, a sub-label,
 * an occupied flag, a source ImageSeat and an optional icon. draw2 stretches the icon over the
 * seat's rectangle. For an occupied, labelled seat it then writes the label at the vertical
 * centre, choosing the highlight paint when the seat is highlighted. copy and clone build a new
 * Seat4 that shares the same seat object and paint instances and carries the highlighted flag. The
 * icon is not carried over.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class Seat4 extends MapItem {

    private String label;
    private String subLabel;
    private boolean occupied;
    private ImageSeat seat;
    private Drawable icon;
    private Paint textPaint;
    private Paint highlightPaint;
    private boolean highlighted;

    /**
     * Returns copy() without calling super.clone, so the class does not need to implement
     * Cloneable.
     */
    @Override
    public Object clone() {
        return copy();
    }

    public Seat4(float x, float y, float width, float height, int type, String name, String label, String subLabel, ImageSeat seat, boolean occupied, Paint textPaint, Paint highlightPaint) {
        super(x, y, width, height, type, name);

        this.label = label;
        this.subLabel = subLabel;
        this.seat = seat;
        this.occupied = occupied;
        this.textPaint = textPaint;
        this.highlightPaint = highlightPaint;
    }

    public String getLabel() {
        return label;
    }

    public String getSubLabel() {
        return subLabel;
    }

    public ImageSeat getSeat() {
        return seat;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    /**
     * Reads the column straight from the ImageSeat, so a seat built with a null ImageSeat throws
     * here, and so does findSeat.
     */
    public int getColumnIndex() {
        return seat.ColumnIndex;
    }

    public boolean isOccupied() {
        return occupied;
    }

    public void setOccupied(boolean occupied) {
        this.occupied = occupied;
    }

    public void draw2(Canvas canvas) {
        if (getIcon() != null) {
            getIcon().setBounds((int) getX(), (int) getY(), (int) getRight(), (int) getBottom());
            getIcon().draw(canvas);

            // The label appears only when an icon is set and the seat is occupied.
            if (label != null && isOccupied()) {
                // Measure the label to center it vertically
                Rect bounds = new Rect();
                textPaint.getTextBounds(label, 0, label.length(), bounds);
                // The y expression reduces to y + height/2, the vertical middle. Adding half the
                // text height moves the baseline down to centre the glyphs. With y 100, height 40
                // and text height 11, the middle is 120 and the integer half is 5, giving a
                // baseline of 125.
                canvas.drawText(label, getX() + (getWidth() / 2), getY() - ((getY() - getBottom()) / 2) + (bounds.height() / 2), (highlighted) ? highlightPaint : textPaint);
            }
        }
    }

    public Seat4 copy() {
        Seat4 newSeat = new Seat4(getX(), getY(), getWidth(), getHeight(), getType(), getName(), getLabel(), getSubLabel(), getSeat(), isOccupied(), textPaint, highlightPaint);
        // Highlighting is not a constructor argument, so it is copied separately here.
        newSeat.setHighlighted(isHighlighted());
        return newSeat;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }
}
