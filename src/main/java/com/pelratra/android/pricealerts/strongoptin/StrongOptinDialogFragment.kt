/*
 * Shows a dialog asking the user to verify their e-mail, driven by a StrongOptinViewModel bound
 * into its layout. The companion's show functions pack the arguments, show the fragment and record
 * in preferences that the dialog was shown. onCreateDialog builds the binding that onCreateView
 * and onActivityCreated reuse. onActivityCreated routes both the view model's close event and
 * dialog cancellation to onDialogClosed, which notifies an activity that implements
 * StrongOptinDialogListener.
 */
package com.pelratra.android.pricealerts.strongoptin

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.pelratra.android.common.uicomponents.AlertDialogBuilder
import com.pelratra.android.preferences.AppPreferences
import com.pelratra.android.swoodoo.R
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * A dialog fragment to request e-mail verification.
 */
class StrongOptinDialogFragment : DialogFragment() {

    /**
     * Unsynchronised lazy: it is first read in onCreateDialog and afterwards only from lifecycle
     * callbacks.
     */
    private val viewModel: StrongOptinViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<StrongOptinViewModel>()
    }
    /**
     * Set in onCreateDialog, which the dialog framework runs before onCreateView and
     * onActivityCreated read it.
     */
    private lateinit var dialogBinding: ViewDataBinding

    companion object {

        private const val TAG = "EmailAlertsStrongOptinDialogFragment.TAG"
        private const val KEY_HANDLE_DIALOG_CLOSING = "EmailAlertsStrongOptinDialogFragment.KEY_HANDLE_DIALOG_CLOSING"
        private const val KEY_SEARCH_ID = "EmailAlertsStrongOptinDialogFragment.KEY_SEARCH_ID"
        private const val KEY_RESULT_ID = "EmailAlertsStrongOptinDialogFragment.KEY_RESULT_ID"
        private const val KEY_RESULT_POSITION = "EmailAlertsStrongOptinDialogFragment.KEY_RESULT_POSITION"

        /**
         * Use this method to instantiate and launch the dialog.
         */
        @JvmStatic
        fun show(handleDialogClosing: Boolean, userEmail: String, fragmentManager: FragmentManager) {
            val dialog = StrongOptinDialogFragment()
            val arguments = Bundle()
            // Callers of show decide whether closing is reported; showForSearchResult always turns
            // it on.
            arguments.putBoolean(KEY_HANDLE_DIALOG_CLOSING, handleDialogClosing)
            dialog.arguments = arguments
            dialog.show(fragmentManager, TAG)
            // The shown flag is saved per e-mail on every call, right after show schedules the
            // fragment transaction.
            AppPreferences.getInstance().setStrongOptinDialogShown(userEmail)
        }

        /**
         * Use this method to instantiate and launch the dialog from a search result context.
         *
         * The activity is notified on closing if it implements [StrongOptinDialogListener].
         */
        @JvmStatic
        fun showForSearchResult(
            searchId: String,
            resultId: String,
            resultPosition: Int?,
            userEmail: String,
            fragmentManager: FragmentManager
        ) {
            val dialog = StrongOptinDialogFragment()
            val arguments = Bundle()
            arguments.putBoolean(KEY_HANDLE_DIALOG_CLOSING, true)
            arguments.putString(KEY_SEARCH_ID, searchId)
            arguments.putString(KEY_RESULT_ID, resultId)
            // A null position is stored as -1, so onDialogClosed later passes -1 rather than null
            // to the listener.
            arguments.putInt(KEY_RESULT_POSITION, resultPosition ?: -1)
            dialog.arguments = arguments
            dialog.show(fragmentManager, TAG)
            AppPreferences.getInstance().setStrongOptinDialogShown(userEmail)
        }
    }

    /**
     * Does nothing unless closing handling was requested. With a search ID it reports the stored
     * result, otherwise the plain close. Both are skipped if the activity does not implement the
     * listener.
     */
    private fun onDialogClosed() {
        arguments!!.let {
            if (it.getBoolean(KEY_HANDLE_DIALOG_CLOSING)) {
                val callback = activity as? StrongOptinDialogListener

                it.getString(KEY_SEARCH_ID)?.let { searchId ->
                    val resultId = it.getString(KEY_RESULT_ID)!!
                    val resultPosition = it.getInt(KEY_RESULT_POSITION)
                    callback?.onStrongOptinDialogClosedWithResult(searchId, resultId, resultPosition)
                } ?: callback?.onStrongOptinDialogClosed()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        dialogBinding.lifecycleOwner = this.viewLifecycleOwner

        viewModel.closeCallback.observe(
            viewLifecycleOwner,
            Observer {
                dismissAllowingStateLoss()
                onDialogClosed()
            }
        )

        dialog?.run {
            // Cancelling the dialog bypasses closeCallback, so the close is reported here as well.
            setOnCancelListener { onDialogClosed() }
        }

        if (savedInstanceState == null) {
            // Runs only on first creation; after a configuration change the retained view model
            // keeps its state, so the check is not repeated.
            viewModel.checkIfStrongOptedin()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialogBinding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context),
            R.layout.price_alerts_strong_optin_dialog,
            null,
            false
        ).also {
            // binding variable id under which the layout receives the view model
            it.setVariable(101, viewModel)
        }
        return AlertDialogBuilder.Builder(requireContext())
            .setView(dialogBinding.root)
            .create()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return dialogBinding.root
    }
}
