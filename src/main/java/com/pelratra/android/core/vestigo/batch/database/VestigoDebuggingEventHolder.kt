/*
 * Room entity for one debugging event row, keeping the event's type name in its own column beside
 * the event's JSON text so rows can be queried by type.
 */
package com.pelratra.android.core.vestigo.batch.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.pelratra.android.core.vestigo.model.VestigoEvent
import java.time.LocalDateTime

@Entity(
    tableName = "vestigoDebuggingEvent"
)
internal class VestigoDebuggingEventHolder(
    @ColumnInfo(name = "id")
    @PrimaryKey(
        autoGenerate = true
    )
    val id: Int,
    @ColumnInfo(name = "timeStamp")
    val timeStamp: LocalDateTime,
    @ColumnInfo(name = "eventType")
    val eventType: String,
    @ColumnInfo(name = "event")
    val event: String
) {
    constructor(event: VestigoEvent) :
        this(
            id = 0,
            timeStamp = LocalDateTime.now(),
            eventType = event.eventType.name,
            event = event.toJson().toString()
        )
}
