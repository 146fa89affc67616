/*
 * Compares the filter state a hotel search started with against its current state and sends Google
 * Analytics events for the filters that changed, all under one hotels category.
 * trackHotelsFilterChanges runs the per-group checks in a fixed order on an io scheduler. Each
 * check calls trackHotelsEvent, which forwards to the TrackingManager and logs the same category,
 * action and label through CrashReporter. Unchanged filters produce no events.
 */
package com.pelratra.android.tracking.events

import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.search.filters.model.CategoryFilter
import com.pelratra.android.search.filters.model.RangeFilter
import com.pelratra.android.search.filters.model.StreamingFilterData
import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.pelratra.android.search.hotels.filters.model.HotelLocationFilter
import com.pelratra.android.tracking.analytics2.TrackingManager
import app.rx.SchedulersProvider
import io.reactivex.rxjava3.core.Completable
import java.util.HashSet

class HotelFilterChangeTracker(
        private val schedulersProvider: SchedulersProvider,
        private val trackingManager: TrackingManager
) : HotelFilterTracker {
    
    /**
     * Labels by the filter's current selection, so callers pass the current data: a filter just
     * switched on yields enabled.
     */
    private fun enabledLabel(categoryFilter: CategoryFilter): String {
        return if (categoryFilter.isSelected) {
            LABEL_CATEGORY_FILTER_ENABLED
        } else {
            LABEL_CATEGORY_FILTER_DISABLED
        }
    }

    /**
     * Stars, reviews and price each get their own action and no label. Option collections are
     * checked with current before initial, while RangeFilter.isChanged takes initial first.
     */
    private fun trackExposedFilterChanges(initialFilterData: HotelFilterData, currentFilterData: HotelFilterData) {
        if (StreamingFilterData.isOptionFilterCollectionChanged(currentFilterData.rangedStars, initialFilterData.rangedStars)) {
            trackHotelsEvent(ACTION_FILTER_CHANGE_STARS, null)
        }
        if (StreamingFilterData.isOptionFilterCollectionChanged(currentFilterData.rangedReviews, initialFilterData.rangedReviews)) {
            trackHotelsEvent(ACTION_FILTER_CHANGE_REVIEWS, null)
        }
        if (RangeFilter.isChanged(initialFilterData.prices, currentFilterData.prices)) {
            trackHotelsEvent(ACTION_FILTER_CHANGE_PRICE, null)
        }
    }

    /**
     * Sends one event without a label per changed freebie; switching on breakfast and parking
     * together sends two events.
     */
    private fun trackFreebieFilterChanges(initialFilterData: HotelFilterData, currentFilterData: HotelFilterData) {
        if (CategoryFilter.isChanged(initialFilterData.breakfast, currentFilterData.breakfast)) {
            trackHotelsEvent(ACTION_FILTER_CHANGE_FREEBIES_BREAKFAST, null)
        }
        if (CategoryFilter.isChanged(initialFilterData.freeCancel, currentFilterData.freeCancel)) {
            trackHotelsEvent(ACTION_FILTER_CHANGE_FREEBIES_CANCELLATION, null)
        }
        if (CategoryFilter.isChanged(initialFilterData.internet, currentFilterData.internet)) {
            trackHotelsEvent(ACTION_FILTER_CHANGE_FREEBIES_INTERNET, null)
        }
        if (CategoryFilter.isChanged(initialFilterData.parking, currentFilterData.parking)) {
            trackHotelsEvent(ACTION_FILTER_CHANGE_FREEBIES_PARKING, null)
        }
        if (CategoryFilter.isChanged(initialFilterData.shuttle, currentFilterData.shuttle)) {
            trackHotelsEvent(ACTION_FILTER_CHANGE_FREEBIES_SHUTTLE, null)
        }
    }

    /**
     * Uses the three-argument trackGAEvent, so no event from this class carries a value.
     */
    private fun trackHotelsEvent(action: String, label: String?) {
        trackingManager.trackGAEvent(EVENT_CATEGORY_HOTELS, action, label)
        // Logged after queuing; a null label appears as the text null.
        CrashReporter.info(TAG_ANALYTICS, "category: $EVENT_CATEGORY_HOTELS | action: $action | label: $label")
    }

    /**
     * A change in the in-city flag, the location filter or both sends a single Location event.
     */
    private fun trackLocationFilterChanges(initialFilterData: HotelFilterData, currentFilterData: HotelFilterData) {
        if (CategoryFilter.isChanged(initialFilterData.onlyHotelsInCity, currentFilterData.onlyHotelsInCity) || HotelLocationFilter.isChanged(initialFilterData.location, currentFilterData.location)) {
            trackHotelsEvent(ACTION_FILTER_CHANGE_GENERIC, LABEL_LOCATION_FILTER)
        }
    }

    /**
     * Runs only when both states have ctids. Names are compared as sets, so order and repeats are
     * ignored: [A, B] against [B, A, A] sends nothing, while [A] against [A, B] sends one event.
     */
    private fun trackNamesFilterChanges(initialFilterData: HotelFilterData, currentFilterData: HotelFilterData) {
        if ((currentFilterData.ctids != null && initialFilterData.ctids != null) && (HashSet(currentFilterData.names.names) != HashSet(initialFilterData.names.names))) {
            trackHotelsEvent(ACTION_FILTER_CHANGE_GENERIC, LABEL_NAMES_FILTER)
        }
    }

    /**
     * All option collections share the generic action and are told apart by label; changing
     * amenities and sites sends two filter-changed events, labelled Amenities and Sites.
     */
    private fun trackOptionFiltersChanges(initialFilterData: HotelFilterData, currentFilterData: HotelFilterData) {
        if (StreamingFilterData.isOptionFilterCollectionChanged(currentFilterData.amenities, initialFilterData.amenities)) {
            trackHotelsEvent(ACTION_FILTER_CHANGE_GENERIC, LABEL_OPTION_FILTER_AMENITY)
        }
        if (StreamingFilterData.isOptionFilterCollectionChanged(currentFilterData.ambience, initialFilterData.ambience)) {
            trackHotelsEvent(ACTION_FILTER_CHANGE_GENERIC, LABEL_OPTION_FILTER_AMBIANCE)
        }
        if (StreamingFilterData.isOptionFilterCollectionChanged(currentFilterData.propertyTypes, initialFilterData.propertyTypes)) {
            trackHotelsEvent(ACTION_FILTER_CHANGE_GENERIC, LABEL_OPTION_FILTER_PROPERTY_TYPE)
        }
        if (StreamingFilterData.isOptionFilterCollectionChanged(currentFilterData.sites, initialFilterData.sites)) {
            trackHotelsEvent(ACTION_FILTER_CHANGE_GENERIC, LABEL_OPTION_FILTER_BOOKING_SITE)
        }
        if (StreamingFilterData.isOptionFilterCollectionChanged(currentFilterData.neighborhoods, initialFilterData.neighborhoods)) {
            trackHotelsEvent(ACTION_FILTER_CHANGE_GENERIC, LABEL_OPTION_FILTER_NEIGHBORHOOD)
        }
        if (StreamingFilterData.isOptionFilterCollectionChanged(currentFilterData.cities, initialFilterData.cities)) {
            trackHotelsEvent(ACTION_FILTER_CHANGE_GENERIC, LABEL_OPTION_FILTER_CITY)
        }
    }
    
    /**
     * Unlike the freebie events, these carry enabled or disabled from the current state; for
     * example, turning deals-only on sends more-dealsonly labelled enabled.
     */
    private fun trackOtherFilterChanges(initialFilterData: HotelFilterData, currentFilterData: HotelFilterData) {
        if (CategoryFilter.isChanged(initialFilterData.noPrice, currentFilterData.noPrice)) {
            trackHotelsEvent(ACTION_FILTER_CHANGE_NO_PRICE, enabledLabel(currentFilterData.noPrice))
        }
        if (CategoryFilter.isChanged(initialFilterData.dealsOnly, currentFilterData.dealsOnly)) {
            trackHotelsEvent(ACTION_FILTER_CHANGE_DEALS_ONLY, enabledLabel(currentFilterData.dealsOnly))
        }
        if (CategoryFilter.isChanged(initialFilterData.noPhotos, currentFilterData.noPhotos)) {
            trackHotelsEvent(ACTION_FILTER_CHANGE_NO_PHOTOS, enabledLabel(currentFilterData.noPhotos))
        }
    }

    /**
     * Returns at once: the checks run on schedulersProvider.io(). An exception thrown by any check
     * skips the checks after it and goes to rx3LogExceptions instead of the caller. The call order
     * below is the order in which the events reach the TrackingManager.
     */
    override fun trackHotelsFilterChanges(initialFilterData: HotelFilterData, currentFilterData: HotelFilterData) {
        Completable.fromRunnable {
            trackExposedFilterChanges(initialFilterData, currentFilterData)
            trackFreebieFilterChanges(initialFilterData, currentFilterData)
            trackOptionFiltersChanges(initialFilterData, currentFilterData)
            trackNamesFilterChanges(initialFilterData, currentFilterData)
            trackOtherFilterChanges(initialFilterData, currentFilterData)
            trackLocationFilterChanges(initialFilterData, currentFilterData)
        }.subscribeOn(schedulersProvider.io()).subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions())
    }

    companion object {

        /**
         * Category shared by every event sent from this class.
         */
        private const val EVENT_CATEGORY_HOTELS = "filters-hotels"

        /**
         * Freebie actions, sent without a label.
         */
        private const val ACTION_FILTER_CHANGE_FREEBIES_BREAKFAST = "price-breakfast"

        private const val ACTION_FILTER_CHANGE_FREEBIES_CANCELLATION = "price-cancellation"

        private const val ACTION_FILTER_CHANGE_FREEBIES_INTERNET = "price-internet"

        private const val ACTION_FILTER_CHANGE_FREEBIES_PARKING = "price-parking"

        private const val ACTION_FILTER_CHANGE_FREEBIES_SHUTTLE = "price-shuttle"

        private const val ACTION_FILTER_CHANGE_STARS = "stars-filter-changed"

        private const val ACTION_FILTER_CHANGE_REVIEWS = "reviews-filter-changed"

        private const val ACTION_FILTER_CHANGE_PRICE = "price-filter-changed"

        /**
         * Labels that enabledLabel picks for the no-price, deals-only and no-photos events.
         */
        private const val LABEL_CATEGORY_FILTER_DISABLED = "disabled"

        private const val LABEL_CATEGORY_FILTER_ENABLED = "enabled"

        /**
         * Action shared by the option, names and location events, which differ only by label.
         */
        private const val ACTION_FILTER_CHANGE_GENERIC = "filter-changed"

        private const val LABEL_OPTION_FILTER_AMENITY = "Amenities"

        private const val LABEL_OPTION_FILTER_NEIGHBORHOOD = "Neighborhood"

        private const val LABEL_OPTION_FILTER_BOOKING_SITE = "Sites"

        private const val LABEL_OPTION_FILTER_AMBIANCE = "Ambience"

        private const val LABEL_OPTION_FILTER_PROPERTY_TYPE = "Property Type"

        private const val LABEL_OPTION_FILTER_CITY = "City"

        private const val LABEL_LOCATION_FILTER = "Location"

        private const val LABEL_NAMES_FILTER = "Hotel Name"

        private const val ACTION_FILTER_CHANGE_NO_PRICE = "more-noprice"

        private const val ACTION_FILTER_CHANGE_DEALS_ONLY = "more-dealsonly"

        private const val ACTION_FILTER_CHANGE_NO_PHOTOS = "more-nophotos"

        /**
         * Tag used only for the CrashReporter line; it is not sent as analytics.
         */
        private const val TAG_ANALYTICS = "analytics"
    }
}
