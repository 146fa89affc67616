/*
 * Implements AccountDataStore on one private SharedPreferences file, reading each value from
 * storage on every access and writing with apply(). Server data arrives through
 * readPreferencesResponse, which parses the home airport string and overwrites the profile fields.
 * Writes made by readPreferencesResponse, the userType and publicName setters, and the first
 * lookup of an experiment fire AccountPreferencesLiveEvent so observers can reload. The
 * data-sharing flag is kept in SessionSettings rather than this file. While
 * isFeatureServerNoPersonalData is set, the home-airport getters return null and incoming airport
 * data is ignored, but updateHomeAirport still writes.
 */
package com.pelratra.android.core.account

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.settings.SessionSettings
import com.pelratra.android.core.user.models.AccountPreferences
import com.pelratra.android.core.user.models.CashBackStatus
import java.util.regex.Pattern

class SharedPrefsAccountStore(
    private val context: Context,
    override val applicationSettings: ApplicationSettings,
    private val sessionSettings: SessionSettings,
    private val accountPreferencesLiveEvent: AccountPreferencesLiveEvent
) : AccountDataStore {

    /**
     * Stored as a Gson JSON string under its own key; assigning null writes a null string, so the
     * getter then yields null.
     */
    override var cashBackStatus: CashBackStatus?
        get() = accountStorage.getString(CASHBACK_STATUS, null)?.let {
            Gson().fromJson(it, CashBackStatus::class.java)
        }
        set(value) {
            accountStorage
                .edit()
                .putString(CASHBACK_STATUS, value?.let { Gson().toJson(it) })
                .apply()
        }

    override val companyName: String?
        get() = accountStorage.getString(KEY_COMPANY_NAME, null)

    override val dataSharingOptOut: Boolean
        get() = sessionSettings.isDataSharingOptOut

    override val firstName: String?
        get() = accountStorage.getString(KEY_FIRST_NAME, null)

    /**
     * The three home-airport getters return null under isFeatureServerNoPersonalData even when
     * values are stored, so callers cannot tell "hidden" from "never set".
     */
    override val homeAirportCity: String?
        get() = if (applicationSettings.isFeatureServerNoPersonalData) {
            null
        } else accountStorage.getString(KEY_CITY, null)

    override val homeAirportCode: String?
        get() = if (applicationSettings.isFeatureServerNoPersonalData) {
            null
        } else accountStorage.getString(KEY_AIRPORT_CODE, null)

    override val homeAirportImagePath: String?
        get() = if (applicationSettings.isFeatureServerNoPersonalData) {
            null
        } else accountStorage.getString(KEY_IMAGE_PATH, null)

    override val lastName: String?
        get() = accountStorage.getString(KEY_LAST_NAME, null)

    override val profilePhoto: String?
        get() = accountStorage.getString(KEY_PROFILE_PHOTO, null)

    override var publicName: String?
        get() = accountStorage.getString(KEY_PUBLIC_NAME, null)
        set(value) {
            accountStorage.edit().putString(KEY_PUBLIC_NAME, value).apply()
            accountPreferencesLiveEvent.call()
        }

    override val socialPhoto: String?
        get() = accountStorage.getString(KEY_SOCIAL_PHOTO, null)

    /**
     * A missing key reads as UserType.NEW; a stored string that is not an enum name makes valueOf
     * throw IllegalArgumentException.
     */
    override var userType: UserType
        get() {
            val userTypeString = accountStorage.getString(KEY_USER_TYPE, UserType.NEW.name)
            return UserType.valueOf(userTypeString!!)
        }
        set(userType) {
            accountStorage
                .edit()
                .putString(KEY_USER_TYPE, userType.name)
                .apply()
            accountPreferencesLiveEvent.call()
        }

    override val isBusinessModeSupported: Boolean
        get() = accountStorage.getBoolean(KEY_BUSINESS_MODE_SUPPORTED, false)

    /**
     * Defaults differ: PTC selection counts as allowed and business mode as unsupported until a
     * preferences response is stored.
     */
    override val isK4BPTCAllowed: Boolean
        get() = accountStorage.getBoolean(KEY_PTC_ALLOWED, true)

    /**
     * Every key, including experiment pins and cash-back status, lives in this one file, so
     * clear() wipes them all.
     */
    private val accountStorage: SharedPreferences
        get() = context.getSharedPreferences(NAME_PREFERENCES, Context.MODE_PRIVATE)

    /**
     * The experiment name is used directly as a key. The first call stores the current user type,
     * and later calls return that pinned value even after userType changes. For example, if "xpA"
     * is first read while the type is NEW, it stays NEW from then on.
     */
    override fun getUserTypeForXP(xpName: String): UserType {
        val userTypeString = accountStorage.getString(xpName, null)
        return if (userTypeString == null) {
            // first lookup for this experiment: pin it to the current user type
            accountStorage.edit().putString(xpName, userType.name).apply()
            accountPreferencesLiveEvent.call()
            userType
        } else {
            UserType.valueOf(userTypeString)
        }
    }

    /**
     * Only the five name and photo fields count; a stored company name or home airport alone gives
     * false.
     */
    override fun hasUserData(): Boolean {
        return firstName != null || lastName != null || publicName != null || profilePhoto != null || socialPhoto != null
    }

    /**
     * The airport string must be "City (XYZ)" with exactly three capital letters. "Boston (BOS)"
     * gives city "Boston" and code "BOS". Any other format leaves the stored airport untouched.
     * City and image path are rewritten only when the code differs from the stored one.
     */
    override fun readPreferencesResponse(preferencesResponse: AccountPreferences) {
        preferencesResponse.homeAirport?.let { airport ->
            if (!applicationSettings.isFeatureServerNoPersonalData) {
                val matcher = AIRPORT_CODE_PATTERN.matcher(airport)
                if (matcher.matches()) {
                    val code = matcher.group(2)
                    if (code != homeAirportCode) {
                        accountStorage.edit()
                            .putString(KEY_AIRPORT_CODE, code)
                            .putString(KEY_CITY, matcher.group(1))
                            .putString(KEY_IMAGE_PATH, preferencesResponse.homeAirportImagePath).apply()
                    }
                }
            }
        }
        // These fields are overwritten every time, so a null in the response clears the stored
        // value. Business mode follows the company name: "Acme" gives true, while null or "  "
        // gives false.
        accountStorage.edit()
            .putString(KEY_FIRST_NAME, preferencesResponse.firstName)
            .putString(KEY_LAST_NAME, preferencesResponse.lastName)
            .putString(KEY_PUBLIC_NAME, preferencesResponse.publicName)
            .putString(KEY_PROFILE_PHOTO, preferencesResponse.profilePictureUrl)
            .putString(KEY_COMPANY_NAME, preferencesResponse.companyName)
            .putBoolean(
                KEY_BUSINESS_MODE_SUPPORTED,
                !preferencesResponse.companyName.isNullOrBlank()
            )
            .putBoolean(KEY_PTC_ALLOWED, preferencesResponse.isK4BPTCSelectionAllowed)
            .putString(KEY_SOCIAL_PHOTO, preferencesResponse.socialPictureUrl).apply()
        // Fired after apply(), whose in-memory update is immediate, so observers reading the store
        // see the new values.
        accountPreferencesLiveEvent.call()
    }

    /**
     * Goes to SessionSettings only and fires no event.
     */
    override fun setSharingOptOut(optOut: Boolean) {
        sessionSettings.setDataSharingOutOut(optOut)
    }

    /**
     * Writes even under isFeatureServerNoPersonalData, leaves the image path as it was and
     * notifies no observer.
     */
    override fun updateHomeAirport(homeAirportCode: String, homeAirportCity: String) {
        accountStorage.edit()
            .putString(KEY_AIRPORT_CODE, homeAirportCode)
            .putString(KEY_CITY, homeAirportCity).apply()
    }

    override fun clear() {
        // the user type survives clearing the storage
        val userType = userType
        accountStorage.edit().clear().apply()
        // The value must be read before the wipe, or the setter would restore NEW. The setter also
        // fires one preferences event.
        this.userType = userType
    }

    companion object {

        private const val NAME_PREFERENCES = "HomeAirportStorage.NAME_PREFERENCES"
        /**
         * Group 1 is the city text before " (" and group 2 is the three-letter code.
         */
        private val AIRPORT_CODE_PATTERN = Pattern.compile("^(.*) \\(([A-Z]{3})\\)$")

        private const val KEY_AIRPORT_CODE = "HomeAirportStorage.KEY_AIRPORT_CODE"
        private const val KEY_CITY = "HomeAirportStorage.KEY_CITY"
        private const val KEY_IMAGE_PATH = "HomeAirportStorage.KEY_IMAGE_PATH"
        private const val KEY_USER_TYPE = "HomeAirportStorage.KEY_USER_TYPE"
        private const val KEY_FIRST_NAME = "HomeAirportStorage.KEY_FIRST_NAME"
        private const val KEY_LAST_NAME = "HomeAirportStorage.KEY_LAST_NAME"
        private const val KEY_PROFILE_PHOTO = "HomeAirportStorage.KEY_PROFILE_PHOTO"
        private const val KEY_SOCIAL_PHOTO = "HomeAirportStorage.KEY_SOCIAL_PHOTO"
        private const val KEY_PUBLIC_NAME = "HomeAirportStorage.KEY_PUBLIC_NAME"
        private const val KEY_COMPANY_NAME = "HomeAirportStorage.KEY_COMPANY_NAME"
        private const val KEY_BUSINESS_MODE_SUPPORTED = "HomeAirportStorage.KEY_BUSINESS_MODE_SUPPORTED"
        private const val KEY_PTC_ALLOWED = "HomeAirportStorage.KEY_PTC_ALLOWED"
        /**
         * Unlike the other keys it has no prefix, but it lives in the same file and is cleared
         * with it.
         */
        private const val CASHBACK_STATUS = "CASHBACK_STATUS"
    }

}
