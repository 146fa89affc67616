/*
 * Declares the calls that refresh a package search form: one call sets every field together, and
 * the others each change a single part.
 */
package com.pelratra.android.streamingsearch.params.view;

import com.pelratra.android.search.packages.model.PackageFlexDateStrategy;
import com.pelratra.android.streamingsearch.model.packages.PackageSearchDestinationParams;
import com.pelratra.android.streamingsearch.model.packages.PackageSearchOriginParams;

/**
 * The package search form as its params delegate updates it.
 */
public interface ArFragment2 {

    void updateUi(PackageSearchOriginParams origin, PackageSearchDestinationParams destination,
                  PackageFlexDateStrategy dates, int adults, int children);

    void updateOrigin(PackageSearchOriginParams origin);

    void updateDestination(PackageSearchDestinationParams destination);

    void updateDates(PackageFlexDateStrategy dates);

    /**
     * Takes only the two traveler counts that updateUi also receives.
     */
    void updateSearchOptions(int adults, int children);
}
