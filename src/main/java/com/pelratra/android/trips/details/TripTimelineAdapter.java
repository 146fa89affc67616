/*
 * Builds and maintains the flat, ordered list of rows for a trip's timeline in a RecyclerView, and
 * supplies sticky day headers for those rows. bindTripDetails rebuilds the list from trip details:
 * display messages, then per day a day divider followed by event cards and their dividers, then
 * optional note rows and a trailing header item, and finally the trip name at the top. Registered
 * delegates turn each row into a view, and each row's StickyHeader drives the pinned date header.
 * Price-update calls share one status field and one response map keyed by trip event id, and push
 * both into every SavedEventsItem row, so rows built later also pick up the latest price data.
 */
package com.pelratra.android.trips.details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.adapter.DelegateManager;
import com.pelratra.android.adapter.BaseDataAdapter;
import com.pelratra.android.core.util.CollectionUtils;
import com.pelratra.android.directory.model.DirectoryAirline;
import com.pelratra.android.streamingsearch.model.StreamingPollResponse;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.details.adapters.AddToTripsDelegate;
import com.pelratra.android.trips.details.adapters.AirlineInfoDelegate;
import com.pelratra.android.trips.details.adapters.EmailSyncCardDelegate;
import com.pelratra.android.trips.details.adapters.FlightStatusDelegate;
import com.pelratra.android.trips.details.adapters.LayoverDelegate;
import com.pelratra.android.trips.details.adapters.SavedEventsDelegate;
import com.pelratra.android.trips.details.adapters.TimelineDisplayMessageDelegate;
import com.pelratra.android.trips.details.adapters.DisplayMessageDelegate;
import com.pelratra.android.trips.details.adapters.TimelineDividerDelegate;
import com.pelratra.android.trips.details.adapters.TripEventDelegate;
import com.pelratra.android.trips.details.adapters.NoteDelegate;
import com.pelratra.android.trips.details.adapters.CreateNoteDelegate;
import com.pelratra.android.trips.details.adapters.CreateNoteTitleDelegate;
import com.pelratra.android.trips.details.adapters.RefreshEmailSyncDelegate;
import com.pelratra.android.trips.details.eventbuilders.EventItemFactory;
import com.pelratra.android.trips.details.timeline.TripNameItem;
import com.pelratra.android.trips.details.timeline.TimelineDisplayMessageItem;
import com.pelratra.android.trips.details.timeline.TimelineDisplayMessageListItem;
import com.pelratra.android.trips.details.timeline.TripTimelineDividerItem;
import com.pelratra.android.trips.details.timeline.TripEventItem;
import com.pelratra.android.trips.details.timeline.FlightEventCardModel;
import com.pelratra.android.trips.details.timeline.AirlineInfoItem;
import com.pelratra.android.trips.details.timeline.TransitEventItem;
import com.pelratra.android.trips.details.timeline.TimelineNoteAddItem;
import com.pelratra.android.trips.details.timeline.TripNoteDisplay;
import com.pelratra.android.trips.details.timeline.EmptyTimelineItem;
import com.pelratra.android.trips.details.timeline.InboxSubscriptionItem;
import com.pelratra.android.trips.details.timeline.SavedEventsItem;
import com.pelratra.android.trips.details.viewholders.TimelineDayHeaderViewHolder;
import com.pelratra.android.trips.details.viewholders.TimelineItemType;
import com.pelratra.android.trips.model.responses.PriceUpdateResponse;
import com.pelratra.android.trips.models.details.TripDay;
import com.pelratra.android.trips.models.details.TripDetails;
import com.pelratra.android.trips.models.details.TripNote;
import com.pelratra.android.trips.models.details.events.EventDetails;
import com.pelratra.android.trips.models.details.events.EventFragment;
import com.pelratra.android.trips.models.summaries.TripDisplayMessage;
import com.pelratra.android.trips.network.job.WatchlistPriceUpdateTripState;
import com.pelratra.android.trips.util.TripsNoteUtils;
import com.pelratra.android.trips.viewmodel.TripDetailsWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.pelratra.android.trips.util.TripDateFormatter.monthDayYear;
import static com.pelratra.android.trips.util.TripDateFormatter.tripsWeekdayMonthDay;
import static com.pelratra.android.trips.util.TripDateComparisons.sameYear;

public class TripTimelineAdapter extends BaseDataAdapter<TransitEventItem> implements StickyHeaderAdapter {


    /**
     * Drives how the response map changes: STARTED empties it, NEXT merges new results into it,
     * and COMPLETED leaves it as is.
     */
    public enum PriceUpdateStatus {
        NOT_STARTED,
        STARTED,
        NEXT,
        COMPLETED
    }

    /**
     * Adapter index of the first day that has not passed, pointing at that day's divider row; -1
     * when every day has passed or before any bind.
     */
    private int firstUpcomingEventPosition;
    /**
     * Set once an event with a countdown timer has been built during the current bind, so later
     * events are built without one; bindTripDetails resets it.
     */
    private boolean countdownIsShown;
    /**
     * Price poll results keyed by trip event id; a newer result for the same id replaces the older
     * one.
     */
    private Map<Integer, StreamingPollResponse> priceUpdateResponses = new HashMap<>();
    private PriceUpdateStatus priceUpdateStatus = PriceUpdateStatus.NOT_STARTED;
    /**
     * Fixed width to center each row within, or -1 to leave row margins untouched.
     */
    private int contentWidth;

    /**
     * Each row type is handled by one of the delegates added here; the list starts empty until
     * bindTripDetails fills it.
     */
    TripTimelineAdapter(int contentWidth) {
        this.contentWidth = contentWidth;
        manager = new DelegateManager<>();
        manager.addDelegate(new TimelineDividerDelegate());
        manager.addDelegate(new FlightStatusDelegate());
        manager.addDelegate(new TripEventDelegate());
        manager.addDelegate(new LayoverDelegate());
        manager.addDelegate(new AirlineInfoDelegate());
        manager.addDelegate(new SavedEventsDelegate());
        manager.addDelegate(new EmailSyncCardDelegate());
        manager.addDelegate(new NoteDelegate());
        manager.addDelegate(new CreateNoteDelegate());
        manager.addDelegate(new CreateNoteTitleDelegate());
        manager.addDelegate(new RefreshEmailSyncDelegate());
        manager.addDelegate(new AddToTripsDelegate());
        manager.addDelegate(new DisplayMessageDelegate());
        manager.addDelegate(new TimelineDisplayMessageDelegate());
        dataObjects = new ArrayList<>();
    }

    void prependItem(InboxSubscriptionItem inboxSubscriptionItem) {
        // Inserting at index 0 moves every existing row down by one position.
        dataObjects.add(0, inboxSubscriptionItem);
        notifyItemInserted(0);
    }

    /**
     * Collects the dates of saved-event rows the user has collapsed, so they can be handed back to
     * bindTripDetails and stay collapsed after a rebuild.
     */
    HashSet<Long> getCollapsedTimestamps() {
        HashSet<Long> collapsedEventTimestamps = new HashSet<>();

        for (TransitEventItem transitEventItem : dataObjects) {
            if (transitEventItem instanceof SavedEventsItem) {
                SavedEventsItem savedEventsItem = ((SavedEventsItem) transitEventItem);
                if (!savedEventsItem.isExpanded()) {
                    collapsedEventTimestamps.add(savedEventsItem.getDateTimestamp());
                }
            }
        }

        return collapsedEventTimestamps;
    }

    /**
     * Returns the index of the first event row whose fragment has this trip event id, or -1; rows
     * without a fragment are skipped.
     */
    int getEventPosition(int tripEventId) {
        for (int i = 0; i < dataObjects.size(); i++) {
            TransitEventItem transitEventItem = dataObjects.get(i);
            if (transitEventItem instanceof TripEventItem) {
                TripEventItem eventItem = (TripEventItem) transitEventItem;
                if (eventItem.getEventFragment() != null && eventItem.getEventFragment().getTripEventId() == tripEventId) {
                    return i;
                }
            }
        }
        return -1;
    }

    public List<TransitEventItem> getItems() {
        return dataObjects;
    }

    public void clear() {
        dataObjects.clear();
    }

    /**
     * Like getEventPosition, but a row matches only when the event id, leg number and segment
     * number all match.
     */
    int getFragmentPosition(int tripEventId, int legNumber, int segmentNumber) {
        for (int i = 0; i < dataObjects.size(); i++) {
            TransitEventItem transitEventItem = dataObjects.get(i);
            if (transitEventItem instanceof TripEventItem) {
                TripEventItem eventItem = (TripEventItem) transitEventItem;
                if (eventItem.getEventFragment() != null && eventItem.getEventFragment().getTripEventId() == tripEventId && eventItem.getEventFragment().getLegnum() == legNumber && eventItem.getEventFragment().getSegnum() == segmentNumber) {
                    return i;
                }
            }
        }
        return -1;
    }

    int getFirstUpcomingEventPosition() {
        return firstUpcomingEventPosition;
    }

    void markPriceUpdateCompleted() {
        updatePriceStatus(PriceUpdateStatus.COMPLETED);
    }

    @Override
    public long getHeaderId(int position) {
        // Rows without a sticky header, such as the trip name or display messages added in
        // bindTripDetails, report -1.
        StickyHeader stickyHeader = dataObjects.get(position).getStickyHeader();
        if (stickyHeader == null) {
            return -1;
        }
        return stickyHeader.headerId;
    }

    void markPriceUpdateFinished() {
        updatePriceStatus(PriceUpdateStatus.COMPLETED);
    }

    void onPriceUpdateResponse(PriceUpdateResponse response) {
        updatePriceStatus(PriceUpdateStatus.NEXT, response);
    }

    /**
     * True when no rows exist or every row is a note, add-note or empty-timeline row, so note-only
     * content still counts as empty.
     */
    public boolean isEmpty() {
        for (TransitEventItem transitEventItem : dataObjects) {
            if (!(transitEventItem instanceof TransitEventItem)
                    || transitEventItem instanceof TripNoteDisplay
                    || transitEventItem instanceof TimelineNoteAddItem
                    || transitEventItem instanceof EmptyTimelineItem) {
                continue;
            }
            return false;
        }
        return true;
    }

    void startPriceUpdate() {
        updatePriceStatus(PriceUpdateStatus.STARTED);
    }

    /**
     * Merges the job's results into the shared map without changing the price status, then
     * refreshes every saved-event row with the merged data.
     */
    void applyPriceUpdateJob(WatchlistPriceUpdateTripState watchlistPriceUpdateTripState) {
        priceUpdateResponses.putAll(watchlistPriceUpdateTripState.getPollResponseByTripEventId());

        for (int i = 0; i < dataObjects.size(); i++) {
            TransitEventItem transitEventItem = dataObjects.get(i);
            if (transitEventItem instanceof SavedEventsItem) {
                SavedEventsItem savedEventsItem = (SavedEventsItem) transitEventItem;
                savedEventsItem.setPriceUpdate(priceUpdateStatus, priceUpdateResponses);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Rebuilds every row from scratch, resetting the countdown flag and upcoming position first
     * because both are computed during this pass.
     */
    void bindTripDetails(Context context, TripDetailsWrapper tripDetailsWrapper, TimelineItemType timelineHeaderItem, Set<Long> collapsedEventTimestamps, String tripSharerName, String tripSharerEmail, boolean isInlineDetailsOpen) {
        dataObjects.clear();
        countdownIsShown = false;
        firstUpcomingEventPosition = -1;
        TripDetails tripDetails = tripDetailsWrapper.getTripDetails();
        List<TripDay> days = tripDetails.getDays();

        // A single message gets its own row with header, text and link; two or more are grouped
        // into one list row.
        if (tripDetails.getDisplayMessages() != null && !tripDetails.getDisplayMessages().isEmpty()) {
            if (tripDetails.getDisplayMessages().size() > 1) {
                dataObjects.add(new TimelineDisplayMessageListItem(tripDetails.getDisplayMessages()));
            } else {
                TripDisplayMessage tripDisplayMessage = tripDetails.getDisplayMessages().get(0);
                dataObjects.add(new TimelineDisplayMessageItem(
                        tripDisplayMessage.getLocalizedHeaderText(),
                        tripDisplayMessage.getLocalizedText(),
                        tripDisplayMessage.getLocalizedLinkText(),
                        tripDisplayMessage.getLinkUrl()
                ));

            }
        }

        // Kept after the loop so note rows appended below share the last day's header; it stays
        // null when there are no days.
        StickyHeader currentHeader = null;
        for (int i = 0; i < days.size(); i++) {
            TripDay tripDay = days.get(i);

            String formattedTimelineDate;
            // A trip that starts and ends in the same year omits the year from day labels;
            // otherwise each label includes it.
            if (sameYear(tripDetails.getStartTimestamp(), tripDetails.getEndTimestamp())) {
                formattedTimelineDate = tripsWeekdayMonthDay(tripDay.getDateTimestamp());
            } else {
                formattedTimelineDate = monthDayYear(tripDay.getDateTimestamp());
            }

            boolean isToday = tripDay.isToday();
            // Recorded before the divider is added, so the index points at this day's divider row,
            // which comes after any display message rows.
            if (!tripDay.isPassed() && firstUpcomingEventPosition == -1) {
                firstUpcomingEventPosition = dataObjects.size();
            }

            TripTimelineDividerItem day = new TripTimelineDividerItem(true, isToday);
            currentHeader = new StickyHeader(i, formattedTimelineDate, isToday);
            day.setStickyHeader(currentHeader);
            dataObjects.add(day);

            // The last-day flag lets the day's final event skip its trailing divider.
            dataObjects.addAll(createDayEventItems(context, tripDetailsWrapper, tripDay, tripDetails.getEventDetails(), collapsedEventTimestamps,
                    i == days.size() - 1, i, formattedTimelineDate));
        }

        // Only owners and editors get the notes block: a title row, existing notes, then the
        // add-note row, all under the last day's header.
        if (tripDetails.isOwnerOrEditor()) {
            EmptyTimelineItem createNoteTitleItem = new EmptyTimelineItem();
            createNoteTitleItem.setStickyHeader(currentHeader);
            dataObjects.add(createNoteTitleItem);
            if (!CollectionUtils.isEmpty(tripDetails.getTripNotes())) {
                List<TripNote> tripNotes = new ArrayList<>(tripDetails.getTripNotes());
                // most recent notes first
                Collections.sort(tripNotes, (note, otherNote) -> Long.compare(
                        TripsNoteUtils.getMostRecentDateFromNote(otherNote),
                        TripsNoteUtils.getMostRecentDateFromNote(note)));
                for (TripNote tripNote : tripNotes) {
                    TripNoteDisplay noteItem = TripNoteDisplay.from(tripNote);
                    noteItem.setStickyHeader(currentHeader);
                    dataObjects.add(noteItem);
                }
            }
            TimelineNoteAddItem createNoteItem = new TimelineNoteAddItem(tripSharerName, tripSharerEmail, tripDetails.getEncodedTripId());
            createNoteItem.setStickyHeader(currentHeader);
            dataObjects.add(createNoteItem);
        }

        if (timelineHeaderItem != null && days.size() > 0) {
            // Without the notes block, a divider is added here so the header item is still
            // separated from the last day's events.
            if (!tripDetails.isOwnerOrEditor()) {
                dataObjects.add(new TripTimelineDividerItem(true, days.get(days.size() - 1).isToday()));
            }
            dataObjects.add(timelineHeaderItem.getAdapterItem());
        }

        if (!isInlineDetailsOpen) {
            // The name row goes in last at index 0, so a recorded upcoming position is shifted by
            // one to stay on the same row.
            dataObjects.add(0, new TripNameItem(tripDetails.getTripName()));
            if (firstUpcomingEventPosition != -1) {
                firstUpcomingEventPosition++;
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public void onBindHeaderViewHolder(TimelineDayHeaderViewHolder headerViewHolder, int position) {
        // Rows with no sticky header leave the header view as it was bound before.
        StickyHeader stickyHeader = dataObjects.get(position).getStickyHeader();
        if (stickyHeader != null) {
            headerViewHolder.showDate(stickyHeader.formattedDate, stickyHeader.isCurrentDay);
        }
    }

    @Override
    public TimelineDayHeaderViewHolder onCreateHeaderViewHolder(RecyclerView parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new TimelineDayHeaderViewHolder(inflater.inflate(R.layout.trip_details_sticky_header, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
        // center the item horizontally when a fixed content width is set
        if (contentWidth != -1) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewHolder.itemView.getLayoutParams();
            // Splits the leftover width evenly: a 1080-pixel parent with a 720-pixel content width
            // gives 180-pixel left and right margins.
            layoutParams.leftMargin = layoutParams.rightMargin = (parent.getMeasuredWidth() - contentWidth) / 2;
            viewHolder.itemView.setLayoutParams(layoutParams);
        }
        return viewHolder;
    }

    /**
     * Builds one day's event rows, each tagged with a header made from the day's index, date label
     * and today flag, so all rows of the same day pin the same date.
     */
    private List<TransitEventItem> createDayEventItems(Context context, TripDetailsWrapper tripDetailsWrapper, TripDay day,
                                                       List<EventDetails> eventDetails, Set<Long> collapsedEventTimestamps,
                                                       boolean lastDay, int dayPosition, String formattedTimelineDate) {
        List<TransitEventItem> eventItems = new ArrayList<>();
        boolean isToday = day.isToday();

        TripDetails tripDetails = tripDetailsWrapper.getTripDetails();
        for (int j = 0; j < day.getFragments().size(); j++) {
            EventFragment eventFragment = day.getFragments().get(j);
            // The last argument tells the factory whether this event may still show a countdown,
            // which holds only until one countdown event has been built.
            TransitEventItem eventItem = EventItemFactory.getEventItem(context, tripDetailsWrapper, tripDetails, eventFragment,
                    com.pelratra.android.trips.common.TripCommonUtils.getEventDetails(eventFragment.getTripEventId(), eventDetails),
                    priceUpdateResponses, priceUpdateStatus, day.getDateTimestamp(), !countdownIsShown);
            StickyHeader stickyHeader = new StickyHeader(dayPosition, formattedTimelineDate, isToday);

            // A fragment the factory returns null for adds no card, no divider and no countdown
            // check.
            if (eventItem != null) {
                eventItem.setStickyHeader(stickyHeader);
                eventItems.add(eventItem);

                // Diverted-flight warnings are checked only for today's flights and are placed
                // right after the flight card, behind a divider of their own.
                if (eventItem instanceof FlightEventCardModel && isToday) {
                    TransitEventItem infoItem = getWarningItemIfDivertedFlight(context, (FlightEventCardModel) eventItem);
                    if (infoItem != null) {
                        TripTimelineDividerItem dividerItem = new TripTimelineDividerItem(false, true);
                        dividerItem.setStickyHeader(stickyHeader);
                        eventItems.add(dividerItem);

                        infoItem.setStickyHeader(stickyHeader);
                        eventItems.add(infoItem);
                    }
                }

                if (eventItem instanceof SavedEventsItem) {
                    SavedEventsItem savedEventsItem = ((SavedEventsItem) eventItem);
                    savedEventsItem.setPriceUpdate(priceUpdateStatus, priceUpdateResponses);
                    // Matching dates are only ever collapsed here; other saved-event rows keep the
                    // expansion state the factory gave them.
                    if (collapsedEventTimestamps.contains(savedEventsItem.getDateTimestamp())) {
                        savedEventsItem.setExpanded(false);
                    }
                }

                // no divider after the very last event of the trip
                boolean isLastEventOfDay = (j == day.getFragments().size() - 1);
                if (!(lastDay && isLastEventOfDay)) {
                    TripTimelineDividerItem divider = new TripTimelineDividerItem(isLastEventOfDay, isToday);
                    divider.setStickyHeader(stickyHeader);
                    eventItems.add(divider);
                }

                // only the first event with a countdown shows it
                if (!countdownIsShown && eventHasCountdown(eventItem)) {
                    countdownIsShown = true;
                }
            }
        }

        return eventItems;
    }

    /**
     * Only flight cards can carry a countdown, and only when their timer type exists and reports
     * one.
     */
    private boolean eventHasCountdown(TransitEventItem eventItem) {
        if (eventItem instanceof FlightEventCardModel) {
            FlightEventCardModel flightModel = ((FlightEventCardModel) eventItem);
            return flightModel.getTimerType() != null && flightModel.getTimerType().isCountdown();
        } else {
            return false;
        }
    }

    /**
     * Returns a warning row only when the flight has a status, that status is diverted and the
     * airline is found through the hosting activity; otherwise null.
     */
    private AirlineInfoItem getWarningItemIfDivertedFlight(Context context, FlightEventCardModel flightModel) {
        if (flightModel.getFlightStatus() == null || !flightModel.getFlightStatus().isDiverted()) {
            return null;
        }

        String airlineCode = flightModel.getAirlineCode();
        DirectoryAirline airline = ((TripDetailsActivity) context).getAirline(airlineCode);
        if (airline != null) {
            String warning = context.getString(R.string.TRIP_TIMELINE_DIVERTED_FLIGHT_WARNING, airline.getLocalizedName());
            return new AirlineInfoItem(warning, airline);
        } else {
            return null;
        }
    }

    /**
     * Removes the row and notifies the RecyclerView so the rows after it animate up.
     */
    public void remove(int position) {
        dataObjects.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Inserts the item at the position and shifts the rows after it down, rather than replacing
     * the row already there.
     */
    public void setItemAtPosition(TransitEventItem item, int position) {
        dataObjects.add(position, item);
        notifyItemInserted(position);
    }

    private void updatePriceStatus(PriceUpdateStatus status) {
        updatePriceStatus(status, null);
    }

    /**
     * A response whose results are null is ignored entirely, leaving status and map unchanged; a
     * plain status change with no response always goes through.
     */
    private void updatePriceStatus(PriceUpdateStatus status, PriceUpdateResponse wrapper) {
        if (wrapper == null || wrapper.getResults() != null) {
            priceUpdateStatus = status;

            switch (status) {
                case STARTED:
                    priceUpdateResponses.clear();
                    break;
                case NEXT:
                    // A NEXT response with an empty result list still sets the status, but adds
                    // nothing to the map.
                    if (wrapper != null && !CollectionUtils.isEmpty(wrapper.getResults())) {
                        for (StreamingPollResponse response : wrapper.getResults()) {
                            int id = response.getTripEventId();
                            priceUpdateResponses.put(id, response);
                        }
                    }
                    break;
            }

            // Every saved-event row is given the new status and the shared map and redrawn, even
            // if none of its events received a result.
            for (int i = 0; i < dataObjects.size(); i++) {
                TransitEventItem transitEventItem = dataObjects.get(i);
                if (transitEventItem instanceof SavedEventsItem) {
                    SavedEventsItem savedEventsItem = (SavedEventsItem) transitEventItem;
                    savedEventsItem.setPriceUpdate(status, priceUpdateResponses);
                    notifyItemChanged(i);
                }
            }
        }
    }
}
