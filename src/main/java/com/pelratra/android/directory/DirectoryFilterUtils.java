/*
 * Produces new filtered and sorted lists of directory airlines and airports for a search query,
 * leaving the input lists unchanged. The query is trimmed and lowercased once. An item is kept
 * when any of its text fields contains the query, and the result is ordered with the default
 * locale's Collator.
 */
package com.pelratra.android.directory;

import com.pelratra.android.directory.model.DirectoryAirline;
import com.pelratra.android.directory.model.DirectoryAirport;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Filters the directory lists by the user's query and sorts them for display: airlines by name,
 * airports by city and then code. An empty or null query keeps every item.
 */
public final class DirectoryFilterUtils {

    private DirectoryFilterUtils() {
    }

    private static boolean matches(String value, String query) {
        // Null fields never match. The test is a lowercase substring check, so "lon" matches
        // "London" and the code "LON".
        return value != null && value.toLowerCase(Locale.getDefault()).contains(query);
    }

    private static String normalize(String query) {
        // A null or blank query becomes empty, and both filters treat an empty query as matching
        // everything.
        return query == null ? "" : query.trim().toLowerCase(Locale.getDefault());
    }

    /**
     * Keeps the comparators from receiving null names or codes.
     */
    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    public static List<DirectoryAirline> getSortedFilteredAirlines(List<DirectoryAirline> airlines, String filterQuery) {
        String query = normalize(filterQuery);
        List<DirectoryAirline> filtered = new ArrayList<>();
        for (DirectoryAirline airline : airlines) {
            if (query.isEmpty() || matches(airline.getLocalizedName(), query) || matches(airline.getAirlineCode(), query)) {
                filtered.add(airline);
            }
        }
        Collator collator = Collator.getInstance();
        Collections.sort(filtered, (a, b) -> collator.compare(orEmpty(a.getLocalizedName()), orEmpty(b.getLocalizedName())));
        return filtered;
    }

    public static List<DirectoryAirport> getSortedFilteredAirports(List<DirectoryAirport> airports, String filterQuery) {
        String query = normalize(filterQuery);
        List<DirectoryAirport> filtered = new ArrayList<>();
        for (DirectoryAirport airport : airports) {
            if (query.isEmpty() || matches(airport.getAirportCode(), query) || matches(airport.getLocalizedAirportName(), query)
                    || matches(airport.getLocalizedCityDisplay(), query)) {
                filtered.add(airport);
            }
        }
        Collator collator = Collator.getInstance();
        Collections.sort(filtered, (a, b) -> {
            int byCity = collator.compare(orEmpty(a.getLocalizedCityDisplay()), orEmpty(b.getLocalizedCityDisplay()));
            // Airports in the same city are ordered by code with plain String comparison, so "JFK"
            // comes before "LGA".
            return byCity != 0 ? byCity : orEmpty(a.getAirportCode()).compareTo(orEmpty(b.getAirportCode()));
        });
        return filtered;
    }
}
