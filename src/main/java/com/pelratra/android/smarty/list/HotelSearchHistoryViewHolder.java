/*
 * Shows one past hotel search as a list row with a fixed hotel icon, a location line and a
 * check-in to check-out date range. A tap logs a tracking event and is then reported to the
 * hosting SmartyActionListener. Airport locations get their airport code added to the location
 * text. The views are found and styled once in the constructor, and bindTo refills them for each
 * search.
 */
package com.pelratra.android.smarty.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.account.history.model.AccountHistoryHotelSearch;
import com.pelratra.android.adapter.Bindable;
import com.pelratra.android.core.util.LocalizedStrings;
import com.pelratra.android.frontdoor.commands.FrontDoorSearchUtils;
import com.pelratra.android.smarty.SearchHistoryDateUtils;
import com.pelratra.android.smarty.SmartyActionListener;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.TrackingEvents2;

import org.koin.java.KoinJavaComponent;

public class HotelSearchHistoryViewHolder extends RecyclerView.ViewHolder implements Bindable<AccountHistoryHotelSearch> {

    private final ImageView icon;
    private final TextView location;
    private final TextView dates;

    public HotelSearchHistoryViewHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.search_history_icon);
        location = itemView.findViewById(R.id.location);
        dates = itemView.findViewById(R.id.search_history_dates);
        decorateViews(itemView);
    }

    private void decorateViews(View rootView) {
        FrontDoorSearchUtils.decorateSmartyIcon(icon);
        FrontDoorSearchUtils.decorateSmartyTextView(location);
        FrontDoorSearchUtils.decorateSmartyTextView(dates);
    }

    private void onItemClick(AccountHistoryHotelSearch hotelSearch, View view) {
        onHotelSearchHistoryClick(hotelSearch);
    }

    /**
     * Maps the search's smarty type to an icon. Cities and neighborhoods share the city icon; free
     * regions, addresses, landmarks and regions share the flag; all hotel chain, brand group,
     * brand and hotel types share the hotel icon. Any other type throws IllegalArgumentException.
     */
    private int getIconResource(AccountHistoryHotelSearch historyHotelSearch) {
        switch (historyHotelSearch.getSmartyType()) {
            case AIRPORT:
                return R.drawable.smarty_airport;
            case CITY:
            case NEIGHBORHOOD:
                return R.drawable.smarty_city;
            case COUNTRY:
                return R.drawable.smarty_country;
            case FREE_REGION:
            case ADDRESS:
            case LANDMARK:
            case REGION:
                return R.drawable.smarty_flag;
            case HOTEL_CHAIN:
            case HOTEL_BRAND_GROUP:
            case HOTEL_BRAND:
            case HOTEL:
                return R.drawable.smarty_hotel;
            default:
                throw new IllegalArgumentException("search history is of type " + historyHotelSearch.getLocation().getType() + " and there is no matching icon");
        }
    }

    /**
     * The cast requires the row's context to implement SmartyActionListener.
     */
    private void onHotelSearchHistoryClick(AccountHistoryHotelSearch hotelSearch) {
        TrackingEvents2.onHotelSearchHistorySelected();
        ((SmartyActionListener) itemView.getContext()).onSearchHistoryItemClicked(hotelSearch);
    }

    @Override
    public void bindTo(AccountHistoryHotelSearch hotelSearch) {
        final Context context = itemView.getContext();

        // Every row gets the hotel icon regardless of the location type.
        int resourceId = R.drawable.smarty_hotel;
        icon.setImageResource(resourceId);

        final String locationsText = hotelSearch.getLocationsText(itemView.getContext());

        // For an airport, the location text and airport code are combined through
        // NAME_AND_PARENTHETICAL_CODE; other locations use the text as it is.
        if (hotelSearch.getLocation().isAirport()) {
            final String airportCode = hotelSearch.getLocation().getAirportCode();
            final LocalizedStrings localizedStrings = KoinJavaComponent.<LocalizedStrings>get(LocalizedStrings.class);
            final String formattedLocation = localizedStrings.getString(R.string.NAME_AND_PARENTHETICAL_CODE, locationsText, airportCode);
            location.setText(formattedLocation);
        } else {
            location.setText(locationsText);
        }

        // Check-in and check-out dates are formatted as one range with the row's context.
        final String datesText = SearchHistoryDateUtils.toSearchHistoryDateString(context, hotelSearch.getCheckinDate(), hotelSearch.getCheckoutDate());
        dates.setText(datesText);

        // Replaced on each bind so a recycled row reports the search it now shows.
        itemView.setOnClickListener(view -> onItemClick(hotelSearch, view));
    }

}
