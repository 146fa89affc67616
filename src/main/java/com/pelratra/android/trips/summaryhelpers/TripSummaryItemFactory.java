/*
 * Builds the adapter items for the trips summaries onboarding screens, each holding SummaryCard
 * objects made of a title, an explanation, a tracking label and an icon. Card sets are written as
 * parallel arrays and turned into cards by createCards. The core sets then append a
 * create-first-trip card whose text embeds the selected server's trips email address. For the
 * get-started and no-trips inbox items, a FlavorChecker resolved from Koin on each call picks
 * between a three-card flavor set and the core five-card set. Callers supply the list position
 * that each item stores.
 */
package com.pelratra.android.trips.summaryhelpers;

import android.content.Context;

import com.pelratra.android.FlavorChecker;
import com.pelratra.android.common.servers.ServersRepository;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.models.summaries.SummaryCard;
import com.pelratra.android.trips.summaries.activities.TripsSummariesActivity;
import com.pelratra.android.trips.summaries.adapters.items.AdapterItem;
import com.pelratra.android.trips.summaries.adapters.items.AllFilteredContentItem;
import com.pelratra.android.trips.summaries.adapters.items.ConnectYourInboxItem;
import com.pelratra.android.trips.summaries.adapters.items.ConnectYourInboxNoTripsItem;
import com.pelratra.android.trips.summaries.adapters.items.CreateYourFirstTripItem;
import com.pelratra.android.trips.summaries.adapters.items.GetStartedItem;
import com.pelratra.android.trips.tracking.ConnectInboxSource;
import com.pelratra.android.trips.util.EmailSyncStrings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.koin.java.KoinJavaComponent;

/**
 * Factory of TripSummary items
 */
public class TripSummaryItemFactory {

    /**
     * Tracking labels for the three-card flavor set, matched by index to that set's title,
     * subtitle and icon arrays.
     */
    private static final String MM_ONBOARDING_TRACKING_LABEL_1 = "trips-onboarding-go-anywhere";
    private static final String MM_ONBOARDING_TRACKING_LABEL_2 = "trips-onboarding-stay-updated";
    private static final String MM_ONBOARDING_TRACKING_LABEL_3 = "trips-onboarding-collaborate";

    /**
     * Tracking labels for the core get-started cards, in the same order as the title array built
     * in createCoreTripsGetStartedCards.
     */
    private static final String LABEL_FRONT_DOOR_EXPERT = "front-door-expert";
    private static final String LABEL_FRONT_DOOR_ALL_PLANS = "front-door-all-plans";
    private static final String LABEL_FRONT_DOOR_OFFLINE = "front-door-offline";
    private static final String LABEL_FRONT_DOOR_SHARE = "front-door-share";
    private static final String LABEL_FRONT_DOOR_EMAIL_SYNC = "front-door-email-sync";
    /**
     * Label for the single card shown once the inbox is connected, and below it the label for the
     * connect-your-inbox item shown to users who already have trips.
     */
    private static final String LABEL_EMAIL_SYNC_FRONT_DOOR_ALL_SYSTEMS_GO = "email-sync-front-door-all-systems-go";
    private static final String LABEL_EMAIL_SYNC_TIMELINE = "email-sync-timeline";

    /**
     * Labels for the core no-trips inbox cards. Their text and icons match the get-started cards,
     * so these distinct labels are the only way tracking can tell the two screens apart.
     */
    private static final String EMAIL_SYNC_FRONT_DOOR_EMAIL_SYNC = "email-sync-front-door-email-sync";
    private static final String EMAIL_SYNC_FRONT_DOOR_EXPERT = "email-sync-front-door-expert";
    private static final String EMAIL_SYNC_FRONT_DOOR_ALL_PLANS = "email-sync-front-door-all-plans";
    private static final String EMAIL_SYNC_FRONT_DOOR_OFFLINE = "email-sync-front-door-offline";
    private static final String EMAIL_SYNC_FRONT_DOOR_SHARE = "email-sync-front-door-share";
    /**
     * Label for the standalone create-first-trip item built by createTripsStartPlanningTripItem.
     */
    private static final String EMAIL_SYNC_FRONT_DOOR_NO_THANKS_CREATE_TRIP = "email-sync-front-door-no-thanks-create-trip";

    /**
     * Not instantiable; every member is static.
     */
    private TripSummaryItemFactory() {
        // private constructor
    }

    /**
     * The four arrays are read in parallel and the loop length comes from titleResIds. Each other
     * array must be at least that long, or the loop throws ArrayIndexOutOfBoundsException; extra
     * trailing entries are ignored. For example, three titles give three cards, with card i taking
     * index i of every array. An empty title array gives an empty list.
     */
    private static List<SummaryCard> createCards(final Context context, final int[] titleResIds, final int[] explanationResIds, final String[] trackLabels, final int[] iconIds) {

        final List<SummaryCard> summaryCards = new ArrayList<>();
        for (int i = 0; i < titleResIds.length; i++) {
            // Strings are resolved through the given context when the card is built, so a card
            // keeps the text that was current at creation time.
            SummaryCard summaryCard = new SummaryCard.Builder()
                    .cardTitle(context.getString(titleResIds[i]))
                    .cardExplanation(context.getString(explanationResIds[i]))
                    .cardTrackLabel(trackLabels[i])
                    .cardIconId(iconIds[i])
                    .build();
            summaryCards.add(summaryCard);
        }

        return summaryCards;
    }

    /**
     * Create all filtered content item
     */
    public static AdapterItem createTripsFilteredItem() {
        return new AllFilteredContentItem();
    }

    /**
     * Create "get started with Trips" item
     *
     * @param listPosition The position of the item in the list
     * @param activity     The parent activity
     * @return AdapterItem instance
     */
    public static AdapterItem createTripsGetStartedItem(int listPosition, TripsSummariesActivity activity) {
        final FlavorChecker flavorChecker = KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class);
        // The flavor check is the only switch between the three-card set and the core five-card
        // set for this item.
        final List<SummaryCard> summaryCards = flavorChecker.isMomondo() ? createMomondoTripsCards(activity) : createCoreTripsGetStartedCards(activity);
        return new GetStartedItem(summaryCards, listPosition);
    }

    /**
     * Core get-started set: four feature cards from the arrays, then a create-first-trip card
     * appended at index 4, five cards in total.
     */
    private static List<SummaryCard> createCoreTripsGetStartedCards(final Context context) {
        int[] titles = {
                R.string.TRIPS_ON_BOARDING_TRAVEL_LIKE_AN_EXPERT,
                R.string.TRIPS_ON_BOARDING_ALL_IN_ONE_PLACE,
                R.string.TRIPS_ON_BOARDING_GO_OFF_THE_GRID,
                R.string.TRIPS_ON_BOARDING_SHARE_AND_COLLABORATE
        };
        int[] explanations = {
                R.string.TRIPS_ON_BOARDING_BE_THE_FIRST_TO_KNOW,
                R.string.TRIPS_ON_BOARDING_SEE_YOUR_RESERVATION_DETAILS,
                R.string.TRIPS_ON_BOARDING_ACCESS_YOUR_ITINERARY_WITHOUT_INTERNET,
                R.string.TRIPS_ON_BOARDING_SHARE_YOUR_TRIPS_WITH_LOVED_ONES
        };

        String[] trackLabels = {
                LABEL_FRONT_DOOR_EXPERT,
                LABEL_FRONT_DOOR_ALL_PLANS,
                LABEL_FRONT_DOOR_OFFLINE,
                LABEL_FRONT_DOOR_SHARE
        };

        int[] iconIds = {
                R.drawable.ic_trips_onboarding_travel_expert,
                R.drawable.ic_trips_onboarding_travel_plans,
                R.drawable.ic_trips_onboarding_go_off_the_grid,
                R.drawable.ic_trips_onboarding_share_collaborate
        };

        // Wrapping the result in a new list lets the extra card be appended after the array-built
        // cards, which keeps the create-first-trip card last.
        final List<SummaryCard> summaryCards = new ArrayList<>(createCards(context, titles, explanations, trackLabels, iconIds));
        // The explanation is the long email-sync promo resource formatted with the selected
        // server's trips email, and it carries its own tracking label.
        final SummaryCard summaryCard = new SummaryCard.Builder()
                .cardTitle(context.getString(R.string.TRIPS_ON_BOARDING_CREATE_YOUR_FIRST_TRIP))
                .cardExplanation(constructTextWithEmail(context, EmailSyncStrings.getEmailSyncLongPromoText()))
                .cardTrackLabel(LABEL_FRONT_DOOR_EMAIL_SYNC)
                .cardIconId(R.drawable.ic_trips_onboarding_create_first_trip)
                .build();

        summaryCards.add(summaryCard);

        return summaryCards;
    }

    private static List<SummaryCard> createMomondoTripsCards(final Context context) {
        // Each of these four arrays holds three entries, and index i of every array makes up card
        // i.
        int[] titleResIds = {R.string.MM_TRIPS_ON_BOARDING_TITLE_1, R.string.MM_TRIPS_ON_BOARDING_TITLE_2, R.string.MM_TRIPS_ON_BOARDING_TITLE_3};
        int[] explanationResIds = {R.string.MM_TRIPS_ON_BOARDING_SUBTITLE_1, R.string.MM_TRIPS_ON_BOARDING_SUBTITLE_2, R.string.MM_TRIPS_ON_BOARDING_SUBTITLE_3};
        String[] trackLabels = {MM_ONBOARDING_TRACKING_LABEL_1, MM_ONBOARDING_TRACKING_LABEL_2, MM_ONBOARDING_TRACKING_LABEL_3};
        int[] iconIds = {R.drawable.ic_trips_onboarding_icon_1, R.drawable.ic_trips_onboarding_icon_2, R.drawable.ic_trips_onboarding_icon_3};
        return createCards(context, titleResIds, explanationResIds, trackLabels, iconIds);
    }

    /**
     * Create "Create your first trip" item
     *
     * @param listPosition The position of the item in the list
     * @param context      Context to use
     * @return CreateYourFirstTripItem instance
     */
    public static CreateYourFirstTripItem createTripsStartPlanningTripItem(final int listPosition, final Context context) {
        // Single card whose explanation is the forward-booking-receipt text, formatted with the
        // trips email address.
        final SummaryCard summaryCard = new SummaryCard.Builder()
                .cardTitle(context.getString(R.string.TRIPS_ON_BOARDING_CREATE_YOUR_FIRST_TRIP))
                .cardExplanation(constructTextWithEmail(context, R.string.TRIPS_ON_BOARDING_FORWARD_BOOKING_RECEIPT))
                .cardTrackLabel(EMAIL_SYNC_FRONT_DOOR_NO_THANKS_CREATE_TRIP)
                .cardIconId(R.drawable.ic_trips_onboarding_create_first_trip)
                .build();

        // Collections.singletonList returns an unmodifiable one-element list, so no cards can be
        // added to this item later.
        return new CreateYourFirstTripItem(Collections.singletonList(summaryCard), listPosition);
    }

    /**
     * Create "Connect your inbox" item shown when there are no trips
     *
     * @param listPosition The position of the item in the list
     * @param context      Context to use
     * @return ConnectYourInboxNoTripsItem instance
     */
    public static ConnectYourInboxNoTripsItem createConnectYourInboxNoTripsItem(int listPosition, Context context) {
        final FlavorChecker flavorChecker = KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class);
        // Same flavor switch as the get-started item. The core branch builds the same card content
        // but with the email-sync tracking labels.
        final List<SummaryCard> summaryCards = flavorChecker.isMomondo() ? createMomondoTripsCards(context) : createCoreConnectYourInboxNoTripsCards(context);

        return new ConnectYourInboxNoTripsItem(summaryCards, listPosition);
    }

    /**
     * Mirrors createCoreTripsGetStartedCards card for card. Only the five tracking labels differ,
     * so any change to the text or icons should be made in both methods.
     */
    private static List<SummaryCard> createCoreConnectYourInboxNoTripsCards(final Context context) {
        int[] titles = {
                R.string.TRIPS_ON_BOARDING_TRAVEL_LIKE_AN_EXPERT,
                R.string.TRIPS_ON_BOARDING_ALL_IN_ONE_PLACE,
                R.string.TRIPS_ON_BOARDING_GO_OFF_THE_GRID,
                R.string.TRIPS_ON_BOARDING_SHARE_AND_COLLABORATE
        };

        int[] explanations = {
                R.string.TRIPS_ON_BOARDING_BE_THE_FIRST_TO_KNOW,
                R.string.TRIPS_ON_BOARDING_SEE_YOUR_RESERVATION_DETAILS,
                R.string.TRIPS_ON_BOARDING_ACCESS_YOUR_ITINERARY_WITHOUT_INTERNET,
                R.string.TRIPS_ON_BOARDING_SHARE_YOUR_TRIPS_WITH_LOVED_ONES
        };

        String[] trackLabels = {
                EMAIL_SYNC_FRONT_DOOR_EXPERT,
                EMAIL_SYNC_FRONT_DOOR_ALL_PLANS,
                EMAIL_SYNC_FRONT_DOOR_OFFLINE,
                EMAIL_SYNC_FRONT_DOOR_SHARE
        };

        int[] iconIds = {
                R.drawable.ic_trips_onboarding_travel_expert,
                R.drawable.ic_trips_onboarding_travel_plans,
                R.drawable.ic_trips_onboarding_go_off_the_grid,
                R.drawable.ic_trips_onboarding_share_collaborate
        };

        // Copied into a new list so the create-first-trip card can be appended as the fifth and
        // last entry.
        final List<SummaryCard> summaryCards = new ArrayList<>(createCards(context, titles, explanations, trackLabels, iconIds));

        final SummaryCard summaryCard = new SummaryCard.Builder()
                .cardTitle(context.getString(R.string.TRIPS_ON_BOARDING_CREATE_YOUR_FIRST_TRIP))
                .cardExplanation(constructTextWithEmail(context, EmailSyncStrings.getEmailSyncLongPromoText()))
                .cardTrackLabel(EMAIL_SYNC_FRONT_DOOR_EMAIL_SYNC)
                .cardIconId(R.drawable.ic_trips_onboarding_create_first_trip)
                .build();

        summaryCards.add(summaryCard);

        return summaryCards;
    }

    /**
     * Create "Connect Inbox success" item
     *
     * @param listPosition The position of the item in the list
     * @param context      Context to use
     * @return CreateYourFirstTripItem instance
     */
    public static CreateYourFirstTripItem createTripsInboxSuccessfullyConnectedItem(int listPosition, Context context) {
        // This is the only card in this class built with shouldHideHorizonBackground, and its
        // message is formatted with the trips email address.
        SummaryCard summaryCard = new SummaryCard.Builder()
                .cardTitle(context.getString(R.string.TRIPS_ON_BOARDING_ALL_SYSTEMS_GO))
                .cardExplanation(constructTextWithEmail(context, R.string.TRIPS_ON_BOARDING_ALL_SYSTEMS_GO_MESSAGE))
                .cardTrackLabel(LABEL_EMAIL_SYNC_FRONT_DOOR_ALL_SYSTEMS_GO)
                .cardIconId(R.drawable.ic_trips_onboarding_all_system_go)
                .shouldHideHorizonBackground()
                .build();

        return new CreateYourFirstTripItem(Collections.singletonList(summaryCard), listPosition);
    }

    /**
     * Create the "connect your inbox" item displayed when the user already has trips
     *
     * @param context Context to use
     * @return ConnectYourInboxItem instance
     */
    public static ConnectYourInboxItem createTripsConnectYourInboxItem(Context context) {
        // Reports an appearance to the tracking source as a side effect, so each call to this
        // method records one appearance even if the item is never displayed.
        ConnectInboxSource.FRONT_DOOR_HAS_TRIPS.onEmailSyncFrontDoorAppeared();
        // Unlike the other items, this one takes no SummaryCard list: it receives the title, the
        // short promo text and the tracking label directly, and it has no list position.
        return new ConnectYourInboxItem(context.getString(R.string.TRIPS_ON_BOARDING_GO_ON_AUTOPILOT),
                context.getString(EmailSyncStrings.getEmailSyncShortPromoText()), LABEL_EMAIL_SYNC_TIMELINE);
    }

    /**
     * Resolves ServersRepository from Koin on every call and passes the selected server's trips
     * email address as the single format argument to getString. The resource is expected to
     * contain one placeholder for that address, which then appears at that spot in the returned
     * text.
     */
    private static String constructTextWithEmail(Context context, int id) {
        final ServersRepository serversRepository = KoinJavaComponent.<ServersRepository>get(ServersRepository.class);
        String email = serversRepository.getSelectedServer().getTripsEmailAddress();
        return context.getString(id, email);
    }
}
