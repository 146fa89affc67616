/*
 * Holds the throwable that the error-handling search jobs act on.
 */
package com.pelratra.android.search.hotels.job;

abstract class SearchErrorJob extends BaseHotelSearchJob {

    final Throwable cause;

    SearchErrorJob(Throwable cause) {
        this.cause = cause;
    }

}
