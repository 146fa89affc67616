/*
 * Gives a nullable similar-results title and its Int visibility.
 */
package com.pelratra.android.streamingsearch.results.list.common

interface SimilarResultsTitleModel {
    val similarResultsVisibility: Int

    val similarResultsTitle: CharSequence?
}
