/*
 * Keeps a small list of Record entries and round-trips it through org.json. The secondary
 * constructor rebuilds the records from a "records" array using the given converter, and toJson
 * writes them back out under the same key. removeOldestRecordIfFull evicts by timestamp once the
 * list holds exactly three entries.
 */
package com.pelratra.android.filters

import org.json.JSONArray
import org.json.JSONObject

data class Database<SELECTIONS_TYPE>(val records: MutableList<Record<SELECTIONS_TYPE>> = mutableListOf()) {
    companion object {
        private const val MAXIMUM_RECORDS_STORED = 3
        private const val PROP_RECORDS = "records"
    }

    // Once the limit is reached, every record sharing the oldest timestamp is dropped.
    fun removeOldestRecordIfFull() {
        // Eviction runs only at an exact size of 3. For example, timestamps 5, 2, 2 leave just the
        // record stamped 5.
        if (records.size == MAXIMUM_RECORDS_STORED) {
            var oldestRecord = records.first()
            for (record in records) {
                // The strict comparison keeps the first of several equal minima, which is harmless
                // because every tie is removed next.
                if (oldestRecord.timeStamp > record.timeStamp) {
                    oldestRecord = record
                }
            }
            val timeStamp = oldestRecord.timeStamp
            records.removeIf { it.timeStamp == timeStamp }
        }
    }

    fun toJson(): JSONObject {
        return JSONObject().apply {
            put(PROP_RECORDS, JSONArray(records.map { it.toJson() }))
        }
    }

    constructor(json: JSONObject, driver: JsonRecordConverter<SELECTIONS_TYPE>) : this() {
        // A JSON object without "records" yields an empty database instead of throwing.
        if (json.has(PROP_RECORDS)) {
            val recordsArray = json.getJSONArray(PROP_RECORDS)
            for (i in 0 until recordsArray.length()) {
                records.add(Record(recordsArray.getJSONObject(i), driver))
            }
        }
    }
}
