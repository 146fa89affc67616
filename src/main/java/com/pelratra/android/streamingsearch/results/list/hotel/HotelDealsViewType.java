/*
 * Supplies the list item for Placeholder entries: a deals teaser card whose tap opens
 * HotelDealsDialog on the hosting NavigationDrawerActivity. When its view holder is created, it
 * wires the click and, if the stay-renaming feature flag is on, replaces the layout's title and
 * subtitle texts with the private-deals wording.
 */
package com.pelratra.android.streamingsearch.results.list.hotel;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.adapter.BaseItemDelegate;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.hotels.filters.viewmodel.Placeholder;
import com.pelratra.android.swoodoo.R;

import org.koin.java.KoinJavaComponent;

public final class HotelDealsViewType extends BaseItemDelegate<Placeholder> {

    private static final class DealsTeaserViewHolder extends RecyclerView.ViewHolder {

        @SuppressWarnings("unused")
        private void onCardClick(View v) {
            HotelDealsDialog.show(getActivity());
        }

        /**
         * Resolves the activity from the item view's context, because HotelDealsDialog.show queues
         * its work on a NavigationDrawerActivity.
         */
        private NavigationDrawerActivity getActivity() {
            return ContextUtils.castContextTo(itemView.getContext(), NavigationDrawerActivity.class);
        }

        private DealsTeaserViewHolder(View itemView) {
            super(itemView);

            // Only the cardContent view receives the click, not the whole item view.
            itemView.findViewById(R.id.cardContent).setOnClickListener(this::onCardClick);

            TextView title = itemView.findViewById(R.id.dealsTitle);
            // The null checks let layouts without these text views still work; when the flag is
            // off, the texts from the layout stay.
            if (title != null && KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Stay_Renaming()) {
                title.setText(R.string.PRIVATE_DEALS_TEASER_TITLE);
            }

            TextView subtitle = itemView.findViewById(R.id.dealsSubtitle);
            if (subtitle != null && KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Stay_Renaming()) {
                subtitle.setText(R.string.PRIVATE_DEALS_TEASER_SUBTITLE);
            }
        }
    }

    public HotelDealsViewType() {
        super(R.layout.streamingsearch_hotels_results_listitem_hotel_deals, Placeholder.class);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView) {
        return new DealsTeaserViewHolder(itemView);
    }

}
