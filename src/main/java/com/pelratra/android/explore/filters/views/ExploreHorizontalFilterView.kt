/*
 * A data-bound frame that inflates its own layout and then can host another layout, chosen by
 * resource id, inflated into itself. setFilterLayoutId removes the child at index 0, inflates the
 * requested layout attached to this frame, and passes it the view model currently held by the own
 * binding. The hosted layout receives the view model only at inflation time, so setViewModel must
 * run before setFilterLayoutId for the hosted layout to get it. A layout named in the XML
 * attribute is inflated during construction, before any view model can be set.
 */
package com.pelratra.android.explore.filters.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.pelratra.android.ResourceIds
import com.pelratra.android.databinding.ExploreHorizontalFilterViewBinding
import com.pelratra.android.explore.filter.dates.FilterPanelViewModel
import com.pelratra.android.swoodoo.R

class ExploreHorizontalFilterView : FrameLayout {

    /**
     * Binding of the frame's own layout; its viewModel is the value handed to each hosted layout.
     */
    private val binding: ExploreHorizontalFilterViewBinding

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Assigned before the attribute block because setFilterLayoutId reads binding.viewModel.
        binding = inflateLayout(R.layout.explore_horizontal_filter_view) as ExploreHorizontalFilterViewBinding

        if (attrs != null) {
            val typedArray = context.theme.obtainStyledAttributes(attrs, ResourceIds.Styleable.ExploreHorizontalFilterView, 0, 0)
            try {
                // The attribute holds the layout resource to host; if absent, EMPTY_STATE leaves the
                // view without a filter layout.
                val filterId = typedArray.getInt(R.styleable.ExploreHorizontalFilterView_ehfFilterLayout, EMPTY_STATE)
                setFilterLayoutId(filterId)
            } finally {
                typedArray.recycle()
            }
        }
    }

    private fun inflateLayout(layoutId: Int): ViewDataBinding {
        // With attachToParent true, the inflated root is added as a child of this frame and the
        // returned binding is already attached.
        return DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, this, true)
    }

    fun setFilterLayoutId(filterId: Int) {
        // Only one child is removed, whichever sits at index 0.
        if (childCount > 0) {
            removeViewAt(0)
        }
        // With EMPTY_STATE the first child is still removed but nothing is inflated in its place.
        if (filterId != EMPTY_STATE) {
            // inflateLayout attaches the filter layout's root to this view
            inflateLayout(filterId).apply {
                // Hands this view's view model to the inflated filter layout
                setVariable(101, binding.viewModel)
            }
        }
    }

    fun setViewModel(viewModel: FilterPanelViewModel) {
        // Only updates the own binding; layouts inflated earlier keep the value they were given.
        binding.viewModel = viewModel
    }

    companion object {
        const val EMPTY_STATE = -1
    }
}
