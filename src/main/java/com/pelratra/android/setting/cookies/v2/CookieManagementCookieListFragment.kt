package com.pelratra.android.setting.cookies.v2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.snackbar.Snackbar
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.databinding.CookieManagementFragmentBinding
import com.pelratra.android.swoodoo.R

/**
 * Cookie management list fragment.
 *
 * Observes view model changes and displays / updates cookie information.
 *
 * @param COOKIE Type of the cookies that the view model provides.
 */
internal abstract class CookieManagementCookieListFragment<COOKIE> : BaseFragment() {

    companion object {
        private const val TAG_ADD_COOKIES = "CookieManagementRegularCookiesFragment.TAG_ADD_COOKIES"
        private const val TAG_EDIT_COOKIES = "CookieManagementRegularCookiesFragment.TAG_EDIT_COOKIES"
    }

    private lateinit var binding: CookieManagementFragmentBinding

    protected lateinit var viewModel: CookieManagementViewModel<COOKIE>

    /**
     * Where the view, fragment and view model get setup.
     */
    @CallSuper
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Add an observer for onCookieSaved in order to forward the save event to the view model
        activity?.also {
            // Scoped to the activity, so it is the same instance the add/edit dialog posts saved
            // cookies to. Each save event is handed to this fragment's own view model.
            ViewModelProviders.of(it)[callbackViewModelClass].onCookieSaved
                .observe(viewLifecycleOwner, Observer { saveEvent ->
                    viewModel.saveCookie(saveEvent)
                })
        }
        // Each emitted cookie list is passed back to the view model's updateCookies. Observers are
        // bound to viewLifecycleOwner, so they are removed in onDestroyView and not stacked when
        // the view is recreated.
        viewModel.cookies.observe(viewLifecycleOwner, Observer {
            viewModel.updateCookies(it)
        })
        viewModel.editCookieClicked.observe(viewLifecycleOwner, Observer(this::onEditCookieClicked))
        viewModel.saveStatusEvent.observe(viewLifecycleOwner, Observer(this::onSaveStatusCommunicated))
    }

    /**
     * Method to show the add cookie dialog when the user presses "add".
     */
    open fun onAddCookieClicked() {
        // When the fragment is not attached there is no fragmentManager, and no dialog is shown.
        fragmentManager?.also { fragmentManager ->
            createAddEditDialogFragment()
                .show(fragmentManager, TAG_ADD_COOKIES)
        }
    }

    /**
     * Where the view model gets created / used.
     */
    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate because onCreateView, onCreateOptionsMenu and onActivityCreated all
        // read the lateinit viewModel, and reading it earlier throws.
        viewModel = ViewModelProviders.of(this).get(viewModelClass)
    }

    /**
     * Where the menu option gets inflated and search view is set up.
     */
    @CallSuper
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(menuResId, menu)
        (menu.findItem(R.id.search).actionView as SearchView).also {
            it.setOnQueryTextListener(viewModel.onSearchTextChangeListener)
        }
    }

    /**
     * Where we initialize views & bindings, option menu and view model forwarding.
     */
    @CallSuper
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without this, onCreateOptionsMenu is never called and the search view is never set up.
        setHasOptionsMenu(true)
        return CookieManagementFragmentBinding.inflate(inflater, container, false)
            .also {
                it.viewModel = viewModel
                // Bound LiveData updates follow the view's lifecycle, not the fragment's.
                it.lifecycleOwner = viewLifecycleOwner
            }
            .also {
                // Kept so the save-status snackbar has a view to anchor to.
                binding = it
            }
            .root
    }

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Method called when the user click on edit on a cookie.
     * It creates an add/edit dialog with the name of the selected cookie.
     */
    private fun onEditCookieClicked(cookieName: String) {
        fragmentManager?.also { fragmentManager ->
            createAddEditDialogFragment(cookieName)
                .show(fragmentManager, TAG_EDIT_COOKIES)
        }
    }

    /**
     * Where we ask our view model to refresh its data.
     */
    override fun onResume() {
        super.onResume()
        // Refreshing on every resume shows changes made while this screen was not visible.
        viewModel.refresh()
    }

    /**
     * Where we show a snackbar message for the emitted save status event
     */
    private fun onSaveStatusCommunicated(status: String) {
        // Only reached from an observer tied to viewLifecycleOwner, so binding is already set.
        Snackbar.make(binding.root, status, Snackbar.LENGTH_SHORT).show()
    }

    //region Abstract methods

    /**
     * Method to create the add/edit cookie dialog.
     * @param cookieName will exist if the dialog is to edit a cookie, otherwise it will be a new one.
     */
    protected abstract fun createAddEditDialogFragment(cookieName: String? = null): DialogFragment

    /**
     * Where we specify our cookies list callback view model class.
     */
    protected abstract val callbackViewModelClass: Class<out CookieManagementCallbackViewModel>

    /**
     * Where we specify our menu resource id.
     */
    protected abstract val menuResId: Int

    /**
     * Where we specify our view model class.
     */
    protected abstract val viewModelClass: Class<out CookieManagementViewModel<COOKIE>>

    //endregion

}
