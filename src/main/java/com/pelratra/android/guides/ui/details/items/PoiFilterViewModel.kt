/*
 * Backs a point-of-interest filter dialog. checkedPoiFilter holds the id of the selected option;
 * setPoiFilter seeds it from a GuideCategory, and the Done listener maps the id back to a category
 * and emits it through closeDialogWithSelectedPoiCommand. Cancel emits closeDialogCommand with no
 * value. The two mappings are inverses for POPULAR, FOOD, STAYS and OUTDOORS, and every other
 * category or id becomes ALL.
 */
package com.pelratra.android.guides.ui.details.items

import android.app.Application
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.settings.RtlSupport
import com.pelratra.android.guides.GuideCategory
import com.pelratra.android.guides.R

class PoiFilterViewModel(app: Application, configurationSettings: RtlSupport) : BaseViewModel(app) {

    val closeDialogCommand = SingleLiveEvent<Unit>()

    val closeDialogWithSelectedPoiCommand = SingleLiveEvent<GuideCategory>()
    /**
     * Starts on filterAll, so pressing Done before any selection or setPoiFilter call yields
     * GuideCategory.ALL.
     */
    val checkedPoiFilter = MutableLiveData(R.id.filterAll)
    /**
     * Lays the buttons out in a row for right-to-left settings and in a column otherwise, read
     * once at construction.
     */
    val radioButtonsDirection = MutableLiveData(if (configurationSettings.isRTL()) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL)

    val onCancelButtonClicked: View.OnClickListener
    val onDoneButtonClicked: View.OnClickListener

    init {
        onCancelButtonClicked = View.OnClickListener { v: View? -> closeDialogCommand.call() }
        onDoneButtonClicked = View.OnClickListener { v: View? ->
            closeDialogWithSelectedPoiCommand.value = when (checkedPoiFilter.value) {
                R.id.filterPopular -> GuideCategory.POPULAR
                R.id.filterFood -> GuideCategory.FOOD
                R.id.filterStay -> GuideCategory.STAYS
                R.id.filterOutdoor -> GuideCategory.OUTDOORS
                else -> GuideCategory.ALL
            }
        }
    }

    fun setPoiFilter(poiCategory: GuideCategory) {
        val selectedPoiFilter: Int = when (poiCategory) {
            GuideCategory.POPULAR -> R.id.filterPopular
            GuideCategory.FOOD -> R.id.filterFood
            GuideCategory.STAYS -> R.id.filterStay
            GuideCategory.OUTDOORS -> R.id.filterOutdoor
            else -> R.id.filterAll // ...or GuideCategory.ALL
        }
        checkedPoiFilter.value = selectedPoiFilter
    }
}
