/*
 * Immutable holder that the price filter view reads. The constructor stores every argument as
 * given, and the getters hand back those same references. formatPrice is the only method that
 * computes anything, by passing an amount to the formatter. No field is checked or copied, so
 * whoever holds the lists or the Single can change them or subscribe to them. There is no equals
 * or hashCode, so two models are equal only when they are the same object.
 */
package com.pelratra.android.streamingsearch.results.filters.hotel.price;

import com.pelratra.android.core.functions.ImageErrorAction;
import com.pelratra.android.core.functions.PairAction;
import com.pelratra.android.core.functions.PendingAction;
import com.pelratra.android.core.functions.ViewFactory;
import com.pelratra.android.hotels.search.filter.data.PriceFilter;
import com.pelratra.android.search.hotels.model.HotelPriceOption;
import com.pelratra.android.serverproperties.ServerHotelPriceMode;

import java.util.List;

import io.reactivex.rxjava3.core.Single;

/**
 * State of the exposed hotel price filter: the slider bounds and selection (indices into the price
 * values), the result count per price step for the graph, the price modes to choose from, and the
 * actions for a new range, a new price mode and a reset. Bounds are null when the search returned
 * no price filter.
 */
public class HotelPriceViewModel {
    private final boolean visible;
    private final boolean active;
    private final boolean enabled;
    /**
     * Boxed so a bound can be null; unboxing a null bound into an int throws NullPointerException.
     */
    private final Integer defaultMinimum;
    private final Integer defaultMaximum;
    private final Integer selectedMinimum;
    private final Integer selectedMaximum;
    private final Integer averagePrice;
    /**
     * Stored and returned as passed, so a caller's later change to the list shows here too.
     */
    private final List<Integer> priceValues;
    /**
     * Handled like priceValues; nothing here checks that it has as many entries as priceValues.
     */
    private final List<Integer> priceCounts;
    /**
     * This class never subscribes; callers get the modes by subscribing to the returned Single.
     */
    private final Single<List<ServerHotelPriceMode>> priceModes;
    private final HotelPriceOption selectedPriceOption;
    /**
     * Handed to the view as is; this class never calls the range, option or reset actions itself.
     */
    private final PairAction<Integer, Integer> priceRangeAction;
    private final ImageErrorAction<HotelPriceOption> priceOptionAction;
    private final PendingAction resetAction;
    /**
     * Turns an amount into its display text; only formatPrice reads it.
     */
    private final ViewFactory<Integer, String> priceFormatter;
    private final PriceFilter dynamicPriceFilter;

    /**
     * The range action takes the selected maximum first, then the minimum.
     */
    public HotelPriceViewModel(boolean visible, boolean active, boolean enabled, Integer defaultMinimum, Integer defaultMaximum,
                               Integer selectedMinimum, Integer selectedMaximum, Integer averagePrice, List<Integer> priceValues,
                               List<Integer> priceCounts, Single<List<ServerHotelPriceMode>> priceModes, HotelPriceOption selectedPriceOption,
                               PairAction<Integer, Integer> priceRangeAction, ImageErrorAction<HotelPriceOption> priceOptionAction,
                               PendingAction resetAction, ViewFactory<Integer, String> priceFormatter, PriceFilter dynamicPriceFilter) {
        // Every argument is stored without a null check, so nulls reach the getters unchanged.
        this.visible = visible;
        this.active = active;
        this.enabled = enabled;
        this.defaultMinimum = defaultMinimum;
        this.defaultMaximum = defaultMaximum;
        this.selectedMinimum = selectedMinimum;
        this.selectedMaximum = selectedMaximum;
        this.averagePrice = averagePrice;
        this.priceValues = priceValues;
        this.priceCounts = priceCounts;
        this.priceModes = priceModes;
        this.selectedPriceOption = selectedPriceOption;
        this.priceRangeAction = priceRangeAction;
        this.priceOptionAction = priceOptionAction;
        this.resetAction = resetAction;
        this.priceFormatter = priceFormatter;
        this.dynamicPriceFilter = dynamicPriceFilter;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Integer getDefaultMinimum() {
        return defaultMinimum;
    }

    public Integer getDefaultMaximum() {
        return defaultMaximum;
    }

    public Integer getSelectedMinimum() {
        return selectedMinimum;
    }

    public Integer getSelectedMaximum() {
        return selectedMaximum;
    }

    public Integer getAveragePrice() {
        return averagePrice;
    }

    public List<Integer> getPriceValues() {
        return priceValues;
    }

    public List<Integer> getPriceCounts() {
        return priceCounts;
    }

    public PriceFilter getDynamicPriceFilter() {
        return dynamicPriceFilter;
    }

    public Single<List<ServerHotelPriceMode>> getPriceModes() {
        return priceModes;
    }

    public HotelPriceOption getSelectedPriceOption() {
        return selectedPriceOption;
    }

    public PairAction<Integer, Integer> getPriceRangeAction() {
        return priceRangeAction;
    }

    public ImageErrorAction<HotelPriceOption> getPriceOptionAction() {
        return priceOptionAction;
    }

    public PendingAction getResetAction() {
        return resetAction;
    }

    /**
     * Needs a non-null priceFormatter; the int is boxed to Integer for the formatter's call.
     */
    public String formatPrice(int amount) {
        return priceFormatter.call(amount);
    }
}
