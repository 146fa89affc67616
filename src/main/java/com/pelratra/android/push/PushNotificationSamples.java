/*
 * Turns a fixed set of sample push payloads, held as JSON string constants, into posted
 * notifications. The one public method, createNotifications, builds a PayloadTypeAdapterFactory
 * for BasePushNotification and registers a concrete class against each "type" label. It then calls
 * the private create* helpers one after another. Each helper hands its constant and that shared
 * factory to createPayloadFromString, which builds a Gson instance with the factory and parses the
 * text, and then calls generateNotification on the result with the caller's Context. The factory
 * is the only state the steps share, and every registration is made before the first helper runs.
 */
package com.pelratra.android.push;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelratra.android.push.notifications.BasePushNotification;
import com.pelratra.android.push.notifications.BulkPayload;
import com.pelratra.android.push.notifications.CreatedTripPayload;
import com.pelratra.android.push.notifications.FlightCheckinPushNotification;
import com.pelratra.android.push.notifications.FlightPushNotification;
import com.pelratra.android.push.notifications.GcmFlightNotification;
import com.pelratra.android.push.notifications.PromoPayload;
import com.pelratra.android.push.notifications.SharedTripPayload;
import com.pelratra.android.push.notifications.TripAccessPermissionsNotification;
import com.pelratra.android.push.notifications.TripCollaborationNotification;
import com.pelratra.android.push.notifications.TripStatsReviewNotification;
import com.pelratra.android.push.notifications.TripUpdatedPayload;
import com.pelratra.android.push.notifications.UpdatedTripPayload;
import com.pelratra.android.push.notifications.InternalUrlPushNotification;
import com.pelratra.android.push.notifications.GcmKayakHotelsChatNotification;
import com.pelratra.android.push.notifications.MobilePushTriggerNotification;
import com.pelratra.android.push.notifications.PriceAlertPushNotification;
import com.pelratra.android.push.notifications.SilentPingNotification;

/**
 * A static class for testing PushNotifications.
 * Use this class to contain JSON responses and turn them into notifications with the create* methods.
 */
public class PushNotificationSamples {

    /**
     * Flat check-in sample with type "flight-checkin-24hr", registered to
     * FlightCheckinPushNotification. Unlike most samples it carries no "pushId" key, so Gson does
     * not set that field.
     */
    private static final String FLIGHT_CHECK_IN_PAYLOAD = "{\"type\":\"flight-checkin-24hr\",\"tid\":\"D3l4sc\",\"teid\":\"59532733\",\"legN\":\"0\",\"title\":\"Flight check-in\",\"dA\":\"LGA\",\"aA\":\"DEN\",\"body\":\"Please check-in on flight\"}";

    /**
     * The private constructor keeps the class from being instantiated; every member is static.
     */
    private PushNotificationSamples() {}

    /**
     * Like every create* helper here, this parses one constant with the shared factory and posts
     * it at once. Any exception from parsing or posting propagates up through createNotifications
     * and skips the samples called after it.
     */
    private static void createFlightCheckinNotification(Context context, PayloadTypeAdapterFactory<BasePushNotification> factory) {
        createPayloadFromString(FLIGHT_CHECK_IN_PAYLOAD, factory).generateNotification(context);
    }

    /**
     * Delayed-flight sample of type "fn". The "\n" pieces between fields are only JSON whitespace.
     * The doubled backslash in the body leaves a JSON "\n" escape, which Gson turns into a real
     * line break, so the body spans two lines. Numeric values such as "dl" and "tr" are quoted
     * strings.
     */
    private static final String FLIGHT_DELAYED_PAYLOAD = "{\n" +
            "    \"pushId\": \"abdc\"," +
            "    \"aA\": \"EWR\",\n" +
            "    \"dT\": \"1437734400000\",\n" +
            "    \"a\": \"UA\",\n" +
            "    \"c\": \"S\",\n" +
            "    \"dZ\": \"-14400\",\n" +
            "    \"g\": \"G22\",\n" +
            "    \"dl\": \"10\",\n" +
            "    \"type\": \"fn\",\n" +
            "    \"title\": \"UA1178: Delayed\",\n" +
            "    \"body\": \"UA1178 may be delayed 10 minutes\\nEstimated departure time: 6:40 am\",\n" +
            "    \"tr\": \"3\",\n" +
            "    \"n\": \"1178\"\n" +
            "}";

    private static void createFlightDelayedNotification(Context context, PayloadTypeAdapterFactory<BasePushNotification> factory) {
        createPayloadFromString(FLIGHT_DELAYED_PAYLOAD, factory).generateNotification(context);
    }

    /**
     * Same shape, type "fn" and pushId "abdc" as the delayed sample, but with a different "dT", no
     * "dl" field and a gate-change title and body. Both parse to GcmFlightNotification and differ
     * only in these fields.
     */
    private static final String FLIGHT_GATE_CHANGE_PAYLOAD = "{\n" +
            "    \"pushId\": \"abdc\"," +
            "    \"aA\": \"EWR\",\n" +
            "    \"dT\": \"1437733800000\",\n" +
            "    \"a\": \"UA\",\n" +
            "    \"c\": \"S\",\n" +
            "    \"dZ\": \"-14400\",\n" +
            "    \"g\": \"G22\",\n" +
            "    \"type\": \"fn\",\n" +
            "    \"title\": \"UA1178: Gate Change\",\n" +
            "    \"body\": \"UA1178: Possible Gate Change\\nTerminal: 3 Gate: G22\",\n" +
            "    \"tr\": \"3\",\n" +
            "    \"n\": \"1178\"\n" +
            "}";

    private static void createFlightGateChangeNotification(Context context, PayloadTypeAdapterFactory<BasePushNotification> factory) {
        createPayloadFromString(FLIGHT_GATE_CHANGE_PAYLOAD, factory).generateNotification(context);
    }

    /**
     * Type "mobile_flight_push", registered to FlightPushNotification. "acap" and "ncap" also
     * appear in the price alerts. "searchUrl" is a path with no host, and the JSON parser turns
     * its "\/" escapes back into "/".
     */
    private static final String FLIGHT_JIT_PAYLOAD = "{" +
            "\"pushId\": \"abdc\"," +
            "\"ncap\":\"Not Interested\"," +
            "\"searchUrl\":\"\\/flights\\/SFO-BOS\\/2017-09-24\\/2017-09-30\\/2adults\"," +
            "\"xp\":\"android_flight_push\"," +
            "\"type\":\"mobile_flight_push\"," +
            "\"acap\":\"Search\"," +
            "\"title\":\"Your recent flight search\"," +
            "\"body\":\"Daydreaming about your next trip? Flights from SFO to BOS now start from ¥100\"" +
            "}";

    private static void createFlightJitNotification(Context context, PayloadTypeAdapterFactory<BasePushNotification> factory) {
        createPayloadFromString(FLIGHT_JIT_PAYLOAD, factory).generateNotification(context);
    }

    /**
     * Reads PUSH_GREAT_GETAWAYS, which is declared further down; Java allows this forward use
     * because it sits in a method body, not in a field initializer.
     */
    private static void createGreatGetawaysNotification(Context context, PayloadTypeAdapterFactory<BasePushNotification> factory) {
        createPayloadFromString(PUSH_GREAT_GETAWAYS, factory).generateNotification(context);
    }

    /**
     * Deeplink variant of PUSH_GREAT_GETAWAYS. It has the same type "promo", affiliate and body,
     * but its url is a flights path on a different host and its pushId and title differ, so the
     * pair differs in the url handed to PromoPayload.
     */
    private static final String PUSH_GREAT_GETAWAYS_WITH_DEEPLINK = "{\"pushId\": \"abcdefd\"," +
            "\"affiliate\":\"flight_promo\"," +
            "\"body\":\"Save 15% on select tours to Europe\"," +
            "\"url\":\"https:\\/\\/www.travel-search.example\\/flights\\/ROM-BOS\\/2020-08-18\\/2020-08-21\"," +
            "\"title\":\"Book with confidence. (Deeplink)\"," +
            "\"type\":\"promo\"}";

    private static void createGreatGetawaysWithDeeplinkNotification(Context context, PayloadTypeAdapterFactory<BasePushNotification> factory) {
        createPayloadFromString(PUSH_GREAT_GETAWAYS_WITH_DEEPLINK, factory).generateNotification(context);
    }

    /**
     * Internal-url sample that carries "message" and "body" with the same text, plus "heading",
     * "kind" and "userId". The doubled backslashes reach Gson as "\/" escapes and parse to a plain
     * slash-separated url.
     */
    private static final String INTERNAL_URL_PAYLOAD = "{\"pushId\": \"abdc\",\"type\":\"internal-url\",\"kind\":\"internal-url\",\"userId\":\"4578009939\",\"heading\":\"Example\",\"message\":\"Open example url\",\"body\":\"Open example url\",\"url\":\"https:\\/\\/www.example.com\\/\",\"mailingType\":\"breditorial\"}";

    private static void createInternalUrlNotification(Context context, PayloadTypeAdapterFactory<BasePushNotification> factory) {
        createPayloadFromString(INTERNAL_URL_PAYLOAD, factory).generateNotification(context);
    }

    private static final String MOBILE_PUSH_TRIGGER = "{\"pushId\":\"a745b4ec-a9cf-4aeb-8ad6-bf3922c2cdc5\",\"type\":\"mobile_push_trigger\",\"hermesxp\":\"13043-1\",\"body\":\"\uD83C\uDF0E  Hey there, globe-trotter. Where will you travel to next?\",\"url\":\"https:\\/\\/www.travel-search.example\\/flights\\/TAP,nearby-MEX,nearby\\/2018-02-01\\/2018-02-03?a=mobile_push_trigger&p=push\",\"pushType\":\"ns\"}";

    private static void createPushTriggerNotification(Context context, PayloadTypeAdapterFactory<BasePushNotification> factory) {
        createPayloadFromString(MOBILE_PUSH_TRIGGER, factory).generateNotification(context);
    }

    private static final String PRICE_ALERT_PAYLOAD = "{\"pushId\": \"abdc\"," +
            "\"acap\": \"View\"," +
            "\"affiliate\": \"buzzalert\"," +
            "\"body\": \"BOS to LAX 8. Jul - 10. Jul, $\\u00a0429\"," +
            "\"ncap\": \"Close\"," +
            "\"title\": \"PriceFormatter Alert\"," +
            "\"hermesxp\":\"1850451-4\"," +
            "\"vertical\":\"flight\"," +
            "\"type\": \"farealert\"}";

    private static void createPriceAlertNotification(Context context, PayloadTypeAdapterFactory<BasePushNotification> factory) {
        createPayloadFromString(PRICE_ALERT_PAYLOAD, factory).generateNotification(context);
    }

    /**
     * Same as PRICE_ALERT_PAYLOAD with a "url" added, plus its own pushId "abdcu" and different
     * dates in the body.
     */
    private static final String PRICE_ALERT_PAYLOAD_WITH_URL = "{\"pushId\": \"abdcu\"," +
            "\"acap\": \"View\"," +
            "\"affiliate\": \"buzzalert\"," +
            "\"body\": \"BOS to LAX 8. Aug - 10. Aug, $\\u00a0429\"," +
            "\"url\": \"http:\\/\\/www.travel-search.example\\/flights\\/BOS-MIA\\/2017-11-29\\/2017-12-01?a=farealert\"," +
            "\"ncap\": \"Close\"," +
            "\"title\": \"PriceFormatter Alert\"," +
            "\"hermesxp\":\"1850451-4\"," +
            "\"vertical\":\"flight\"," +
            "\"type\": \"farealert\"}";

    private static void createPriceAlertNotificationWithUrl(Context context, PayloadTypeAdapterFactory<BasePushNotification> factory) {
        createPayloadFromString(PRICE_ALERT_PAYLOAD_WITH_URL, factory).generateNotification(context);
    }

    /**
     * Matches PRICE_ALERT_PAYLOAD_WITH_IMAGE field for field except for pushId, body, title and
     * the host in "attachment". The two notifications therefore differ only by that host and those
     * text fields.
     */
    private static final String PRICE_ALERT_PAYLOAD_WITH_BAD_IMAGE = "{\"pushId\": \"abdcbi\"," +
            "\"acap\": \"View\"," +
            "\"affiliate\": \"buzzalert\"," +
            "\"body\": \"BOS to TYO 25. Mar - 2. Apr, $\\u00a0429\"," +
            "\"url\": \"http:\\/\\/www.travel-search.example\\/flights\\/BOS-MIA\\/2017-11-29\\/2017-12-01?a=farealert\"," +
            "\"attachment\": \"https:\\/\\/a1.broken.example\\/res\\/images\\/horizon\\/common\\/frontdoor\\/man-tokyo-photo-left.jpg?v=9e72ced6d1736a33e0d3d8164f7e0e8d8eec2800\"," +
            "\"ncap\": \"Close\"," +
            "\"title\": \"PriceFormatter Alert w/ Bad Image\"," +
            "\"hermesxp\":\"1850451-4\"," +
            "\"vertical\":\"flight\"," +
            "\"type\": \"farealert\"}";

    private static void createPriceAlertNotificationWithBadImage(Context context, PayloadTypeAdapterFactory<BasePushNotification> factory) {
        createPayloadFromString(PRICE_ALERT_PAYLOAD_WITH_BAD_IMAGE, factory).generateNotification(context);
    }

    /**
     * Price alert with a url and an "attachment" image link. Its pushId "abdci" differs from those
     * of the other three price-alert samples, which use "abdc", "abdcu" and "abdcbi".
     */
    private static final String PRICE_ALERT_PAYLOAD_WITH_IMAGE = "{\"pushId\": \"abdci\"," +
            "\"acap\": \"View\"," +
            "\"affiliate\": \"buzzalert\"," +
            "\"body\": \"BOS to TYO 24. Mar - 1. Apr, $\\u00a0429\"," +
            "\"url\": \"http:\\/\\/www.travel-search.example\\/flights\\/BOS-MIA\\/2017-11-29\\/2017-12-01?a=farealert\"," +
            "\"attachment\": \"https:\\/\\/a1.cdn-host.example\\/res\\/images\\/horizon\\/common\\/frontdoor\\/man-tokyo-photo-left.jpg?v=9e72ced6d1736a33e0d3d8164f7e0e8d8eec2800\"," +
            "\"ncap\": \"Close\"," +
            "\"title\": \"PriceFormatter Alert w/ Big Image\"," +
            "\"hermesxp\":\"1850451-4\"," +
            "\"vertical\":\"flight\"," +
            "\"type\": \"farealert\"}";

    private static void createPriceAlertNotificationWithImage(Context context, PayloadTypeAdapterFactory<BasePushNotification> factory) {
        createPayloadFromString(PRICE_ALERT_PAYLOAD_WITH_IMAGE, factory).generateNotification(context);
    }

    /**
     * Promo sample also read by createGreatGetawaysNotification above. Its url carries query
     * parameters, which Gson passes through unchanged as part of the string.
     */
    private static final String PUSH_GREAT_GETAWAYS =
            "{\"pushId\": \"abcdefb\"," +
                    "\"affiliate\":\"flight_promo\"," +
                    "\"body\":\"Save 15% on select tours to Europe\"," +
                    "\"url\":\"http:\\/\\/www.tours-vendor.example\\/en\\/landing-pages\\/2020\\/march-sale?utm_source=Email&utm_medium=Media&utm_campaign=Partner_EU-NA-Sale2020\"," +
                    "\"title\":\"Book with confidence.\"," +
                    "\"type\":\"promo\"}";

    /**
     * Type "bulk" with affiliate "bulk_paid". PUSH_TRAVEL_HACKS uses the same type with
     * "bulk_marketing", so both parse to BulkPayload and differ only in affiliate, url and text.
     */
    private static final String PUSH_SPECIAL_OFFERS =
            "{\"pushId\": \"abcdefc\"," +
                    "\"affiliate\":\"bulk_paid\"," +
                    "\"body\":\"Trust Sample Blooms to help make every mom feel loved\"," +
                    "\"url\":\"http:\\/\\/www.flower-shop.example\\/partner-shoppers-400217043?utm_source=Partner&utm_medium=SoloEmail&utm_campaign=Mday2020NoOffer\"," +
                    "\"title\":\"Show mom you care.\"," +
                    "\"type\":\"bulk\"}";

    /**
     * The apostrophes in the title and body are literal non-ASCII characters in the source, not
     * escapes, so they reach Gson exactly as compiled.
     */
    private static final String PUSH_TRAVEL_HACKS =
            "{\"pushId\": \"abcdefa\"," +
                    "\"affiliate\":\"bulk_marketing\"," +
                    "\"body\":\"Here are some of the tools we’ve created\"," +
                    "\"url\":\"http:\\/\\/www.travel-search.example\\/news\\/tools-for-travels-return\\/\"," +
                    "\"title\":\"Our top tools for when you’re ready to travel\"," +
                    "\"type\":\"bulk\"}";

    /**
     * Access-request sample with no "pushId" and no "body", only a title, a message and an
     * encodedTripId. Gson leaves any other field of TripAccessPermissionsNotification unset.
     */
    private static final String TRIP_ACCESS_PERMISSION = "{\"title\": \"Trip permission access\"," +
            "\"type\":\"accessRequestTrip\"," +
            "\"message\":\"test@gmail.com requested access to your trip\"," +
            "\"encodedTripId\":\"BsUFIZ\"" +
            "}";

    private static void createTripAccessPermissionNotification(Context context, PayloadTypeAdapterFactory<BasePushNotification> factory) {
        createPayloadFromString(TRIP_ACCESS_PERMISSION, factory).generateNotification(context);
    }

    /**
     * "type" and "kind" hold the same value, and "message" and "body" hold the same text. Only the
     * "type" value is among the labels given to registerSubtype.
     */
    private static final String TRIP_CREATED_PAYLOAD = "{\"pushId\": \"abdc\"," +
            "\"encodedTripId\":\"AblX95\"," +
            "\"kind\":\"createdTrip\"," +
            "\"type\":\"createdTrip\"," +
            "\"message\":\"We've created a trip for your Ile Sainte-Marie flight reservation. Visit your trip to keep track of your bookings and plan the rest of your stay.\"," +
            "\"title\":\"Your Ile Sainte-Marie Trip\"," +
            "\"body\":\"We've created a trip for your Ile Sainte-Marie flight reservation. Visit your trip to keep track of your bookings and plan the rest of your stay.\"," +
            "\"userId\":\"4523994069\"" +
            "}";

    private static void createTripCreatedNotification(Context context, PayloadTypeAdapterFactory<BasePushNotification> factory) {
        createPayloadFromString(TRIP_CREATED_PAYLOAD, factory).generateNotification(context);
    }

    /**
     * Built like TRIP_CREATED_PAYLOAD, with the same encodedTripId and userId, but with
     * "sharedTrip" as both type and kind.
     */
    private static final String TRIP_SHARED_PAYLOAD = "{\"pushId\": \"abdc\"," +
            "\"encodedTripId\":\"AblX95\"," +
            "\"kind\":\"sharedTrip\"," +
            "\"type\":\"sharedTrip\"," +
            "\"message\":\"Sam shared Ile Sainte-Marie with you\"," +
            "\"title\":\"Your Ile Sainte-Marie Trip\"," +
            "\"body\":\"Sam shared Ile Sainte-Marie with you\"," +
            "\"userId\":\"4523994069\"" +
            "}";

    private static void createTripSharedNotification(Context context, PayloadTypeAdapterFactory<BasePushNotification> factory) {
        createPayloadFromString(TRIP_SHARED_PAYLOAD, factory).generateNotification(context);
    }

    /**
     * Type "updatedTrip", registered to UpdatedTripPayload. It adds "tripEventId", "legN" and
     * "segN", all as quoted numbers, on top of the fields the created and shared samples use.
     */
    private static final String TRIP_UPDATED_PAYLOAD = "{\"pushId\": \"abdc\"," +
            "\"encodedTripId\":\"CnIQz2\"," +
            "\"tripEventId\":\"260574485\"," +
            "\"legN\":\"1\"," +
            "\"segN\":\"2\"," +
            "\"kind\":\"updatedTrip\"," +
            "\"userId\":\"4523994069\"," +
            "\"type\":\"updatedTrip\"," +
            "\"title\":\"Trip updated\"," +
            "\"message\":\"Your W Boston hotel booking has been added to your Boston Colleges Tour trip.\"," +
            "\"body\":\"Your W Boston hotel booking has been added to your Boston Colleges Tour trip.\"" +
            "}";

    private static void createTripUpdatedNotification(Context context, PayloadTypeAdapterFactory<BasePushNotification> factory) {
        createPayloadFromString(TRIP_UPDATED_PAYLOAD, factory).generateNotification(context);
    }

    /**
     * Carries "year" as a quoted string. Gson can read a quoted number into a numeric field, so
     * this parses whether TripStatsReviewNotification declares that field as text or as an integer
     * type.
     */
    private static final String TRIP_STATS_REVIEW_PAYLOAD = "{\"pushId\": \"push123\"," +
            "\"kind\":\"tripStatsReview\"," +
            "\"type\":\"tripStatsReview\"," +
            "\"title\":\"Review your trip stats\"," +
            "\"message\":\"Your trip stats have been updated\"," +
            "\"year\":\"2018\"" +
            "}";

    private static void createTripStatsReviewNotification(Context context, PayloadTypeAdapterFactory<BasePushNotification> factory) {
        createPayloadFromString(TRIP_STATS_REVIEW_PAYLOAD, factory).generateNotification(context);
    }

    /**
     * Smallest sample, with only pushId and type; Gson sets no other field of
     * SilentPingNotification.
     */
    private static final String SILENT_PING_PAYLOAD = "{\"pushId\": \"abdc\",\"type\": \"silentPing\"}";

    private static void createSilentPingNotification(Context context, PayloadTypeAdapterFactory<BasePushNotification> factory) {
        createPayloadFromString(SILENT_PING_PAYLOAD, factory).generateNotification(context);
    }

    private static void createSpecialOffersNotification(Context context, PayloadTypeAdapterFactory<BasePushNotification> factory) {
        createPayloadFromString(PUSH_SPECIAL_OFFERS, factory).generateNotification(context);
    }

    private static void createTravelHacksNotification(Context context, PayloadTypeAdapterFactory<BasePushNotification> factory) {
        createPayloadFromString(PUSH_TRAVEL_HACKS, factory).generateNotification(context);
    }

    /**
     * The three collaboration samples share type "tripCollab", locale and encodedTripId, and
     * differ only in pushId, title and message. TripCollaborationNotification handles all three,
     * and only those fields tell them apart.
     */
    private static final String TRIP_NEW_COLLABORATOR = "{\"pushId\": \"abcdfea\"," +
            "\"title\": \"New Collaborator\"," +
            "\"type\":\"tripCollab\"," +
            "\"message\":\"tripmate42 joined Berlin Trip.\"," +
            "\"locale\":\"us\"," +
            "\"encodedTripId\":\"CgCw0Z\"" +
            "}";


    /**
     * Shares the one parse path with the other two tripCollab helpers; only the constant passed in
     * differs.
     */
    private static void createTripCollaboratorNotification(Context context, PayloadTypeAdapterFactory<BasePushNotification> factory) {
        createPayloadFromString(TRIP_NEW_COLLABORATOR, factory).generateNotification(context);
    }

    private static final String TRIP_NEW_SAVED_ITEM = "{\"pushId\": \"abcdfeb\"," +
            "\"title\": \"New Saved Item\"," +
            "\"type\":\"tripCollab\"," +
            "\"message\":\"tripmate42 saved a new item to Berlin Trip.\"," +
            "\"locale\":\"us\"," +
            "\"encodedTripId\":\"CgCw0Z\"" +
            "}";

    private static void createTripSavedItemNotification(Context context, PayloadTypeAdapterFactory<BasePushNotification> factory) {
        createPayloadFromString(TRIP_NEW_SAVED_ITEM, factory).generateNotification(context);
    }

    private static final String TRIP_NEW_VOTE = "{\"pushId\": \"abcdfec\"," +
            "\"title\": \"New Vote\"," +
            "\"type\":\"tripCollab\"," +
            "\"message\":\"tripmate42 voted in Berlin Trip.\"," +
            "\"locale\":\"us\"," +
            "\"encodedTripId\":\"CgCw0Z\"" +
            "}";

    private static void createTripVoteNotification(Context context, PayloadTypeAdapterFactory<BasePushNotification> factory) {
        createPayloadFromString(TRIP_NEW_VOTE, factory).generateNotification(context);
    }

    /**
     * Chat sample with the richest shape: an empty "attachments" array, a nested "author" object
     * and a "timestamp" array of numbers. Gson binds these by structure, so changing their shape
     * needs matching field types in GcmKayakHotelsChatNotification, or parsing throws.
     */
    private static final String KAYAK_HOTELS_CHAT_NEW_MESSAGE = "{" +
            "\"pushId\":\"ede1f461-9892-477f-b84a-c856412b98bd\"," +
            "\"eventId\":\"23999771\"," +
            "\"confirmationCode\":\"1234\"," +
            "\"attachments\":[]," +
            "\"author\":{" +
            "\"name\":\"Jane Smith\"," +
            "\"id\":\"Jane Smith\"," +
            "\"type\":\"hotelWorker\"}," +
            "\"id\":\"1234\"," +
            "\"text\":\"Hello world\"," +
            "\"type\":\"kayakhotelsincomingchat\"," +
            "\"body\":\"Hello world\"," +
            "\"timestamp\":[2021,3,22,12,54,2,515006000]" +
            "}";

    private static void createKayakHotelsChatNewMessageNotification(Context context, PayloadTypeAdapterFactory<BasePushNotification> factory) {
        createPayloadFromString(KAYAK_HOTELS_CHAT_NEW_MESSAGE, factory).generateNotification(context);
    }

    /**
     * Exercise the payload methods of each payload type.
     */
    public static void createNotifications(Context applicationContext) {
        // The factory is created for the base class and shared by every helper below;
        // createPayloadFromString registers it with each Gson it builds.
        PayloadTypeAdapterFactory<BasePushNotification> payloadTypeAdapterFactory = PayloadTypeAdapterFactory.of(BasePushNotification.class);
        // The labels here match the sample "type" values. "fn" covers both flight status samples,
        // "farealert" covers all four price alerts, "tripCollab" covers three samples, and "bulk"
        // and "promo" cover two each.
        payloadTypeAdapterFactory.registerSubtype(GcmFlightNotification.class, "fn");
        payloadTypeAdapterFactory.registerSubtype(FlightCheckinPushNotification.class, "flight-checkin-24hr");
        payloadTypeAdapterFactory.registerSubtype(FlightPushNotification.class, "mobile_flight_push");
        payloadTypeAdapterFactory.registerSubtype(InternalUrlPushNotification.class, "internal-url");
        payloadTypeAdapterFactory.registerSubtype(MobilePushTriggerNotification.class, "mobile_push_trigger");
        payloadTypeAdapterFactory.registerSubtype(PriceAlertPushNotification.class, "farealert");
        payloadTypeAdapterFactory.registerSubtype(CreatedTripPayload.class, "createdTrip");
        payloadTypeAdapterFactory.registerSubtype(SharedTripPayload.class, "sharedTrip");
        payloadTypeAdapterFactory.registerSubtype(UpdatedTripPayload.class, "updatedTrip");
        payloadTypeAdapterFactory.registerSubtype(TripUpdatedPayload.class, "tripUpdated");
        payloadTypeAdapterFactory.registerSubtype(SilentPingNotification.class, "silentPing");
        payloadTypeAdapterFactory.registerSubtype(TripStatsReviewNotification.class, "tripStatsReview");
        payloadTypeAdapterFactory.registerSubtype(BulkPayload.class, "bulk");
        payloadTypeAdapterFactory.registerSubtype(PromoPayload.class, "promo");
        payloadTypeAdapterFactory.registerSubtype(TripAccessPermissionsNotification.class, "accessRequestTrip");
        payloadTypeAdapterFactory.registerSubtype(TripCollaborationNotification.class, "tripCollab");
        payloadTypeAdapterFactory.registerSubtype(GcmKayakHotelsChatNotification.class, "kayakhotelsincomingchat");


        // These calls run synchronously in this order, which differs from the declaration order
        // above. Each returns from generateNotification before the next sample is parsed, and an
        // exception from any of them stops the rest.
        createFlightCheckinNotification(applicationContext, payloadTypeAdapterFactory);
        createFlightDelayedNotification(applicationContext, payloadTypeAdapterFactory);
        createFlightGateChangeNotification(applicationContext, payloadTypeAdapterFactory);
        createPriceAlertNotification(applicationContext, payloadTypeAdapterFactory);
        createPriceAlertNotificationWithUrl(applicationContext, payloadTypeAdapterFactory);
        createPriceAlertNotificationWithImage(applicationContext, payloadTypeAdapterFactory);
        createPriceAlertNotificationWithBadImage(applicationContext, payloadTypeAdapterFactory);
        createTripCreatedNotification(applicationContext, payloadTypeAdapterFactory);
        createTripSharedNotification(applicationContext, payloadTypeAdapterFactory);
        createTripUpdatedNotification(applicationContext, payloadTypeAdapterFactory);
        createFlightJitNotification(applicationContext, payloadTypeAdapterFactory);
        // The silent ping goes through the same generateNotification call as the visible samples;
        // what it does there is up to SilentPingNotification.
        createSilentPingNotification(applicationContext, payloadTypeAdapterFactory);
        createInternalUrlNotification(applicationContext, payloadTypeAdapterFactory);
        createTravelHacksNotification(applicationContext, payloadTypeAdapterFactory);
        createGreatGetawaysNotification(applicationContext, payloadTypeAdapterFactory);
        createSpecialOffersNotification(applicationContext, payloadTypeAdapterFactory);
        createGreatGetawaysWithDeeplinkNotification(applicationContext, payloadTypeAdapterFactory);
        createPushTriggerNotification(applicationContext, payloadTypeAdapterFactory);
        createTripStatsReviewNotification(applicationContext, payloadTypeAdapterFactory);
        createTripAccessPermissionNotification(applicationContext, payloadTypeAdapterFactory);
        createTripCollaboratorNotification(applicationContext, payloadTypeAdapterFactory);
        createTripSavedItemNotification(applicationContext, payloadTypeAdapterFactory);
        createTripVoteNotification(applicationContext, payloadTypeAdapterFactory);
        createKayakHotelsChatNewMessageNotification(applicationContext, payloadTypeAdapterFactory);

    }

    /**
     * Builds a new Gson on every call, so nothing is cached between samples; only the factory and
     * the subtypes it holds carry over. The parse target is the base class, and the concrete class
     * comes from the factory registered on the builder.
     */
    private static BasePushNotification createPayloadFromString(String jsonPayload, PayloadTypeAdapterFactory<BasePushNotification> payloadTypeAdapterFactory) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapterFactory(payloadTypeAdapterFactory);
        Gson gson = gsonBuilder.create();

        // Malformed JSON makes fromJson throw a JsonSyntaxException. The result is typed as
        // BasePushNotification, so the caller's generateNotification call runs the override of
        // whichever subclass Gson created.
        return gson.fromJson(jsonPayload, BasePushNotification.class);
    }

}
