/*
 * Tracks, in the default SharedPreferences, which distinct screens the user has visited, how many
 * splash visits were recorded and when the user was last prompted, and turns these into a yes/no
 * decision on showing a feedback prompt. recordActivityAccess reads the stored set and builds a
 * screen name, turns both into a list of editor actions, then applies them through one editor.
 * shouldAllowFeedbackPrompt evaluates four independent rules and requires all of them, and restart
 * resets the counters after a prompt. Every public method returns a lazy Rx type, so nothing is
 * read or written until it is subscribed.
 */
package com.pelratra.android.feedback;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.functions.ImageErrorAction;
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams;
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams;
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams;
import com.pelratra.android.streamingsearch.params.SearchParamsStore;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FeedbackPromptManager {

    /**
     * Visited screen names stored as a JSON array string; an empty or missing value means no
     * screens.
     */
    private static final String KEY_RECORDED_SCREENS = "com.pelratra.android.KEY_RECORDED_SCREENS";
    /**
     * Epoch millis of the last prompt; a missing value reads as 0, meaning never prompted.
     */
    private static final String KEY_LAST_PROMPT_TIME = "com.pelratra.android.KEY_LAST_PROMPT_TIME";
    private static final String KEY_APP_LAUNCHES_COUNT = "com.pelratra.android.KEY_APP_LAUNCHES_COUNT";
    /**
     * Epoch millis when the current screen-recording window started; compared with now to empty
     * the set after three weeks.
     */
    private static final String KEY_LAST_RECORDED_SCREEN_TIME = "com.pelratra.android.KEY_LAST_RECORDED_SCREEN_TIME";

    private final Context ctx;

    public FeedbackPromptManager(Context ctx) {
        this.ctx = ctx;
    }

    private SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    public Completable clearVisitedScreensList() {
        return Completable.fromAction(this::clearRecordedScreens);
    }

    public Completable recordActivityAccess(String screenName, FeedbackScreenType screenType) {
        // Pairs the stored set with the newly built name, converts the pair into editor actions
        // without writing, then commits all of them in a single apply.
        return getVisitedScreens()
                .zipWith(generateFinalScreenName(screenName, screenType), Pair::create)
                .flatMap(screenPair -> prepareRecordedScreenUpdate(screenType, screenPair))
                .flatMapCompletable(this::commitEditsAsync);
    }

    private Single<String> generateFinalScreenName(String screenName, FeedbackScreenType screenType) {
        return Single.fromSupplier(() -> buildScreenName(screenType, screenName));
    }

    private Single<Set<String>> getVisitedScreens() {
        return Single.fromSupplier(this::getRecordedScreens);
    }

    public Completable restart() {
        return Completable.fromAction(this::resetPromptState);
    }

    /**
     * Emits true only when all four rules hold, and fails if any rule errors. Example: 9 distinct
     * screens, no earlier prompt, 2 launches and a root screen not opened from a link give true; 8
     * screens give false.
     */
    public Single<Boolean> shouldAllowFeedbackPrompt(NavigationDrawerActivity activity) {
        return Single.zip(isScreensRuleTrue(), isThreeMonthsRuleTrue(), isNotFirstAppLaunchRuleTrue(), isRootScreenRuleTrue(activity), (isScreensRuleTrue, isThreeMonthsRuleTrue, isNotFirstAppLaunchRuleTrue, isRootScreenRuleTrue) -> {

            return isThreeMonthsRuleTrue &&
                    isScreensRuleTrue &&
                    isNotFirstAppLaunchRuleTrue &&
                    isRootScreenRuleTrue;
        });
    }

    private void clearRecordedScreens() {
        getPreferences().edit().remove(KEY_RECORDED_SCREENS).apply();
    }

    /**
     * An empty name, as produced when search params are missing, adds nothing; a name already in
     * the Set leaves it unchanged, but the set is still re-serialized. A SPLASH visit increments
     * the launch count read now, e.g. 1 becomes 2. The window check runs last, so a clearing put
     * it adds comes after the put above in the same editor and overrides it.
     */
    private SingleSource<List<ImageErrorAction<SharedPreferences.Editor>>> prepareRecordedScreenUpdate(FeedbackScreenType screenType, Pair screenPair) throws Throwable {
        @SuppressWarnings("unchecked")
        Set<String> screens = (Set<String>) screenPair.first;
        String screenName = (String) screenPair.second;

        List<ImageErrorAction<SharedPreferences.Editor>> actions = new ArrayList<>();

        if (!TextUtils.isEmpty(screenName)) {
            screens.add(screenName);
            String screenNamesJson = new Gson().toJson(screens);

            actions.add(editor -> editor.putString(KEY_RECORDED_SCREENS, screenNamesJson));
        }

        if (screenType == FeedbackScreenType.SPLASH) {
            long oldLaunchesCount = getPreferences().getLong(KEY_APP_LAUNCHES_COUNT, 0);
            actions.add(editor -> editor.putLong(KEY_APP_LAUNCHES_COUNT, oldLaunchesCount + 1));
        }

        updateLastRecordedScreenTime(actions);

        return Single.just(actions);
    }

    private void updateLastRecordedScreenTime(List<ImageErrorAction<SharedPreferences.Editor>> actions) {
        long lastRecordedTime = getPreferences().getLong(KEY_LAST_RECORDED_SCREEN_TIME, 0);
        // First recording ever: only starts the window, nothing is cleared.
        if (lastRecordedTime == 0) {
            actions.add(editor -> editor.putLong(KEY_LAST_RECORDED_SCREEN_TIME, System.currentTimeMillis()));
        } else {
            LocalDateTime lastRecordedScreenTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(lastRecordedTime), ZoneOffset.UTC);

            // Counts whole weeks from the stored time, read as UTC, to the current local time;
            // e.g. 21 days gives 3, which empties the set and restarts the window.
            long monthSinceResetRecordedScreen = lastRecordedScreenTime.until(LocalDateTime.now(), ChronoUnit.WEEKS);

            if (monthSinceResetRecordedScreen >= 3) {
                actions.add(editor -> editor.putString(KEY_RECORDED_SCREENS, ""));
                actions.add(editor -> editor.putLong(KEY_LAST_RECORDED_SCREEN_TIME, System.currentTimeMillis()));
            }
        }
    }

    private CompletableSource commitEditsAsync(List actions) throws Throwable {
        return Completable.fromAction(() -> commitEdits(actions));
    }

    /**
     * Runs every action against one editor and applies once, so all edits from one visit land
     * together; an empty list skips opening an editor.
     */
    private void commitEdits(List actions) {
        if (!actions.isEmpty()) {
            SharedPreferences.Editor editor = getPreferences().edit();
            //noinspection unchecked
            for (ImageErrorAction<SharedPreferences.Editor> action : (List<ImageErrorAction>) actions) {
                action.call(editor);
            }
            editor.apply();
        }
    }

    /**
     * Returns an empty string when a search type finds no saved params, which the caller treats as
     * nothing to record. OTHER uses the prefix as given, and search types append details of the
     * last submitted request, e.g. prefix, ':' and the hotel display name.
     */
    private String buildScreenName(FeedbackScreenType screenType, String screenNamePrefix) throws Throwable {
        String screenName = "";
        switch (screenType) {
            case OTHER:
                screenName = screenNamePrefix;
                break;

            case HOTELS_SEARCH:
                HotelSearchLocationParams locationParams = SearchParamsStore.getHotelLocation(ctx, SearchParamsStore.HotelDateSource.SUBMITTED_REQUEST, null);
                if (locationParams != null) {
                    screenName = screenNamePrefix + ":" + locationParams.getDisplayName();
                }
                break;

            case FLIGHTS_SEARCH:
                FlightSearchAirportParams flightParams = SearchParamsStore.getFlightOrigin(ctx, SearchParamsStore.HotelDateSource.SUBMITTED_REQUEST, null);
                if (flightParams != null) {
                    screenName = screenNamePrefix + ":" + flightParams.getDestinationCode() + "-" + flightParams.getDestinationCode();
                }
                break;

            case CARS_SEARCH:
                CarSearchLocationParams paramsCar = SearchParamsStore.getCarPickupLocation(ctx, SearchParamsStore.HotelDateSource.SUBMITTED_REQUEST, null);
                if (paramsCar != null) {
                    screenName = screenNamePrefix + ":" + paramsCar.getDisplayName() + "-" + paramsCar.getDisplayName();
                }
                break;
        }

        return screenName;
    }

    /**
     * Returns a new empty HashSet when nothing is stored, otherwise the set Gson builds from the
     * JSON; the caller adds to it before re-saving.
     */
    private Set<String> getRecordedScreens() throws Throwable {
        Set<String> recordedScreens = new HashSet<>();
        String savedScreenNames = getPreferences().getString(KEY_RECORDED_SCREENS, "");
        if (!TextUtils.isEmpty(savedScreenNames)) {
            recordedScreens = new Gson().fromJson(savedScreenNames, new TypeToken<Set<String>>() {
            }.getType());
        }

        return recordedScreens;
    }

    /**
     * Starts the three-month wait from now and clears both the screens and the launch count, so
     * the screen, time and launch rules must all pass again.
     */
    private void resetPromptState() {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putLong(KEY_LAST_PROMPT_TIME, System.currentTimeMillis()).apply();
        editor.putString(KEY_RECORDED_SCREENS, "").apply();
        editor.putLong(KEY_APP_LAUNCHES_COUNT, 0).apply();
        editor.apply();
    }

    private Single<Boolean> isRootScreenRuleTrue(NavigationDrawerActivity activity) {
        return Single.fromSupplier(() -> isRootScreen(activity));
    }

    private Single<Boolean> isNotFirstAppLaunchRuleTrue() {
        return Single.fromSupplier(this::isNotFirstAppLaunch);
    }

    private Single<Boolean> isThreeMonthsRuleTrue() {
        return Single.fromSupplier(this::isThreeMonthsSinceLastPrompt);
    }

    private Single<Boolean> isScreensRuleTrue() {
        // True once at least 9 distinct screen names are stored.
        return getVisitedScreens().map(Set::size).map(integer -> integer >= 9);
    }

    private Boolean isNotFirstAppLaunch() throws Throwable {
        long appLaunchesCount = getPreferences().getLong(KEY_APP_LAUNCHES_COUNT, 0);
        // Needs at least two recorded SPLASH visits; 0 or 1 counts as a first launch.
        return appLaunchesCount > 1;
    }

    private Boolean isThreeMonthsSinceLastPrompt() throws Throwable {
        long lastPromptTime = getPreferences().getLong(KEY_LAST_PROMPT_TIME, 0);

        // Never prompted counts as passing.
        if (lastPromptTime == 0) {
            return true;
        }

        LocalDateTime lastPromptedDate = LocalDateTime.ofInstant(Instant.ofEpochMilli(lastPromptTime), ZoneOffset.UTC);

        // Whole months between the last prompt and now; e.g. 2 months and 29 days gives 2 and
        // fails.
        long threeMonthSinceLastPrompt = lastPromptedDate.until(LocalDateTime.now(), ChronoUnit.MONTHS);

        return threeMonthSinceLastPrompt >= 3;
    }

    private Boolean isRootScreen(NavigationDrawerActivity activity) throws Throwable {
        // Passes only when the activity is the first in its task and was not opened from a deep
        // link or notification.
        return activity.isTaskRoot() && !isDeepLink(activity);
    }

    private Boolean isDeepLink(NavigationDrawerActivity activity) {
        Intent intent = activity.getIntent();
        // A missing intent counts as no deep link; either boolean extra set to true marks one.
        return intent != null && (intent.getBooleanExtra("com.pelratra.android.linking.KEY_LAUNCHED_FROM_DEEP_LINK", false) ||
                intent.getBooleanExtra("GATrackerUtils.KEY_LAUNCHED_FROM_NOTIFICATION", false));
    }
}
