package com.pelratra.android.core.util

import android.content.Context

/**
 * The context itself or the first context it wraps that is an instance of [type], or null.
 */
fun <T> Context.castContextTo(type: Class<T>): T? = ContextUtils.castContextTo(this, type)

@JvmName("castContextOf")
fun <T> castContextTo(context: Context?, type: Class<T>): T? = ContextUtils.castContextTo(context, type)
