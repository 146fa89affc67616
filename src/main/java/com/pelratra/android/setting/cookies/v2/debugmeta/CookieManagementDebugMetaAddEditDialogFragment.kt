package com.pelratra.android.setting.cookies.v2.debugmeta

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.pelratra.android.databinding.CookieManagementDialogBinding
import com.pelratra.android.setting.cookies.v2.CookieManagementCallbackViewModel
import com.pelratra.android.setting.cookies.v2.CookieSaveEvent

/**
 * Dialog used to allow the user to add/edit a cookie.
 * It will ask the view model to process the information when the user make any interaction with it.
 */
internal abstract class CookieManagementDebugMetaAddEditDialogFragment : DialogFragment() {

    companion object {
        const val ARG_COOKIE_NAME = "CookieManagementDebugMetaAddEditDialogFragment.ARG_COOKIE_NAME"
    }

    private lateinit var binding: CookieManagementDialogBinding

    /**
     * The AlertDialog's content view, returned from onCreateView so onViewCreated and
     * viewLifecycleOwner apply to it.
     */
    private var dialogView: View? = null

    protected lateinit var viewModel: CookieMetaAddEditViewModel

    //region Additional methods

    /**
     * Method to ask the view model to clear a cookie.
     */
    private fun clearCookie() {
        viewModel.clearCookie()
    }

    /**
     * Method to pass the saved cookie to the callback view model and close the dialog.
     */
    private fun saveCookie(cookieSaveEvent: CookieSaveEvent) {
        activity?.also {
            ViewModelProviders.of(it)[callbackViewModelClass].also {
                // Posted to the activity-scoped view model, which outlives this dialog, so the
                // event survives the dismiss that follows.
                it.onCookieSaved.postValue(cookieSaveEvent)
            }
        }
        // Does not throw if the state was already saved, unlike dismiss().
        dismissAllowingStateLoss()
    }

    //endregion

    //region Lifecycle methods

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(viewModelClass).also {
            // A missing argument gives null, which means add mode. setup runs on every onCreate,
            // including after recreation.
            it.setup(arguments?.getString(ARG_COOKIE_NAME))
        }
    }

    /**
     * A dialog has no parent view at inflation time, so null is passed as the root.
     */
    @SuppressLint("InflateParams")
    @CallSuper
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = activity?.let {
        AlertDialog.Builder(it)
            .setView(CookieManagementDialogBinding.inflate(requireActivity().layoutInflater, null, false)
                .also {
                    it.viewModel = viewModel
                }
                .also {
                    binding = it
                }
                .root
                .also {
                    // Stored here because onCreateView runs after onCreateDialog and must return
                    // this same view.
                    dialogView = it
                }
            )
            .create()
    } ?: throw IllegalStateException("Activity should never be null here")

    @CallSuper
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = dialogView

    @CallSuper
    override fun onDestroyView() {
        // Drops the reference so the view is not held after it is destroyed.
        dialogView = null
        super.onDestroyView()
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set here because viewLifecycleOwner exists once the view from onCreateView is created.
        binding.lifecycleOwner = viewLifecycleOwner
        viewModel.onCancelClicked.observe(viewLifecycleOwner, Observer {
            dismissAllowingStateLoss()
        })
        viewModel.onSaveClicked.observe(viewLifecycleOwner, Observer(this::saveCookie))
        // Clearing keeps the dialog open; only cancel and save dismiss it.
        viewModel.onClearClicked.observe(viewLifecycleOwner, Observer { clearCookie() })
    }

    //endregion

    //region Abstract methods

    /**
     * Where we specify our cookies dialog callback view model class.
     */
    protected abstract val callbackViewModelClass: Class<out CookieManagementCallbackViewModel>

    /**
     * Where we specify our view model class.
     */
    protected abstract val viewModelClass: Class<out CookieMetaAddEditViewModel>

    //endregion

}
