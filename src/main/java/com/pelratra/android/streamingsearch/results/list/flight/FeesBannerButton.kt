/*
 * A toggle button in the fees banner that keeps its checked state in LiveData and runs a pending
 * action when clicked. Only the first click does anything: clickEnabled is private and is only
 * ever set to false, so later clicks neither flip the state nor run the action again.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.functions.PendingAction
import com.pelratra.android.swoodoo.R

class FeesBannerButton(
    val titleResId: Int,
    val iconResId: Int,
    isFeeChecked: Boolean,
    onClick: PendingAction
) : ListItem {

    companion object {
        /**
         * Shared by every instance, so all buttons inflate the same layout.
         */
        private val generator = ListItem.BindingGenerator(
            R.layout.streamingsearch_flights_results_listitem_flight_fees_banner_button,
            101
        )
    }

    /**
     * Starts from isFeeChecked and is exposed read-only; onButtonClicked casts it back to
     * MutableLiveData to write it.
     */
    val checked: LiveData<Boolean> = MutableLiveData(isFeeChecked)

    private val onClick: PendingAction = onClick

    val clickListener =
        object : View.OnClickListener {
            override fun onClick(v: View?) {
                onButtonClicked()
            }
        }

    private var clickEnabled = true

    private fun onButtonClicked() {
        if (clickEnabled) {
            clickEnabled = false
            // A null value counts as unchecked, so both null and false become true.
            val newValue = checked.value != true
            (checked as MutableLiveData).value = newValue
            onClick.call()
        }
    }

    override fun getBindingGenerator(): ListItem.BindingGenerator =
        generator
}
