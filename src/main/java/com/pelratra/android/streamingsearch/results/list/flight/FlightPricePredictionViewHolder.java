/*
 * Row holder for a price prediction. The prediction's type supplies the color, advice text and
 * icon resources, and tapping the row logs the tap and opens the forecast screen for that
 * prediction and search.
 */
package com.pelratra.android.streamingsearch.results.list.flight;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.appbase.tracking.PricePredictionTracker;
import com.pelratra.android.streamingsearch.model.flight.FlightPricePrediction;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.events.GroupTrackingLogger;

import org.koin.java.KoinJavaComponent;

public class FlightPricePredictionViewHolder extends RecyclerView.ViewHolder {
    private final TextView predictionAdvice;
    private final ImageView predictionIcon;

    FlightPricePredictionViewHolder(View itemView) {
        super(itemView);

        predictionAdvice = itemView.findViewById(R.id.prediction);
        predictionIcon = itemView.findViewById(R.id.predictionIcon);
    }

    /**
     * Each call replaces the click listener, so a recycled row always opens the forecast for the
     * prediction bound last.
     */
    public void bindTo(final FlightPricePrediction prediction, final StreamingFlightSearchRequest searchRequest, final String searchId) {
        final Context context = itemView.getContext();
        final FlightPricePrediction.PredictionType predictionType = prediction.getPredictionType();
        final int iconTintId = predictionType.getTextColorId();
        // The resolved color is applied only to the advice text, not to the icon image.
        final int iconTint = ContextCompat.getColor(context, iconTintId);
        predictionAdvice.setTextColor(iconTint);
        predictionAdvice.setText(predictionType.getAdviceId());
        final int drawableId = predictionType.getIconId();
        predictionIcon.setImageResource(drawableId);

        // On a tap, the Koin tracker records the popup, then the forecast screen starts with the
        // context captured at bind time, then the group tracker logs the click.
        itemView.setOnClickListener(v -> {
            KoinJavaComponent.<PricePredictionTracker>get(PricePredictionTracker.class).trackPricePredictionPopup();
            FlightPriceForecastActivity.showForecast(context, prediction, searchRequest, searchId);
            GroupTrackingLogger.onPricePredictorClick();
        });
    }
}
