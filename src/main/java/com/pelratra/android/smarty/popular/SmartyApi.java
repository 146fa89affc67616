package com.pelratra.android.smarty.popular;

import com.pelratra.android.smarty.model.SmartyResultBase;

import j.b.m.b.l_2;

import java.util.List;

import o.a0.c;
import o.a0.e_2;
import o.a0.f_2;
import o.a0.o_2;
import o.a0.s;
import o.a0.t;

/**
 * Most lookups share the {feature} path segment and differ mainly in the fixed s value in their
 * paths.
 */
public interface SmartyApi {

    /**
     * Only getPlaces and getHotelChains build on V0 and V1. The other {feature} lookups spell out
     * the same prefix inline.
     */
    String ROOT_PATH_V0 = "/{feature}?f=j";

    String ROOT_PATH_V1 = "/{feature}?f=j&v=v1";

    String ROOT_PATH_V2 = "/mvm/smartyv2/search";

    String ROOT_PATH_HC = "/mvm/algolia/search";

    /**
     * Fixes s=realairports and takes no filter argument, unlike getSmartyAirports.
     */
    @f_2("/{feature}?f=j&v=v1&s=realairports")
    l_2<List<SmartyResultBase>> getSmartyAirportsWithoutMetroCodesOrRailStations(
            @s(value = "feature", encoded = true) String feature,
            @t("lc") String lc,
            @t("lc_cc") String ccSource,
            @t("where") String where);

    /**
     * The caller's smartyFilter is sent as s, so the result type depends on the caller.
     */
    @f_2("/{feature}?f=j&v=v1")
    l_2<List<SmartyResultBase>> getSmartyAirports(
            @s(value = "feature", encoded = true) String feature,
            @t("s") String smartyFilter,
            @t("lc") String lc,
            @t("lc_cc") String ccSource,
            @t("where") String where);

    @f_2("/{feature}?f=j&v=v1&s=50")
    l_2<List<SmartyResultBase>> getSmartyAirportsCitiesLandmarksAndHotels(
            @s(value = "feature", encoded = true) String feature,
            @t("lc") String lc,
            @t("lc_cc") String ccSource,
            @t("where") String where);

    /**
     * The V2 and HC calls use fixed paths with no feature argument. Their three arguments use c
     * instead of t.
     */
    @o_2(ROOT_PATH_V2)
    @e_2
    l_2<List<SmartyResultBase>> getSmartyAirportsCitiesLandmarksAndHotelsV2(
            @c("lc") String lc,
            @c("lc_cc") String ccSource,
            @c("where") String where);

    @o_2(ROOT_PATH_HC)
    @e_2
    l_2<List<SmartyResultBase>> getSmartyHcAirportsCitiesLandmarksAndHotels(
            @c("lc") String lc,
            @c("lc_cc") String ccSource,
            @c("where") String where);

    @o_2(ROOT_PATH_V1 + "&s=84")
    l_2<List<SmartyResultBase>> getPlaces(
            @s(value = "feature", encoded = true) String feature,
            @t("lc") String lc,
            @t("lc_cc") String ccSource,
            @t("where") String where);

    /**
     * Built on V0, so it sends no v=v1. It sends c empty and cv fixed at 6.
     */
    @o_2(ROOT_PATH_V0 + "&s=87&c=&cv=6")
    l_2<List<SmartyResultBase>> getHotelChains(
            @s(value = "feature", encoded = true) String feature,
            @t("lc") String lc,
            @t("lc_cc") String ccSource,
            @t("where") String where);

    @f_2("/{feature}?f=j&v=v1&s=66")
    l_2<List<SmartyResultBase>> getSmartyCarAirportsAndCitiesAndAddresses(
            @s(value = "feature", encoded = true) String feature,
            @t("lc") String lc,
            @t("lc_cc") String ccSource,
            @t("where") String where);

    @f_2("/{feature}?f=j&s=airline")
    l_2<List<SmartyResultBase>> getSmartyAirlines(
            @s(value = "feature", encoded = true) String feature,
            @t("lc") String lc,
            @t("lc_cc") String ccSource,
            @t("where") String where);

    @f_2("/{feature}?f=j&v=v1&s=crcg")
    l_2<List<SmartyResultBase>> getSmartyDestinations(
            @s(value = "feature", encoded = true) String feature,
            @t("lc") String lc,
            @t("lc_cc") String ccSource,
            @t("where") String where);

    @f_2("/{feature}?f=j&v=v1&s=69")
    l_2<List<SmartyResultBase>> getSmartyPackageDestinations(
            @s(value = "feature", encoded = true) String feature,
            @t("lc") String lc,
            @t("lc_cc") String ccSource,
            @t("where") String where);

    @f_2("/{feature}?f=j&s=countryonly")
    l_2<List<SmartyResultBase>> getSmartyCountries(
            @s(value = "feature", encoded = true) String feature,
            @t("lc") String lc,
            @t("lc_cc") String ccSource,
            @t("where") String where);

    /**
     * This lookup and the next two also take ccCode, sent as c, unlike the other lookups.
     */
    @f_2("/{feature}?f=j&v=v1&s=25")
    l_2<List<SmartyResultBase>> getSmartyHotelLocationFilter(
            @s(value = "feature", encoded = true) String feature,
            @t("lc") String lc,
            @t("lc_cc") String ccSource,
            @t("where") String where,
            @t("c") String ccCode);

    @f_2("/{feature}?f=j&v=v1&s=lmncaneighborhoodshotels")
    l_2<List<SmartyResultBase>> getSmartyHotelMapLocationFilter(
            @s(value = "feature", encoded = true) String feature,
            @t("lc") String lc,
            @t("lc_cc") String ccSource,
            @t("where") String where,
            @t("c") String ccCode);

    @f_2("/{feature}?f=j&v=v1&s=hbr")
    l_2<List<SmartyResultBase>> getSmartyHotelNamesAndBrands(
            @s(value = "feature", encoded = true) String feature,
            @t("lc") String lc,
            @t("lc_cc") String ccSource,
            @t("where") String where,
            @t("c") String ccCode);

}
