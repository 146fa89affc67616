/*
 * Carries the buy-or-wait advice of a search, its confidence and the points of the price graph.
 * Gson fills these from the "prediction", "confidence" and "chartDetails" keys, and
 * FlightPriceForecastActivity reads them through the IFlightPricePrediction interface.
 * PredictionType ties each advice value to the string, color and drawable resources it is shown
 * with. isValidForDisplay rejects a missing prediction or one whose advice is null. Across a
 * Parcel, the reading constructor must follow writeToParcel field by field.
 */
package com.pelratra.android.streamingsearch.model.flight;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.streamingsearch.results.list.flight.FlightPriceForecastActivity;
import com.pelratra.android.swoodoo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The price prediction of a completed flight search: whether prices are expected to rise or
 * fall, how sure the prediction is, and the forecast graph.
 */
public class FlightPricePrediction implements FlightPriceForecastActivity.IFlightPricePrediction {

    /**
     * The advice of a prediction, with the texts, colors and icon it is shown with.
     */
    public enum PredictionType {
        /**
         * Gson maps the JSON text BUY to this constant. A value that matches neither constant
         * leaves the field null.
         */
        @SerializedName("BUY")
        BUY(R.string.FLIGHT_PRICE_PREDICTION_ADVICE_BUY, R.string.FLIGHT_PRICE_PREDICTION_EXPLANATION_BUY,
                R.color.flight_price_prediction_buy, R.color.flight_price_prediction_buy_graph,
                R.color.flight_price_prediction_buy_gradient, R.drawable.ic_price_prediction_buy),
        @SerializedName("WAIT")
        WAIT(R.string.FLIGHT_PRICE_PREDICTION_ADVICE_WAIT, R.string.FLIGHT_PRICE_PREDICTION_EXPLANATION_WAIT,
                R.color.flight_price_prediction_wait, R.color.flight_price_prediction_wait_graph,
                R.color.flight_price_prediction_wait_gradient, R.drawable.ic_price_prediction_wait);

        /**
         * Each field is an Android resource reference, not the text, color or drawable itself, so
         * it must be resolved through resources before use.
         */
        @StringRes
        private final int adviceId;
        @StringRes
        private final int explanationId;
        @ColorRes
        private final int textColorId;
        @ColorRes
        private final int graphColorId;
        @ColorRes
        private final int gradientColorId;
        @DrawableRes
        private final int iconId;

        /**
         * Arguments come in this order: advice text, explanation text, text color, graph color,
         * gradient color, icon.
         */
        PredictionType(int adviceId, int explanationId, int textColorId, int graphColorId, int gradientColorId, int iconId) {
            this.adviceId = adviceId;
            this.explanationId = explanationId;
            this.textColorId = textColorId;
            this.graphColorId = graphColorId;
            this.gradientColorId = gradientColorId;
            this.iconId = iconId;
        }

        public int getAdviceId() {
            return adviceId;
        }

        public int getExplanationId() {
            return explanationId;
        }

        public int getTextColorId() {
            return textColorId;
        }

        public int getGraphColorId() {
            return graphColorId;
        }

        public int getGradientColorId() {
            return gradientColorId;
        }

        public int getIconId() {
            return iconId;
        }
    }

    @SerializedName("prediction")
    private final PredictionType predictionType;

    /**
     * Stays 0 when the JSON omits the key, so a missing confidence reads the same as a confidence
     * of 0.
     */
    @SerializedName("confidence")
    private final int predictionConfidence;

    /**
     * Null when the key is absent. getChartDataList hides that from callers.
     */
    @SerializedName("chartDetails")
    private final List<FlightPriceForecastChartData> chartDataList;

    /**
     * Gson can create the object through this constructor and then set the final fields by
     * reflection. The values here are what absent keys leave behind.
     */
    private FlightPricePrediction() {
        predictionType = null;
        predictionConfidence = 0;
        chartDataList = null;
    }

    /**
     * Reads in the order writeToParcel writes: advice, confidence, chart points. A null list
     * written by writeTypedList comes back null.
     */
    private FlightPricePrediction(Parcel in) {
        predictionType = ParcelUtils.readEnum(in, PredictionType.class);
        predictionConfidence = in.readInt();
        chartDataList = in.createTypedArrayList(FlightPriceForecastChartData.CREATOR);
    }

    /**
     * Only a prediction that gives advice is shown.
     */
    public static boolean isValidForDisplay(FlightPricePrediction prediction) {
        // Covers both a null object and a prediction whose advice was missing or matched no
        // constant.
        return prediction != null && prediction.predictionType != null;
    }

    @Override
    public PredictionType getPredictionType() {
        return predictionType;
    }

    @Override
    public int getPredictionConfidence() {
        return predictionConfidence;
    }

    @Override
    public List<FlightPriceForecastChartData> getChartDataList() {
        // Builds a new empty list on each call when there are no points, so adding to the returned
        // list changes nothing stored.
        return chartDataList == null ? new ArrayList<>() : chartDataList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor. writeEnum here pairs with
        // ParcelUtils.readEnum there.
        ParcelUtils.writeEnum(dest, predictionType);
        dest.writeInt(predictionConfidence);
        dest.writeTypedList(chartDataList);
    }

    public static final Creator<FlightPricePrediction> CREATOR = new Creator<FlightPricePrediction>() {
        @Override
        public FlightPricePrediction createFromParcel(Parcel in) {
            return new FlightPricePrediction(in);
        }

        @Override
        public FlightPricePrediction[] newArray(int size) {
            return new FlightPricePrediction[size];
        }
    };
}
