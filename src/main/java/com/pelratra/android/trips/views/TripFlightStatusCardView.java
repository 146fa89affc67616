/*
 * Binds a FlightEventCardModel into a status card. setEventDetails fills every text, then restarts
 * the timer and binds check-in and boarding pass. Three pieces of state are shared between these
 * steps: the bound model, the leg and segment numbers used by check-in, and the one running
 * CountDownTimer. setSegNumAndLegNum can replace the leg and segment after binding and rebinds
 * check-in with them. The timer is cancelled before each new start and when the view leaves the
 * window. The hide and show methods switch only the details container around a transition.
 */
package com.pelratra.android.trips.views;

import android.content.Context;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.boardingpass.BoardingPassActivity;
import com.pelratra.android.trips.checkin.CheckInTracking;
import com.pelratra.android.trips.checkin.CheckInView;
import com.pelratra.android.trips.details.eventbuilders.TransitEventCardBuilder;
import com.pelratra.android.trips.details.timeline.FlightEventCardModel;
import com.pelratra.android.trips.util.DurationFormatter;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.concurrent.TimeUnit;

/**
 * The live status card of one flight segment: route, times (the scheduled ones struck through when
 * they changed), terminals, gates and baggage claim, the status, a timer towards departure or
 * arrival, and the check-in and boarding pass entries.
 */
public class TripFlightStatusCardView extends LinearLayout {

    private TextView departureCity;
    private TextView arrivalCity;
    private TextView flightTitle;
    private TextView operatedBy;
    private TextView status;
    private TextView timer;
    private View detailsContainer;
    private TextView departureAirportCode;
    private TextView departureTime;
    private TextView departureStrikethroughTime;
    private TextView departureTerminal;
    private TextView departureGate;
    private TextView arrivalAirportCode;
    private TextView arrivalTime;
    private TextView arrivalStrikethroughTime;
    private TextView arrivalTerminal;
    private TextView arrivalGate;
    private TextView baggageClaim;
    private TextView duration;
    private TextView divertedTo;
    private TextView lastUpdated;
    private TextView disclaimer;
    private TextView checkInOpensIn;
    private View checkInButton;
    private View boardingPassButton;

    /**
     * Null until setEventDetails runs; setSegNumAndLegNum checks it before rebinding.
     */
    private FlightEventCardModel eventCard;
    /**
     * At most one timer is kept; stopTimerIfRunning cancels it and clears the field.
     */
    private CountDownTimer countDownTimer;
    /**
     * Both stay 0 until set by the timeline fragment or setSegNumAndLegNum. They are read when
     * check-in templates are fetched and when the check-in button is tapped.
     */
    private int legNum;
    private int segNum;

    public TripFlightStatusCardView(Context context) {
        super(context);
        init();
    }

    public TripFlightStatusCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Shared by both constructors so the layout and view lookups happen exactly once per instance.
     */
    private void init() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.trip_flight_status_card_view, this);
        departureCity = findViewById(R.id.flightStatusDepartureCity);
        arrivalCity = findViewById(R.id.flightStatusArrivalCity);
        flightTitle = findViewById(R.id.flightStatusFlightTitle);
        operatedBy = findViewById(R.id.flightStatusOperatedBy);
        status = findViewById(R.id.flightStatusStatus);
        timer = findViewById(R.id.flightStatusTimer);
        detailsContainer = findViewById(R.id.flightStatusDetailsContainer);
        departureAirportCode = findViewById(R.id.flightStatusDepartureAirportCode);
        departureTime = findViewById(R.id.flightStatusDepartureTime);
        departureStrikethroughTime = findViewById(R.id.flightStatusDepartureStrikethroughTime);
        departureTerminal = findViewById(R.id.flightStatusDepartureTerminal);
        departureGate = findViewById(R.id.flightStatusDepartureGate);
        arrivalAirportCode = findViewById(R.id.flightStatusArrivalAirportCode);
        arrivalTime = findViewById(R.id.flightStatusArrivalTime);
        arrivalStrikethroughTime = findViewById(R.id.flightStatusArrivalStrikethroughTime);
        arrivalTerminal = findViewById(R.id.flightStatusArrivalTerminal);
        arrivalGate = findViewById(R.id.flightStatusArrivalGate);
        baggageClaim = findViewById(R.id.flightStatusBaggageClaim);
        duration = findViewById(R.id.flightStatusDuration);
        divertedTo = findViewById(R.id.flightStatusDivertedTo);
        lastUpdated = findViewById(R.id.flightStatusLastUpdated);
        disclaimer = findViewById(R.id.flightStatusDisclaimer);
        checkInOpensIn = findViewById(R.id.flightStatusCheckInOpensIn);
        checkInButton = findViewById(R.id.flightStatusCheckInButton);
        boardingPassButton = findViewById(R.id.flightStatusBoardingPassButton);
        // OR-ing keeps the existing paint flags and adds strike-through. It is set once here
        // because these two views only ever show the superseded scheduled times.
        departureStrikethroughTime.setPaintFlags(departureStrikethroughTime.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        arrivalStrikethroughTime.setPaintFlags(arrivalStrikethroughTime.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * The card's leg and segment default to the ones of its timeline fragment.
     */
    public void setEventDetails(FlightEventCardModel eventCard) {
        this.eventCard = eventCard;
        // Without a fragment the previous leg and segment, or 0, are kept.
        if (eventCard.getEventFragment() != null) {
            legNum = eventCard.getEventFragment().getLegnum();
            segNum = eventCard.getEventFragment().getSegnum();
        }
        // The texts below are still bound when the card is hidden.
        setVisibility(eventCard.isShowFlightStatusCard() ? VISIBLE : GONE);

        ViewUtils.setTextOrMakeGone(departureCity, eventCard.getEventTitle());
        ViewUtils.setTextOrMakeGone(arrivalCity, eventCard.getArrivalCity());
        ViewUtils.setTextOrMakeGone(flightTitle, eventCard.getEventSubTitle());
        ViewUtils.setTextOrMakeGone(operatedBy, TextUtils.isEmpty(eventCard.getOperatedBy()) ? null
                : getContext().getString(R.string.FLIGHT_RESULT_ROW_OPERATED_BY_TXT, eventCard.getOperatedBy()));
        ViewUtils.setTextOrMakeGone(status, eventCard.getEventStatus());
        // 0 stands for no color resource, and the current text color is then left as it is.
        if (eventCard.getFlightStatusColor() != 0) {
            status.setTextColor(ContextCompat.getColor(getContext(), eventCard.getFlightStatusColor()));
        }

        ViewUtils.setTextOrMakeGone(departureAirportCode, eventCard.getDepartureAirportCode());
        // Unlike its neighbours, this row is set directly and never hidden.
        departureTime.setText(eventCard.getEventFormattedTime());
        ViewUtils.setTextOrMakeGone(departureStrikethroughTime, eventCard.getDepartureStrikethroughTime());
        setLabeledTextOrMakeGone(departureTerminal, R.string.FLIGHT_STATUS_CARD_TERMINAL, eventCard.getDepartureTerminal());
        setLabeledTextOrMakeGone(departureGate, R.string.FLIGHT_STATUS_CARD_GATE, eventCard.getDepartureGate());

        ViewUtils.setTextOrMakeGone(arrivalAirportCode, eventCard.getArrivalAirportCode());
        arrivalTime.setText(eventCard.getArrivalFormattedTime());
        ViewUtils.setTextOrMakeGone(arrivalStrikethroughTime, eventCard.getArrivalStrikethroughTime());
        setLabeledTextOrMakeGone(arrivalTerminal, R.string.FLIGHT_STATUS_CARD_TERMINAL, eventCard.getArrivalTerminal());
        setLabeledTextOrMakeGone(arrivalGate, R.string.FLIGHT_STATUS_CARD_GATE, eventCard.getArrivalGate());
        setLabeledTextOrMakeGone(baggageClaim, R.string.FLIGHT_STATUS_CARD_BAGGAGE_CLAIM, eventCard.getBaggageClaim());

        ViewUtils.setTextOrMakeGone(duration, eventCard.getFormattedDuration());
        ViewUtils.setTextOrMakeGone(divertedTo, TextUtils.isEmpty(eventCard.getDivertedCity()) ? null
                : getContext().getString(R.string.FLIGHT_STATUS_CARD_DIVERTED_TO, eventCard.getDivertedCity(), eventCard.getDivertedAirportCode()));
        // Minutes since the last update, at least 1: an update 30 seconds ago gives toMinutes 0,
        // which becomes 1.
        ViewUtils.setTextOrMakeGone(lastUpdated, eventCard.getLastUpdateTime() == null ? null
                : getContext().getString(R.string.FLIGHT_STATUS_CARD_LAST_UPDATED,
                DurationFormatter.smartDuration(Math.max(1, (int) Duration.between(eventCard.getLastUpdateTime(), ZonedDateTime.now()).toMinutes()))));
        ViewUtils.setTextOrMakeGone(disclaimer, eventCard.getDisclaimer());

        // The timer is started after the texts are bound; startTimer cancels any previous timer
        // first.
        startTimer();
        bindCheckIn();
    }

    /**
     * Used where the card shows one segment of an event without its timeline fragment.
     */
    public void setSegNumAndLegNum(int segNum, int legNum) {
        this.segNum = segNum;
        this.legNum = legNum;
        // bindCheckIn reads the model, so it only runs once one is bound; otherwise the new
        // numbers wait for setEventDetails.
        if (eventCard != null) {
            bindCheckIn();
        }
    }

    /**
     * A second call does nothing because the field is cleared.
     */
    public void stopTimerIfRunning() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * The details stay hidden while the card is part of a shared element transition.
     */
    public void hideDetailsForTransition() {
        // INVISIBLE keeps the container's space, so the card's size does not change during the
        // transition.
        detailsContainer.setVisibility(INVISIBLE);
    }

    public void showDetailsAfterTransition() {
        detailsContainer.setVisibility(VISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the timer so it stops updating text on a view that is no longer attached.
        stopTimerIfRunning();
    }

    private void setLabeledTextOrMakeGone(TextView textView, int labelRes, String value) {
        // The value is the format argument of the label string; a null or empty value hides the
        // view.
        ViewUtils.setTextOrMakeGone(textView, TextUtils.isEmpty(value) ? null : getContext().getString(labelRes, value));
    }

    /**
     * Countdowns tick down to departure or arrival; after arrival the time since landing counts up
     * until the after-arrival window ends.
     */
    private void startTimer() {
        stopTimerIfRunning();
        FlightEventCardModel.FlightTimerType timerType = eventCard.getTimerType();
        // No timer type, or a duration of 0 or less, hides the timer.
        if (timerType == null || eventCard.getTimerDuration() <= 0) {
            timer.setVisibility(GONE);
            return;
        }
        timer.setVisibility(VISIBLE);
        if (timerType.isCountdown()) {
            // DEPARTURE_COUNTDOWN gets the "departs in" label; any other countdown type gets
            // "arrives in".
            int labelRes = timerType == FlightEventCardModel.FlightTimerType.DEPARTURE_COUNTDOWN
                    ? R.string.TRIPS_STATUS_DEPARTS_IN : R.string.TRIPS_STATUS_ARRIVES_IN;
            // The model's duration, in milliseconds, is the time left. onTick shows what remains
            // every second, and onFinish hides the timer.
            countDownTimer = new CountDownTimer(eventCard.getTimerDuration(), TimeUnit.SECONDS.toMillis(1)) {
                @Override
                public void onTick(long millisUntilFinished) {
                    timer.setText(getContext().getString(labelRes, DurationFormatter.tripsDurationRemaining(millisUntilFinished)));
                }

                @Override
                public void onFinish() {
                    timer.setVisibility(GONE);
                }
            }.start();
        } else {
            // For the count-up, the model's duration is the time already elapsed since landing.
            long elapsedAtStart = eventCard.getTimerDuration();
            // The timer only runs for what is left of the after-arrival window. For example, were
            // the threshold 60 minutes and 20 already elapsed, it would run 40 minutes.
            long remaining = TransitEventCardBuilder.TIME_AFTER_ARRIVAL_THRESHOLD_MILLISECONDS - elapsedAtStart;
            countDownTimer = new CountDownTimer(remaining, TimeUnit.SECONDS.toMillis(1)) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Elapsed time is the starting value plus the time this timer has run: 15
                    // seconds in, millisUntilFinished equals remaining minus 15000, so elapsed is
                    // elapsedAtStart plus 15000.
                    long elapsed = elapsedAtStart + (remaining - millisUntilFinished);
                    timer.setText(getContext().getString(R.string.TRIPS_STATUS_LANDED_AGO, DurationFormatter.tripsDurationRemaining(elapsed)));
                }

                @Override
                public void onFinish() {
                    timer.setVisibility(GONE);
                }
            }.start();
        }
    }

    /**
     * Check-in needs a host screen that handles it. While check-in is open its templates are fetched
     * for the leg, so a failure can route the tap to the missing-info screen. Before it opens, the
     * card tells when it will.
     */
    private void bindCheckIn() {
        // The host screen is looked up through the context; without one the check-in button stays
        // hidden.
        CheckInView checkInView = ContextUtils.castContextTo(getContext(), CheckInView.class);
        // A view-only card never offers check-in, even while check-in is open.
        boolean canCheckIn = eventCard.isCheckInTime() && checkInView != null && !eventCard.isViewOnly();
        checkInButton.setVisibility(canCheckIn ? VISIBLE : GONE);
        if (canCheckIn) {
            // Fetched on every bind while check-in is open, so a later setSegNumAndLegNum fetches
            // again for the new leg.
            checkInView.fetchCheckInTemplates(eventCard.getTripId(), eventCard.getTripEventId(), legNum);
            checkInButton.setOnClickListener(view -> {
                CheckInTracking.onCheckInButtonPressed();
                // The lambda reads the fields when tapped, so it uses the leg and segment current
                // at that moment.
                checkInView.onCheckInButtonPressed(eventCard, legNum, segNum);
            });
        }

        ZonedDateTime checkInTime = eventCard.getTimeBeforeCheckIn();
        // With no check-in time the value is 0; a check-in time already past gives a negative
        // value.
        long untilCheckInMillis = checkInTime == null ? 0 : Duration.between(ZonedDateTime.now(), checkInTime).toMillis();
        // The "opens in" label shows only while check-in is still closed and its opening time is
        // ahead.
        ViewUtils.setTextOrMakeGone(checkInOpensIn, !eventCard.isCheckInTime() && untilCheckInMillis > 0
                ? DurationFormatter.untilCheckInLabel(untilCheckInMillis) : null);

        boardingPassButton.setVisibility(eventCard.containsBoardingPasses() ? VISIBLE : GONE);
        if (eventCard.containsBoardingPasses()) {
            // The activity gets the airports, departure gate and terminal, segment and boarding
            // pass ids from the model bound at tap time.
            boardingPassButton.setOnClickListener(view -> BoardingPassActivity.startBoardingPassActivity(getContext(),
                    eventCard.getDepartureAirportCode(), eventCard.getArrivalAirportCode(), eventCard.getDepartureGate(),
                    eventCard.getDepartureTerminal(), eventCard.getFlightSegment(), eventCard.getBoardingPassesId()));
        }
    }
}
