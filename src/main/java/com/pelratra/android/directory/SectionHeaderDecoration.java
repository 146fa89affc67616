/*
 * Supplies section header text to the shared HeaderItemDecoration, configured with the trip
 * summary list's header text size, paddings and black text color. The header for each position
 * comes from the list's adapter.
 */
package com.pelratra.android.directory;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.summaries.adapters.decorations.HeaderItemDecoration;

public class SectionHeaderDecoration extends HeaderItemDecoration {

    public interface SectionedItems {
        SectionHeaderItem getItem(int position);
    }

    /**
     * Implemented by the list items themselves, so every row must be able to name its section.
     */
    public interface SectionHeaderItem {
        String getSectionHeader();
    }

    public SectionHeaderDecoration(Context context) {
        super(context,
                R.dimen.tripsSummariesListHeaderTextSize,
                R.dimen.tripsSummariesListHeaderVerticalPadding,
                R.dimen.tripsSummariesListHeaderPaddingLeft,
                R.color.text_black);
    }

    @Override
    public String getItemHeader(RecyclerView recyclerView, int position) {
        // Assumes the attached adapter implements SectionedItems; any other adapter fails this
        // cast.
        return ((SectionedItems) recyclerView.getAdapter()).getItem(position).getSectionHeader();
    }

}
