/*
 * Value object naming a run of flight views by start position and count.
 */
package com.pelratra.android.frontdoor.commands

data class RemoveFlightViewsCommand(val startPosition: Int, val count: Int)
