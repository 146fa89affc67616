/*
 * Vertical layout that shows the applied filters as inflated, data-bound rows with a reset button.
 * Callers pass a model to setup: a null or empty model hides the whole view. Otherwise the rows
 * are rebuilt from scratch, and the reset button is shown only when some entry is selected. Each
 * row gets its own entry view model and the given lifecycle owner for its LiveData.
 */
package com.pelratra.android.streamingsearch.results.filters

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import com.pelratra.android.databinding.YourFiltersEntryBinding
import com.pelratra.android.streamingsearch.model.StreamingPollYourFiltersEntry
import com.pelratra.android.swoodoo.R

class YourFiltersView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int? = 0, defStyleRes: Int? = 0
) : LinearLayout(context, attrs, defStyleAttr ?: 0, defStyleRes ?: 0) {

    private val resetButton: View
    private val filterOptionsLayout: ViewGroup

    init {
        orientation = VERTICAL
        inflate(context, R.layout.streamingsearch_filters_your_filters, this)
        resetButton = findViewById(R.id.reset)
        filterOptionsLayout = findViewById(R.id.yourFilterOptions)
        // Starts hidden until setup supplies a non-empty model.
        reset()
    }

    private fun applyViewModel(viewModel: YourFiltersModel, viewLifecycleOwner: LifecycleOwner) {
        if (viewModel.isActive) {
            resetButton.visibility = View.VISIBLE
            resetButton.setOnClickListener { viewModel.resetAction() }
        } else {
            // INVISIBLE keeps the button's space in the layout, and the no-op listener drops any
            // earlier reset action.
            resetButton.visibility = View.INVISIBLE
            resetButton.setOnClickListener { }
        }
        // Clears rows from a previous call so repeated setups don't stack duplicates.
        filterOptionsLayout.removeAllViews()
        populateList(viewModel.filters, viewModel.filterSelectionAction, viewLifecycleOwner)
        visibility = View.VISIBLE
    }

    private fun populateList(
        filters: List<StreamingPollYourFiltersEntry>,
        filterSelectionAction: (String) -> Unit,
        viewLifecycleOwner: LifecycleOwner
    ) {
        val inflater = LayoutInflater.from(context)
        val filterViewModels = filters.mapIndexed { i, selectedFilter ->
            FilterEntryViewModel(
                selectedFilter,
                filterSelectionAction,
                i,
                filters.size
            )
        }
        filterViewModels.forEach {
            // Attaching to the parent adds each row directly to the options layout, in list order.
            YourFiltersEntryBinding.inflate(
                inflater,
                filterOptionsLayout,
                true
            ).also { binding ->
                binding.lifecycleOwner = viewLifecycleOwner
                binding.viewModel = it
            }
        }
    }

    private fun reset() {
        visibility = View.GONE
        // Unlike the inactive case, reset collapses the button entirely.
        resetButton.visibility = View.GONE
        filterOptionsLayout.removeAllViews()
    }

    fun setup(viewModel: YourFiltersModel?, viewLifecycleOwner: LifecycleOwner) {
        viewModel?.let {
            if (!it.isEmpty) {
                applyViewModel(it, viewLifecycleOwner)
            } else {
                reset()
            }
        } ?: reset()
    }
}
