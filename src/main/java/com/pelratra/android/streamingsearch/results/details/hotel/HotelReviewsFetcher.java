/*
 * Loads one page of a hotel's reviews and posts it to a LiveData together with the offset it was
 * requested at, so observers can tell which page arrived. The call runs on the io scheduler.
 * Failures are only logged through RxUtils and post nothing, so observers see no change on error.
 */
package com.pelratra.android.streamingsearch.results.details.hotel;

import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import com.pelratra.android.core.net.ServiceFactory;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.streamingsearch.model.hotel.modular.HotelModularReview;

import app.rx.SchedulersProvider;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import org.koin.java.KoinJavaComponent;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

class HotelReviewsFetcher {

    /**
     * offset is the start index of the page and pageSize the number of reviews requested; the
     * caller owns the returned Disposable.
     */
    Disposable requestReviews(MutableLiveData<Pair<List<HotelModularReview>, Integer>> reviewsData, String hotelId, int offset, int pageSize) {
        HotelReviewsService service = ServiceFactory.newService(HotelReviewsService.class);
        SchedulersProvider schedulers = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);

        // Pairing happens before posting so each emitted value carries its own offset, even if
        // pages arrive out of order.
        return service.fetchReviewBlock(hotelId, offset, pageSize)
                .map(reviews -> Pair.create(reviews, offset))
                .subscribeOn(schedulers.io())
                .subscribe(reviewsData::postValue, RxUtils.rx3LogExceptions());
    }

    private interface HotelReviewsService {

        @GET("/a/api/hotel/reviews/{hotelId}")
        Single<List<HotelModularReview>> fetchReviewBlock(@Path("hotelId") String hotelId,
                                                      @Query("reviewStartIndex") int offset,
                                                      @Query("groupedAmenitiesreviewCount") int pageSize);

    }

}
