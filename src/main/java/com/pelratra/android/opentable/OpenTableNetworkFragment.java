/*
 * Runs the restaurant lookup from a headless, retained fragment and passes successful responses to
 * its host. Callers get the one tagged instance through addIfMissing, then call
 * loadOpenTableRestaurants. The result arrives on the repository's main scheduler and goes to the
 * host, cast to OpenTableListener, which is held only between onAttach and onDetach. Failures go
 * only to CrashReporter and never reach the host.
 */
package com.pelratra.android.opentable;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.features.FeaturesManager;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class OpenTableNetworkFragment extends BaseFragment {

    public static final String TAG = "com.pelratra.android.opentable.OpenTableNetworkFragment.TAG";

    private OpenTableListener listener;

    /**
     * Reuses the fragment already registered under TAG, otherwise adds a new one with no container
     * view, so it has no UI of its own.
     */
    public static OpenTableNetworkFragment addIfMissing(FragmentManager fragmentManager) {
        OpenTableNetworkFragment fragment = findNetworkFragment(fragmentManager);
        if (fragment == null) {
            fragment = new OpenTableNetworkFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(fragment, TAG);
            transaction.commit();
        }
        return fragment;
    }

    public static OpenTableNetworkFragment findNetworkFragment(FragmentManager fragmentManager) {
        return (OpenTableNetworkFragment) fragmentManager.findFragmentByTag(TAG);
    }

    private void onError(Throwable e) {
        CrashReporter.crashlytics(e);
    }

    private void onSuccess(OpenTableResponse response) {
        // The response is dropped when no host is attached or when the server marked it
        // unsuccessful; in either case the host gets nothing.
        if (listener != null && response.isSuccess()) {
            listener.onOpenTableResponse(response);
        }
    }

    public void loadOpenTableRestaurants(String providerId, LocalDate date) {
        if (!FeaturesManager.get().Feature_OpenTable()) {
            return;
        }

        // A past date is clamped to today, so the search never starts before the current day. The
        // chosen day is then sent as yyyy-MM-dd followed by T19:00:00.
        LocalDate minDate = LocalDate.now();
        if (date.isAfter(minDate)) {
            minDate = date;
        }

        final String searchDate = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'19:00:00").format(minDate);

        addSubscription(
                new OpenTableRepository()
                        .getOpenTables(providerId, searchDate)
                        .subscribe(response -> onSuccess(response), e -> onError(e))
        );
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OpenTableListener, otherwise this cast throws
        // ClassCastException.
        listener = (OpenTableListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this same instance across configuration changes; onAttach then rebinds the
        // listener to the new host.
        setRetainInstance(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
