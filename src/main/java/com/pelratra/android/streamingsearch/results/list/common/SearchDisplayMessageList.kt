/*
 * Groups several display messages so they can be bound as one stacked banner.
 */
package com.pelratra.android.streamingsearch.results.list.common

import com.pelratra.android.search.common.model.SearchDisplayMessage

data class SearchDisplayMessageList(val messages: List<SearchDisplayMessage>)
