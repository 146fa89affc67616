/*
 * Shows a data-bound alert dialog whose view model first checks the user's opt-in state and later
 * fires closeCallback to close it. Closing through that callback or by cancelling may notify the
 * host activity, depending on the arguments. The two static entry points build those arguments,
 * show the fragment under one fixed tag and record the given key in AppPreferences. The binding is
 * built in onCreateDialog and reused by onCreateView and onActivityCreated, so it relies on the
 * Fragment order of those calls.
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
import com.pelratra.android.common.uicomponents.AlertDialogBuilder
import com.pelratra.android.preferences.AppPreferences
import com.pelratra.android.swoodoo.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class EmailAlertsStrongOptinDialogFragment : DialogFragment() {
  private lateinit var dialogBinding: ViewDataBinding
  private val viewModel: StrongOptinViewModel by viewModel()

  /**
   * Does nothing unless the handle-closing flag is set, and skips the call if the activity does
   * not implement StrongOptinDialogListener. A stored search id means showForSearchResult built
   * the arguments, and that method always stores a result id as well, so the !! on the result id
   * holds.
   */
  private fun onDialogClosed() {
    if (arguments!!.getBoolean(KEY_HANDLE_DIALOG_CLOSING)) {
      val listener = activity as? StrongOptinDialogListener
      val searchId = arguments?.getString(KEY_SEARCH_ID)
      if (searchId != null) {
        val resultId = arguments?.getString(KEY_RESULT_ID)!!
        listener?.onStrongOptinDialogClosedWithResult(searchId, resultId, null)
      } else {
        listener?.onStrongOptinDialogClosed()
      }
    }
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // This is done here rather than in onCreateDialog because viewLifecycleOwner only exists once
    // onCreateView has returned a view.
    dialogBinding.lifecycleOwner = viewLifecycleOwner
    viewModel.closeCallback.observe(viewLifecycleOwner) {
      // The dialog is dismissed first and the host is notified after. Allowing state loss keeps a
      // close that arrives after the state was saved from throwing.
      dismissAllowingStateLoss()
      onDialogClosed()
    }
    // Back press or an outside touch cancels the dialog without going through closeCallback, so
    // the host is notified here too.
    dialog?.setOnCancelListener {
      onDialogClosed()
    }
    // On recreation the retained view model has already run this check, so it is skipped.
    if (savedInstanceState == null) {
      viewModel.checkIfStrongOptedin()
    }
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // The layout is inflated with no parent because the dialog hosts it, and the same root is
    // returned later by onCreateView.
    dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.price_alerts_strong_optin_dialog, null, false)
    // binding variable id of the view model
    dialogBinding.setVariable(115, viewModel)
    val dialog = AlertDialogBuilder.Builder(requireContext()).setView(dialogBinding.root).create()
    return dialog
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return dialogBinding.root
  }

  companion object {
    private const val TAG = "EmailAlertsStrongOptinDialogFragment.TAG"
    private const val KEY_HANDLE_DIALOG_CLOSING = "EmailAlertsStrongOptinDialogFragment.KEY_HANDLE_DIALOG_CLOSING"
    private const val KEY_SEARCH_ID = "EmailAlertsStrongOptinDialogFragment.KEY_SEARCH_ID"
    private const val KEY_RESULT_ID = "EmailAlertsStrongOptinDialogFragment.KEY_RESULT_ID"

    @JvmStatic
    fun show(handleDialogClosing: Boolean, dialogShownKey: String, manager: FragmentManager) {
      val fragment = EmailAlertsStrongOptinDialogFragment()
      val arguments = Bundle()
      arguments.putBoolean(KEY_HANDLE_DIALOG_CLOSING, handleDialogClosing)
      fragment.arguments = arguments
      fragment.show(manager, TAG)
      AppPreferences.getInstance().setStrongOptinDialogShown(dialogShownKey)
    }

    @JvmStatic
    fun showForSearchResult(searchId: String, resultId: String, dialogShownKey: String, manager: FragmentManager) {
      val fragment = EmailAlertsStrongOptinDialogFragment()
      val arguments = Bundle()
      arguments.putBoolean(KEY_HANDLE_DIALOG_CLOSING, true)
      arguments.putString(KEY_SEARCH_ID, searchId)
      arguments.putString(KEY_RESULT_ID, resultId)
      fragment.arguments = arguments
      fragment.show(manager, TAG)
      AppPreferences.getInstance().setStrongOptinDialogShown(dialogShownKey)
    }
  }

}
