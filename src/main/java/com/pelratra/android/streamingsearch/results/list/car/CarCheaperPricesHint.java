/*
 * Works out once, at construction, how many cheaper car results the default filters hide and which
 * rounded price the hint shows. Prices come from the user's car price option for the request's day
 * count. The poll response supplies its results sorted cheapest first, and HiddenCheaperSummary
 * does the counting. After construction the getters return these fixed values.
 */
package com.pelratra.android.streamingsearch.results.list.car;

import android.content.Context;
import android.view.View;

import com.pelratra.android.preferences.CarsPriceOption;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.streamingsearch.model.car.CarFilterData;
import com.pelratra.android.streamingsearch.model.car.CarPollResponse;
import com.pelratra.android.streamingsearch.model.car.CarResultSorter;
import com.pelratra.android.streamingsearch.model.car.CarSearchResult;
import com.pelratra.android.streamingsearch.results.list.CheaperPricesHintModel;
import com.pelratra.android.streamingsearch.results.list.common.HiddenCheaperSummary;
import com.pelratra.android.streamingsearch.service.car.CarSearchState;
import com.pelratra.android.streamingsearch.service.car.CarSortOption;

import java.util.List;

final class CarCheaperPricesHint implements CheaperPricesHintModel {

    private final int cheaperCount;
    private final String cheapestHiddenPrice;
    private final View.OnClickListener clickAction;

    CarCheaperPricesHint(Context context, CarSearchState searchState, View.OnClickListener clickAction) {
        this.clickAction = clickAction;

        // The price option and day count are captured once, so counting and the displayed price
        // follow the same pricing rule.
        CarsPriceOption carsPriceOption = PreferenceAccess.getCarsPriceOption();
        final int daysCount = searchState.getRequest().getDaysCount();
        HiddenCheaperSummary.PriceProvider<CarSearchResult> priceProvider = (result) -> carsPriceOption.getDisplayPrice(result, daysCount);

        CarPollResponse poll = searchState.getPollResponse();
        CarFilterData filterData = poll.getFilterData();
        List<CarSearchResult> sortedResults = poll.getDefaultFilteredSortedResults(CarSortOption.CHEAPEST);
        // Passes the cheapest-first results, the filter data, the shared sorter and the price
        // provider to the counter.
        cheaperCount = HiddenCheaperSummary.countHiddenCheaperPrices(sortedResults.iterator(), filterData, CarResultSorter.getInstance(), priceProvider);

        // The price is computed only when at least one cheaper result is hidden; otherwise it
        // stays null.
        if (cheaperCount > 0) {
            CarSearchResult cheapestResult = getCheapestCar(filterData, sortedResults);
            cheapestHiddenPrice = carsPriceOption.getRoundedDisplayPrice(context, cheapestResult, poll.getCurrencyCode(), daysCount);
        }
        else {
            cheapestHiddenPrice = null;
        }
    }

    /**
     * Walks the cheapest-first list and returns the first result that showsByDefault accepts for
     * this filter data, or null if it accepts none.
     */
    private CarSearchResult getCheapestCar(CarFilterData filterData, List<CarSearchResult> sortedResults) {
        for (CarSearchResult result : sortedResults) {
            if (CarResultSorter.getInstance().showsByDefault(filterData, result)) {
                return result;
            }
        }
        return null;
    }

    @Override
    public int getCheaperCount() {
        return cheaperCount;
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
