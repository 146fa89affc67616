/*
 * Registers the disclaimer header row: DisclaimerHeaderViewModel items use the fixed disclaimer
 * layout and are bound by DisclaimerHeaderViewHolder.
 */
package com.pelratra.android.streamingsearch.results.list;

import com.pelratra.android.adapter.AbstractViewHolderDelegate;
import com.pelratra.android.swoodoo.R;

public class DisclaimerHeaderAdapter extends AbstractViewHolderDelegate<DisclaimerHeaderViewModel, DisclaimerHeaderViewHolder> {

    public DisclaimerHeaderAdapter() {
        super(R.layout.streamingsearch_results_listitem_disclaimer, DisclaimerHeaderViewModel.class, DisclaimerHeaderViewHolder::new);
    }

}
