/*
 * Builds a search URL path in a single StringBuilder. Typed append overloads turn dates, flight
 * airports, hotel locations, car locations and package destinations into path segments. Every call
 * returns this, so calls chain, and the output keeps the order of the calls. Only appendEncoded
 * and the hotel names and addresses are URL-encoded; the other appends write raw text.
 */
package com.pelratra.android.v1.pricetype;

import com.pelratra.android.core.map.LatLng;
import com.pelratra.android.core.util.DateParser;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams;
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams;
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams;
import com.pelratra.android.streamingsearch.model.packages.PackageSearchDestinationParams;

import java.time.LocalDate;

public class SearchUrlBuilder {

    /**
     * toString does not clear this buffer, so reusing a builder keeps everything appended before.
     */
    private StringBuilder sb = new StringBuilder();

    /**
     * Appends a String without encoding
     *
     * @param text string
     * @return this builder
     */
    public SearchUrlBuilder append(String text) {
        sb.append(text);
        return this;
    }

    /**
     * appends a String after url encoding
     *
     * @param text string to encode
     * @return this builder
     */
    public SearchUrlBuilder appendEncoded(String text) {
        return append(StringUtils.urlEncodeUtf8(text));
    }

    @Override
    public String toString() {
        return sb.toString();
    }

    // overloads for types other than String
    public SearchUrlBuilder append(int number) {
        sb.append(number);
        return this;
    }

    public SearchUrlBuilder append(LocalDate date) {
        sb.append(DateParser.toString(date));
        return this;
    }

    public SearchUrlBuilder append(FlightSearchAirportParams params) {
        sb.append(params.getDestinationCode());

        if (params.isIncludeNearbyAirports()) {
            // A flight airport with nearby airports included becomes, for example, "LHR,nearby".
            sb.append(",nearby");
        }

        return this;
    }

    public SearchUrlBuilder append(HotelSearchLocationParams params) {
        // The branches are tried in order: a target location first, then an address search, then a
        // named place.
        if (params.isTargetLocation()) {
            sb.append("Around-me@");
            LatLng targetLocation = params.getTargetLocation();
            sb.append(targetLocation.getLatitude());
            sb.append(",");
            sb.append(targetLocation.getLongitude());
        } else if (params.isAddressSearch()) {
            sb.append(StringUtils.urlEncodeUtf8(params.getBaseAddress()));
            sb.append("-a");
            // Address searches always end with this fixed placeholder id, URL-encoded after "-a".
            sb.append(StringUtils.urlEncodeUtf8("(NO-ADDRESS-ID)"));
        } else {
            sb.append(StringUtils.urlEncodeUtf8(params.getDisplayName()));

            // The city id is added on its own. After it, at most one more id is added: the first
            // non-null of airport, hotel, landmark, region, free region, neighborhood and country.
            // Airport and landmark share the "-l" prefix.
            if (params.getCityId() != null) {
                sb.append("-c");
                sb.append(params.getCityId());
            }

            if (params.getAirportCode() != null) {
                sb.append("-l");
                sb.append(params.getAirportCode());
            } else if (params.getHotelId() != null) {
                sb.append("-h");
                sb.append(params.getHotelId());
            } else if (params.getLandmarkId() != null) {
                sb.append("-l");
                sb.append(params.getLandmarkId());
            } else if (params.getRegionId() != null) {
                sb.append("-r");
                sb.append(params.getRegionId());
            } else if (params.getFreeRegionId() != null) {
                sb.append("-e");
                sb.append(params.getFreeRegionId());
            } else if (params.getNeighborhoodId() != null) {
                sb.append("-n");
                sb.append(params.getNeighborhoodId());
            } else if (params.getCountryId() != null) {
                sb.append("-u");
                sb.append(params.getCountryId());
            }
        }
        return this;
    }

    public SearchUrlBuilder append(CarSearchLocationParams params) {
        // An airport code takes precedence over the city name. The city id is appended in both
        // branches without encoding.
        if (params.getAirportCode() != null) {
            sb.append(params.getAirportCode());
            sb.append("-a");
        } else {
            // A name like "New York, NY" becomes "New-York,NY": comma-spaces shrink to commas,
            // then the remaining spaces become hyphens.
            String cityName = params.getDisplayName()
                    .replace(", ", ",")
                    .replace(" ", "-");
            sb.append(cityName);
            sb.append("-c");
        }

        sb.append(params.getCityId());
        return this;
    }

    public SearchUrlBuilder append(PackageSearchDestinationParams params) {
        // Each run of punctuation or whitespace shrinks to one hyphen, so "St. Louis, MO" becomes
        // "St-Louis-MO" before "-" and the code are added. A name ending in punctuation, like
        // "Paris.", gives "Paris--" followed by the code.
        sb.append(params.getDisplayName().replaceAll("[\\p{Punct}\\p{Space}]+", "-"));
        sb.append('-');
        sb.append(params.getDestinationCode());

        return this;
    }


}
