/*
 * Shows a dialog with one text field and reports the entered text, or a cancel, to a result
 * callback. The Builder stores the title, hint, starting text and empty-submit flag in the
 * fragment arguments, and sets the target fragment and request code. onCreateDialog reads these
 * back, builds the view model and binding, and wires OK, Cancel and cancellation to the callback.
 * onCreateView returns the same bound view, and onResume ties the OK button's enabled state to the
 * view model. The typed text is saved on recreation and takes precedence over the argument
 * content.
 */
package com.pelratra.android.common.uicomponents

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.pelratra.android.appbase.BR
import com.pelratra.android.appbase.R
import com.pelratra.android.common.view.PendingActionActivity
import com.pelratra.android.common.view.base.BaseFragment

class EditTextDialog : DialogFragment() {

    /**
     * Assigned in onCreateDialog; onCreateView, onResume and onSaveInstanceState all depend on it,
     * so they must run after the dialog is created.
     */
    private lateinit var viewModel: EditTextDialogModel
    private lateinit var content: String
    private lateinit var dialogBinding: ViewDataBinding

    private val title: String? by lazy {
        arguments?.getString(KEY_TITLE)
    }

    private val hint: String? by lazy {
        arguments?.getString(KEY_HINT)
    }

    /**
     * Resolved again on every read, not cached: the target fragment is checked first, then the
     * activity. If neither implements ResultCallback, this throws, and because it is read inside
     * the button listeners, that shows up only when a button is pressed.
     */
    private val callback: ResultCallback
        get() = when {
            targetFragment is ResultCallback -> targetFragment as ResultCallback
            activity is ResultCallback -> activity as ResultCallback
            else -> throw IllegalStateException("Either Activity or TargetFragment have to implement EditTextDialogResultCallback")
        }

    private val editText: EditText
        get() = dialogBinding.root.findViewById(R.id.editText)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A saved bundle wins even if its entry is missing or null, which yields "". For example,
        // if the user typed "abc" before a rotation, "abc" comes back instead of the builder
        // content.
        content = savedInstanceState?.getString(KEY_CONTENT, "") ?: arguments?.getString(KEY_CONTENT) ?: ""

        // A missing hint becomes an empty string, and a missing arguments bundle means empty
        // submit is not allowed.
        viewModel = EditTextDialogModel(
            previousContent = content,
            hint = hint ?: "",
            allowEmptySubmit = arguments?.getBoolean(KEY_ALLOW_EMPTY_SUBMIT) ?: false
        )

        // Inflated with no parent; the root is handed to the dialog through setView and also
        // returned from onCreateView.
        dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(requireContext()), R.layout.edit_text_dialog, null, false)
        dialogBinding.setVariable(BR.viewModel, viewModel)

        // Posted so that focusing and opening the keyboard happen only once the view is attached.
        editText.post(ShowKeyboardRunnable(editText))

        // OK sends the current text, falling back to the starting content if the model holds null.
        // Both Cancel and any other cancellation report through onNegativeDialogButtonClicked with
        // the same request code.
        val dialog = AlertDialogBuilder.Builder(requireContext())
            .setTitle(title)
            .setView(dialogBinding.root)
            .setPositiveButton(
                R.string.OK,
                DialogInterface.OnClickListener { _, _ -> callback.onPositiveDialogButtonClicked(targetRequestCode, viewModel.content.value ?: content) }
            )
            .setNegativeButton(R.string.CANCEL, DialogInterface.OnClickListener { _, _ -> callback.onNegativeDialogButtonClicked(targetRequestCode) })
            .setOnCancelListener(DialogInterface.OnCancelListener { callback.onNegativeDialogButtonClicked(targetRequestCode) })
            .create()
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return dialogBinding.root
    }

    override fun onResume() {
        super.onResume()
        // Clears earlier observers first; otherwise each resume would add another
        // PositiveButtonObserver for the same owner.
        viewModel.positiveButtonStatus.removeObservers(viewLifecycleOwner)
        viewModel.positiveButtonStatus.observe(viewLifecycleOwner, PositiveButtonObserver(dialog))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreateDialog, so the typed text survives recreation.
        outState.putString(KEY_CONTENT, viewModel.content.value)
    }

    /**
     * Exactly one of fragment or baseActivity is set, depending on the constructor used, and the
     * host must implement ResultCallback.
     */
    class Builder {

        private val context: Context
        private val fragment: BaseFragment?
        private val requestCode: Int

        private val baseActivity: PendingActionActivity?

        private var builderTitle: String? = null
        private var builderHint: String? = null
        private var builderContent: String? = null
        private var builderAllowEmptySubmit: Boolean = false

        /**
         * Fails fast if the fragment cannot receive results; requireContext also requires the
         * fragment to be attached at this point.
         */
        constructor(fragment: BaseFragment, requestCode: Int) {
            if (fragment !is ResultCallback) {
                throw IllegalArgumentException(fragment.javaClass.name + " must implement " + ResultCallback::class.java.name + " to be valid.")
            }
            this.fragment = fragment
            this.requestCode = requestCode
            this.context = fragment.requireContext()
            this.baseActivity = null
        }

        constructor(baseActivity: PendingActionActivity, requestCode: Int) {
            if (baseActivity !is ResultCallback) {
                throw IllegalArgumentException(baseActivity.javaClass.name + " must implement " + ResultCallback::class.java.name + " to be valid.")
            }
            this.fragment = null
            this.requestCode = requestCode
            this.baseActivity = baseActivity
            this.context = baseActivity
        }

        /**
         * The resource is resolved immediately with the builder's context, and only the string is
         * stored.
         */
        fun title(resId: Int): EditTextDialog.Builder {
            this.builderTitle = context.getResources().getString(resId)
            return this
        }

        fun title(title: String?): EditTextDialog.Builder {
            this.builderTitle = title
            return this
        }

        fun hint(resId: Int): EditTextDialog.Builder {
            this.builderHint = context.getResources().getString(resId)
            return this
        }

        fun hint(hint: String?): EditTextDialog.Builder {
            this.builderHint = hint
            return this
        }

        fun content(content: String?): EditTextDialog.Builder {
            this.builderContent = content
            return this
        }

        fun allowEmptySubmit(allowEmptySubmit: Boolean): EditTextDialog.Builder {
            this.builderAllowEmptySubmit = allowEmptySubmit
            return this
        }

        /**
         * Values go into the arguments so they survive recreation. For an activity host the target
         * fragment is null, so only the request code is carried.
         */
        fun create(): EditTextDialog {
            val dialog = EditTextDialog()

            val args = Bundle()
            args.putString(KEY_TITLE, this.builderTitle)
            args.putString(KEY_HINT, this.builderHint)
            args.putString(KEY_CONTENT, this.builderContent)
            args.putBoolean(KEY_ALLOW_EMPTY_SUBMIT, this.builderAllowEmptySubmit)
            dialog.arguments = args

            dialog.setTargetFragment(this.fragment, this.requestCode)
            return dialog
        }

        /**
         * Showing is queued through addPendingAction rather than done now. The fragment host is
         * tried first; on the fragment path, a null fragmentManager throws when the action runs.
         */
        fun showWithPendingAction() {
            fragment?.let { fragment ->
                fragment.addPendingAction {
                    create().show(fragment.fragmentManager ?: throw NullPointerException(), EditTextDialog.TAG)
                }
            } ?: run {
                baseActivity?.let { baseActivity ->
                    baseActivity.addPendingAction {
                        create().show(baseActivity.supportFragmentManager, EditTextDialog.TAG)
                    }
                } ?: throw IllegalStateException("Valid Activity or Fragment not found")
            }
        }
    }

    private class PositiveButtonObserver(private val dialog: Dialog?) : Observer<Boolean> {

        /**
         * Each value from the model turns the OK button on or off directly.
         */
        override fun onChanged(isValid: Boolean) {
            val positiveButton = (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
            positiveButton.isEnabled = isValid
        }
    }

    /**
     * Focuses the field, requests the keyboard and places the cursor at the end; for existing text
     * "abc" the selection goes to 3.
     */
    private class ShowKeyboardRunnable constructor(private val view: View) : Runnable {

        override fun run() {
            with(view as EditText) {
                requestFocus()
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
                setSelection(text.length)
            }
        }
    }

    /**
     * Only the positive result must be implemented; the negative one defaults to doing nothing.
     */
    interface ResultCallback {
        fun onPositiveDialogButtonClicked(requestCode: Int, value: String)

        fun onNegativeDialogButtonClicked(requestCode: Int) {}
    }

    companion object {

        /**
         * Keys are prefixed with the class name, and TAG is public because show uses it from the
         * Builder.
         */
        private const val KEY_TITLE = "com.pelratra.android.common.uicomponents.EditTextDialog.KEY_TITLE"
        private const val KEY_HINT = "com.pelratra.android.common.uicomponents.EditTextDialog.KEY_HINT"
        private const val KEY_CONTENT = "com.pelratra.android.common.uicomponents.EditTextDialog.KEY_CONTENT"
        private const val KEY_ALLOW_EMPTY_SUBMIT = "com.pelratra.android.common.uicomponents.EditTextDialog.KEY_ALLOW_EMPTY_SUBMIT"
        const val TAG = "com.pelratra.android.common.uicomponents.EditTextDialog.EDIT_TEXT_DIALOG_TAG"
    }
}
