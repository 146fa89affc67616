/*
 * Hosts one data-bound tab layout. bind applies a SearchVerticalTabViewModel right away through
 * executePendingBindings, and the two getters return the icon and collapsed-icon child views from
 * that layout.
 */
package com.pelratra.android.frontdoor.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.pelratra.android.databinding.SearchVerticalTabViewBinding
import com.pelratra.android.swoodoo.R

class SearchVerticalTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: SearchVerticalTabViewBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.search_vertical_tab_view,
        this,
        true
    )

    /**
     * Each call replaces the whole view model. FrontDoorTabsView calls this again for every tab on
     * each selection change.
     */
    fun bind(viewModel: SearchVerticalTabViewModel) {
        binding.viewModel = viewModel
        binding.executePendingBindings()
    }

    fun getCollapsedIcon(): View {
        return binding.collapsedIcon
    }

    fun getIcon(): View {
        return binding.icon
    }
}
