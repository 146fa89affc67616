/*
 * Shares a Shareable's URL through the platform share sheet. When no app handles plain-text sends,
 * it shows a copy-to-clipboard dialog instead. The main share overload builds the URL from the
 * sharing path and creates a ShareAction receiver for a package-bound broadcast. It registers that
 * receiver on the activity before launching the chooser, whose PendingIntent fires that broadcast.
 * It then records share tracking and returns the ShareAction. Null-safe canShare checks and
 * share-subject builders for search screens sit alongside.
 */
package com.pelratra.android.sharing;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.pelratra.android.appbase.tracking.ShareTracker;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.core.functions.ImageErrorAction;
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo;
import com.pelratra.android.dialogs.CopyToClipboardDialog;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.search.hotels.model.HotelSearchRequest;
import com.pelratra.android.search.hotels.model.HotelSearchState;
import com.pelratra.android.streamingsearch.service.StreamingSearchState;
import com.pelratra.android.streamingsearch.service.SearchFatalType;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.events.FlightResultsTracker;

import org.koin.java.KoinJavaComponent;

public class ShareHelper {

    /**
     * Used both for the receiver's IntentFilter and the PendingIntent's broadcast, so the two must
     * stay identical for the chooser result to reach the ShareAction.
     */
    private static final String SHARE_ACTION = "com.pelratra.android.SHARE_ACTION";

    /**
     * Private constructor: only the static methods are meant to be used.
     */
    private ShareHelper() {
    }

    /**
     * Delegates with no email, the flight-results tracker as the share callback, and null tracking
     * id and results size.
     */
    public static ShareAction share(FragmentActivity activity, Shareable shareable, String subject, VestigoActivityInfo vestigoSharingInfo) {
        return share(activity, shareable, subject, null, FlightResultsTracker::onShareWithActivity, vestigoSharingInfo, null, null);
    }

    /**
     * Same delegation as above, but forwards the tracking id and results size to the ShareAction
     * and share tracking.
     */
    public static ShareAction share(FragmentActivity activity, Shareable shareable, String subject, VestigoActivityInfo vestigoSharingInfo, String activityTrackingId, Integer resultsSize) {
        return share(activity, shareable, subject, null, FlightResultsTracker::onShareWithActivity, vestigoSharingInfo, activityTrackingId, resultsSize);
    }

    /**
     * emailData is optional. onShareActionAction receives the short class name of the default app
     * resolved for the send intent, not the target the user later picks in the chooser.
     */
    public static ShareAction share(FragmentActivity activity, Shareable shareable, String subject, String emailData, ImageErrorAction<String> onShareActionAction, VestigoActivityInfo vestigoSharingInfo, String activityTrackingId, Integer resultsSize) {
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // Null when no activity handles a text/plain ACTION_SEND; this decides between the chooser
        // path and the clipboard path below.
        final ComponentName defaultShareAppComponent = shareIntent.resolveActivity(activity.getPackageManager());

        final String url = PreferenceAccess.getKayakUrl(shareable.getSharingPath());

        final ShareAction shareAction = new ShareAction(vestigoSharingInfo, activityTrackingId, resultsSize, url);

        // Registration happens before the branch, so the receiver is registered even when the
        // clipboard dialog is shown.
        shareAction.register(activity, new IntentFilter(SHARE_ACTION));

        if (defaultShareAppComponent != null) {
            if (emailData != null) {
                shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailData});
            }
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            shareIntent.putExtra(Intent.EXTRA_TEXT, url);

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every share. It is
            // mutable, and so bound to this package, because the chooser fills in the chosen target.
            final PendingIntent intent = PendingIntent.getBroadcast(activity, 0, new Intent(SHARE_ACTION).setPackage(activity.getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            // The createChooser overload taking an IntentSender exists only from API 22. Older
            // devices start the send intent directly, so the SHARE_ACTION broadcast is never fired
            // there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.HEADER_SHARE_BUTTON_TITLE), intent.getIntentSender()));
            } else {
                activity.startActivity(shareIntent);
            }
            onShareActionAction.call(defaultShareAppComponent.getShortClassName());
        } else {
            // The fragment tag is the literal string shown, not a constant from the dialog class.
            CopyToClipboardDialog.withText(url).show(activity.getSupportFragmentManager(), "CopyToClipboardDialog.TAG");
            FlightResultsTracker.onShareWithClipboard();
        }
        // Runs on both the chooser and the clipboard path, so every share attempt is counted as
        // opened.
        KoinJavaComponent.<ShareTracker>get(ShareTracker.class).trackShareOpened(vestigoSharingInfo, activityTrackingId, resultsSize);
        return shareAction;
    }

    /**
     * Only a null check; any non-null Shareable can be shared.
     */
    public static boolean canShare(Shareable shareable) {
        return shareable != null;
    }

    public static boolean canShare(StreamingSearchState<?> state) {
        // True only when the state and its poll response are both non-null and the response
        // reports success.
        return !(state == null || state.getPollResponse() == null || !state.getPollResponse().isSuccessful());
    }

    public static boolean canShare(HotelSearchState hotelSearchState) {
        // A non-null state with any fatal value other than UNEXPECTED still allows sharing.
        return hotelSearchState != null && hotelSearchState.getFatal() != SearchFatalType.UNEXPECTED;
    }

    /**
     * Unlike the list variant, this dereferences the request without a null check, so callers must
     * pass a non-null request. It returns null when the location or its display name is missing.
     */
    public static String getHotelResultDetailsSubject(Context context, HotelSearchRequest hotelSearchRequest) {
        if (hotelSearchRequest.getLocation() != null && hotelSearchRequest.getLocation().getDisplayName() != null) {
            String displayName = hotelSearchRequest.getLocation().getDisplayName();
            // Near a POI picks the result subject; otherwise the city subject.
            // Feature_Stay_Renaming then chooses the STAY or HOTEL string for either.
            return isNearPOI(hotelSearchRequest) ?
                    context.getString(KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Stay_Renaming() ? R.string.STAY_SEARCH_SHARE_RESULT_SUBJECT : R.string.HOTEL_SEARCH_SHARE_RESULT_SUBJECT, displayName) :
                    context.getString(KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Stay_Renaming() ? R.string.STAY_SEARCH_SHARE_RESULT_SUBJECT_CITY : R.string.HOTEL_SEARCH_SHARE_RESULT_SUBJECT_CITY, displayName);
        }
        return null;
    }

    public static String getHotelResultsListSubject(Context context, HotelSearchRequest hotelSearchRequest) {
        // A null request, location or display name yields null rather than a subject.
        return (hotelSearchRequest != null && hotelSearchRequest.getLocation() != null && hotelSearchRequest.getLocation().getDisplayName() != null) ?
                getHotelSearchListSubject(context, hotelSearchRequest.getLocation().getDisplayName(), isNearPOI(hotelSearchRequest)) :
                null;
    }

    public static String getPackageResultsListSubject(Context context) {
        return context.getString(R.string.PACKAGE_SEARCH_SHARE_SUBJECT);
    }

    private static boolean isNearPOI(HotelSearchRequest hotelSearchRequest) {
        // A location counts as near a POI when it carries a hotel id or a landmark id. For
        // example, a location with only a landmark id set returns true.
        return hotelSearchRequest.getLocation() != null && (hotelSearchRequest.getLocation().getHotelId() != null || hotelSearchRequest.getLocation().getLandmarkId() != null);
    }

    private static String getHotelSearchListSubject(Context context, String locationName, boolean isNearPOI) {
        // The non-POI branch uses the same _RESULT_SUBJECT_CITY strings as the details subject, so
        // list and details subjects match for city searches.
        return isNearPOI ?
                context.getString(KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Stay_Renaming() ? R.string.STAY_SEARCH_SHARE_SUBJECT : R.string.HOTEL_SEARCH_SHARE_SUBJECT, locationName) :
                context.getString(KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Stay_Renaming() ? R.string.STAY_SEARCH_SHARE_RESULT_SUBJECT_CITY : R.string.HOTEL_SEARCH_SHARE_RESULT_SUBJECT_CITY, locationName);
    }
}
