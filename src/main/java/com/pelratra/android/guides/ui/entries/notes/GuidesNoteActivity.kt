/*
 * Hosts the guide note screen inside the navigation drawer activity and defines the intent extras
 * for the guide key and note id, which GuidesNoteFragment reads back from this activity's intent.
 */
package com.pelratra.android.guides.ui.entries.notes

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.guides.R

class GuidesNoteActivity : NavigationDrawerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.guide_note_activity)
    }

    companion object {

        const val EXTRA_GUIDE_KEY = "com.pelratra.android.guides.ui.entries.notes.GuidesNoteActivity.EXTRA_GUIDE_KEY"
        const val EXTRA_NOTE_ID = "com.pelratra.android.guides.ui.entries.notes.GuidesNoteActivity.EXTRA_NOTE_ID"

        /**
         * The fragment reads both extras with non-null assertions, so an intent built any other
         * way without them makes the screen throw when it loads.
         */
        fun createIntent(context: Context, guideKey: String, noteId: String) = Intent(context, GuidesNoteActivity::class.java).apply {
            putExtra(EXTRA_GUIDE_KEY, guideKey)
            putExtra(EXTRA_NOTE_ID, noteId)
        }
    }
}
