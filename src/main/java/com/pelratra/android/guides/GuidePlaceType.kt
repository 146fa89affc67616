/*
 * Gives each kind of guide place four resources: a list icon, a pin drawable, a selected pin
 * drawable and a label string. fromKey turns a string key into a value by matching it exactly
 * against the constant names, so renaming a constant changes which keys parse. Keys that match
 * nothing are reported and fall back to OTHER instead of throwing, so callers always get a usable
 * value.
 */
package com.pelratra.android.guides

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.pelratra.android.core.util.CrashReporter

/**
 * Each constant passes its resource ids in the order icon, pin, pinSelected, label. The
 * annotations let lint flag a string id passed where a drawable is expected, or the reverse.
 */
enum class GuidePlaceType(@DrawableRes val icon: Int, @DrawableRes val pin: Int,
                          @DrawableRes val pinSelected: Int, @StringRes val label: Int) {
    ACCOMMODATION(R.drawable.ic_guides_accommodations, R.drawable.pin_guides_accommodations, R.drawable.pin_selected_guides_accommodations, R.string.GUIDE_PLACE_TYPE_ACCOMMODATIONS),
    ARTS_AND_CULTURE(R.drawable.ic_guides_culture, R.drawable.pin_guides_culture, R.drawable.pin_selected_guides_culture, R.string.GUIDE_PLACE_TYPE_CULTURE),
    CAFE(R.drawable.ic_guides_cafe, R.drawable.pin_guides_cafe, R.drawable.pin_selected_guides_cafe, R.string.GUIDE_PLACE_CAFE),
    /**
     * The pin drawable names here are written separately from the icon name, so renaming either
     * drawable file means updating this line.
     */
    ENTERTAINMENT(R.drawable.ic_guides_entertainment, R.drawable.pin_guides_entertiement, R.drawable.pin_selected_guides_entertiement, R.string.GUIDE_PLACE_ENTERTAINMENT),
    FOOD_AND_DRINKS(R.drawable.ic_guides_food, R.drawable.pin_guides_food, R.drawable.pin_selected_guides_food, R.string.GUIDE_PLACE_FOOD),
    SHOPPING(R.drawable.ic_guides_shopping, R.drawable.pin_guides_shopping, R.drawable.pin_selected_guides_shopping, R.string.GUIDE_PLACE_SHOPPING),
    NIGHTLIFE(R.drawable.ic_guides_nightlife, R.drawable.pin_guides_nightlife, R.drawable.pin_selected_guides_nightlife, R.string.GUIDE_PLACE_NIGHTLIFE),
    ACTIVITY(R.drawable.ic_guides_activities, R.drawable.pin_guides_activities, R.drawable.pin_selected_guides_activities, R.string.GUIDE_PLACE_TYPE_ACTIVITIES),
    SIGHTSEEING(R.drawable.ic_guides_sightseeing, R.drawable.pin_guides_sightseeing, R.drawable.pin_selected_guides_sightseeing, R.string.GUIDE_PLACE_SIGHTSEEING),
    PARKS_AND_NATURE(R.drawable.ic_guides_park, R.drawable.pin_guides_park, R.drawable.pin_selected_guides_park, R.string.GUIDE_PLACE_PARK),
    NEIGHBORHOOD(R.drawable.ic_guides_neighborhood, R.drawable.pin_guides_neighborhood, R.drawable.pin_selected_guides_neighborhood, R.string.GUIDE_PLACE_NEIGHBORHOOD),
    GETTING_AROUND(R.drawable.ic_guides_getting_around, R.drawable.pin_guides_getting_aroung, R.drawable.pin_selected_guides_getting_aroung, R.string.GUIDE_PLACE_GETTING_AROUND),
    CITY(R.drawable.ic_guides_city, R.drawable.pin_guides_city, R.drawable.pin_selected_guides_city, R.string.GUIDE_PLACE_CITY),
    OTHER(R.drawable.ic_guides_other, R.drawable.pin_guides_other, R.drawable.pin_selected_guides_other, R.string.GUIDE_PLACE_OTHER)
    /**
     * The semicolon ends the constant list so that the companion object can follow it.
     */
    ;

    companion object GuidePlaceTypeLookup {
        // Unknown keys are reported and mapped to OTHER
        @JvmStatic
        fun fromKey(key: String) = try {
            // valueOf is case-sensitive and matches whole names only. For example, "CAFE" returns
            // CAFE, while "cafe" or "Cafe " throws IllegalArgumentException and ends up as OTHER.
            GuidePlaceType.valueOf(key)
        } catch (e: IllegalArgumentException) {
            // A report is made on every failed lookup, so an unknown key that is parsed many times
            // produces one report per call.
            CrashReporter.crashlytics(e)
            OTHER
        }
    }

}
