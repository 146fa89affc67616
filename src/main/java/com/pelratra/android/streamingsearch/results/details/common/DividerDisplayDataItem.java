package com.pelratra.android.streamingsearch.results.details.common;

/**
 * A divider row between two provider rows of a provider list. It carries no data.
 */
public class DividerDisplayDataItem {
}
