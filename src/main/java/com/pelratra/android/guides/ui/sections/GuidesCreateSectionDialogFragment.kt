package com.pelratra.android.guides.ui.sections

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.pelratra.android.core.text.SimpleTextWatcher
import com.pelratra.android.guides.R

class GuidesCreateSectionDialogFragment : DialogFragment() {

    private lateinit var sectionName: EditText

    private var saveButton: View? = null

    /**
     * Throws ClassCastException if the hosting activity does not implement
     * GuidesSectionsCallbacks.
     */
    private val host: GuidesSectionsCallbacks
        get() = activity as GuidesSectionsCallbacks

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialogView = View.inflate(context, R.layout.guide_create_section_dialog, null)
        sectionName = dialogView.findViewById(R.id.sectionName)
        sectionName.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                // saveButton is still null before onStart, so earlier edits are skipped here; null
                // or blank text disables saving.
                saveButton?.let { it.isEnabled = charSequence?.isNotBlank() ?: false }
            }
        })

        val alertDialog = AlertDialog.Builder(activity!!)
            .setTitle(R.string.GUIDE_CREATE_SECTION_DIALOG_TITLE)
            .setView(dialogView)
            .setPositiveButton(R.string.GUIDES_SAVE_ENTRY_BUTTON) { _, _ ->  // button action
                host.onSectionNameSubmitted(sectionName.text.toString())
                dismiss()
            }
            .setNegativeButton(R.string.CANCEL, null)
            .create()

        return alertDialog
    }

    override fun onStart() {
        super.onStart()
        // The positive button is only created once the dialog is shown, which super.onStart()
        // does, so it can't be fetched in onCreateDialog.
        saveButton = (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
        // Sets the starting state, including text restored after recreation; later edits are
        // handled by the text watcher.
        saveButton?.let { it.isEnabled = sectionName.text.isNotEmpty() }
    }


    companion object {
        private const val TAG = "com.pelratra.android.guides.ui.sections.GuideCreateSectionFragment.TAG"

        fun show(manager: FragmentManager) {
            GuidesCreateSectionDialogFragment().show(manager, TAG)
        }
    }


}
