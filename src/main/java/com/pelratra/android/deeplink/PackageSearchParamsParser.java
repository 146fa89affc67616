/*
 * Builds a StreamingPackageSearchRequest from package deep link path segments at fixed positions.
 * The destination is at 1, the start date at 2, the return date or flex count at 3, the duration
 * at 4, adults at 5, three comma-separated child ages at 6 and the origin at 7; index 0 is never
 * read. A single digit at index 3 selects a French flex strategy built from the start date, the
 * duration and that count. Any other value there is parsed as a return date and passed with the
 * duration text to FlexDateStrategyFactory. Malformed segments throw from the explicit checks or
 * from the integer and date parsers, and the currency comes from preferences.
 */
package com.pelratra.android.deeplink;

import androidx.annotation.NonNull;

import com.pelratra.android.core.util.DateParser;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.search.packages.model.DateRange;
import com.pelratra.android.search.packages.model.FrenchFlexDaysStrategy;
import com.pelratra.android.search.packages.model.PackageFlexDateStrategy;
import com.pelratra.android.streamingsearch.model.packages.PackageSearchDestinationParams;
import com.pelratra.android.streamingsearch.model.packages.PackageSearchOriginParams;
import com.pelratra.android.streamingsearch.model.packages.StreamingPackageSearchRequest;
import com.pelratra.android.streamingsearch.model.packages.calendar.FlexDateStrategyFactory;

import java.time.LocalDate;

import java.util.List;

public class PackageSearchParamsParser {

    private static final int INDEX_DESTINATION = 1;
    private static final int INDEX_START_DATE = 2;
    private static final int INDEX_RETURN_DATE = 3;
    private static final int INDEX_DURATION = 4;
    private static final int INDEX_ADULTS = 5;
    private static final int INDEX_CHILDREN = 6;
    private static final int INDEX_ORIGIN = 7;

    /**
     * Kept as given and read only when buildRequest runs, so the list needs at least eight
     * segments by then.
     */
    private List<String> pathSegments;

    public PackageSearchParamsParser(@NonNull List<String> pathSegments) {
        this.pathSegments = pathSegments;
    }

    @NonNull
    public StreamingPackageSearchRequest buildRequest() {
        PackageSearchOriginParams origin = parseOrigin(pathSegments);
        PackageSearchDestinationParams destination = parseDestination(pathSegments);
        PackageFlexDateStrategy strategy = parseFlexDateStrategy(pathSegments);

        int adults = parseAdults(pathSegments);
        // The segment must hold exactly three comma-separated integers, as in "5,0,0". Any other
        // count throws before parsing.
        String childAges = pathSegments.get(INDEX_CHILDREN);
        String[] ages = childAges.split(",");
        if (ages.length != 3) {
            throw new IllegalArgumentException("should have ages for exactly 3 children, segment=" + childAges);
        }
        int childA = Integer.parseInt(ages[0]);
        int childB = Integer.parseInt(ages[1]);
        int childC = Integer.parseInt(ages[2]);

        String currencyCode = PreferenceAccess.getCurrencyCode();

        return new StreamingPackageSearchRequest(origin, destination, strategy, adults, childA, childB, childC, currencyCode);
    }

    private int parseAdults(@NonNull List<String> pathSegments) {
        return Integer.parseInt(pathSegments.get(INDEX_ADULTS));
    }

    @NonNull
    private PackageFlexDateStrategy parseFlexDateStrategy(@NonNull List<String> pathSegments) {
        String returnDateOrFlexCount = pathSegments.get(INDEX_RETURN_DATE);
        // String.matches needs the whole segment to be one digit, so "3" selects the French
        // strategy. "12" is sent to date parsing instead.
        return returnDateOrFlexCount.matches("\\d") ? parseFrenchFlexStrategy(pathSegments) : parseExactOrGermanFlexStrategy(pathSegments);
    }

    @NonNull
    private PackageFlexDateStrategy parseFrenchFlexStrategy(@NonNull List<String> pathSegments) {
        LocalDate startDate = parseStartDate(pathSegments);
        String durationText = pathSegments.get(INDEX_DURATION);
        // Only the first comma-separated part is used. Example: "7,14" gives 7, so the range ends
        // seven days after the start date.
        String[] durationSegments = durationText.split(",");
        int duration = Integer.parseInt(durationSegments[0]);

        String flexCountText = pathSegments.get(INDEX_RETURN_DATE);
        int flexCount = Integer.parseInt(flexCountText);
        LocalDate endDate = startDate.plusDays(duration);

        return new FrenchFlexDaysStrategy(flexCount, DateRange.create(startDate, endDate));
    }

    @NonNull
    private PackageFlexDateStrategy parseExactOrGermanFlexStrategy(@NonNull List<String> pathSegments) {
        LocalDate startDate = parseStartDate(pathSegments);
        LocalDate returnDate = parseReturnDate(pathSegments);
        DateRange displayedRange = DateRange.create(startDate, returnDate);
        String durationText = pathSegments.get(INDEX_DURATION);

        return FlexDateStrategyFactory.getExactOrGermanFlexDateStrategy(displayedRange, durationText);
    }

    @NonNull
    private PackageSearchDestinationParams parseDestination(@NonNull List<String> pathSegments) {
        String text = pathSegments.get(INDEX_DESTINATION);
        // Splits at the hyphen followed by a final run of word characters, so "Old-Town-XYZ" gives
        // "Old-Town" and code "XYZ". Text with no such hyphen yields one part and throws.
        String[] segments = text.split("-(?=\\w+$)");
        if (segments.length != 2) {
            throw new IllegalArgumentException("Invalid package destination " + text);
        }
        String displayName = DeepLinkHandler.cleanUpDisplayName(segments[0]);

        return new PackageSearchDestinationParams.Builder()
                .setDisplayName(displayName)
                .setSearchFormPrimary(displayName)
                .setDestinationCode(segments[1])
                .build();
    }

    @NonNull
    private PackageSearchOriginParams parseOrigin(@NonNull List<String> pathSegments) {
        // The origin segment is used unchanged as display name, primary text, airport code and API
        // airport code.
        String text = pathSegments.get(INDEX_ORIGIN);

        return new PackageSearchOriginParams.Builder()
                .setDisplayName(text)
                .setSearchFormPrimary(text)
                .setAirportCode(text)
                .setAirportApiCode(text)
                .build();
    }

    @NonNull
    private LocalDate parseReturnDate(@NonNull List<String> pathSegments) {
        String text = pathSegments.get(INDEX_RETURN_DATE);
        // Both dates must fit DateParser.CANONICAL_DATE_FORMATTER, or LocalDate.parse throws.
        return LocalDate.parse(text, DateParser.CANONICAL_DATE_FORMATTER);
    }

    @NonNull
    private LocalDate parseStartDate(@NonNull List<String> pathSegments) {
        String text = pathSegments.get(INDEX_START_DATE);
        return LocalDate.parse(text, DateParser.CANONICAL_DATE_FORMATTER);
    }

}
