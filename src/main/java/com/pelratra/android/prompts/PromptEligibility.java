/*
 * Decides whether each in-app prompt may be shown: push authorization (first time, trips
 * follow-up, save-for-later follow-up), locale matching, sign-in, location permission and feature
 * announcement. It combines flags and timestamps stored by PromptPreferences with feature switches
 * from the Koin-provided AppConfig and the type of the calling activity. The set methods are the
 * write side: callers record a shown prompt through them, so the next should check sees the new
 * flags and times. The trips check returns a Single because it reads upcoming trips from a local
 * store. shouldShowSignInPrompt can also rewrite the stored sign-in flag and date.
 */
package com.pelratra.android.prompts;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.pelratra.android.common.AppConfig;
import com.pelratra.android.core.account.User;
import com.pelratra.android.core.account.UserType;
import com.pelratra.android.core.login.LoginController;
import com.pelratra.android.core.session.GeoIPSettings;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.settings.SessionSettings;
import com.pelratra.android.featureannouncement.FeatureAnnouncementViewModel;
import com.pelratra.android.frontdoor.FrontDoorActivity;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.preferences.pushauthorization.PushAuthorizationListener;
import com.pelratra.android.profile.preferences2.ProfileRepository;
import com.pelratra.android.trips.database.room.flighttracker.RoomEventsStore;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.concurrent.TimeUnit;

import org.koin.java.KoinJavaComponent;

public class PromptEligibility {

    /**
     * Minimum gap in whole days between the first push authorization screen and the trips
     * follow-up; the day count is truncated, so 1 means at least 24 hours.
     */
    public static final int MIN_DAYS_BETWEEN_PUSH_AUTHORIZATION_PROMPTS = 1;
    /**
     * A trip qualifies for the trips prompt when its start is before now plus this many days.
     */
    public static final int MIN_DAYS_TO_TRIP_FOR_PUSH_AUTHORIZATION_PROMPT = 5;

    /**
     * Starting and reset value of the session countdown that PromptPreferences keeps.
     */
    public static final int APP_FOREGROUND_COUNT_RATING_PROMPT = 3;
    /**
     * Months after a sign-in prompt before its shown flag is cleared so a follow-up prompt can
     * run.
     */
    public static final int MONTHS_INTERVAL_SIGNIN_PROMPT = 6;
    public static final int MIN_DAYS_BETWEEN_PUSH_AUTHORIZATION_FROM_SAVING_SEARCH_PROMPTS = 30;

    private PromptEligibility() {}

    /**
     * ChronoUnit.MONTHS counts only complete months: Jan 15 to Jul 14 gives 5 and Jan 15 to Jul 15
     * gives 6. With no stored date the default is now, giving 0. A stored date in the future gives
     * a negative value.
     */
    private static int monthsSinceLastSignInPrompt() {
        ZonedDateTime lastPrompt = ZonedDateTime.ofInstant(Instant.ofEpochMilli(PromptPreferences.getDatePromptedForSignIn()), ZoneId.systemDefault());
        ZonedDateTime now = ZonedDateTime.now();

        return (int) ChronoUnit.MONTHS.between(lastPrompt, now);
    }

    public static void setPushAuthorizationFromSaveForLaterShown() {
        PromptPreferences.setPushAuthorizationFromSaveForLaterShown();
    }

    public static void setPushAuthorizationFromTripsShown() {
        PromptPreferences.setPushAuthorizationFromTripsShown();
    }

    public static void setPushAuthorizationShown() {
        PromptPreferences.setPushAuthorizationShown();
    }

    /**
     * Also resets the session countdown to its start value, so counting for the next rating prompt
     * begins again from 3.
     */
    public static void setRatingPromptShown() {
        PromptPreferences.resetMockSessionCount();
        PromptPreferences.setRatingPromptShown();
        PromptPreferences.setDatePromptedForRating(Instant.now());
    }

    /**
     * The stored date is the point monthsSinceLastSignInPrompt measures from.
     */
    public static void setSignInPromptShown() {
        PromptPreferences.setSignInPromptShown(true);
        PromptPreferences.setDatePromptedForSignIn(Instant.now());
    }

    /**
     * Applies only to the first presentation: once setPushAuthorizationShown stores the flag, this
     * stays false. The trips and save-for-later checks require that flag. Activities implementing
     * PushAuthorizationListener are always excluded.
     */
    public static boolean shouldShowPushAuthorizationPrompt(final AppCompatActivity activity) {
        return !PromptPreferences.isPushAuthorizationScreenPresented()
                && KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Request_Push_Auth()
                && !(activity instanceof PushAuthorizationListener);
    }

    public static Single<Boolean> shouldShowPushAuthorizationPromptFromTrips(final AppCompatActivity activity) {
        // setPushAuthorizationShown writes this time together with the presented flag, so a
        // presented screen has a real time here.
        final long pushAuthorizationScreenPresentedTimestamp = PromptPreferences.getPushAuthorizationScreenPresentedTimestamp();
        // toDays truncates: 47 hours gives 1 day and 23 hours gives 0.
        final long diff = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - pushAuthorizationScreenPresentedTimestamp);

        // The trips prompt is a one-time follow-up. It needs the first screen shown and the trips
        // follow-up not yet shown, no granted permission, push requests on, the no-personal-data
        // switch off, a non-listener activity and at least one day since the first screen.
        final boolean isAllowedToAskFromTrips = PromptPreferences.isPushAuthorizationScreenPresented()
                && !PromptPreferences.isPushAuthorizationScreenPresentedFromTrips()
                && !PreferenceAccess.isPushAuthorizationGranted()
                && KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Request_Push_Auth()
                && !KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Server_NoPersonalData()
                && !(activity instanceof PushAuthorizationListener)
                && diff >= MIN_DAYS_BETWEEN_PUSH_AUTHORIZATION_PROMPTS;

        if (isAllowedToAskFromTrips) {
            // any emits true at the first upcoming trip that starts before now plus 5 days, so a
            // trip 3 days out qualifies and one 6 days out does not. It emits false for an empty
            // list. The times are compared as zone-less local date-times.
            return new RoomEventsStore(activity)
                    .getUpcomingTrips()
                    .flatMapObservable(Observable::fromIterable)
                    .any(tripSummary -> LocalDateTime.now()
                            .plusDays(MIN_DAYS_TO_TRIP_FOR_PUSH_AUTHORIZATION_PROMPT)
                            .isAfter(tripSummary.getStartDateTime()));
        }
        // When any precondition fails, the trip store is never queried.
        return Single.just(Boolean.FALSE);
    }

    /**
     * Unlike the trips check, no shown-once flag is read here, so this prompt can repeat every 30
     * days. Before the first save-for-later prompt the stored time is 0, so diff counts days since
     * the epoch and the gap passes.
     */
    public static Boolean shouldShowPushAuthorizationPromptFromSaveForLater(final AppCompatActivity activity) {
        final long pushAuthorizationScreenPresentedFromSaveForLater = PromptPreferences.getPushAuthorizationScreenPresentedFromSaveForLater();
        final long diff = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - pushAuthorizationScreenPresentedFromSaveForLater);

        return PromptPreferences.isPushAuthorizationScreenPresented()
                && !PreferenceAccess.isPushAuthorizationGranted()
                && KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Request_Push_Auth()
                && !KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Server_NoPersonalData()
                && !(activity instanceof PushAuthorizationListener)
                && diff >= MIN_DAYS_BETWEEN_PUSH_AUTHORIZATION_FROM_SAVING_SEARCH_PROMPTS;
    }

    /**
     * A null GeoIP settings object stops the chain before any dereference. The dialog then needs
     * locale matching support, no locale override feature, and a best-match locale that differs,
     * ignoring case, from the app's country code.
     */
    public static boolean shouldShowLocaleMatchingDialog() {
        final GeoIPSettings geoIPSettings = KoinJavaComponent.<SessionSettings>get(SessionSettings.class).getGeoIPSettings();
        return !PromptPreferences.isLocaleMatchingDialogShown()
                && geoIPSettings != null
                && geoIPSettings.isLocaleMatchingSupported()
                && !KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_HC_Locale_Override()
                && !geoIPSettings.getBestMatchLocale().equalsIgnoreCase(KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).getCountryCode());
    }

    public static boolean shouldShowSignInPrompt() {
        boolean alreadyTriggeredSignInPrompt = PromptPreferences.isSignInPromptShown();
        int monthsSinceLastSignInPrompt = monthsSinceLastSignInPrompt();

        // if somehow the device time is set way into the past, count this as a prompt and forward into the future
        if (monthsSinceLastSignInPrompt < 0) {
            // This stamps now as the prompt date, so once the clock is correct again the six-month
            // count starts from this call.
            PromptEligibility.setSignInPromptShown();
            return false;
        }

        // reset prompted status after cooldown period to allow for follow-up prompts
        if (alreadyTriggeredSignInPrompt && monthsSinceLastSignInPrompt >= MONTHS_INTERVAL_SIGNIN_PROMPT) {
            PromptPreferences.setSignInPromptShown(false);
            // The local copy is cleared too, so this same call can already return true.
            alreadyTriggeredSignInPrompt = false;
        }

        User user = KoinJavaComponent.<LoginController>get(LoginController.class).getCurrentUser();
        // Example: flag set, stored date 7 months back, user signed out; the flag is cleared above
        // and the result is true. A signed-in user always gets false.
        return (user == null || !user.isSignedIn()) && !alreadyTriggeredSignInPrompt;
    }

    public static boolean shouldShowLocationPermissionPrompt(AppCompatActivity activity) {
        // Needs the front door activity, the location feature switch, and no recorded location
        // prompt.
        return activity instanceof FrontDoorActivity
                && KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Location_Permission()
                && PromptPreferences.isLocationPermissionPromptNeeded();
    }

    public static boolean shouldShowFeatureAnnouncementPrompt(final AppCompatActivity activity) {
        // The view model is obtained before the activity type is checked, so it is created or
        // fetched for any activity passed in.
        FeatureAnnouncementViewModel viewModel = new ViewModelProvider(activity).get(FeatureAnnouncementViewModel.class);
        return activity instanceof FrontDoorActivity
                && KoinJavaComponent.<ProfileRepository>get(ProfileRepository.class).getUserType() == UserType.REPEAT
                && viewModel.isEnabled();
    }
}
