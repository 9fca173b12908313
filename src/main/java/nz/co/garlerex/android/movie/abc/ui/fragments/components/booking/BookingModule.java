/*
 * Guice module for the booking screens. It registers NotDeliverableHelper and maps two view-model
 * interfaces to their implementations, so injecting an interface yields that class.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components.booking;

import com.google.inject.AbstractModule;

import nz.co.garlerex.android.movie.abc.ui.fragments.components.booking.utils.NotDeliverableHelper;

/**
 * Guice module for the booking components
 */
public class BookingModule extends AbstractModule {
	@Override
	protected void configure() {

		//Injections for the NotDeliverableHelper
		bind(NotDeliverableHelper.class);
		bind(OrderSummaryDetailsContract$ViewModel.class).to(OrderSummaryDetailViewModel.class);
		bind(OrderSummaryConcessionContract.ViewModel.class).to(OrderSummaryConcessionViewModel.class);
	}
}
