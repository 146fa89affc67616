/*
 * List row for the leg to the next road-trip stop: it formats the travel duration as hours and
 * minutes through the injected LocalizedStrings and decides once, at construction, whether the row
 * is shown.
 */
package com.pelratra.android.guides.ui.details.items

import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.util.LocalizedStrings
import com.pelratra.android.guides.BR
import com.pelratra.android.guides.R
import com.pelratra.android.guides.models.Guide
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.concurrent.TimeUnit

class RoadTripNextPlaceItem(
    item: Guide,
    val distanceToNextPlace: String? = null,
    durationToNextPlaceInSeconds: Long? = null,
    numberOfPlaces: Int = 0
) : ItemBase<Guide?>(item), ListItem, KoinComponent {

    /**
     * Lazily resolved by Koin on first access, which init makes only when a duration is given.
     */
    val i18NUtils: LocalizedStrings by inject()

    var durationToNextPlaceFormatted: String? = null
        private set

    var nextPlaceVisible: Boolean = false
        private set

    init {
        // For 5400 seconds this passes 1 hour and 90 - 60 = 30 minutes, and any leftover seconds
        // are dropped.
        durationToNextPlaceInSeconds?.let { durationToNextPlaceInSeconds ->
            durationToNextPlaceFormatted = i18NUtils.getString(R.string.ROAD_TRIP_PLACE_DURATION,
                    TimeUnit.SECONDS.toHours(durationToNextPlaceInSeconds),
                    TimeUnit.SECONDS.toMinutes(durationToNextPlaceInSeconds) - TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(durationToNextPlaceInSeconds))
            )
        }

        // Shown only with a positive duration, more than one place and a non-empty distance, so a
        // zero duration is formatted yet hidden.
        nextPlaceVisible = durationToNextPlaceInSeconds != null && durationToNextPlaceInSeconds > 0 && numberOfPlaces > 1 && !distanceToNextPlace.isNullOrEmpty()
    }

    override fun getBindingGenerator(): ListItem.BindingGenerator =
           ListItem.BindingGenerator(
                    R.layout.road_trip_next_place_distance,
                    BR.model
            )

    override val id: String = ""

}
