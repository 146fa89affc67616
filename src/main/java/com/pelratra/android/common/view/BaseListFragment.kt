package com.pelratra.android.common.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pelratra.android.appbase.AppResources
import com.pelratra.android.appbase.ui.binding.ItemAdapter
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.appbase.ui.binding.MutableAnyAdapter
import com.pelratra.android.appbase.ui.component.EmptyExplanationLayout
import com.pelratra.android.appbase.views.LoadingLayout
import com.pelratra.android.common.view.base.BaseFragment

/**
 * A list fragment used in [BaseListActivity].
 *
 * It uses recyclerView as the list UI component and can show a loading state,
 * a list or an empty state.
 *
 * Subclasses can perform additional work on the UI components after initialization, like adding
 * other decorators to the recyclerView.
 */
abstract class BaseListFragment<T : ListItem> : BaseFragment() {

    protected lateinit var recyclerView: RecyclerView
    private lateinit var loadingLayout: LoadingLayout
    private lateinit var emptyLayout: EmptyExplanationLayout
    protected lateinit var refreshLayout: SwipeRefreshLayout
    protected lateinit var adapter: MutableAnyAdapter<ListItem>

    protected open val isRefreshLayoutEnabled = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(AppResources.LayoutResources.base_list_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The views and adapter are lateinit, so the public methods below throw if called before
        // onViewCreated.
        recyclerView = view.findViewById(AppResources.IdResources.recyclerView)
        loadingLayout = view.findViewById(AppResources.IdResources.loadingLayout)
        emptyLayout = view.findViewById(AppResources.IdResources.emptyLayout)
        refreshLayout = view.findViewById(AppResources.IdResources.refreshLayout)

        // A new adapter for each view; items given to the previous view are not carried over.
        adapter = ItemAdapter()
        recyclerView.adapter = adapter

        // Pull-to-refresh stays off unless a subclass overrides isRefreshLayoutEnabled.
        refreshLayout.isEnabled = isRefreshLayoutEnabled
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(requireContext(), AppResources.ColorResources.swipeRefreshIconColor))
        // Swipes go to the overridable onRefresh below rather than being handled here.
        refreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                this@BaseListFragment.onRefresh()
            }
        })
    }

    /** Adds the given ItemDecoration to the list, removing it first if it was already added. */
    fun addItemDecoration(decoration: RecyclerView.ItemDecoration) {
        // Removing first means repeated calls never stack the same decoration twice.
        recyclerView.removeItemDecoration(decoration)
        recyclerView.addItemDecoration(decoration)
    }

    /**
     * The default only stops the spinner; overrides that keep it spinning must clear isRefreshing
     * themselves.
     */
    protected open fun onRefresh() {
        refreshLayout.isRefreshing = false
    }

    /** Sets the loading view to be visible or hidden. */
    fun setLoading(isVisible: Boolean) {
        loadingLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /** Called when items are ready to be shown. */
    fun onItemsReady(items: List<T>) {
        // The adapter holds ListItem, so a List<T> fits because T is a ListItem.
        adapter.updateItems(items)
    }

    /**
     * Shows the empty state screen instead of the list. With a [titleId] both title and subtitle are
     * set; without it only the subtitle is set from [buttonLabelId].
     */
    fun showEmptyLayout(@StringRes
                        titleId: Int? = null, @StringRes buttonLabelId: Int, clickAction: View.OnClickListener) {
        // Without a title, buttonLabelId is used as the subtitle text.
        if (titleId == null) {
            emptyLayout.setSubtitle(getString(buttonLabelId))
        } else {
            emptyLayout.setTitleSubtitle(titleId, buttonLabelId)
        }

        emptyLayout.setClickListener(clickAction)
        // The empty state and refreshLayout are shown one at a time; hideEmptyLayout swaps them
        // back.
        refreshLayout.visibility = View.GONE
        emptyLayout.visibility = View.VISIBLE
    }

    fun hideEmptyLayout() {
        emptyLayout.visibility = View.GONE
        refreshLayout.visibility = View.VISIBLE
    }
}
