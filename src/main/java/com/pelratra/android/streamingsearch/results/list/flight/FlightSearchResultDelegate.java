/*
 * Binds flight search results into list rows through FlightSearchResultViewHolder. A row's data
 * object is either a bare MergedFlightSearchResult or a ResultWithPosition that wraps one together
 * with its index. onBindViewHolder unwraps either form and passes the holder the search-wide
 * values fixed at construction, plus a position or null. The row layout is chosen once per
 * delegate from the fares-and-fees feature flag.
 */
package com.pelratra.android.streamingsearch.results.list.flight;

import android.view.View;

import com.pelratra.android.adapter.AdapterDelegate2;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.core.functions.ImageErrorAction;
import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.streamingsearch.model.flight.MergedFlightSearchResult;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest;
import com.pelratra.android.streamingsearch.service.flight.FlightSearchState;
import com.pelratra.android.swoodoo.R;

import java.util.Objects;

public class FlightSearchResultDelegate extends AdapterDelegate2<Object, FlightSearchResultViewHolder> {

    /**
     * Pairs a result with its list position, so the same result at two positions counts as two
     * different items. equals and hashCode both use both fields.
     */
    public static final class ResultWithPosition {

        private final MergedFlightSearchResult result;
        private final int resultPosition;

        public ResultWithPosition(MergedFlightSearchResult result, int resultPosition) {
            this.result = result;
            this.resultPosition = resultPosition;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ResultWithPosition)) return false;

            ResultWithPosition that = (ResultWithPosition) o;
            return resultPosition == that.resultPosition && result.equals(that.result);
        }

        public MergedFlightSearchResult getResult() {
            return result;
        }

        public int getResultPosition() {
            return resultPosition;
        }

        @Override
        public int hashCode() {
            // Starts from the result's hash and folds in the position, which keeps hashCode
            // consistent with equals.
            int result1 = HashUtils.hashCode(result);
            return HashUtils.updateHash(result1, resultPosition);
        }
    }

    private final FlightSearchState searchState;
    private final StreamingFlightSearchRequest request;
    private final boolean bagFeesEnabled;
    private final String currencyCode;
    private final boolean isSearchComplete;
    private final ImageErrorAction<MergedFlightSearchResult> ratingAction;

    public FlightSearchResultDelegate(FlightSearchState searchState,
                                      StreamingFlightSearchRequest request,
                                      String currencyCode,
                                      boolean bagFeesEnabled,
                                      boolean isSearchComplete,
                                      ImageErrorAction<MergedFlightSearchResult> ratingAction) {
        // The flag is looked up through Koin once, during construction, so a delegate keeps its
        // layout for its whole lifetime. Object.class is passed as the data type, and
        // handlesDataObject does the real filtering.
        super(org.koin.java.KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Fares_And_Fees_Revamp() ? R.layout.streamingsearch_flights_results_listitem_searchresult_revamp : R.layout.streamingsearch_flights_results_listitem_searchresult, Object.class);
        // Only the request and the currency code are checked. searchState and ratingAction may be
        // null and are passed straight to the holder.
        Objects.requireNonNull(request, "request must not be null");
        Objects.requireNonNull(currencyCode, "currency code must not be null");
        this.request = request;
        this.bagFeesEnabled = bagFeesEnabled;
        this.currencyCode = currencyCode;
        this.isSearchComplete = isSearchComplete;
        this.ratingAction = ratingAction;
        this.searchState = searchState;
    }

    @Override
    public boolean handlesDataObject(Object dataObject) {
        // Accepts both forms; any other object is rejected here.
        return dataObject instanceof MergedFlightSearchResult || dataObject instanceof ResultWithPosition;
    }

    @Override
    public FlightSearchResultViewHolder createViewHolder(View itemView) {
        return new FlightSearchResultViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(FlightSearchResultViewHolder holder, Object dataObject) {
        boolean isResultWithPosition = dataObject instanceof ResultWithPosition;

        MergedFlightSearchResult item = (isResultWithPosition) ?
                ((ResultWithPosition) dataObject).getResult() : (MergedFlightSearchResult) dataObject;
        // The position is boxed so that a bare result can bind with null. For example, a
        // ResultWithPosition at 3 binds 3, while a plain result binds null.
        Integer resultPosition = (isResultWithPosition) ?
                Integer.valueOf(((ResultWithPosition) dataObject).getResultPosition()) : null;


        holder.bindTo(searchState, request, bagFeesEnabled, currencyCode, isSearchComplete, ratingAction, item, resultPosition);
    }

}
