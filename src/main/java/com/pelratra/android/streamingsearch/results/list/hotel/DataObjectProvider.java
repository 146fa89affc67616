/*
 * Gives read-only, position-indexed access to list items, as an item count and a lookup by
 * position.
 */
package com.pelratra.android.streamingsearch.results.list.hotel;

public interface DataObjectProvider {
    int getItemCount();
    Object getDataObjectAt(int position);
}
