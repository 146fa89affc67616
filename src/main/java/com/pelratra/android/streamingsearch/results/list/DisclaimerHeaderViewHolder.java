/*
 * Shows a disclaimer header whose text is the model's string resource with the brand name
 * inserted. Tapping the row queues a ranking-criteria dialog on the hosting
 * NavigationDrawerActivity rather than showing it straight away.
 */
package com.pelratra.android.streamingsearch.results.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.adapter.Bindable;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.swoodoo.R;

public class DisclaimerHeaderViewHolder extends RecyclerView.ViewHolder implements Bindable<DisclaimerHeaderViewModel> {

    private final TextView headerText;

    public DisclaimerHeaderViewHolder(View itemView) {
        super(itemView);

        headerText = itemView.findViewById(R.id.header);
    }

    private void onHeaderClick(DisclaimerHeaderViewModel model, View v) {
        onRankingCriteriaClick(model);
    }

    private NavigationDrawerActivity getActivity() {
        // Requires the row's context to resolve to a NavigationDrawerActivity.
        return ContextUtils.castContextTo(itemView.getContext(), NavigationDrawerActivity.class);
    }

    private void onRankingCriteriaClick(final DisclaimerHeaderViewModel disclaimerHeaderModel) {
        final NavigationDrawerActivity activity = getActivity();
        // The dialog is queued as a pending action, so the activity decides when it runs. It is
        // shown through the support fragment manager under a fixed tag.
        activity.addPendingAction(() -> RankingCriteriaDialog.with(disclaimerHeaderModel)
                .show(activity.getSupportFragmentManager(), "StreamingSearchResultDisclaimerDialog.TAG"));
    }

    @Override
    public void bindTo(DisclaimerHeaderViewModel model) {
        // The listener is replaced on every bind, so a recycled row opens the dialog for the model
        // it currently shows.
        itemView.setOnClickListener((v) -> onHeaderClick(model, v));

        headerText.setText(itemView.getContext().getString(model.getHeaderResId(), itemView.getContext().getString(R.string.BRAND_NAME)));
    }

}
