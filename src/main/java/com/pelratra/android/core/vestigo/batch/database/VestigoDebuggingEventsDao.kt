/*
 * Room DAO over the vestigoDebuggingEvent table. Each flush method first reads the matching rows
 * and then passes that list to the Delete method.
 */
package com.pelratra.android.core.vestigo.batch.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import java.time.LocalDateTime

@Dao
internal abstract class VestigoDebuggingEventsDao {
    @Query("SELECT * FROM vestigoDebuggingEvent")
    abstract fun getAllVestigoDebuggingEvents(): List<VestigoDebuggingEventHolder>

    @Query("SELECT * FROM vestigoDebuggingEvent WHERE timeStamp < :time")
    abstract fun getVestigoDebuggingEventsToDiscard(time: LocalDateTime): List<VestigoDebuggingEventHolder>

    @Query("SELECT * FROM vestigoDebuggingEvent WHERE eventType = :eventType")
    abstract fun getVestigoDebuggingEventsByType(eventType: String): List<VestigoDebuggingEventHolder>

    @Delete
    abstract fun removeDebuggingVestigoEvents(holders: List<VestigoDebuggingEventHolder>)

    /**
     * Delete matches rows by primary key, so only rows returned by the read are removed. An empty
     * table yields an empty list and deletes nothing.
     */
    open fun flushAllVestigoDebuggingEvents() {
        var vestigoDebuggingEvents = getAllVestigoDebuggingEvents()
        removeDebuggingVestigoEvents(vestigoDebuggingEvents)
    }

    open fun flushVestigoDebuggingEvents(time: LocalDateTime) {
        var vestigoDebuggingEvents = getVestigoDebuggingEventsToDiscard(time)
        removeDebuggingVestigoEvents(vestigoDebuggingEvents)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertVestigoDebuggingEvents(vararg vestigoEvents: VestigoDebuggingEventHolder)
}
