/*
 * Single-method callback interface; implementers define what updateTimestamp does.
 */
package com.pelratra.android.kayakhotels.chat

interface TimestampUpdater {
    fun updateTimestamp()
}
