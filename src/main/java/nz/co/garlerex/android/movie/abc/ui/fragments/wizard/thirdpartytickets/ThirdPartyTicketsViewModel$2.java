package nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets;

import nz.co.garlerex.android.framework.service.responses.ValidateMemberTicketResponse;

import org.jdeferred.DoneCallback;

import unnamed.ErrorCode2;
import unnamed.TicketDetails;

class ThirdPartyTicketsViewModel$2 implements DoneCallback<ValidateMemberTicketResponse> {

    final ThirdPartyTicketsViewModel this$0;

    ThirdPartyTicketsViewModel$2(ThirdPartyTicketsViewModel viewModel) {
        this.this$0 = viewModel;
    }

    @Override
    public void onDone(final ValidateMemberTicketResponse response) {
        boolean successfulResponse = false;

        // Success needs both a zero Result and a non-null approvals list; an empty list would
        // still fail at get(0).
        if(response.Result == 0) {
            if(response.MemberTicketApprovals != null) {
                successfulResponse = true;
            }
        }

        if (successfulResponse) {
            final TicketDetails ticketDetails = new TicketDetails();
            // Only the first approval is used, even when Qty asked for several tickets.
            ticketDetails.Barcode = response.MemberTicketApprovals.get(0).CardNumber;
            ticketDetails.TicketTypeCode = response.MemberTicketApprovals.get(0).TicketTypeCode;
            ticketDetails.PriceCents = response.MemberTicketApprovals.get(0).ApprovedPriceInCents;
            ticketDetails.AltDescription = "ThirdPartyTicket";
            this.this$0.addTicket(ticketDetails);
            // The ticket is added before saving the card and resetting seats, so the reset sees
            // the new ticket.
            this.this$0.handleSuccessfulCardAttempt(response.MemberTicketApprovals.get(0).CardNumber, this.this$0.ticketTracker.getType().ThirdPartyMembershipName);
            this.this$0.entryFormVisible.set(Boolean.valueOf(false));
		} else {
            String cardMaxExceeded = String.valueOf(ErrorCode2.ThirdPartyMemberTicketNotApproved.getValue());

            // A not-approved extended code marks the card with the max exceeded message;
            // ExtendedResultCode may be null here.
            if (cardMaxExceeded.equals(response.ExtendedResultCode)) {
                this.this$0.currentCard.validationMessage.set("MAX EXCEEDED");
            }

            this.this$0.handleFailedCardAttempt();

            this.this$0.errorPresenter.showError(response.ErrorDescription);
		}

        // These restore steps run on both branches, undoing what submit disabled.
        this.this$0.loading.set(Boolean.valueOf(false));
        this.this$0.windowTouchEnableService.setWindowTouchEnabled(true);
        this.this$0.addedButtonEnabled.set(Boolean.valueOf(true));
    }
}
