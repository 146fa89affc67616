package com.pelratra.android.streamingsearch.results.details.common;

import com.pelratra.android.streamingsearch.model.StreamingProvider;
import com.pelratra.android.streamingsearch.model.common.HeaderProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.model.common.WarningProviderDisplayDataItem;

/**
 * Receives the taps on the rows of a provider list: headers, navigation links, providers, their
 * disclaimers, warnings, the taxes hint and trip approval requests.
 */
public interface ProviderListClickListener {

    void onProviderListHeaderClick(HeaderProviderDisplayDataItem headerDisplayDataItem);

    /**
     * @param providerDisplaysIndex the provider display list the link points to
     */
    void onProviderListNavigationClick(int providerDisplaysIndex);

    void onProviderListProviderClick(StreamingProvider provider);

    void onProviderListProviderDisclaimerClick(StreamingProvider provider);

    void onProviderListTaxesHintClick();

    void onProviderListWarningClick(WarningProviderDisplayDataItem providerDisplayDataItem);

    void onTripApprovalRequested(String requestMessage);
}
