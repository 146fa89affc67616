/*
 * RecyclerView adapter for prediction rows. It shows each row's date range and rounded lowest
 * price, and sends row taps to the hosting DayOfWeekSearchActivity. setPrices replaces the list
 * without refreshing the view, while sortPrices re-sorts the list and redraws everything. The
 * currency code is read once, when the adapter is created.
 */
package com.pelratra.android.streamingsearch.results.list.flight.dayofweeksearch

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.appbase.DateRangeFormatter
import com.pelratra.android.preferences.PreferenceAccess
import com.pelratra.android.preferences.currency.PriceFormatter
import com.pelratra.android.swoodoo.R

class PricePredictionAdapter : RecyclerView.Adapter<PricePredictionAdapter.PricePredictionViewHolder>() {

    private var prices: List<FlexWeekPrediction> = listOf()

    /**
     * If the currency preference changes later, this adapter keeps formatting with the old code
     * until a new adapter is created.
     */
    private val currencyCode = PreferenceAccess.getCurrencyCode()

    override fun getItemCount(): Int {
        return prices.size
    }

    /**
     * This does not call notifyDataSetChanged, so callers must trigger a refresh themselves, for
     * example by calling sortPrices afterwards.
     */
    fun setPrices(prices: List<FlexWeekPrediction>) {
        this.prices = prices
    }

    fun sortPrices(sort: PredictionSortOrder) {
        // sortedWith builds a new list and is a stable sort, so rows with equal keys keep their
        // previous relative order. For example, two rows that both cost 120 stay in the order they
        // already had.
        prices = prices.sortedWith(PriceDateComparator(sort))
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: PricePredictionViewHolder, position: Int) {
        val prediction = prices[position]

        holder.bindTo(prediction)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PricePredictionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.flight_price_prediction_row, parent, false)

        return PricePredictionViewHolder(view)
    }

    inner class PricePredictionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val dates: TextView = itemView.findViewById(R.id.dates)
        private val price: TextView = itemView.findViewById(R.id.price)

        /**
         * The cast fails unless the list is inflated with a DayOfWeekSearchActivity context.
         */
        private val activity: DayOfWeekSearchActivity
            get() = itemView.context as DayOfWeekSearchActivity

        fun bindTo(h: FlexWeekPrediction) {
            val dataRangeFormatter = DateRangeFormatter(
                activity, h.startLocalDate, h.endLocalDate, true, false
            )

            dates.text = dataRangeFormatter.formatDates()
            // A null minPrice sets the text to null, which leaves the price field empty.
            price.text = h.minPrice?.let {
                org.koin.java.KoinJavaComponent.get<PriceFormatter>(PriceFormatter::class.java).formatPriceRounded(it, currencyCode)
            }

            // The listener is set again on every bind, so a recycled holder always reports the
            // prediction it currently shows.
            itemView.setOnClickListener {
                activity.onPriceClick(h)
            }
        }
    }
}
