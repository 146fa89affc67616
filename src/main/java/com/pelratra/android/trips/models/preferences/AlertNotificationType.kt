package com.pelratra.android.trips.models.preferences

/**
 * Whose flights a phone number gets flight status alerts for: the traveler's own, or those of
 * the people the traveler's trips are shared with.
 */
enum class AlertNotificationType {
    TRAVELER,
    SHARED;

    companion object {

        /**
         * The kinds a new number can be set up for.
         */
        @JvmStatic
        fun getEnabledTypes(): List<AlertNotificationType> = values().toList()
    }
}
