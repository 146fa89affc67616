package com.pelratra.android.appbase.ui

/**
 * Marker interface for components that are related to ui.
 */
interface UiComponent
