/*
 * Shows one past search as an icon, a locations line and a dates line. It routes gestures to the
 * hosting activity: a tap relaunches the search and a long press asks to delete it.
 */
package com.pelratra.android.account.history.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.account.history.AccountHistoryActivity;
import com.pelratra.android.account.history.model.AccountHistorySearchBase;
import com.pelratra.android.adapter.Bindable;
import com.pelratra.android.swoodoo.R;

public class SearchItemViewHolder extends RecyclerView.ViewHolder implements Bindable<AccountHistorySearchBase> {

    private final ImageView icon;
    private final TextView locations;
    private final TextView dates;

    public SearchItemViewHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.icon);
        locations = itemView.findViewById(com.pelratra.android.swoodoo.R.id.locations);
        dates = itemView.findViewById(com.pelratra.android.swoodoo.R.id.dates);

    }

    @Override
    public void bindTo(AccountHistorySearchBase accountHistorySearchBase) {

        // The context must be an AccountHistoryActivity, since it both formats the location and
        // date text and receives the gesture callbacks.
        AccountHistoryActivity accountHistoryActivity = (AccountHistoryActivity) itemView.getContext();

        icon.setImageResource(accountHistorySearchBase.getIconDrawableId());
        locations.setText(accountHistorySearchBase.getLocationsText(accountHistoryActivity));
        dates.setText((accountHistorySearchBase.getDatesText(accountHistoryActivity)));
        // The tapped view is passed along with the search, whereas click rows pass only their
        // item.
        itemView.setOnClickListener(v -> accountHistoryActivity.launchSearch(accountHistorySearchBase, v));
        itemView.setOnLongClickListener(v -> accountHistoryActivity.deleteSearch(accountHistorySearchBase));

    }
}
