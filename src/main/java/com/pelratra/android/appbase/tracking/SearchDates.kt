/*
 * Marker interface for search dates that only requires Serializable.
 */
package com.pelratra.android.appbase.tracking

import java.io.Serializable

interface SearchDates : Serializable
