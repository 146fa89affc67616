package com.pelratra.android.streamingsearch.model;

import java.util.List;

/**
 * A search result with booking providers that remembers its position in the unsorted result list.
 */
public interface Indexable<PROVIDER extends StreamingProvider> {

    List<PROVIDER> getProviders();

    Integer getIndex();

    void setIndex(Integer index);
}
