/*
 * Binds a tracked-flight card in the trips summaries list. It is one of the summary rows whose
 * content, remove overlay and share overlay views are handed to the base holder through three
 * getters. Each bind resets swipe leftovers, fills the direction, share label and flight info
 * text, and tints the info background with the item's status color. It also sets the background
 * image. Tapping the card reports a tracking event and asks the host activity to open flight
 * details, passing the info background view and the encoded flight response.
 */
package com.pelratra.android.trips.summaries.viewholders;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelratra.android.FlavorChecker;
import com.pelratra.android.adapter.Bindable;
import com.pelratra.android.appbase.views.scrim.ScrimTransformation;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.flighttracker.tracking.FlightTrackerTracking;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse;
import com.pelratra.android.trips.summaries.activities.TripsSummariesActivity;
import com.pelratra.android.trips.summaries.adapters.items.FlightTrackerSummaryItem;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import androidx.core.view.ViewCompat;

public class FlightTrackerCardViewHolder extends TripSummaryBaseViewHolder implements Bindable<FlightTrackerSummaryItem> {

    private final TextView flightDirection;
    private final TextView shareLabel;
    private final TextView flightInfo;
    private final View flightInfoBackgroundView;
    private final View content;
    private final View removeOverlay;
    private final View shareOverlay;
    private final ImageView backgroundImage;

    public FlightTrackerCardViewHolder(View itemView) {
        super(itemView);
        this.flightDirection = (TextView) itemView.findViewById(R.id.flightDirection);
        this.shareLabel = (TextView) itemView.findViewById(R.id.shareLabel);
        this.flightInfo = (TextView) itemView.findViewById(R.id.flightInfo);
        this.flightInfoBackgroundView = itemView.findViewById(R.id.flightInfoBackgroundView);
        this.content = itemView.findViewById(R.id.flightTrackerContainer);
        this.removeOverlay = itemView.findViewById(R.id.removeOverlay);
        this.shareOverlay = itemView.findViewById(R.id.shareOverlay);
        this.backgroundImage = (ImageView) itemView.findViewById(R.id.backgroundImage);
    }

    /**
     * Tracking is reported before the activity is asked to open details. The response is passed as
     * the string from generateEncodedString, together with the info background view.
     */
    private void onFlightInfoClicked(TripsSummariesActivity activity, FlightTrackerResponse flightStats, View v) {
        FlightTrackerTracking.onViewFlightDetailsClicked();
        activity.openFlightTrackerDetailsActivity(this.flightInfoBackgroundView, flightStats.generateEncodedString());
    }

    /**
     * For the flavor that FlavorChecker tests here, the given resource id is ignored. A fixed
     * placeholder drawable is loaded through Picasso with a zero-strength scrim transform, and the
     * same drawable is used as the error image. Every other flavor shows the given resource
     * directly.
     */
    private void setBackgroundImage(int backgroundResourceId) {
        // Resolved from the Koin container on each call instead of being kept in a field.
        FlavorChecker flavorChecker = org.koin.java.KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class);
        if (flavorChecker.isMomondo()) {
            RequestCreator requestCreator = Picasso.get()
                    .load(R.drawable.trip_destination_placeholder);
            // Picasso's RequestCreator returns itself from transform, so the transform stays on
            // the request that error().into() starts below.
            requestCreator.transform(new ScrimTransformation(0.0f));
            requestCreator.error(R.drawable.trip_destination_placeholder)
                    .into(backgroundImage);
        } else {
            backgroundImage.setImageResource(backgroundResourceId);
        }
    }

    /**
     * Returns the container that bindTo resets to zero translation; it is the view exposed to the
     * base holder as content.
     */
    @Override
    public View getContentView() {
        return content;
    }

    @Override
    public View getRemoveOverlayView() {
        return removeOverlay;
    }

    @Override
    public View getShareOverlayView() {
        return shareOverlay;
    }

    @Override
    public void bindTo(FlightTrackerSummaryItem item) {
        // Reset translation for when we were swiped before as this view is re-used
        content.setTranslationX(0.0f);
        // Hides both overlays so that a reused row does not keep a remove or share state from an
        // earlier swipe.
        removeOverlay.setVisibility(View.GONE);
        shareOverlay.setVisibility(View.GONE);

        final FlightTrackerResponse flightStats = item.getFlightStats();

        TripsSummariesActivity tripsSummariesActivity = ContextUtils.castContextTo(itemView.getContext(), TripsSummariesActivity.class);

        flightDirection.setText(item.getDirectionLabel());
        shareLabel.setText(item.getShareLabel());
        flightInfo.setText(item.getFlightInfo());

        // The status color is a single color int. valueOf turns it into a tint list with that
        // color for every state, and ViewCompat applies it through the compat path.
        ColorStateList backgroundTintList = ColorStateList.valueOf(item.getStatusColor());
        ViewCompat.setBackgroundTintList(flightInfoBackgroundView, backgroundTintList);

        // The listener captures this bind's activity and flight response, and it replaces any
        // listener from an earlier bind.
        itemView.setOnClickListener(v -> onFlightInfoClicked(tripsSummariesActivity, flightStats, v));

        setBackgroundImage(item.getBackground());
    }
}
