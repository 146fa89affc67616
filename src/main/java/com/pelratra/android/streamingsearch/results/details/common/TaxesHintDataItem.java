package com.pelratra.android.streamingsearch.results.details.common;

import com.pelratra.android.streamingsearch.model.StreamingDetailsResponse;

/**
 * The taxes hint row at the end of a provider list. A null response gives no hint text.
 */
public class TaxesHintDataItem extends TaxesHintFormatter {

    public TaxesHintDataItem(StreamingDetailsResponse<?> response) {
        super(response);
    }
}
