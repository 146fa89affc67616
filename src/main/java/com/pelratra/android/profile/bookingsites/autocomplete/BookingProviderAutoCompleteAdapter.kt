/*
 * Supplies booking-provider suggestions to an auto-complete text view. The filter matches the
 * typed text, ignoring case, as a substring of each name in the full list given to the
 * constructor, and publishResults swaps that result into the shown list and notifies the view.
 * getCount, getItem and getView read only the filtered copy, so they always reflect the last
 * published result. When a suggestion is picked, convertResultToString turns it into the
 * provider's name.
 */
package com.pelratra.android.profile.bookingsites.autocomplete

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import com.pelratra.android.core.user.models.BookingProvider
import com.pelratra.android.swoodoo.R
import java.util.Locale

class BookingProviderAutoCompleteAdapter(private val originalBookingProvidersSources: List<BookingProvider>) : BaseAdapter(), Filterable {
    /**
     * Starts as a full copy, so every provider is listed until the first filter result is
     * published; after that it holds only the latest result.
     */
    private val filteredBookingProvidersSources: MutableList<BookingProvider> = originalBookingProvidersSources.toMutableList()

    private val filter: Filter = object : Filter() {
        override fun convertResultToString(resultValue: Any): CharSequence = (resultValue as BookingProvider).name

        @SuppressLint("DefaultLocale")
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // Both sides are lowercased with the same locale, so typing "AIR" matches a name
            // containing "air" in any case.
            val query = constraint.toString().lowercase(Locale.getDefault())
            return FilterResults().apply {
                // Null or blank input yields an empty list rather than every provider, so clearing
                // the text hides all suggestions.
                values = if (constraint.isNullOrBlank()) {
                    listOf()
                } else {
                    originalBookingProvidersSources.filter { bookingProvider ->
                        bookingProvider.name.lowercase(Locale.getDefault()).contains(query)
                    }
                }
            }
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            filteredBookingProvidersSources.clear()
            // performFiltering sets values to a List in both branches, so the cast holds for
            // results produced by this filter.
            filteredBookingProvidersSources.addAll(results?.values as Collection<BookingProvider>)
            notifyDataSetChanged()
        }
    }

    override fun getCount(): Int = filteredBookingProvidersSources.size

    override fun getFilter(): Filter = filter

    /**
     * Reuses convertView when one is given and otherwise inflates the item layout, whose root the
     * next line treats as a TextView.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View = (convertView ?: LayoutInflater.from(parent.context).inflate(R.layout.auto_complete_booking_provider_adapter_item, parent, false)).also {
        it as TextView
        it.text = getItem(position).name
    }

    override fun getItem(position: Int): BookingProvider = filteredBookingProvidersSources[position]
    /**
     * Ids are positions in the filtered list, so the same provider can get a different id after
     * each filter pass.
     */
    override fun getItemId(position: Int): Long = position.toLong()
}
