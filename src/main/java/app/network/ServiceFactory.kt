/*
 * Creates a T, taking optional Gson adapters keyed by type, none by default.
 */
package app.network

import java.lang.reflect.Type

interface ServiceFactory<out T> {
    fun createService(jsonAdapters: Map<Type, Any> = emptyMap()): T
}
