/*
 * Gives access to the provider styling script map and to individual styling scripts, both as
 * RxJava Singles.
 */
package com.pelratra.android.streamingsearch.service.provider

import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody

interface ProviderStylingRepository {
    fun getStylingScriptMap(): Single<ProviderStylingResponse>
    fun getProviderStyling(url: String): Single<ResponseBody>
}
