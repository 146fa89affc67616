/*
 * Persists app-version state in a private SharedPreferences file and decides when to prompt for an
 * update. The singleton wraps the minimum version code, newest version code and newest version
 * name keys in LiveData preference objects, while the check methods read the same keys directly
 * from SharedPreferences. Per-version prompt counts and last-prompt timestamps are stored under
 * keys formed by appending the stored newest version name to a prefix. The check, last-prompt and
 * record methods therefore all refer to whichever name was most recently stored.
 */
package com.pelratra.android.appupdate;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.preferences.IntegerPreference;
import com.pelratra.android.preferences.StringPreference;

import java.util.concurrent.TimeUnit;

import org.koin.java.KoinJavaComponent;

/** Stores the version-specific app state: whether there is a minimum version code, whether there's a new version available. */
public class AppVersionStorage {

    private static final String NAME_APP_VERSION_STORAGE =
            "AppVersionStorage.NAME_APP_VERSION_STORAGE";
    private static final String KEY_MINIMUM_VERSION_CODE =
            "AppVersionStorage.KEY_MINIMUM_VERSION_CODE";
    private static final String KEY_NEWEST_VERSION_CODE =
            "AppVersionStorage.KEY_NEWEST_VERSION_CODE";
    private static final String KEY_NEWEST_VERSION_NAME =
            "AppVersionStorage.KEY_NEWEST_VERSION_NAME";
    /**
     * Because prompt keys end with the newest version name, a new name starts counting from zero.
     * A null name always produces the same key, because Java concatenation turns null into the
     * text "null".
     */
    private static final String KEY_UPDATE_PROMPT_COUNT_PREFIX =
            "AppVersionStorage.KEY_UPDATE_PROMPT_COUNT_PREFIX-";
    private static final String KEY_LAST_PROMPT_TIMESTAMP_PREFIX =
            "AppVersionStorage.KEY_LAST_PROMPT_TIMESTAMP-";
    /**
     * Seven days in milliseconds: 7 × 24 × 3600 × 1000 = 604,800,000.
     */
    private static final long MINIMUM_TIME_BETWEEN_PROMPTS = TimeUnit.DAYS.toMillis(7);
    /** Prompt this many times for each new version, then never prompt for that version again. */
    private static final int MAXIMUM_UPDATE_PROMPT_COUNT = 2;


    /**
     * Created lazily by getInstance and then shared for the rest of the process.
     */
    private static volatile AppVersionStorage instance;

    private SharedPreferences preferences;
    private MutableLiveData<Integer> minimumVersionCodeLiveData;
    private MutableLiveData<Integer> newestVersionCodeLiveData;
    private MutableLiveData<String> newestVersionNameLiveData;

    /**
     * The first call that finds no instance creates one; later calls return that instance and
     * ignore the context passed in.
     */
    public static AppVersionStorage getInstance(Context context) {
        if (instance == null) {
            instance = new AppVersionStorage(context);
        }

        return instance;
    }

    private AppVersionStorage(Context context) {
        // The application context is used so the singleton doesn't keep the activity or service
        // that first requested it.
        Context appContext = context.getApplicationContext();
        preferences = appContext.getSharedPreferences(NAME_APP_VERSION_STORAGE,
                Context.MODE_PRIVATE);
        minimumVersionCodeLiveData = new IntegerPreference(preferences, KEY_MINIMUM_VERSION_CODE, Integer.MIN_VALUE);
        newestVersionCodeLiveData = new IntegerPreference(preferences, KEY_NEWEST_VERSION_CODE, Integer.MIN_VALUE);
        newestVersionNameLiveData = new StringPreference(preferences, KEY_NEWEST_VERSION_NAME, null);
    }

    public MutableLiveData<Integer> getMinimumVersionCodeLiveData() {
        return minimumVersionCodeLiveData;
    }

    public MutableLiveData<Integer> getNewestVersionCodeLiveData() {
        return newestVersionCodeLiveData;
    }

    @Nullable
    public String getNewestVersionName() {
        return preferences.getString(KEY_NEWEST_VERSION_NAME, null);
    }

    public MutableLiveData<String> getNewestVersionNameLiveData() {
        return newestVersionNameLiveData;
    }


    public boolean isMyVersionOlderThanMinimum() {
        // If no minimum has been stored, the default Integer.MIN_VALUE makes the comparison false
        // for every version code, so an unknown minimum never counts as too old.
        int minimumVc = preferences.getInt(KEY_MINIMUM_VERSION_CODE, Integer.MIN_VALUE);
        int myVc = KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).getVersionCode();
        return myVc < minimumVc;
    }

    public boolean shouldShowUpdateDialog(NavigationDrawerActivity activity) {
        // If nothing has been recorded, newest is Integer.MIN_VALUE, so myVc >= newestVc holds and
        // no dialog is shown.
        int newestVc = preferences.getInt(KEY_NEWEST_VERSION_CODE, Integer.MIN_VALUE);
        int myVc = KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).getVersionCode();
        if (myVc >= newestVc) {
            // No new version.
            return false;
        }

        // Does the PlayStore app exist?
        Intent playStoreIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName()));
        // resolveActivity returns null when no installed app handles market: links; in that case
        // the prompt's button would have nowhere to go, so no prompt is shown.
        if (playStoreIntent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }

        // Show at most MAXIMUM_UPDATE_PROMPT_COUNT prompts,
        // and only once per MINIMUM_TIME_BETWEEN_PROMPTS.
        int promptCount = preferences.getInt(
                KEY_UPDATE_PROMPT_COUNT_PREFIX + getNewestVersionName(), 0);
        // With a maximum of 2, counts 0 and 1 may still prompt, and a count of 2 stops prompting
        // for this version name.
        if (promptCount >= MAXIMUM_UPDATE_PROMPT_COUNT) {
            return false;
        }

        // The default of 0 means the first prompt for a name always passes the time check, because
        // now minus 0 is far more than seven days.
        long lastPromptTime = preferences.getLong(
                KEY_LAST_PROMPT_TIMESTAMP_PREFIX + getNewestVersionName(), 0);
        long now = System.currentTimeMillis();
        // For example, a prompt recorded six days ago fails this check, and one recorded seven or
        // more days ago passes.
        boolean enoughTimeElapsedSinceLastPrompt =
                now - lastPromptTime >= MINIMUM_TIME_BETWEEN_PROMPTS;

        return enoughTimeElapsedSinceLastPrompt;
    }

    /**
     * apply() updates the in-memory values at once, so the getters that read preferences see them
     * immediately, and the disk write happens in the background.
     */
    public void recordVersionCodeInfo(int minimumVersionCode, int newestVersionCode,
            String newestVersionName) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(KEY_MINIMUM_VERSION_CODE, minimumVersionCode);
        editor.putInt(KEY_NEWEST_VERSION_CODE, newestVersionCode);
        editor.putString(KEY_NEWEST_VERSION_NAME, newestVersionName);
        editor.apply();
    }

    /**
     * True only when exactly one prompt has been counted (1 == 2 − 1), meaning the next prompt is
     * the last.
     */
    public boolean isLastPromptForThisVersion() {
        final int promptCount = preferences.getInt(
                KEY_UPDATE_PROMPT_COUNT_PREFIX + getNewestVersionName(), 0);
        return promptCount == MAXIMUM_UPDATE_PROMPT_COUNT - 1;
    }

    /**
     * Increments the count and stamps the current time under the current name, so the next
     * shouldShowUpdateDialog sees both values.
     */
    public void recordUpdatePromptShown() {
        int promptCount = preferences.getInt(KEY_UPDATE_PROMPT_COUNT_PREFIX + getNewestVersionName(), 0);
        promptCount++;

        long now = System.currentTimeMillis();

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(KEY_UPDATE_PROMPT_COUNT_PREFIX + getNewestVersionName(), promptCount);
        editor.putLong(KEY_LAST_PROMPT_TIMESTAMP_PREFIX + getNewestVersionName(), now);
        editor.apply();
    }
}
