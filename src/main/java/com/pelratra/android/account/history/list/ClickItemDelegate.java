/*
 * Registers the click row layout for AccountHistoryClickBase items and builds a
 * ClickItemViewHolder for each inflated view.
 */
package com.pelratra.android.account.history.list;

import com.pelratra.android.account.history.model.AccountHistoryClickBase;
import com.pelratra.android.adapter.AbstractViewHolderDelegate;
import com.pelratra.android.swoodoo.R;

public class ClickItemDelegate extends AbstractViewHolderDelegate<AccountHistoryClickBase, ClickItemViewHolder> {

    public ClickItemDelegate() {
        super(R.layout.account_history_clickitem, AccountHistoryClickBase.class, ClickItemViewHolder::new);

    }

}
