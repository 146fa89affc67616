/*
 * Registers the footer row shown for ResultsPlaceholder items, using the ranking-criteria footer
 * layout.
 */
package com.pelratra.android.streamingsearch.results.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.adapter.BaseItemDelegate;
import com.pelratra.android.swoodoo.R;

public class RankingCriteriaFooterAdapter extends BaseItemDelegate<ResultsPlaceholder> {

    public RankingCriteriaFooterAdapter() {
        super(R.layout.streamingsearch_results_listitem_rankingcriteria_footer, ResultsPlaceholder.class);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return new ImpressumFooterViewHolder(view);
    }

}
