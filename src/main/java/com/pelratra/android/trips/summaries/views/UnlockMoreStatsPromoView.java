/*
 * Promo block on the travel stats screen that points the user to forwarding booking emails to the
 * trips address and, optionally, to connecting their inbox. The constructor reads umsCompactLayout
 * to choose between two layouts, sets the button text and fills the promo text, which differs by
 * flavor. update(show) shows or hides the connect button and the "or" label. While the view is
 * attached, every scroll change is checked, and if the view is fully on screen with the button
 * visible, the host TravelStatsActivity is asked to track that the user saw it. The host context
 * must resolve to TravelStatsActivity.
 */
package com.pelratra.android.trips.summaries.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.FlavorChecker;
import com.pelratra.android.ResourceIds;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.emailsync.TripsConnectYourInboxActivity;
import com.pelratra.android.trips.tracking.ConnectInboxSource;
import com.pelratra.android.trips.summaries.activities.TravelStatsActivity;
import com.pelratra.android.trips.util.EmailSyncStrings;
import com.pelratra.android.common.servers.ServersRepository;

import org.koin.java.KoinJavaComponent;

public class UnlockMoreStatsPromoView extends LinearLayout implements ViewTreeObserver.OnScrollChangedListener {

    private final TextView orLabel;
    private final TextView connectYourInboxLabelButton;

    public UnlockMoreStatsPromoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, ResourceIds.Styleable.UnlockMoreStatsPromoView);
        // When the attribute is absent, the regular layout is used.
        boolean compactLayout = typedArray.getBoolean(R.styleable.UnlockMoreStatsPromoView_umsCompactLayout, false);
        // Recycled right after the one read, since no other attribute is needed.
        typedArray.recycle();

        inflate(context, getLayoutIdToInflate(compactLayout), this);
        setOrientation(VERTICAL);

        orLabel = (TextView) findViewById(R.id.orLabel);
        connectYourInboxLabelButton = (TextView) findViewById(R.id.connectYourInboxLabelButton);
        // The text is set here, but the click listener is attached only by update(true).
        connectYourInboxLabelButton.setText(EmailSyncStrings.getEmailSyncButtonText());

        updateContentInViews();
    }

    private void onConnectClicked(View view) {
        TripsConnectYourInboxActivity.startActivity(getActivity(), ConnectInboxSource.TRAVEL_STATS);
    }

    private TravelStatsActivity getActivity() {
        return ContextUtils.castContextTo(getContext(), TravelStatsActivity.class);
    }

    private boolean isViewFullyVisible() {
        Rect rect = new Rect();
        // True only if the view and its ancestors are shown, part of it is on screen, and the
        // visible rect matches its full size. For example, a 400px-tall view with 300px visible
        // gives a rect height of 300, so the result is false.
        return isShown() && getGlobalVisibleRect(rect) && (getHeight() == rect.height()) && (getWidth() == rect.width());
    }

    private void updateContentInViews() {
        // In the flavor FlavorChecker tests for, the subtitle gets plain text and is set only if
        // the inflated layout contains it. Otherwise the label gets the same address through an
        // HTML-formatted string.
        if (KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo()) {
            final TextView connectYourInboxSubtitle = (TextView) findViewById(R.id.connectYourInboxSubtitle);
            String emailAddress = KoinJavaComponent.<ServersRepository>get(ServersRepository.class).getSelectedServer().getTripsEmailAddress();
            String subtitleText = getContext().getString(R.string.MM_TRAVEL_STATS_FORWARD_BOOKING_EMAILS_PROMO_SUBTITLE, emailAddress);

            if (connectYourInboxSubtitle != null) {
                connectYourInboxSubtitle.setText(subtitleText);
            }
        } else {
            final TextView connectYourInboxLabel = (TextView) findViewById(R.id.connectYourInboxLabel);
            String labelText = getContext().getString(R.string.TRAVEL_STATS_FORWARD_BOOKING_EMAILS_PROMO_LABEL,
                KoinJavaComponent.<ServersRepository>get(ServersRepository.class).getSelectedServer().getTripsEmailAddress());

            connectYourInboxLabel.setText(StringUtils.fromHtml(labelText));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        // Adding a listener to a ViewTreeObserver that is no longer alive throws, hence the check.
        // The listener is added on attach and removed on detach, so a detached view stops reacting
        // to scrolls.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnScrollChangedListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnScrollChangedListener(this);
        }
    }

    @Override
    public void onScrollChanged() {
        // Runs on every scroll change while the conditions hold, so the activity's tracking call
        // can fire many times per visit.
        if (isViewFullyVisible() && connectYourInboxLabelButton.getVisibility() == VISIBLE) {
            getActivity().trackUserSawConnectYourInboxEvent();
        }
    }

    public void update(boolean show) {
        if (show) {
            // The listener is set each time the button is shown. Hiding the button leaves the
            // listener in place, but a GONE view gets no taps.
            connectYourInboxLabelButton.setOnClickListener(this::onConnectClicked);
            connectYourInboxLabelButton.setVisibility(VISIBLE);
            orLabel.setVisibility(VISIBLE);
        } else {
            connectYourInboxLabelButton.setVisibility(GONE);
            orLabel.setVisibility(GONE);
        }
    }

    private int getLayoutIdToInflate(boolean compactLayout) {
        if (compactLayout) {
            return R.layout.travel_stats_unlock_more_stats_promo_compact;
        } else {
            return R.layout.travel_stats_unlock_more_stats_promo;
        }
    }
}
