/*
 * Wraps one list item view as a RecyclerView holder and adds nothing else.
 */
package com.pelratra.android.streamingsearch.results.list.flight.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class FlightResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
