/*
 * Shows each suggested recipient as a tappable row with an initial, a name and an optional profile
 * picture loaded with Picasso. A tap opens a confirmation dialog. Confirming removes that row from
 * the container and passes the recipient to onShareSuggestionPressed on the weakly held listener,
 * while cancelling changes nothing. The data's list is never modified, so a later bind rebuilds
 * every row, including any that were removed.
 */
package com.pelratra.android.trips.share.viewholders;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.adapter.Bindable;
import com.pelratra.android.common.uicomponents.AlertDialogBuilder;
import com.pelratra.android.core.util.ProfilePictureTransformation;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.share.items.SharingRecipientsData;
import com.pelratra.android.trips.share.listeners.TripShareListener;
import com.pelratra.android.trips.models.share.TripSharingRecipient;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.Locale;

public class SharingRecipientsViewHolder extends RecyclerView.ViewHolder implements Bindable<SharingRecipientsData> {

    private final ViewGroup container;
    private final Typeface mediumTypeface;

    public SharingRecipientsViewHolder(View itemView) {
        super(itemView);
        container = (ViewGroup) itemView.findViewById(R.id.container);
        // The font is loaded once per holder and reused for every dialog this holder opens.
        mediumTypeface = ResourcesCompat.getFont(itemView.getContext(), R.font.font_family_medium);
    }

    private void showShareConfirmationDialog(Context context, TripSharingRecipient recipient, View view, SharingRecipientsData sharingRecipientsData, View v) {
        // The name is formatted into the string resource, and the result is used as the dialog's
        // message.
        String dialogTitle = context.getString(R.string.TRIP_SHARE_CONFIRMATION_DIALOG_TITLE, recipient.getDisplayName());
        // The formatted text, the name and the medium typeface are passed to
        // ViewUtils.setSubstringTypeface, and its result becomes the message.
        SpannableString dialogMessage = ViewUtils.setSubstringTypeface(dialogTitle, recipient.getDisplayName(), mediumTypeface);

        new AlertDialogBuilder.Builder(context)
                .setMessage(dialogMessage)
                .setNegativeButton(R.string.CANCEL, null)
                .setPositiveButton(R.string.TRIP_SHARE_CONFIRMATION_DIALOG_SHARE_BUTTON,
                        (dialog, which) -> confirmShareSuggestion(view, sharingRecipientsData, recipient, dialog, which))
                .show();
    }

    private void confirmShareSuggestion(View view, SharingRecipientsData sharingRecipientsData, TripSharingRecipient recipient, DialogInterface dialog, int which) {
        // The view removed here is the row captured when it was bound, so exactly the tapped
        // suggestion disappears. The listener is notified only after the removal.
        container.removeView(view);
        TripShareListener listener = sharingRecipientsData.getListener();
        listener.onShareSuggestionPressed(recipient);
    }

    private View inflateAndAddShareSuggestion(LayoutInflater layoutInflater, TripSharingRecipient sharingRecipient) {
        // Inflating with the container as parent but without attaching gives the row the
        // container's layout params. The row is then added explicitly further down.
        View view = layoutInflater.inflate(R.layout.trip_share_suggestion_view, container, false);

        TextView initialTextView = (TextView) view.findViewById(R.id.initial);
        TextView nameTextView = (TextView) view.findViewById(R.id.name);
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        // The display name must be non-empty here, since substring(0, 1) needs at least one
        // character. The first character is uppercased with the default locale.
        initialTextView.setText(sharingRecipient.getDisplayName().substring(0, 1).toUpperCase(Locale.getDefault()));

        nameTextView.setText(sharingRecipient.getDisplayName());
        // With no profile URL, nothing is loaded and the image view keeps what the layout
        // inflated.
        if (!TextUtils.isEmpty(sharingRecipient.getProfileUrl())) {
            RequestCreator creator = Picasso.get().load(sharingRecipient.getProfileUrl());
            creator.transform(new ProfilePictureTransformation());
            creator.into(imageView);
        }

        container.addView(view);

        return view;
    }

    @Override
    public void bindTo(SharingRecipientsData sharingRecipientsData) {
        Context context = itemView.getContext();
        // All old rows are cleared first, since a recycled holder would otherwise keep the
        // previous bind's suggestions alongside the new ones.
        container.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(context);
        for (TripSharingRecipient sharingRecipient : sharingRecipientsData.getSharingRecipients()) {
            View view = inflateAndAddShareSuggestion(inflater, sharingRecipient);
            // Each lambda captures its own recipient and row, so a tap confirms that specific
            // suggestion.
            view.setOnClickListener(v -> showShareConfirmationDialog(context, sharingRecipient, view, sharingRecipientsData, v));
        }
    }

}
