/*
 * Enumerates the flexible-date choices that a package search form can record.
 */
package com.pelratra.android.appbase.tracking

enum class FlexDatesOption {
    FRENCH,
    GERMAN
}
