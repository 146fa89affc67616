/*
 * Binds a layover entry on the trip timeline. It shows the duration, the earlier duration struck
 * through when it changed, and an optional airline warning with call and website actions. bindTo
 * fills the label first, then the strikethrough, then hands off to bindWarningMessage, which shows
 * or hides the whole warning block. FlavorChecker is looked up through Koin on each bind, and
 * isMomondo() decides where the duration text goes and whether the strikethrough view is touched
 * at all.
 */
package com.pelratra.android.trips.details.viewholders;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.FlavorChecker;
import com.pelratra.android.adapter.Bindable;
import com.pelratra.android.common.device.DialerUtils;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.directory.model.DirectoryAirline;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.WebViewActivity;
import com.pelratra.android.trips.details.timeline.LayoverItem;
import com.pelratra.android.trips.util.DurationFormatter;

import org.koin.java.KoinJavaComponent;

public class LayoverViewHolder extends RecyclerView.ViewHolder implements Bindable<LayoverItem> {

    /**
     * Loaded once per holder; used only to style the duration part of the label text.
     */
    private final Typeface regularTypeface;

    private final TextView label;
    private final TextView layover;
    private final TextView strikethroughDuration;
    private final TextView warningMessage;
    private final View divider;
    private final TextView call;
    private final TextView openLink;

    public LayoverViewHolder(View itemView) {
        super(itemView);
        label = (TextView) itemView.findViewById(R.id.label);
        layover = (TextView) itemView.findViewById(R.id.layover);
        strikethroughDuration = (TextView) itemView.findViewById(R.id.strikethroughDuration);
        warningMessage = (TextView) itemView.findViewById(R.id.warning);
        divider = itemView.findViewById(R.id.divider);
        call = (TextView) itemView.findViewById(R.id.call);
        openLink = (TextView) itemView.findViewById(R.id.openLink);

        regularTypeface = ResourcesCompat.getFont(itemView.getContext(), R.font.main_font);
    }

    /**
     * Only reachable through the call button, which is shown only when the airline's phone was
     * non-empty at bind time.
     */
    private void dialAirline(DirectoryAirline airline, View view) {
        DialerUtils.startDialer(getContext(), airline.getPhone());
    }

    private void bindWarningMessage(LayoverItem layoverItem) {

        // All three conditions must hold: a non-null item, an attached airline and a non-empty
        // message. Otherwise the warning, both actions and the divider are hidden together.
        if(layoverItem != null && layoverItem.getAirline() != null &&
                !TextUtils.isEmpty(layoverItem.getMessage())){
            final DirectoryAirline airline = layoverItem.getAirline();

            warningMessage.setText(layoverItem.getMessage());
            // a recycled holder may have hidden these for a previous item
            warningMessage.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            // The call and website actions are decided independently, so a warning can show with
            // either one, both or neither.
            if (!TextUtils.isEmpty(airline.getPhone())) {
                // The listener is set anew on each bind, so a recycled holder dials the current
                // item's airline rather than a previous one.
                call.setOnClickListener(v-> dialAirline(airline, v));
                call.setVisibility(View.VISIBLE);
            } else {
                call.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(airline.getWebsite())) {
                openLink.setOnClickListener(v-> openAirlineWebsite(airline, v));
                openLink.setVisibility(View.VISIBLE);
            } else {
                openLink.setVisibility(View.GONE);
            }
        }else{
            warningMessage.setVisibility(View.GONE);
            call.setVisibility(View.GONE);
            openLink.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }

    private void openAirlineWebsite(DirectoryAirline airline, View v) {
        WebViewActivity.openURL(getContext(), airline.getWebsite(), airline.getLocalizedName());
    }

    public Context getContext() {
        return itemView.getContext();
    }

    @Override
    public void bindTo(LayoverItem item) {

        // A positive updated duration, for example 90, is formatted and put into the localized
        // "layover with duration" string. Zero or a negative value falls back to the plain layover
        // label.
        if (item.getUpdatedLayoverDuration() > 0) {
            String duration = DurationFormatter.tripsLayoverDuration(getContext(), item.getUpdatedLayoverDuration());
            String layoverDuration = getContext().getString(R.string.TRIPS_TRANSIT_DETAILS_LAYOVER_WITH_DURATION, duration);
            // When isMomondo() is true, only the formatted duration goes into the separate layover
            // view, and label is not set in this branch.
            if (KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo()) {
                layover.setText(duration);
            } else {
                // The duration substring inside the longer string is handed with regularTypeface
                // to ViewUtils.setSubstringTypeface.
                label.setText(ViewUtils.setSubstringTypeface(layoverDuration, duration, regularTypeface));
            }
        } else {
            label.setText(R.string.TRIPS_TRANSIT_DETAILS_LAYOVER);
        }

        // When isMomondo() is true this block is skipped, so strikethroughDuration keeps whatever
        // text and visibility it already had.
        if (!KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo()) {
            // Any mismatch shows the original struck through; for example, an original of 120
            // against an updated 0 shows the 120 formatted duration with a line through it.
            if (!(item.getLayoverDuration() == item.getUpdatedLayoverDuration())) {
                String duration = DurationFormatter.tripsLayoverDuration(getContext(), item.getLayoverDuration());
                strikethroughDuration.setText(duration);
                // The strike flag is OR-ed into the existing paint flags so any other flags on the
                // view stay set.
                strikethroughDuration.setPaintFlags(strikethroughDuration.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                strikethroughDuration.setVisibility(View.VISIBLE);
            } else {
                strikethroughDuration.setVisibility(View.GONE);
            }
        }
        bindWarningMessage(item);

    }

}
