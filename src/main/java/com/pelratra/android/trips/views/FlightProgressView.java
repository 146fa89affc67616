/*
 * Draws a vertical flight-progress track: a fraction from 0 to 1 scales a progress line along the
 * track's measured height and moves an indicator to the same offset. setProgress stores the
 * fraction and shows the indicator and start point, and it draws at once only if the view already
 * has a measured height. onLayout redraws after every layout, so progress set before the first
 * layout still appears.
 */
package com.pelratra.android.trips.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelratra.android.swoodoo.R;

public class FlightProgressView extends RelativeLayout {

    private final View path;
    private final View progressLine;
    private final View progressIndicator;
    private final View progressStartPoint;

    private float progress;

    public FlightProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.trips_flight_progress_view, this);
        path = findViewById(R.id.line);
        progressLine = findViewById(R.id.lineProgress);
        progressIndicator = findViewById(R.id.progressIndicator);
        progressStartPoint = findViewById(R.id.progressStartPoint);
    }

    public void setProgress(float progress) {
        // Values above 1 are capped, so 1.3 becomes 1.
        this.progress = progress > 1.0f ? 1 : progress;
        if (getMeasuredHeight() > 0) {
            updateView();
        }
        progressIndicator.setVisibility(VISIBLE);
        progressStartPoint.setVisibility(VISIBLE);
    }

    private void updateView() {
        // The same pixel value serves as the line's Y scale factor and as the indicator's Y
        // position; a 200 px track at 0.25 gives 50 for both.
        float height = path.getMeasuredHeight() * progress;
        progressLine.setScaleY(height);
        progressIndicator.setY(height);
    }

    public void hideProgressIndicator() {
        progressIndicator.setVisibility(GONE);
        progressStartPoint.setVisibility(GONE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateView();
    }

}
