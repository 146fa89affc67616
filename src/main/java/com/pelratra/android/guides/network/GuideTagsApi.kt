/*
 * Declares a Retrofit tag search that takes query text, language and country codes and an
 * all-sources flag, and emits the matching tags through an RxJava Maybe.
 */
package com.pelratra.android.guides.network

import com.pelratra.android.guides.models.GuideTag
import io.reactivex.rxjava3.core.Maybe
import retrofit2.http.GET
import retrofit2.http.Query

interface GuideTagsApi {
    @GET("/mvg/marvelv3/tags")
    fun queryTags(@Query("all") allSources: Boolean, @Query("lc") languageCode: String, @Query("lc_cc") countryCode: String, @Query("q") query: String): Maybe<List<GuideTag>>
}
