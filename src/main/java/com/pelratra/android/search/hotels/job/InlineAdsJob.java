/*
 * Runs one request for hotel inline ads, records the ad count with AdsTracker, and turns the
 * response into the next job state. Success gives an InlineAdsResultJob. Any error gives a
 * SearchErrorLogJob, and that includes a response whose status is not successful. The seven
 * request values are held in final fields, set either directly or from JobAttributes.
 * storeAttributes writes them back under the same keys, so the job can be rebuilt.
 */
package com.pelratra.android.search.hotels.job;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Pair;

import com.pelratra.android.core.jobs.JobAttributes;
import com.pelratra.android.core.jobs.stateful.StatefulBackgroundJob;
import com.pelratra.android.core.net.ServiceFactory;
import com.pelratra.android.ads.inlineads.placement.model.data.InlineAdsResponse;
import com.pelratra.android.hotels.inlineads.HotelsInlineAdsApi;
import com.pelratra.android.search.hotels.model.HotelSearchDataBuilder;
import com.pelratra.android.tracking.events.AdsTracker;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 * Loads the hotel inline ads for a search and publishes the outcome as a new job state
 */
public class InlineAdsJob extends StatefulBackgroundJob<Pair<HotelSearchDataBuilder, HotelSearchDataBuilder>> {

  /**
   * Passed to the superclass; each job class in this package passes its own distinct id.
   */
  private static final int JOB_ID = 5_000;

  /**
   * Each key is used both when reading in the JobAttributes constructor and when writing in
   * storeAttributes, so both sides must use the same constant.
   */
  private static final String KEY_SEARCH_ID = "InlineAdsJob.searchId";
  private static final String KEY_CITY_ID = "InlineAdsJob.cityId";
  private static final String KEY_AIRPORT_CODE = "InlineAdsJob.airportCode";
  private static final String KEY_CHECKIN_DATE = "InlineAdsJob.checkinDate";
  private static final String KEY_CHECKOUT_DATE = "InlineAdsJob.checkoutDate";
  private static final String KEY_ROOM_COUNT = "InlineAdsJob.roomCount";
  private static final String KEY_GUEST_COUNT = "InlineAdsJob.guestCount";

  /**
   * Signals a response that arrived but reported a failed status; it carries that response's error
   * list to the failure callback.
   */
  public static final class InlineAdsFailureException extends Exception {

    private final List<String> errors;

    public List<String> getErrors() {
      return errors;
    }

    private InlineAdsFailureException(List<String> errors) {
      super("Inline Ad response with failed status");
      this.errors = errors;
    }
  }

  private final String searchId;
  private final String cityId;
  private final String airportCode;
  private final String checkinDate;
  private final String checkoutDate;
  private final int roomCount;
  private final int guestCount;

  public InlineAdsJob(String searchId, String cityId, String airportCode, String checkinDate, String checkoutDate, int roomCount, int guestCount) {
    super(JOB_ID);
    this.searchId = searchId;
    this.cityId = cityId;
    this.airportCode = airportCode;
    this.checkinDate = checkinDate;
    this.checkoutDate = checkoutDate;
    this.roomCount = roomCount;
    this.guestCount = guestCount;
  }

  public InlineAdsJob(JobAttributes attributes) {
    super(JOB_ID);
    this.searchId = attributes.getString(KEY_SEARCH_ID);
    this.cityId = attributes.getString(KEY_CITY_ID);
    this.airportCode = attributes.getString(KEY_AIRPORT_CODE);
    this.checkinDate = attributes.getString(KEY_CHECKIN_DATE);
    this.checkoutDate = attributes.getString(KEY_CHECKOUT_DATE);
    this.roomCount = attributes.getInt(KEY_ROOM_COUNT);
    this.guestCount = attributes.getInt(KEY_GUEST_COUNT);
  }

  private void onInlineAdsLoaded(InlineAdsResponse response) throws Throwable {
    newState(new InlineAdsResultJob(response, searchId));
  }

  /**
   * Receives both errors from the request itself and InlineAdsFailureException, and reports either
   * one against the same search id.
   */
  private void onInlineAdsFailed(Throwable error) throws Throwable {
    newState(new SearchErrorLogJob(error, searchId));
  }

  /**
   * subscribe returns a Disposable that is not kept, which this lint check would otherwise flag.
   */
  @SuppressLint("CheckResult")
  @Override
  public void handleJob(Context context, boolean wasInvokedByMainProcess) {
    // The last argument to getHotelsInlineAds is passed as null.
    ServiceFactory.newService(HotelsInlineAdsApi.class).getHotelsInlineAds(searchId, cityId, airportCode, checkinDate, checkoutDate, roomCount, guestCount, null)
        .doOnSuccess(inlineAdsResponse -> {
          // An unsuccessful response counts as zero ads. This step runs before the flatMap below,
          // so the count is also tracked for failed-status responses, but not when the request
          // itself errors.
          int inlineAdsCount = inlineAdsResponse.isSuccessful() ? inlineAdsResponse.getInlineAds().size() : 0;
          AdsTracker.onAdsComplete(inlineAdsCount);
        })
        .flatMap(response -> {
          // Converts a failed status into an error signal, so only successful responses reach
          // onInlineAdsLoaded.
          if (response.isSuccessful()) {
            return Single.just(response);
          } else {
            return Single.error(new InlineAdsFailureException(response.getErrors()));
          }
        })
        .subscribe(this::onInlineAdsLoaded, this::onInlineAdsFailed);
  }

  @Override
  public void storeAttributes(JobAttributes attributes) {
    // Superclass attributes are written first, then this job's values.
    super.storeAttributes(attributes);

    attributes.putString(KEY_SEARCH_ID, searchId);
    attributes.putString(KEY_CITY_ID, cityId);
    attributes.putString(KEY_AIRPORT_CODE, airportCode);
    attributes.putString(KEY_CHECKIN_DATE, checkinDate);
    attributes.putString(KEY_CHECKOUT_DATE, checkoutDate);
    attributes.putInt(KEY_ROOM_COUNT, roomCount);
    attributes.putInt(KEY_GUEST_COUNT, guestCount);
  }
}
