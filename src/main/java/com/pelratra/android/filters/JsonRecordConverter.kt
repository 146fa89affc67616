/*
 * Contract for reading a selections record from JSON and writing it back.
 */
package com.pelratra.android.filters

import org.json.JSONObject

interface JsonRecordConverter<SELECTIONS_TYPE> {

    fun read(jsonObject: JSONObject): SELECTIONS_TYPE

    fun write(record: SELECTIONS_TYPE): JSONObject

}
