/*
 * Shows a dialog with one text field for naming a new section, and hands the typed name to the
 * hosting activity on save. It keeps the save button disabled while the text is blank. The button
 * exists only once the dialog has been shown, so onCreateDialog installs a watcher that updates
 * the button if it is present, and onStart fetches it and sets its first state. The host activity
 * must implement GuidesSectionsCallbacks, or the cast in host throws.
 */
package com.pelratra.android.guides.ui.sections

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.pelratra.android.core.decoration.SimpleTextWatcher
import com.pelratra.android.guides.R

/**
 * [DialogFragment] showing an [AlertDialog] used to create a new section in the guide sections screen.
 */
internal class GuideCreateSectionFragment : DialogFragment() {

    private lateinit var sectionName: EditText
    /**
     * Null until onStart looks up the positive button, so the watcher skips any edits made before
     * then.
     */
    private var saveButton: View? = null

    private val host: GuidesSectionsCallbacks
        get() = activity as GuidesSectionsCallbacks

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val rootView = View.inflate(context, R.layout.guide_create_section_dialog, null)

        sectionName =
            (rootView.findViewById<View>(R.id.sectionName) as EditText).also { editText ->
                editText.addTextChangedListener(object : SimpleTextWatcher() {
                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        saveButton?.let {
                            // Whitespace-only text counts as blank, so a name of two spaces keeps
                            // save disabled.
                            it.isEnabled = !s.isNullOrBlank()
                        }
                    }
                })
            }
        return AlertDialog.Builder(activity!!).apply {
            setTitle(R.string.GUIDE_CREATE_SECTION_DIALOG_TITLE)
            setView(rootView)
            setPositiveButton(
                R.string.GUIDES_SAVE_ENTRY_BUTTON,
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialogInterface: DialogInterface, which: Int) {
                        host.onSectionNameSubmitted(sectionName.text.toString())
                        dismiss()
                    }
                })
            setNegativeButton(R.string.CANCEL, null)
        }.create()
    }

    override fun onStart() {
        super.onStart()
        saveButton = (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
        saveButton?.let {
            // Sets the first state from any text already in the field, for example after
            // recreation. An empty field starts with save disabled.
            it.isEnabled = sectionName.text?.isNotEmpty() ?: false
        }
    }

    companion object {
        @Suppress("MemberVisibilityCanBePrivate")
        private const val TAG = "com.pelratra.android.guides.ui.sections.GuideCreateSectionFragment.TAG"

        fun show(fragmentManager: FragmentManager) {
            GuideCreateSectionFragment().show(fragmentManager, TAG)
        }
    }
}
