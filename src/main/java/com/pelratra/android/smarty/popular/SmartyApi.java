/*
 * Retrofit declarations for Smarty lookups. Each sends the typed text in where along with lc and
 * lc_cc, and returns a Maybe list of SmartyResultBase. Most methods are GETs on a caller-supplied
 * feature path with a fixed s selector in the URL. The V2 and HC variants instead POST form fields
 * to fixed paths. Feature is bound with encoded=true, so a slash in it stays a path separator
 * rather than being escaped.
 */
package com.pelratra.android.smarty.popular;

import com.pelratra.android.smarty.model.SmartyResultBase;

import io.reactivex.rxjava3.core.Maybe;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SmartyApi {

    String ROOT_PATH_V0 = "/{feature}?f=j";

    String ROOT_PATH_V1 = "/{feature}?f=j&v=v1";

    /**
     * Fixed path with no placeholder, so the method using it takes only form fields.
     */
    String ROOT_PATH_V2 = "/mvm/smartyv2/search";

    String ROOT_PATH_HC = "/mvm/algolia/search";

    /**
     * Same request as getSmartyAirports, except the s selector is fixed in the URL instead of
     * supplied by the caller.
     */
    @GET("/{feature}?f=j&v=v1&s=realairports")
    Maybe<List<SmartyResultBase>> getSmartyAirportsWithoutMetroCodesOrRailStations(
            @Path(value = "feature", encoded = true) String feature,
            @Query("lc") String lc,
            @Query("lc_cc") String ccSource,
            @Query("where") String where);

    /**
     * Here the caller supplies s. A null smartyFilter omits it from the query.
     */
    @GET("/{feature}?f=j&v=v1")
    Maybe<List<SmartyResultBase>> getSmartyAirports(
            @Path(value = "feature", encoded = true) String feature,
            @Query("s") String smartyFilter,
            @Query("lc") String lc,
            @Query("lc_cc") String ccSource,
            @Query("where") String where);

    @GET("/{feature}?f=j&v=v1&s=50")
    Maybe<List<SmartyResultBase>> getSmartyAirportsCitiesLandmarksAndHotels(
            @Path(value = "feature", encoded = true) String feature,
            @Query("lc") String lc,
            @Query("lc_cc") String ccSource,
            @Query("where") String where);

    @POST(ROOT_PATH_V2)
    @FormUrlEncoded
    Maybe<List<SmartyResultBase>> getSmartyAirportsCitiesLandmarksAndHotelsV2(
            @Field("lc") String lc,
            @Field("lc_cc") String ccSource,
            @Field("where") String where);

    @POST(ROOT_PATH_HC)
    @FormUrlEncoded
    Maybe<List<SmartyResultBase>> getSmartyHcAirportsCitiesLandmarksAndHotels(
            @Field("lc") String lc,
            @Field("lc_cc") String ccSource,
            @Field("where") String where);

    @POST(ROOT_PATH_V1 + "&s=84")
    Maybe<List<SmartyResultBase>> getPlaces(
            @Path(value = "feature", encoded = true) String feature,
            @Query("lc") String lc,
            @Query("lc_cc") String ccSource,
            @Query("where") String where);

    /**
     * Built on ROOT_PATH_V0, so unlike the V1 methods the URL has no v parameter. The URL also
     * sends c empty and fixes cv.
     */
    @POST(ROOT_PATH_V0 + "&s=87&c=&cv=6")
    Maybe<List<SmartyResultBase>> getHotelChains(
            @Path(value = "feature", encoded = true) String feature,
            @Query("lc") String lc,
            @Query("lc_cc") String ccSource,
            @Query("where") String where);

    @GET("/{feature}?f=j&v=v1&s=66")
    Maybe<List<SmartyResultBase>> getSmartyCarAirportsAndCitiesAndAddresses(
            @Path(value = "feature", encoded = true) String feature,
            @Query("lc") String lc,
            @Query("lc_cc") String ccSource,
            @Query("where") String where);

    @GET("/{feature}?f=j&s=airline")
    Maybe<List<SmartyResultBase>> getSmartyAirlines(
            @Path(value = "feature", encoded = true) String feature,
            @Query("lc") String lc,
            @Query("lc_cc") String ccSource,
            @Query("where") String where);

    @GET("/{feature}?f=j&v=v1&s=crcg")
    Maybe<List<SmartyResultBase>> getSmartyDestinations(
            @Path(value = "feature", encoded = true) String feature,
            @Query("lc") String lc,
            @Query("lc_cc") String ccSource,
            @Query("where") String where);

    @GET("/{feature}?f=j&v=v1&s=69")
    Maybe<List<SmartyResultBase>> getSmartyPackageDestinations(
            @Path(value = "feature", encoded = true) String feature,
            @Query("lc") String lc,
            @Query("lc_cc") String ccSource,
            @Query("where") String where);

    @GET("/{feature}?f=j&s=countryonly")
    Maybe<List<SmartyResultBase>> getSmartyCountries(
            @Path(value = "feature", encoded = true) String feature,
            @Query("lc") String lc,
            @Query("lc_cc") String ccSource,
            @Query("where") String where);

    /**
     * This method and the two after it add a caller-supplied c query value, taken from ccCode, on
     * top of the usual lc, lc_cc and where.
     */
    @GET("/{feature}?f=j&v=v1&s=25")
    Maybe<List<SmartyResultBase>> getSmartyHotelLocationFilter(
            @Path(value = "feature", encoded = true) String feature,
            @Query("lc") String lc,
            @Query("lc_cc") String ccSource,
            @Query("where") String where,
            @Query("c") String ccCode);

    @GET("/{feature}?f=j&v=v1&s=lmncaneighborhoodshotels")
    Maybe<List<SmartyResultBase>> getSmartyHotelMapLocationFilter(
            @Path(value = "feature", encoded = true) String feature,
            @Query("lc") String lc,
            @Query("lc_cc") String ccSource,
            @Query("where") String where,
            @Query("c") String ccCode);

    @GET("/{feature}?f=j&v=v1&s=hbr")
    Maybe<List<SmartyResultBase>> getSmartyHotelNamesAndBrands(
            @Path(value = "feature", encoded = true) String feature,
            @Query("lc") String lc,
            @Query("lc_cc") String ccSource,
            @Query("where") String where,
            @Query("c") String ccCode);

}
