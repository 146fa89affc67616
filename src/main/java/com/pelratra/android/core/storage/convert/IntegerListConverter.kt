package com.pelratra.android.core.storage.convert

import androidx.room.TypeConverter

/**
 * Stores lists of integers as comma-separated text; an empty list is an empty text.
 */
object IntegerListConverter {

    @TypeConverter
    @JvmStatic
    fun toString(values: List<Int>?): String? = values?.joinToString(",")

    @TypeConverter
    @JvmStatic
    fun toIntegerList(text: String?): List<Int>? =
        text?.split(',')?.filter { it.isNotBlank() }?.map { it.trim().toInt() }
}
