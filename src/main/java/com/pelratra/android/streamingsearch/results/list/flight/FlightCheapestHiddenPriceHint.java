/*
 * Builds the model behind the hidden-cheaper-prices hint in the flight results list from a
 * snapshot of the search state. The constructor counts hidden cheaper results with
 * HiddenCheaperSummary, using the user's chosen price option and the sponsored flag. It formats
 * one price in the poll response's currency. When no hidden cheaper result is counted, it falls
 * back to isCheapestBookingOptionHidden, which also stores the result whose price is then
 * formatted; otherwise the price stays null. All values are computed once, and the getters only
 * return them.
 */
package com.pelratra.android.streamingsearch.results.list.flight;

import android.content.Context;
import android.view.View;

import com.pelratra.android.core.util.PriceUtils;
import com.pelratra.android.preferences.FlightsPriceOption;
import com.pelratra.android.preferences.currency.PriceFormatter;
import com.pelratra.android.streamingsearch.model.StreamingPollResponse;
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData;
import com.pelratra.android.streamingsearch.model.flight.FlightFilterEvaluator;
import com.pelratra.android.streamingsearch.model.flight.FlightSearchResult;
import com.pelratra.android.streamingsearch.results.list.CheaperPricesHintModel;
import com.pelratra.android.streamingsearch.results.list.common.HiddenCheaperSummary;
import com.pelratra.android.streamingsearch.service.flight.FlightSearchState;

import java.math.BigDecimal;
import java.util.List;

import org.koin.java.KoinJavaComponent;

/**
 * A class that represents data for the cheaper hidden prices hint in the results list.
 */
public class FlightCheapestHiddenPriceHint implements CheaperPricesHintModel {

    private final View.OnClickListener clickAction;
    private final HiddenCheaperSummary<FlightSearchResult> filterHintEvaluator;
    private final String cheapestHiddenPrice;
    /**
     * Set only as a side effect of isCheapestBookingOptionHidden returning true, and the
     * constructor reads it only in that case.
     */
    private FlightSearchResult cheapestHiddenBookingOption = null;

    /**
     * The context parameter is not used by this constructor.
     */
    FlightCheapestHiddenPriceHint(Context context, FlightSearchState searchState, View.OnClickListener clickAction) {
        this.clickAction = clickAction;

        final StreamingPollResponse response = searchState.getPollResponse();

        FlightsPriceOption flightsPriceOption = FlightsPriceOption.getFlightsPriceOption();

        final List<FlightSearchResult> cheapestResults = searchState.getCheapestDefaultFilteredResults();
        final FlightFilterData filterData = searchState.getFilterData();
        // Results are checked against the current filter data, with the selected price option's
        // price and the sponsored flag as extractors.
        filterHintEvaluator = HiddenCheaperSummary.countHiddenCheaperPrices(cheapestResults.iterator(), filterData,
                new FlightFilterEvaluator(), flightsPriceOption::getPrice, FlightSearchResult::isSponsored);
        // Priority: a positive hidden-cheaper count wins, then the booking-option check, then
        // null, so getCheapestHiddenPrice() may return null.
        if (filterHintEvaluator.getHiddenCheaperCount() > 0) {
            String currencyCode = response.getCurrencyCode();
            cheapestHiddenPrice = KoinJavaComponent.<PriceFormatter>get(PriceFormatter.class)
                    .formatPriceRounded(filterHintEvaluator.getCheapestSearchResult().getFilterHintCheapestPrice(flightsPriceOption), currencyCode);
        } else if (isCheapestBookingOptionHidden(cheapestResults, flightsPriceOption)) {
            String currencyCode = response.getCurrencyCode();
            cheapestHiddenPrice = KoinJavaComponent.<PriceFormatter>get(PriceFormatter.class)
                    .formatPriceRounded(cheapestHiddenBookingOption.getFilterHintCheapestPrice(flightsPriceOption), currencyCode);
        } else {
            cheapestHiddenPrice = null;
        }
    }

    /**
     * Verify if the cheapest booking option is hidden.
     * @param cheapestResults is the list of cheapest results of the filtered list
     * @return true if the cheapest booking option is hidden, false otherwise
     */
    private boolean isCheapestBookingOptionHidden(List<FlightSearchResult> cheapestResults,
                                                  FlightsPriceOption flightsPriceOption) {
        if (!cheapestResults.isEmpty()) {
            FlightSearchResult cheapestHiddenSearchResult = null;
            // The pick moves to each sponsored result that compares below the current pick. The
            // loop stops at the first other result that is either the first one seen or below the
            // pick. Example: sponsored 120, sponsored 100, non-sponsored 90 picks 120, then 100,
            // then 90 and breaks; a sponsored 130 after 100 is skipped.
            for (FlightSearchResult result : cheapestResults) {
                if (result.isSponsored() && (cheapestHiddenSearchResult == null || PriceUtils.compareCheapestRounded(
                        result.getFilterHintCheapestPrice(flightsPriceOption),
                        cheapestHiddenSearchResult.getFilterHintCheapestPrice(flightsPriceOption)) < 0)) {
                    cheapestHiddenSearchResult = result;
                } else if (cheapestHiddenSearchResult == null || PriceUtils.compareCheapestRounded(
                        result.getFilterHintCheapestPrice(flightsPriceOption),
                        cheapestHiddenSearchResult.getFilterHintCheapestPrice(flightsPriceOption)) < 0) {
                    cheapestHiddenSearchResult = result;
                    break;
                }
            }
            // Both sides of the check come from the same picked result. It counts as hidden when
            // its filter-hint price is not an info price and its per-person price is strictly
            // higher than that price.
            final BigDecimal cheapestPublicPrice = cheapestHiddenSearchResult.getFilterHintCheapestPrice(flightsPriceOption);
            if (!PriceUtils.isInfoPrice(cheapestPublicPrice)
                    && cheapestHiddenSearchResult.getPricePerPerson().compareTo(cheapestPublicPrice) > 0) {
                cheapestHiddenBookingOption = cheapestHiddenSearchResult;
                return true;
            }
        }
        return false;
    }

    /**
     * This is only the HiddenCheaperSummary count; the fallback booking option does not add to it,
     * so the count can be 0 while a price is still shown.
     */
    @Override
    public int getCheaperCount() {
        return filterHintEvaluator.getHiddenCheaperCount();
    }

    @Override
    public String getCheapestHiddenPrice() {
        return cheapestHiddenPrice;
    }

    @Override
    public View.OnClickListener getClickAction() {
        return clickAction;
    }
}
