/*
 * Shows a collapsible card that lists the flight segments needing government approval.
 * readDetailsResponse collects a trip-level message and one message per flagged segment, and
 * updateUi rebuilds one row per message, hiding the whole card whenever that list is empty.
 * Clicking the header, or the whole card when the inflated layout has no header, animates a toggle
 * of the expanded rows and the arrow. A styled attribute picks classic or revamp layouts for the
 * card and its rows, and the messages, expanded flag and that choice survive save and restore.
 */
package com.pelratra.android.streamingsearch.results.details.flight;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelratra.android.ResourceIds.Styleable;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.streamingsearch.model.flight.FlightDetailLeg;
import com.pelratra.android.streamingsearch.model.flight.FlightDetailSegment;
import com.pelratra.android.streamingsearch.model.flight.FlightDetailsResponse;
import com.pelratra.android.swoodoo.R;

import androidx.transition.TransitionManager;

import java.util.ArrayList;
import java.util.List;

public class GovernmentApprovalWarningLayout extends FrameLayout {

    private static class SavedState extends BaseSavedState {

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        private String tripWarningMessage;
        private List<String> segmentWarningMessages;
        private boolean expanded;
        private boolean isRevampEnabled;

        private SavedState(Parcelable superState, GovernmentApprovalWarningLayout layout) {
            super(superState);
            tripWarningMessage = layout.tripWarningMessage;
            segmentWarningMessages = layout.segmentWarningMessages;
            expanded = layout.expanded;
            isRevampEnabled = layout.isRevampEnabled;
        }

        /**
         * Reads keep the same order as writeToParcel: message, list, expanded, revamp flag.
         */
        private SavedState(Parcel in) {
            super(in);
            tripWarningMessage = in.readString();
            segmentWarningMessages = in.createStringArrayList();
            expanded = ParcelUtils.readBoolean(in);
            isRevampEnabled = ParcelUtils.readBoolean(in);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(tripWarningMessage);
            out.writeStringList(segmentWarningMessages);
            ParcelUtils.writeBoolean(out, expanded);
            ParcelUtils.writeBoolean(out, isRevampEnabled);
        }
    }

    //rotation for the arrow.
    private static final float ROTATION_UP = 180F;
    private static final float ROTATION_DOWN = 0F;

    private final TextView warningMessage;
    private final ViewGroup expandedGovernmentApproval;
    private final View expandCollapseArrow;

    private String tripWarningMessage;
    private List<String> segmentWarningMessages;

    private boolean expanded;
    private boolean isRevampEnabled;

    public GovernmentApprovalWarningLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array =
                context.obtainStyledAttributes(attrs, Styleable.GovernmentApprovalWarningLayout);
        // The flag picks the revamp layout for both the container and every row, and defaults to
        // the classic one.
        isRevampEnabled = array.getBoolean(R.styleable.GovernmentApprovalWarningLayout_gawRevampEnabled, false);
        array.recycle();

        int content = isRevampEnabled
                ? R.layout.streamingsearch_flights_details_government_approval_warning_revamp
                : R.layout.streamingsearch_flights_details_government_approval_warning;

        // Attaching the inflated content to this view lets the findViewById calls below find its
        // children.
        inflate(context, content, this);

        this.warningMessage = findViewById(R.id.warningMessage);
        this.expandedGovernmentApproval = findViewById(R.id.expandedGovernmentApproval);
        this.expandCollapseArrow = findViewById(R.id.expanderCollapser);

        // Starts empty; updateUi is not called here, so the card keeps the layout's visibility
        // until readDetailsResponse or showError runs.
        this.segmentWarningMessages = new ArrayList<>();
        this.expanded = false;

        // With a header view only the header toggles; otherwise the whole card takes the click.
        View headerView = this.findViewById(com.pelratra.android.swoodoo.R.id.header);
        if (headerView != null) {
            headerView.setOnClickListener(this::onHeaderClick);
        } else {
            setOnClickListener(this::onLayoutClick);
        }
        setClipToOutline(true);
    }

    private void addWarning(ViewGroup expandedGovernmentApproval, String message) {
        int content = isRevampEnabled
                ? R.layout.streamingsearch_flights_details_government_approval_warning_row_revamp
                : R.layout.streamingsearch_flights_details_government_approval_warning_row;

        // Inflated with attachToRoot false so the row gets the parent's layout params, then added
        // explicitly; the row layout's root must be a TextView for the cast.
        TextView row = (TextView) LayoutInflater.from(getContext())
                .inflate(content, expandedGovernmentApproval, false);
        row.setText(message);
        expandedGovernmentApproval.addView(row);
    }

    private void onHeaderClick(View v) {
        // The transition starts before the state change so it animates the visibility changes made
        // by updateUi.
        TransitionManager.beginDelayedTransition(this, new FlightDetailsTransition());
        setExpanded(!expanded);
        updateUi();
    }

    private void onLayoutClick(View v) {
        TransitionManager.beginDelayedTransition(this, new FlightDetailsTransition());
        setExpanded(!expanded);
        updateUi();
    }

    private void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // The arrow turns 180 degrees while expanded and back to 0 when collapsed.
        this.expandCollapseArrow.setRotation(expanded ? ROTATION_UP : ROTATION_DOWN);
    }

    private void updateUi() {
        if (!segmentWarningMessages.isEmpty()) {
            warningMessage.setText(tripWarningMessage);

            // Rows are cleared and rebuilt on every render, so toggling or a second response never
            // duplicates them.
            expandedGovernmentApproval.removeAllViews();
            for (String segmentMessage : segmentWarningMessages) {
                addWarning(expandedGovernmentApproval, segmentMessage);
            }

            expandedGovernmentApproval.setVisibility(expanded ? VISIBLE : GONE);
            // The divider is optional, and when present it follows the expanded state.
            View divider = findViewById(R.id.divider);
            if (divider != null) {
                divider.setVisibility(expanded ? VISIBLE : GONE);
            }

            setVisibility(VISIBLE);

        } else {
            setVisibility(GONE);
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof SavedState) {
            SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            tripWarningMessage = savedState.tripWarningMessage;
            segmentWarningMessages = savedState.segmentWarningMessages;
            // Uses setExpanded rather than the field so the arrow rotation is restored too; the
            // restored revamp flag only affects rows added from now on, since the card was already
            // inflated in the constructor.
            setExpanded(savedState.expanded);
            isRevampEnabled = savedState.isRevampEnabled;
            updateUi();
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState, this);
    }

    /**
     * When the response does not require approval nothing is changed, so the card keeps an earlier
     * response's rows or stays hidden; if it does but no segment is flagged, the list ends up
     * empty and the card hides.
     */
    public void readDetailsResponse(FlightDetailsResponse detailsResponse) {
        if (detailsResponse.requiresGovernmentApproval()) {
            this.tripWarningMessage = detailsResponse.getGovernmentApprovalWarning();
            this.segmentWarningMessages.clear();

            for (FlightDetailLeg detailLeg : detailsResponse.getLegs()) {
                for (FlightDetailSegment detailSegment : detailLeg.getSegments()) {
                    if (detailSegment.requiresGovernmentApproval()) {
                        this.segmentWarningMessages.add(detailSegment.getGovernmentApprovalMessage());
                    }
                }
            }
        }

        updateUi();
    }

    /**
     * Emptying the list makes updateUi hide the card.
     */
    public void showError() {
        this.segmentWarningMessages.clear();
        updateUi();
    }
}
