/*
 * Shows a modal that explains the hotel deal types and shows only those the selected server's
 * static properties enable. show() queues the dialog as a pending action on the activity and skips
 * it when a fragment with the same tag is already attached. onCreateDialog inflates the content,
 * fills in the branded texts and hides all four deal blocks. It then reveals blocks through
 * adjustDealsVisibility, either at once from the cached properties or after fetching them in the
 * background when none are cached and the device is online. The four block fields are shared
 * between onCreateDialog and that asynchronous callback, so they must be assigned before the fetch
 * is subscribed.
 */
package com.pelratra.android.streamingsearch.results.list.hotel;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.servers.ServersRepository;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.serverproperties.DealBadgeAvailability;
import com.pelratra.android.serverproperties.ServerStaticProperties;
import com.pelratra.android.swoodoo.R;

import io.reactivex.rxjava3.core.Single;

import app.rx.SchedulersProvider;

import org.koin.java.KoinJavaComponent;

public class HotelDealsDialog extends DialogFragment {

    /**
     * Fragment tag used both when adding the dialog and when looking up an existing instance.
     */
    private static final String TAG = "HotelDealsDialog.TAG";

    private View mobileRatesBlock;
    private View hackerStaysBlock;
    private View underpricedBlock;
    private View privateDealsBlock;

    @SuppressWarnings("unused")
    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Returns null when no fragment carries TAG; the cast assumes only this dialog is added under
     * that tag.
     */
    private static HotelDealsDialog findWith(FragmentManager fragmentManager) {
        return (HotelDealsDialog) fragmentManager.findFragmentByTag(TAG);
    }

    public static void show(NavigationDrawerActivity activity) {
        // The existence check runs inside the queued action, so it sees the fragment manager's
        // state when the action executes rather than when show is called.
        activity.addPendingAction(() -> {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if (findWith(fragmentManager) == null) {
                new HotelDealsDialog().show(fragmentManager, TAG);
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent because the AlertDialog supplies the container, so the lint
        // warning about a null root is suppressed.
        @SuppressLint("InflateParams") View contentView = inflater.inflate(R.layout.streamingsearch_hotels_deals_overlay, null, false);

        View closeButton = contentView.findViewById(R.id.closeButton);
        // The brand name is passed as the format argument to every title and explanation string;
        // the underpriced explanation uses the stay wording when Feature_Stay_Renaming is on and
        // the hotel wording otherwise.
        String appLabel = getContext().getString(R.string.BRAND_NAME);
        ((TextView) contentView.findViewById(R.id.hackerStaysTitle)).setText(getContext().getString(R.string.HOTEL_DEALS_OVERLAY_HACKER_STAYS_TITLE, appLabel));
        ((TextView) contentView.findViewById(R.id.hackerStaysExplanation)).setText(getContext().getString(R.string.HOTEL_DEALS_OVERLAY_HACKER_STAYS_EXPLANATION, appLabel));
        ((TextView) contentView.findViewById(R.id.privateDealsTitle)).setText(getContext().getString(R.string.HOTEL_DEALS_OVERLAY_PRIVATE_DEALS_TITLE_BRANDED, appLabel));
        ((TextView) contentView.findViewById(R.id.privateDealsExplanation)).setText(getContext().getString(R.string.HOTEL_DEALS_OVERLAY_PRIVATE_DEALS_EXPLANATION_BRANDED, appLabel));
        ((TextView) contentView.findViewById(R.id.mobileRatesTitle)).setText(getContext().getString(R.string.HOTEL_DEALS_OVERLAY_MOBILE_RATES_TITLE, appLabel));
        ((TextView) contentView.findViewById(R.id.mobileRatesExplanation)).setText(getContext().getString(R.string.HOTEL_DEALS_OVERLAY_MOBILE_RATES_EXPLANATION, appLabel));
        ((TextView) contentView.findViewById(R.id.underpricedTitle)).setText(getContext().getString(R.string.HOTEL_DEALS_OVERLAY_UNDERPRICE_TITLE_NEW, appLabel));
        ((TextView) contentView.findViewById(R.id.underpricedExplanation)).setText(getContext().getString(KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Stay_Renaming() ?
                R.string.STAY_DEALS_OVERLAY_UNDERPRICE_EXPLANATION : R.string.HOTEL_DEALS_OVERLAY_UNDERPRICE_EXPLANATION, appLabel));
        closeButton.setOnClickListener(this::onCloseClick);

        // These fields must be set before the properties fetch below is subscribed, because its
        // callback writes their visibility.
        mobileRatesBlock = contentView.findViewById(R.id.mobileRatesBlock);
        hackerStaysBlock = contentView.findViewById(R.id.hackerStaysBlock);
        underpricedBlock = contentView.findViewById(R.id.underpricedBlock);
        privateDealsBlock = contentView.findViewById(R.id.privateDealsBlock);

        // Every block starts hidden, so nothing shows while properties load, and blocks stay
        // hidden if the fetch fails.
        mobileRatesBlock.setVisibility(View.GONE);
        hackerStaysBlock.setVisibility(View.GONE);
        underpricedBlock.setVisibility(View.GONE);
        privateDealsBlock.setVisibility(View.GONE);

        ServersRepository serversRepository = KoinJavaComponent.<ServersRepository>get(ServersRepository.class);
        // A null value here means the selected server's static properties have not been loaded
        // yet.
        ServerStaticProperties staticProperties = serversRepository.getSelectedServer().getStaticProperties();

        // Fetches only when properties are missing and the device is online; otherwise
        // adjustDealsVisibility runs at once, with null when properties are missing and the device
        // is offline.
        if (staticProperties == null && NetworkUtils.deviceIsOnline(getContext())) {
            Single<ServerStaticProperties> staticPropertiesSingle = serversRepository.updateStaticProperties();
            // The fetch runs on the io scheduler and its result is handled on the main scheduler,
            // since views may only be changed on the main thread; the subscription is handed to
            // the activity, and errors go to crash reporting without touching the blocks.
            SchedulersProvider schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
            ((NavigationDrawerActivity) getActivity()).addSubscription(staticPropertiesSingle
                    .subscribeOn(schedulersProvider.io())
                    .observeOn(schedulersProvider.main())
                    .subscribe(properties -> adjustDealsVisibility(properties), CrashReporter::crashlytics));
        } else {
            adjustDealsVisibility(staticProperties);
        }

        // The null checks let layouts that lack the icon or subtitle view still work.
        ImageView underpricedIcon = contentView.findViewById(R.id.underpricedIcon);
        if (underpricedIcon != null) {
            underpricedIcon.setImageResource(R.drawable.ic_badge_underpriced);
        }
        TextView textView = contentView.findViewById(R.id.overlaySubtitle);
        if (textView != null && KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Stay_Renaming()) {
            textView.setText(R.string.PRIVATE_DEALS_OVERLAY_SUBTITLE);
        }

        return new AlertDialog.Builder(getActivity()).setView(contentView).create();
    }

    private void adjustDealsVisibility(ServerStaticProperties properties) {
        // A null properties object falls back to a new DealBadgeAvailability instead of failing;
        // the private deals block shows when either locked or unlocked private deals are enabled.
        DealBadgeAvailability deals = properties == null ? new DealBadgeAvailability() : properties.getDealBadgeAvailability();
        mobileRatesBlock.setVisibility(deals.isMobileRatesEnabled() ? View.VISIBLE : View.GONE);
        hackerStaysBlock.setVisibility(deals.isHackerStaysEnabled() ? View.VISIBLE : View.GONE);
        underpricedBlock.setVisibility(deals.isUnderpricedHotelsEnabled() ? View.VISIBLE : View.GONE);
        privateDealsBlock.setVisibility(deals.isLockedPrivateDealsEnabled() || deals.isUnlockedPrivateDealsEnabled() ? View.VISIBLE : View.GONE);
    }
}
