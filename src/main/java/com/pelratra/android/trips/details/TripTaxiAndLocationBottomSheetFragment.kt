/*
 * Shows a bottom sheet for one timeline place that offers to open the place in a map application
 * or in TaxiViewActivity. show() packs the event type, place and agency name into the fragment
 * arguments, onCreate reads them back into the lateinit fields, and setupDialog inflates the
 * layout, sets the peek height and wires both buttons, so those fields must be filled before
 * setupDialog runs. Each button logs a tracking event with the source "timeline", launches its
 * target and then dismisses the sheet.
 */
package com.pelratra.android.trips.details

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelratra.android.appbase.MapLauncher
import com.pelratra.android.core.map.LatLng
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.TaxiViewActivity
import com.pelratra.android.trips.models.details.events.EventType
import com.pelratra.android.trips.models.details.events.Place
import com.pelratra.android.trips.tracking.TripsTracker
import com.pelratra.android.trips.util.PlaceMapUtils
import com.pelratra.android.trips.util.TripsPlaceAddress

class TripTaxiAndLocationBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * These three fields are filled only in onCreate from the arguments, and reading one earlier
     * throws.
     */
    private lateinit var eventType: EventType
    private lateinit var place: Place
    private lateinit var agencyName: String

    private fun setupOpenMapButton(rootView: View) {
        val openMapButton = rootView.findViewById<TextView>(R.id.openMapButton)
        // The button is GONE unless hasLatLng reports coordinates, and the click handler below
        // relies on this when it unwraps latitude and longitude with !!.
        openMapButton.setVisibility(if (PlaceMapUtils.hasLatLng(place)) View.VISIBLE else View.GONE)
        // context!! throws if the fragment is detached; a null drawable leaves the button without
        // an icon instead of failing.
        var mapDrawable = AppCompatResources.getDrawable(context!!, R.drawable.ic_map_blue)
        if (mapDrawable != null) {
            mapDrawable = DrawableCompat.wrap(mapDrawable)
            openMapButton.setCompoundDrawablesWithIntrinsicBounds(mapDrawable, null, null, null)
        }

        openMapButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                TripsTracker.onMapOpenedEvent("timeline", eventType)
                MapLauncher.launchMapApplication(
                    context, LatLng(
                        place.latitude!!,
                        place.longitude!!
                    ), place.rawAddress
                )
                // Closes the sheet once the map application has been requested.
                dismiss()
            }
        })
    }

    private fun setupOpenTaxiButton(rootView: View) {
        val openTaxiButton = rootView.findViewById<TextView>(R.id.openTaxiViewButton)
        // TextUtils.isEmpty treats both null and "" as empty, so the button shows only for a
        // non-empty raw address.
        openTaxiButton.setVisibility(
            if (!TextUtils.isEmpty(place.rawAddress)) View.VISIBLE else View.GONE
        )
        var taxiDrawable = AppCompatResources.getDrawable(context!!, R.drawable.ic_open_taxi_blue)
        if (taxiDrawable != null) {
            taxiDrawable = DrawableCompat.wrap(taxiDrawable)
            openTaxiButton.setCompoundDrawablesWithIntrinsicBounds(taxiDrawable, null, null, null)
        }

        openTaxiButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                TripsTracker.onTaxiOpenedEvent("timeline", eventType)
                startActivity(
                    TaxiViewActivity.newIntent(
                        context,
                        TripsPlaceAddress(place, agencyName)
                    )
                )
                // Closes the sheet after starting TaxiViewActivity.
                dismiss()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments!! throws if the fragment was created without show(), and a missing key makes
        // the cast or the !! below throw.
        eventType =
            arguments!!.getSerializable(KEY_EVENT_TYPE) as EventType
        place = arguments!!.getParcelable<Place>(KEY_EVENT_PLACE)!!
        agencyName = arguments!!.getString(KEY_AGENCY_NAME)!!
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val contentView = View.inflate(context, R.layout.trip_taxi_and_location_bottom_sheet, null)
        dialog.setContentView(contentView)

        // getParent() is null until setContentView has attached the view, so this lookup must come
        // after it.
        val behavior = BottomSheetBehavior.from(contentView.getParent() as View)
        behavior.peekHeight =
            getResources().getDimensionPixelSize(R.dimen.taxiAndLocationBottomSheetPeekHeight)

        setupOpenMapButton(contentView)
        setupOpenTaxiButton(contentView)
    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * TAG names the fragment in the FragmentManager, and the KEY constants are the bundle keys
         * shared by show() and onCreate.
         */
        private const val TAG = "TripTaxiAndLocationBottomSheetFragment.TAG"
        private const val KEY_EVENT_PLACE = "TripTaxiAndLocationBottomSheetFragment.KEY_EVENT_PLACE"
        private const val KEY_EVENT_TYPE = "TripTaxiAndLocationBottomSheetFragment.KEY_EVENT_TYPE"
        private const val KEY_AGENCY_NAME = "TripTaxiAndLocationBottomSheetFragment.KEY_AGENCY_NAME"

        /**
         * Arguments set here are kept by the framework when it recreates the fragment, so onCreate
         * can read them again after a restore.
         */
        fun show(
            fragmentManager: FragmentManager,
            eventType: EventType, place: Place,
            agencyName: String
        ) {
            val args = Bundle()
            args.putParcelable(KEY_EVENT_PLACE, place)
            args.putSerializable(KEY_EVENT_TYPE, eventType)
            args.putString(KEY_AGENCY_NAME, agencyName)
            val fragment = TripTaxiAndLocationBottomSheetFragment()
            fragment.setArguments(args)
            fragment.show(fragmentManager, TAG)
        }
    }
}
