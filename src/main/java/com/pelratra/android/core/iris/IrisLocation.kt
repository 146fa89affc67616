/*
 * Common type for locations; each implementer supplies its own locationType string.
 */
package com.pelratra.android.core.iris

interface IrisLocation {

    val locationType: String
}
