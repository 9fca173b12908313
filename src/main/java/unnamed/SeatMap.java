/*
 * Holds a seating layout: a background bitmap, a bounds rectangle, a scale factor and an ordered
 * list of seat areas. draw fills the bounds as a dark screen banner with a centred localized
 * label, then draws each area in insertion order. Seats can be found in two ways. findSeat matches
 * area type, row number and column index. findSeatAt narrows down by area, then row, then seat
 * containment. Background and scale are only stored and returned.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;

import nz.co.garlerex.android.movie.abc.R;

public class SeatMap {

    private Bitmap background;
    private RectF bounds;
    private float scale;
    private ArrayList<SeatArea> areas;

    public void setBackground(Bitmap background) { this.background = background; }
    public Bitmap getBackground() { return this.background; }

    public void setBounds(RectF bounds) { this.bounds = bounds; }
    public RectF getBounds() { return this.bounds; }

    public void setScale(float scale) { this.scale = scale; }
    public float getScale() { return scale; }

    public void draw(Context context, Canvas canvas) {
        // The screen label is drawn first, so any area overlapping the bounds is painted over it.
        drawScreenLabel(context, canvas);

        for(SeatArea area : getAreas()) {
            area.draw(canvas);
        }
    }

    /**
     * Needs setBounds to have been called, because bounds is used without a null check. A new
     * Paint is created on every call.
     */
    private void drawScreenLabel(Context context, Canvas canvas) {
        RectF bounds = getBounds();

        // Draw the screen background rectangle
        Paint screenBackgroundPaint = new Paint();
        screenBackgroundPaint.setColor(Color.DKGRAY);

        canvas.drawRect(bounds, screenBackgroundPaint);

        // Determine the text label position and size
        screenBackgroundPaint.setColor(Color.WHITE);

        // Text size is 70% of the banner height, so a 50-pixel banner gets size 35 and leaves 7.5
        // pixels above the text.
        final float textHeight = bounds.height() * 0.7f;
        final float textWidth = bounds.width();

        screenBackgroundPaint.setTextSize(textHeight);
        screenBackgroundPaint.setTextAlign(Paint.Align.CENTER);

        // Determine the actual text height
        String textName = context.getResources().getString(R.string.screen);

        Rect textBounds = new Rect();
        screenBackgroundPaint.getTextBounds(textName, 0, textName.length(), textBounds);

        // Finally, draw the text
        canvas.drawText(textName, (textWidth / 2) + bounds.left, bounds.top + Math.abs(textBounds.bottom - textBounds.top) + ((bounds.height() - textHeight) / 2), screenBackgroundPaint);
    }

    public void addArea(SeatArea area) {
        getAreas().add(area);
    }

    public ArrayList<SeatArea> getAreas() {
        // Created on first access, so getAreas never returns null and addArea works on a fresh
        // map.
        if(areas == null)
            areas = new ArrayList<>();

        return areas;
    }

    /**
     * Returns the first seat, in area, row and seat order, whose area type, row number and column
     * index all match. Returns null when no seat matches.
     */
    public Seat4 findSeat(SeatPosition position) {

        for (SeatArea area : getAreas()) {
            if (area.getType() != position.AreaNumber)
                continue;

            for (SeatRow row : area.getSections()) {
                if (row.getNumber() != position.RowIndex)
                    continue;

                for (Seat4 seat : row.getSeats()) {
                    if (seat.getColumnIndex() != position.ColumnIndex)
                        continue;

                    return seat;
                }
            }
        }

        return null;
    }

    public Seat4 findSeatAt(PointF point) {

        for (SeatArea area : getAreas()) {
            // Skipping areas and rows that do not contain the point avoids testing every seat.
            // Because MapItem's test excludes edges, a touch exactly on a seat border returns
            // null.
            if (!area.containsPoint(point))
                continue;

            for (SeatRow row : area.getSections()) {
                if (!row.containsPoint(point))
                    continue;

                for (Seat4 seat : row.getSeats()) {
                    if (!seat.containsPoint(point))
                        continue;

                    return seat;
                }
            }
        }

        return null;
    }
}
