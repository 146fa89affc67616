/*
 * Shows a two-choice gender picker as a dialog fragment. The static show method creates the dialog
 * only when none is registered under its tag, and passes any current gender in the arguments.
 * onCreateDialog pre-checks the matching radio button from those arguments. On OK, it reports the
 * choice to the host if that host is a TravelerEditActivity, while Cancel closes the dialog with
 * no callback.
 */
package com.pelratra.android.account.traveler

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.gender.Gender
import com.pelratra.android.swoodoo.R

class SelectGenderDialog : DialogFragment() {

    /**
     * Explicit no-op for the Cancel button; the AlertDialog still dismisses itself after calling
     * it.
     */
    private object DoNothingClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            // do nothing
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val v = LayoutInflater.from(activity).inflate(R.layout.select_gender_dialog, null)
        val maleButton = v.findViewById<RadioButton>(R.id.rbMale)
        val femaleButton = v.findViewById<RadioButton>(R.id.rbFemale)

        val args = arguments
        // Without a stored gender, neither radio button starts checked.
        if (args != null && args.containsKey(KEY_SELECTED_GENDER)) {
            val selectedGender = args.getSerializable(KEY_SELECTED_GENDER) as Gender
            maleButton.isChecked = selectedGender == Gender.MALE
            femaleButton.isChecked = selectedGender == Gender.FEMALE
        }

        val builder = AlertDialog.Builder(activity!!)
        // Anything other than a checked male button reports FEMALE; for example, a dialog opened
        // with a null gender and confirmed untouched yields FEMALE.
        builder.setPositiveButton(R.string.MM_ACTIONS_OK) { _, _ ->
            (activity as? TravelerEditActivity)?.onGenderSelected(if (maleButton.isChecked) Gender.MALE else Gender.FEMALE)
        }
        builder.setNegativeButton(R.string.CANCEL, DoNothingClickListener)
        builder.setView(v)

        return builder.create()
    }

    companion object {
        private const val TAG = "SelectGenderDialog.TAG"
        private const val KEY_SELECTED_GENDER = "SelectGenderDialog.KEY_SELECTED_GENDER"

        @JvmStatic
        fun show(activity: BaseActivity, selectedGender: Gender?) {
            val fragmentManager = activity.supportFragmentManager
            // If a fragment is already registered under this tag, the call does nothing.
            val oldFragment = fragmentManager.findFragmentByTag(TAG)
            if (oldFragment == null) {
                val frag = SelectGenderDialog()
                val args = Bundle()
                // A null gender leaves the key out, which onCreateDialog reads as nothing
                // selected.
                if (selectedGender != null) {
                    args.putSerializable(KEY_SELECTED_GENDER, selectedGender)
                }
                frag.arguments = args
                frag.show(fragmentManager, TAG)
            }
        }
    }
}
