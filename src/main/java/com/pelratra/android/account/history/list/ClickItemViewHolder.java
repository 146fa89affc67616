/*
 * Shows one recorded click as brand and price text and passes gestures to the hosting activity: a
 * tap launches the click and a long press asks to delete it.
 */
package com.pelratra.android.account.history.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.account.history.AccountHistoryActivity;
import com.pelratra.android.account.history.model.AccountHistoryClickBase;
import com.pelratra.android.adapter.Bindable;
import com.pelratra.android.swoodoo.R;

public class ClickItemViewHolder extends RecyclerView.ViewHolder implements Bindable<AccountHistoryClickBase> {

    private final TextView brand;
    private final TextView price;

    public ClickItemViewHolder(View itemView) {
        super(itemView);
        brand = itemView.findViewById(R.id.brand);
        price = itemView.findViewById(R.id.price);

    }

    @Override
    public void bindTo(AccountHistoryClickBase accountHistoryClickBase) {

        // The cast requires the row to be inflated with an AccountHistoryActivity as its context;
        // any other context throws ClassCastException here.
        AccountHistoryActivity accountHistoryActivity = (AccountHistoryActivity) itemView.getContext();

        brand.setText(accountHistoryClickBase.getBrandText());
        price.setText(accountHistoryClickBase.getPriceText());
        itemView.setOnClickListener(v -> accountHistoryActivity.launchClick(accountHistoryClickBase));
        // deleteClick's return value decides whether the long press counts as consumed.
        itemView.setOnLongClickListener(v -> accountHistoryActivity.deleteClick(accountHistoryClickBase));
    }
}
