/*
 * Two seating events, both about sofa seat selection.
 */
package unnamed;

public enum SeatingEvent {

    InsufficientToFillSofa,
    SelectedSofaNotAllowed,
}
