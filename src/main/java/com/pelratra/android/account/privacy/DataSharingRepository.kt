/*
 * Forwards each data-sharing call to AccountPreferencesApi. It wraps arguments into the request
 * models the API takes and returns the Rx Single or Completable unchanged, so subscription and
 * threading are left to the caller.
 */
package com.pelratra.android.account.privacy

import com.pelratra.android.core.user.models.AllowDataSharingRequest
import com.pelratra.android.core.user.models.DataSharingOptOutResponse
import com.pelratra.android.core.user.models.DataSharingOptionsResponse
import com.pelratra.android.core.user.models.UpdateDataSharingOptionsRequest
import com.pelratra.android.core.user.models.UpdatedDataSharingOption
import com.pelratra.android.core.account.preferences.AccountPreferencesApi
import com.pelratra.android.preferences.social.base.SocialPreferences
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import org.koin.java.KoinJavaComponent

class DataSharingRepository : SocialPreferences {

    /**
     * Resolved from Koin on every access, not once, so each call looks the service up again.
     */
    private val service: AccountPreferencesApi
        get() = KoinJavaComponent.get<AccountPreferencesApi>(AccountPreferencesApi::class.java)

    fun allowDataSharing(allowDataSharing: Boolean): Completable {
        return service.allowDataSharing(AllowDataSharingRequest(allowDataSharing))
    }

    fun getDataSharingOptions(): Single<DataSharingOptionsResponse> {
        return service.getDataSharingOptions()
    }

    fun getDataSharingPrivacyUrl(): Single<DataSharingOptOutResponse> {
        return service.getDataSharingPrivacyUrl()
    }

    fun updateDataSharingOption(dataSharingOption: UpdatedDataSharingOption): Single<DataSharingOptionsResponse> {
        // Wraps the one option in a single-item list; the request takes a list, but this method
        // sends exactly one change.
        return service.updateDataSharingOptions(UpdateDataSharingOptionsRequest(listOf(dataSharingOption)))
    }

}
