/*
 * Shows one tab per vertical in a horizontal row and keeps one of them marked as selected. bind
 * clears the row and adds a SearchVerticalTabView for each vertical in list order, so child index
 * i always matches verticals[i]. A click goes through VerticalClickListener to onVerticalClick,
 * which rebinds every tab with its new selection state and then notifies verticalSelectedListener.
 * A later bind with the same view model selects its selectedVertical again, not the last clicked
 * tab.
 */
package com.pelratra.android.frontdoor.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.pelratra.android.FlavorChecker
import com.pelratra.android.frontdoor.Vertical
import com.pelratra.android.swoodoo.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FrontDoorTabsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), KoinComponent {

    val buildConfigHelper: FlavorChecker by inject()
    /**
     * This is read during construction, so Koin must already be started when the view is created.
     */
    private val isRegionalizedHeader = buildConfigHelper.isHotelscombined

    private lateinit var verticals: List<Vertical>
    var verticalSelectedListener: VerticalSelectedListener? = null

    init {
        orientation = HORIZONTAL
    }

    fun bind(viewModel: FrontDoorTabsViewModel) {
        removeAllViews()
        verticals = viewModel.verticals
        verticals.forEach { vertical ->
            val verticalTab = SearchVerticalTabView(context)
            // Portrait-only layouts split the width evenly by giving each tab a weight of 1.
            // Elsewhere each tab takes only the width of its content.
            verticalTab.layoutParams = if (verticalTab.context.resources.getBoolean(R.bool.portrait_only)) {
                LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f)
            } else {
                LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            }
            verticalTab.setOnClickListener(VerticalClickListener(vertical, this, viewModel))
            // Selection is decided by equals against the view model's selectedVertical.
            verticalTab.bind(SearchVerticalTabViewModel(vertical, vertical == viewModel.selectedVertical, isRegionalizedHeader, context))
            addView(verticalTab)
        }
        // With zero or one vertical there is nothing to switch between, so the whole row is GONE.
        visibility = if (verticals.size < 2) GONE else VISIBLE
    }

    private fun onVerticalClick(vertical: Vertical) {
        // This assumes the children are exactly the tabs that bind added, in the order of
        // verticals. For example, with three verticals, clicking the second rebinds tabs 0 and 2
        // as unselected and tab 1 as selected.
        for (i in 0 until childCount) {
            val verticalTab = getChildAt(i) as SearchVerticalTabView
            verticalTab.bind(SearchVerticalTabViewModel(verticals[i], verticals[i] == vertical, isRegionalizedHeader, context))
        }
        verticalSelectedListener?.onVerticalSelected(vertical)
    }

    fun getTabViews(): List<SearchVerticalTabView> {
        val views = ArrayList<SearchVerticalTabView>()
        for (i in 0 until childCount) {
            views.add(getChildAt(i) as SearchVerticalTabView)
        }
        return views
    }

    private class VerticalClickListener(
        private val vertical: Vertical,
        private val frontDoorTabsView: FrontDoorTabsView,
        viewModel: FrontDoorTabsViewModel
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            frontDoorTabsView.onVerticalClick(vertical)
        }
    }
}
