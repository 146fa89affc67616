/*
 * Shows the currency list and a search box, bound through data binding to the activity's
 * CurrencySelectionViewModel. The binding is inflated in onCreateView and gets the view model and
 * view lifecycle in onActivityCreated. onStart asks the view model to load currencies, and each
 * change to the search text is forwarded to it. Whether the search action is expanded is
 * remembered across menu rebuilds.
 */
package com.pelratra.android.preferences.currency.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.preferences.currency2.CurrencySelectionViewModel
import com.pelratra.android.swoodoo.R
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel

class CurrenciesFragment : BaseFragment() {

    /**
     * This view model is activity-scoped, so it is the same instance that CurrenciesActivity
     * created and observes.
     */
    private val viewModel: CurrencySelectionViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getActivityViewModel<CurrencySelectionViewModel>()
    }
    /**
     * The binding is set in onCreateView, which runs before onActivityCreated uses it.
     */
    private lateinit var binding: ViewDataBinding

    /**
     * This flag lives in memory only and is not saved in the instance state, so it survives menu
     * rebuilds but not fragment recreation.
     */
    private var searchActionExpanded = false

    companion object {
        const val TAG: String = "com.pelratra.android.guides.detail.CurrenciesFragment.TAG"
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Using the view lifecycle lets bound LiveData stop updating once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        // Generated binding id of the layout's view model variable
        binding.setVariable(49, viewModel)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.actionbar_fullwidth_search, menu)

        val searchActionItem = menu.findItem(R.id.search) as MenuItem
        searchActionItem.setOnActionExpandListener(SearchActionExpandListener())

        val searchView = searchActionItem.actionView as SearchView
        // A search that was open before is expanded again and refilled with the view model's
        // current text, without submitting it.
        if (searchActionExpanded) {
            searchActionItem.expandActionView()
            searchView.setQuery(viewModel.searchText.value, false)
        }

        searchView.queryHint = getString(R.string.CURRENCY_SEARCH_BAR_HINT)
        searchView.setOnQueryTextListener(SearchQueryTextListener())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.currencies_fragment, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so the list is requested again each time the user returns to
        // the screen.
        viewModel.loadCurrencies()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private inner class SearchActionExpandListener : MenuItem.OnActionExpandListener {
        override fun onMenuItemActionExpand(item: MenuItem): Boolean {
            searchActionExpanded = true
            return true
        }

        override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
            searchActionExpanded = false
            return true
        }
    }

    private inner class SearchQueryTextListener : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String): Boolean {
            // Returning false leaves submit handling to the SearchView, since filtering already
            // happens on each text change.
            return false
        }

        override fun onQueryTextChange(newText: String): Boolean {
            viewModel.afterTextChangedCallback(newText)
            return true
        }

    }
}
