/*
 * Binds one trip timeline event into a reusable RecyclerView row: title, time, confirmation number
 * and processing state first, then a branch on whether the item is a TransitDetails2 or any other
 * event. Transit items get arrival details, a live countdown while a non-flight trip is underway,
 * and one bottom area chosen among check-in, boarding passes or quick actions. Other events hide
 * the transit views and go straight to quick actions. The only state kept across binds is the
 * countdown timer, which bindTo cancels first because the same holder is rebound to different
 * items. Button taps log to the trackers and then open activities, the dialer, a bottom sheet or
 * the check-in host found by casting the context.
 */
package com.pelratra.android.trips.details.viewholders

import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.FlavorChecker
import com.pelratra.android.adapter.Bindable
import com.pelratra.android.common.device.DialerUtils
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.functions.PendingAction
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.uicomponents.FitTextView
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.kayakhotels.chat.KayakHotelsChatActivity
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.boardingpass.BoardingPassActivity
import com.pelratra.android.trips.checkin.CheckInTracking
import com.pelratra.android.trips.checkin.CheckInView
import com.pelratra.android.trips.common.RedEyeLabelHelper
import com.pelratra.android.trips.util.TripDateUtils
import com.pelratra.android.trips.details.TripTaxiAndLocationBottomSheetFragment
import com.pelratra.android.trips.details.timeline.AgencyNameItem
import com.pelratra.android.trips.details.timeline.DefaultTimelineItem
import com.pelratra.android.trips.details.timeline.FlightEventCardModel
import com.pelratra.android.trips.details.timeline.TransitDetails2
import com.pelratra.android.trips.details.timeline.TripEventItem
import com.pelratra.android.trips.model.ProcessingStateUi
import com.pelratra.android.trips.models.details.events.ProcessingState
import com.pelratra.android.trips.tracking.TripsTracker
import com.pelratra.android.trips.util.DurationFormatter
import com.squareup.picasso.Picasso
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Row holder for one timeline event; it pulls its dependencies from Koin, and every view lookup
 * goes through itemView, so each bind must reset every view it may have changed earlier.
 */
class TripEventViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView), Bindable<TripEventItem>, KoinComponent {

    /**
     * The isMomondo flag decides whether boarding passes, the check-in icon and the flight bar are
     * shown.
     */
    private val buildConfigHelper: FlavorChecker by inject()
    private val applicationSettings: ApplicationSettings by inject()
    /**
     * Holds the running arrival countdown so that a rebind or a new countdown can cancel it; it is
     * null when no countdown is active.
     */
    private var countDownTimer: CountDownTimer? = null

    private val context: Context
        get() = itemView.context

    /**
     * The phone icon needs both a non-empty number and an event fragment, because its click
     * handler reads eventFragment.type.
     */
    private fun isContactNumberViewVisible(item: TripEventItem): Boolean {
        return !item.eventPlacePhoneNumber.isNullOrEmpty() && item.eventFragment != null
    }

    private fun isLocationDividerVisible(item: TripEventItem): Boolean {
        // This reads eventLocation's current visibility, so it gives the right answer only after
        // that visibility has been set for this item in setupQuickActionsButtons.
        return !item.eventBookingReceipt.isNullOrEmpty() && itemView.findViewById<FrameLayout>(R.id.eventLocation).visibility != View.GONE
    }

    /**
     * True only when there is an event fragment and the place has either both coordinates or a
     * non-empty raw address; for example, a latitude with a null longitude and a blank address
     * gives false.
     */
    private fun isLocationViewVisible(item: TripEventItem): Boolean {
        item.eventPlace?.let {
            if (item.eventFragment != null) {
                return (it.latitude != null && it.longitude != null) || it.rawAddress.isNullOrEmpty().not()
            }
        }
        return false
    }

    /**
     * Flight cards hide the status text, show the airport codes when present, and load the airline
     * logo from a URL that application settings resolve against the server.
     */
    private fun setFlightDetails(eventItem: FlightEventCardModel) {
        itemView.findViewById<FitTextView>(R.id.eventStatus).visibility = View.GONE
        ViewUtils.setTextOrMakeGone(itemView.findViewById(R.id.departureAirportCode), eventItem.departureAirportCode)
        ViewUtils.setTextOrMakeGone(itemView.findViewById(R.id.arrivalAirportCode), eventItem.arrivalAirportCode)
        Picasso.get().load(applicationSettings.getServerImageUrl(eventItem.airlineLogoUrl)).into(itemView.findViewById<ImageView>(R.id.airlineLogo))
        itemView.findViewById<ImageView>(R.id.airlineLogo).visibility = View.VISIBLE
    }

    /**
     * Fills the arrival time, the static duration label and the red-eye state, then sets the
     * airport and logo views depending on whether the transit is a flight.
     */
    private fun setTransitDetails(eventItem: TransitDetails2) {
        // time
        val arrivalTime = itemView.findViewById<TextView>(R.id.arrivalTime)
        arrivalTime.text = eventItem.arrivalFormattedTime

        // duration
        ViewUtils.setTextOrMakeGone(itemView.findViewById(R.id.travelDuration),
                DurationFormatter.durationWithLabel(eventItem.transitDuration))

        // red eye labels
        val arrivalLabelView = itemView.findViewById<FitTextView>(R.id.arrivalLabel)
        val redEyeView = itemView.findViewById<ImageView>(R.id.redEyeIcon)
        // The helper decides both the arrival label text and whether the red-eye icon shows for
        // this transit.
        RedEyeLabelHelper.updateRedEyeLabelAndViewStatus(context, arrivalLabelView, redEyeView, eventItem)

        // airports
        if (eventItem is FlightEventCardModel) {
            setFlightDetails(eventItem)
        } else {
            // non-flight transit
            itemView.findViewById<TextView>(R.id.departureAirportCode).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.arrivalAirportCode).visibility = View.GONE

            // airline logo
            itemView.findViewById<ImageView>(R.id.airlineLogo).visibility = View.GONE
        }
    }

    /**
     * Swaps the quick-action bar for the boarding-pass button; on tap, only the flight segment and
     * the pass ids are given to BoardingPassActivity, with the other arguments null.
     */
    private fun setupBoardingPassButton(item: TransitDetails2) {
        val boardingPassesIds = item.boardingPassesId
        // hide bottom action buttons
        itemView.findViewById<LinearLayout>(R.id.bottomActionButtonsLayout).visibility = View.GONE
        itemView.findViewById<FrameLayout>(R.id.boardingPassesLayout).visibility = View.VISIBLE
        itemView.findViewById<FrameLayout>(R.id.boardingPassesLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val flightSegment = item.getFlightSegment()
                TripsTracker.trackTimelineTapped()
                BoardingPassActivity.startBoardingPassActivity(context, null, null, null, null, flightSegment, boardingPassesIds)
            }
        })
        itemView.findViewById<FrameLayout>(R.id.boardingPassesLayout).visibility = View.VISIBLE
    }

    /**
     * Picks one bottom layout. Inside the check-in window it shows check-in, plus boarding passes
     * if there are any. Otherwise, boarding passes that exist before arrival show alone. In every
     * other case it shows quick actions. Example: not check-in time, passes present, arrival
     * tomorrow gives the boarding-pass button with check-in hidden.
     */
    private fun setupBottomFlightViewButtons(item: TransitDetails2) {
        val arrivalTime = TripDateUtils.parseLocalDateTime(item.arrivalTime)
        // Now is read as wall-clock time in the arrival zone so it can be compared with the
        // zone-less arrival LocalDateTime.
        val now = LocalDateTime.now(ZoneId.of(item.arrivalTimezoneId))
        if (item.isCheckInTime) {
            //set up check in button
            setupCheckInButton(item)
            //if boarding passes are available add boarding passes
            if (item.containsBoardingPasses() && !buildConfigHelper.isMomondo) {
                setupBoardingPassButton(item)
            }
        } else if (item.containsBoardingPasses() && now.isBefore(arrivalTime) && !buildConfigHelper.isMomondo) {
            // setupBoardingPassButton never touches the check-in layout, so it is hidden here in
            // case a recycled row still shows it.
            itemView.findViewById<FrameLayout>(R.id.checkInLayout).visibility = View.GONE
            setupBoardingPassButton(item)
        } else {
            //set up quick action buttons
            setupQuickActionsButtons(item)
        }
    }

    /**
     * The label switches to the modify wording once boarding passes exist, and the text is always
     * drawn in the brand color.
     */
    private fun setupCheckInButton(item: TransitDetails2) {
        //hide bottom action buttons
        itemView.findViewById<LinearLayout>(R.id.bottomActionButtonsLayout).visibility = View.GONE
        itemView.findViewById<View>(R.id.bottomDivider).visibility = View.VISIBLE
        itemView.findViewById<FrameLayout>(R.id.checkInLayout).visibility = View.VISIBLE
        itemView.findViewById<FrameLayout>(R.id.checkInLayout).isEnabled = true
        itemView.findViewById<TextView>(R.id.checkInButtonText).setText(
                if (item.containsBoardingPasses())
                    R.string.TRIP_DETAILS_TIMELINE_MODIFY_CHECK_IN
                else
                    R.string.TRIP_DETAILS_TIMELINE_CHECK_IN)

        if (!buildConfigHelper.isMomondo) {
            itemView.findViewById<ImageView>(R.id.checkInButtonImage).setImageDrawable(AppCompatResources.getDrawable(context,
                    R.drawable.ic_check_in))
        }

        itemView.findViewById<TextView>(R.id.checkInButtonText).setTextColor(ContextCompat.getColor(context, R.color.text_brand))
        // The context must resolve to a CheckInView; the !! throws at bind time if it does not.
        val checkInView = ContextUtils.castContextTo(context, CheckInView::class.java)!!
        // Templates are requested at bind time, keyed by trip, event and leg number, so the host
        // has them before the button is pressed.
        checkInView.fetchCheckInTemplates(item.tripId, item.tripEventId, item.eventFragment.legnum)
        itemView.findViewById<FrameLayout>(R.id.checkInLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                CheckInTracking.onCheckInButtonPressed()
                checkInView.onCheckInButtonPressed(item, item.eventFragment.legnum, item.eventFragment.segnum)
            }
        })
    }

    /**
     * Events that are not transit hide every transit-only view left over from an earlier bind,
     * then fall through to the quick-action bar.
     */
    private fun setupOtherEventItem(item: TripEventItem) {
        itemView.findViewById<TextView>(R.id.travelDuration).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.arrivalEventContainer).visibility = View.GONE
        itemView.findViewById<TextView>(R.id.departureAirportCode).visibility = View.GONE
        itemView.findViewById<ImageView>(R.id.airlineLogo).visibility = View.GONE
        itemView.findViewById<ImageView>(R.id.redEyeIcon).visibility = View.GONE
        itemView.findViewById<View>(R.id.flightBar).visibility = View.GONE
        itemView.findViewById<TextView>(R.id.arrivalAirportCode).visibility = View.GONE
        itemView.findViewById<TextView>(R.id.arrivalCity).visibility = View.GONE
        setupQuickActionsButtons(item)
    }

    /**
     * Hides the check-in and boarding-pass areas, shows the action bar, and toggles each icon
     * together with its divider based on the item's data.
     */
    private fun setupQuickActionsButtons(item: TripEventItem) {
        val eventPlace = item.eventPlace
        // The boarding-pass layout is looked up defensively, so a row layout without it is
        // tolerated.
        if (itemView.findViewById<FrameLayout>(R.id.boardingPassesLayout) != null) {
            itemView.findViewById<FrameLayout>(R.id.boardingPassesLayout)!!.visibility = View.GONE
        }
        itemView.findViewById<FrameLayout>(R.id.checkInLayout).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.bottomActionButtonsLayout).visibility = View.VISIBLE
        itemView.findViewById<View>(R.id.bottomDivider).visibility = View.VISIBLE
        itemView.findViewById<ImageView>(R.id.eventContactNumber).visibility = if (isContactNumberViewVisible(item)) View.VISIBLE else View.GONE
        itemView.findViewById<ImageView>(R.id.eventReceipt).visibility = if (!item.eventBookingReceipt.isNullOrEmpty()) View.VISIBLE else View.GONE
        itemView.findViewById<FrameLayout>(R.id.eventLocation).visibility = if (isLocationViewVisible(item)) View.VISIBLE else View.GONE
        // The phone divider copies whatever visibility the contact icon was just given.
        itemView.findViewById<View>(R.id.phoneDivider).visibility = itemView.findViewById<ImageView>(R.id.eventContactNumber).visibility
        // This must come after the eventLocation visibility above, because
        // isLocationDividerVisible reads it.
        itemView.findViewById<View>(R.id.locationDivider).visibility = if (isLocationDividerVisible(item)) View.VISIBLE else View.GONE
        // Chat and its divider appear only for DefaultTimelineItem instances.
        itemView.findViewById<View>(R.id.chatDivider).visibility = if (item is DefaultTimelineItem) View.VISIBLE else View.GONE
        itemView.findViewById<ImageView>(R.id.chatItem).visibility = if (item is DefaultTimelineItem) View.VISIBLE else View.GONE

        itemView.findViewById<ImageView>(R.id.eventContactNumber).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val eventFragment = item.eventFragment
                TripsTracker.onContactNumberEvent("timeline", eventFragment.type)
                DialerUtils.startDialer(context, item.eventPlacePhoneNumber)
            }
        })
        itemView.findViewById<ImageView>(R.id.eventReceipt).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                TripsTracker.onViewBookingReceiptEmailEvent("timeline")
                item.bookingReceiptButtonClickListener.onClick(view)
            }
        })
        itemView.findViewById<FrameLayout>(R.id.eventLocation).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // If the context yields no activity, the tap does nothing.
                val activity = ContextUtils.castContextTo(context, FragmentActivity::class.java) as NavigationDrawerActivity?
                if (activity != null) {
                    // The bottom sheet is shown from a PendingAction handed to the activity, not
                    // directly from the click.
                    activity.addPendingAction(object : PendingAction {
                        override fun call() {
                            val supportFragmentManager = activity.supportFragmentManager
                            val eventFragment = item.eventFragment
                            val type = eventFragment.type
                            val place = eventPlace!!
                            // The agency name is empty for items that are not AgencyNameItem, and
                            // also when their name is null.
                            val agencyName = if (item is AgencyNameItem) (item as AgencyNameItem).agencyName.orEmpty() else ""
                            TripTaxiAndLocationBottomSheetFragment.Companion.show(supportFragmentManager, type, place, agencyName)
                        }
                    })
                }
            }
        })

        itemView.findViewById<ImageView>(R.id.chatItem).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The chat screen is opened for this event, keyed by tripEventId as a string.
                view.context.startActivity(KayakHotelsChatActivity.Companion.createIntent(
                        view.context, item.tripEventId.toString()))
            }
        })
    }

    /**
     * Transit rows always show the arrival container; the flight bar is made visible only for the
     * Momondo flavor.
     */
    private fun setupTimelineTransitEventItem(item: TransitDetails2) {
        itemView.findViewById<LinearLayout>(R.id.arrivalEventContainer).visibility = View.VISIBLE
        if (buildConfigHelper.isMomondo) {
            itemView.findViewById<View>(R.id.flightBar).visibility = View.VISIBLE
        }

        // arrival city
        ViewUtils.setTextOrMakeGone(itemView.findViewById(R.id.arrivalCity), item.arrivalCity)

        // Without an arrival time, the arrival label is hidden and both the transit details and
        // the countdown are skipped; the bottom buttons are still set up.
        if (item.hasArrivalTime()) {
            itemView.findViewById<FitTextView>(R.id.arrivalLabel).visibility = View.VISIBLE
            setTransitDetails(item)
            startCountdownIfAppropriate(item)
        } else {
            itemView.findViewById<FitTextView>(R.id.arrivalLabel).visibility = View.GONE
        }

        setupBottomFlightViewButtons(item)
    }

    /**
     * Maps the domain state to its UI twin by enum name, so valueOf throws if a ProcessingState
     * has no matching ProcessingStateUi constant. It then shows a colored title line and a second
     * line formatted with the provider name.
     */
    private fun showEventProcessingState(processingState: ProcessingState) {
        val processingStateUi = ProcessingStateUi.valueOf(processingState.name)
        itemView.findViewById<TextView>(R.id.eventProcessingStateTitle).setTextColor(ContextCompat.getColor(context, processingStateUi.colorResId))
        itemView.findViewById<TextView>(R.id.eventProcessingStateTitle).setText(processingStateUi.subtitleResId)
        itemView.findViewById<TextView>(R.id.eventProcessingStateTitle).visibility = View.VISIBLE

        itemView.findViewById<TextView>(R.id.eventProcessingStateSubtitle).text = itemView.getResources().getString(processingStateUi.titleResId, processingState.providerName)
        itemView.findViewById<TextView>(R.id.eventProcessingStateSubtitle).visibility = View.VISIBLE
    }

    /**
     * Counts down only for non-flight transit already underway: departure is before now in the
     * departure zone and arrival is after now in the arrival zone. Example: departure 10:00,
     * arrival 12:30, now 11:00 gives a 5,400,000 ms timer.
     */
    private fun startCountdownIfAppropriate(eventItem: TransitDetails2) {
        val travelStartedMoment = TripDateUtils.parseLocalDateTime(eventItem.departureTime)
        val travelCompletedMoment = TripDateUtils.parseLocalDateTime(eventItem.arrivalTime)
        val currentMoment = LocalDateTime.now(ZoneId.of(eventItem.arrivalTimezoneId))
        if (travelStartedMoment.isBefore(LocalDateTime.now(ZoneId.of(eventItem.departureTimezoneId)))
                && travelCompletedMoment.isAfter(currentMoment) && eventItem !is FlightEventCardModel) {
            val timeToTravelComplete = ChronoUnit.MILLIS.between(currentMoment, travelCompletedMoment)
            // Any earlier timer is stopped so that two timers never write to the same duration
            // view.
            countDownTimer?.cancel()
            countDownTimer = ArrivalCountdownTimer(timeToTravelComplete, eventItem.transitDuration).start()
            itemView.findViewById<TextView>(R.id.travelDuration).visibility = View.VISIBLE
        }
    }

    /**
     * Resets the countdown, fills the fields shared by all events, then hands off to the transit
     * or non-transit path.
     */
    override fun bindTo(item: TripEventItem) {
        // The holder is reused, so a timer left from the previous item would keep overwriting this
        // item's duration text.
        countDownTimer?.cancel()
        countDownTimer = null
        // Event title
        ViewUtils.setTextOrMakeGone(itemView.findViewById(R.id.eventTitle), item.eventTitle)

        // Subtitle
        ViewUtils.setTextOrMakeGone(itemView.findViewById(R.id.eventSubTitle), item.eventSubTitle)

        // Event action
        ViewUtils.setTextOrMakeGone(itemView.findViewById(R.id.eventAction), item.eventAction)

        // Event status
        ViewUtils.setTextOrMakeGone(itemView.findViewById(R.id.eventStatus), item.eventStatus)

        // time
        itemView.findViewById<TextView>(R.id.eventTime).text = item.eventFormattedTime

        itemView.setOnClickListener(item.clickListener)

        val confirmationNumber = item.confirmationNumber

        // The confirmation number is hidden for view-only items and for null or empty numbers.
        if (item.isViewOnly || (confirmationNumber.isNullOrEmpty())) {
            itemView.findViewById<TextView>(R.id.confirmationNumber).visibility = View.GONE
        } else {
            val fmtString = context.getString(R.string.TRIPS_DETAILS_CONFIRMATION_NUMBER_LABEL_SHORT, item.confirmationNumber)
            itemView.findViewById<TextView>(R.id.confirmationNumber).text = fmtString
            itemView.findViewById<TextView>(R.id.confirmationNumber).visibility = View.VISIBLE
        }

        // With no processing state, both processing lines are hidden so a recycled row does not
        // show stale text.
        item.processingState?.let { showEventProcessingState(it) } ?: run {
            itemView.findViewById<TextView>(R.id.eventProcessingStateTitle).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.eventProcessingStateSubtitle).visibility = View.GONE
        }

        // Only TransitDetails2 items, which include flight cards, take the transit path.
        when (item) {
            is TransitDetails2 -> {
                setupTimelineTransitEventItem(item)
            }
            else -> {
                setupOtherEventItem(item)
            }
        }
    }

    /**
     * Ticks once a second for the given milliseconds; durationMinutes is the total transit
     * duration, shown again when the countdown ends.
     */
    private inner class ArrivalCountdownTimer(duration: Long, private val durationMinutes: Int) :
        CountDownTimer(duration, TimeUnit.SECONDS.toMillis(1)) {

        /**
         * Each tick formats the remaining milliseconds into the "arrives in" string.
         */
        override fun onTick(millisUntilFinished: Long) {
            val formattedDuration = DurationFormatter.tripsDurationRemaining(millisUntilFinished)
            itemView.findViewById<TextView>(R.id.travelDuration).text =
                String.format(context.getString(R.string.TRIPS_STATUS_ARRIVES_IN), formattedDuration)
        }

        override fun onFinish() {
            // At the end, the text goes back to the static duration label that setTransitDetails
            // writes.
            itemView.findViewById<TextView>(R.id.travelDuration).text = DurationFormatter.durationWithLabel(durationMinutes)
        }
    }
}
