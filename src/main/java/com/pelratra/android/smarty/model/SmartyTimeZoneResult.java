package com.pelratra.android.smarty.model;

/**
 * Marks a suggestion whose time zone id belongs to the place itself, so the search params copy it.
 */
public interface SmartyTimeZoneResult {
}
