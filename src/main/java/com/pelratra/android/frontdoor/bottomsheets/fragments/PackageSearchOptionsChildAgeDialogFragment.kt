/*
 * Shows a dialog that lists child ages 1 to maxAge as radio rows and reports the tapped age for
 * one numbered child. show() subscribes the caller's observer to childAgeUpdatedCommand before the
 * fragment is added, and passes the child number, current age and maxAge through the arguments.
 * onCreateDialog reads these back and builds a RecyclerView inside an AlertDialog. A tap in
 * AgeViewHolder goes to the AgeAdapter listener, which emits (childNumber, age) and dismisses. Row
 * position p stands for age p+1 throughout.
 */
package com.pelratra.android.frontdoor.bottomsheets.fragments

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
import com.pelratra.android.core.livedata.CommandLiveData
import com.pelratra.android.swoodoo.R

class PackageSearchOptionsChildAgeDialogFragment : DialogFragment() {

    companion object {

        private const val TAG = "PackageSearchOptionsChildAgeDialogFragment.TAG"

        private const val KEY_CHILD_NUMBER = "PackageSearchOptionsChildAgeDialogFragment.KEY_CHILD_NUMBER"
        private const val KEY_SELECTED_AGE = "PackageSearchOptionsChildAgeDialogFragment.KEY_SELECTED_AGE"
        private const val KEY_MAX_AGE = "PackageSearchOptionsChildAgeDialogFragment.KEY_MAX_AGE"

        @JvmStatic
        fun show(
            fragmentManager: FragmentManager,
            childNumber: Int,
            selectedAge: Int,
            maxAge: Int,
            owner: LifecycleOwner,
            childAgeUpdatedObserver: Observer<Pair<Int, Int>>
        ) {
            val dialog = PackageSearchOptionsChildAgeDialogFragment()
            // The observer is bound to this instance's command before it is shown. Only taps emit,
            // so nothing is sent before the dialog appears.
            dialog.childAgeUpdatedCommand.observe(owner, childAgeUpdatedObserver)
            val args = Bundle()
            // For example show(fm, 2, 5, 17, ...) stores child 2, current age 5 and 17 selectable
            // ages.
            args.putInt(KEY_CHILD_NUMBER, childNumber)
            args.putInt(KEY_SELECTED_AGE, selectedAge)
            args.putInt(KEY_MAX_AGE, maxAge)
            dialog.arguments = args
            // commit() schedules the add, so the dialog appears on a later main-thread pass, not
            // within this call.
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.add(dialog, TAG)
            fragmentTransaction.commit()
        }

    }

    /**
     * Emits Pair(childNumber, chosenAge), so the observer knows which child the age belongs to.
     */
    val childAgeUpdatedCommand = CommandLiveData<Pair<Int, Int>>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bundle = requireArguments()

        // getInt returns 0 for any key that is absent.
        val childNumber = bundle.getInt(KEY_CHILD_NUMBER)
        val selectedAge = bundle.getInt(KEY_SELECTED_AGE)
        val maxAge = bundle.getInt(KEY_MAX_AGE)

        val dialogBuilder = AlertDialog.Builder(requireContext())

        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        val ageRecyclerView = RecyclerView(requireContext()).apply {
            this.layoutManager = layoutManager
            // The adapter calls this with the tapped age, not its row position.
            adapter = AgeAdapter(selectedAge, maxAge) {
                childAgeUpdatedCommand.value = Pair(childNumber, it)
                dismissAllowingStateLoss()
            }
        }

        dialogBuilder.setView(ageRecyclerView)

        return dialogBuilder.create().also {
            // Scrolls so the current age is in view. The list is 1-based by age, so selectedAge 5
            // maps to position 4.
            layoutManager.scrollToPosition(selectedAge - 1)
        }
    }

    /**
     * checkedItem is an age, compared with position+1 on bind, not with the position.
     */
    private class AgeAdapter(private val checkedItem: Int, private val maxAge: Int, private val listener: (Int) -> Unit) :
        RecyclerView.Adapter<AgeViewHolder>() {

        override fun getItemCount(): Int {
            // One row per age. maxAge 17 gives rows for ages 1 to 17, and maxAge 0 gives an empty
            // list.
            return maxAge
        }

        override fun onBindViewHolder(holder: AgeViewHolder, position: Int) {
            // Position 0 is age 1.
            val age = position + 1
            holder.bindTo(age, checkedItem == age, listener)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AgeViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // attachToRoot must be false; RecyclerView attaches item views itself.
            return AgeViewHolder(layoutInflater.inflate(R.layout.hotelsearch_params_search_options_child_age_dialog_item, parent, false))
        }
    }

    private class AgeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val ageText: TextView = itemView.findViewById(R.id.ageText)
        private val ageCheckedRadio: RadioButton = itemView.findViewById(R.id.ageCheckedRadio)

        fun bindTo(age: Int, checked: Boolean, listener: (Int) -> Unit) {
            // Set on every bind because holders are reused. A recycled row would otherwise keep
            // the previous age's checked state.
            ageCheckedRadio.isChecked = checked

            // Age 1 gets its own fixed label. Other ages use the plural resource with the age as
            // both quantity and format argument, so age 3 selects the plural form for 3 and
            // inserts 3.
            if (age == 1) {
                ageText.setText(R.string.PACKAGE_PARAMS_CHILD_UNDER_TWO_YEARS)
            } else {
                ageText.text = itemView.resources.getQuantityString(R.plurals.HOTEL_SEARCH_OPTIONS_CHILD_YEARS, age, age)
            }
            // The listener is replaced on each bind, so a recycled row reports its current age.
            itemView.setOnClickListener { listener(age) }
        }
    }
}
