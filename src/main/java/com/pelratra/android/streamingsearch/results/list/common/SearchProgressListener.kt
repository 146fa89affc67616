/*
 * Receives progress actions for a search loading indicator from whoever drives the search.
 */
package com.pelratra.android.streamingsearch.results.list.common

interface SearchProgressListener {

    fun updateSearchProgressIndicator(action: SearchLoadingIndicator.ProgressAction)
}
