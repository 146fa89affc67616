/*
 * Contract for anything that points at a position in the result list through an integer index.
 */
package com.pelratra.android.hotels.collation.inline

interface ResultIndexed {
    val index: Int
}
