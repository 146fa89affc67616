/*
 * Shows a dialog listing each child age from HotelsPTCData.MINIMUM_CHILD_AGE to MAXIMUM_CHILD_AGE
 * and reports the age tapped for one child. showAllowingStateLoss puts the child number and
 * current age in the arguments, attaches the observer and adds the fragment under TAG.
 * onCreateDialog turns the age into a checked row and hosts a RecyclerView fed by ChildAgeAdapter.
 * A tap goes from the row's click listener to the callback, which posts the child number and age
 * string on childAgeUpdatedCommand and then dismisses the dialog.
 */
package com.pelratra.android.streamingsearch.params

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
import com.pelratra.android.core.functions.ImageErrorAction
import com.pelratra.android.search.hotels.model.HotelsPTCData
import com.pelratra.android.swoodoo.R

class HotelSearchOptionsChildAgeDialogFragment : DialogFragment() {

    /**
     * Looks up the row's two views once per holder, so rebinding only updates the text, the check
     * state and the click listener.
     */
    private class ChildAgeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ageText: TextView = itemView.findViewById(R.id.ageText)
        private val ageCheckedRadio: RadioButton = itemView.findViewById(R.id.ageCheckedRadio)

        fun bindTo(age: Int, checked: Boolean, listener: ImageErrorAction<Int>) {
            ageCheckedRadio.isChecked = checked
            // The age is compared as a string against LESS_THAN_ONE_YEAR_AGE. A match shows the
            // zero-age label instead of the plural.
            if (age.toString() == HotelsPTCData.LESS_THAN_ONE_YEAR_AGE) {
                ageText.setText(R.string.HOTEL_SEARCH_OPTIONS_CHILD_AGE_ZERO)
            } else {
                // age is both the plural quantity and the format argument, so the resources pick
                // the matching form and insert the number.
                ageText.text = itemView.resources.getQuantityString(R.plurals.HOTEL_SEARCH_OPTIONS_CHILD_YEARS, age, age)
            }

            // Set on every bind because holders are recycled. Without this, a reused row would
            // report the age it showed before.
            itemView.setOnClickListener { listener.call(age) }
        }
    }

    /**
     * checkedItem is a position, not an age. CHECKED_ITEM_NONE or any out-of-range value matches
     * no row, so nothing is checked.
     */
    private class ChildAgeAdapter(private val checkedItem: Int, private val listener: ImageErrorAction<Int>) : RecyclerView.Adapter<ChildAgeViewHolder>() {
        override fun getItemCount(): Int {
            // The range is inclusive: bounds of 2 and 17 would give 16 rows.
            return HotelsPTCData.MAXIMUM_CHILD_AGE - HotelsPTCData.MINIMUM_CHILD_AGE + 1
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildAgeViewHolder {
            val childAgeView = LayoutInflater.from(parent.context).inflate(R.layout.hotelsearch_params_search_options_child_age_dialog_item, parent, false)
            return ChildAgeViewHolder(childAgeView)
        }

        override fun onBindViewHolder(viewHolder: ChildAgeViewHolder, position: Int) {
            val checked = checkedItem == position
            // Position p shows age MINIMUM_CHILD_AGE + p, the reverse of the subtraction in
            // onCreateDialog.
            viewHolder.bindTo(HotelsPTCData.MINIMUM_CHILD_AGE + position, checked, listener)
        }
    }

    /**
     * Result channel of this instance. It carries the child number and the chosen age as a string
     * to the observer given to showAllowingStateLoss or observeRestored.
     */
    val childAgeUpdatedCommand = SingleLiveEvent<Pair<Int, String>>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val age = arguments?.getString(KEY_AGE)
        val checkedItem: Int
        // A missing age or either infant marker leaves no row checked. Any other age must parse as
        // an Int, or toInt throws NumberFormatException; an age of MINIMUM_CHILD_AGE + 3 checks
        // position 3.
        if (age != null && age != HotelsPTCData.INFANT_LAP_AGE && age != HotelsPTCData.INFANT_SEAT_AGE) {
            checkedItem = age.toInt() - HotelsPTCData.MINIMUM_CHILD_AGE
        } else {
            checkedItem = CHECKED_ITEM_NONE
        }

        // Without a host activity, DialogFragment's default Dialog is returned with no list.
        return if (activity == null) {
            super.onCreateDialog(savedInstanceState)
        } else {
            val builder = AlertDialog.Builder(requireContext())
            val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            val recyclerView = RecyclerView(requireContext())
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = ChildAgeAdapter(checkedItem, object : ImageErrorAction<Int> {
                override fun call(age: Int) {
                    val arguments = arguments!!
                    // Read from the arguments set in showAllowingStateLoss, so the reply tells the
                    // observer which child the age belongs to.
                    val childNumber = arguments.getInt(KEY_CHILD_NUMBER)
                    childAgeUpdatedCommand.setValue(Pair(childNumber, age.toString()))
                    // Allows state loss so a tap that arrives after the host saved its state does
                    // not throw.
                    dismissAllowingStateLoss()
                }
            })
            builder.setView(recyclerView)
            val alertDialog = builder.create()
            // Brings the current age into view when the list is first laid out.
            layoutManager.scrollToPosition(checkedItem)
            alertDialog
        }
    }

    companion object {

        /**
         * Fixed tag that lets observeRestored find the dialog again in the FragmentManager.
         */
        private const val TAG = "HotelSearchOptionsChildAgeDialogFragment.TAG"
        private const val KEY_AGE = "HotelSearchOptionsChildAgeDialogFragment.KEY_AGE"
        private const val KEY_CHILD_NUMBER = "HotelSearchOptionsChildAgeDialogFragment.KEY_CHILD_NUMBER"
        private const val CHECKED_ITEM_NONE = -1

        @JvmStatic
        fun showAllowingStateLoss(fm: FragmentManager, childNumber: Int, age: String?, lifecycleOwner: LifecycleOwner, observer: Observer<Pair<Int, String>>) {
            val dialog = HotelSearchOptionsChildAgeDialogFragment()
            // The observer must be attached before the dialog is shown, because the only delivery
            // path is this instance's SingleLiveEvent. A dialog the framework restores gets it
            // again through observeRestored.
            dialog.childAgeUpdatedCommand.observe(lifecycleOwner, observer)

            val arguments = Bundle()
            arguments.putInt(KEY_CHILD_NUMBER, childNumber)
            arguments.putString(KEY_AGE, age)

            dialog.arguments = arguments

            val ft = fm.beginTransaction()
            ft.add(dialog, TAG)
            // Avoids an exception when called after the host saved its state, but this add may
            // then not survive a restore.
            ft.commitAllowingStateLoss()
        }

        /**
         * Attaches the observer to a dialog the framework restored, for example after a rotation.
         */
        @JvmStatic
        fun observeRestored(fm: FragmentManager, lifecycleOwner: LifecycleOwner, observer: Observer<Pair<Int, String>>) {
            (fm.findFragmentByTag(TAG) as? HotelSearchOptionsChildAgeDialogFragment)?.childAgeUpdatedCommand?.observe(lifecycleOwner, observer)
        }
    }
}
