/*
 * Defines the account profile store: the stored user type, per-experiment user types, home
 * airport, names, photos, company and cash-back status, plus flags. Most values are read-only and
 * change only through readPreferencesResponse, updateHomeAirport and setSharingOptOut. The
 * userType, publicName and cashBackStatus properties can be set directly, and clear resets the
 * store.
 */
package com.pelratra.android.core.account

import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.user.models.AccountPreferences
import com.pelratra.android.core.user.models.CashBackStatus

interface AccountDataStore {

    val applicationSettings: ApplicationSettings
    var userType: UserType
    val homeAirportCode: String?
    val homeAirportCity: String?
    val homeAirportImagePath: String?
    val firstName: String?
    val lastName: String?
    var publicName: String?
    val profilePhoto: String?
    val socialPhoto: String?
    val companyName: String?
    val dataSharingOptOut: Boolean
    val isBusinessModeSupported: Boolean
    val isK4BPTCAllowed: Boolean
    var cashBackStatus: CashBackStatus?

    fun getUserTypeForXP(xpName: String): UserType
    fun hasUserData(): Boolean
    fun readPreferencesResponse(preferencesResponse: AccountPreferences)
    fun setSharingOptOut(optOut: Boolean)
    fun updateHomeAirport(homeAirportCode: String, homeAirportCity: String)
    fun clear()
}
