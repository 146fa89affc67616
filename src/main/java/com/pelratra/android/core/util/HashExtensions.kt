package com.pelratra.android.core.util

/**
 * Equality and hash codes for equals/hashCode implementations; arrays are compared and hashed by
 * their contents.
 */
fun eq(first: Any?, second: Any?): Boolean = ObjectUtils.eq(first, second)

fun hashCode(value: Any?): Int = HashUtils.hashCode(value)

fun Int.updateHash(value: Any?): Int = HashUtils.updateHash(this, value)
