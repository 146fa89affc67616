/*
 * Pairs banner items with a subtitle built from a string resource and the account's company name,
 * which is fetched from Koin once, when the banner is constructed.
 */
package com.pelratra.android.k4b

import android.content.Context
import com.pelratra.android.appbase.AppResources
import com.pelratra.android.core.account.AccountDataStore
import org.koin.java.KoinJavaComponent

class TravelPolicyBanner(context: Context, val items: List<String>) {
    val subtitle = context.getString(AppResources.string.SEARCH_RESULTS_TRAVEL_POLICY_BANNER_SUBTITLE,
            KoinJavaComponent.get<AccountDataStore>(AccountDataStore::class.java).companyName)
}
