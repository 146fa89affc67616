/*
 * Shows an airline's message in a timeline row, with buttons to call the airline or open its
 * website. bindTo sets the message text and shows each button only when the airline has a
 * non-empty phone number or website. It hides the whole button container when neither is
 * available. A call click opens the dialer, and a website click opens an in-app web view titled
 * with the airline's localized name.
 */
package com.pelratra.android.trips.details.viewholders;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.adapter.Bindable;
import com.pelratra.android.common.device.DialerUtils;
import com.pelratra.android.directory.model.DirectoryAirline;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.WebViewActivity;
import com.pelratra.android.trips.details.timeline.AirlineInfoItem;

public class AirlineInfoViewHolder extends RecyclerView.ViewHolder implements Bindable<AirlineInfoItem> {

    private final TextView warning;
    private final TextView call;
    private final TextView openLink;
    private final View actionButtonsLayout;

    public AirlineInfoViewHolder(View itemView) {
        super(itemView);
        warning = itemView.findViewById(R.id.warning);
        call = itemView.findViewById(R.id.call);
        openLink = itemView.findViewById(R.id.openLink);
        actionButtonsLayout = itemView.findViewById(R.id.actionButtonsLayout);
    }

    /**
     * Reached only through the listener that bindTo attaches when the phone number is non-empty.
     */
    private void onCallClicked(DirectoryAirline airline, View view) {
        DialerUtils.startDialer(getContext(), airline.getPhone());
    }

    private void onOpenLinkClicked(DirectoryAirline airline, View view) {
        WebViewActivity.openURL(getContext(), airline.getWebsite(), airline.getLocalizedName());
    }

    public Context getContext() {
        return itemView.getContext();
    }

    @Override
    public void bindTo(AirlineInfoItem item) {
        DirectoryAirline airline = item.getAirline();
        warning.setText(item.getMessage());
        // A listener set by an earlier bind can stay on a hidden button, but a GONE view receives
        // no clicks.
        if (!TextUtils.isEmpty(airline.getPhone())) {
            call.setOnClickListener(v -> onCallClicked(airline, v));
            call.setVisibility(View.VISIBLE);
        } else {
            call.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(airline.getWebsite())) {
            openLink.setOnClickListener(v -> onOpenLinkClicked(airline, v));
            openLink.setVisibility(View.VISIBLE);
        } else {
            openLink.setVisibility(View.GONE);
        }
        // This must run after both buttons have been decided. For example, with an empty phone and
        // an empty website, both buttons are GONE, so the container is hidden too and no empty
        // strip is left.
        if (call.getVisibility() == View.VISIBLE || openLink.getVisibility() == View.VISIBLE) {
            actionButtonsLayout.setVisibility(View.VISIBLE);
        } else {
            actionButtonsLayout.setVisibility(View.GONE);
        }
    }
}
