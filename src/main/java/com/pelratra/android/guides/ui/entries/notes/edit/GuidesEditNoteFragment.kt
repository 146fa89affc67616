/*
 * Drives the note editor: it reads the guide key and optional note id from the host activity's
 * intent and binds a NoteEditViewModel to the inflated layout. It then hands the view model
 * lambdas through which the view model can finish the screen, show dialogs or the sections sheet,
 * or run work only when online. Section choices arriving through GuidesSectionsCallbacks become
 * view-model save calls, and back presses are delegated to the view model. Callbacks are set on
 * every activity creation, while init runs only on a fresh start.
 */
package com.pelratra.android.guides.ui.entries.notes.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import com.pelratra.android.common.view.BackPressListener
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.dialogs.UnexpectedErrorDialog
import com.pelratra.android.guides.GuidesBindingIds
import com.pelratra.android.guides.R
import com.pelratra.android.guides.databinding.GuidesEditNoteFragmentBinding
import com.pelratra.android.guides.ui.DiscardGuideChangesDialog
import com.pelratra.android.guides.models.GuideSection
import com.pelratra.android.guides.ui.sections.GuideCreateSectionFragment
import com.pelratra.android.guides.ui.sections.GuideSectionsBottomSheetFragment
import com.pelratra.android.guides.ui.sections.GuidesSectionsCallbacks
import org.koin.androidx.viewmodel.ext.android.viewModel

class GuidesEditNoteFragment : BaseFragment(), GuidesSectionsCallbacks, BackPressListener {

    private val viewModel: NoteEditViewModel by viewModel()

    private lateinit var binding: GuidesEditNoteFragmentBinding

    /**
     * Throws if the launch intent lacks EXTRA_GUIDE_KEY, so the activity must be started through
     * createIntent or with that extra set.
     */
    private fun getGuideKey(): String {
        return getIntent().getStringExtra(GuidesEditNoteActivity.EXTRA_GUIDE_KEY)!!
    }

    private fun getIntent(): Intent {
        return activity!!.intent!!
    }

    /**
     * Null when createIntent was called without a noteId.
     */
    private fun getNoteId(): String? {
        return getIntent().getStringExtra(GuidesEditNoteActivity.EXTRA_NOTE_ID)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent and attachToRoot false; the fragment machinery adds the returned
        // root to the container.
        binding = DataBindingUtil.inflate<GuidesEditNoteFragmentBinding>(inflater, R.layout.guides_edit_note_fragment, null, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The lifecycle owner lets observable data in the layout update with this fragment's
        // lifecycle, and the view model is exposed to the layout under the
        // GuidesBindingIds.viewModel variable id.
        binding.lifecycleOwner = this
        binding.setVariable(GuidesBindingIds.viewModel, viewModel)

        // Registered again on each onActivityCreated, so the view model calls into the current
        // fragment instance. The online check wraps the given action in an InvokeAction because
        // doIfOnline takes a PendingAction.
        viewModel.setCallbacks(
                noteUpdatedCallback = { finishSuccessfully(false) },
                noteDeletedCallback = { finishSuccessfully(true) },
                deleteCallback = { showDeleteConfirmationDialog() },
                errorCallback = { showErrorDialog() },
                closeCallback = { finishWithCancelResult() },
                showSectionsCallback = { sections: List<GuideSection> -> GuideSectionsBottomSheetFragment.show(childFragmentManager, sections) },
                doIfOnlineCallback = { action: () -> Unit -> doIfOnline(InvokeAction(action)) },
                showDiscardChangesDialogCallback = { showDiscardChangesDialog() }
        )

        // init runs only on a fresh start; when saved state is present it is skipped, which leaves
        // the view model's existing state in place.
        if (savedInstanceState == null) {
            viewModel.init(getGuideKey(), getNoteId())
        }
    }

    /**
     * The deleted flag is added only when true, so a caller reading EXTRA_NOTE_DELETED with a
     * false default sees false after an update. If the fragment has no activity, nothing happens.
     */
    private fun finishSuccessfully(noteDeleted: Boolean) {
        activity?.let {
            val resultIntent = Intent()
            if (noteDeleted) {
                resultIntent.putExtra(GuidesEditNoteActivity.EXTRA_NOTE_DELETED, true)
            }
            it.setResult(Activity.RESULT_OK, resultIntent)
            it.finish()
        }
    }

    private fun finishWithCancelResult() {
        activity?.let {
            it.setResult(Activity.RESULT_CANCELED)
            it.finish()
        }
    }

    private fun showDeleteConfirmationDialog() {
        // Dialog creation is wrapped in an InvokeAction and given to addPendingAction, so it runs
        // when that mechanism calls it rather than immediately.
        addPendingAction(InvokeAction {
            context!!.let {
                AlertDialog.Builder(it)
                        .setTitle(R.string.GUIDES_DELETE_ENTRY_DIALOG_TITLE)
                        .setMessage(R.string.GUIDES_DELETE_ENTRY_DIALOG_MESSAGE)
                        .setNegativeButton(R.string.CANCEL, null)
                        .setPositiveButton(R.string.GUIDES_DELETE_ENTRY_DIALOG_CONFIRMATION_BUTTON) { _, _ ->
                            doIfOnline {
                                // Deletion runs only after confirmation and only through
                                // doIfOnline; the cancel button just dismisses the dialog.
                                viewModel.deleteNote()
                            }
                        }
                        .show()
            }
        })
    }

    private fun showDiscardChangesDialog() {
        DiscardGuideChangesDialog.showWithPendingAction(this)
    }

    private fun showErrorDialog() {
        // The cast requires the host to be a BaseActivity, which GuidesEditNoteActivity is.
        activity?.let { activity ->
            UnexpectedErrorDialog
                    .Builder(activity as BaseActivity)
                    .showWithPendingAction()
        }
    }

    /**
     * Back handling is left entirely to the view model, and the fragment reacts only through the
     * callbacks registered above.
     */
    override fun onBackPressed() {
        viewModel.onBackPressed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateNewSectionClicked() {
        GuideCreateSectionFragment.show(childFragmentManager)
    }

    /**
     * A submitted name saves the note into a newly named section, while onSectionSelected saves it
     * into an existing section by id.
     */
    override fun onSectionNameSubmitted(sectionName: String) {
        viewModel.saveNoteIntoNewSection(sectionName)
    }

    override fun onSectionSelected(sectionId: String) {
        viewModel.saveNoteIntoSection(sectionId)
    }
}
