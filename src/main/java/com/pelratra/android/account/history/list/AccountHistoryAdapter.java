/*
 * Turns a list of searches into one mixed list of rows, with each valid search followed directly
 * by its clicks. Two delegates, one for searches and one for clicks, pick the view for each row by
 * its type.
 */
package com.pelratra.android.account.history.list;

import com.pelratra.android.account.history.model.AccountHistorySearchBase;
import com.pelratra.android.adapter.BaseDataAdapter;
import com.pelratra.android.adapter.DelegateManager;

import java.util.ArrayList;
import java.util.List;

public class AccountHistoryAdapter extends BaseDataAdapter<Object> {

    public AccountHistoryAdapter() {
        manager = new DelegateManager<>();

        manager.addDelegate(new SearchItemDelegate());
        manager.addDelegate(new ClickItemDelegate());

        dataObjects = new ArrayList<>();

    }

    /**
     * Rebuilds the rows from scratch. A null list, null entries and searches whose isValid() is
     * false are dropped, and the clicks of a dropped search are dropped with it.
     */
    public void recomputeDataObjects(List<AccountHistorySearchBase> searches) {

        dataObjects.clear();

        if (searches != null) {
            for (AccountHistorySearchBase search : searches) {
                if (search != null && search.isValid()) {
                    dataObjects.add(search);
                    if (search.getClicks() != null) {
                        dataObjects.addAll(search.getClicks());
                    }
                }
            }
        }

    }


}
