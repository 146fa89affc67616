/*
 * Empty type with no fields or methods, so instances carry no data.
 */
package com.pelratra.android.streamingsearch.results.list;

public class ResultsPlaceholder {

}
