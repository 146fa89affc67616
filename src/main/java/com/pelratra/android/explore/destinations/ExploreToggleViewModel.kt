/*
 * A view model exposing the page toggle button's text as live data that starts with the list-view
 * string.
 */
package com.pelratra.android.explore.destinations

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.appbase.ObservableViewModel
import com.pelratra.android.swoodoo.R

class ExploreToggleViewModel(app: Application) : ObservableViewModel(app) {

    val pageToggleButtonText: MutableLiveData<String> = createMutableLiveDataOf(getString(R.string.EXPLORE_LIST_VIEW))

}
