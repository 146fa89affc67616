/*
 * Holds the display state for airline policy groups. update() maps model policies into group and
 * item view models. Derived LiveData show the section only when groups exist and show the subtitle
 * only while it is collapsed. Each icon URL comes from ImageResizer.
 */
package com.pelratra.android.streamingsearch.results.details.flight.policies

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.core.appstate.DarkModeProvider
import com.pelratra.android.core.util.ImageResizer
import com.pelratra.android.streamingsearch.model.flight.AirlinePolicy
import com.pelratra.android.streamingsearch.model.flight.AirlinePolicyItem
import com.pelratra.android.swoodoo.R
import org.koin.core.component.inject

class AirlinePoliciesViewModel(appContext: Application) : BaseViewModel(appContext) {

    val items = MutableLiveData<List<AirlinePolicyGroupViewModel>?>(emptyList())
    /**
     * A null or empty list gives false, so the initial empty list keeps the section hidden.
     */
    val visible: LiveData<Boolean> = items.map { !it.isNullOrEmpty() }
    val expanded: MutableLiveData<Boolean> = MutableLiveData(false)
    val subtitleVisible: LiveData<Boolean> = expanded.map { !it }

    private val darkModeStateHolder by inject<DarkModeProvider>()
    private val resizeServlet by inject<ImageResizer>()

    fun update(airlinePolicies: List<AirlinePolicy>?) {
        // A null argument sets items to null, which hides the section, and a group with null
        // policies gets an empty item list.
        items.value = airlinePolicies?.map { policy ->
            AirlinePolicyGroupViewModel(
                    title = policy.header,
                    items = (policy.policies ?: emptyList()).map { it.toAirlinePolicyItemViewModel() })
        }
    }

    private fun AirlinePolicyItem.toAirlinePolicyItemViewModel(): AirlinePolicyItemViewModel {
        // With darkModeImageUrl set and dark mode on, that URL is used; otherwise imageUrl is
        // used. The same dimension is passed for width and height.
        return AirlinePolicyItemViewModel(
            text = localizedText,
            iconUrl = resizeServlet.getImageResizeUrl(
                darkModeImageUrl?.let { if (darkModeStateHolder.isDarkMode()) it else null } ?: imageUrl,
                getDimensionPixelSize(R.dimen.search_results_airline_policy_item_icon_size),
                getDimensionPixelSize(R.dimen.search_results_airline_policy_item_icon_size),
                true)
        )
    }

    fun onExpandClick() {
        // Flips false to true and true to false; a null value becomes false.
        expanded.value = expanded.value == false
    }
}
