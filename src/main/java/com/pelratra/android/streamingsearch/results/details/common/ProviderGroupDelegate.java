package com.pelratra.android.streamingsearch.results.details.common;

import com.pelratra.android.streamingsearch.model.StreamingDetailsResponse;
import com.pelratra.android.streamingsearch.model.common.ProviderDisplayDataItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A run of provider display items that stands as one row of a provider list, together with the
 * response the items point into. ProvidersSectionAdapter draws it as a nested list.
 */
public class ProviderGroupDelegate {

    private final List<ProviderDisplayDataItem> providerDisplays;
    private final StreamingDetailsResponse<?> response;

    /**
     * The items are copied, so the caller may go on filling its own list.
     */
    public ProviderGroupDelegate(List<ProviderDisplayDataItem> providerDisplays, StreamingDetailsResponse<?> response) {
        this.providerDisplays = new ArrayList<>(providerDisplays);
        this.response = response;
    }

    public List<ProviderDisplayDataItem> getProviderDisplays() {
        return providerDisplays;
    }

    public StreamingDetailsResponse<?> getResponse() {
        return response;
    }
}
