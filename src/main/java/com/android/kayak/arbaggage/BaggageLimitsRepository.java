/*
 * Supplies airline baggage limits, answering from an in-memory list once one has been fetched and
 * otherwise asking the remote service. The first fetched list is kept and served to every later
 * call, whatever unit flag that call passes.
 */
package com.android.kayak.arbaggage;

import com.android.kayak.arbaggage.service.AirlineBaggageLimits;
import com.android.kayak.arbaggage.service.BaggageDimensionsApi;
import com.android.kayak.arbaggage.service.BaggageDimensionsResponse;

import org.jetbrains.annotations.NotNull;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Supplier;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class BaggageLimitsRepository {
    /**
     * Null until a network response arrives, then holds that response's airline list with no
     * expiry.
     */
    private List<AirlineBaggageLimits> cachedLimits;
    private final BaggageDimensionsApi service;

    @NotNull
    public final Single<List<AirlineBaggageLimits>> getBaggageLimits(boolean imperial) {
        // fromSupplier completes empty when the supplier returns null, which is what lets concat
        // fall through to the network request.
        Maybe<List<AirlineBaggageLimits>> cachedBaggageLimits =
                Maybe.fromSupplier(
                        new Supplier<List<AirlineBaggageLimits>>() {
                            @Override
                            public final List<AirlineBaggageLimits> get() {
                                return BaggageLimitsRepository.getCachedLimits(BaggageLimitsRepository.this);
                            }
                        }
                );
        // The response list is stored first and then read back, so the cache and the emitted value
        // are the same list.
        Maybe<List<AirlineBaggageLimits>> networkRequest = this.service.fetchBagDimensions(imperial)
                                         .map(new Function<BaggageDimensionsResponse, List<AirlineBaggageLimits>>() {

                                             @Override
                                             public final List<AirlineBaggageLimits> apply(BaggageDimensionsResponse response) {
                                                 BaggageLimitsRepository.setCachedLimits(BaggageLimitsRepository.this, response.getAirlineLimits());
                                                 return BaggageLimitsRepository.getCachedLimits(BaggageLimitsRepository.this);
                                             }
                                         })
                .toMaybe();
        // concat subscribes to the network source only if the cache source completed empty, and
        // firstElement stops after the first value. If both sources are empty, an empty list is
        // emitted. A network error still arrives as an error, because defaultIfEmpty only replaces
        // an empty result.
        Single<List<AirlineBaggageLimits>> baggageLimits = Maybe.concat(cachedBaggageLimits, networkRequest).firstElement().defaultIfEmpty(CollectionsKt.emptyList());
        Intrinsics.checkNotNullExpressionValue(baggageLimits, "Maybe.concat(cachedBagga…faultIfEmpty(emptyList())");
        return baggageLimits;
    }

    public static final List getCachedLimits(BaggageLimitsRepository repository) {
        return repository.cachedLimits;
     }

    public static final void setCachedLimits(BaggageLimitsRepository repository, List cachedLimits) {
        repository.cachedLimits = cachedLimits;
     }

    public BaggageLimitsRepository(@NotNull BaggageDimensionsApi service) {

        this.service = service;
    }

}
