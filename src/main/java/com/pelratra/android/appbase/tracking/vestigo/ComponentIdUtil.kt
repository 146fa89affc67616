package com.pelratra.android.appbase.tracking.vestigo

/**
 * Hands out one tracking id per search form, kept until the form is invalidated, so the events of
 * one form session share an id.
 */
interface ComponentIdUtil {

    fun getComponentId(tag: ComponentCategory, isInline: Boolean): String

    fun invalidateComponentId(tag: ComponentCategory)
}
