/*
 * Confirmation dialog for leaving guide edits, opened through a pending action queued on a
 * BaseFragment or NavigationDrawerActivity. The host decides when that action runs. When it does,
 * it shows the dialog with the host's fragment manager at that moment. The positive button records
 * a tracking event and finishes the host activity. The negative button records one and dismisses
 * only the dialog. A presented event is also recorded on resume.
 */
package com.pelratra.android.guides.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.core.functions.PendingAction
import com.pelratra.android.guides.GuidesTracker
import com.pelratra.android.guides.R

class DiscardGuideChangesDialog : DialogFragment() {
    companion object {

        /**
         * Used as the fragment-manager tag for every instance shown by show.
         */
        private const val TAG = "com.pelratra.android.guides.ui.DiscardGuideChangesDialog"

        /**
         * A null manager makes this a silent no-op, so the dialog is simply not shown.
         */
        private fun show(fragmentManager: FragmentManager?) {
            fragmentManager?.let {
                DiscardGuideChangesDialog().show(it, TAG)
            }
        }

        /**
         * Nothing is shown here. The action is queued, and the dialog appears only when the
         * fragment runs it.
         */
        fun showWithPendingAction(fragment: BaseFragment) {
            fragment.addPendingAction(ShowWithFragmentManagerAction(fragment))
        }

        fun showWithPendingAction(activity: NavigationDrawerActivity) {
            activity.addPendingAction(ShowWithSupportFragmentManagerAction(activity))
        }

        /**
         * The fragment manager is read inside call, not at queue time, so the one current when the
         * action runs is used.
         */
        private class ShowWithFragmentManagerAction constructor(private val fragment: BaseFragment) :
            PendingAction {
            override fun call() {
                show(fragment.fragmentManager)
            }
        }

        private class ShowWithSupportFragmentManagerAction constructor(private val activity: NavigationDrawerActivity) :
            PendingAction {
            override fun call() {
                show(activity.supportFragmentManager)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.GUIDES_EDIT_DISCARD_CHANGES_DIALOG_TITLE)
            .setMessage(R.string.GUIDES_EDIT_DISCARD_CHANGES_DIALOG_MESSAGE)
            .setPositiveButton(
                R.string.GUIDES_EDIT_DISCARD_CHANGES_DIALOG_CANCEL_LABEL,
                DialogInterface.OnClickListener { _, _ ->
                    GuidesTracker.trackDiscardDialogPositiveActionPressed()
                    // Finishing the whole activity is what drops the unsaved edits, since nothing
                    // is saved before it.
                    requireActivity().finish()
                }
            )
            .setNegativeButton(
                R.string.GUIDES_EDIT_DISCARD_CHANGES_DIALOG_KEEP_LABEL,
                DialogInterface.OnClickListener { _, _ ->
                    GuidesTracker.trackDiscardDialogNegativeActionPressed()
                    // Allowing state loss keeps the dismiss from failing if the host's state was
                    // already saved.
                    dismissAllowingStateLoss()
                }
            )
            .create()
    }

    override fun onResume() {
        super.onResume()
        // onResume runs on every resume, so one dialog can record several presented events, for
        // example after returning from the background.
        GuidesTracker.trackDiscardDialogPresented()
    }
}
