package nz.co.garlerex.android.movie.abc.models;

import unnamed.StringUtils;

/**
 *
 *  Model for a list sub header.
 *  Contains the header text value and sort order in the list.
 *
 */
public class ListSubHeader implements Comparable<ListSubHeader> {

    private String headerText;
    private int sortOrder;

    public ListSubHeader(String headerText, int sortOrder) {
        this.headerText = headerText;
        this.sortOrder = sortOrder;
    }

    public String getHeaderText() {
        return headerText;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    /**
     * A null header hashes like "" because equals treats null and empty headers as equal.
     */
    @Override
    public int hashCode() {
        // Only the headerText is used
        return (headerText != null) ? headerText.hashCode() : "".hashCode();
    }

    @Override
    public boolean equals(Object object) {
        boolean result = false;
        if (object == this) {
            result = true;
        } else if (object != null && object instanceof ListSubHeader) {
            ListSubHeader listSubHeader  = (ListSubHeader) object;
            // Null and empty headers count as equal. An empty header never equals a non-empty one.
            if (StringUtils.isEmpty(headerText)) {
                result = StringUtils.isEmpty(listSubHeader.headerText);
            } else if (!StringUtils.isEmpty(listSubHeader.headerText)) {
                result = headerText.equals(listSubHeader.headerText);
            }
        }
        return result;
    }

    /**
     * Orders by sortOrder first, then by header text. equals ignores sortOrder, so two equal
     * headers can still compare as non-zero.
     */
    @Override
    public int compareTo(ListSubHeader another) {
        if (sortOrder == another.sortOrder) {
            // The ordering is the same, so compare the headers
            return headerText.compareTo(another.headerText);
        } else {
            return sortOrder - another.sortOrder;
        }
    }
}
