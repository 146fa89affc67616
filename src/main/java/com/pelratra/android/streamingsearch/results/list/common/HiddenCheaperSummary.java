package com.pelratra.android.streamingsearch.results.list.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.pelratra.android.core.util.PriceUtils;
import com.pelratra.android.search.filters.model.ResultFilter2;
import com.pelratra.android.search.filters.model.StreamingFilterData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Class used to determine information about hidden cheaper prices in a list of results.
 */
public class HiddenCheaperSummary<T> {

    public interface PriceProvider<T> {

        @NonNull
        BigDecimal getPrice(@NonNull T item);
    }

    public interface SponsoredPredicate<T> {

        boolean isSponsored(@NonNull T item);
    }

    private final T cheapestSearchResult;
    private final int hiddenCheaperCount;

    private HiddenCheaperSummary(T cheapestSearchResult, int hiddenCheaperCount) {
        this.cheapestSearchResult = cheapestSearchResult;
        this.hiddenCheaperCount = hiddenCheaperCount;
    }

    public T getCheapestSearchResult() {
        return cheapestSearchResult;
    }

    public int getHiddenCheaperCount() {
        return hiddenCheaperCount;
    }

    private static <T> HiddenCheaperSummary<T> ZERO() {
        return new HiddenCheaperSummary<>(null, 0);
    }

    /**
     * Counts the number of prices that are disabled (see {@link ResultFilter2}) but cheaper than the
     * currently selected item.
     *
     * @param results List of all results
     * @param filterType Filter set currently selected
     * @param resultFilter Method of filtering results
     * @param priceProvider Provider of the price of a given result
     * @param <T> Type of search result
     * @return the count of prices that are disabled but cheaper than the currently selected item.
     */
    public static <T> int countHiddenCheaperPrices(
        @NonNull Iterator<T> results,
        @NonNull StreamingFilterData filterType,
        @NonNull ResultFilter2<? super T> resultFilter,
        @NonNull PriceProvider<? super T> priceProvider
    ) {
        // A null predicate treats every result as regular, so only the first result leads; the
        // leading result is dropped and only the count is returned.
        return countHiddenCheaperPrices(results, filterType, resultFilter, priceProvider, null).hiddenCheaperCount;
    }

    /**
     * Counts the number of prices that are disabled (see {@link ResultFilter2}) but cheaper than the
     * currently selected item.
     * If you need to supply a filter function {@link ResultFilter2} and a price algorithm {@link PriceProvider} you must also
     * implement the {@param sponsoredPredicate} if the results list has sponsored items. More info about the method {@link HiddenCheaperSummary#countCheaperSponsoredResults}
     *
     * @param results List of all results
     * @param filterType Filter set currently selected
     * @param resultFilter Method of filtering results
     * @param priceProvider Provider of the price of a given result
     * @param sponsoredPredicate Method of identify a sponsored result
     * @param <T> Type of search result
     * @return the cheapest leading result together with the count of prices that are disabled but cheaper than
     * the currently selected item.
     */
    public static <T> HiddenCheaperSummary<T> countHiddenCheaperPrices(
        @NonNull Iterator<T> results,
        @NonNull StreamingFilterData filterType,
        @NonNull ResultFilter2<? super T> resultFilter,
        @NonNull PriceProvider<? super T> priceProvider,
        @Nullable SponsoredPredicate<? super T> sponsoredPredicate
    ) {
        // No results means no cheapest result and a count of zero.
        if (!results.hasNext()) {
            return ZERO();
        }

        List<T> sponsoredResults = new ArrayList<>();

        T firstResultVisible = null;
        T firstResult = null;
        // Sponsored results are collected until the first regular result is reached
        while (results.hasNext()) {
            T result = results.next();
            if (sponsoredPredicate != null && sponsoredPredicate.isSponsored(result)) {
                sponsoredResults.add(result);
                // The cheapest leading sponsored result so far becomes the reference.
                if (firstResult == null || priceProvider.getPrice(firstResult).compareTo(priceProvider.getPrice(result)) > 0) {
                    firstResult = result;
                }
                continue;
            }

            // The first regular result replaces the reference only if it is strictly cheaper;
            // otherwise, if shown, it is remembered as the first visible result.
            if (firstResult == null || priceProvider.getPrice(firstResult).compareTo(priceProvider.getPrice(result)) > 0) {
                firstResult = result;
            } else if (resultFilter.shows(filterType, result)) {
                firstResultVisible = result;
            }
            break;
        }

        // If the cheapest leading result is shown, nothing cheaper is hidden.
        if (firstResult == null || resultFilter.shows(filterType, firstResult)) {
            return ZERO();
        }

        int cheaperCount = 0;
        // Later results are only scanned when the leading loop found no visible regular result.
        if (firstResultVisible == null) {
            Pair<Integer, T> provider = countCheaperResults(results, filterType, resultFilter, priceProvider, firstResult);
            cheaperCount = provider.first;
            firstResultVisible = provider.second;
        }

        int cheaperSponsoredCount = 0;
        // Sponsored results are only compared once a visible price is known.
        if (firstResultVisible != null) {
            cheaperSponsoredCount = countCheaperSponsoredResults(
                sponsoredResults.iterator(), filterType, resultFilter, priceProvider, firstResultVisible);
        }
        cheaperCount += cheaperSponsoredCount;

        // The cheapest result is returned even when the count is 0, for example when no visible
        // result follows.
        return new HiddenCheaperSummary<>(firstResult, cheaperCount);
    }

    /**
     * Counts hidden results before the first shown one, in runs of equal price. The count starts
     * at 1 for firstResult. A price change closes the run, adding it to the total. At the shown
     * result, the last run counts only if its price differs. Example: hidden 100, hidden 100,
     * hidden 120, then shown 120 gives 2; shown 150 instead gives 3.
     */
    private static <T> Pair<Integer, T> countCheaperResults(
        @NonNull Iterator<T> results,
        @NonNull StreamingFilterData filterData,
        @NonNull ResultFilter2<? super T> resultFilter,
        @NonNull PriceProvider<? super T> priceProvider,
        @Nullable T firstResult
    ) {
        BigDecimal lowestPrice = priceProvider.getPrice(firstResult);
        int cheaperCount = 0;
        int currentCheaperCount = 1;

        while (results.hasNext()) {
            T result = results.next();
            BigDecimal nextPrice = priceProvider.getPrice(result);
            if (resultFilter.shows(filterData, result)) {
                if (!PriceUtils.arePricesEqual(lowestPrice, nextPrice)) {
                    return new Pair<>(cheaperCount + currentCheaperCount, result);
                }
                return new Pair<>(cheaperCount, result);
            } else if (!PriceUtils.arePricesEqual(lowestPrice, nextPrice)) {
                lowestPrice = nextPrice;
                cheaperCount += currentCheaperCount;
                currentCheaperCount = 1;
            } else {
                currentCheaperCount++;
            }
        }

        // no visible result follows the hidden ones
        return new Pair<>(0, null);
    }

    /**
     * Counts sponsored results that are hidden and priced strictly below the first visible result.
     */
    private static <T> int countCheaperSponsoredResults(
        @NonNull Iterator<T> results,
        @NonNull StreamingFilterData filterData,
        @NonNull ResultFilter2<? super T> resultFilter,
        @NonNull PriceProvider<? super T> priceProvider,
        @NonNull T firstResultVisible
    ) {
        int cheaperSponsoredCount = 0;

        while (results.hasNext()) {
            T result = results.next();
            BigDecimal nextPrice = priceProvider.getPrice(result);
            if (!resultFilter.shows(filterData, result)
                && PriceUtils.compareCheapest(nextPrice, priceProvider.getPrice(firstResultVisible)) < 0) {
                cheaperSponsoredCount += 1;
            }
        }

        return cheaperSponsoredCount;
    }

}
