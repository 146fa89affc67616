/*
 * Retrofit definition of the multipart feedback POST. Each argument is one form part, and the
 * `Maybe<String>` carries the raw response body, which `FeedbackFragment` expects to be empty on
 * success.
 */
package com.pelratra.android.setting.feedback;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface FeedbackService {
    @POST("/k/feedback")
    @Multipart
    io.reactivex.rxjava3.core.Maybe<String> feedback(@Part("posted") boolean posted, @Part("rating") int rating, @Part("username") String userName, @Part("trackedFlights") String trackedFlights, @Part("body") String feedbackMsg, @Part("consent") Boolean permission);
}
