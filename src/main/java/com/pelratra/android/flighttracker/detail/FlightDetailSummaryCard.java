/*
 * Top card of the flight tracker detail screen: from the flight's status it chooses between timing
 * disclaimers and a find-flight action that opens a new flight search. update sends the listed
 * normal statuses to fillFirstCardFull and every other status to fillFirstCardHosed, then hides
 * the whole card when none of its three sections is visible. Both fill paths refresh the offline
 * notice first. The find-flight click builds a one-leg search request from the tracked flight and
 * starts the streaming search screen.
 */
package com.pelratra.android.flighttracker.detail;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.pelratra.android.common.calendarwidget.DatePickerFlexibleDateOption;
import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.search.cabin.CabinClass;
import com.pelratra.android.search.common.model.SearchPageType;
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams;
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams.FlightSearchAirportParamsBuilder;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequestLeg;
import com.pelratra.android.streamingsearch.params.ptc.PtcParams;
import com.pelratra.android.streamingsearch.results.list.StreamingSearchIntents;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse;

import java.time.LocalDate;

import java.util.Collections;
import java.util.List;

public class FlightDetailSummaryCard extends CardView {

    private LinearLayout findFlightLayout;
    private LinearLayout statusLimboDisclaimer;
    private LinearLayout disconnected;

    /**
     * Only the attribute-set constructor is provided; like the others in this package, it inflates
     * the layout via init.
     */
    public FlightDetailSummaryCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.flight_tracker_flight_detail_summary, this, true);
        findFlightLayout = findViewById(R.id.findFLightLayout);
        statusLimboDisclaimer = findViewById(R.id.disclaimerContainer);
        disconnected = findViewById(R.id.disconnected);
    }

    /**
     * Builds a one-way search from the tracked flight's departure airport to its arrival airport,
     * for a single adult in economy with exact dates. It then launches the search with a circular
     * reveal from the tapped view.
     */
    private void onClickFindFlightLayout(FlightTrackerResponse flightInfo, Context context, View view) {
        StreamingFlightSearchRequestLeg.Builder streamingFlightSearchRequestLegBuilder = new StreamingFlightSearchRequestLeg.Builder()
                .setDepartureFlex(DatePickerFlexibleDateOption.EXACT);
        FlightSearchAirportParams origin = new FlightSearchAirportParamsBuilder()
                .setDisplayName(flightInfo.getDepartureCity())
                .setSearchFormPrimary(flightInfo.getDepartureAirportCode())
                .setSearchFormSecondary(flightInfo.getDepartureCity())
                .setAirportCode(flightInfo.getDepartureAirportCode())
                .build();
        streamingFlightSearchRequestLegBuilder.setOrigin(origin);
        FlightSearchAirportParams destination = new FlightSearchAirportParamsBuilder()
                .setDisplayName(flightInfo.getArrivalCity())
                .setSearchFormPrimary(flightInfo.getArrivalAirportCode())
                .setSearchFormSecondary(flightInfo.getArrivalCity())
                .setAirportCode(flightInfo.getArrivalAirportCode())
                .build();
        streamingFlightSearchRequestLegBuilder.setDestination(destination);
        // Departure dates in the past are clamped to today. Example: a flight scheduled yesterday
        // is searched for today, while one scheduled three days ahead keeps its own date.
        LocalDate departureDate = flightInfo.getScheduledDepartureGateDateTime()
                .toLocalDate()
                .isBefore(LocalDate.now()) ? LocalDate.now() : flightInfo.getScheduledDepartureGateDateTime().toLocalDate();
        streamingFlightSearchRequestLegBuilder.setDepartureDate(departureDate);
        StreamingFlightSearchRequestLeg streamingFlightSearchRequestLeg = streamingFlightSearchRequestLegBuilder.build();
        List<StreamingFlightSearchRequestLeg> legs = Collections.singletonList(streamingFlightSearchRequestLeg);
        StreamingFlightSearchRequest streamingFlightSearchRequest = new StreamingFlightSearchRequest(PtcParams.singleAdult(), CabinClass.ECONOMY, legs, SearchPageType.RESULTS_PAGE);
        Intent searchIntent = StreamingSearchIntents.createBaseIntent(context, streamingFlightSearchRequest);
        // The extras must be on the intent before startActivity for the new screen to receive
        // them.
        StreamingSearchIntents.addCircularRevealExtras(searchIntent, view);
        context.startActivity(searchIntent);
        StreamingSearchIntents.disableTransitionAnimationIfRequired(context);
    }

    private void fillFirstCardFull(FlightTrackerResponse flightInfo) {
        setNoInterntVisibility();

        // Either inaccurate time shows the disclaimer; when both are inaccurate, the arrival text
        // wins.
        if(flightInfo.departureTimeInaccurate() || flightInfo.arrivalTimeInaccurate()) {
            statusLimboDisclaimer.setVisibility(VISIBLE);

            // The disclaimer text view is looked up on each call, and the text is skipped if the
            // layout has no such view.
            TextView textView = (TextView) findViewById(R.id.disclaimer);
            if (textView != null) {
                if(flightInfo.arrivalTimeInaccurate()){
                    textView.setText(R.string.FLIGHT_TRACKER_ARRIVAL_DISCLAIMER);
                }
                else{
                    textView.setText(R.string.FLIGHT_TRACKER_DEPARTURE_DISCLAIMER);
                }
            }
        } else{
            statusLimboDisclaimer.setVisibility(View.GONE);
        }
    }

    private void fillFirstCardHosed(FlightTrackerResponse flightInfo) {
        setNoInterntVisibility();

        Context context = getContext();
        statusLimboDisclaimer.setVisibility(View.GONE);

        // The listener captures this response, so each update replaces it with one bound to the
        // latest flight.
        findFlightLayout.setClickable(true);
        findFlightLayout.setOnClickListener(view -> onFindFlightClicked(flightInfo, context, view));
    }

    private void onFindFlightClicked(FlightTrackerResponse flightInfo, Context context, View view) {
        onClickFindFlightLayout(flightInfo, context, view);
    }

    /**
     * Makes the find-flight action visible; update calls this for statuses outside the normal set.
     */
    private void hideFullViewLayouts() {
        findFlightLayout.setVisibility(VISIBLE);
    }

    /**
     * Hides the find-flight action; update calls this for the normal statuses.
     */
    private void showFullViewLayouts() {
        findFlightLayout.setVisibility(GONE);
    }

    public void update(FlightTrackerResponse flightInfo) {
        
        // SCHEDULED, LANDED, ACTIVE, REDIRECTED and DIVERTED count as normal; any other status
        // value takes the default branch.
        switch (flightInfo.getStatusType()) {
            case SCHEDULED:
            case LANDED:
            case ACTIVE:
            case REDIRECTED:
            case DIVERTED:
                showFullViewLayouts();
                fillFirstCardFull(flightInfo);
                break;
            default:
                fillFirstCardHosed(flightInfo);
                hideFullViewLayouts();
                break;
        }
        // The find-flight action, the disclaimer and the offline notice decide card visibility. For
        // example, a LANDED flight while online with accurate times hides the whole card.
        setVisibility(findFlightLayout.getVisibility() == VISIBLE || statusLimboDisclaimer.getVisibility() == VISIBLE ||
                disconnected.getVisibility() == VISIBLE ? VISIBLE: GONE);
    }

    private void setNoInterntVisibility(){
        // Checked only when update runs, so the notice reflects the connection at the last update,
        // not later changes.
        if(NetworkUtils.deviceIsOffline(getContext())){
            disconnected.setVisibility(VISIBLE);
        } else{
            disconnected.setVisibility(GONE);
        }
    }
}
