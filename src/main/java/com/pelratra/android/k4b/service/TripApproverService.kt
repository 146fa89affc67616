package com.pelratra.android.k4b.service

import com.pelratra.android.core.session.AuthRequired
import com.pelratra.android.k4b.network.model.RequestTripApprovalRequest
import com.pelratra.android.k4b.network.model.TripApproversResponse
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Service for managing [TripApprover] entities via the RESTful API.
 */
interface TripApproverService {
    /**
     * Get all approvers for the user.
     *
     * @param profilePictureWidth the profile picture width
     * @param profilePictureHeight the profile picture height
     * @return a response containing a list of [TripApprover]s
     */
    @AuthRequired
    @GET("$API_PATH/approvers")
    fun getApprovers(@Query("profileImageWidth") profilePictureWidth: Int, @Query("profileImageHeight") profilePictureHeight: Int): Single<TripApproversResponse>

    /**
     * Requests approval for a booking from the approver given in the request.
     *
     * @param requestTripApprovalRequest holds request data for trip approvals
     */
    @AuthRequired
    @POST("$API_PATH/requestApproval")
    fun requestApproval(@Body requestTripApprovalRequest: RequestTripApprovalRequest): Completable

    /**
     * API_PATH is interpolated into the endpoint annotations, so it must stay a compile-time
     * constant; changing it moves both approver endpoints together.
     */
    companion object {
        /** API endpoint path.  */
        const val API_PATH = "/i/api/k4b/v1"
    }
}
