/*
 * Shows a dialog that lists child ages from 1 to maxAge as radio rows, and reports the tapped age
 * for one numbered child. The caller goes through show, which attaches the observer to the new
 * fragment's command before committing the transaction and passes the three numbers in the
 * argument Bundle. onCreateDialog reads them back and puts a RecyclerView inside an AlertDialog.
 * AgeAdapter turns each row position into an age, and AgeViewHolder binds that age's label, its
 * checked state and its click. A tap sets the command to (childNumber, age) and then dismisses the
 * dialog.
 */
package com.pelratra.android.frontdoor.bottomsheets

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.swoodoo.R

class ChildAgeDialogFragment : DialogFragment() {

    companion object {
        private const val TAG = "PackageSearchOptionsChildAgeDialogFragment.TAG"
        private const val KEY_CHILD_NUMBER = "PackageSearchOptionsChildAgeDialogFragment.KEY_CHILD_NUMBER"
        private const val KEY_SELECTED_AGE = "PackageSearchOptionsChildAgeDialogFragment.KEY_SELECTED_AGE"
        private const val KEY_MAX_AGE = "PackageSearchOptionsChildAgeDialogFragment.KEY_MAX_AGE"

        @JvmStatic
        fun show(
            fm: FragmentManager,
            childNumber: Int,
            selectedAge: Int,
            maxAge: Int,
            lifecycleOwner: LifecycleOwner,
            observer: Observer<Pair<Int, Int>>
        ) {
            val dialog = ChildAgeDialogFragment()
            // A fragment the framework recreates gets a fresh command: the host attaches its
            // observer again through observeRestored.
            dialog.childAgeUpdatedCommand.observe(lifecycleOwner, observer)
            // The values go into arguments rather than fields because the framework restores
            // arguments when it recreates the fragment through its no-argument constructor.
            val args = Bundle()
            args.putInt(KEY_CHILD_NUMBER, childNumber)
            args.putInt(KEY_SELECTED_AGE, selectedAge)
            args.putInt(KEY_MAX_AGE, maxAge)
            dialog.arguments = args
            val transaction = fm.beginTransaction()
            transaction.add(dialog, TAG)
            // commitAllowingStateLoss does not throw when show is called after the host has saved
            // its state, but a dialog added then can be lost on restore.
            transaction.commitAllowingStateLoss()
        }

        /**
         * Attaches the observer to a dialog the framework restored, for example after a rotation.
         */
        @JvmStatic
        fun observeRestored(fm: FragmentManager, lifecycleOwner: LifecycleOwner, observer: Observer<Pair<Int, Int>>) {
            (fm.findFragmentByTag(TAG) as? ChildAgeDialogFragment)?.childAgeUpdatedCommand?.observe(lifecycleOwner, observer)
        }
    }

    /**
     * Holds the (childNumber, age) pair, set from the adapter's click listener in onCreateDialog.
     */
    val childAgeUpdatedCommand = SingleLiveEvent<Pair<Int, Int>>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireArguments throws if the fragment was added without show's Bundle, and getInt
        // falls back to 0 for a missing key.
        val arguments = requireArguments()
        val childNumber = arguments.getInt(KEY_CHILD_NUMBER)
        val selectedAge = arguments.getInt(KEY_SELECTED_AGE)
        val maxAge = arguments.getInt(KEY_MAX_AGE)

        val dialogBuilder = AlertDialog.Builder(requireContext())

        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        val recyclerView = RecyclerView(requireContext()).apply {
            this.layoutManager = layoutManager
            adapter = AgeAdapter(selectedAge, maxAge) {
                // The value is set before the dismissal, so observers get it while the fragment
                // still exists. For example, tapping the age-3 row for child 2 sends Pair(2, 3).
                childAgeUpdatedCommand.value = Pair(childNumber, it)
                dismissAllowingStateLoss()
            }
        }

        dialogBuilder.setView(recyclerView)
        // The scroll below runs before the list has been laid out. LinearLayoutManager keeps it as
        // a pending position and applies it at the first layout.
        val dialog = dialogBuilder.create()
        // Row position p shows age p + 1. So selectedAge 5 targets position 4, the checked
        // age-5 row.
        layoutManager.scrollToPosition(selectedAge - 1)

        return dialog
    }

    private class AgeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val ageText: TextView = itemView.findViewById(R.id.ageText)
        private val ageCheckedRadio: RadioButton = itemView.findViewById(R.id.ageCheckedRadio)


        /**
         * Rows are recycled, so every call overwrites the checked state, the text and the click
         * listener. This keeps a reused row from showing or sending the age it was last bound to.
         */
        fun bindTo(age: Int, isChecked: Boolean, listener: (Int) -> Unit) {
            ageCheckedRadio.isChecked = isChecked
            // Age 1 gets a fixed under-two label instead of the plural. Other ages use the count
            // both to pick the plural form and as the format argument, so age 4 passes 4 twice.
            if (age == 1) {
                ageText.setText(R.string.PACKAGE_PARAMS_CHILD_UNDER_TWO_YEARS)
            } else {
                ageText.text = itemView.resources.getQuantityString(
                    R.plurals.HOTEL_SEARCH_OPTIONS_CHILD_YEARS,
                    age,
                    age
                )
            }
            itemView.setOnClickListener { listener(age) }
        }
    }

    /**
     * checkedItem is an age, not a row position.
     */
    private class AgeAdapter(
        private val checkedItem: Int,
        private val maxAge: Int,
        private val listener: (Int) -> Unit
    ) : RecyclerView.Adapter<AgeViewHolder>() {

        /**
         * There is one row per age from 1 to maxAge, and a maxAge of 0 gives an empty list.
         */
        override fun getItemCount(): Int = maxAge

        override fun onBindViewHolder(viewHolder: AgeViewHolder, position: Int) {
            val age = position + 1
            // Only the row whose age equals checkedItem is checked. A selectedAge outside
            // 1..maxAge leaves every row unchecked.
            viewHolder.bindTo(age, checkedItem == age, listener)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AgeViewHolder {
            return AgeViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.hotelsearch_params_search_options_child_age_dialog_item, parent, false)
            )
        }
    }
}
