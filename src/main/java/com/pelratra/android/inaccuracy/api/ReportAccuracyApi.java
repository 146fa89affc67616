package com.pelratra.android.inaccuracy.api;

import j.b.m.b.b0;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Both calls post to the same endpoint. Only the request body differs.
 */
public interface ReportAccuracyApi {

    @POST("/a/api/trips/v3/reportAccuracy")
    b0<RequestContext> tripIsAccurate(@Body AccuracyReportRequest body);

    @POST("/a/api/trips/v3/reportAccuracy")
    b0<RequestContext> sendFeedback(@Body FeedbackRequest body);
}
