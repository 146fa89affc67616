/*
 * Shows a hotel description cut to five lines with a more/less toggle, and hides itself when there
 * is no description. readModularResponse supplies the description (HTML converted to text),
 * reinitialize clears everything, and both end in updateUi. A global layout listener records the
 * view's height in the current state as expandedHeight or collapsedHeight, and when collapsing,
 * toggleExpanded uses the two heights to scroll the parent NestedScrollView back up by the height
 * removed. The context must be an Activity that contains that scroll view.
 */
package com.pelratra.android.streamingsearch.results.details.hotel;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.core.widget.TextViewCompat;

import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.core.util.ViewLayoutListener;
import com.pelratra.android.streamingsearch.model.hotel.modular.HotelModularResponse;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.events.PhotoGalleryTracking;

public class HotelDetailsOverviewView extends LinearLayout {

    private String description;

    /**
     * Whether the full description is shown; saved across recreation, unlike the two heights.
     */
    private boolean expanded;

    private Integer expandedHeight;

    private Integer collapsedHeight;

    public HotelDetailsOverviewView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.streamingsearch_hotels_details_overview_view_layout, this);

        setOrientation(VERTICAL);

        getViewTreeObserver().addOnGlobalLayoutListener(this::captureHeight);
    }

    /**
     * Runs on every layout pass and overwrites the height for the current state; each height stays
     * null until a layout has happened in that state.
     */
    private void captureHeight() {
        if (expanded) {
            expandedHeight = getHeight();
        } else {
            collapsedHeight = getHeight();
        }
    }

    private void onExpandToggleClicked(View it) {
        toggleExpanded();
    }

    /**
     * Hiding the toggle switches the description's bottom padding to the normal value, while
     * showing it switches to the contracted value.
     */
    private void hideExpandContractLayoutAndAdjust(View expandContract) {
        ViewGroup descriptionLayout = (ViewGroup) findViewById(R.id.hotel_detail_description_layout);
        descriptionLayout.setPadding(
                descriptionLayout.getPaddingLeft(),
                descriptionLayout.getPaddingTop(),
                descriptionLayout.getPaddingRight(),
                getResources().getDimensionPixelSize(R.dimen.hotelsearch_description_bottom_padding));

        expandContract.setVisibility(View.GONE);
    }

    /**
     * True only when the text has been laid out, has reached maxLines and its last visible line is
     * ellipsized. With maxLines 5 that means line index 4, and a null layout before the first
     * layout pass gives false.
     */
    private boolean isEllipsized(TextView body) {
        Layout layout = body.getLayout();
        return layout != null && layout.getLineCount() >= TextViewCompat.getMaxLines(body) && layout.getEllipsisCount(TextViewCompat.getMaxLines(body) - 1) > 0;
    }

    private void restoreParentScrollViewPosition() {

        // For example, an expanded height of 900 and a collapsed height of 400 scroll the parent
        // up by 500 pixels, which keeps the text below the description in place as the view
        // shrinks.
        int heightDiff = expandedHeight - collapsedHeight;

        NestedScrollView scrollView = ((Activity)getContext()).findViewById(R.id.hotel_summary_scrollview);
        scrollView.scrollTo(scrollView.getScrollX(), (scrollView.getScrollY() - heightDiff));
    }

    private void showExpandContractLayoutAndAdjust(View expandContract) {
        ViewGroup descriptionLayout = (ViewGroup) findViewById(R.id.hotel_detail_description_layout);
        descriptionLayout.setPadding(
                descriptionLayout.getPaddingLeft(),
                descriptionLayout.getPaddingTop(),
                descriptionLayout.getPaddingRight(),
                getResources().getDimensionPixelSize(R.dimen.hotelsearch_description_bottom_padding_contracted));

        expandContract.setVisibility(View.VISIBLE);
    }

    /**
     * The assignment inside the condition flips the state first, so tracking fires only on
     * expanding. The scroll correction runs only on collapsing, and only once both heights have
     * been captured.
     */
    private void toggleExpanded() {
        if ((expanded = !expanded)) {
            PhotoGalleryTracking.onExpandDescriptionClick();
        }

        if (!expanded && expandedHeight != null && collapsedHeight != null) {
            restoreParentScrollViewPosition();
        }
        updateUi();
    }

    private void updateUi() {
        if (StringUtils.hasText(description)) {
            TextView body = (TextView) findViewById(R.id.body);
            body.setText(description);
            // Collapsed text is capped at five lines; expanded text has no line limit.
            body.setMaxLines(expanded ? Integer.MAX_VALUE : 5);

            View expandContractLayout = findViewById(R.id.expandContractLayout);
            expandContractLayout.setOnClickListener(this::onExpandToggleClicked);

            TextView expand = (TextView) findViewById(R.id.expand);
            // When expanded, the toggle always shows with the "less" label. When collapsed,
            // whether a "more" toggle is needed can only be known after layout, so the choice
            // waits for a layout listener on the body.
            if (expanded) {
                showExpandContractLayoutAndAdjust(expandContractLayout);
                expand.setText(R.string.HOTEL_DETAILS_LESS_BUTTON_SENTENCE_CASE);
            } else {
                body.getViewTreeObserver().addOnGlobalLayoutListener(new ViewLayoutListener<TextView>(body) {
                    @Override
                    protected void onLayout() {
                        if (isEllipsized(body)) {
                            showExpandContractLayoutAndAdjust(expandContractLayout);
                            expand.setText(R.string.HOTEL_DETAILS_MORE_BUTTON_SENTENCE_CASE);
                        } else {
                            hideExpandContractLayoutAndAdjust(expandContractLayout);
                        }
                    }
                });
            }
            // The view stays visible only while a description with text exists.
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof SavedState) {
            SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());

            description = savedState.description;
            expanded = savedState.expanded;

            // The saved visibility is applied first, but updateUi then sets visibility again from
            // whether the description has text.
            setVisibility(savedState.visibility);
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
     * An unsuccessful response keeps the previous description, yet the UI is still redrawn.
     */
    public void readModularResponse(HotelModularResponse response) {
        if (response != null && response.isSuccessful()) {
            description = String.valueOf(StringUtils.fromHtml(response.getOverview().getDescription()));
        }
        updateUi();
    }

    /**
     * Clears the description, expansion and both heights, which hides the view until new data
     * arrives.
     */
    public void reinitialize() {
        description = null;
        expanded = false;
        expandedHeight = null;
        collapsedHeight = null;

        updateUi();
    }

    /**
     * Writes and reads its three values in the same order; the visibility is read from the view
     * when the snapshot is taken.
     */
    private static class SavedState extends View.BaseSavedState {
        private final String description;

        private final boolean expanded;

        private final int visibility;

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(description);
            ParcelUtils.writeBoolean(dest, expanded);
            dest.writeInt(visibility);
        }

        private SavedState(Parcelable superState, HotelDetailsOverviewView view) {
            super(superState);

            this.description = view.description;
            this.expanded = view.expanded;
            this.visibility = view.getVisibility();
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        private SavedState(Parcel source) {
            super(source);
            description = source.readString();
            expanded = ParcelUtils.readBoolean(source);
            visibility = source.readInt();
        }
    }

}
