/*
 * Signals that the order state was reset, with a flag for where navigation should go next.
 */
package nz.co.garlerex.android.movie.abc.eventbus.events;

public class OrderStateResetEvent {
    private final boolean shouldReturnToWizardEntryPoint;

    /**
     * When true, subscribers are asked to go back to the start of the wizard rather than stay
     * where they are.
     */
    public OrderStateResetEvent(boolean shouldReturnToWizardEntryPoint) {
        this.shouldReturnToWizardEntryPoint = shouldReturnToWizardEntryPoint;
    }

    public boolean isShouldReturnToWizardEntryPoint() {
        return shouldReturnToWizardEntryPoint;
    }
}
