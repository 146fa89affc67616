package com.pelratra.android.appbase.tracking.vestigo

/**
 * A tracking component id, and whether it was made for the inline search form.
 */
data class ComponentId(val id: String, val isInline: Boolean)
