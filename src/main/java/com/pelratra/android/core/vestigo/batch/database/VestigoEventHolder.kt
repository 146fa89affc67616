package com.pelratra.android.core.vestigo.batch.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.pelratra.android.core.vestigo.model.VestigoEvent
import java.time.LocalDateTime

@Entity(
    tableName = "vestigoEvent"
)
internal data class VestigoEventHolder(
    @ColumnInfo(name = "id")
    @PrimaryKey(
        autoGenerate = true
    )
    val id: Int,
    @ColumnInfo(name = "timeStamp")
    val timeStamp: LocalDateTime,
    @ColumnInfo(name = "event")
    val event: String
) {
    /**
     * Id 0 lets Room autogenerate the key on insert.
     */
    constructor(event: VestigoEvent) :
        this(
            id = 0,
            timeStamp = LocalDateTime.now(),
            event = event.toJson().toString()
        )
}
