/*
 * Drives assisted check-in for one leg of a flight event. generateCheckInParams and
 * generateNotificationMessage build the reminder's arguments and text.
 * fetchAndSaveCheckInTemplates asks the check-in API for the leg's templates and caches them per
 * user. When that call fails, extractCheckInError turns the HTTP error body into
 * AssistedCheckInErrors. updateMissingCheckInInfo then uses those flags to send only the missing
 * fields, first to the traveler profile and then to the flight event.
 */
package com.pelratra.android.trips.checkin.controller;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.pelratra.android.account.traveler.TravelerProfileRepository;
import com.pelratra.android.core.account.User;
import com.pelratra.android.core.login.LoginController;
import com.pelratra.android.core.net.ResponseBodies;
import com.pelratra.android.core.net.ServiceFactory;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.details.TripDetailsRepository;
import com.pelratra.android.trips.events.editing.TripEventEditRepository;
import com.pelratra.android.trips.events.editing.network.EditRequest;
import com.pelratra.android.trips.models.AccountTraveler;
import com.pelratra.android.trips.models.checkin.AssistedCheckInErrors;
import com.pelratra.android.trips.models.checkin.CheckInArgs;
import com.pelratra.android.trips.models.details.events.EventType;
import com.pelratra.android.trips.models.details.events.TransitDetails;
import com.pelratra.android.trips.models.details.events.TransitTravelSegment;
import com.pelratra.android.trips.network.api.CheckInApi;
import com.pelratra.android.trips.util.TripsFileCache;
import com.pelratra.android.trips.util.TripsParamMap;

import java.io.IOException;

import io.reactivex.rxjava3.core.Completable;

import org.koin.java.KoinJavaComponent;

import retrofit2.HttpException;

/**
 * Assisted check-in for one leg of a flight event: the reminder's parameters and text, the
 * check-in templates the server prepares for the leg, the errors it reports when information is
 * missing, and sending that missing information back.
 */
public class CheckInController {

    private final Context context;
    private final CheckInApi checkInApi;
    private final TripDetailsRepository tripDetailsController;
    private final LoginController loginController;

    private CheckInController(Context context, CheckInApi checkInApi, TripDetailsRepository tripDetailsController, LoginController loginController) {
        this.context = context;
        this.checkInApi = checkInApi;
        this.tripDetailsController = tripDetailsController;
        this.loginController = loginController;
    }

    public static CheckInController newInstance(Context context) {
        // The application context is stored instead of the caller's, so holding the controller
        // doesn't keep an activity alive.
        return new CheckInController(context.getApplicationContext(),
                ServiceFactory.newService(CheckInApi.class),
                TripDetailsRepository.newInstance(context),
                KoinJavaComponent.<LoginController>get(LoginController.class));
    }

    public Context getContext() {
        return context;
    }

    public TripDetailsRepository getTripDetailsController() {
        return tripDetailsController;
    }

    /**
     * The airline is the marketing airline of the leg's first flight.
     */
    public CheckInArgs generateCheckInParams(String tripId, TransitDetails transitDetails, int legNum) {
        // legNum is used directly as the index into the event's legs. A leg without a first
        // segment gives a null airline code.
        TransitTravelSegment firstSegment = transitDetails.getLegs().get(legNum).getFirstSegment();
        String airlineCode = firstSegment != null ? firstSegment.getMarketingAirlineCode() : null;
        return new CheckInArgs(tripId, transitDetails.getTripEventId(), legNum, airlineCode);
    }

    public String generateNotificationMessage(CheckInArgs checkInArgs) {
        // A null or empty airline code gives the generic message. Otherwise the code fills the
        // format argument of the airline variant; for example, code AB is inserted into that text.
        if (TextUtils.isEmpty(checkInArgs.getAirlineCode())) {
            return context.getString(R.string.CHECK_IN_NOTIFICATION_MESSAGE);
        }
        return context.getString(R.string.CHECK_IN_NOTIFICATION_MESSAGE_AIRLINE, checkInArgs.getAirlineCode());
    }

    /**
     * Fetches the leg's check-in templates and keeps them for the signed-in user. A failure carries
     * the server's errors, which {@link #extractCheckInError(Throwable)} reads.
     */
    public Completable fetchAndSaveCheckInTemplates(String tripId, int eventId, int legNum) {
        // The snippet is cached only on success, keyed by trip and by the current user's id.
        // ignoreElement then drops the snippet, so callers learn only of completion or the error.
        return checkInApi.fetchCheckInTemplates(eventId, legNum)
                .doOnSuccess(snippet -> TripsFileCache.saveCheckInSnippet(tripId, getUserId(), snippet))
                .ignoreElement();
    }

    /**
     * @return the errors of a failed check-in call, or null when the failure carries none.
     */
    public AssistedCheckInErrors extractCheckInError(Throwable error) {
        // Only an HTTP error that has a response can hold an error body. Network failures and
        // other exceptions give null.
        if (!(error instanceof HttpException) || ((HttpException) error).response() == null) {
            return null;
        }
        try {
            String body = ResponseBodies.extractRawBody(((HttpException) error).response());
            // A missing body, a body that can't be read, or JSON that Gson can't parse all give
            // null rather than throwing.
            return body == null ? null : new Gson().fromJson(body, AssistedCheckInErrors.class);
        } catch (IOException | JsonParseException e) {
            return null;
        }
    }

    /**
     * Sends what the check-in reported missing: the traveler's names and email go to the user's
     * traveler profile, the booking numbers go to the flight event's segment.
     */
    public Completable updateMissingCheckInInfo(String tripId, int eventId, int legNum, int segNum,
                                                String firstName, String middleName, String lastName, String email,
                                                String referenceNumber, String flightNumber, String confirmationNumber,
                                                AssistedCheckInErrors checkInErrors) {
        // Each update is built only when its error group is flagged; otherwise it is an empty
        // Completable that completes at once. With no flags set, the whole call completes without
        // any network call.
        Completable travelerUpdate = checkInErrors.hasTravelerInfoError()
                ? updateTraveler(eventId, legNum, firstName, middleName, lastName, email, checkInErrors)
                : Completable.complete();
        Completable bookingUpdate = checkInErrors.hasBookingInfoError()
                ? updateBooking(tripId, eventId, legNum, segNum, referenceNumber, flightNumber, confirmationNumber, checkInErrors)
                : Completable.complete();
        // andThen subscribes to the booking update only after the traveler update completes. A
        // traveler failure therefore ends the chain, and the booking is not sent.
        return travelerUpdate.andThen(bookingUpdate);
    }

    private Completable updateTraveler(int eventId, int legNum, String firstName, String middleName, String lastName,
                                       String email, AssistedCheckInErrors checkInErrors) {
        TravelerProfileRepository travelerRepository = TravelerProfileRepository.newInstance();
        // When no traveler exists, a new profile is created from all four values at once,
        // whichever single fields were flagged.
        if (checkInErrors.hasTravelerNoFoundError()) {
            return travelerRepository.createTravelerProfile(firstName, middleName, lastName, email).ignoreElement();
        }
        return checkInApi.getCheckInProfile(eventId, legNum)
                .map(traveler -> {
                    // The server's check-in profile is the base, and only the flagged fields are
                    // overwritten. For example, with only the email flagged, the names stay as the
                    // server returned them, and the result replaces the profile.
                    AccountTraveler.Builder builder = traveler.builder();
                    if (checkInErrors.hasFirstNameMissingError()) {
                        builder.setFirstName(firstName);
                    }
                    if (checkInErrors.hasMiddleNameMissingError()) {
                        builder.setMiddleName(middleName);
                    }
                    if (checkInErrors.hasLastNameMissingError()) {
                        builder.setLastName(lastName);
                    }
                    if (checkInErrors.hasEmailAddressError()) {
                        builder.setEmailAddress(email);
                    }
                    return builder.build();
                })
                .flatMap(travelerRepository::updateTravelerProfile)
                .ignoreElement();
    }

    private Completable updateBooking(String tripId, int eventId, int legNum, int segNum, String referenceNumber,
                                      String flightNumber, String confirmationNumber, AssistedCheckInErrors checkInErrors) {
        TripEventEditRepository editRepository = KoinJavaComponent.<TripEventEditRepository>get(TripEventEditRepository.class);
        // ofType drops an event that is not TransitDetails, so for any other event type no edit is
        // sent and the call completes.
        return tripDetailsController.getTripEventDetails(tripId, eventId)
                .ofType(TransitDetails.class)
                .flatMapSingle(transitDetails -> {
                    // The edit starts from the full parameters of the current leg and segment, so
                    // fields that are not flagged are sent back unchanged. The event id is added,
                    // and each flagged field overrides its entry.
                    TripsParamMap parameters = editRepository.createEditEventRequestMap(transitDetails, legNum, segNum);
                    parameters.put("tripEventId", eventId);
                    if (checkInErrors.hasConfirmationNumberError()) {
                        parameters.put("confirmationNumber", confirmationNumber);
                    }
                    if (checkInErrors.hasFlightNumberError()) {
                        parameters.put("flightNumber", flightNumber);
                    }
                    if (checkInErrors.hasReferenceNumberError()) {
                        parameters.put("referenceNumber", referenceNumber);
                    }
                    // The request is tagged with the flight event type's tracking label before it
                    // is passed to editEventAndCache.
                    return editRepository.editEventAndCache(new EditRequest(EventType.FLIGHT.getTrackingLabel(), parameters));
                })
                .ignoreElement();
    }

    /**
     * The cache is kept per user; a user without a numeric id shares the key 0.
     */
    private long getUserId() {
        User user = loginController.getCurrentUser();
        String userId = user != null ? user.getUserId() : null;
        // A missing user, an empty id or an id with any non-digit character maps to 0. For
        // example, "12345" gives 12345 and "u12" gives 0.
        return !TextUtils.isEmpty(userId) && TextUtils.isDigitsOnly(userId) ? Long.parseLong(userId) : 0L;
    }
}
