/*
 * Dialog for adding or editing a regular cookie. onCreate gets a fragment-scoped view model and
 * sets it up with the optional cookie name from the arguments. onCreateDialog inflates the
 * data-binding layout into an AlertDialog, and onCreateView hands that same view back so the view
 * lifecycle and observers can attach. A cancel event only dismisses the dialog. A save event is
 * forwarded as a CookieSaveEvent to an activity-scoped callback view model, and then the dialog is
 * dismissed.
 */
package com.pelratra.android.setting.cookies.v2.regular

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.pelratra.android.setting.cookies.v2.CookieSaveEvent
import com.pelratra.android.databinding.CookieManagementDialogBinding

class CookieManagementRegularCookieAddEditDialogFragment : DialogFragment() {
    companion object {
        const val ARG_COOKIE_NAME = "CookieManagementRegularCookieAddEditDialogFragment.ARG_COOKIE_NAME"

        fun newInstance(cookieName: String? = null): DialogFragment {
            return CookieManagementRegularCookieAddEditDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_COOKIE_NAME, cookieName)
                }
            }
        }
    }

    private lateinit var viewModel: CookieManagementRegularCookieAddEditViewModel
    private lateinit var binding: CookieManagementDialogBinding
    private var dialogView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is null when there are no arguments or no name was given, and setup receives it
        // as-is.
        val cookieName = arguments?.getString(ARG_COOKIE_NAME)
        viewModel = ViewModelProviders.of(this).get(CookieManagementRegularCookieAddEditViewModel::class.java).apply {
            setup(cookieName)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity ?: throw IllegalStateException("Activity should never be null here")
        val builder = AlertDialog.Builder(activity)
        // DialogFragment calls onCreateDialog before onCreateView, so dialogView must be assigned
        // here. Without it, onCreateView would return null, onViewCreated would not run, and no
        // observers would be registered.
        binding = CookieManagementDialogBinding.inflate(requireActivity().layoutInflater, null, false).apply {
            viewModel = this@CookieManagementRegularCookieAddEditDialogFragment.viewModel
            dialogView = root.also { builder.setView(root); }
        }
        return builder.create()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return dialogView
    }

    override fun onDestroyView() {
        // This drops the reference so the fragment does not keep a destroyed view.
        dialogView = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This lets LiveData bound in the layout update only while the dialog's view is alive.
        binding.setLifecycleOwner(viewLifecycleOwner)

        viewModel.apply {
            onCancelClicked.observe(
                    viewLifecycleOwner,
                    Observer {
                        dismissAllowingStateLoss()
                    }
            )
            onSaveClicked.observe(
                    viewLifecycleOwner,
                    Observer {
                        saveCookie(it)
                    }
            )
        }
    }

    /**
     * The view model is fetched with the activity as scope, so any fragment of that activity
     * asking for CookieManagementRegularCallbackViewModel gets this same instance. postValue
     * delivers the event on a later main-thread pass. If the activity is gone, the event is
     * dropped, but the dialog still dismisses.
     */
    private fun saveCookie(action: CookieSaveEvent) {
        activity?.let {
            ViewModelProviders.of(it)
                    .get(CookieManagementRegularCallbackViewModel::class.java)
                    .onCookieSaved.postValue(action)
        }
        dismissAllowingStateLoss()
    }
}
