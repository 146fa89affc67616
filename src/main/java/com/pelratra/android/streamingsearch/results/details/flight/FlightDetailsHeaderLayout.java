/*
 * Renders the top of the flight details screen: the route title, a date and traveler summary, an
 * optional trip approval status and a previously-booked section. A styled attribute chooses at
 * construction between a classic layout, which also shows one logo per airline, and a revamp
 * layout with a single combined search summary. initialize derives and caches display strings from
 * the search result and request, and updateUi pushes them into whichever child views the inflated
 * layout contains. Null checks let the two layouts omit different views. All cached values travel
 * through SavedState, so restore can redraw without the original result objects.
 */
package com.pelratra.android.streamingsearch.results.details.flight;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.k4b.ApprovalStatusViewModel;
import com.pelratra.android.k4b.TripApprovalStatusView;
import com.pelratra.android.k4b.TripApprovalUtilsKt;
import com.pelratra.android.k4b.network.model.TripApprovalDetails;
import com.pelratra.android.Styleable;
import com.pelratra.android.streamingsearch.model.common.SearchResultPersonalizedRanking;
import com.pelratra.android.streamingsearch.model.flight.MergedFlightSearchResult;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest;
import com.pelratra.android.streamingsearch.results.details.common.PreviouslyBookedLayout;
import com.pelratra.android.streamingsearch.results.list.SearchDateRangeFormatter;
import com.pelratra.android.swoodoo.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class FlightDetailsHeaderLayout extends LinearLayout {

    /**
     * Set by initialize and saved with the state. Restore redraws only when it is true, because
     * updateUi dereferences originDestinationTitle.
     */
    private boolean initialized;

    private List<String> airlineLogoUrls;
    private String datesSummary;
    private String travelersSummary;
    private String originDestinationTitle;
    private StreamingFlightSearchRequest.TripType tripType;
    private SearchResultPersonalizedRanking personalizedRanking;
    private TripApprovalDetails approvalDetails;
    /**
     * Read once from the layout attribute in the constructor and used both to pick the inflated
     * layout and to branch in updateUi. Restore overwrites it with the saved value.
     */
    private boolean isRevampEnabled;

    public FlightDetailsHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.FlightDetailsHeaderLayout);
        // When the attribute is absent, false selects the classic layout.
        isRevampEnabled = typedArray.getBoolean(R.styleable.FlightDetailsHeaderLayout_fdhRevampEnabled, false);
        // Recycled right after reading, since the only value needed is the boolean already copied
        // out.
        typedArray.recycle();

        LinearLayout.inflate(
            context,
            isRevampEnabled ?
                R.layout.streamingsearch_flights_details_header_revamp :
                R.layout.streamingsearch_flights_details_header,
            this);
    }

    private void configureApprovalDetailsView() {
        TripApprovalStatusView view = findViewById(R.id.tripApprovalStatus);
        // Acts only when the layout contains the status view and the app is in business trip mode.
        // Otherwise the view is left untouched, whatever its current visibility. Settings are
        // looked up through Koin on each call.
        if (view != null && org.koin.java.KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).isBusinessTripMode()) {
            if (approvalDetails != null) {
                view.setVisibility(VISIBLE);
                // Binding again on every call lets setTripApprovalPending replace the shown status
                // with new details.
                view.bind(new ApprovalStatusViewModel(approvalDetails));
            } else {
                view.setVisibility(GONE);
            }
        }
    }

    private void configurePreviouslyBookedLayout() {
        PreviouslyBookedLayout previouslyBookedLayout = findViewById(R.id.previouslyBooked);
        // Unlike the summary and logo views, this one is not null-checked, so both layouts must
        // contain it.
        previouslyBookedLayout.configure(personalizedRanking);
    }

    private String getDatesSummary(MergedFlightSearchResult searchResult) {
        return SearchDateRangeFormatter.fromFlightResult(getContext(), searchResult);
    }

    private String getTravelersSummary(StreamingFlightSearchRequest searchRequest) {
        // The traveler total is passed twice: once to choose the plural form and once as the
        // format argument. A total of 3 picks the plural form for 3 and prints 3.
        return getResources().getQuantityString(R.plurals.NUMBER_OF_TRAVELERS_LOWERCASE,
            searchRequest.getPtcParams().getTotal(),
            searchRequest.getPtcParams().getTotal());
    }

    private void loadAirlineLogos() {
        LinearLayout logoContainer = findViewById(R.id.airlineLogoContainer);
        if (logoContainer != null) {
            // Cleared first so a second initialize or a restore does not append a duplicate set of
            // logos.
            logoContainer.removeAllViews();

            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            for (String url : airlineLogoUrls) {
                ImageView logoImageView = (ImageView) layoutInflater
                    .inflate(R.layout.streamingsearch_flights_details_header_airlinelogo, logoContainer, false);
                RequestCreator loadRequest = Picasso.get().load(url);
                // Each image is decoded to a square with the logo dimension on both sides, and
                // centerInside keeps its aspect ratio within that square. Picasso loads it
                // asynchronously into the view.
                loadRequest.resizeDimen(R.dimen.streamingSearchFlightDetailsAirlineLogoSize, R.dimen.streamingSearchFlightDetailsAirlineLogoSize);
                loadRequest.centerInside();
                loadRequest.into(logoImageView);
                logoContainer.addView(logoImageView);
            }
        }
    }

    private void loadDateAndTravelerSummary() {
        TextView datesSummaryView = findViewById(R.id.datesSummary);
        if (datesSummaryView != null) {
            datesSummaryView.setText(datesSummary);
        }

        TextView travelersSummaryView = findViewById(R.id.travelersSummary);
        if (travelersSummaryView != null) {
            travelersSummaryView.setText(travelersSummary);
        }
    }

    private void loadSearchSummary() {
        TextView searchSummaryView = findViewById(R.id.searchSummary);
        if (searchSummaryView != null) {
            // The revamp layout folds dates, travelers and the trip type label into one formatted
            // string, instead of the separate views used by the classic layout.
            searchSummaryView.setText(getContext().getString(
                R.string.FLIGHT_DETAILS_SEARCH_SUMMARY,
                datesSummary,
                travelersSummary,
                tripType.getLabel(getContext())
            ));
        }
    }

    private void updateUi() {
        if (isRevampEnabled) {
            loadSearchSummary();
        } else {
            loadAirlineLogos();
            loadDateAndTravelerSummary();
        }

        TextView originDestinationTitleView = findViewById(R.id.originDestinationTitle);
        TextView originDestinationTitleForOpenJawView = findViewById(R.id.originDestinationTitleForOpenJaw);

        // multi-line titles (open-jaw trips) are shown in their own view
        if (originDestinationTitle.contains("\n")) {
            originDestinationTitleForOpenJawView.setText(originDestinationTitle);
            originDestinationTitleForOpenJawView.setVisibility(View.VISIBLE);
            originDestinationTitleView.setVisibility(View.GONE);
        } else {
            originDestinationTitleView.setText(originDestinationTitle);
            originDestinationTitleView.setVisibility(View.VISIBLE);
            originDestinationTitleForOpenJawView.setVisibility(View.GONE);
        }

        configurePreviouslyBookedLayout();
        configureApprovalDetailsView();
    }

    public void initialize(MergedFlightSearchResult searchResult,
                           StreamingFlightSearchRequest searchRequest,
                           String originDestinationTitle) {
        // The flag is set first. All derived values are then cached so they can be saved and
        // redrawn without the search result.
        initialized = true;
        airlineLogoUrls = searchResult.getAirlineLogoUrls();
        // Summaries are formatted once here and stored as plain strings. Restore reuses them as
        // saved rather than formatting them again.
        datesSummary = getDatesSummary(searchResult);
        travelersSummary = getTravelersSummary(searchRequest);
        this.originDestinationTitle = originDestinationTitle;
        tripType = searchRequest.getTripType();
        personalizedRanking = searchResult.getPersonalizedRanking();
        approvalDetails = searchResult.getApprovalDetails();
        updateUi();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof SavedState) {
            SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            initialized = savedState.initialized;
            airlineLogoUrls = savedState.airlineLogoUrls;
            datesSummary = savedState.datesSummary;
            travelersSummary = savedState.travelersSummary;
            originDestinationTitle = savedState.title;
            tripType = savedState.tripType;
            personalizedRanking = savedState.personalizedRanking;
            approvalDetails = savedState.approvalDetails;
            isRevampEnabled = savedState.isRevampEnabled;
            // Redraws only when an initialize ran before the save. An uninitialized saved state
            // only restores the fields, which are still null.
            if (initialized) {
                updateUi();
            }
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState, this);
    }

    public void setTripApprovalPending() {
        // Replaces only the approval details and refreshes just the status view, so it can follow
        // initialize without redrawing the rest. The pending details are built from the context.
        approvalDetails = TripApprovalUtilsKt.createPendingApprovalDetails(getContext());
        configureApprovalDetailsView();
    }

    private static class SavedState extends View.BaseSavedState {

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        private final boolean initialized;
        private final List<String> airlineLogoUrls;
        private final String datesSummary;
        private final String travelersSummary;
        private final String title;
        private final SearchResultPersonalizedRanking personalizedRanking;
        public StreamingFlightSearchRequest.TripType tripType;
        private TripApprovalDetails approvalDetails;
        private boolean isRevampEnabled;

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // Field order here must match the Parcel constructor exactly. Each read consumes the
            // next value written, so adding a field in only one place would misalign every later
            // read.
            ParcelUtils.writeBoolean(out, initialized);
            out.writeStringList(airlineLogoUrls);
            out.writeString(datesSummary);
            out.writeString(travelersSummary);
            out.writeString(title);
            ParcelUtils.writeParcelable(out, personalizedRanking, flags);
            ParcelUtils.writeEnum(out, tripType);
            ParcelUtils.writeParcelable(out, approvalDetails, flags);
            ParcelUtils.writeBoolean(out, isRevampEnabled);
        }

        private SavedState(Parcelable superState, FlightDetailsHeaderLayout flightDetailsHeaderLayout) {
            super(superState);
            initialized = flightDetailsHeaderLayout.initialized;
            airlineLogoUrls = flightDetailsHeaderLayout.airlineLogoUrls;
            datesSummary = flightDetailsHeaderLayout.datesSummary;
            travelersSummary = flightDetailsHeaderLayout.travelersSummary;
            title = flightDetailsHeaderLayout.originDestinationTitle;
            personalizedRanking = flightDetailsHeaderLayout.personalizedRanking;
            tripType = flightDetailsHeaderLayout.tripType;
            approvalDetails = flightDetailsHeaderLayout.approvalDetails;
            isRevampEnabled = flightDetailsHeaderLayout.isRevampEnabled;
        }

        private SavedState(Parcel in) {
            super(in);
            initialized = ParcelUtils.readBoolean(in);
            // readStringList fills an existing list, so an empty ArrayList is created first.
            airlineLogoUrls = new ArrayList<>();
            in.readStringList(airlineLogoUrls);
            datesSummary = in.readString();
            travelersSummary = in.readString();
            title = in.readString();
            // Read through the ParcelUtils helpers that pair with the writers used in
            // writeToParcel.
            personalizedRanking = ParcelUtils.readParcelable(in, SearchResultPersonalizedRanking.CREATOR);
            tripType = ParcelUtils.readEnum(in, StreamingFlightSearchRequest.TripType.class);
            approvalDetails = ParcelUtils.readParcelable(in, TripApprovalDetails.CREATOR);
            isRevampEnabled = ParcelUtils.readBoolean(in);
        }
    }
}
