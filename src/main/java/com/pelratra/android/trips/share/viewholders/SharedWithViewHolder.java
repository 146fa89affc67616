/*
 * Renders the shared-with line. When the shared-with text is non-empty, it shows a label followed
 * by that text in the brand colour, and it may add a triangle icon that reports taps to
 * onSharedWithTextViewPressed. When the text is empty, it shows a not-shared message instead. The
 * divider's visibility follows the data's flag, except under one build flavor, checked through
 * Koin, where the divider is always visible.
 */
package com.pelratra.android.trips.share.viewholders;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.FlavorChecker;
import com.pelratra.android.adapter.Bindable;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.share.items.SharedWithData;

import org.koin.java.KoinJavaComponent;

public class SharedWithViewHolder extends RecyclerView.ViewHolder implements Bindable<SharedWithData> {

    private final TextView sharedWith;
    private final View divider;

    public SharedWithViewHolder(View itemView) {
        super(itemView);
        sharedWith = (TextView) itemView.findViewById(R.id.sharedWith);
        divider = itemView.findViewById(R.id.divider);
    }

    /**
     * The parameter is a View visibility constant, not a boolean. The FlavorChecker is looked up
     * through Koin on each call, and under its isMomondo check the divider is shown whatever is
     * passed.
     */
    private void setDividerVisibility(int collapsed) {
        if (KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo()) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(collapsed);
        }
    }

    @Override
    public void bindTo(SharedWithData sharedWithData) {

        Context context = itemView.getContext();
        // The icon, click listener and clickable state are reset first because the holder may be
        // recycled from an expandable row. Setting a click listener later makes the view clickable
        // again.
        sharedWith.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        sharedWith.setOnClickListener(null);
        sharedWith.setClickable(false);

        // TextUtils.isEmpty treats null and "" alike, so either one takes the not-shared branch.
        if (!TextUtils.isEmpty(sharedWithData.getSharedWithText())) {
            Resources resources = context.getResources();

            if (sharedWithData.isSharedWithExpandable()) {
                // The same showDivider flag chooses the icon: true gives the plain triangle, false
                // the rotated one.
                @DrawableRes int triangle = sharedWithData.shouldShowDivider() ? R.drawable.ic_blue_triangle : R.drawable.ic_blue_triangle_rotated;
                final Drawable drawable = AppCompatResources.getDrawable(context, triangle);
                if (drawable != null) {
                    // The icon goes on the right (end) of the text. If no drawable comes back, the
                    // text shows no icon.
                    sharedWith.setCompoundDrawablesWithIntrinsicBounds(null, null, DrawableCompat.wrap(drawable), null);
                }
                sharedWith.setOnClickListener(v -> sharedWithData.getListener().onSharedWithTextViewPressed());
            }

            // The text is built in three parts: the label, a space, then the shared-with text
            // wrapped in a span. Example: for a text of two names, only those names are coloured
            // and the label keeps the default colour.
            sharedWith.setText(R.string.TRIPS_SHARED_WITH_USERS);
            sharedWith.append(" ");
            Spannable sharedWithSpannable = new SpannableString(sharedWithData.getSharedWithText());
            // The span covers index 0 up to the full length, so the whole shared-with text gets
            // the text_brand colour.
            sharedWithSpannable.setSpan(new ForegroundColorSpan(resources.getColor(R.color.text_brand)), 0, sharedWithSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sharedWith.append(sharedWithSpannable);

            setDividerVisibility(sharedWithData.shouldShowDivider() ? View.VISIBLE : View.GONE);

        } else {
            // On this path no icon or click listener is added, so the reset at the top leaves the
            // line inert.
            sharedWith.setText(R.string.TRIP_SHARE_NOT_SHARED_WITH_ANYONE);
            setDividerVisibility(View.GONE);
        }

    }

}
