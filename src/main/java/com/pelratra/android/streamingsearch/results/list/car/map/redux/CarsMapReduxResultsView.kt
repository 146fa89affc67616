/*
 * Hosts the car-map results list as a bottom sheet. The constructor inflates the layout and
 * creates a CarMapBottomSheetController. init then attaches the BottomSheetBehavior, makes the
 * controller both the layout's view model and the sheet callback, and starts the sheet hidden.
 * Call init before hide or show, because both use the lateinit behavior. List data flows into the
 * controller's LiveData, and visibility flows back out through hiddenLiveData.
 */
package com.pelratra.android.streamingsearch.results.list.car.map.redux

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelratra.android.core.decoration.DividerItemDecoration2
import com.pelratra.android.databinding.CarsMapResultsListBinding
import com.pelratra.android.swoodoo.R

class CarsMapReduxResultsView : ConstraintLayout {
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<*>
    private val binding: CarsMapResultsListBinding
    private val model: CarMapBottomSheetController
    val hiddenLiveData: LiveData<Boolean>

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.streamingsearch_cars_map_redux_results_list, this, true)
        model = CarMapBottomSheetController(context)
        val pinResults = findViewById<RecyclerView>(R.id.pinResults)
        // findViewById returns null when the inflated layout has no pinResults view, so the
        // divider is added only when that view exists.
        if (pinResults != null) {
            pinResults.addItemDecoration(DividerItemDecoration2(context))
        }
        hiddenLiveData = model.hidden
    }

    fun hide() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    fun init(owner: LifecycleOwner?) {
        // BottomSheetBehavior.from throws unless this view's layout params carry a
        // BottomSheetBehavior.
        bottomSheetBehavior = BottomSheetBehavior.from(this)
        binding.viewModel = model
        binding.lifecycleOwner = owner
        bottomSheetBehavior.setBottomSheetCallback(model)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        // This runs after the sheet is forced to STATE_HIDDEN, so the controller starts from the
        // sheet's actual state.
        model.init(bottomSheetBehavior.state)
    }

    fun setListData(listData: CarsMapReduxListData?) {
        // postValue works from any thread. If several values are posted before the main thread
        // runs, observers see only the latest one.
        model.listData.postValue(listData)
    }

    fun show() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }
}
