/*
 * Base for a cookie list page. It binds the list layout to a fragment-scoped view model whose
 * class subclasses choose, and routes that model's events to the UI. Saves made in the add/edit
 * dialog arrive through an activity-scoped callback view model, so the dialog and this page meet
 * through the shared activity. Edit clicks reopen the subclass's dialog with the cookie name, save
 * status appears as a snackbar, and every resume triggers a refresh.
 */
package com.pelratra.android.setting.cookies.v2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.snackbar.Snackbar
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.databinding.CookieListFragmentBinding
import com.pelratra.android.swoodoo.R

abstract class BaseCookieManagementFragment<COOKIE> : BaseFragment() {

    companion object {
        /**
         * The tags let the fragment manager identify the shown dialog.
         */
        private const val TAG_ADD_COOKIES = "CookieManagementRegularCookiesFragment.TAG_ADD_COOKIES"
        private const val TAG_EDIT_COOKIES = "CookieManagementRegularCookiesFragment.TAG_EDIT_COOKIES"
    }

    /**
     * Assigned in onCreate, which runs before onCreateView binds it to the layout.
     */
    protected lateinit var viewModel: BaseCookieViewModel<COOKIE>
    private lateinit var binding: CookieListFragmentBinding

    protected abstract val viewModelClass: Class<out BaseCookieViewModel<COOKIE>>
    /**
     * Resolved from the activity, so a dialog under the same activity obtains the same instance.
     */
    protected abstract val callbackViewModelClass: Class<out CookieCallbackViewModel>
    protected abstract val menuResId: Int

    /**
     * A null name opens the dialog for adding, and a name opens it for editing that cookie.
     */
    protected abstract fun createAddEditDialogFragment(cookieName: String? = null): DialogFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(viewModelClass)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activity?.let {
            val cookieCallback = ViewModelProviders.of(it).get(callbackViewModelClass)
            // Observers use viewLifecycleOwner, so they end with the view and are added again when
            // it is recreated.
            cookieCallback.onCookieSaved.observe(viewLifecycleOwner, Observer {
                viewModel.saveCookie(it)
            })
        }

        // Each emission of cookies is passed back to updateCookies on the same view model.
        viewModel.cookies.observe(viewLifecycleOwner, Observer {
            viewModel.updateCookies(it)
        })

        viewModel.editCookieClicked.observe(viewLifecycleOwner, Observer {
            onEditCookieClicked(it)
        })

        viewModel.saveStatusEvent.observe(viewLifecycleOwner, Observer {
            onSaveStatusCommunicated(it)
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(menuResId, menu)

        val searchItem = menu.findItem(R.id.search)
        // menuResId must contain an item with id search whose action view is an appcompat
        // SearchView, or this line throws.
        val searchView = searchItem.actionView as SearchView
        searchView.setOnQueryTextListener(viewModel.onSearchTextChangeListener)
    }

    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Without this call, onCreateOptionsMenu is not invoked.
        setHasOptionsMenu(true)
        binding = CookieListFragmentBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    open fun onAddCookieClicked() {
        // When the fragment is detached, fragmentManager is null and the click is ignored.
        fragmentManager?.let {
            createAddEditDialogFragment().show(it, TAG_ADD_COOKIES)
        }
    }

    private fun onEditCookieClicked(cookieName: String) {
        fragmentManager?.let {
            createAddEditDialogFragment(cookieName).show(it, TAG_EDIT_COOKIES)
        }
    }

    private fun onSaveStatusCommunicated(status: String) {
        // binding exists here because this observer only runs while the view is alive.
        Snackbar.make(binding.root, status, Snackbar.LENGTH_SHORT).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
