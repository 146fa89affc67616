package com.pelratra.android.filters

import com.pelratra.android.core.util.DateParser
import org.json.JSONException
import org.json.JSONObject
import java.time.LocalDateTime

/**
 * A record holds the [selections], its time stamp, and the [driver]
 * that writes the selections to JSON and reads them back.
 */
data class Record<SELECTIONS_TYPE>(
    var timeStamp: LocalDateTime,
    val selections: SELECTIONS_TYPE,
    val driver: JsonRecordConverter<SELECTIONS_TYPE>
) {
    companion object {
        private const val PROP_TIME_STAMP = "timeStamp"
        private const val PROP_SELECTIONS = "selections"
    }

    /**
     * The driver is not stored in the JSON, so the caller must pass one that reads what toJson
     * wrote.
     */
    @Throws(JSONException::class)
    constructor(json: JSONObject, driver: JsonRecordConverter<SELECTIONS_TYPE>): this(
        DateParser.fromDateTimeString(json.getString(PROP_TIME_STAMP)),
        driver.read(json.getJSONObject(PROP_SELECTIONS)),
        driver
    )

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        return JSONObject().apply {
            // The timestamp is written with the same DateParser format the JSON constructor
            // parses back.
            put(PROP_TIME_STAMP, DateParser.toDateTimeString(timeStamp))
            put(PROP_SELECTIONS, driver.write(selections))
        }
    }
}
