/*
 * Adapts one car result into an androidx Function that takes a CarSearchState. It hands the live
 * data, the result, its id, the details service and that state to
 * StreamingCarSearchBackgroundJob.updateDetailsState. It then returns the same live data instance.
 */
package com.pelratra.android.streamingsearch.service.car;

import androidx.lifecycle.MutableLiveData;

import com.pelratra.android.streamingsearch.model.car.CarSearchResult;
import com.pelratra.android.streamingsearch.results.details.car.CarDetailsService;

import androidx.arch.core.util.Function;

public final class SearchStateMapper implements Function {
    public final MutableLiveData liveData;
    public final CarSearchResult result;
    public final String resultId;
    public final CarDetailsService detailsService;

    public SearchStateMapper(MutableLiveData liveData, CarSearchResult result, String resultId, CarDetailsService detailsService) {
        this.liveData = liveData;
        this.result = result;
        this.resultId = resultId;
        this.detailsService = detailsService;
    }

    @Override
    public final Object apply(Object obj) {
        MutableLiveData liveData = this.liveData;
        StreamingCarSearchBackgroundJob.updateDetailsState(liveData, this.result, this.resultId, this.detailsService, (CarSearchState) obj);
        return liveData;
    }
}
