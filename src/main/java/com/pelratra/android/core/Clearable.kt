package com.pelratra.android.core

import j.b.m.b.e_2

/**
 * Interface to allow a class to emit a reactive [e_2] for cleanup.
 */
interface Clearable {
    /**
     * A [e_2] that may be subscribed to in order to clear this component's data or state.
     */
    fun clear(): e_2
}
