/*
 * Plain holder for the sponsored result item that keeps no state.
 */
package com.pelratra.android.streamingsearch.results.details.flight

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HboSponsoredViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
