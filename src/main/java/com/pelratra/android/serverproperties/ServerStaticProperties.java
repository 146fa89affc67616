/*
 * Holds server-stated configuration: PTC ranges keyed by string, car, hotel, package, explore and
 * price-mode settings, stays property types, country calling codes, contact and CDN host strings,
 * and feature flags. Gson fills it from JSON through the @SerializedName keys, and it is passed
 * between Android components as a Parcelable. Every field is final and there are no setters, so an
 * instance does not change once built. writeToParcel and the Parcel constructor must handle the
 * same fields in the same order. Some getters swap a null list or object for an empty default; the
 * rest may return null.
 */
package com.pelratra.android.serverproperties;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.common.ParcelCreators;
import com.pelratra.android.core.server.model.business.FlightsPTCRange;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.pelratra.android.core.util.ParcelUtils.createTypedStringHashMap;
import static com.pelratra.android.core.util.ParcelUtils.readBoolean;
import static com.pelratra.android.core.util.ParcelUtils.readBooleanObject;
import static com.pelratra.android.core.util.ParcelUtils.readParcelable;
import static com.pelratra.android.core.util.ParcelUtils.writeBoolean;
import static com.pelratra.android.core.util.ParcelUtils.writeBooleanObject;
import static com.pelratra.android.core.util.ParcelUtils.writeParcelable;
import static com.pelratra.android.core.util.ParcelUtils.writeTypedStringMap;
import static java.util.Collections.emptyList;

/**
 * Properties stated by the server.
 * These properties define things such as the PTC ranges available for a supported locale.
 */
@SuppressWarnings("unused")
public class ServerStaticProperties implements Parcelable {

    /**
     * getPtcRanges hands out copies, so this map is never exposed directly.
     */
    @SerializedName("ptcRanges")
    private final Map<String, FlightsPTCRange> ptcRanges;

    /**
     * Read through getDealBadgeAvailability, which substitutes a default instance when this is
     * null.
     */
    @SerializedName("dealBadgesEnabled")
    private final DealBadgeAvailability dealBadgeAvailability;

    @SerializedName("packageSearchConfig")
    private final PackageSearchConfig packageSearchConfig;

    @SerializedName("carClassGroups")
    private final List<CarClassType> carClassTypes;

    @SerializedName("carSearchConfig")
    private final CarSearchConfig carSearchConfig;

    /**
     * Unlike the other list getters, getCountryCallingCodes returns this unchanged, so callers can
     * receive null.
     */
    @SerializedName("countryCallingCodes")
    private final List<CountryCallingCode> countryCallingCodes;

    @SerializedName("tripsEmailAddress")
    private final String tripsEmailAddress;

    @SerializedName("cdnHost")
    private final String cdnHost;

    @SerializedName("tripSmsNotificationsEnabled")
    private final boolean tripSmsNotificationsEnabled;

    /**
     * Bound to the JSON key isEULocale, whereas isEULocale() returns the field below, which is
     * bound to europeanLocale; both are parcelled.
     */
    @SerializedName("isEULocale")
    private final Boolean isEULocaleOutdated;

    /**
     * Boxed so that null can mean the server sent no value; isEULocale() passes that null through.
     */
    @SerializedName("europeanLocale")
    private final Boolean isEULocale;

    @SerializedName("showImpressum")
    private final boolean showImpressum;

    @SerializedName("priceModes")
    private final PriceModesConfig priceModesConfig;

    @SerializedName("bfcEnabled")
    private final boolean bfcEnabled;

    @SerializedName("cabinBagFeeEnabled")
    private final boolean cabinBagFeeEnabled;

    @SerializedName("propertyGroups")
    private final List<StaysPropertyTypeGroup> staysPropertyTypeGroups;

    @SerializedName("propertyTypes")
    private final List<StaysPropertyType> staysPropertyTypes;

    @SerializedName("hotelSearchConfig")
    private final HotelSearchConfig hotelSearchConfig;

    @SerializedName("impressumURL")
    private final String impressumURL;

    @SerializedName("exploreSearchConfig")
    private final ExploreSearchConfig exploreSearchConfig;

    /**
     * Required by Parcelable; createFromParcel delegates to the private Parcel constructor.
     */
    public static final Parcelable.Creator<ServerStaticProperties> CREATOR = new Parcelable.Creator<ServerStaticProperties>() {

        @Override
        public ServerStaticProperties createFromParcel(Parcel source) {
            return new ServerStaticProperties(source);
        }

        @Override
        public ServerStaticProperties[] newArray(int size) {
            return new ServerStaticProperties[size];
        }
    };

    public List<CarClassType> getCarClassTypes() {
        // writeTypedList and createTypedArrayList round-trip a null list as null, so this guard
        // matters after unparceling as well as after JSON.
        return carClassTypes == null ? Collections.emptyList() : carClassTypes;
    }

    public CarSearchConfig getCarSearchConfig() {
        return carSearchConfig;
    }

    public String getCdnHost() {
        return cdnHost;
    }

    public List<CountryCallingCode> getCountryCallingCodes() {
        return countryCallingCodes;
    }

    public DealBadgeAvailability getDealBadgeAvailability() {
        // Not cached: while the field is null, each call builds a new default instance.
        return dealBadgeAvailability == null ? new DealBadgeAvailability() : dealBadgeAvailability;
    }

    public ExploreSearchConfig getExploreSearchConfig() {
        return exploreSearchConfig;
    }

    public HotelSearchConfig getHotelSearchConfig() {
        return hotelSearchConfig;
    }

    public String getImpressumURL() {
        return impressumURL;
    }

    public PackageSearchConfig getPackageSearchConfig() {
        return packageSearchConfig;
    }

    public PriceModesConfig getPriceModesConfig() {
        return priceModesConfig;
    }

    public Map<String, FlightsPTCRange> getPtcRanges() {
        // Returns a mutable copy, so callers can change it without affecting this object.
        // ptcRanges must be non-null here, since the HashMap copy constructor throws
        // NullPointerException on null.
        return new HashMap<>(ptcRanges);
    }

    public List<StaysPropertyTypeGroup> getStaysPropertyTypeGroups() {
        return staysPropertyTypeGroups == null ? Collections.emptyList() : staysPropertyTypeGroups;
    }

    public List<StaysPropertyType> getStaysPropertyTypes() {
        return staysPropertyTypes == null ? Collections.emptyList() : staysPropertyTypes;
    }

    public String getTripsEmailAddress() {
        return tripsEmailAddress;
    }

    public boolean isBfcEnabled() {
        return bfcEnabled;
    }

    public boolean isCabinBagFeeEnabled() {
        return cabinBagFeeEnabled;
    }

    public Boolean isEULocale() {
        return isEULocale;
    }

    public boolean shouldShowImpressum() {
        return showImpressum;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write pairs with the read at the same position in the Parcel constructor. Adding,
        // removing or reordering a field on one side alone misreads every later value; cdnHost,
        // for example, is the eighth value both written and read.
        writeTypedStringMap(dest, ptcRanges, flags);
        writeParcelable(dest, dealBadgeAvailability, flags);
        writeParcelable(dest, packageSearchConfig, flags);
        dest.writeTypedList(carClassTypes);
        writeParcelable(dest, carSearchConfig, flags);
        dest.writeTypedList(countryCallingCodes);
        dest.writeString(tripsEmailAddress);
        dest.writeString(cdnHost);
        writeBoolean(dest, tripSmsNotificationsEnabled);
        writeBooleanObject(dest, isEULocaleOutdated);
        writeBooleanObject(dest, isEULocale);
        writeBoolean(dest, showImpressum);
        writeParcelable(dest, priceModesConfig, flags);
        writeBoolean(dest, bfcEnabled);
        writeBoolean(dest, cabinBagFeeEnabled);
        dest.writeTypedList(staysPropertyTypeGroups);
        dest.writeTypedList(staysPropertyTypes);
        writeParcelable(dest, hotelSearchConfig, flags);
        dest.writeString(impressumURL);
        writeParcelable(dest, exploreSearchConfig, flags);
    }

    /**
     * Gson can build the object through this private no-arg constructor, so keys absent from the
     * JSON keep these defaults: null objects and strings, false flags and four empty lists. A key
     * sent as JSON null still overwrites its default with null, which is why the list getters
     * check for null.
     */
    private ServerStaticProperties() {
        this.ptcRanges = null;
        this.dealBadgeAvailability = null;
        this.packageSearchConfig = null;
        // Collections.emptyList is immutable, and getCarClassTypes returns it as is, so callers
        // must not add to the result.
        this.carClassTypes = emptyList();
        this.carSearchConfig = null;
        this.countryCallingCodes = emptyList();
        this.tripsEmailAddress = null;
        this.cdnHost = null;
        this.tripSmsNotificationsEnabled = false;
        this.isEULocaleOutdated = null;
        this.isEULocale = null;
        this.showImpressum = false;
        this.priceModesConfig = null;
        this.bfcEnabled = false;
        this.cabinBagFeeEnabled = false;
        this.staysPropertyTypeGroups = emptyList();
        this.staysPropertyTypes = emptyList();
        this.hotelSearchConfig = null;
        this.impressumURL = null;
        this.exploreSearchConfig = null;
    }

    /**
     * Reads in exactly the order writeToParcel wrote; each list or nested-object creator must
     * rebuild the type that was written at that position.
     */
    private ServerStaticProperties(Parcel source) {
        ptcRanges = createTypedStringHashMap(source, FlightsPTCRange.CREATOR);
        dealBadgeAvailability = readParcelable(source, DealBadgeAvailability.CREATOR);
        packageSearchConfig = readParcelable(source, PackageSearchConfig.CREATOR);
        carClassTypes = source.createTypedArrayList(ParcelCreators.getCarClassTypeCreator());
        carSearchConfig = readParcelable(source, CarSearchConfig.CREATOR);
        countryCallingCodes = source.createTypedArrayList(ParcelCreators.getCountryCallingCodeCreator());
        tripsEmailAddress = source.readString();
        cdnHost = source.readString();
        tripSmsNotificationsEnabled = readBoolean(source);
        isEULocaleOutdated = readBooleanObject(source);
        isEULocale = readBooleanObject(source);
        showImpressum = readBoolean(source);
        priceModesConfig = readParcelable(source, ParcelCreators.getPriceModesConfigCreator());
        bfcEnabled = readBoolean(source);
        cabinBagFeeEnabled = readBoolean(source);
        staysPropertyTypeGroups = source.createTypedArrayList(ParcelCreators.getStaysPropertyTypeGroupCreator());
        staysPropertyTypes = source.createTypedArrayList(ParcelCreators.getStaysPropertyTypeCreator());
        hotelSearchConfig = readParcelable(source, ParcelCreators.getHotelSearchConfigCreator());
        impressumURL = source.readString();
        exploreSearchConfig = readParcelable(source, ParcelCreators.getExploreSearchConfigCreator());
    }
}
