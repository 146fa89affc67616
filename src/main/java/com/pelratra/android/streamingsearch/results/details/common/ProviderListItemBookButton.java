/*
 * Booking button view that, at construction, inflates one of three layouts, chosen by a feature
 * flag and a styled hotels attribute. configure later sets the label, the enabled state, the
 * background and text color, and a custom penalized drawable state. When the Provider_Deals_V2
 * flag is on, configure changes nothing, so the revamp layout keeps its inflated look.
 */
package com.pelratra.android.streamingsearch.results.details.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.pelratra.android.ResourceIds;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.swoodoo.R;

public class ProviderListItemBookButton extends LinearLayout {

    /**
     * The single custom state merged into the drawable state, so background selectors can match
     * state_penalized.
     */
    private static final int[] PENALIZED = {R.attr.state_penalized};

    private boolean isPenalized = false;

    private final TextView bookingButtonText;

    /**
     * Field initializers run after super() but before the rest of the constructor body, so the
     * flags are already available there.
     */
    final AppConfig featureFlags = org.koin.java.KoinJavaComponent.<AppConfig>get(AppConfig.class);

    public ProviderListItemBookButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.ProviderListItemBookButton);
        // The array is recycled right after reading.
        boolean isHotels = a.getBoolean(R.styleable.ProviderListItemBookButton_plibbHotels, false);
        a.recycle();

        // The V2 flag takes priority over the hotels attribute. The default layout is used only
        // when both are off.
        int layoutId = R.layout.streamingsearch_details_providers_book_button;
        if (featureFlags.Feature_Provider_Deals_V2()) {
            layoutId = R.layout.streamingsearch_details_providers_book_button_hotels_revamp;
        } else if (isHotels) {
            layoutId = R.layout.streamingsearch_details_providers_book_button_hotels;
        }

        View inflated = inflate(context, layoutId, ProviderListItemBookButton.this);
        bookingButtonText = inflated.findViewById(R.id.bookingButtonText);

        // The null check covers a chosen layout that has no bookingButtonText view.
        if (featureFlags.Feature_Whisky_Plus_Provider_Rows() && bookingButtonText != null) {
            bookingButtonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.font_size_small));
        }
    }

    private void applyDefaultTreatment(Context context) {
        updateBackgroundAndTextColor(context, R.drawable.provider_button_background, R.color.text_phoenix_button);
    }

    private void applyInvertedTreatment(Context context) {
        updateBackgroundAndTextColor(context, R.drawable.provider_button_background_inverted, R.color.gradientBaseColor);
    }

    private void updateBackgroundAndTextColor(Context context, int resDrawable, int resColor) {
        setBackground(context.getDrawable(resDrawable));
        bookingButtonText.setTextColor(ContextCompat.getColor(context, resColor));
    }

    /**
     * Shorthand for an enabled button that is neither penalized nor inverted.
     */
    public void configure(@StringRes int stringRes) {
        configure(stringRes, false, false, false);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Reserve one extra slot for the penalized state
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        // isPenalized is only read here, so a new value has no effect until refreshDrawableState
        // runs. configure calls it at its end for that reason.
        if (isPenalized) {
            mergeDrawableStates(drawableState, PENALIZED);
        }
        return drawableState;
    }

    public void configure(@StringRes int stringRes, boolean isPenalized, boolean isInverted, boolean isDisabled) {
        if (!featureFlags.Feature_Provider_Deals_V2()) {
            bookingButtonText.setText(stringRes);
            if (isDisabled) {
                // Disabled buttons are always the primary color
                this.isPenalized = false;
                updateBackgroundAndTextColor(getContext(), R.drawable.primary_button, R.color.text_phoenix_button);
                setEnabled(false);
            } else {
                setEnabled(true);
                this.isPenalized = isPenalized;
                if (isInverted) {
                    applyInvertedTreatment(getContext());
                } else {
                    applyDefaultTreatment(getContext());
                }
            }
            refreshDrawableState();
        }
    }

}
