/*
 * Immutable row model for one city in a top-destinations filter list, typed by the payload handed
 * back when the city is picked. Besides display data it holds two callbacks: a locator that yields
 * the option filter paired with its payload, and a listener that receives that payload. The view
 * model builds the locator over a copied filter set and wires the listener to the search
 * controller's setFilter.
 */
package com.pelratra.android.hotels.filters.viewmodel;

import android.util.Pair;

import com.pelratra.android.core.functions.ConstructorFunction;
import com.pelratra.android.core.functions.ImageErrorAction;
import com.pelratra.android.search.filters.model.OptionFilter;

public final class CityFilterOption<PAYLOAD> {

    private final String name;
    private final String cityImageUrl;
    /**
     * Set by the view model only for the first enabled city with a non-zero count.
     */
    private final boolean mostPopular;
    private final boolean selected;

    private final ConstructorFunction<Pair<OptionFilter, PAYLOAD>> optionFilterLocator;
    private final ImageErrorAction<PAYLOAD> listener;

    public CityFilterOption(String name, String cityImageUrl, boolean mostPopular, boolean selected, ConstructorFunction<Pair<OptionFilter, PAYLOAD>> optionFilterLocator, ImageErrorAction<PAYLOAD> listener) {
        this.name = name;
        this.cityImageUrl = cityImageUrl;
        this.mostPopular = mostPopular;
        this.selected = selected;
        this.optionFilterLocator = optionFilterLocator;
        this.listener = listener;
    }

    public String getCityImageUrl() {
        return cityImageUrl;
    }

    public ImageErrorAction<PAYLOAD> getListener() {
        return listener;
    }

    public String getName() {
        return name;
    }

    public ConstructorFunction<Pair<OptionFilter, PAYLOAD>> getOptionFilterLocator() {
        return optionFilterLocator;
    }

    public boolean isMostPopular() {
        return mostPopular;
    }

    public boolean isSelected() {
        return selected;
    }
}
