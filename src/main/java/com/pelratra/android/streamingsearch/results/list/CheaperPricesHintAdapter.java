/*
 * Registers the cheaper-prices hint row: CheaperPricesHintModel items are inflated from the layout
 * the caller passes in and bound by CheaperPricesHintViewHolder.
 */
package com.pelratra.android.streamingsearch.results.list;

import com.pelratra.android.adapter.AbstractViewHolderDelegate;

public class CheaperPricesHintAdapter extends AbstractViewHolderDelegate<CheaperPricesHintModel, CheaperPricesHintViewHolder> {

    public CheaperPricesHintAdapter(int layoutId) {
        super(layoutId, CheaperPricesHintModel.class, CheaperPricesHintViewHolder::new);
    }

}
