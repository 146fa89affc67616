/*
 * Receives one call per session startup outcome reported by the init job.
 */
package com.pelratra.android.preferences

interface SessionEventTracker {
    fun trackSessionReceived()
    fun trackSessionResumed()
    fun trackNoSessionOffline()
    fun trackSessionError()
    fun trackSessionErrorTimeout()
}
