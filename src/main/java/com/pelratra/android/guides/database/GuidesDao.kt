package com.pelratra.android.guides.database

import com.pelratra.android.guides.models.Guide
import com.pelratra.android.guides.models.GuideBookEntry
import com.pelratra.android.guides.models.GuideSection
import com.pelratra.android.guides.models.RoadTrip

/**
 * Room access to the stored guides, their sections and entries, and the discovered road trips.
 */
interface GuidesDao {

    fun saveGuideSections(guideSections: List<GuideSection>)

    fun saveGuideEntries(guideBooks: List<GuideBookEntry>)

    fun saveRoadTrips(roadTrips: List<RoadTrip>)

    fun saveGuideBook(guideBook: Guide)

    fun updateGuideBook(guideBook: Guide)

    fun deleteAllGuides()

    fun deleteGuideBook(guideId: String?)

    fun deleteAllRoadTrips()

    fun getGuideSections(guideKey: String?): List<GuideSection>

    fun getGuideSectionEntries(sectionId: String?): List<GuideBookEntry>

    /**
     * The road trips stored at or after startUpdate (epoch milliseconds).
     */
    fun getRoadTrips(startUpdate: Long?): List<RoadTrip>

    fun getGuideBooks(): List<Guide>

    fun getGuideBook(guideKey: String?): Guide?

    fun getGuideBookCount(id: String?): Int
}
