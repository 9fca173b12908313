/*
 * A drawable seating area that holds its label and an ordered list of SeatRow sections, and draws
 * by asking each row to draw itself.
 */
package unnamed;

import android.graphics.Canvas;

import java.util.ArrayList;

public class SeatArea extends SeatShape {

    private String label;
    private ArrayList<SeatRow> sections;

    public SeatArea(final float centerX, final float centerY,
                    final float width, final float height,
                    int shape,
                    String id, String label) {

        super(centerX, centerY, width, height, shape, id);

        this.label          = label;
    }

    public String getLabel() {
        return label;
    }

    //region Sections

    public void setSections(ArrayList<SeatRow> sections) {
        this.sections = sections;
    }

    public ArrayList<SeatRow> getSections() {

        // Later calls return the same lazily created list, so rows added to it are kept.
        if(sections == null) {
            // If no sections were set, an empty list is provided.
            sections = new ArrayList<>();
        }

        return sections;
    }
    //endregion

    @Override
    public void draw(Canvas canvas) {

        // Rows draw in list order, so later rows paint over earlier ones where they overlap.
        for (SeatRow row : getSections()){

            row.draw(canvas);
        }
    }
}
