/*
 * Builds the detail view of one flight leg as a vertical list of segment layouts with layover
 * views in between, inside the child LinearLayout with id container. configure sizes two id arrays
 * to the segment count, inflates the children with generated ids, and then fills each child by
 * looking it up again by its id. The generated ids and a few leg summary values are saved in
 * SavedState. On restore, the same children are re-inflated under the same ids, and each child can
 * then restore and redraw from its own saved state.
 */
package com.pelratra.android.streamingsearch.results.details.sblflight;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.streamingsearch.model.flight.FlightCodeshareSegment;
import com.pelratra.android.streamingsearch.model.sblflight.SBLMergedFlightSearchResultLeg;
import com.pelratra.android.streamingsearch.model.sblflight.SBLMergedFlightSearchResultSegment;
import com.pelratra.android.swoodoo.R;

import org.threeten.bp.Duration;
import org.threeten.bp.LocalDateTime;

public class SBLFlightLegView extends FrameLayout {

    /**
     * One entry per segment, holding the generated view id for that segment's layout; 0 means no
     * id has been assigned yet.
     */
    private int[] segmentLayoutIds;
    /**
     * Indexed like the segments: entry i is the layover shown just before segment i, so entry 0 is
     * never used.
     */
    private int[] layoverViewIds;

    private LocalDateTime departureDateTime;
    private String originAirportName;
    private String destinationAirportName;

    public SBLFlightLegView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Gives out ids lazily: the first call for an index generates and stores an id, and later
     * calls return the same one. Inflation and configuration therefore agree on each child's id.
     */
    private int computeSegmentLayoutId(int segmentNum) {
        int id = segmentLayoutIds[segmentNum];
        if (id == 0) {
            id = ViewUtils.generateViewId();
            segmentLayoutIds[segmentNum] = id;
        }

        return id;
    }

    private int computeLayoverViewId(int segmentNum) {
        int id = layoverViewIds[segmentNum];
        if (id == 0) {
            id = ViewUtils.generateViewId();
            layoverViewIds[segmentNum] = id;
        }

        return id;
    }

    /**
     * Walks the segments in order and fills segment i. For every segment except the last, it also
     * fills the layover that follows it, which is stored under layover index i + 1.
     */
    private void configureViews(SBLMergedFlightSearchResultLeg leg) {
        LinearLayout container = (LinearLayout) findViewById(R.id.container);

        for (int i = 0; i < segmentLayoutIds.length; i++) {
            SBLMergedFlightSearchResultSegment segment = leg.getSegments().get(i);
            // Code shares are read by the same index as segments, so the leg must supply at least
            // one code-share entry per segment.
            FlightCodeshareSegment codeshareSegment = leg.getCodeShares().get(i);

            // Configure the flight segment
            SBLFlightSegmentLayout segmentLayout = (SBLFlightSegmentLayout) container.findViewById(computeSegmentLayoutId(i));
            // The leg's next-day-arrival flag is passed as the segment's showDates argument, so
            // date labels are filled only for legs that arrive on a later day.
            segmentLayout.configure(leg.isNextDayArrival(), leg.getDepartureDateTime().toLocalDate(), segment, codeshareSegment);

            if (i + 1 < layoverViewIds.length) {
                // Configure the layover between segments
                SBLFlightLayoverView layoverView = (SBLFlightLayoverView) container.findViewById(computeLayoverViewId(i + 1));
                // Layover length is the gap between this segment's arrival and the next segment's
                // departure; for example, arriving at 10:15 and leaving at 11:45 gives
                // Duration.between(...).toMinutes() = 90.
                layoverView.readDetailSegment(segment, Duration.between(segment.getArrivalDateTime(), leg.getSegments().get(i + 1).getDepartureDateTime()).toMinutes());
            }
        }
    }

    /**
     * For three segments this produces the child order S0, L1, S1, L2, S2: a layover is added
     * before every segment except the first.
     */
    private void inflateViews() {
        LinearLayout container = findViewById(R.id.container);
        // Clearing first means a second configure or a restore replaces the children instead of
        // adding a second set.
        container.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < segmentLayoutIds.length; i++) {
            if (i > 0) {
                SBLFlightLayoverView layoverView = (SBLFlightLayoverView) inflater.inflate(R.layout.sbl_streamingsearch_flights_details_flightleg_layover, container, false);
                layoverView.setId(computeLayoverViewId(i));
                container.addView(layoverView);
            }
            SBLFlightSegmentLayout segmentLayout = (SBLFlightSegmentLayout) inflater.inflate(R.layout.sbl_streamingsearch_flights_details_flightleg_flightsegment, container, false);
            segmentLayout.setId(computeSegmentLayoutId(i));
            container.addView(segmentLayout);
        }
    }

    public void configure(SBLMergedFlightSearchResultLeg leg) {
        final int segmentCount = leg.getSegments().size();
        // New zeroed arrays on each configure, so every child inflated below receives a freshly
        // generated id.
        segmentLayoutIds = new int[segmentCount];
        layoverViewIds = new int[segmentCount];

        destinationAirportName = leg.getLastSegment().getDestinationAirportName();
        departureDateTime = leg.getDepartureDateTime();
        originAirportName = leg.getFirstSegment().getOriginAirportName();

        // Must run before configureViews, which finds children only by the ids assigned here.
        inflateViews();

        configureViews(leg);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
        } else {
            SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            // Reusing the saved ids lets the re-inflated children carry the same ids they had when
            // their own state was saved.
            this.segmentLayoutIds = savedState.segmentLayoutIds;
            this.layoverViewIds = savedState.layoverViewIds;

            this.destinationAirportName = savedState.destinationAirportName;
            this.originAirportName = savedState.originAirportName;
            this.departureDateTime = savedState.departureDateTime;

            // The arrays are null when the view was saved before configure ran, and in that case
            // there are no children to re-create.
            if (this.segmentLayoutIds != null) {
                // The children are only re-inflated here, not configured. The framework restores a
                // ViewGroup's children after the parent's own state, matching them by id, so each
                // segment and layover view then redraws from its own SavedState.
                inflateViews();
            }
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState, this);
    }

    private static class SavedState extends BaseSavedState {
        private final int[] segmentLayoutIds;
        private final int[] layoverViewIds;
        private final LocalDateTime departureDateTime;
        private final String originAirportName;
        private final String destinationAirportName;

        private SavedState(Parcelable superState, SBLFlightLegView sblFlightLegView) {
            super(superState);
            this.segmentLayoutIds = sblFlightLegView.segmentLayoutIds;
            this.layoverViewIds = sblFlightLegView.layoverViewIds;
            this.departureDateTime = sblFlightLegView.departureDateTime;
            this.originAirportName = sblFlightLegView.originAirportName;
            this.destinationAirportName = sblFlightLegView.destinationAirportName;
        }

        private SavedState(Parcel source) {
            super(source);
            // Reads fields in the same order writeToParcel writes them: both id arrays, then the
            // departure date-time, origin name and destination name.
            this.segmentLayoutIds = source.createIntArray();
            this.layoverViewIds = source.createIntArray();
            this.departureDateTime = ParcelUtils.readLocalDateTime(source);
            this.originAirportName = source.readString();
            this.destinationAirportName = source.readString();
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeIntArray(this.segmentLayoutIds);
            out.writeIntArray(this.layoverViewIds);
            ParcelUtils.writeLocalDateTime(out, this.departureDateTime);
            out.writeString(this.originAirportName);
            out.writeString(this.destinationAirportName);
        }
    }
}
