/*
 * Shows the details of one train segment of a trip: the booking receipt, a train status card,
 * arrival and departure station rows and optional notes. setTripEventDetails stores the event
 * details and fills the receipt view. setEventDetails then builds view models for the status card
 * and both station views. Both builders read the segment picked out of the stored details by its
 * leg and segment numbers, so setTripEventDetails has to be called first.
 */
package com.pelratra.android.trips.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.pelratra.android.R
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.core.util.LocalizedStrings
import com.pelratra.android.trips.common.OnManageBookingButtonListener
import com.pelratra.android.trips.common.TripCommonUtils
import com.pelratra.android.trips.events.BaseEventDetailsView
import com.pelratra.android.trips.models.details.events.TransitDetails
import com.pelratra.android.trips.models.details.events.TransitTravelSegment
import com.pelratra.android.trips.models.details.events.TripEventDetails
import com.pelratra.android.trips.models.details.events.TransitMode
import com.pelratra.android.trips.util.DurationFormatter
import com.pelratra.android.trips.viewmodel.ManageBookingViewModel
import com.pelratra.android.trips.viewmodel.TripTrainStationViewModel
import com.pelratra.android.trips.viewmodel.TripTrainStatusViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.java.KoinJavaComponent

/**
 * Inflates its own content layout in init and looks up each child view once. Dependencies are
 * resolved through Koin.
 */
class TripsTrainDetailsLayout(context: Context, attrs: AttributeSet) :
    BaseEventDetailsView<TransitTravelSegment>(context, attrs), KoinComponent {

    /**
     * Stays null until setTripEventDetails runs; transitTravelSegment and the booking fields are
     * read from it.
     */
    private var tripEventDetails: TripEventDetails? = null
    private val bookingProcessingLayout: TripsBookingReceiptView
    /**
     * Nullable, and the station views below are too, so setting their view models uses safe calls
     * and is skipped when the layout lacks that id.
     */
    private var trainStatusCard: TripTrainStatusCardView?
    private var segment: TransitTravelSegment? = null
    private var trainArrivalStationView: TripTrainStationView?
    private var trainDepartureStationView: TripTrainStationView?

    init {
        // Must run before the findViewById calls below, because the children only exist once the
        // content layout is attached to this view.
        inflate(context, R.layout.trips_train_event_detail_layout_content, this)
        bookingProcessingLayout = findViewById(R.id.bookingProcessingLayout)
        trainStatusCard = findViewById(R.id.trainStatusCard)
        trainArrivalStationView = findViewById(R.id.trainArrivalStation)
        trainDepartureStationView = findViewById(R.id.trainDepartureStation)
    }

    /**
     * The cast throws if this view is inflated with a context that is not a BaseActivity.
     */
    val activity: BaseActivity
        get() = context as BaseActivity

    override fun setNotes(notes: String?) {
        val notesContainer: View = findViewById(R.id.trips_tranport_notes_container)
        // Null and empty notes both hide the whole container, so no empty notes row is ever shown.
        if (notes.isNullOrEmpty()) {
            notesContainer.setVisibility(GONE)
        } else {
            val notesRow: TripCopyableRow = findViewById(R.id.trips_transport_notes)
            notesRow.initRow(R.string.TRIPS_NOTES_LABEL, notes)
            notesRow.hideDivider()
            notesContainer.setVisibility(VISIBLE)
        }
    }

    override fun setTripEventDetails(
        tripEventDetails: TripEventDetails,
        onBookingReceiptViewClickListener: OnClickListener
    ) {
        // Kept so the later setEventDetails call can find the segment through this object's leg
        // and segment numbers.
        this.tripEventDetails = tripEventDetails
        bookingProcessingLayout.setEventDetails(
            tripEventDetails.eventDetails,
            true,
            onBookingReceiptViewClickListener
        )
    }

    private fun getCityName(city: String?, rawAddress: String): CharSequence {
        // Falls back to the raw address only when city is null; an empty city string is still
        // returned as is.
        return city ?: TripCommonUtils.getFlightCityName(rawAddress)
    }

    // Picks the segment addressed by the leg and segment numbers of the current event details.
    private val transitTravelSegment: TransitTravelSegment
        get() {
            // Throws when tripEventDetails is still null or its eventDetails is not
            // TransitDetails.
            val transitDetails = tripEventDetails?.eventDetails as TransitDetails
            // getOrNull turns an out-of-range index into null, and the cast on the return line
            // then fails. For example, legNumber 1 with two legs picks the second leg.
            val leg = tripEventDetails?.let { transitDetails.legs.getOrNull(it.legNumber) }
            val segment = tripEventDetails?.let {
                leg?.segments?.getOrNull(it.segmentNumber)
            }
            return segment as TransitTravelSegment
        }

    private fun initSegmentView() {
        val transitSegment = transitTravelSegment
        val rawDeparture: CharSequence = getCityName(
            transitSegment.departurePlace.city,
            transitSegment.departurePlace.rawAddress
        )
        val departureStationName: String? = transitSegment.departurePlace.name
        val rawArrival: CharSequence = getCityName(
            transitSegment.arrivalPlace.city,
            transitSegment.arrivalPlace.rawAddress
        )
        val arrivalStationName: String? = transitSegment.arrivalPlace.name
        val bookingUrl: String? = tripEventDetails?.eventDetails?.bookingUrl
        // The title is built from the marketing carrier name and number; a missing number is
        // passed as an empty string.
        val trainTitle = KoinJavaComponent.get<LocalizedStrings>(
            LocalizedStrings::class.java
        ).getString(
            R.string.TRIPS_FLIGHT_EVENT_NAME_NUMBER_TITLE,
            transitSegment.marketingCarrierName,
            transitSegment.marketingCarrierNumber ?: ""
        )
        val name: String? = tripEventDetails?.eventDetails?.suggestedTripName
        // Set only when the operating carrier differs from the marketing one. For example, an
        // operating name equal to the marketing name gives null, so no separate carrier is passed.
        val carrier: String? = transitSegment.operatingCarrierName?.takeIf { carrier ->
            carrier != transitSegment.marketingCarrierName
        }
        val formattedArrivalTime: CharSequence =
            TripCommonUtils.getFormattedEventTime(transitSegment.arrivalTimestamp, context)
        val formattedDepartureTime: CharSequence =
            TripCommonUtils.getFormattedEventTime(transitSegment.departureTimestamp, context)
        val seatNumbers: List<String>? = TripCommonUtils.getSeatNumbers(transitSegment)
        // A null formatted duration becomes an empty string, because the status view model takes a
        // non-null value.
        val formattedDuration: String =
            DurationFormatter.duration(transitSegment.durationMinutes).orEmpty()
        // Forwards the booking URL and provider code only when the hosting activity implements
        // OnManageBookingButtonListener; otherwise the press does nothing.
        val bookingCallback = { url: String, providerCode: String? ->
            val activity = activity
            if (activity is OnManageBookingButtonListener) {
                activity.onManageBookingButtonPressed(url, providerCode)
            }
            Unit
        }
        // Gets the city strings from getCityName, not the station names, along with the stored
        // booking URL and suggested trip name.
        val bookingViewModel =
            ManageBookingViewModel(
                bookingUrl,
                name,
                rawArrival.toString(),
                rawDeparture.toString(),
                TransitMode.TRAIN,
                bookingCallback
            )
        // Only the first seat number reaches the card; an empty list gives null.
        val tripTrainStatusViewModel =
            TripTrainStatusViewModel(
                context,
                trainTitle,
                rawDeparture,
                departureStationName,
                seatNumbers!!.firstOrNull(),
                rawArrival,
                arrivalStationName,
                transitSegment.departureTimestamp,
                transitSegment.arrivalTimestamp,
                formattedArrivalTime,
                formattedDepartureTime,
                tripEventDetails?.eventDetails?.confirmationNumber,
                carrier,
                formattedDuration,
                bookingUrl,
                name,
                bookingViewModel
            )
        trainStatusCard?.setViewModel(tripTrainStatusViewModel, activity)
    }

    /**
     * Each station row gets a localized title holding its city and its formatted event time.
     */
    private fun initStationsView() {
        // Resolves the segment again from the stored details rather than reusing the one computed
        // in initSegmentView.
        val segmenet =  transitTravelSegment
        val arrivalStationInfo: String
        context.getString(
            R.string.TRIPS_TRAIN_ARRIVAL_STATION_TITLE,
            getCityName(
                segmenet.arrivalPlace.city,
                segmenet.arrivalPlace.rawAddress
            )
        ).also { arrivalStationInfo = it }
        val departureStationInfo: String = context.getString(
            R.string.TRIPS_TRAIN_DEPARTURE_STATION_TITLE,
            getCityName(
                segmenet.departurePlace.city,
                segmenet.departurePlace.rawAddress
            )
        )
        val arrivalTime = TripCommonUtils.getFormattedEventTime(segmenet.arrivalTimestamp, context)
        val departureTime = TripCommonUtils.getFormattedEventTime(segmenet.departureTimestamp, context)
        val arrivalStationViewModel =
            TripTrainStationViewModel(arrivalStationInfo, arrivalTime)
        val departureStationViewModel =
            TripTrainStationViewModel(departureStationInfo, departureTime)
        trainArrivalStationView?.setViewModel(
            arrivalStationViewModel,
            activity
        )
        trainDepartureStationView?.setViewModel(
            departureStationViewModel,
            activity
        )
    }

    /**
     * The argument is only stored; both init methods fill the views from the segment found through
     * tripEventDetails.
     */
    override fun setEventDetails(eventDetails: TransitTravelSegment) {
        segment = eventDetails
        initSegmentView()
        initStationsView()
    }
}
