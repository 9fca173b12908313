/*
 * Turns a Theatre layout into a SeatMap: a background Bitmap with row and area labels painted on
 * it, plus a tree of SeatArea, SeatRow and Seat4 frames carrying each seat's bounds, drawable and
 * label paint. Layout coordinates are a grid up to 100 units high, scaled by one seat width and
 * mirrored so that larger Left and column values land further left and Top counts up from the
 * bottom. render is the only entry point; it sets seatSpacing, rowLabelWidth and areaLabelWidth
 * first, and getSeatRect, getSeatX and getScreenRect read them later in the same call. Rendering
 * also rewrites seat statuses in the theatre data.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

import nz.co.garlerex.android.framework.model.seating.SeatDisplaySettings;
import nz.co.garlerex.android.framework.model.seating.Theatre;

public class SeatMapRenderer {


    /**
     * Layout source; render reads its areas, boundaries, screen extent and area categories.
     */
    private Theatre theatre;
    /**
     * Smallest cell width or height across all areas, set by computeSeatSize at the start of
     * render; it is the drawn seat size, the header height and the base for label text sizes.
     */
    private float seatSpacing;
    /**
     * Width of one row-label column: seatSpacing when row labels are enabled, otherwise 0, so
     * getSeatX and getScreenRect subtract nothing when labels are off.
     */
    private float rowLabelWidth = 0;
    /**
     * Area label band height: seatSpacing when area labels are enabled, otherwise 0, which makes
     * the area label text size 0.
     */
    private float areaLabelWidth;

    public SeatMapRenderer(Theatre theatre) {
        this.theatre = theatre;
    }

    /**
     * Builds the frames for every area, row and seat first, tightens them with fitAreaBounds, then
     * paints labels using those tightened frames, and finally lets the SeatMap draw the seats over
     * the labels.
     */
    public SeatMap render(Context context, SeatDisplaySettings settings, 
            SeatDrawableFactory drawableFactory, boolean isInSdMode) {
        
        SeatMap seatMap = new SeatMap();

        // The factory's seat width is shrunk by getScaledSeatSize when the whole layout would
        // exceed one million square pixels.
        float seatWidth = getScaledSeatSize(drawableFactory.getSeatWidth());

        seatSpacing = computeSeatSize(seatWidth);

        float padding = 10;

        float headerHeight = seatSpacing + padding;

        // Layout units times seatWidth, plus a header one seat high and padding above and below;
        // for example 80 units at 10 px gives 800 + 20 + 20 = 840.
        float height = (getLayoutHeight() * seatWidth) + headerHeight + 2 * padding;
        float width = (getLayoutWidth() * seatWidth) + 2 * padding;

        // Layout left edge in pixels; later added back so the mirrored x positions line up with
        // the padded bitmap.
        float layoutLeftEdge = getLeftEdge() * seatWidth;

        if (settings.RowLabelsEnabled) {
            rowLabelWidth = seatSpacing;
            // Adds one label column on each side of the map.
            width += rowLabelWidth * 2;
        } else {
            rowLabelWidth = 0;
        }

        if (settings.AreaLabelsEnabled) {
            areaLabelWidth = seatSpacing;
        } else {
            areaLabelWidth = 0;
        }

        // For seatSpacing 10 and width 600 the scale is 600 / 60 = 10; for width 50 it would be
        // below 1 and is raised to 1.
        seatMap.setScale(computeMinScale(seatSpacing, width));

        System.gc();
        // RGB_565 stores two bytes per pixel and no alpha, so a 1000×800 background takes about
        // 1.6 MB.
        Bitmap background = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(background);
        canvas.drawColor(settings.BackgroundColor);

        // The screen rectangle sits in the header band; mapBounds is that rectangle shortened by
        // the bottom padding.
        RectF screenBounds = getScreenRect(layoutLeftEdge, width, seatWidth, headerHeight, settings);
        RectF mapBounds = new RectF(screenBounds);
        mapBounds.bottom -= padding;
        seatMap.setBounds(mapBounds);

        Paint areaLabelPaint = new Paint();
        areaLabelPaint.setColor(settings.AreaLabelColor);
        areaLabelPaint.setTextAlign(Paint.Align.CENTER);
        // Text is half the band height, so disabled labels get a text size of 0.
        areaLabelPaint.setTextSize(areaLabelWidth * 0.5f);

        Paint rowLabelPaint = new Paint();
        rowLabelPaint.setColor(settings.RowLabelColor);
        rowLabelPaint.setTextSize(rowLabelWidth * 0.5f);

        Paint seatLabelPaint = new Paint();
        seatLabelPaint.setColor(settings.SeatLabelColor);
        seatLabelPaint.setTextAlign(Paint.Align.CENTER);
        seatLabelPaint.setTextSize(seatSpacing * 0.5f);

        Paint soldSeatLabelPaint = new Paint();
        soldSeatLabelPaint.setColor(settings.SoldSeatLabelColor);
        soldSeatLabelPaint.setTextAlign(Paint.Align.CENTER);
        soldSeatLabelPaint.setTextSize(seatSpacing * 0.5f);

        Paint reservedSeatLabelPaint = new Paint();
        reservedSeatLabelPaint.setColor(settings.ReservedSeatLabelColor);
        reservedSeatLabelPaint.setTextAlign(Paint.Align.CENTER);
        reservedSeatLabelPaint.setTextSize(seatSpacing * 0.5f);
        
        Paint companionSeatLabelPaint = new Paint();
        companionSeatLabelPaint.setColor(settings.CompanionSeatLabelColor);
        companionSeatLabelPaint.setTextAlign(Paint.Align.CENTER);
        companionSeatLabelPaint.setTextSize(seatSpacing * 0.5f);

        // full room
        for (SeatingArea area : theatre.Areas) {
            // In seat-delivery mode the area category's delivery flag decides; otherwise the area
            // is enabled only if seats remain to allocate.
            boolean isAreaEnabled = isAreaEnabled(area, isInSdMode);

            // full bounds
            float x = layoutLeftEdge + (width - (area.Left + area.Width) * seatWidth - padding);
            // Flips vertically: Top counts from the bottom, so Top 20 and Height 30 give (100 −
            // 50) × seatWidth below the header.
            float y = (100 - (area.Top + area.Height)) * seatWidth + padding + headerHeight;
            // One column's share of the area width in pixels; the next line does the same per row.
            float labeledSeatWidth = area.Width / area.ColumnCount * seatWidth;
            float labeledSeatHeight = area.Height / area.RowCount * seatWidth;
            float rev_height = area.Height * seatWidth;
            float rev_width = area.Width * seatWidth;

            SeatArea areaFrame = new SeatArea(
                    x,
                    y,
                    rev_width,
                    rev_height,
                    area.Number,
                    area.AreaCategoryCode,
                    area.Description
                    );

            ArrayList<SeatRow> rowFrames = new ArrayList<SeatRow>();
            
            // Rows without seats are skipped and produce no frame; the row index comes from the
            // first seat's position.
            for (SeatingSection section : area.Rows) {
                if (section.Seats.isEmpty())
                    continue;
                
                int rowIndex = section.Seats.get(0).Position.RowIndex;
                String physicalRowName = section.PhysicalName;
                
                // Row 0 sits at the bottom of the area: the frame's top is area bottom minus
                // (rowIndex + 1) row heights.
                SeatRow rowFrame = new SeatRow(
                        x,
                        y + rev_height - labeledSeatHeight * rowIndex - labeledSeatHeight,
                        rev_width,
                        labeledSeatHeight,
                        area.Number,
                        area.AreaCategoryCode,
                        physicalRowName,
                        rowIndex);
                
                ArrayList<Seat4> seatFrames = new ArrayList<Seat4>();

                for (SeatData seat : section.Seats) {
                    // May change seat.Status as a side effect, so the label switch below sees the
                    // adjusted status.
                    Drawable drawable = getSeatDrawable(isAreaEnabled, section, seat, drawableFactory, settings);

                    RectF seatBounds = getSeatRect(
                            seat,
                            rowFrame,
                            labeledSeatWidth,
                            labeledSeatHeight,
                            settings
                            );

                    // Bounds are truncated to whole pixels for the drawable.
                    drawable.setBounds((int) seatBounds.left, (int) seatBounds.top, (int) seatBounds.right, (int) seatBounds.bottom);
                    
                    String seatLabel = seat.Id;

                    boolean enabled = false;
                    Paint paint = seatLabelPaint;

                    // When seat numbers are off entirely, enabled stays false for every seat.
                    if (settings.SeatNumbersEnabled) {
                        switch (seat.Status) {
                            // Sold, broken and placeholder seats share the sold-seat paint and
                            // flag.
                            case Sold:
                            case Broken:
                            case Placeholder:
                                enabled = settings.SoldSeatNumbersEnabled;
                                paint = soldSeatLabelPaint;
                                break;
                            case Companion:
                                enabled = settings.CompanionSeatNumbersEnabled;
                                paint = companionSeatLabelPaint;
                            	break;
                            // Empty and reserved seats always show their number, using the normal
                            // paint.
                            case Empty:
                            case Reserved:
                                enabled = true;
                                paint = seatLabelPaint;
                                break;
                            // Every other status falls under the special-seat flag.
                            default:
                                enabled = settings.SpecialSeatNumbersEnabled;
                                paint = seatLabelPaint;
                                break;
                        }
                    }

                    ImageSeat imageSeat = new ImageSeat(
                            seat.Position,
                            area.AreaCategoryCode,
                            drawable
                            );

                    // The reserved paint is always passed alongside the status-based paint.
                    Seat4 seatFrame = new Seat4(
                            seatBounds.left,
                            seatBounds.top,
                            seatBounds.right - seatBounds.left,
                            seatBounds.bottom - seatBounds.top,
                            area.Number,
                            area.AreaCategoryCode,
                            seatLabel,
                            physicalRowName,
                            imageSeat,
                            enabled,
                            paint,
                            reservedSeatLabelPaint
                            );
                    
                    seatFrame.setIcon(drawable);
                    
                    seatFrames.add(seatFrame);
                }
                
                rowFrame.setSeats(seatFrames);
                
                rowFrames.add(rowFrame);
            }
            
            areaFrame.setSections(rowFrames);
            
            seatMap.addArea(areaFrame);
        }
        
        // Must run before labels are placed, because label positions and overlap checks use the
        // tightened area and row frames.
        fitAreaBounds(seatMap);
        
        
        
        // draw labels
        if (settings.RowLabelsEnabled || settings.AreaLabelsEnabled) {
        	// holds regions of the seat matrix that have already been drawn on for this label
        	ArrayList<RectF> drawnRegions = new ArrayList<RectF>();
        	
        	// drawnRegions is shared across all areas, so rows from different areas at the same
        	// height get at most one label on each side.
        	for (SeatArea area : seatMap.getAreas()) {
        		if (settings.AreaLabelsEnabled) {
        			String areaLabelText = area.getLabel();
        			Rect bounds = new Rect();
        			areaLabelPaint.getTextBounds(areaLabelText, 0, areaLabelText.length(), bounds);
        			
        			// Centers the label horizontally over the area, half a label band above its
        			// top edge.
        			float labelX = area.getX() + area.getWidth() / 2;
        			float labelY = area.getY() - areaLabelWidth / 2;

        			// A rectangle of the measured text size centered on the label point, used only
        			// for the overlap tests.
        			RectF labelFrame = new RectF(labelX - bounds.width() / 2f, labelY - bounds.height() / 2f, bounds.width() / 2f + labelX, bounds.height() / 2f + labelY);
        			
        			boolean overlappingOtherArea = overlapsOtherArea(area, seatMap.getAreas(), labelFrame);
        			// True when the label rectangle intersects the screen rectangle.
        			boolean outsideVisibleScreen = RectF.intersects(screenBounds, labelFrame);
        			
        			// The label is drawn only when it touches neither another area's frames nor
        			// the screen rectangle.
        			if (!overlappingOtherArea && !outsideVisibleScreen) {
        				// The baseline is pushed down by half the text height so the text is
        				// vertically centered on labelY.
        				canvas.drawText(areaLabelText, labelX, bounds.height() / 2 + labelY, areaLabelPaint);
        			}
        		}
        		
        		if (settings.RowLabelsEnabled) {
    				for (SeatRow row : area.getSections()) {
						// Rows with no seats or no physical name get no label.
						if (row.getSeats().size() == 0)
							continue;
						
						String rowLabelText = row.getLabel();
						
						if (rowLabelText == null)
							continue;
						
	        			Rect bounds = new Rect();
	        			rowLabelPaint.getTextBounds(rowLabelText, 0, rowLabelText.length(), bounds);
						
	        			// First, try drawing to the left of the row
	        			RectF labelMinXRegion = new RectF(0, row.getY(), rowLabelWidth, row.getY() + row.getHeight());
	        			// The left label occupies x from 0 to rowLabelWidth across the row's
	        			// height and is right-aligned against the map.
	        			if (!overlapsAnyRect(drawnRegions, labelMinXRegion)) {
	        				rowLabelPaint.setTextAlign(Paint.Align.RIGHT);
	        				
	        				canvas.drawText(rowLabelText, rowLabelWidth, row.getY() + row.getHeight() / 2 + bounds.height() / 2, rowLabelPaint);
	        				
	        				drawnRegions.add(labelMinXRegion);
	        			}
	        			
	        			// Then try drawing to the right of the row as well
	        			RectF labelMaxXRegion = new RectF(width - rowLabelWidth, row.getY(), width, row.getBottom());
	        			// The right label occupies the last rowLabelWidth pixels of the bitmap and
	        			// is left-aligned from there.
	        			if (!overlapsAnyRect(drawnRegions, labelMaxXRegion)) {
	        				rowLabelPaint.setTextAlign(Paint.Align.LEFT);
	        				
	        				canvas.drawText(rowLabelText, width - rowLabelWidth, row.getHeight() / 2 + row.getY() + bounds.height() / 2, rowLabelPaint);
	        				
	        				drawnRegions.add(labelMaxXRegion);
	        			}
					}
				}
        	}
		}
        
        // draw seat drawables directly to canvas
        seatMap.draw(context, canvas);
        
        // The bitmap is attached only after the labels and seats have been painted on it.
        seatMap.setBackground(background);
        return seatMap;
    }

    /**
     * Disabled areas force every seat to Unavailable. Otherwise, when companion seats aren't
     * supplied, a seat next to a special seat becomes Companion unless it is Reserved, Sold or
     * Special. Hidden companions are then turned into Sold.
     */
    private Drawable getSeatDrawable(boolean isAreaEnabled, SeatingSection section, SeatData seat, SeatDrawableFactory drawableFactory, SeatDisplaySettings settings) {
        Drawable drawable;

        if (!isAreaEnabled) {
            seat.Status = SeatStatus.Unavailable;
            drawable = drawableFactory.getDrawable(seat);
        } else {
            if (!settings.CompanionSeatSupplied) {
                if (isPartOfCompanionGroup(seat, section)) {
                    if (seat.Status != SeatStatus.Reserved
                            && seat.Status != SeatStatus.Sold
                            && seat.Status != SeatStatus.Special) {
                        seat.Status = SeatStatus.Companion;
                    }
                }
            }
            
            boolean isCompanionSeat = seat.Status == SeatStatus.Companion;
            
            // A reserved seat keeps its Reserved status but is drawn with the empty-seat drawable
            // for its style.
            if (seat.Status == SeatStatus.Reserved) {
                drawable = drawableFactory.getDrawable(SeatStatus.Empty, seat.SeatStyle);
            } else if (isCompanionSeat && !settings.ShowCompanionSeats) {
                seat.Status = SeatStatus.Sold;
                drawable = drawableFactory.getDrawable(seat);
            } else {
                drawable = drawableFactory.getDrawable(seat);
            }
        }

        return drawable;
    }

    /**
     * Stops at the first stored region that intersects; that counts as an overlap unless its top
     * or bottom is approximately equal to the new region's bottom.
     */
    private boolean overlapsAnyRect(ArrayList<RectF> rects, RectF region) {
        for (RectF rect : rects) {
            if (rect.intersects(region.left, region.top, region.right, region.bottom)) {
            	return !FloatUtils.isApproximatelyEqual(rect.top, region.bottom) &&
            			!FloatUtils.isApproximatelyEqual(rect.bottom, region.bottom);
            }
        }
        
        return false;
    }

    /**
     * Replaces each area and row frame with the tight bounding box of its seats. Each minimum
     * starts at the far edge (right or bottom) and each maximum at the near edge, so the first
     * seat sets both.
     */
    private void fitAreaBounds(SeatMap seatMap) {
        for (SeatArea area : seatMap.getAreas()) {
            float minX = area.getRight();
            float maxX = area.getX();
            float minY = area.getBottom();
            float maxY = area.getY();
            
            for (SeatRow row : area.getSections()) {
                float rowMinX = area.getRight();
                float rowMaxX = area.getX();
                float rowMinY = row.getBottom();
                float rowMaxY = row.getY();
                
                for (Seat4 seat : row.getSeats()) {
                    minX = (seat.getX() < minX) ? seat.getX() : minX;
                    maxX = (seat.getRight() > maxX) ? seat.getRight() : maxX;
                    minY = (seat.getY() < minY) ? seat.getY() : minY;
                    maxY = (seat.getBottom() > maxY) ? seat.getBottom() : maxY;
                    rowMinX = (seat.getX() < rowMinX) ? seat.getX() : rowMinX;
                    rowMaxX = (seat.getRight() > rowMaxX) ? seat.getRight() : rowMaxX;
                    rowMinY = (seat.getY() < rowMinY) ? seat.getY() : rowMinY;
                    rowMaxY = (seat.getBottom() > rowMaxY) ? seat.getBottom() : rowMaxY;
                }
                
                // Row frames take their new vertical extent from the seats, which can differ from
                // the cell height when seats are padded in getSeatRect.
                row.setY(rowMinY);
                row.setHeight(rowMaxY - rowMinY);
                row.setX(rowMinX);
                row.setWidth(rowMaxX - rowMinX);
            }
            
            area.setX(minX);
            area.setY(minY);
            area.setWidth(maxX - minX);
            area.setHeight(maxY - minY);
        }
    }

    /**
     * Tests only the four corners of the label rectangle against every other area and each of that
     * area's rows; the area itself is skipped by reference.
     */
    private boolean overlapsOtherArea(SeatArea area, ArrayList<SeatArea> areas, RectF bounds) {
        for (SeatArea testArea : areas) {
            if (testArea == area)
                continue;

            if (testArea.containsPoint(new PointF(bounds.left, bounds.top))
                    || testArea.containsPoint(new PointF(bounds.right, bounds.top))
                    || testArea.containsPoint(new PointF(bounds.left, bounds.bottom))
                    || testArea.containsPoint(new PointF(bounds.right, bounds.bottom))) {
                return true;
            }

            for (SeatRow row : testArea.getSections()) {
                if (row.containsPoint(new PointF(bounds.left, bounds.top))
                        || row.containsPoint(new PointF(bounds.right, bounds.top))
                        || row.containsPoint(new PointF(bounds.left, bounds.bottom))
                        || row.containsPoint(new PointF(bounds.right, bounds.bottom))) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Finds the seat in the row by equals; a seat not in the row returns false.
     */
    private boolean isPartOfCompanionGroup(SeatData seat, SeatingSection row) {
        boolean inCompanionGroup = false;

        int currentIndex = 0;

        for (; currentIndex < row.Seats.size(); ++currentIndex) {
            if (row.Seats.get(currentIndex).equals(seat))
                break;
        }

        // the seat is not part of this row
        if (currentIndex >= row.Seats.size()) {
            return inCompanionGroup;
        }

        // A special seat is never its own companion; only its immediate list neighbours are
        // considered, with the left neighbour checked first.
        if (seat.Status != SeatStatus.Special) {
            SeatData leftSeat = (currentIndex > 0) ? row.Seats.get(currentIndex - 1) : null;
            SeatData rightSeat = (currentIndex < row.Seats.size() - 1) ? row.Seats.get(currentIndex + 1) : null;
            
            // The neighbour must also be exactly one column away, so a gap in column numbering
            // breaks the pairing. If the seat lists its group members, the neighbour must be among
            // them.
            if (leftSeat != null && leftSeat.Status == SeatStatus.Special
                    && Math.abs(leftSeat.Position.ColumnIndex - seat.Position.ColumnIndex) == 1) {
                if (seat.SeatsInGroup != null) {
                    inCompanionGroup = containsPosition(leftSeat.Position, seat.SeatsInGroup);
                } else {
                    inCompanionGroup = true;
                }
            } else if (rightSeat != null && rightSeat.Status == SeatStatus.Special
                    && Math.abs(rightSeat.Position.ColumnIndex - seat.Position.ColumnIndex) == 1) {
                if (seat.SeatsInGroup != null) {
                    inCompanionGroup = containsPosition(rightSeat.Position, seat.SeatsInGroup);
                } else {
                    inCompanionGroup = true;
                }
            }
        }
        
        return inCompanionGroup;
    }

    /**
     * Null position or null list gives false; otherwise it is an equals search through the list.
     */
    private boolean containsPosition(SeatPosition position, ArrayList<SeatPosition> seatsInGroup) {
        if (position == null || seatsInGroup == null) {
            return false;
        }
        
        for (SeatPosition seatInGroup : seatsInGroup) {
            if (seatInGroup.equals(position)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts from a full cell at the seat's column and shrinks it to seatSpacing, keeping it
     * centered.
     */
    private RectF getSeatRect(SeatData seatData, SeatRow rowFrame, float seatWidth, float seatHeight, SeatDisplaySettings settings) {
        float left = getSeatX(rowFrame, seatData.Position, seatWidth, settings);
        float top = rowFrame.getY();
        float right = left + seatWidth;
        float bottom = top + seatHeight;

        // Only Normal seats are narrowed, so wider seats keep their whole cell width. A cell 30
        // wide with spacing 20 loses 5 px on each side.
        if (seatWidth > seatSpacing && seatData.SeatStyle == SeatStyle.Normal) {
            float paddingX = (seatWidth - seatSpacing) / 2;
            left += paddingX;
            right -= paddingX;
        }

        // Height is narrowed for every seat style.
        if (seatHeight > seatSpacing) {
            float paddingY = (seatHeight - seatSpacing) / 2;
            top += paddingY;
            bottom -= paddingY;
        }

        return new RectF(left, top, right, bottom);
    }

    /**
     * Figures out the seating area to pad around seats. This is useful to center double seats because they are much
     * larger than normal seats.
     * 
     * @param scale
     *            The original seat size
     * @return The seat size to scale all seats by. This is so that when plotting rectangles on the bitmap canvas, we
     *         have seats padded equally around so that individual seats are centered and double seats are drawn in
     *         their hotspot
     */
    private float computeSeatSize(float scale) {
        // -1 marks "not yet set", so the first area's cell size is always taken; with no areas the
        // result stays -1.
        float measuredSeatSize = -1;

        for (SeatingArea area : theatre.Areas) {
            // Area Width 50 with 25 columns at scale 10 gives a cell 20 wide; the smaller of width
            // and height across all areas wins.
            float tmpWidth = area.Width / area.ColumnCount * scale;
            float tmpHeight = area.Height / area.RowCount * scale;

            if (tmpWidth < measuredSeatSize || measuredSeatSize < 0) {
                measuredSeatSize = tmpWidth;
            }

            if (tmpHeight < measuredSeatSize || measuredSeatSize < 0) {
                measuredSeatSize = tmpHeight;
            }
        }

        return measuredSeatSize;
    }

    /**
     * Returns how many times the bitmap width fits six seat spacings, and never less than 1.
     */
    private float computeMinScale(float seatSpacing, float width) {
        float minScale = 6 * seatSpacing / width;
        minScale = 1f / minScale;

        return (minScale < 1f) ? 1f : minScale;
    }

    /**
     * Caps the layout at one million square pixels: a 100×80 layout at scale 20 gives 3,200,000,
     * so the new scale is sqrt(0.3125 × 400) ≈ 11.18.
     */
    private float getScaledSeatSize(float scale) {
        float seatScale = scale;
        float height = getLayoutHeight();
        float width = getLayoutWidth();
        float area = (height * width) * scale * scale;

        if (area > 1000000) {
            float newArea = 1000000;
            float mult = newArea / area;
            seatScale = (float) Math.sqrt(mult * scale * scale);
        }

        return seatScale;
    }

    /**
     * Mirrors the screen like the areas: its right edge is measured in from the bitmap's right
     * side by ScreenStart, and a row-label column is subtracted when labels are on.
     */
    private RectF getScreenRect(float layoutLeftEdge, float width, float seatWidth, float headerHeight, SeatDisplaySettings settings) {
        float padding = 10;
        float screenRight = (theatre.ScreenStart.floatValue() * seatWidth) + padding - layoutLeftEdge;
        float screenLeft;
        screenRight = width - screenRight;

        if (settings.RowLabelsEnabled) {
            screenRight -= rowLabelWidth;
        }

        // The left edge is ScreenWidth seat widths to the left of the right edge; the top is the
        // padding and the height is the whole header.
        screenLeft = screenRight - (theatre.ScreenWidth.floatValue() * seatWidth);

        return new RectF(screenLeft, padding, screenRight, padding + headerHeight);
    }

    /**
     * Column 0 is the rightmost cell: with row right 500, column 2 and cell 20, x = 500 − 40 − 20
     * = 440.
     */
    private float getSeatX(SeatRow rowFrame, SeatPosition position, float labeledSeatWidth, SeatDisplaySettings settings) {
        // seats are laid out from the right edge of the row
        float x = rowFrame.getRight() - position.ColumnIndex * labeledSeatWidth - labeledSeatWidth;

        if (settings.RowLabelsEnabled) {
            x -= rowLabelWidth;
        }

        return x;
    }

    /**
     * Spans from the leftmost of the boundary and screen start to the rightmost of the boundary
     * and screen end.
     */
    private float getLayoutWidth() {
        double left = Math.min(theatre.BoundaryLeft.doubleValue(), theatre.ScreenStart.doubleValue());

        return (float) (Math.max(theatre.BoundaryRight.doubleValue(), theatre.ScreenStart.doubleValue() + theatre.ScreenWidth.doubleValue()) - left);
    }

    /**
     * Height from the lowest area Top up to 100; with no areas it is 0.
     */
    private float getLayoutHeight() {
        float top = 100;

        for (SeatingArea area : theatre.Areas) {
            top = (area.Top < top) ? area.Top : top;
        }

        return 100 - top;
    }

    private float getLeftEdge() {
        return (float) Math.min(theatre.BoundaryLeft.doubleValue(), theatre.ScreenStart.doubleValue());
    }

    /**
     * First category whose code equals the area's code, or null when none matches.
     */
    private AreaSeatSelection findAreaCategory(SeatingArea areaFrame) {
        for (AreaSeatSelection areaCategory : theatre.AreaCategories) {
            if (areaFrame.AreaCategoryCode.equals(areaCategory.AreaCategoryCode)) {
                return areaCategory;
            }
        }

        return null;
    }

    /**
     * Areas without a matching category stay enabled.
     */
    private boolean isAreaEnabled(SeatingArea areaFrame, boolean showAllAreas) {
        // default to enabled
        boolean isEnabled = true;

        AreaSeatSelection areaCategory = findAreaCategory(areaFrame);

        if (areaCategory != null) {
            if (showAllAreas) {
                isEnabled = areaCategory.IsInSeatDeliveryEnabled;
            } else {
                isEnabled = areaCategory.SeatsToAllocate > 0;
            }
        }

        return isEnabled;
    }
}
