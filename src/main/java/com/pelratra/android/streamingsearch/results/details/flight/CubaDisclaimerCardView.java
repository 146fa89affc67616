/*
 * Shows a travel-notice card for itineraries with a Cuba layover and hides it otherwise. The
 * constructor inflates the card, builds the notice text and wires the learn-more link to an
 * activity launch. configure stores the layover flag and applies visibility. The nested saved
 * state carries that flag across view recreation so restore can apply it again.
 */
package com.pelratra.android.streamingsearch.results.details.flight;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelratra.android.common.uicomponents.CubaDisclaimerDialogFragment;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.swoodoo.R;

public class CubaDisclaimerCardView extends FrameLayout {

    /**
     * Drives visibility: true shows the card, false sets it GONE so it takes no space. It starts
     * false, but visibility is only applied by configure or by restore.
     */
    private boolean cubaLayover;

    public CubaDisclaimerCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout.inflate(context, R.layout.streamingsearch_flights_details_cubadisclaimer, this);
        findViewById(R.id.learnMore).setOnClickListener(this::openLearnMore);

        TextView textView = (TextView) findViewById(R.id.cubaTravelNotice);
        String title = getResources().getString(R.string.CUBA_TRAVEL_NOTICE_TITLE);
        // The body format takes the title as its argument, so the title appears inside the body
        // text. The same title string is then passed as the substring to emphasise, so both must
        // come from these two resources.
        String body = getResources().getString(R.string.CUBA_TRAVEL_NOTICE_BODY, title);
        textView.setText(ViewUtils.makeSubstringBold(body, title));
    }

    private void openLearnMore(View v) {
        // Click handler for the learn-more link. The intent comes from the dialog fragment's
        // factory and is started from this view's context.
        Intent intent = CubaDisclaimerDialogFragment.createLearnMoreIntent(getResources());
        getContext().startActivity(intent);
    }

    private void updateUi() {
        setVisibility(cubaLayover ? VISIBLE : GONE);
    }

    public void configure(boolean cubaLayover) {
        this.cubaLayover = cubaLayover;
        updateUi();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof SavedState) {
            SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            // The flag is restored before updateUi so visibility matches the saved value without a
            // new configure call.
            cubaLayover = savedState.cubaLayover;
            updateUi();
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState, this);
    }

    private static class SavedState extends View.BaseSavedState {

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        private final boolean cubaLayover;

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // Written after the superclass state, so the Parcel constructor must read it back in
            // the same position.
            ParcelUtils.writeBoolean(out, cubaLayover);
        }

        private SavedState(Parcelable superState, CubaDisclaimerCardView cubaDisclaimerCardView) {
            super(superState);
            cubaLayover = cubaDisclaimerCardView.cubaLayover;
        }

        private SavedState(Parcel in) {
            super(in);
            cubaLayover = ParcelUtils.readBoolean(in);
        }
    }
}
