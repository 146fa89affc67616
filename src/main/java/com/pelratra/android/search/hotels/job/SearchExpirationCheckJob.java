/*
 * Checks whether a stored search expiration time has passed and, if so, publishes a
 * ClientExpiredJob state; with no expiration time it does nothing. The time is persisted as a
 * date-time string through DateParser and parsed back when the job is restored.
 */
package com.pelratra.android.search.hotels.job;

import com.pelratra.android.core.jobs.JobAttributes;
import com.pelratra.android.core.util.DateParser;
import com.pelratra.android.hotels.search.controller.HotelSearchApi;

import java.time.LocalDateTime;

public class SearchExpirationCheckJob extends AbsSearchBackgroundJob {

  private static final int JOB_ID = 10_000;

  private static final String KEY_SEARCH_EXPIRATION = "SearchExpirationCheckJob.searchExpiration";

  private final LocalDateTime searchExpiration;

  public SearchExpirationCheckJob(LocalDateTime searchExpiration) {
    super(JOB_ID);
    this.searchExpiration = searchExpiration;
  }

  public SearchExpirationCheckJob(JobAttributes attributes) {
    super(JOB_ID);
    String searchExpirationString = attributes.getString(KEY_SEARCH_EXPIRATION);
    // A missing key leaves the expiration null, which makes handleJob return without a new state.
    if (searchExpirationString != null) {
      this.searchExpiration = DateParser.fromDateTimeString(searchExpirationString);
    } else {
      this.searchExpiration = null;
    }
  }

  @Override
  public void handleJob(HotelSearchApi service) {
    if (searchExpiration == null) {
      return;
    }
    // Compared with the device's local clock. A time equal to now does not count as expired; only
    // one strictly before it does.
    if (!searchExpiration.isBefore(LocalDateTime.now())) {
      return;
    }
    newState(new ClientExpiredJob());
  }

  @Override
  public void storeAttributes(JobAttributes attributes) {
    super.storeAttributes(attributes);

    if (searchExpiration != null) {
      attributes.putString(KEY_SEARCH_EXPIRATION, DateParser.toDateTimeString(searchExpiration));
    }
  }
}
