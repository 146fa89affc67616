/*
 * Shows a dialog with one text field and reports the entered text to a host fragment or activity
 * that implements EditTextDialogCallback. The nested builder checks the host, collects the title,
 * hint, initial content and empty-submit flag, and create() packs them into the fragment
 * arguments. onCreateDialog reads those arguments or saved state, binds an EditTextDialogModel
 * into the layout and wires the buttons to the callback. onResume then makes the OK button follow
 * the model's submit state, and onSaveInstanceState keeps the edited text across recreation.
 */
package com.pelratra.android.common.uicomponents

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.pelratra.android.appbase.BR
import com.pelratra.android.appbase.R
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.core.functions.PendingAction

class EditTextDialogFragment : DialogFragment() {

    /**
     * Each constructor sets exactly one of fragment and baseActivity; that choice decides the
     * target fragment in create() and which host queues the dialog in showWithPendingAction.
     */
    class EditTextDialogBuilder {
        private val baseActivity: NavigationDrawerActivity?
        private val context: Context
        private val fragment: BaseFragment?
        private val requestCode: Int

        private var builderContent: String? = null
        private var builderTitle: String? = null
        private var builderHint: String? = null
        private var builderAllowEmptySubmit: Boolean = false

        /**
         * @param targetFragment The fragment implementing EditTextDialogCallback.
         * @param requestCode The request code used for identifying the result, as defined in the host.
         */
        constructor(targetFragment: BaseFragment, requestCode: Int) {
            // Rejects a host that cannot receive the result, so the error appears when the builder
            // is made rather than when a button is clicked.
            if (targetFragment is EditTextDialogCallback) {
                this.fragment = targetFragment
                this.requestCode = requestCode
                this.context = targetFragment.requireContext()
                this.baseActivity = null
            } else {
                throw IllegalArgumentException(targetFragment.javaClass
                        .name + " must implement " + EditTextDialogFragment.EditTextDialogCallback::class.java.name + " to be valid.")
            }
        }

        /**
         * @param activity The activity implementing EditTextDialogCallback.
         * @param requestCode The request code used for identifying the result, as defined in the host.
         */
        constructor(activity: NavigationDrawerActivity, requestCode: Int) {
            if (activity is EditTextDialogCallback) {
                this.fragment = null
                this.requestCode = requestCode
                this.context = activity
                this.baseActivity = activity
            } else {
                throw IllegalArgumentException(activity.javaClass
                        .name + " must implement " + EditTextDialogFragment.EditTextDialogCallback::class.java.name + " to be valid.")
            }
        }

        fun allowEmptySubmit(shouldAllowEmptySubmit: Boolean): EditTextDialogBuilder {
            this.builderAllowEmptySubmit = shouldAllowEmptySubmit
            return this
        }

        fun content(content: String?): EditTextDialogBuilder {
            this.builderContent = content
            return this
        }

        fun create(): EditTextDialogFragment {
            val dialogFragment = EditTextDialogFragment()
            val bundle = Bundle()
            bundle.putString(KEY_TITLE, builderTitle)
            bundle.putString(KEY_HINT, builderHint)
            bundle.putString(KEY_CONTENT, builderContent)
            bundle.putBoolean(KEY_ALLOW_EMPTY_SUBMIT, builderAllowEmptySubmit)
            dialogFragment.arguments = bundle
            // For an activity host fragment is null, so no target fragment is set and getCallback
            // falls back to the activity.
            dialogFragment.setTargetFragment(fragment, requestCode)
            return dialogFragment
        }

        /**
         * Resolves the string at once from the host's context; whichever hint overload is called
         * last wins.
         */
        fun hint(hintId: Int): EditTextDialogBuilder {
            this.builderHint = context.resources.getString(hintId)
            return this
        }

        fun hint(hint: String?): EditTextDialogBuilder {
            this.builderHint = hint
            return this
        }

        /**
         * create() runs inside the pending action, so the dialog uses the builder's values as they
         * are when the host runs the action, not when this method is called.
         */
        fun showWithPendingAction() {
            if (fragment != null) {
                fragment.addPendingAction(object : PendingAction {
                    override fun call() {
                        val editDialogFragment = this@EditTextDialogBuilder.create()
                        val fm : FragmentManager? = fragment.fragmentManager
                        // Throws if the fragment is no longer attached to a fragment manager by
                        // the time the action runs.
                        if ( fm == null) {
                            throw NullPointerException()
                        }
                        editDialogFragment.show(fm, TAG)
                    }
                })
            } else {
                when (baseActivity) {
                    // Not reached through the shown constructors, since each one sets either
                    // fragment or baseActivity.
                    null -> throw IllegalStateException("Valid Activity or Fragment not found")
                    else -> baseActivity.addPendingAction(object : PendingAction {
                        override fun call() {
                            val editDialogFragment = this@EditTextDialogBuilder.create()
                            editDialogFragment.show(baseActivity.supportFragmentManager, TAG)
                        }
                    })
                }
            }
        }

        fun title(titleId: Int): EditTextDialogBuilder {
            this.builderTitle = context.resources.getString(titleId)
            return this
        }

        fun title(title: String?): EditTextDialogBuilder {
            this.builderTitle = title
            return this
        }
    }

    private val title: String? by lazy {
        arguments?.getString(KEY_TITLE)
    }
    private val hint: String? by lazy {
        arguments?.getString(KEY_HINT)
    }
    private lateinit var viewModel: EditTextDialogModel
    private lateinit var content: String
    private lateinit var dialogBinding: ViewDataBinding

    /**
     * Prefers the target fragment over the activity and throws rather than returning null, so the
     * ?. calls in the button listeners never silently skip the callback.
     */
    private fun getCallback(): EditTextDialogCallback? {
        return when {
            targetFragment is EditTextDialogCallback -> targetFragment as EditTextDialogCallback
            activity is EditTextDialogCallback -> activity as EditTextDialogCallback
            else -> throw IllegalStateException("Either Activity or TargetFragment have to implement EditTextDialogResultCallback")
        }
    }

    private fun getEditText(root: View): EditText {
        return root.findViewById(R.id.editText)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Saved state wins over arguments, so text typed before a configuration change is
        // restored; both paths fall back to an empty string, also when a null value was saved.
        content = if (savedInstanceState != null) savedInstanceState.getString(KEY_CONTENT, "") else (arguments?.getString(KEY_CONTENT) ?: "")
        viewModel = EditTextDialogModel(previousContent = content, hint = hint ?: "",
                allowEmptySubmit = arguments?.getBoolean(KEY_ALLOW_EMPTY_SUBMIT) ?: false)
        // Inflated with no parent because the view is handed to the dialog builder below, which
        // attaches it.
        dialogBinding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(requireContext()),
                R.layout.edit_text_dialog, null, false).apply {
            setVariable(BR.viewModel, viewModel)
        }
        val root = dialogBinding.root
        val editText = getEditText(root)
        // Posted so the focus and keyboard request run only after the view has been attached and
        // laid out.
        editText.post(EditTextFocusRunnable(editText))

        val builder = AlertDialogBuilder.Builder(requireContext()).setTitle(title).setView(dialogBinding.root)
                .setPositiveButton(R.string.OK) { _, _ ->
                    getCallback()?.onPositiveDialogButtonClicked(targetRequestCode, viewModel.content.value
                            ?: content)
                }
                .setNegativeButton(R.string.CANCEL) { _, _ ->
                    getCallback()?.onNegativeDialogButtonClicked(targetRequestCode)
                }
                .setOnCancelListener { getCallback()?.onNegativeDialogButtonClicked(targetRequestCode) }
                .create()

        return builder
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Returning the already inflated root gives the fragment a view lifecycle, which onResume
        // needs for viewLifecycleOwner; onCreateDialog runs before this, so dialogBinding is set.
        return dialogBinding.root
    }

    override fun onResume() {
        super.onResume()
        // Removing first stops repeated resumes from stacking observers; observing here rather
        // than in onCreateDialog means the dialog has been shown, so its positive button exists.
        viewModel.positiveButtonStatus.removeObservers(viewLifecycleOwner)
        viewModel.positiveButtonStatus.observe(viewLifecycleOwner, PositiveButtonObserver<Boolean>(dialog))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under the same key that onCreateDialog reads first when recreating the dialog.
        outState.putString(KEY_CONTENT, viewModel.content.value)
    }

    interface EditTextDialogCallback {
        /**
         * Dialog's positive button was clicked.
         * @param dialogId The request code provided in the builder
         * @param result The content of the edit text
         */
        fun onPositiveDialogButtonClicked(dialogId: Int, result: String)

        /**
         * Dialog's negative button or just the dialog was cancelled.
         * @param dialogId The request code provided in the builder
         */
        fun onNegativeDialogButtonClicked(dialogId: Int) {
        }
    }

    companion object {
        /**
         * Keys for the fragment arguments; KEY_CONTENT is also used for the saved instance state.
         */
        private val KEY_ALLOW_EMPTY_SUBMIT = "com.pelratra.android.common.uicomponents.EditTextDialog.KEY_ALLOW_EMPTY_SUBMIT"
        private val KEY_CONTENT = "com.pelratra.android.common.uicomponents.EditTextDialog.KEY_CONTENT"
        private val KEY_HINT = "com.pelratra.android.common.uicomponents.EditTextDialog.KEY_HINT"
        private val KEY_TITLE = "com.pelratra.android.common.uicomponents.EditTextDialog.KEY_TITLE"
        /**
         * Fragment manager tag under which showWithPendingAction shows the dialog.
         */
        const val TAG = "com.pelratra.android.common.uicomponents.EditTextDialog.EDIT_TEXT_DIALOG_TAG"
    }
}
