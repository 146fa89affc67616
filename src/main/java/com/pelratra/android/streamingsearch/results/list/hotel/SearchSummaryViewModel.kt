/*
 * An observable view model that holds precomputed search summary strings; @JvmOverloads gives Java
 * callers constructors that leave out the trailing texts.
 */
package com.pelratra.android.streamingsearch.results.list.hotel

import android.app.Application
import com.pelratra.android.appbase.ObservableViewModel

internal class SearchSummaryViewModel @JvmOverloads constructor(
    app: Application,
    val titleText: String = "",
    val dateSubtitleText: String = "",
    val roomCountTitleText: String = "",
    val personsTitleText: String = "",
    val displaySummary: String = ""
) : ObservableViewModel(app)
