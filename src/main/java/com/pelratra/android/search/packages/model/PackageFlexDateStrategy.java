/*
 * Describes a package search's date choice, exact or flexible. It exposes the chosen and outer
 * date bounds and the length of stay, and gives the string forms sent to the search API and a
 * display string. It can also be persisted to a parcel or a job bundle.
 */
package com.pelratra.android.search.packages.model;

import android.content.Context;
import android.os.Parcelable;

import com.pelratra.android.core.jobs.JobAttributes;

import java.time.LocalDate;

public interface PackageFlexDateStrategy extends Parcelable {

    boolean isExact();

    FlexDateStrategyType getType();

    PackageFlexDateStrategy updateDateRange(DateRange dateRange);

    LocalDate getStartDate();

    LocalDate getEndDate();

    LocalDate getEarliestStartDate();

    LocalDate getLatestEndDate();

    int getLengthOfStay();

    String getApiKey();

    String getApiStartDate();

    String getApiEndDate();

    Integer getApiFlexDays();

    String getApiDuration();

    LocalDate getReferenceStartDate();

    LocalDate getReferenceEndDate();

    String getSearchFormDisplayString(Context context);

    void writeToPersistableBundle(JobAttributes bundle);

    boolean validate();

    String toExternalForm();
}
