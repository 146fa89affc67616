package com.pelratra.android.streamingsearch.results.details.common;

/**
 * A separator row between two sections of a provider list. It carries no data; SpacerDelegate
 * draws it.
 */
public class SectionSeparatorDelegate {
}
