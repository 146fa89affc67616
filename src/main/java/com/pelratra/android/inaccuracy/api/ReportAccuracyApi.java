package com.pelratra.android.inaccuracy.api;

import com.pelratra.android.trips.models.details.TripDetailsResponse;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit service where both methods POST to the same endpoint, differ only in body type, and
 * emit the trip details the server returns.
 */
public interface ReportAccuracyApi {

    @POST("/a/api/trips/v3/reportAccuracy")
    Single<TripDetailsResponse> tripIsAccurate(@Body AccuracyReportRequest body);

    @POST("/a/api/trips/v3/reportAccuracy")
    Single<TripDetailsResponse> sendFeedback(@Body FeedbackRequest body);
}
