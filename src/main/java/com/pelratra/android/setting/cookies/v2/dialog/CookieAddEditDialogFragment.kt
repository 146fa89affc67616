/*
 * Shows a dialog for adding or editing a cookie, built from a data-binding layout backed by
 * CookieEditViewModel. onCreate sets up the view model with the optional cookie name from the
 * arguments. onCreateDialog inflates the binding before onCreateView hands that same root back, so
 * onViewCreated can observe the cancel and save events. A save is forwarded to the activity-scoped
 * CookieManagementSharedViewModel and the dialog then closes.
 */
package com.pelratra.android.setting.cookies.v2.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.get
import com.pelratra.android.databinding.CookieAddEditDialogBinding
import com.pelratra.android.setting.cookies.v2.CookieSaveEvent

class CookieAddEditDialogFragment : androidx.fragment.app.DialogFragment() {
    private lateinit var viewModel: CookieEditViewModel
    private lateinit var binding: CookieAddEditDialogBinding

    /**
     * Holds the root built in onCreateDialog so onCreateView can return it; it is cleared in
     * onDestroyView.
     */
    private var dialogView: View? = null

    companion object {
        const val ARG_COOKIE_NAME = "CookieManagementRegularCookieAddEditDialogFragment.ARG_COOKIE_NAME"
        fun newInstance(cookieName: String? = null): DialogFragment {
            // A null cookieName is stored as is, so the view model is set up with null when no
            // name is given.
            return CookieAddEditDialogFragment().apply { arguments = Bundle().apply { putString(ARG_COOKIE_NAME, cookieName) } }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val cookieName = arguments?.getString(ARG_COOKIE_NAME)

        // The view model is scoped to this fragment, so it is created here before the dialog binds
        // to it.
        viewModel = ViewModelProviders.of(this).get<CookieEditViewModel>().apply { setup(cookieName) }
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        // DialogFragment calls onCreateDialog before onCreateView, so binding is already
        // initialized at this point.
        binding.lifecycleOwner = viewLifecycleOwner

        viewModel.onCancelClicked.observe(viewLifecycleOwner, Observer { dismissAllowingStateLoss() })
        viewModel.onSaveClicked.observe(viewLifecycleOwner, Observer { saveCookie(it) })
    }

    private fun saveCookie(saveEvent: CookieSaveEvent) {
        activity?.run {
            // The event goes to the activity-scoped view model so the hosting activity receives it
            // after this dialog is gone.
            ViewModelProviders.of(this).get<CookieManagementSharedViewModel>().onCookieSaved.postValue(saveEvent)
        }
        dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return activity?.let { activity ->
            AlertDialog.Builder(activity).run {
                binding = CookieAddEditDialogBinding.inflate(requireActivity().layoutInflater, null, false).also { it.viewModel = viewModel }
                dialogView = binding.root
                setView(dialogView)
                create()
            }
        } ?: throw IllegalStateException("Activity should never be null here")
    }

    /**
     * Returning the dialog's own root, rather than null, is what makes onViewCreated and
     * viewLifecycleOwner available for the observers.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = dialogView

    override fun onDestroyView() {
        dialogView = null
        super.onDestroyView()
    }
}
