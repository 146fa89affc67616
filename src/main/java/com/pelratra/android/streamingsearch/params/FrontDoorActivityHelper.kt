/*
 * Builds Intents that open a search form for one vertical (flights, hotels, cars or packages), and
 * the goTo methods start them right away. Every path goes through getSearchFormActivityClass,
 * which picks the form Activity for the vertical and falls back to FrontDoorActivity for null or
 * any unmatched value. Request variants put the vertical, an optional validation error message and
 * the typed request on the Intent under the EXTRA_ keys declared here. Every Intent built here
 * carries CLEAR_TOP and SINGLE_TOP, so an existing form instance is reused rather than stacked.
 */
package com.pelratra.android.streamingsearch.params

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.pelratra.android.frontdoor.FrontDoorActivity
import com.pelratra.android.frontdoor.Vertical
import com.pelratra.android.frontdoor.searchforms.car.CarSearchFormActivity
import com.pelratra.android.frontdoor.searchforms.flight.FlightSearchFormActivity
import com.pelratra.android.frontdoor.searchforms.hotel.HotelSearchFormActivity
import com.pelratra.android.frontdoor.searchforms.packages.PackageSearchFormActivity
import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.streamingsearch.model.car.StreamingCarSearchRequest
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.model.packages.StreamingPackageSearchRequest

object FrontDoorActivityHelper {

    /**
     * Keys for the typed request extras. A request-carrying Intent gets at most one of them, the
     * one matching its vertical.
     */
    const val EXTRA_FLIGHT_REQUEST = "FrontDoorActivityHelper.EXTRA_FLIGHT_REQUEST"
    const val EXTRA_HOTEL_REQUEST = "FrontDoorActivityHelper.EXTRA_HOTEL_REQUEST"
    const val EXTRA_CAR_REQUEST = "FrontDoorActivityHelper.EXTRA_CAR_REQUEST"
    const val EXTRA_PACKAGE_REQUEST = "FrontDoorActivityHelper.EXTRA_PACKAGE_REQUEST"

    const val EXTRA_STAYS_PROPERTY_TYPE = "FrontDoorActivityHelper.EXTRA_STAYS_PROPERTY_TYPE"
    const val EXTRA_CARS_CLASS_TYPE = "FrontDoorActivityHelper.EXTRA_CARS_CLASS_TYPE"

    const val EXTRA_VALIDATION_ERROR_MESSAGE = "FrontDoorActivityHelper.EXTRA_VALIDATION_ERROR_MESSAGE"
    /**
     * Set on every Intent built here. Through goToSearchForm it may hold null, and the target is
     * then FrontDoorActivity.
     */
    const val EXTRA_SEARCH_VERTICAL = "FrontDoorActivityHelper.EXTRA_SEARCH_VERTICAL"

    /**
     * Shared start of every request-carrying Intent. It resolves the form class for the vertical,
     * sets the reuse flags, and stores the vertical and any error message. The caller then adds
     * its own typed request.
     */
    private fun getBaseIntentWithRequest(context: Context, searchVertical: Vertical, validationErrorMessage: String?): Intent {
        val intent = Intent(context, getSearchFormActivityClass(searchVertical))
        // CLEAR_TOP removes activities above an existing instance of the form. SINGLE_TOP makes
        // that instance receive the Intent through onNewIntent instead of being recreated.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra(EXTRA_SEARCH_VERTICAL, searchVertical)
        // Skipped when null, so the extra is missing rather than present with a null value.
        if (validationErrorMessage != null) {
            intent.putExtra(EXTRA_VALIDATION_ERROR_MESSAGE, validationErrorMessage)
        }
        return intent
    }

    /**
     * Each of the four FromCommon builders follows one pattern: a base Intent for a fixed
     * vertical, then the request under its own key. A null request leaves only the vertical and
     * the message. The public wrappers take non-null requests only.
     */
    private fun getFlightSearchFormIntentWithRequestFromCommon(
        context: Context,
        streamingFlightSearchRequest: StreamingFlightSearchRequest?,
        validationErrorMessage: String?
    ): Intent {
        val intent = getBaseIntentWithRequest(context, Vertical.FLIGHTS, validationErrorMessage)

        if (streamingFlightSearchRequest != null) {
            intent.putExtra(EXTRA_FLIGHT_REQUEST, streamingFlightSearchRequest)
        }

        return intent
    }

    private fun getHotelSearchFormIntentWithRequestFromCommon(
        context: Context,
        hotelSearchRequest: HotelSearchRequest?,
        validationErrorMessage: String?
    ): Intent {
        val intent = getBaseIntentWithRequest(context, Vertical.HOTELS, validationErrorMessage)

        if (hotelSearchRequest != null) {
            intent.putExtra(EXTRA_HOTEL_REQUEST, hotelSearchRequest)
        }

        return intent
    }

    private fun getCarSearchFormIntentWithRequestFromCommon(
        context: Context,
        carSearchRequest: StreamingCarSearchRequest?,
        validationErrorMessage: String?
    ): Intent {
        val intent = getBaseIntentWithRequest(context, Vertical.CARS, validationErrorMessage)

        if (carSearchRequest != null) {
            intent.putExtra(EXTRA_CAR_REQUEST, carSearchRequest)
        }

        return intent
    }

    private fun getPackagesSearchFormIntentWithRequestFromCommon(
        context: Context,
        packageSearchRequest: StreamingPackageSearchRequest?,
        validationErrorMessage: String?
    ): Intent {
        val intent = getBaseIntentWithRequest(context, Vertical.PACKAGES, validationErrorMessage)

        if (packageSearchRequest != null) {
            intent.putExtra(EXTRA_PACKAGE_REQUEST, packageSearchRequest)
        }

        return intent
    }

    /**
     * Works like getBaseIntentWithRequest, but with no message and with a nullable vertical. A
     * null vertical sends the Intent to FrontDoorActivity and still writes the vertical extra as
     * null.
     */
    private fun getSearchFormIntentFromCommon(context: Context, searchVertical: Vertical?): Intent {
        val searchFormClass = getSearchFormActivityClass(searchVertical)
        val intent = Intent(context, searchFormClass)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra(EXTRA_SEARCH_VERTICAL, searchVertical)
        return intent
    }

    @JvmOverloads
    fun getFlightSearchFormIntentWithRequest(context: Context, streamingFlightSearchRequest: StreamingFlightSearchRequest, validationErrorMessage: String? = null): Intent {
        return getFlightSearchFormIntentWithRequestFromCommon(context, streamingFlightSearchRequest, validationErrorMessage)
    }

    @JvmOverloads
    fun getHotelSearchFormIntentWithRequest(context: Context, hotelSearchRequest: HotelSearchRequest, validationErrorMessage: String? = null): Intent {
        return getHotelSearchFormIntentWithRequestFromCommon(context, hotelSearchRequest, validationErrorMessage)
    }

    @JvmOverloads
    fun getCarSearchFormIntentWithRequest(context: Context, carSearchRequest: StreamingCarSearchRequest, validationErrorMessage: String? = null): Intent {
        return getCarSearchFormIntentWithRequestFromCommon(context, carSearchRequest, validationErrorMessage)
    }

    @JvmOverloads
    fun getPackageSearchFormIntentWithRequest(context: Context, packageSearchRequest: StreamingPackageSearchRequest, validationErrorMessage: String? = null): Intent {
        return getPackagesSearchFormIntentWithRequestFromCommon(context, packageSearchRequest, validationErrorMessage)
    }

    fun getSearchFormIntent(context: Context, searchVertical: Vertical): Intent {
        return getSearchFormIntentFromCommon(context, searchVertical)
    }

    /**
     * Each goTo method builds the same Intent as its getter, with no error message, and starts it
     * from the given Context.
     */
    fun goToFlightSearchFormWithRequest(context: Context, flightSearchRequest: StreamingFlightSearchRequest) {
        val intent = getFlightSearchFormIntentWithRequestFromCommon(context, flightSearchRequest, null)
        context.startActivity(intent)
    }

    fun goToHotelSearchFormWithRequest(context: Context, hotelSearchRequest: HotelSearchRequest) {
        val intent = getHotelSearchFormIntentWithRequest(context, hotelSearchRequest, null)
        context.startActivity(intent)
    }

    fun goToCarSearchFormWithRequest(context: Context, carSearchRequest: StreamingCarSearchRequest) {
        val intent = getCarSearchFormIntentWithRequest(context, carSearchRequest, null)
        context.startActivity(intent)
    }

    fun goToSearchForm(context: Context, searchVertical: Vertical?) {
        val intent = getSearchFormIntentFromCommon(context, searchVertical)
        context.startActivity(intent)
    }

    /**
     * Fallback destination used by getSearchFormActivityClass.
     */
    val searchFormActivityClass: Class<FrontDoorActivity> = FrontDoorActivity::class.java

    /**
     * For example, Vertical.CARS maps to CarSearchFormActivity. A null vertical skips the when and
     * returns searchFormActivityClass.
     */
    private fun getSearchFormActivityClass(searchVertical: Vertical?): Class<out Activity> {
        if (searchVertical != null) {
            when (searchVertical) {
                Vertical.FLIGHTS -> return FlightSearchFormActivity::class.java
                Vertical.HOTELS -> return HotelSearchFormActivity::class.java
                Vertical.CARS -> return CarSearchFormActivity::class.java
                Vertical.PACKAGES -> return PackageSearchFormActivity::class.java
                else -> {}
            }
        }

        return searchFormActivityClass
    }
}
