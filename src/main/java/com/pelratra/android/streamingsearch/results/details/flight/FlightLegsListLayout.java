package com.pelratra.android.streamingsearch.results.details.flight;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.pelratra.android.streamingsearch.model.flight.FlightDetailsResponse;
import com.pelratra.android.streamingsearch.model.flight.MergedFlightSearchResult;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest;

/**
 * The legs of a flight result, one leg container per leg, top to bottom in leg order. The leg
 * views are created at runtime; their ids are kept in the saved state so that the same views are
 * created again on restore and restore their own state.
 */
public class FlightLegsListLayout extends LinearLayout {

    public FlightLegsListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Replaces the leg views with one per leg of the result. A null result leaves the list empty.
     */
    public void configure(StreamingFlightSearchRequest request, MergedFlightSearchResult result) {
        removeAllViews();
        if (result != null) {
            for (int legIndex = 0; legIndex < result.getLegs().size(); legIndex++) {
                FlightLegContainerRevampView legView = addLegView(View.generateViewId());
                legView.configure(result, legIndex);
            }
        }
    }

    /**
     * Passes the details response to every leg view, each with its own leg number.
     */
    public void readDetailsResponse(FlightDetailsResponse response, boolean showCarryOnWarning) {
        for (int legnum = 0; legnum < getChildCount(); legnum++) {
            ((FlightLegContainer) getChildAt(legnum)).readDetailsResponse(response, legnum, showCarryOnWarning);
        }
    }

    private FlightLegContainerRevampView addLegView(int viewId) {
        FlightLegContainerRevampView legView = new FlightLegContainerRevampView(getContext());
        legView.setId(viewId);
        addView(legView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return legView;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return new SavedState(super.onSaveInstanceState(), this);
    }

    /**
     * The leg views are created again here, before the children restore, so each one finds its
     * own saved state under its old id.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof SavedState) {
            SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            removeAllViews();
            for (int legViewId : savedState.legViewIds) {
                addLegView(legViewId);
            }
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    private static class SavedState extends BaseSavedState {

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        private final int[] legViewIds;

        private SavedState(Parcelable superState, FlightLegsListLayout layout) {
            super(superState);
            legViewIds = new int[layout.getChildCount()];
            for (int i = 0; i < legViewIds.length; i++) {
                legViewIds[i] = layout.getChildAt(i).getId();
            }
        }

        private SavedState(Parcel source) {
            super(source);
            legViewIds = source.createIntArray();
        }

        @Override
        public void writeToParcel(Parcel destination, int flags) {
            super.writeToParcel(destination, flags);
            destination.writeIntArray(legViewIds);
        }
    }
}
