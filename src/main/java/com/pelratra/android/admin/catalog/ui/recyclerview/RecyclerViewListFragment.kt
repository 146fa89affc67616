/*
 * Shows catalog list items in a RecyclerView placed inside a Compose scaffold. The view model's
 * itemFlow feeds the class-based adapter, item clicks go to viewModel.showMessage, and the message
 * LiveData turns each non-null value into a snackbar. Both view models are scoped to the activity,
 * so their state is shared with other fragments of the same activity. onCreateView builds the
 * Compose tree first, and onViewCreated then starts the collectors tied to the view lifecycle.
 */
package com.pelratra.android.admin.catalog.ui.recyclerview

import action.bindTo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.recyclerview.widget.ListAdapter
import com.pelratra.android.admin.catalog.ui.CatalogThemedScaffold
import com.pelratra.android.admin.catalog.ui.CatalogViewModel
import com.pelratra.android.common.ui.navigation.LaunchedNavigationRegistration
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.common.view.NavigationDelegate
import com.pelratra.android.common.view.NavigationHost
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.pelratra.android.core.ui.tooling.compose.createComposeView
import com.pelratra.android.core.ui.tooling.view.showSnackbar
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.item.lazyListAdapter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import navigation.navigateBack
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import screen.Screens

class RecyclerViewListFragment :
    BaseFragment(),
    NavigationHost by NavigationDelegate() {

    /**
     * Scoped to the activity, so its state outlives this fragment's view and is shared.
     */
    private val viewModel: RecyclerViewListViewModel by activityViewModel()
    private val catalogViewModel: CatalogViewModel by activityViewModel()

    /**
     * Chooses the view holder by the item's runtime class, so each list item must be a Header or a
     * Row.
     */
    internal val listAdapterByClass by lazyListAdapter<CatalogListItem> {
        withClassViewHolder {
            add(CatalogListItem.Header::class, ::HeaderViewHolder)
            add(CatalogListItem.Row::class, ::RowViewHolder)
        }
        onClick(viewModel::showMessage)
        onItemId { it.position }
        onListChanged { /* noop */ }
    }

    /**
     * Same click and id setup as listAdapterByClass, but binding goes through a delegate instead
     * of a class-to-holder table.
     */
    private val listAdapterByDelegates by lazyListAdapter<CatalogListItem> {
        withDelegates {
            add(CatalogListItemDelegate())
        }
        onClick(viewModel::showMessage)
        onItemId { it.position }
        onListChanged { /* noop */ }
    }

    private fun <R : Any> Flow<List<R>>.collectTo(adapter: ListAdapter<R, *>) {
        // submitList replaces the whole list each time, and ListAdapter diffs it against the
        // previous list.
        collectWhenCreated { adapter.submitList(it) }
    }

    // Collects the flow for as long as the fragment's view exists.
    private fun <T> Flow<T>.collectWhenCreated(action: suspend (T) -> Unit) {
        // viewLifecycleOwner throws if there is no view, so call this only between onCreateView
        // and onDestroyView.
        viewLifecycleOwner.lifecycleScope.launch {
            // If a new value arrives while action is still running, the running action is
            // cancelled.
            collectLatest { action(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.action.bindTo(this)
        viewModel.message.observe(viewLifecycleOwner) { message ->
            if (message != null) {
                view.showSnackbar(message)
            }
        }
        viewModel.itemFlow.collectTo(listAdapterByClass)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = createComposeView {
        // Stops collecting while the lifecycle is below STARTED.
        val uiState by catalogViewModel.uiState.collectAsStateWithLifecycle()
        LaunchedNavigationRegistration(this, this, viewModel)
        CatalogThemedScaffold(
            Screens.Catalog.KAMELEON_CATALOG_RECYCLER_VIEW_EXAMPLE,
            uiState,
            this::navigateBack,
            catalogViewModel::showThemeSettings,
        ) { innerPadding ->
            RecyclerViewListScreen(listAdapterByClass, Modifier.padding(innerPadding))
        }
    }
}
