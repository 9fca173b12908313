/*
 * Shows a logged-in loyalty member's saved wallet cards in a list and lets each one be deleted.
 * Card data comes from the data provider. When the provider has none, the service task manager is
 * asked to fetch it, and its progress arrives as notifications handled by the subscriber methods.
 * A Finished fetch or removal loops back into populateAdapterFromDataProvider, which re-reads the
 * provider. Login and logout events switch between the card list and a login prompt.
 */
package nz.co.garlerex.android.movie.abc.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.List;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.dataprovider.DataProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.data.NoDataAvailableException;
import nz.co.garlerex.android.movie.abc.db.loyalty.LoyaltyMemberStorage;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.eventbus.events.LoyaltyMemberLoggedInEvent;
import nz.co.garlerex.android.movie.abc.eventbus.events.LoyaltyMemberLoggedOutEvent;
import nz.co.garlerex.android.movie.abc.models.WalletCard;
import nz.co.garlerex.android.movie.abc.service.tasks.IServiceTaskManager;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.GetCardWalletNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.RemoveCardNotification;
import nz.co.garlerex.android.movie.abc.ui.services.IErrorPresenter;

import com.google.inject.Inject;
import com.squareup.otto.Subscribe;

public class CardWalletAdapter extends VistaAdapter<WalletCard, CardViewHolder> {
	/**
	 * The listeners are created before the constructor body runs, but they only keep a reference
	 * to this adapter, so they need no injected fields yet.
	 */
	private final View.OnClickListener deleteCardClickListener = new DeleteCardClickListener(this);

	@Inject
	IServiceTaskManager serviceTaskManager;

	@Inject
	private DataProvider dataProvider;

	@Inject
	private LoyaltyMemberStorage loyaltyMemberStorage;

	@Inject
	private IErrorPresenter mErrorPresenter;

	private final View.OnClickListener retryClickListener = new RetryClickListener(this);

	public CardWalletAdapter(Activity activityContext, ViewGroup parentViewGroup) {
		super(activityContext, parentViewGroup);
		// Injection must happen here, before any binding or event handling uses the injected
		// fields; until then they are null.
		Injection.getInjector().injectMembers(this);
	}

	@Override
	public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewTypeId) {
		LayoutInflater inflater = (LayoutInflater) getActivityContext().getSystemService(Context
			.LAYOUT_INFLATER_SERVICE);
		View layoutView = inflater.inflate(2131427561, parent, false);

		CardViewHolder viewHolder = new CardViewHolder(layoutView);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(CardViewHolder holder, int section) {
		holder.deleteCard.setOnClickListener(deleteCardClickListener);
		// The delete click listener looks the holder up from the button's tag.
		holder.deleteCard.setTag(holder);
		// The progress bar ends up invisible after binding, so a recycled holder does not keep a
		// spinner from an earlier delete click.
		holder.deleteCardProgress.setVisibility(View.VISIBLE);

		WalletCard card = getItem(section);

		holder.cardNumber.setText(card.getMaskedCardNumber());

		String expiry = card.getFormattedExpiry(getActivityContext());
		holder.expiry.setText(expiry);

		holder.deleteCardProgress.setVisibility(View.INVISIBLE);

		// DeleteCardClickListener reads this token from the holder to say which card to remove.
		holder.cardAccessToken = card.getAccessToken();
	}

	@Override
	public void populateAdapterFromDataProvider() {
		if (loyaltyMemberStorage.isMemberLoggedIn()) {
			List<WalletCard> data = null;
			try {
				// The provider either returns its cached list or throws NoDataAvailableException,
				// which leads to a fetch.
				data = dataProvider.getCardWalletData().getData();
				setUnfilteredData(data);
				setEmptyText(2131689892);
			} catch (NoDataAvailableException e) {
				// When the fetch finishes, onNewCards calls this method again and the cached data
				// is then found.
				retrieveNewData();
			}
		} else {
			showNotLoggedInToLoyalty();
		}
	}

	@Subscribe
	public void onNewCards(GetCardWalletNotification cardWalletNotification) {
		switch (cardWalletNotification.getState().state) {
			case FailedBadData:
			case FailedServerError:
				// Both failure messages get the retry listener, which calls retrieveNewData to
				// start another fetch.
				showServerErrorEmptyMessage(retryClickListener);
				break;
			case FailedNetworkError:
				showCheckNetworkEmptyMessage(retryClickListener);
				break;
			case Started:
			case Running:
				showLoadingView(2131689891);
				break;
			case Finished:
				populateAdapterFromDataProvider();
				break;
		}
	}

	@Subscribe
	public void onCardRemoved(RemoveCardNotification cardWalletNotification) {
		switch (cardWalletNotification.getState().state) {
			// Show an error when the card could not be removed.
			case FailedBadData:
			case FailedServerError:
			case FailedNetworkError:
				mErrorPresenter.showError(2131689602);
				notifyDataSetChangedAndShowOrHideEmptyViewContainer();
				break;
			case Finished:
				// Reloads from the provider so the list shows the wallet as it is after the
				// removal.
				populateAdapterFromDataProvider();
				break;
		}
	}

	@Subscribe
	public void onLoyaltyMemberLoggedOut(LoyaltyMemberLoggedOutEvent loggedOutEvent) {
		showNotLoggedInToLoyalty();
	}

	@Subscribe
	public void onLoyaltyMemberLoggedIn(LoyaltyMemberLoggedInEvent loggedInEvent) {
		populateAdapterFromDataProvider();
	}

	final void retrieveNewData() {
		serviceTaskManager.getCardWallet();
	}

	protected void showNotLoggedInToLoyalty() {
		View emptyView = setEmptyView(2131427560);
		if (emptyView != null) {
			Button txtLogin = (Button) emptyView.findViewById(R.id.btnLogin);

			if (txtLogin != null) {
				txtLogin.setOnClickListener(new ShowLoyaltyClickListener(CardWalletAdapter.this));
			}
		}

		// Clearing the data removes any cards that were loaded for a member who is no longer
		// logged in.
		setUnfilteredData(null);
	}
}
