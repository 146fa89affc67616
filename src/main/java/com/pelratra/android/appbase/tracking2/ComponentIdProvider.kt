/*
 * Hands out an id for each component category and caches it until the category is invalidated or
 * the id is requested with a different inline flag.
 */
package com.pelratra.android.appbase.tracking2

import com.pelratra.android.appbase.tracking.vestigo.ComponentCategory
import com.pelratra.android.appbase.tracking.vestigo.ComponentId
import com.pelratra.android.appbase.tracking.vestigo.ComponentIdUtil
import java.time.LocalDateTime
import java.time.ZoneOffset

class ComponentIdProvider : ComponentIdUtil {
    private val componentIds = mutableMapOf<ComponentCategory, ComponentId>()

    override fun getComponentId(tag: ComponentCategory, isInline: Boolean): String {
        // The cached id is reused only while its inline flag matches; otherwise a new one is generated
        val componentId = componentIds[tag]
        val category = if (componentId != null && componentId.isInline == isInline)
            componentId
        else {
            val currentTime = LocalDateTime.now().toEpochSecond(ZoneOffset.UTC)
            // The id is the hash of the category name and the current time in whole seconds, so it
            // can be negative. Two regenerations of the same category within one second give the
            // same id.
            ComponentId("${tag.name} $currentTime".hashCode().toString(), isInline).also {
                componentIds[tag] = it
            }
        }
        return category.id
    }

    override fun invalidateComponentId(tag: ComponentCategory) {
        componentIds.remove(tag)
    }
}
