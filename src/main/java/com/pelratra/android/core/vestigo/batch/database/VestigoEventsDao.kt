/*
 * Room DAO over the vestigoEvent table that hands stored event JSON to its caller in batches,
 * discarding stale rows first.
 */
package com.pelratra.android.core.vestigo.batch.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import java.time.LocalDateTime
import java.util.ArrayList

@Dao
internal abstract class VestigoEventsDao {
    @Query("SELECT *  FROM vestigoEvent ORDER BY timeStamp ASC")
    abstract fun getAllVestigoEvents(): List<VestigoEventHolder>

    @Query("SELECT *  FROM vestigoEvent ORDER BY timeStamp ASC")
    abstract fun getAllVestigoEventsLive(): LiveData<List<VestigoEventHolder>>

    @Query("SELECT * FROM vestigoEvent WHERE timeStamp < :time")
    abstract fun getVestigoEventsToDiscard(time: LocalDateTime): List<VestigoEventHolder>

    @Delete
    abstract fun removeVestigoEvents(holders: List<VestigoEventHolder>)

    /**
     * Deletes rows older than time, then reads every remaining row oldest first, deletes those as
     * well and returns their JSON. For example, rows at 10:00, 10:05 and 10:10 with a time of
     * 10:03 drop the 10:00 row and return the other two in order, leaving the table empty. Once
     * returned, the events exist only in the list.
     */
    open fun getVestigoEventsToProcess(time: LocalDateTime): List<String> {
        // cleanup previous batch
        var vestigoEvents = getVestigoEventsToDiscard(time)
        removeVestigoEvents(vestigoEvents)

        // get current batch
        vestigoEvents = getAllVestigoEvents()
        removeVestigoEvents(vestigoEvents)
        val eventQueue: ArrayList<String> = ArrayList(vestigoEvents.size)
        for (event in vestigoEvents) {
            eventQueue.add(event.event)
        }
        return eventQueue
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertVestigoEvents(vararg vestigoEvents: VestigoEventHolder)
}
