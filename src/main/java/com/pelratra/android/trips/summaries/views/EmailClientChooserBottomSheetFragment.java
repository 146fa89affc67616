/*
 * Shows a bottom sheet that copies the selected server's trips email address to the clipboard,
 * tells the user so, and lists installed apps that can handle a mailto: send intent. setupDialog
 * builds everything in one pass: it copies the address, fills the title and subtitle with it, and
 * builds the adapter from getEmailClients. getEmailClients asks the PackageManager for the
 * matching activities and drops those whose package name contains an entry of
 * EMAIL_CLIENTS_BLACKLIST. Each row shows the app's label and icon. Tapping a row tracks the
 * choice, opens that app and then dismisses the sheet.
 */
package com.pelratra.android.trips.summaries.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pelratra.android.common.servers.ServersRepository;
import com.pelratra.android.common.device.ClipboardUtils;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.tracking.TripsTracker;

import java.util.ArrayList;
import java.util.List;

import org.koin.java.KoinJavaComponent;

public class EmailClientChooserBottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * Substrings matched against each resolved activity's package name in getEmailClients; a match
     * anywhere in the name, not only an exact match, drops that entry from the list.
     */
    private static final String[] EMAIL_CLIENTS_BLACKLIST = {
        "com.android.fallback",
        "com.glympse.android",
        "com.paypal.android"
    };

    /**
     * Tag under which show adds the fragment to the FragmentManager.
     */
    private static final String TAG = "TripsEmailClientChooserBottomSheetFragment.TAG";

    /**
     * Inner, non-static class, so its click handler can call the fragment's startActivity and
     * dismiss directly.
     */
    private class EmailClientViewHolder extends RecyclerView.ViewHolder {

        private final ImageView icon;
        private final TextView label;

        /**
         * Opens the package's default launch intent rather than the resolved mailto activity, so
         * the app starts at its own entry screen. Any exception is reported to CrashReporter as an
         * IllegalArgumentException with the client name, and is not rethrown.
         */
        private void launchEmailClient(String emailClientName, PackageManager packageManager, ActivityInfo activityInfo, View view) {
            TripsTracker.trackEvent("select-email-client", emailClientName);

            try {
                Intent intent = packageManager.getLaunchIntentForPackage(activityInfo.packageName);
                startActivity(intent);
            } catch (Exception e) {
                CrashReporter.crashlytics(new IllegalArgumentException("Can't start email client activity for: " + emailClientName));
            }

            // Outside the try, so the sheet closes whether or not the launch succeeded.
            dismiss();
        }

        /**
         * The click listener is replaced on every bind, so a recycled holder always launches the
         * client it currently shows, not one from an earlier position.
         */
        public void bindTo(ActivityInfo activityInfo) {
            PackageManager packageManager = itemView.getContext().getPackageManager();
            // Label and icon are loaded through the PackageManager on each bind rather than
            // cached.
            String emailClientName = activityInfo.loadLabel(packageManager).toString();
            Drawable emailClientLogo = activityInfo.loadIcon(packageManager);

            label.setText(itemView.getContext().getString(R.string.TRIPS_OPEN_EMAILS_CLIENT_BUTTON, emailClientName));
            icon.setImageDrawable(emailClientLogo);

            itemView.setOnClickListener((View v) -> launchEmailClient(emailClientName, packageManager, activityInfo, v));
        }

        private EmailClientViewHolder(View itemView) {
            super(itemView);

            icon = (ImageView) itemView.findViewById(R.id.icon);
            label = (TextView) itemView.findViewById(R.id.label);
        }
    }

    /**
     * Holds the list built once in setupDialog; apps installed or removed while the sheet is open
     * do not appear or disappear.
     */
    private class EmailClientAdapter extends RecyclerView.Adapter<EmailClientViewHolder> {

        private final List<ActivityInfo> emailClients;

        private EmailClientAdapter(List<ActivityInfo> emailClients) {
            this.emailClients = emailClients;
        }

        @Override
        public int getItemCount() {
            return emailClients.size();
        }

        @Override
        public void onBindViewHolder(EmailClientViewHolder viewHolder, int index) {
            ActivityInfo emailClient = emailClients.get(index);
            viewHolder.bindTo(emailClient);
        }

        @Override
        public EmailClientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            // attachToRoot is false because the RecyclerView adds the row itself; parent is passed
            // only so the row's layout params resolve.
            View view = layoutInflater.inflate(R.layout.trips_email_client_list_item, parent, false);

            return new EmailClientViewHolder(view);
        }
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    /**
     * Keeps the order returned by queryIntentActivities. If no app matches, the result is an empty
     * list and the sheet shows no rows.
     */
    private List<ActivityInfo> getEmailClients(Context context) {
        PackageManager packageManager = context.getPackageManager();

        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // A bare mailto: with no recipient, so only activities declaring the mailto scheme for
        // ACTION_SENDTO resolve.
        intent.setData(Uri.parse("mailto:"));
        List<ResolveInfo> emailClients = packageManager.queryIntentActivities(intent, 0);
        List<ActivityInfo> filteredEmailClients = new ArrayList<>();

        for (ResolveInfo emailClient : emailClients) {
            ActivityInfo activityInfo = emailClient.activityInfo;

            boolean isInBlackList = false;
            for (String emailClientId : EMAIL_CLIENTS_BLACKLIST) {
                if (activityInfo.packageName.contains(emailClientId)) {
                    isInBlackList = true;
                    break;
                }
            }

            if (!isInBlackList) {
                filteredEmailClients.add(activityInfo);
            }
        }

        return filteredEmailClients;
    }

    /**
     * Creates a fresh instance with no arguments each call; all content comes from
     * ServersRepository and the PackageManager when the dialog is set up.
     */
    public static void show(FragmentManager fragmentManager) {
        EmailClientChooserBottomSheetFragment fragment = new EmailClientChooserBottomSheetFragment();
        fragment.show(fragmentManager, TAG);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View contentView = View.inflate(getContext(), R.layout.trips_email_client_chooser_bottom_sheet, null);
        dialog.setContentView(contentView);

        String tripsEmailAddress = KoinJavaComponent.<ServersRepository>get(ServersRepository.class).getSelectedServer().getTripsEmailAddress();
        // The address is copied as soon as the sheet is set up, before the user taps anything.
        ClipboardUtils.pushToClipboard(contentView.getContext(), tripsEmailAddress);

        TextView title = (TextView) contentView.findViewById(R.id.title);
        title.setText(getString(R.string.TRIPS_EMAILS_IS_COPIED_TO_CLIPBOARD_MESSAGE, tripsEmailAddress));

        TextView subtitle = (TextView) contentView.findViewById(R.id.subtitle);
        // Passed through StringUtils.fromHtml so that markup in the string resource is rendered
        // rather than shown literally.
        subtitle.setText(StringUtils.fromHtml(getString(R.string.TRIPS_FORWARD_CONFIRMATION_EMAIL_PROMO_MESSAGE, tripsEmailAddress)));

        RecyclerView emailClientsListRecyclerView = (RecyclerView) contentView.findViewById(R.id.emailClientsList);
        EmailClientAdapter adapter = new EmailClientAdapter(getEmailClients(getContext()));
        emailClientsListRecyclerView.setAdapter(adapter);

        View close = contentView.findViewById(R.id.close);
        close.setOnClickListener(this::onCloseClicked);
    }
}
