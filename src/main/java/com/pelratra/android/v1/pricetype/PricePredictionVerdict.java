/*
 * Turns hotel price-prediction verdicts from three input forms into one of three constants: a
 * HotelVerdict, a raw name string or a PredictionVerdict enum. NEUTRAL is returned whenever the
 * input is null or matches nothing. Each constant holds optional string resource ids for the
 * results-page and details-page titles, plus a color resource id. NEUTRAL holds none of these, so
 * its title getters return null and its background falls back to brand_black. The title getters
 * fill the string's format argument with a confidence level or score taken from the prediction or
 * passed in directly.
 */
package com.pelratra.android.v1.pricetype;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.pelratra.android.search.hotels.model.HotelPricePrediction;
import com.pelratra.android.search.hotels.model.HotelVerdict;
import com.pelratra.android.search.iris.v1.hotels.model.response.PredictionVerdict;
import com.pelratra.android.swoodoo.R;

public enum PricePredictionVerdict {
    BUY(R.string.HOTEL_PRICE_PREDICTION_VERDICT_BOOK_NOW_HRP, R.string.HOTEL_PRICE_PREDICTION_VERDICT_BOOK_NOW_HDP, R.color.brand_green),
    NEUTRAL(null, null, null),
    WAIT(R.string.HOTEL_PRICE_PREDICTION_VERDICT_WAIT_HRP, R.string.HOTEL_PRICE_PREDICTION_VERDICT_WAIT_HDP, R.color.brand_yellow);

    private static final int DEFAULT_BACKGROUND_COLOR_RES_ID = R.color.brand_black;

    private final Integer backgroundColorResId;

    private final Integer detailsPageTitleResId;

    private final Integer resultsPageTitleResId;

    PricePredictionVerdict(Integer resultsPageTitle, Integer detailsPageTitle, Integer backgroundColor) {
        this.resultsPageTitleResId = resultsPageTitle;
        this.detailsPageTitleResId = detailsPageTitle;
        this.backgroundColorResId = backgroundColor;
    }

    /**
     * Names are compared ignoring case, so a verdict of "buy" or "Buy" gives BUY. A null
     * prediction gives NEUTRAL, and so does a null or unknown verdict string, because
     * equalsIgnoreCase returns false for null.
     */
    public static PricePredictionVerdict fromPrediction(HotelVerdict prediction) {
        if (prediction != null) {
            for (PricePredictionVerdict verdict : values()) {
                if (verdict.name().equalsIgnoreCase(prediction.getVerdict())) {
                    return verdict;
                }
            }
        }
        return NEUTRAL;
    }

    public static PricePredictionVerdict fromPredictionVerdictText(String text) {
        PricePredictionVerdict verdict;
        try {
            // Unlike fromPrediction, valueOf is case-sensitive. "buy" throws
            // IllegalArgumentException and null throws NullPointerException, and both are caught
            // to give NEUTRAL.
            verdict = PricePredictionVerdict.valueOf(text);
        } catch (Exception ex) {
            verdict = NEUTRAL;
        }
        return verdict;
    }

    public static PricePredictionVerdict fromPricePredictionVerdict(PredictionVerdict verdict) {
        if (verdict == null) {
            return NEUTRAL;
        }
        try {
            // Matching is by constant name, so any PredictionVerdict constant with no same-named
            // constant here maps to NEUTRAL.
            return PricePredictionVerdict.valueOf(verdict.name());
        } catch (Exception e) {
            return NEUTRAL;
        }
    }

    public int getBackgroundColor(Context context) {
        // Only NEUTRAL has a null color id, so it gets the default brand_black color.
        if (backgroundColorResId == null) {
            return ContextCompat.getColor(context, DEFAULT_BACKGROUND_COLOR_RES_ID);
        }
        return ContextCompat.getColor(context, backgroundColorResId);
    }

    public Integer getBackgroundColorResId() {
        return backgroundColorResId;
    }

    public CharSequence getDetailsPageTitle(Context context, HotelPricePrediction prediction) {
        // The prediction is dereferenced only when a title id exists, so NEUTRAL returns null even
        // if the prediction is null.
        if (detailsPageTitleResId == null) {
            return null;
        }
        return context.getString(detailsPageTitleResId, prediction.getConfidenceLevel());
    }

    public Integer getDetailsPageTitleResId() {
        return detailsPageTitleResId;
    }

    public CharSequence getResultsPageTitle(Context context, HotelPricePrediction prediction) {
        if (resultsPageTitleResId == null) {
            return null;
        }
        return context.getString(resultsPageTitleResId, prediction.getConfidenceLevel());
    }

    public Integer getResultsPageTitleResId() {
        return resultsPageTitleResId;
    }

    public CharSequence getDetailsPageTitle(Context context, int confidenceLevel) {
        if (detailsPageTitleResId == null) {
            return null;
        }
        return context.getString(detailsPageTitleResId, confidenceLevel);
    }

    public CharSequence getResultsPageTitle(Context context, HotelVerdict prediction) {
        if (resultsPageTitleResId == null) {
            return null;
        }
        // This overload formats with the verdict's score instead of a confidence level.
        return context.getString(resultsPageTitleResId, prediction.getScore());
    }


}
