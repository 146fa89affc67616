/*
 * Base dialog for editing one cookie, where subclasses pick the edit view model class and the
 * activity-scoped callback view model class. onCreate builds the edit view model and sets it up
 * from the cookie-name argument. onCreateDialog inflates the binding into an AlertDialog, and
 * onCreateView hands that same view back. onViewCreated wires the cancel, save and clear events,
 * with save reported to the host activity.
 */
package com.pelratra.android.setting.cookies.v2.management

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.pelratra.android.databinding.CookieEditDialogBinding
import com.pelratra.android.setting.cookies.v2.CookieCallbackViewModel
import com.pelratra.android.setting.cookies.v2.CookieSaveEvent

abstract class CookieEditDialogFragment : DialogFragment() {

    companion object {
        /**
         * Read in onCreate; missing arguments or key pass null to setup.
         */
        const val ARG_COOKIE_NAME = "CookieManagementDebugMetaAddEditDialogFragment.ARG_COOKIE_NAME"
    }

    private var dialogView: View? = null
    private lateinit var binding: CookieEditDialogBinding

    protected abstract val viewModelClass: Class<out BaseCookieEditViewModel>
    protected abstract val callbackViewModelClass: Class<out CookieCallbackViewModel>

    protected lateinit var viewModel: BaseCookieEditViewModel

    /**
     * The callback model is scoped to the activity so the host sees the save; without an activity
     * nothing is posted, but the dialog still closes.
     */
    private fun saveCookie(saveEvent: CookieSaveEvent) {
        activity
            ?.let { ViewModelProviders.of(it).get(callbackViewModelClass) }
            ?.onCookieSaved
            ?.postValue(saveEvent)
        dismissAllowingStateLoss()
    }

    private fun clearCookie() {
        viewModel.clearCookie()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateDialog, which binds this viewModel, so the lateinit field must be
        // set here.
        viewModel = ViewModelProviders.of(this).get(viewModelClass).also { viewModel ->
            val argCookieName = arguments?.getString(ARG_COOKIE_NAME)
            viewModel.setup(argCookieName)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return activity?.let { activity ->
            val dialogBuilder = AlertDialog.Builder(activity)

            binding = CookieEditDialogBinding
                .inflate(requireActivity().layoutInflater, null, false)
                .apply {
                    this.viewModel = this@CookieEditDialogFragment.viewModel
                }

            dialogView = binding.root

            dialogBuilder.setView(dialogView)
            return dialogBuilder.create()
        } ?: throw IllegalStateException("Activity should never be null here")
    }

    // Hands the dialog's content view to the fragment so the view lifecycle applies to it.
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returns the view inflated in onCreateDialog, which runs before this.
        return dialogView
    }

    override fun onDestroyView() {
        // Drops the reference so the destroyed view is not held past the view lifecycle.
        dialogView = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets the layout's LiveData expressions update while the view lives.
        binding.lifecycleOwner = viewLifecycleOwner
        viewModel.onCancelClicked.observe(viewLifecycleOwner, Observer {
            dismissAllowingStateLoss()
        })
        viewModel.onSaveClicked.observe(viewLifecycleOwner, Observer { event ->
            saveCookie(event)
        })
        // Unlike cancel and save, clearing keeps the dialog open.
        viewModel.onClearClicked.observe(viewLifecycleOwner, Observer {
            clearCookie()
        })
    }
}
