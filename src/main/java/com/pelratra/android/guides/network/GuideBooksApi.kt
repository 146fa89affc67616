package com.pelratra.android.guides.network

import com.pelratra.android.core.session.IrisChecked
import com.pelratra.android.guides.models.Guide
import com.pelratra.android.guides.models.GuidesSections
import com.pelratra.android.guides.models.RoadTrip
import com.pelratra.android.guides.models.RoadTripRoute
import com.pelratra.android.guides.network.request.GuideBookAddTagRequest
import com.pelratra.android.guides.network.request.GuideBookReorderRequest
import com.pelratra.android.guides.network.request.GuideBookUpdateBioRequest
import com.pelratra.android.guides.network.request.GuideBookUpdateEntryRequest
import com.pelratra.android.guides.network.request.GuideBookUpdateRequest
import com.pelratra.android.guides.network.request.GuideBookUpdateSectionRequest
import com.pelratra.android.guides.network.request.RoadTripUpdateRequest
import com.pelratra.android.guides.network.response.GuideBooksResponse
import com.pelratra.android.guides.network.response.GuidesPermissionsResponse
import j.b.m.b.b0
import j.b.m.b.e_2
import o.a0.a
import o.a0.b
import o.a0.f_2
import o.a0.o_2
import o.a0.s
import o.a0.t
import o.a0.u

interface GuideBooksApi {
    companion object {
        /**
         * Uses the "/a/" prefix, while PoiApi uses "/i/". The two paths are not interchangeable.
         */
        const val API_PATH = "/a/api/guidebooks/v1"
    }

    /**
     * By default the created, saved and recent lists are all requested in a single call.
     */
    @IrisChecked
    @f_2("$API_PATH/mine")
    fun getGuideBooks(
        @u imageParams: Map<String, Int>,
        @t("includeCreated") includeCreated: Boolean? = true,
        @t("includeSaved") includeSaved: Boolean? = true,
        @t("includeRecent") includeRecent: Boolean? = true
    ): b0<GuideBooksResponse>

    /**
     * createRoadTrip uses the same path and annotation; only the request body type differs.
     */
    @IrisChecked
    @o_2(GuideBooksApi.API_PATH)
    fun createGuideBook(
        @a requestBody: GuideBookUpdateRequest,
        @u imageParams: Map<String, Int>
    ): b0<Guide>

    @IrisChecked
    @f_2("$API_PATH/{guideBookKey}")
    fun getGuideBook(
        @s("guideBookKey") guideBookKey: String,
        @u imageParams: Map<String, Int>
    ): b0<Guide>

    /**
     * updateGuideBookBio and updateRoadTrip share this path and differ only in body type.
     */
    @IrisChecked
    @o_2("$API_PATH/{guideBookKey}")
    fun updateGuideBook(
        @s("guideBookKey") guideBookKey: String,
        @a requestBody: GuideBookUpdateRequest,
        @u imageParams: Map<String, Int>
    ): b0<Guide>

    /**
     * Same path as updateGuideBook, but with a bio-only request body.
     */
    @o_2("$API_PATH/{guideBookKey}")
    fun updateGuideBookBio(
        @s("guideBookKey") guideBookKey: String,
        @a requestBody: GuideBookUpdateBioRequest,
        @u imageParams: Map<String, Int>
    ): b0<Guide>

    @IrisChecked
    @o_2("$API_PATH/{guideBookKey}/clone")
    fun cloneGuideBook(
        @s("guideBookKey") guideBookKey: String,
        @a requestBody: GuideBookUpdateRequest,
        @u imageParams: Map<String, Int>
    ): b0<Guide>

    /**
     * Like save and unsave, this returns no Guide, so callers must refresh the guide book
     * themselves to see the result.
     */
    @IrisChecked
    @b("$API_PATH/{guideBookKey}")
    fun deleteGuideBook(
        @s("guideBookKey") guideBookKey: String
    ): e_2

    /**
     * save and unSave share this "/save" path and differ only in their method annotation.
     */
    @IrisChecked
    @o_2("$API_PATH/{guideBookKey}/save")
    fun saveGuideBook(
        @s("guideBookKey") guideBookKey: String
    ): e_2

    @IrisChecked
    @b("$API_PATH/{guideBookKey}/save")
    fun unSaveGuideBook(
        @s("guideBookKey") guideBookKey: String
    ): e_2

    @o_2("$API_PATH/{guideBookKey}/tag")
    fun addTag(
        @s("guideBookKey") guideBookKey: String,
        @a addTagRequest: GuideBookAddTagRequest
    ): b0<Guide>

    /**
     * The tag value becomes a path segment, so it must fit into the URL path.
     */
    @b("$API_PATH/{guideBookKey}/tag/{tag}")
    fun deleteTag(
        @s("guideBookKey") guideBookKey: String,
        @s("tag") tag: String
    ): b0<Guide>

    @IrisChecked
    @o_2("$API_PATH/{guideBookKey}/reorder")
    fun updateEntriesOrder(
        @s("guideBookKey") guideBookKey: String,
        @a request: GuideBookReorderRequest,
        @u imageParams: Map<String, Int>
    ): b0<Guide>

    @IrisChecked
    @o_2("$API_PATH/{guideBookKey}/sections")
    fun createSection(
        @s("guideBookKey") guideBookKey: String,
        @a updateSectionRequest: GuideBookUpdateSectionRequest,
        @u imageParams: Map<String, Int>
    ): b0<Guide>

    /**
     * The section is addressed under its guide book, so both keys are required.
     */
    @IrisChecked
    @o_2("$API_PATH/{guideBookKey}/sections/{sectionId}")
    fun updateSection(
        @s("guideBookKey") guideBookKey: String,
        @s("sectionId") sectionId: String,
        @a updateSectionRequest: GuideBookUpdateSectionRequest,
        @u imageParams: Map<String, Int>
    ): b0<Guide>

    @IrisChecked
    @b("$API_PATH/{guideBookKey}/sections/{sectionId}")
    fun deleteSection(
        @s("guideBookKey") guideBookKey: String,
        @s("sectionId") sectionId: String,
        @u imageParams: Map<String, Int>
    ): b0<Guide>

    @IrisChecked
    @o_2("$API_PATH/{guideBookKey}/sections/{sectionId}/entries")
    fun createEntry(
        @s("guideBookKey") guideBookKey: String,
        @s("sectionId") sectionId: String,
        @a newEntry: GuideBookUpdateEntryRequest,
        @u imageParams: Map<String, Int>
    ): b0<Guide>

    /**
     * Entries are addressed by entryId directly under the guide book. Unlike createEntry, no
     * sectionId is needed.
     */
    @IrisChecked
    @o_2("$API_PATH/{guideBookKey}/entries/{entryId}")
    fun updateEntry(
        @s("guideBookKey") guideBookKey: String,
        @s("entryId") entryId: String,
        @a entry: GuideBookUpdateEntryRequest,
        @u imageParams: Map<String, Int>
    ): b0<Guide>

    @IrisChecked
    @b("$API_PATH/{guideBookKey}/entries/{entryId}")
    fun deleteEntry(
        @s("guideBookKey") guideBookKey: String,
        @s("entryId") entryId: String,
        @u imageParams: Map<String, Int>
    ): b0<Guide>

    @IrisChecked
    @o_2(GuideBooksApi.API_PATH)
    fun createRoadTrip(
        @a requestBody: RoadTripUpdateRequest,
        @u imageParams: Map<String, Int>
    ): b0<Guide>

    @IrisChecked
    @o_2("$API_PATH/{guideBookKey}")
    fun updateRoadTrip(
        @s("guideBookKey") guideBookKey: String,
        @a requestBody: RoadTripUpdateRequest,
        @u imageParams: Map<String, Int>
    ): b0<Guide>

    /**
     * Returns only the route for the given key, not the Guide itself.
     */
    @IrisChecked
    @f_2("$API_PATH/{guideBookKey}/route")
    fun getRoadTripRoute(
        @s("guideBookKey") guideBookKey: String
    ): b0<RoadTripRoute>

    /**
     * With the defaults, ten results are requested and no coordinates are sent.
     */
    @IrisChecked
    @f_2("$API_PATH/discover")
    fun discoverGuideBooks(
        @t("limit") limit: Int = 10,
        @t("lat") lat: Long? = null,
        @t("lng") lng: Long? = null
    ): b0<GuidesSections>

    /**
     * Takes Double coordinates; default limit is ten.
     */
    @IrisChecked
    @f_2("$API_PATH/discover/roadtrips")
    fun discoverRoadTrips(
        @t("limit") limit: Int = 10,
        @t("lat") lat: Double? = null,
        @t("lng") lng: Double? = null
    ): b0<List<RoadTrip>>

    /**
     * Only limit can be set; it defaults to ten.
     */
    @IrisChecked
    @f_2("$API_PATH/discover/frontdoor")
    fun discoverGuideBooksFrontDoor(
        @t("limit") limit: Int = 10
    ): b0<List<Guide>>

    /**
     * Takes no arguments; called from GuidesPermissionsBackgroundJob.
     */
    @f_2("$API_PATH/usersendpointpermissions")
    fun getPermissions(): b0<GuidesPermissionsResponse>
}
