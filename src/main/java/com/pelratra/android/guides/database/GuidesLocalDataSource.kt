package com.pelratra.android.guides.database

import com.pelratra.android.guides.models.Guide
import com.pelratra.android.guides.models.GuideSection
import com.pelratra.android.guides.models.RoadTrip

/**
 * The stored copy of the user's guides and of the discovered road trips. A guide is stored with
 * its sections and their entries in their own tables, and read back whole.
 */
class GuidesLocalDataSource(private val guidesDao: GuidesDao) {

    fun getGuideBooks(): List<Guide> = guidesDao.getGuideBooks()

    /**
     * The stored guide with its sections and their entries, or null when it isn't stored.
     */
    fun getGuideBook(guideKey: String): Guide? = guidesDao.getGuideBook(guideKey)?.apply {
        sections = guidesDao.getGuideSections(guideKey).map { section ->
            GuideSection(section.guideKey, section.id, section.title, guidesDao.getGuideSectionEntries(section.id).toMutableList())
        }.toMutableList()
    }

    /**
     * Replacing the guide row drops its stored sections and entries (the foreign keys cascade), so
     * the guide's current sections and entries are written after it.
     */
    fun saveGuideBook(guideBook: Guide) {
        guidesDao.saveGuideBook(guideBook)
        val sections = guideBook.sections ?: return
        sections.forEach { it.guideKey = guideBook.guideKey }
        guidesDao.saveGuideSections(sections)
        sections.forEach { section ->
            section.entries?.let { entries ->
                entries.forEach { it.sectionId = section.id }
                guidesDao.saveGuideEntries(entries)
            }
        }
    }

    fun deleteGuideBook(guideKey: String) = guidesDao.deleteGuideBook(guideKey)

    fun getGuideBookCount(guideKey: String): Int = guidesDao.getGuideBookCount(guideKey)

    /**
     * The road trips stored at or after startUpdate (epoch milliseconds).
     */
    fun getRoadTrips(startUpdate: Long): List<RoadTrip> = guidesDao.getRoadTrips(startUpdate)

    fun deleteRoadTrips() = guidesDao.deleteAllRoadTrips()

    /**
     * Stamps the road trips with the time they are stored, which getRoadTrips filters on.
     */
    fun saveRoadTrips(roadTrips: List<RoadTrip>) {
        val now = System.currentTimeMillis()
        roadTrips.forEach { it.lastUpdate = now }
        guidesDao.saveRoadTrips(roadTrips)
    }
}
