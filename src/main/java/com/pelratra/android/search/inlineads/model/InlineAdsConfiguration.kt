/*
 * Repetition settings: a mode (all, none, or a positive count) plus an interval that defaults to
 * 0.
 */
package com.pelratra.android.search.inlineads.model

data class InlineAdsConfiguration(
    val repeatMode: RepeatMode,
    val repeatInterval: Int
) {
    sealed class RepeatMode {
        object RepeatAll : RepeatMode()
        object RepeatNone : RepeatMode()
        data class RepeatCount(val count: Int) : RepeatMode()
    }
}
