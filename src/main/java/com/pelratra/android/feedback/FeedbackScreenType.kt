package com.pelratra.android.feedback

// Screen types for feedback metrics
enum class FeedbackScreenType {
    SPLASH,
    FLIGHTS_SEARCH,
    HOTELS_SEARCH,
    CARS_SEARCH,
    /**
     * Catch-all for counted screens, as opposed to the excluded entry below.
     */
    OTHER,
    NOT_SIGNIFICANT_FOR_FEEDBACK_METRICS
}
