/*
 * Shows one past package search as a list row: a fixed package icon, the origin code, the
 * destination name and a date line. Taps are logged and then passed to the hosting
 * SmartyActionListener. Views are found and styled once in the constructor and refilled by bindTo
 * for each search.
 */
package com.pelratra.android.smarty.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.adapter.Bindable;
import com.pelratra.android.frontdoor.commands.FrontDoorSearchUtils;
import com.pelratra.android.smarty.SearchHistoryDateUtils;
import com.pelratra.android.smarty.SmartyActionListener;
import com.pelratra.android.smarty.net.po.ApiPackageSearchHistory;
import com.pelratra.android.search.packages.model.PackageFlexDateStrategy;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.TrackingEvents2;

public class PackageSearchHistoryViewHolder extends RecyclerView.ViewHolder implements Bindable<ApiPackageSearchHistory> {

    private final ImageView icon;
    private final TextView originView;
    private final TextView destinationView;
    private final TextView dates;

    public PackageSearchHistoryViewHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.search_history_icon);
        originView = itemView.findViewById(R.id.originAirportCode);
        destinationView = itemView.findViewById(R.id.destination);
        dates = itemView.findViewById(R.id.search_history_dates);
        decorateViews(itemView);
    }

    private void decorateViews(View rootView) {
        FrontDoorSearchUtils.decorateSmartyIcon(icon);
        FrontDoorSearchUtils.decorateSmartyTextView(originView);
        FrontDoorSearchUtils.decorateSmartyTextView(destinationView);
        FrontDoorSearchUtils.decorateSmartyTextView(dates);
    }

    private void onItemClick(ApiPackageSearchHistory packageSearch, View view) {
        onSearchHistoryClick(packageSearch);
    }

    /**
     * The context must implement SmartyActionListener or the cast throws ClassCastException.
     */
    private void onSearchHistoryClick(ApiPackageSearchHistory searchHistory) {
        TrackingEvents2.onPackageSearchHistorySelected();
        ((SmartyActionListener) itemView.getContext()).onSearchHistoryItemClicked(searchHistory);
    }

    @Override
    public void bindTo(ApiPackageSearchHistory searchHistory) {
        final Context context = itemView.getContext();

        int resourceId = R.drawable.smarty_package;
        icon.setImageResource(resourceId);

        originView.setText(searchHistory.getOriginCode());

        final String destinationName = searchHistory.getDestination();
        destinationView.setText(destinationName);

        // The start-to-end range is always built; flexible dates add their description after it.
        final String searchHistoryDate = SearchHistoryDateUtils.toSearchHistoryDateString(context, searchHistory.getStartDate(), searchHistory.getEndDate());
        final PackageFlexDateStrategy dateParams = searchHistory.getDateParams();
        // Exact dates show only the range. Otherwise the range and the flex strategy's search-form
        // text are joined with the COMMA_SEPARATED string, so a flexible search shows the range
        // followed by its flexibility text.
        if (dateParams.isExact()) {
            dates.setText(searchHistoryDate);
        }
        else {
            final String flexParamText = dateParams.getSearchFormDisplayString(context);
            // Uses context.getString here, unlike the LocalizedStrings lookup in the other history
            // rows.
            final String completeDateText = context.getString(R.string.COMMA_SEPARATED, searchHistoryDate, flexParamText);
            dates.setText(completeDateText);
        }

        // Set on every bind so a recycled row reports the search it currently shows.
        itemView.setOnClickListener(view -> onItemClick(searchHistory, view));
    }
}
