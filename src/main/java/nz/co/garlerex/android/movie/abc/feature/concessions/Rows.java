/*
 * Row kinds of the concessions list, each built into a view holder by RowBuilder.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions;

public enum Rows{
    Header,
    SectionHeader,
    MultipleSelectionRow,
    SingleSelectionRow,
    CheckBoxRow,
    DeliverySeats,
    Footer,
    ConcessionRow,
    Comment,
}
