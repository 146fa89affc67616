/*
 * Shows the explore origin airport with an edit control. The constructor inflates the layout into
 * this frame and keeps its two child views. updateUi sets the text and installs an edit click
 * handler that reports the click to ExploreTracker before running the given action.
 */
package com.pelratra.android.explore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelratra.android.core.functions.PendingAction;
import com.pelratra.android.swoodoo.R;

public class ExploreOriginDetailLayout extends FrameLayout {

    private final TextView originAirport;
    private final View edit;

    public ExploreOriginDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.explore_origin_detail_layout, this);
        originAirport = (TextView) findViewById(R.id.originAirport);
        edit = findViewById(R.id.edit);
    }

    /**
     * Each call replaces the previous listener, so only the latest action runs.
     */
    public void updateUi(String origin, PendingAction onOriginClickAction) {
        originAirport.setText(origin);
        edit.setOnClickListener(v -> {
            ExploreTracker.onEditOriginClicked();
            onOriginClickAction.call();
        });
    }

}
