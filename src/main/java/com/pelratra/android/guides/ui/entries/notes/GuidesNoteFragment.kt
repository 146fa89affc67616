/*
 * Shows one guide note by binding GuidesNoteViewModel to the inflated layout and feeding it the
 * host activity's intent extras. onCreateView inflates the binding first, then onActivityCreated
 * sets the lifecycle owner, gives the view model its close and edit callbacks, and loads the note
 * on first creation only. The edit callback opens the edit screen, and its result either closes
 * this screen or reloads the note.
 */
package com.pelratra.android.guides.ui.entries.notes

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.guides.GuidesBindingIds
import com.pelratra.android.guides.R
import com.pelratra.android.guides.databinding.GuidesNoteBinding
import com.pelratra.android.guides.ui.entries.notes.edit.GuidesEditNoteActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class GuidesNoteFragment : BaseFragment() {

    private lateinit var binding: GuidesNoteBinding

    private val viewModel: GuidesNoteViewModel by viewModel()

    /**
     * Throws if the fragment is detached or the activity has no intent.
     */
    private fun getIntent(): Intent {
        return activity!!.intent!!
    }

    private fun getGuideKey(): String {
        return getIntent().getStringExtra(GuidesNoteActivity.EXTRA_GUIDE_KEY)!!
    }

    /**
     * Returns the EXTRA_NOTE_ID extra, which is passed on as the note id to both the edit screen
     * and loadGuideNote.
     */
    private fun getPlaceId(): String {
        return getIntent().getStringExtra(GuidesNoteActivity.EXTRA_NOTE_ID)!!
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The lifecycle owner lets the layout observe the view model's LiveData, and binding is
        // already set here because onCreateView runs earlier in the lifecycle.
        binding.setLifecycleOwner(this)
        binding.setVariable(GuidesBindingIds.viewModel, viewModel)

        // The callbacks are set again on every activity creation so that they use this fragment,
        // not one from before a configuration change, since the view model outlives it.
        viewModel.setCallbacks(
                closeCallback = {
                    activity?.finish()
                },
                editCallback = {
                    val editNoteIntent = context!!.run {
                        GuidesEditNoteActivity.createIntent(this, getGuideKey(), getPlaceId())
                    }
                    startActivityForResult(editNoteIntent, getIntResource(R.integer.REQUEST_EDIT_GUIDE_NOTE))
                }
        )

        // On recreation after a configuration change the retained view model still holds the
        // loaded note, so a new fetch happens only on a fresh start.
        if (savedInstanceState == null) {
            viewModel.loadGuideNote(getGuideKey(), getPlaceId())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // It is inflated with a null parent and no attach, and the returned root is attached by
        // the fragment manager.
        binding = DataBindingUtil.inflate(inflater, R.layout.guide_note_fragment, null, false)
        return binding.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // This is the same integer resource used as the request code when launching the edit
        // screen.
        if (requestCode == getIntResource(R.integer.REQUEST_EDIT_GUIDE_NOTE)) {
            // An OK result flagged as deleted closes this screen because the note is gone, and any
            // other result, including cancel, reloads the note to show edits.
            if (resultCode == Activity.RESULT_OK && data != null &&
                    data.getBooleanExtra("com.pelratra.android.guides.ui.entries.notes.edit.GuidesEditNoteActivity.EXTRA_NOTE_DELETED", false)) {
                activity?.finish()
            } else {
                viewModel.loadGuideNote(getGuideKey(), getPlaceId())
            }
        }
    }
}
