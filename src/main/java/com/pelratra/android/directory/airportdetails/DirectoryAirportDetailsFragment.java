/*
 * Draws the selected airport's card, a terminal maps card and a no-maps message from the airport
 * state the activity pushes in. onAirportsUpdated stores that state and picks the details entry
 * whose code matches the selection; onDataUpdated then redraws from both fields. A directions tap
 * launches a map view intent built from the airport's coordinates. When either coordinate is zero,
 * the full airport details are fetched first on the io scheduler, and the intent is launched on
 * the main scheduler. Views are bound in onCreateView, so updates must arrive after it has run.
 */
package com.pelratra.android.directory.airportdetails;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.pelratra.android.details.api.AirportDetails;
import com.pelratra.android.details.api.AirportDetailsApi;
import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.directory.model.DirectoryAirport;
import com.pelratra.android.directory.model.DirectoryAirportDetails;
import com.pelratra.android.directory.model.DirectoryAirportState;
import com.pelratra.android.directory.model.DirectoryTerminalMap;
import com.pelratra.android.directory.model.LoadState;
import com.pelratra.android.swoodoo.R;

import app.rx.SchedulersProvider;

import java.util.Collections;
import java.util.List;

import org.koin.java.KoinJavaComponent;

public class DirectoryAirportDetailsFragment extends BaseFragment {

    /**
     * Last state from the activity. It is null until the first update, and onDataUpdated treats
     * null as no selection.
     */
    private DirectoryAirportState directoryAirportsState = null;
    /**
     * Details entry for the selected code, or null when the state lists none for it.
     */
    private DirectoryAirportDetails directoryAirportDetailsState = null;

    private DirectoryAirportCardView airportCard;
    private DirectoryAirportTerminalMapsCardView mapsCard;
    private View noMaps;

    /**
     * Resolved from Koin when the fragment is constructed.
     */
    private final SchedulersProvider schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);

    /**
     * Runs on the main scheduler as the success callback of fetchFullAirportInfo. If no app can
     * handle the intent, nothing happens.
     */
    private void openDirectionsToLocation(AirportDetails airportDetails) throws Throwable {
        Intent intent = getLaunchDirectionsIntent(airportDetails.getLatitude(), airportDetails.getLongitude());
        if (intent != null) {
            getContext().startActivity(intent);
        }
    }

    private void openDirectionsToAirport(DirectoryAirport airport) {
        // A coordinate of exactly 0 counts as missing, so an airport at latitude 0 or at longitude
        // 0 also goes through the fetch.
        if (airport.getLatitude() != 0 && airport.getLongitude() != 0 ) {
            Intent intent = getLaunchDirectionsIntent(airport.getLatitude(), airport.getLongitude());
            if (intent != null) {
                getContext().startActivity(intent);
            }
        } else {
            this.fetchFullAirportInfo(airport.getAirportCode());
        }
    }

    private void fetchFullAirportInfo(final String airportCode) {
        // The subscription is registered through the base class's addSubscription. Errors go only
        // to the RxUtils logging handler, so a failed fetch opens nothing.
        addSubscription(KoinJavaComponent.<AirportDetailsApi>get(AirportDetailsApi.class)
                .getAirportDetails(airportCode)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(airportDetails -> this.openDirectionsToLocation(airportDetails), RxUtils.rx3LogExceptions()));
    }

    @Nullable
    private Intent getLaunchDirectionsIntent(double latitude, double longitude) {
        // Example: latitude 35.55 and longitude 139.78 fill the format's two slots in that order.
        Uri geoUri = Uri.parse(String.format(DirectoryAirportCardView.MAP_URI_FORMAT, latitude, longitude));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(geoUri);
        // resolveActivity returns null when no installed activity handles ACTION_VIEW for this
        // URI; calling startActivity then would throw ActivityNotFoundException.
        if (intent.resolveActivity(getContext().getPackageManager()) == null) {
            // No mapping activity available.
            return null;
        }
        return intent;
    }

    private void onDataUpdated() {
        DirectoryAirport selectedAirport = directoryAirportsState != null ? directoryAirportsState.getSelectedAirport() : null;
        // Without details the load state falls back to NOT_YET_REQUESTED and the list to empty,
        // and setDetails hides the maps card for an empty list.
        LoadState mapsLoadState = directoryAirportDetailsState != null ? directoryAirportDetailsState.getLoadState() : LoadState.NOT_YET_REQUESTED;
        List<DirectoryTerminalMap> terminalMaps = directoryAirportDetailsState != null ? directoryAirportDetailsState.getTerminalMaps() : Collections.emptyList();

        if (selectedAirport != null) {
            airportCard.setAirport(selectedAirport, airport -> openDirectionsToAirport(airport));
            mapsCard.setDetails(terminalMaps);
            // The message appears only when the load has reached a result state and produced no
            // maps.
            noMaps.setVisibility(mapsLoadState.isResultState() && terminalMaps.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            // With no selection, all three views are hidden.
            mapsCard.setVisibility(View.GONE);
            noMaps.setVisibility(View.GONE);
            airportCard.setVisibility(View.GONE);
        }
    }

    public void onAirportsUpdated(DirectoryAirportState directoryAirportsState) {
        this.directoryAirportsState = directoryAirportsState;
        // With a selection, the details are cleared and then set from the entry matching the
        // selected code, if any. When there is no selection, the previously matched details stay in place.
        if (directoryAirportsState != null && directoryAirportsState.getSelectedAirport() != null) {
            final String selectedCode = directoryAirportsState.getSelectedAirport().getAirportCode();
            this.directoryAirportDetailsState = null;
            for (DirectoryAirportDetails details : directoryAirportsState.getAirportDetails()) {
                // equals is called on the selected code with the list entry's code as argument, so
                // entries with a null code are skipped instead of throwing.
                if (selectedCode.equals(details.getAirportCode())) {
                    this.directoryAirportDetailsState = details;
                    break;
                }
            }
        }
        // Redraws on every update, including one with a null state.
        onDataUpdated();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.directory_airportdetails_fragment, container, false);

        airportCard = (DirectoryAirportCardView) view.findViewById(R.id.airportCard);
        mapsCard = (DirectoryAirportTerminalMapsCardView) view.findViewById(R.id.mapsCard);
        noMaps = view.findViewById(R.id.noMaps);

        return view;
    }
}
