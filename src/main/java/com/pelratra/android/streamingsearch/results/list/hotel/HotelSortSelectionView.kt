/*
 * Holds the sort selection bar layout through data binding and connects it to a
 * HotelSortBarViewModel.
 */
package com.pelratra.android.streamingsearch.results.list.hotel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import com.pelratra.android.databinding.SearchStaysResultsListitemSortSelectionBinding
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.HotelSortBarViewModel
import com.pelratra.android.swoodoo.R

class HotelSortSelectionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var binding: SearchStaysResultsListitemSortSelectionBinding
    init {
        // attachToRoot is true, so the bound layout is added as a child of this view.
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.search_stays_results_listitem_sort_selection, this, true)
    }

    /**
     * The bar shows no model data until this is called. The lifecycle owner lets the binding react
     * to LiveData values the model exposes.
     */
    fun setViewModel(viewModel: HotelSortBarViewModel, lifecycleOwner: LifecycleOwner) {
        binding.model = viewModel
        binding.lifecycleOwner = lifecycleOwner
    }
}
