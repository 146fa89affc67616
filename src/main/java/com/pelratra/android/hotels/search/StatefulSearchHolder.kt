/*
 * Narrows StateDataHolder to untyped state, so implementers store and return arbitrary search
 * state data.
 */
package com.pelratra.android.hotels.search

import com.pelratra.android.core.jobs.stateful.StateDataHolder

interface StatefulSearchHolder : StateDataHolder<Any?> {

    override fun newStateData(stateData: Any?)

    override fun getCurrentStateData(): Any?
}
