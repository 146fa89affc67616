/*
 * Shows one past car-rental search as a list row and reports taps on it. The constructor finds the
 * icon, pickup, arrow, drop-off and date views once and styles them. bindTo refills them from an
 * AccountHistoryCarSearch each time the recycled holder gets a new search. Drop-off text and the
 * arrow appear only for one-way searches. A tap logs a tracking event and passes the search to the
 * hosting SmartyActionListener.
 */
package com.pelratra.android.smarty.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.account.history.model.AccountHistoryCarSearch;
import com.pelratra.android.adapter.Bindable;
import com.pelratra.android.core.util.LocalizedStrings;
import com.pelratra.android.frontdoor.commands.FrontDoorSearchUtils;
import com.pelratra.android.smarty.SearchHistoryDateUtils;
import com.pelratra.android.smarty.SmartyActionListener;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.TrackingEvents2;

import java.time.LocalDate;

import org.koin.java.KoinJavaComponent;

public class CarSearchHistoryViewHolder extends RecyclerView.ViewHolder implements Bindable<AccountHistoryCarSearch> {

	private final ImageView icon;
	private final TextView pickupLocation;
	private final ImageView arrow;
	private final TextView dropoffLocation;
	private final TextView dates;

	public CarSearchHistoryViewHolder(View itemView) {
		super(itemView);
		icon = itemView.findViewById(R.id.search_history_icon);
		pickupLocation = itemView.findViewById(R.id.pickupLocation);
		arrow = itemView.findViewById(R.id.arrow);
		dropoffLocation =  itemView.findViewById(R.id.dropoffLocation);
		dates = itemView.findViewById(R.id.dates);
		decorateViews();
	}

	private void decorateViews() {
		FrontDoorSearchUtils.decorateSmartyIcon(icon);
		FrontDoorSearchUtils.decorateSmartyIcon(arrow);
		FrontDoorSearchUtils.decorateSmartyTextView(pickupLocation);
		FrontDoorSearchUtils.decorateSmartyTextView(dropoffLocation);
		FrontDoorSearchUtils.decorateSmartyTextView(dates);
	}

	private void onItemClick(AccountHistoryCarSearch carSearch, View view) {
		onCarSearchHistoryClick(carSearch);
	}

	/**
	 * Formats the pickup and drop-off dates as one range using the row's context.
	 */
	private String getDatesText(AccountHistoryCarSearch carSearch) {
		final LocalDate pickupDate = carSearch.getPickup().getDate();
		final LocalDate dropoffDate = carSearch.getDropoff().getDate();
		return SearchHistoryDateUtils.toSearchHistoryDateString(itemView.getContext(), pickupDate, dropoffDate);
	}

	/**
	 * Called only for one-way searches. An airport drop-off combines its display name with the
	 * airport code through NAME_AND_PARENTHETICAL_CODE; any other location returns its display
	 * name alone.
	 */
	private String getDropoffLocationText(AccountHistoryCarSearch carSearch) {
		final String dropoffTitle = carSearch.getDropoff().getLocation().getLocalizedDisplayName();
		if (carSearch.getDropoff().getLocation().isAirport()) {
			final LocalizedStrings localizedStrings = KoinJavaComponent.<LocalizedStrings>get(LocalizedStrings.class);
			return localizedStrings.getString(
					R.string.NAME_AND_PARENTHETICAL_CODE,
					dropoffTitle, carSearch.
							getDropoff().getLocation()
							.getAirportCode());
		}
		return dropoffTitle;
	}

	/**
	 * An airport at either end selects the airport icon, so an airport pickup with a city drop-off
	 * still shows it; otherwise the car icon is used.
	 */
	private static int getIconResource(AccountHistoryCarSearch carSearch) {
		final boolean isPickupAirport = carSearch.getPickup().getLocation().isAirport();
		// A round trip may have no drop-off location; the car then goes back to the pick-up place.
		final boolean isDropoffAirport = carSearch.getDropoff().getLocation() != null
				&& carSearch.getDropoff().getLocation().isAirport();
		if (isPickupAirport || isDropoffAirport) {
			return R.drawable.smarty_airport;
		} else {
			return R.drawable.smarty_car;
		}
	}

	/**
	 * Same rule as getDropoffLocationText, applied to the pickup location.
	 */
	private String getPickupLocationText(AccountHistoryCarSearch carSearch) {
		final String pickupTitle = carSearch.getPickup().getLocation().getLocalizedDisplayName();
		if (carSearch.getPickup().getLocation().isAirport()) {
			final LocalizedStrings localizedStrings = KoinJavaComponent.<LocalizedStrings>get(LocalizedStrings.class);
			return localizedStrings.getString(
					R.string.NAME_AND_PARENTHETICAL_CODE,
					pickupTitle, carSearch.
							getPickup().getLocation()
							.getAirportCode());
		}
		return pickupTitle;
	}

	/**
	 * The tracking event is logged first. The cast throws ClassCastException if the row's context
	 * does not implement SmartyActionListener.
	 */
	private void onCarSearchHistoryClick(AccountHistoryCarSearch carSearch) {
		TrackingEvents2.onCarSearchHistorySelected();
		((SmartyActionListener) itemView.getContext()).onSearchHistoryItemClicked(carSearch);
	}

	@Override
	public void bindTo(AccountHistoryCarSearch carSearch) {
		icon.setImageResource(getIconResource(carSearch));

		final String pickupLocationText = getPickupLocationText(carSearch);
		pickupLocation.setText(pickupLocationText);

		// Both branches set visibility, so a recycled row that last showed a one-way search does
		// not keep the arrow and drop-off visible for a round trip.
		if (carSearch.isOneWay()) {
			final String dropoffLocationText = getDropoffLocationText(carSearch);
			dropoffLocation.setText(dropoffLocationText);
			arrow.setVisibility(View.VISIBLE);
			dropoffLocation.setVisibility(View.VISIBLE);
		}
		else {
			arrow.setVisibility(View.GONE);
			dropoffLocation.setVisibility(View.GONE);
		}

		final String datesText = getDatesText(carSearch);
		dates.setText(datesText);

		// Replaced on every bind so the lambda captures the current search; otherwise a recycled
		// row would report the search it showed before.
		itemView.setOnClickListener(view -> onItemClick(carSearch, view));
	}
}
