/*
 * Shows one past flight search as a list row and reports taps. Round-trip and one-way searches
 * fill separate origin, arrow and destination views from the first leg; multicity searches put all
 * legs into one text view instead. The date line is a single date for one-way searches and a range
 * from the first leg to the last leg otherwise. A tap logs a tracking event and hands the search
 * to the hosting SmartyActionListener.
 */
package com.pelratra.android.smarty.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.account.history.model.AccountHistoryFlightSearch;
import com.pelratra.android.adapter.Bindable;
import com.pelratra.android.frontdoor.commands.FrontDoorSearchUtils;
import com.pelratra.android.smarty.SearchHistoryDateUtils;
import com.pelratra.android.smarty.SmartyActionListener;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.TrackingEvents2;

public class FlightSearchHistoryViewHolder extends RecyclerView.ViewHolder implements Bindable<AccountHistoryFlightSearch> {

	private final TextView originAirportCodeView;
	private final ImageView arrowView;
	private final TextView destinationAirportCodeView;
	private final TextView multicityAirportsView;
	private final TextView datesView;

	public FlightSearchHistoryViewHolder(View itemView) {
		super(itemView);
		originAirportCodeView = itemView.findViewById(R.id.originAirportCode);
		arrowView = itemView.findViewById(R.id.arrow);
		destinationAirportCodeView =  itemView.findViewById(R.id.destinationAirportCode);
		multicityAirportsView = itemView.findViewById(R.id.multicityAirports);
		datesView = itemView.findViewById(R.id.dates);
		// Styling runs once per holder. The icon view is styled here but not kept in a field,
		// since bindTo never changes it.
		decorateViews(itemView);
	}

	private void decorateViews(View rootView) {
		final ImageView iconView = rootView.findViewById(R.id.searchHistoryIcon);
		FrontDoorSearchUtils.decorateSmartyIcon(iconView);
		FrontDoorSearchUtils.decorateSmartyIcon(arrowView);
		FrontDoorSearchUtils.decorateSmartyTextView(originAirportCodeView);
		FrontDoorSearchUtils.decorateSmartyTextView(destinationAirportCodeView);
		FrontDoorSearchUtils.decorateSmartyTextView(multicityAirportsView);
		FrontDoorSearchUtils.decorateSmartyTextView(datesView);
	}

	private void onItemClick(AccountHistoryFlightSearch flightSearch, View view) {
		onFlightSearchHistoryClick(flightSearch);
	}

	private void onFlightSearchHistoryClick(AccountHistoryFlightSearch flightSearch) {
		TrackingEvents2.onFlightSearchHistorySelected();
		((SmartyActionListener) itemView.getContext()).onSearchHistoryItemClicked(flightSearch);
	}

	@Override
	public void bindTo(AccountHistoryFlightSearch flightSearch) {
		// Each branch sets all four visibilities, so a recycled row that switches between the
		// two-airport and multicity layouts shows only one of them. A search that is none of the
		// three kinds keeps whatever the row showed before.
		if (flightSearch.isRoundTrip() || flightSearch.isOneWay()) {
			final String originAirportCode = flightSearch.getFirstLeg().getOriginSearchFormPrimary();
			originAirportCodeView.setText(originAirportCode);

			// The arrow drawable is chosen by the search object, not here.
			int arrowResourceId = flightSearch.getArrowResourceId();
			arrowView.setImageResource(arrowResourceId);

			final String destinationAirportCode = flightSearch.getFirstLeg().getDestinationSearchFormPrimary();
			destinationAirportCodeView.setText(destinationAirportCode);

			originAirportCodeView.setVisibility(View.VISIBLE);
			arrowView.setVisibility(View.VISIBLE);
			destinationAirportCodeView.setVisibility(View.VISIBLE);
			multicityAirportsView.setVisibility(View.GONE);
		}
		else if (flightSearch.isMulticity()) {
			final String legsText = flightSearch.getLocationsText(itemView.getContext());
			multicityAirportsView.setText(legsText);

			originAirportCodeView.setVisibility(View.GONE);
			arrowView.setVisibility(View.GONE);
			destinationAirportCodeView.setVisibility(View.GONE);
			multicityAirportsView.setVisibility(View.VISIBLE);
		}

		final String datesString;
		// A one-way search shows only the first leg's departure. Other searches, multicity
		// included, show a range from the first leg's departure to the last leg's; for example,
		// legs leaving on the 3rd and the 10th give a range from the 3rd to the 10th.
		if (flightSearch.isOneWay()) {
			datesString = SearchHistoryDateUtils.toSearchHistoryDateString(itemView.getContext(), flightSearch.getFirstLeg().getDepartureDate());
		} else {
			datesString = SearchHistoryDateUtils.toSearchHistoryDateString(itemView.getContext(),
					flightSearch.getFirstLeg().getDepartureDate(),
					flightSearch.getLastLeg().getDepartureDate());
		}
		datesView.setText(datesString);

		// Replaced on each bind so the lambda holds the currently bound search.
		itemView.setOnClickListener(view -> onItemClick(flightSearch, view));
	}

}
