/*
 * Ties each search screen variant to the remote suggestion lookup it runs and to the result
 * classes it accepts. A caller passes a SmartyApi, the typed query and optional city ids to
 * request, which adds the device language and the settings country code, dispatches to the
 * constant's own lookUp and turns an empty answer into an empty list. supportsSmartyResult then
 * filters results by an instance check against the constant's class list. Each constant also
 * carries the string resource used to explain the location permission.
 */
package com.pelratra.android.smarty;

import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.smarty.model.DestinationItem;
import com.pelratra.android.smarty.model.SmartyHotelChain;
import com.pelratra.android.smarty.model.SmartyLatLonResultBase;
import com.pelratra.android.smarty.model.SmartyLocationResult;
import com.pelratra.android.smarty.model.SmartyResultAddress;
import com.pelratra.android.smarty.model.SmartyResultAirline;
import com.pelratra.android.smarty.model.SmartyResultAirport;
import com.pelratra.android.smarty.model.SmartyResultBase;
import com.pelratra.android.smarty.model.SmartyResultCity;
import com.pelratra.android.smarty.model.SmartyResultCountry;
import com.pelratra.android.smarty.model.SmartyResultFreeRegion;
import com.pelratra.android.smarty.model.SmartyResultHotel;
import com.pelratra.android.smarty.model.SmartyResultHotelBrand;
import com.pelratra.android.smarty.model.SmartyResultHotelBrandGroup;
import com.pelratra.android.smarty.model.SmartyResultLandmark;
import com.pelratra.android.smarty.model.SmartyResultNeighborhood;
import com.pelratra.android.smarty.model.SmartyResultRegion;
import com.pelratra.android.smarty.popular.SmartyApi;
import com.pelratra.android.smarty.popular.SmartyFeatures;
import com.pelratra.android.swoodoo.R;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

import org.koin.java.KoinJavaComponent;

/**
 * What the smarty screen looks up: each kind calls its own lookup and keeps the result types it
 * can use. The kinds are listed with the result classes they support; a subclass of a listed class
 * is supported too.
 */
public enum SmartyKind {

    /**
     * FLIGHT, FLIGHT_V2 and PACKAGE_ORIGIN make the same airport call with FLIGHT_FILTER and
     * accept the same two classes, so they differ only as distinct enum values that callers can
     * tell apart.
     */
    FLIGHT(R.string.LOCATION_EXPLANATION_FLIGHT_SEARCH, SmartyResultAirport.class, SmartyResultCity.class) {
        @Override
        protected Maybe<List<SmartyResultBase>> lookUp(SmartyApi api, String lc, String ccSource, String query, String cityIds) {
            return api.getSmartyAirports(SmartyFeatures.get(), FLIGHT_FILTER, lc, ccSource, query);
        }
    },
    FLIGHT_V2(R.string.LOCATION_EXPLANATION_FLIGHT_SEARCH, SmartyResultAirport.class, SmartyResultCity.class) {
        @Override
        protected Maybe<List<SmartyResultBase>> lookUp(SmartyApi api, String lc, String ccSource, String query, String cityIds) {
            return api.getSmartyAirports(SmartyFeatures.get(), FLIGHT_FILTER, lc, ccSource, query);
        }
    },
    /**
     * Same airport call as FLIGHT but with FLIGHT_WITH_REGION_FILTER, and it also accepts region
     * and free region results, which FLIGHT would reject in supportsSmartyResult.
     */
    FLIGHT_WITH_REGION(R.string.LOCATION_EXPLANATION_FLIGHT_SEARCH, SmartyResultAirport.class, SmartyResultCity.class,
            SmartyResultRegion.class, SmartyResultFreeRegion.class) {
        @Override
        protected Maybe<List<SmartyResultBase>> lookUp(SmartyApi api, String lc, String ccSource, String query, String cityIds) {
            return api.getSmartyAirports(SmartyFeatures.get(), FLIGHT_WITH_REGION_FILTER, lc, ccSource, query);
        }
    },
    /**
     * The only kind with airports as its sole accepted class, so a city result passed to
     * supportsSmartyResult returns false here even though FLIGHT accepts it.
     */
    AIRPORTS_WITHOUT_METRO_CODES_OR_RAIL_STATIONS(R.string.LOCATION_EXPLANATION_FLIGHT_SEARCH, SmartyResultAirport.class) {
        @Override
        protected Maybe<List<SmartyResultBase>> lookUp(SmartyApi api, String lc, String ccSource, String query, String cityIds) {
            return api.getSmartyAirportsWithoutMetroCodesOrRailStations(SmartyFeatures.get(), lc, ccSource, query);
        }
    },
    /**
     * HOTEL and HOTEL_PRICE_ALERTS make the same call and accept the same nine classes; they exist
     * as separate values only for the callers that pick them.
     */
    HOTEL(R.string.LOCATION_EXPLANATION_HOTEL_SEARCH, SmartyResultAirport.class, SmartyResultCity.class,
            SmartyResultHotel.class, SmartyResultLandmark.class, SmartyResultNeighborhood.class, SmartyResultRegion.class,
            SmartyResultFreeRegion.class, SmartyResultCountry.class, SmartyResultAddress.class) {
        @Override
        protected Maybe<List<SmartyResultBase>> lookUp(SmartyApi api, String lc, String ccSource, String query, String cityIds) {
            return api.getSmartyAirportsCitiesLandmarksAndHotels(SmartyFeatures.get(), lc, ccSource, query);
        }
    },
    HOTEL_V2(R.string.LOCATION_EXPLANATION_HOTEL_SEARCH, SmartyResultAirport.class, SmartyResultCity.class,
            SmartyResultHotel.class, SmartyResultLandmark.class, SmartyResultNeighborhood.class, SmartyResultRegion.class,
            SmartyResultFreeRegion.class, SmartyResultCountry.class, SmartyResultAddress.class) {
        @Override
        protected Maybe<List<SmartyResultBase>> lookUp(SmartyApi api, String lc, String ccSource, String query, String cityIds) {
            // Unlike HOTEL, this call passes no SmartyFeatures value, only the language, country
            // code and query.
            return api.getSmartyAirportsCitiesLandmarksAndHotelsV2(lc, ccSource, query);
        }
    },
    HOTEL_ALGOLIA(R.string.LOCATION_EXPLANATION_HOTEL_SEARCH, SmartyResultAirport.class, SmartyResultCity.class,
            SmartyResultHotel.class, SmartyResultLandmark.class, SmartyResultNeighborhood.class, SmartyResultRegion.class,
            SmartyResultFreeRegion.class, SmartyResultCountry.class, SmartyResultAddress.class) {
        @Override
        protected Maybe<List<SmartyResultBase>> lookUp(SmartyApi api, String lc, String ccSource, String query, String cityIds) {
            // Also sends no SmartyFeatures value and accepts the same classes as HOTEL; only the
            // endpoint differs.
            return api.getSmartyHcAirportsCitiesLandmarksAndHotels(lc, ccSource, query);
        }
    },
    HOTEL_PRICE_ALERTS(R.string.LOCATION_EXPLANATION_HOTEL_SEARCH, SmartyResultAirport.class, SmartyResultCity.class,
            SmartyResultHotel.class, SmartyResultLandmark.class, SmartyResultNeighborhood.class, SmartyResultRegion.class,
            SmartyResultFreeRegion.class, SmartyResultCountry.class, SmartyResultAddress.class) {
        @Override
        protected Maybe<List<SmartyResultBase>> lookUp(SmartyApi api, String lc, String ccSource, String query, String cityIds) {
            return api.getSmartyAirportsCitiesLandmarksAndHotels(SmartyFeatures.get(), lc, ccSource, query);
        }
    },
    /**
     * One of three kinds that pass cityIds to the API; every other lookUp ignores that argument,
     * so a caller may pass null for them.
     */
    HOTEL_LOCATION_FILTER(R.string.LOCATION_EXPLANATION_HOTEL_SEARCH, SmartyResultLandmark.class, SmartyResultCity.class,
            SmartyResultNeighborhood.class, SmartyResultAirport.class) {
        @Override
        protected Maybe<List<SmartyResultBase>> lookUp(SmartyApi api, String lc, String ccSource, String query, String cityIds) {
            return api.getSmartyHotelLocationFilter(SmartyFeatures.get(), lc, ccSource, query, cityIds);
        }
    },
    /**
     * The single accepted class is a base class, so every subclass of SmartyLatLonResultBase
     * passes supportsSmartyResult, whatever its concrete type.
     */
    HOTEL_MAP_LOCATION_FILTER(R.string.LOCATION_EXPLANATION_HOTEL_SEARCH, SmartyLatLonResultBase.class) {
        @Override
        protected Maybe<List<SmartyResultBase>> lookUp(SmartyApi api, String lc, String ccSource, String query, String cityIds) {
            return api.getSmartyHotelMapLocationFilter(SmartyFeatures.get(), lc, ccSource, query, cityIds);
        }
    },
    /**
     * Accepts hotels, brands and brand groups but no places, so city or airport results are
     * filtered out; cityIds is forwarded to narrow the lookup.
     */
    HOTEL_NAMES_AND_BRANDS(R.string.LOCATION_EXPLANATION_HOTEL_SEARCH, SmartyResultHotel.class, SmartyResultHotelBrand.class,
            SmartyResultHotelBrandGroup.class) {
        @Override
        protected Maybe<List<SmartyResultBase>> lookUp(SmartyApi api, String lc, String ccSource, String query, String cityIds) {
            return api.getSmartyHotelNamesAndBrands(SmartyFeatures.get(), lc, ccSource, query, cityIds);
        }
    },
    /**
     * Accepts only SmartyHotelChain, so any other result type, including plain hotels, is
     * rejected.
     */
    HOTEL_CHAINS(R.string.LOCATION_EXPLANATION_HOTEL_SEARCH, SmartyHotelChain.class) {
        @Override
        protected Maybe<List<SmartyResultBase>> lookUp(SmartyApi api, String lc, String ccSource, String query, String cityIds) {
            return api.getHotelChains(SmartyFeatures.get(), lc, ccSource, query);
        }
    },
    /**
     * Accepts airports, cities and addresses but not hotels or landmarks, unlike HOTEL.
     */
    CAR(R.string.LOCATION_EXPLANATION_CAR_SEARCH, SmartyResultAirport.class, SmartyResultCity.class, SmartyResultAddress.class) {
        @Override
        protected Maybe<List<SmartyResultBase>> lookUp(SmartyApi api, String lc, String ccSource, String query, String cityIds) {
            return api.getSmartyCarAirportsAndCitiesAndAddresses(SmartyFeatures.get(), lc, ccSource, query);
        }
    },
    PACKAGE_ORIGIN(R.string.LOCATION_EXPLANATION_FLIGHT_SEARCH, SmartyResultAirport.class, SmartyResultCity.class) {
        @Override
        protected Maybe<List<SmartyResultBase>> lookUp(SmartyApi api, String lc, String ccSource, String query, String cityIds) {
            return api.getSmartyAirports(SmartyFeatures.get(), FLIGHT_FILTER, lc, ccSource, query);
        }
    },
    /**
     * Same class list as HOTEL except SmartyResultAddress, so address results are rejected for
     * package destinations.
     */
    PACKAGE_DESTINATION(R.string.LOCATION_EXPLANATION_HOTEL_SEARCH, SmartyResultAirport.class, SmartyResultCity.class,
            SmartyResultHotel.class, SmartyResultLandmark.class, SmartyResultNeighborhood.class, SmartyResultRegion.class,
            SmartyResultFreeRegion.class, SmartyResultCountry.class) {
        @Override
        protected Maybe<List<SmartyResultBase>> lookUp(SmartyApi api, String lc, String ccSource, String query, String cityIds) {
            return api.getSmartyPackageDestinations(SmartyFeatures.get(), lc, ccSource, query);
        }
    },
    /**
     * DestinationItem is an interface, and Class.isInstance works on interfaces, so any result
     * class that implements it is accepted.
     */
    DESTINATION(R.string.LOCATION_EXPLANATION_PLACE_SEARCH, DestinationItem.class) {
        @Override
        protected Maybe<List<SmartyResultBase>> lookUp(SmartyApi api, String lc, String ccSource, String query, String cityIds) {
            return api.getSmartyDestinations(SmartyFeatures.get(), lc, ccSource, query);
        }
    },
    AIRLINES(R.string.LOCATION_EXPLANATION_PLACE_SEARCH, SmartyResultAirline.class) {
        @Override
        protected Maybe<List<SmartyResultBase>> lookUp(SmartyApi api, String lc, String ccSource, String query, String cityIds) {
            return api.getSmartyAirlines(SmartyFeatures.get(), lc, ccSource, query);
        }
    },
    PLACES(R.string.LOCATION_EXPLANATION_PLACE_SEARCH, SmartyResultHotel.class, SmartyResultAirport.class, SmartyResultAddress.class,
            SmartyResultLandmark.class, SmartyResultCity.class) {
        @Override
        protected Maybe<List<SmartyResultBase>> lookUp(SmartyApi api, String lc, String ccSource, String query, String cityIds) {
            return api.getPlaces(SmartyFeatures.get(), lc, ccSource, query);
        }
    },
    /**
     * Makes the same getSmartyDestinations call as DESTINATION but filters by SmartyLocationResult
     * instead of DestinationItem, so the two kinds can keep different results from the same
     * answer.
     */
    GUIDE(R.string.LOCATION_EXPLANATION_PLACE_SEARCH, SmartyLocationResult.class) {
        @Override
        protected Maybe<List<SmartyResultBase>> lookUp(SmartyApi api, String lc, String ccSource, String query, String cityIds) {
            return api.getSmartyDestinations(SmartyFeatures.get(), lc, ccSource, query);
        }
    },
    /**
     * Looks up countries rather than destinations; results are kept only if they are
     * SmartyLocationResult instances.
     */
    ROAD_TRIP(R.string.LOCATION_EXPLANATION_PLACE_SEARCH, SmartyLocationResult.class) {
        @Override
        protected Maybe<List<SmartyResultBase>> lookUp(SmartyApi api, String lc, String ccSource, String query, String cityIds) {
            return api.getSmartyCountries(SmartyFeatures.get(), lc, ccSource, query);
        }
    };

    /**
     * The s values of the airport lookup: airports with their metro codes, without or with regions.
     */
    private static final String FLIGHT_FILTER = "airports";
    /**
     * Used only by FLIGHT_WITH_REGION; the other airport kinds pass FLIGHT_FILTER.
     */
    private static final String FLIGHT_WITH_REGION_FILTER = "airportsregions";

    /**
     * A string resource id rather than text, resolved by whoever shows the permission explanation.
     */
    private final int permissionExplanationRes;
    /**
     * Checked in order by supportsSmartyResult, but order only affects which class matches first,
     * not the outcome.
     */
    private final Class<?>[] supportedResults;

    SmartyKind(int permissionExplanationRes, Class<?>... supportedResults) {
        this.permissionExplanationRes = permissionExplanationRes;
        this.supportedResults = supportedResults;
    }

    /**
     * Calls this kind's lookup with the text typed; cityIds narrows the lookups that take the
     * cities of a search (c). An empty answer gives an empty list.
     */
    public Single<List<SmartyResultBase>> request(SmartyApi api, String query, String cityIds) {
        // Read on every request, so a locale change takes effect on the next lookup; this is the
        // language code alone, without the country.
        final String lc = Locale.getDefault().getLanguage();
        // Fetched from Koin on each call, so Koin must be started with an ApplicationSettings
        // definition before the first request.
        final String ccSource = KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).getCountryCode();
        // In RxJava 3, Maybe.defaultIfEmpty returns a Single, which turns the lookup's Maybe into
        // the declared type; an empty Maybe gives an immutable empty list, so callers must not add
        // to it, and errors pass through unchanged.
        return lookUp(api, lc, ccSource, query, cityIds).defaultIfEmpty(Collections.emptyList());
    }

    /**
     * Each constant's body calls its own SmartyApi method; request supplies lc and ccSource, so
     * implementations only choose the endpoint and which arguments to forward.
     */
    protected abstract Maybe<List<SmartyResultBase>> lookUp(SmartyApi api, String lc, String ccSource, String query, String cityIds);

    /**
     * Returns true on the first class the result is an instance of, so subclasses and interface
     * implementers count; for example, a SmartyResultCity passes FLIGHT, but fails
     * AIRPORTS_WITHOUT_METRO_CODES_OR_RAIL_STATIONS after its one class is checked. A null result
     * fails every isInstance check and returns false.
     */
    public boolean supportsSmartyResult(SmartyResultBase result) {
        for (Class<?> supported : supportedResults) {
            if (supported.isInstance(result)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The text shown when the location permission is asked for; it takes the app name.
     */
    public int getPermissionExplanationRes() {
        return permissionExplanationRes;
    }
}
