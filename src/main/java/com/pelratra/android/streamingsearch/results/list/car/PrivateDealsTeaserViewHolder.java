/*
 * Teaser row that opens the login or signup screen in its car private-deals variant when tapped.
 */
package com.pelratra.android.streamingsearch.results.list.car;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.login.LoginSignupActivity;
import com.pelratra.android.login.LoginSignupVariant;

public class PrivateDealsTeaserViewHolder extends RecyclerView.ViewHolder {

    public PrivateDealsTeaserViewHolder(View itemView) {
        super(itemView);

        itemView.setOnClickListener(this::onTeaserClick);
    }

    private void onTeaserClick(View view) {
        onPrivateDealsLoginClick();
    }

    private void onPrivateDealsLoginClick() {
        // A direct cast: the row's context must itself be a NavigationDrawerActivity, or a
        // ClassCastException is thrown.
        NavigationDrawerActivity activity = (NavigationDrawerActivity) itemView.getContext();
        LoginSignupActivity.showLoginSignup(activity, LoginSignupVariant.CAR_PRIVATE_DEALS);
    }
}
