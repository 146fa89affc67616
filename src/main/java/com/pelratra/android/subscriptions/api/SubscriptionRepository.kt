/*
 * Exposes the subscription endpoints as RxJava Singles, unwrapping each server state response into
 * its subscription list; the service is fetched from Koin on every use.
 */
package com.pelratra.android.subscriptions.api

import com.pelratra.android.subscriptions.model.Subscription
import com.pelratra.android.subscriptions.model.SubscriptionServerState
import io.reactivex.rxjava3.core.Single
import org.koin.java.KoinJavaComponent

class SubscriptionRepository {
    private val retrofitService: SubscriptionService get() = KoinJavaComponent.get<SubscriptionService>(SubscriptionService::class.java)

    /**
     * The !! throws inside map when the response has no list, so subscribers get a
     * NullPointerException through onError.
     */
    fun getSubscriptions(): Single<List<Subscription>> = retrofitService.getSubscriptions().map { it.subscriptions!! }

    fun getStrongOptin(): Single<Boolean> = retrofitService.getStrongOptin()

    fun updateSubscriptions(request: SubscriptionServerState): Single<List<Subscription>> {
        return retrofitService.updateSubscriptions(request).map { it.subscriptions!! }
    }

    fun unsubscribeFromAll(): Single<List<Subscription>> {
        return retrofitService.unsubscribeAllSubscriptions().map { it.subscriptions!! }
    }
}
