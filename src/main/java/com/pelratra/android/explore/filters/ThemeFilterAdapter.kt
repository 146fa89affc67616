/*
 * Shows theme items as check boxes whose state lives in each item's isSelected: binding copies it
 * into the box, and a user toggle writes it back, adjusts the other items, redraws all rows and
 * then calls the listener.
 */
package com.pelratra.android.explore.filters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.databinding.ExploreHorizontalFiltersThemesAdapterItemBinding

/**
 * The themes of the explore filters as check boxes. The first item is "any theme": picking it
 * clears the others, picking another theme clears it, and clearing the last theme picks it again.
 */
class ThemeFilterAdapter(
    private val items: List<ThemeFilterItem>,
    private val listener: OnThemeClickListener
) : RecyclerView.Adapter<ThemeFilterAdapter.ThemeViewHolder>() {

    interface OnThemeClickListener {
        fun onThemeClicked()
    }

    class ThemeViewHolder(binding: ExploreHorizontalFiltersThemesAdapterItemBinding, val checkBox: CheckBox) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeViewHolder {
        val binding = ExploreHorizontalFiltersThemesAdapterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        /**
         * Built in code and added to the inflated root, which must therefore be a ViewGroup.
         */
        val checkBox = CheckBox(parent.context)
        (binding.root as ViewGroup).addView(checkBox)
        return ThemeViewHolder(binding, checkBox)
    }

    override fun onBindViewHolder(holder: ThemeViewHolder, position: Int) {
        val item = items[position]
        // Removed first so that setting isChecked below, on a recycled row, does not run the
        // toggle logic.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.text = item.title
        holder.checkBox.isChecked = item.isSelected.value == true
        holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
            val index = holder.bindingAdapterPosition
            if (index == RecyclerView.NO_POSITION) {
                return@setOnCheckedChangeListener
            }
            items[index].isSelected.value = isChecked
            if (index == 0 && isChecked) {
                items.drop(1).forEach { it.isSelected.value = false }
            } else if (index != 0 && isChecked) {
                items[0].isSelected.value = false
            } else if (items.none { it.isSelected.value == true }) {
                items[0].isSelected.value = true
            }
            // Rebinds all rows, as other items may have changed too.
            notifyDataSetChanged()
            listener.onThemeClicked()
        }
    }

    override fun getItemCount(): Int = items.size
}
