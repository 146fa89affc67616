/*
 * Hands Java callers the Parcelable.Creator of each listed model through static getters, so Java
 * code reading these types from a Parcel gets a typed creator from one place. Each getter returns
 * the model's CREATOR. @JvmStatic makes each getter callable as ParcelCreators.getXCreator()
 * directly, without going through INSTANCE.
 */
package com.pelratra.android.common

import android.os.Parcelable
import com.pelratra.android.core.map.LatLng
import com.pelratra.android.explore.net.ExploreTravelAdvisory
import com.pelratra.android.serverproperties.CarClassType
import com.pelratra.android.serverproperties.CountryCallingCode
import com.pelratra.android.serverproperties.ExploreSearchConfig
import com.pelratra.android.serverproperties.HotelSearchConfig
import com.pelratra.android.serverproperties.PriceModesConfig
import com.pelratra.android.serverproperties.StaysPropertyType
import com.pelratra.android.serverproperties.StaysPropertyTypeGroup

/**
 * The parcel creators of Kotlin models, for the Java classes that read those models from parcels.
 */
object ParcelCreators {

    /**
     * The return types name the exact model, so createFromParcel on a creator obtained here yields
     * that type without a cast.
     */
    @JvmStatic
    fun getCarClassTypeCreator(): Parcelable.Creator<CarClassType> = CarClassType.CREATOR

    @JvmStatic
    fun getCountryCallingCodeCreator(): Parcelable.Creator<CountryCallingCode> = CountryCallingCode.CREATOR

    @JvmStatic
    fun getExploreSearchConfigCreator(): Parcelable.Creator<ExploreSearchConfig> = ExploreSearchConfig.CREATOR

    @JvmStatic
    fun getExploreTravelAdvisoryCreator(): Parcelable.Creator<ExploreTravelAdvisory> = ExploreTravelAdvisory.CREATOR

    @JvmStatic
    fun getHotelSearchConfigCreator(): Parcelable.Creator<HotelSearchConfig> = HotelSearchConfig.CREATOR

    @JvmStatic
    fun getLatLngCreator(): Parcelable.Creator<LatLng> = LatLng.CREATOR

    @JvmStatic
    fun getPriceModesConfigCreator(): Parcelable.Creator<PriceModesConfig> = PriceModesConfig.CREATOR

    @JvmStatic
    fun getStaysPropertyTypeCreator(): Parcelable.Creator<StaysPropertyType> = StaysPropertyType.CREATOR

    /**
     * The single property type and the property type group have separate creators. A parcel must
     * be read with the creator that matches what was written into it.
     */
    @JvmStatic
    fun getStaysPropertyTypeGroupCreator(): Parcelable.Creator<StaysPropertyTypeGroup> = StaysPropertyTypeGroup.CREATOR
}
