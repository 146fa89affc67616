package com.pelratra.android.k4b.service

import com.pelratra.android.k4b.network.model.RequestTripApprovalRequest
import com.pelratra.android.k4b.network.model.TripApproversResponse
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Data source for the [TripApproverService]. Data will be fetched from the provided [TripApproverService].
 */
class TripApproverNetworkDataSource
/**
 * Create an instance with the given service.
 *
 * @param service the service instance
 */
(private val service: TripApproverService) : TripApproverDataSource {

    // The one size is sent as both width and height, so requested profile pictures are always
    // square, e.g. 96 requests a 96x96 image.
    override fun getApprovers(profilePictureSize: Int): Single<TripApproversResponse> = service.getApprovers(profilePictureSize, profilePictureSize)

    // Delegates unchanged to the service.
    override fun requestApproval(requestTripApprovalRequest: RequestTripApprovalRequest): Completable = service.requestApproval(requestTripApprovalRequest)

}
