/*
 * Shows and hides the origin detail panel inside ExploreMapActivity. When the panel's update
 * action fires, it sends the user to the activity's airport search.
 */
package com.pelratra.android.explore;

import android.view.View;

import com.pelratra.android.explore.model.ExplorePlace;
import com.pelratra.android.swoodoo.R;

class OriginDetailPresenter {

    private ExploreOriginDetailLayout originDetailLayout;

    private ExploreMapActivity activity;

    /**
     * The layout is looked up once, so the activity's content view must already contain
     * originDetailLayout. If it does not, later calls fail on a null view.
     */
    OriginDetailPresenter(ExploreMapActivity activity) {
        this.activity = activity;
        this.originDetailLayout = (ExploreOriginDetailLayout) activity.findViewById(R.id.originDetailLayout);
    }

    private void onUpdateRequested() {
        activity.launchAirportSearch();
    }

    void hideOriginDetail() {
        originDetailLayout.setVisibility(View.GONE);
    }

    boolean isOriginDetailShown() {
        return originDetailLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Fills in the name before making the panel visible, and binds the update action to launching
     * the airport search.
     */
    void showOriginDetail(ExplorePlace origin) {
        originDetailLayout.updateUi(origin.getName(), this::onUpdateRequested);
        originDetailLayout.setVisibility(View.VISIBLE);
    }
}
