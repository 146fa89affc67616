/*
 * Callbacks the hosting screen implements to record ad impressions and clicks. The overloads cover
 * placed inline ads, flight ad impressions and InlineAdItem, and the click variants also take a
 * click URL index.
 */
package com.pelratra.android.streamingsearch.results.list;

import com.pelratra.android.ads.inlineads.placement.model.PlacedInlineAd;
import com.pelratra.android.streamingsearch.service.flight.FlightAdImpression;

public interface InlineAdListener {

    void recordImpression(PlacedInlineAd position);

    void recordImpression(FlightAdImpression position);

    void recordImpression(InlineAdItem position);

    void onAdClick(PlacedInlineAd position);

    void onAdClick(int clickUrlIndex, InlineAdItem inlineAd);

    void onAdClick(int clickUrlIndex, FlightAdImpression ad);

}
