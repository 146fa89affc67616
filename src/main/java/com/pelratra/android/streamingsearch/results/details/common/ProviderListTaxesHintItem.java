package com.pelratra.android.streamingsearch.results.details.common;

import android.content.Context;

/**
 * A row of a provider list that tells which prices the list shows (per day or total, with or
 * without taxes). TaxesHintDelegate draws it.
 */
public interface ProviderListTaxesHintItem {

    String getTaxesHint(Context context);
}
