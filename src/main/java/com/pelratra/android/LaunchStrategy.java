/*
 * Opens the app on one of several screens, each picked by a nested subclass that decides which
 * activities to start and in what back stack. A caller builds a strategy, may set an
 * exception-handling intent, then calls launch(), which sends tracking events first and only then
 * runs the subclass's doLaunch(). Most subclasses put the search form at the bottom of a
 * TaskStackBuilder and stack their own screens above it. They add the exception intent on top when
 * one is set, so pressing back walks down through the stack to the search form.
 */
package com.pelratra.android;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.TaskStackBuilder;

import com.pelratra.android.appbase.tracking.LaunchTracking;
import com.pelratra.android.core.functions.ImageErrorAction;
import com.pelratra.android.flighttracker.detail.FlightTrackerFlightDetailActivity;
import com.pelratra.android.kayakhotels.chat.KayakHotelsChatActivity;
import com.pelratra.android.newflighttracker.FlightTrackerSearchActivity;
import com.pelratra.android.pricealerts.newpricealerts.PriceAlertListActivity;
import com.pelratra.android.profile.ProfileActivity;
import com.pelratra.android.streamingsearch.params.FrontDoorActivityHelper;
import com.pelratra.android.tracking.analytics2.TrackingManager;
import com.pelratra.android.trips.details.TripDetailsActivity;
import com.pelratra.android.trips.summaries.activities.TripsSummariesActivity;

import org.koin.java.KoinJavaComponent;

abstract class LaunchStrategy {

    /**
     * This category is shared by both launch-mode events; the action constant below is used only
     * for the origin event.
     */
    private static final String LAUNCH_MODE_CATEGORY = "launch-mode";
    private static final String LAUNCH_MODE_ACTION_LAUNCH_ORIGIN = "launch-origin";

    protected Context context;
    /**
     * Stays null unless setExceptionHandlingIntent is called. Every doLaunch() except
     * DeepLinkLaunch's reads it at launch time and, when it is non-null, opens it as the topmost
     * screen.
     */
    protected Intent exceptionHandlingIntent = null;
    /**
     * Created in the constructor for every strategy, including the two whose doLaunch() never uses
     * it (deep link and flight tracker search).
     */
    Intent searchFormIntent;
    private final String origin;

    /**
     * The constructor is private, so only the nested classes in this file can extend
     * LaunchStrategy. A null origin is allowed and only skips the origin tracking event.
     */
    private LaunchStrategy(Context context, String origin) {
        this.context = context;
        this.origin = origin;
        searchFormIntent = new Intent(context, FrontDoorActivityHelper.INSTANCE.getSearchFormActivityClass());
    }

    protected abstract void doLaunch();

    /**
     * Each subclass returns a fixed string, which launch() sends as the second argument of
     * trackGAEvent under the launch-mode category.
     */
    protected abstract String getTrackingLabel();

    /**
     * Each subclass returns a LaunchTracking method reference, which launch() invokes on the
     * LaunchTracking instance it fetches from Koin.
     */
    protected abstract ImageErrorAction<LaunchTracking> getVestigoTrackingFunction();

    /**
     * The steps run in a fixed order: the optional origin event, the label event, the subclass's
     * LaunchTracking call, and the activity start last. This way all tracking is sent before any
     * new screen opens. Both tracking objects are looked up from Koin on every call.
     */
    void launch() {
        TrackingManager tracking = KoinJavaComponent.<TrackingManager>get(TrackingManager.class);
        if (origin != null) {
            tracking.trackGAEvent(LAUNCH_MODE_CATEGORY, LAUNCH_MODE_ACTION_LAUNCH_ORIGIN, origin);
        }
        tracking.trackGAEvent(LAUNCH_MODE_CATEGORY, getTrackingLabel());
        getVestigoTrackingFunction().call(KoinJavaComponent.<LaunchTracking>get(LaunchTracking.class));
        doLaunch();
    }

    /**
     * Only matters if called before launch(), since doLaunch() reads the field at that point.
     * Passing null returns to the plain launch without the extra screen.
     */
    public void setExceptionHandlingIntent(Intent exceptionHandlingIntent) {
        this.exceptionHandlingIntent = exceptionHandlingIntent;
    }

    static class SearchFrontDoorLaunch extends LaunchStrategy {

        SearchFrontDoorLaunch(Context context, String origin) {
            super(context, origin);
        }

        @Override
        protected void doLaunch() {
            // With no exception intent, only the search form is started. With one, the search form
            // sits beneath it, so back from the exception screen lands on the search form.
            if (exceptionHandlingIntent == null) {
                context.startActivity(searchFormIntent);
            } else {
                TaskStackBuilder.create(context)
                        .addNextIntent(searchFormIntent)
                        .addNextIntent(exceptionHandlingIntent)
                        .startActivities();
            }

        }

        @Override
        protected ImageErrorAction<LaunchTracking> getVestigoTrackingFunction() {
            return LaunchTracking::trackSearchFrontDoorLaunch;
        }

        @Override
        protected String getTrackingLabel() {
            return "search-front-door";
        }
    }

    static class TripSummariesLaunch extends LaunchStrategy {

        TripSummariesLaunch(Context context, String origin) {
            super(context, origin);
        }

        @Override
        protected void doLaunch() {
            Intent summaries = new Intent(context, TripsSummariesActivity.class);
            // The intent added last ends up on top. The summaries screen shows with the search
            // form behind it, and an exception intent, if set, covers both.
            TaskStackBuilder stack = TaskStackBuilder.create(context)
                    .addNextIntent(searchFormIntent)
                    .addNextIntent(summaries);
            if (exceptionHandlingIntent != null) {
                stack.addNextIntent(exceptionHandlingIntent);
            }
            stack.startActivities();
        }

        @Override
        protected ImageErrorAction<LaunchTracking> getVestigoTrackingFunction() {
            return LaunchTracking::trackTripSummariesLaunch;
        }

        @Override
        protected String getTrackingLabel() {
            return "trip-summaries";
        }
    }


    static class TripDetailLaunch extends LaunchStrategy {
        private final String tripId;

        TripDetailLaunch(Context context, String origin, String tripId) {
            super(context, origin);
            this.tripId = tripId;
        }

        @Override
        protected void doLaunch() {
            Intent summaries = new Intent(context, TripsSummariesActivity.class);
            TaskStackBuilder stack = TaskStackBuilder.create(context)
                    .addNextIntent(searchFormIntent)
                    .addNextIntent(summaries);

            Intent tripDetail = new Intent(context, TripDetailsActivity.class);
            // The id goes under the KEY_TRIP_ID extra. Back from the detail screen leads to
            // summaries, then to the search form.
            tripDetail.putExtra("KEY_TRIP_ID", tripId);
            stack.addNextIntent(tripDetail);
            if (exceptionHandlingIntent != null) {
                stack.addNextIntent(exceptionHandlingIntent);
            }
            stack.startActivities();
        }

        @Override
        protected ImageErrorAction<LaunchTracking> getVestigoTrackingFunction() {
            return LaunchTracking::trackTripDetailsLaunch;
        }

        @Override
        protected String getTrackingLabel() {
            return "trip-detail";
        }
    }


    static class DeepLinkLaunch extends LaunchStrategy {

        /**
         * Built by the caller. doLaunch() starts it unchanged, so a deep link gets neither
         * searchFormIntent nor the exception intent added.
         */
        private final TaskStackBuilder parsedBuilder;

        DeepLinkLaunch(Context context, String origin, TaskStackBuilder parsedBuilder) {
            super(context, origin);

            this.parsedBuilder = parsedBuilder;

        }

        @Override
        protected void doLaunch() {
            parsedBuilder.startActivities();
        }

        @Override
        protected ImageErrorAction<LaunchTracking> getVestigoTrackingFunction() {
            return LaunchTracking::trackDeepLinkLaunch;
        }

        @Override
        protected String getTrackingLabel() {
            return "deeplink";
        }
    }

    static class PriceAlertLaunch extends LaunchStrategy {

        PriceAlertLaunch(Context context, String origin) {
            super(context, origin);
        }

        @Override
        protected void doLaunch() {
            Intent priceAlerts = new Intent(context, PriceAlertListActivity.class);

            Intent profile = new Intent(context, ProfileActivity.class);

            // Back from the price alert list goes first to the profile screen, then to the search
            // form.
            TaskStackBuilder stack = TaskStackBuilder.create(context)
                    .addNextIntent(searchFormIntent)
                    .addNextIntent(profile)
                    .addNextIntent(priceAlerts);

            if (exceptionHandlingIntent != null) {
                stack.addNextIntent(exceptionHandlingIntent);
            }
            stack.startActivities();
        }

        @Override
        protected ImageErrorAction<LaunchTracking> getVestigoTrackingFunction() {
            return LaunchTracking::trackPriceAlertLaunch;
        }

        @Override
        protected String getTrackingLabel() {
            return "price-alert";
        }
    }

    static class FlightTrackerSearchLaunch extends LaunchStrategy {

        FlightTrackerSearchLaunch(Context context, String origin) {
            super(context, origin);
        }

        @Override
        protected void doLaunch() {
            // The base stack comes from FlightTrackerSearchActivity. This class adds no search
            // form of its own, only the optional exception intent on top.
            TaskStackBuilder stack = FlightTrackerSearchActivity.buildTaskStack(context);
            if (exceptionHandlingIntent != null) {
                stack.addNextIntent(exceptionHandlingIntent);
            }
            stack.startActivities();
        }

        @Override
        protected ImageErrorAction<LaunchTracking> getVestigoTrackingFunction() {
            return LaunchTracking::trackFlightTrackerSearchLaunch;
        }

        @Override
        protected String getTrackingLabel() {
            return "flight-tracker-search";
        }
    }

    static class FlightTrackerDetailLaunch extends LaunchStrategy {
        private final String flightTrackerId;

        FlightTrackerDetailLaunch(Context context, String origin, String flightTrackerId) {
            super(context, origin);

            this.flightTrackerId = flightTrackerId;
        }

        @Override
        protected void doLaunch() {
            // The activity's own factory builds the intent from the tracker id. Back from the
            // detail screen returns straight to the search form.
            Intent detailsIntent = FlightTrackerFlightDetailActivity.newIntent(context, flightTrackerId);

            TaskStackBuilder stack = TaskStackBuilder.create(context)
                    .addNextIntent(searchFormIntent)
                    .addNextIntent(detailsIntent);

            if (exceptionHandlingIntent != null) {
                stack.addNextIntent(exceptionHandlingIntent);
            }
            stack.startActivities();
        }

        @Override
        protected ImageErrorAction<LaunchTracking> getVestigoTrackingFunction() {
            return LaunchTracking::trackFlightTrackerDetailsLaunch;
        }

        @Override
        protected String getTrackingLabel() {
            return "flight-tracker-details";
        }

    }

    static class ChatLaunch extends LaunchStrategy {

        private final String tripEventId;

        ChatLaunch(Context context, String origin, String tripEventId) {
            super(context, origin);

            this.tripEventId = tripEventId;
        }

        @Override
        protected void doLaunch() {
            // The chat intent is built from tripEventId by the activity's factory and sits
            // directly above the search form.
            Intent chatIntent = KayakHotelsChatActivity.createIntent(context, tripEventId);

            TaskStackBuilder stack = TaskStackBuilder.create(context)
                    .addNextIntent(searchFormIntent)
                    .addNextIntent(chatIntent);

            if (exceptionHandlingIntent != null) {
                stack.addNextIntent(exceptionHandlingIntent);
            }
            stack.startActivities();
        }

        @Override
        protected ImageErrorAction<LaunchTracking> getVestigoTrackingFunction() {
            return LaunchTracking::trackKayakHotelsChatLaunch;
        }

        @Override
        protected String getTrackingLabel() {
            // This label is paired with the trackKayakHotelsChatLaunch reference above when
            // launch() runs.
            return "chat";
        }
    }


}
