/*
 * Makes the whole private deals teaser row clickable, and a tap opens the login and signup screen
 * in its hotel private deals variant.
 */
package com.pelratra.android.streamingsearch.results.list.hotel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.login.LoginSignupActivity;
import com.pelratra.android.login.LoginSignupVariant;

public class PrivateDealsTeaserViewHolder extends RecyclerView.ViewHolder {

    public PrivateDealsTeaserViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this::onViewClicked);
    }

    private void onViewClicked(View clickedView) {
        onPrivateDealsLoginClick();
    }

    private void onPrivateDealsLoginClick() {
        // Casts the row's context, so the list must be inflated with a NavigationDrawerActivity
        // context. Any other context throws ClassCastException on click.
        LoginSignupActivity.showLoginSignup((NavigationDrawerActivity) itemView.getContext(), LoginSignupVariant.HOTEL_PRIVATE_DEALS);
    }
}
