package com.pelratra.android.guides.network

import com.pelratra.android.guides.models.GuideTag
import j.b.m.b.l_2
import o.a0.f_2
import o.a0.t

interface GuideTagsApi {
    /**
     * All four parameters are required and have no defaults; the path lies outside the guidebooks
     * API paths.
     */
    @f_2("/mvg/marvelv3/tags")
    fun queryTags(@t("all") allSources: Boolean, @t("lc") languageCode: String, @t("lc_cc") countryCode: String, @t("q") query: String): l_2<List<GuideTag>>
}
