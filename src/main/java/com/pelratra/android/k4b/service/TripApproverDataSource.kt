package com.pelratra.android.k4b.service

import com.pelratra.android.k4b.network.model.RequestTripApprovalRequest
import com.pelratra.android.k4b.network.model.TripApproversResponse
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Data source class that defines which methods are exposed to the different clients.
 *
 * @see TripApproverNetworkDataSource
 */
interface TripApproverDataSource {
    /**
     * @return [Single] object wrapping response model containing a list of [TripApprover]s.
     */
    fun getApprovers(profilePictureSize: Int): Single<TripApproversResponse>

    /**
     * @return [Completable] for the approval request
     */
    fun requestApproval(requestTripApprovalRequest: RequestTripApprovalRequest): Completable
}
