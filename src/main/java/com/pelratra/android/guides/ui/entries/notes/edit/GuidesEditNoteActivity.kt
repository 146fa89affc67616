/*
 * Hosts the note editor screen: onCreate inflates a layout that holds the editor fragment, and
 * each section callback is passed unchanged to whatever fragment sits at that id. Callers build
 * the launch intent with createIntent, and the fragment reads those extras back.
 * EXTRA_NOTE_DELETED is the result extra the fragment sets when a note has been deleted.
 */
package com.pelratra.android.guides.ui.entries.notes.edit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.guides.R
import com.pelratra.android.guides.ui.sections.GuidesSectionsCallbacks

class GuidesEditNoteActivity : BaseActivity(), GuidesSectionsCallbacks {

    companion object {
        const val EXTRA_GUIDE_KEY = "com.pelratra.android.guides.ui.entries.notes.edit.GuidesEditNoteActivity.EXTRA_GUIDE_KEY"
        const val EXTRA_NOTE_ID = "com.pelratra.android.guides.ui.entries.notes.edit.GuidesEditNoteActivity.EXTRA_NOTE_ID"
        const val EXTRA_NOTE_DELETED = "com.pelratra.android.guides.ui.entries.notes.edit.GuidesEditNoteActivity.EXTRA_NOTE_DELETED"

        /**
         * A null noteId is still written as an extra, so the fragment's getNoteId returns null and
         * passes null on to the view model's init.
         */
        fun createIntent(context: Context, guideKey: String, noteId: String? = null) : Intent {
            val intent = Intent(context, GuidesEditNoteActivity::class.java)
            intent.putExtra(EXTRA_GUIDE_KEY, guideKey)
            intent.putExtra(EXTRA_NOTE_ID, noteId)
            return intent
        }
    }

    /**
     * Looked up on every call rather than cached, so it only works after setContentView has placed
     * the fragment. The cast throws if nothing at that id implements GuidesSectionsCallbacks.
     */
    private fun getFragment() = supportFragmentManager.findFragmentById(R.id.guidesEditNoteFragment) as GuidesSectionsCallbacks

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.guides_edit_note_activity)
    }

    override fun onCreateNewSectionClicked() {
        getFragment().onCreateNewSectionClicked()
    }

    override fun onSectionNameSubmitted(sectionName: String) {
        getFragment().onSectionNameSubmitted(sectionName)
    }

    override fun onSectionSelected(sectionId: String) {
        getFragment().onSectionSelected(sectionId)
    }
}
