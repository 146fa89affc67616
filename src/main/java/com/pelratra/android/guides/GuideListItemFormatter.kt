/*
 * Builds the subtitle under a guide in a list. Owners see the last-edit time, formatted with a
 * pattern from string resources, and everyone else sees the creator's name.
 */
package com.pelratra.android.guides

import android.content.Context
import com.pelratra.android.guides.models.Guide
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

object GuideListItemFormatter {
    private fun getFormattedModificationTime(context: Context, modificationTimestamp: Long): String {
        // The millisecond timestamp is read in the device's default time zone, so the date shown
        // depends on that zone.
        val date = LocalDateTime.ofInstant(Instant.ofEpochMilli(modificationTimestamp), ZoneId.systemDefault())
        val pattern = context.getString(R.string.GUIDE_MODIFICATION_DATE_PATTERN)
        return date.format(DateTimeFormatter.ofPattern(pattern))
    }

    fun createGuideListItemSubtitle(context: Context, guideBook: Guide): String {
        return if (guideBook.editPermissions.owner) {
            val formattedDate = getFormattedModificationTime(context, guideBook.modificationTimestamp)
            context.getString(R.string.GUIDE_LAST_EDITED_MONTH, formattedDate)
        } else {
            context.getString(R.string.GUIDE_CREATED_BY, guideBook.creator.name)
        }
    }
}
