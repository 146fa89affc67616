/*
 * Registers the search row layout for AccountHistorySearchBase items and creates a
 * SearchItemViewHolder for each inflated view.
 */
package com.pelratra.android.account.history.list;

import com.pelratra.android.account.history.model.AccountHistorySearchBase;
import com.pelratra.android.adapter.AbstractViewHolderDelegate;
import com.pelratra.android.swoodoo.R;

public class SearchItemDelegate extends AbstractViewHolderDelegate<AccountHistorySearchBase, SearchItemViewHolder> {

    public SearchItemDelegate() {
        super(R.layout.account_history_searchitem, AccountHistorySearchBase.class, SearchItemViewHolder::new);

    }

}
