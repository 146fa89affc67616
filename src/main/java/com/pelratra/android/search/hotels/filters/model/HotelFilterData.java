/*
 * Holds the filters of a hotel search and moves the user's selections between instances, the
 * server and the UI. Gson or the parcel constructor fills the fields. deepCopy, mergeFrom and
 * transferFrom copy or carry selections across, matching options by value. generateFilterState
 * turns the current selections into the state sent with a poll. generateFilterSelectionsFrom diffs
 * an older instance against this one into FilterSelection records. apply and adjustYourFilters
 * take such records back and route each one by filter name through getRange, getOptions and
 * getCategory. The helpers wrap the live filter objects, so any selection change shows up in them
 * at once.
 */
package com.pelratra.android.search.hotels.filters.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.search.filters.model.CategoryFilter;
import com.pelratra.android.search.filters.model.NameFilter;
import com.pelratra.android.search.filters.model.NamesFilter;
import com.pelratra.android.search.filters.model.OptionFilter;
import com.pelratra.android.search.filters.model.PriceRangeFilter;
import com.pelratra.android.search.filters.model.PropertyTypesHelper;
import com.pelratra.android.search.filters.model.RangeFilter;
import com.pelratra.android.search.filters.model.ResultSource;
import com.pelratra.android.search.filters.model.SelectionType;
import com.pelratra.android.search.filters.model.StreamingFilterData;
import com.pelratra.android.search.filters.model.filterselection.FilterSelection;
import com.pelratra.android.search.filters.model.filterselection.FilterSelectionPrototype;
import com.pelratra.android.search.filters.model.filterselection.FilterSelectionSource;
import com.pelratra.android.search.filters.model.filterselection.FilterSelectionType;
import com.pelratra.android.search.hotels.filters.model.filterstate.HotelFilterState;
import com.pelratra.android.search.iris.v1.hotels.model.filter.FreebieType;
import com.pelratra.android.search.iris.v1.hotels.model.filter.QuickFilterType;
import com.pelratra.android.streamingsearch.model.FilterSelectionApplier;
import com.pelratra.android.streamingsearch.model.StreamingPollYourFiltersEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The filters of a hotel search as sent with each poll response, together with the user's
 * selections on them: price and distance ranges, the ranged star and review options, the option
 * sets (amenities, ambience, property types, sites, neighborhoods, cities), the single freebie and
 * misc toggles, and the hotel names. Option buckets of a result index into these lists.
 */
public class HotelFilterData extends StreamingFilterData {

    /**
     * These names are used both when generating selections and when routing incoming ones in
     * getRange, getOptions and getCategory. A selection produced here is therefore routed back to
     * the same field when applied.
     */
    private static final String FILTER_NAME_PRICE = "price";
    private static final String FILTER_NAME_LOCATION = "distance";
    private static final String FILTER_NAME_STARS = "stars";
    private static final String FILTER_NAME_REVIEWS = "reviews";
    private static final String FILTER_NAME_AMENITIES = "amenities";
    private static final String FILTER_NAME_AMBIENCE = "ambiance";
    private static final String FILTER_NAME_PROPERTY_TYPES = "type";
    private static final String FILTER_NAME_SITES = "bookingSites";
    private static final String FILTER_NAME_NEIGHBORHOODS = "neighborhood";
    private static final String FILTER_NAME_CITIES = "cities";
    /**
     * The freebie and "other" toggles each share one filter name, so their selections are told
     * apart by the selected value, which is the FreebieType or QuickFilterType key.
     */
    private static final String FILTER_NAME_FREEBIES = "freebies";
    private static final String FILTER_NAME_OTHER = "other";
    private static final String FILTER_NAME_NAMES = "brands";
    /**
     * Selections for this toggle carry a null value, and getCategory ignores the value for this
     * name.
     */
    private static final String FILTER_NAME_CITY_ONLY = "cityOnly";

    /**
     * Gson writes these final fields by reflection after the private constructor runs. The values
     * set there are what remains when a JSON key is absent.
     */
    @SerializedName("rangedStars")
    private final List<OptionFilter> rangedStars;

    @SerializedName("prices")
    private final PriceRangeFilter prices;

    @SerializedName("amenities")
    private final List<OptionFilter> amenities;

    @SerializedName("rangedReviews")
    private final List<OptionFilter> rangedReviews;

    @SerializedName("ambience")
    private final List<OptionFilter> ambience;

    @SerializedName("propertyTypes")
    private final List<OptionFilter> propertyTypes;

    @SerializedName("sites")
    private final List<OptionFilter> sites;

    @SerializedName("breakfast")
    private final CategoryFilter breakfast;

    @SerializedName("internet")
    private final CategoryFilter internet;

    @SerializedName("freeCancel")
    private final CategoryFilter freeCancel;

    @SerializedName("parking")
    private final CategoryFilter parking;

    @SerializedName("shuttle")
    private final CategoryFilter shuttle;

    @SerializedName("noPrice")
    private final CategoryFilter noPrice;

    @SerializedName("dealsOnly")
    private final CategoryFilter dealsOnly;

    @SerializedName("noPhotos")
    private final CategoryFilter noPhotos;

    @SerializedName("neighborhoods")
    private final List<OptionFilter> neighborhoods;

    /**
     * Only whether this list has entries is read: getNamesHelper passes true only when it holds at
     * least one.
     */
    @SerializedName("ctids")
    private final List<String> ctids;

    /**
     * Every constructor shown sets a non-null NamesFilter. reset, selectedNames and getNamesHelper
     * use this field without a null check, while the other instance's names are checked before
     * use.
     */
    @SerializedName("names")
    private final NamesFilter names;

    @SerializedName("onlyHotelsInCity")
    private final CategoryFilter onlyHotelsInCity;

    @SerializedName("location")
    private final HotelLocationFilter location;

    @SerializedName("cities")
    private final List<OptionFilter> cities;

    /**
     * There is no setter; this is filled only from JSON or a parcel, and the constructor for other
     * formats leaves it null.
     */
    @SerializedName("settings")
    private final HotelFilterDataSettings settings;

    /**
     * Lets Gson build an instance and fill the serialized fields from JSON.
     */
    private HotelFilterData() {
        rangedStars = null;
        prices = null;
        amenities = null;
        rangedReviews = null;
        ambience = null;
        propertyTypes = null;
        sites = null;
        breakfast = null;
        internet = null;
        freeCancel = null;
        parking = null;
        shuttle = null;
        noPrice = null;
        dealsOnly = null;
        noPhotos = null;
        neighborhoods = null;
        ctids = null;
        // Gives names a non-null value even when the JSON has no "names" key.
        names = new NamesFilter();
        onlyHotelsInCity = null;
        location = null;
        cities = null;
        settings = null;
    }

    /**
     * Builds filter data from filters mapped from another response format; the names start with
     * the given server names, and no settings come with it.
     */
    public HotelFilterData(List<OptionFilter> rangedStars, PriceRangeFilter prices, List<OptionFilter> amenities,
                           List<OptionFilter> rangedReviews, List<OptionFilter> ambience, List<OptionFilter> propertyTypes,
                           List<OptionFilter> sites, CategoryFilter breakfast, CategoryFilter internet, CategoryFilter freeCancel,
                           CategoryFilter parking, CategoryFilter shuttle, CategoryFilter noPrice, CategoryFilter dealsOnly,
                           CategoryFilter noPhotos, List<OptionFilter> neighborhoods, List<String> ctids, List<NameFilter> serverNames,
                           CategoryFilter onlyHotelsInCity, HotelLocationFilter location, List<OptionFilter> cities) {
        this.rangedStars = rangedStars;
        this.prices = prices;
        this.amenities = amenities;
        this.rangedReviews = rangedReviews;
        this.ambience = ambience;
        this.propertyTypes = propertyTypes;
        this.sites = sites;
        this.breakfast = breakfast;
        this.internet = internet;
        this.freeCancel = freeCancel;
        this.parking = parking;
        this.shuttle = shuttle;
        this.noPrice = noPrice;
        this.dealsOnly = dealsOnly;
        this.noPhotos = noPhotos;
        this.neighborhoods = neighborhoods;
        this.ctids = ctids;
        this.names = new NamesFilter(serverNames);
        this.onlyHotelsInCity = onlyHotelsInCity;
        this.location = location;
        this.cities = cities;
        // With no settings, each PropertyTypesHelper built below receives null settings.
        this.settings = null;
    }

    /**
     * Copies every filter, so selections made on the copy leave the original untouched.
     */
    private HotelFilterData(HotelFilterData other) {
        // Each list becomes a new list of copied options, so selecting on the copy cannot change
        // the original's options.
        rangedStars = copyOptions(other.rangedStars);
        prices = other.prices == null ? null : other.prices.deepCopy();
        amenities = copyOptions(other.amenities);
        rangedReviews = copyOptions(other.rangedReviews);
        ambience = copyOptions(other.ambience);
        propertyTypes = copyOptions(other.propertyTypes);
        sites = copyOptions(other.sites);
        breakfast = copyCategory(other.breakfast);
        internet = copyCategory(other.internet);
        freeCancel = copyCategory(other.freeCancel);
        parking = copyCategory(other.parking);
        shuttle = copyCategory(other.shuttle);
        noPrice = copyCategory(other.noPrice);
        dealsOnly = copyCategory(other.dealsOnly);
        noPhotos = copyCategory(other.noPhotos);
        neighborhoods = copyOptions(other.neighborhoods);
        // A new list is enough here because the String entries are immutable.
        ctids = other.ctids == null ? null : new ArrayList<>(other.ctids);
        // A null names filter on the source becomes an empty one, so the copy keeps a non-null
        // names field.
        names = other.names == null ? new NamesFilter() : other.names.deepCopy();
        onlyHotelsInCity = copyCategory(other.onlyHotelsInCity);
        location = other.location == null ? null : other.location.deepCopy();
        cities = copyOptions(other.cities);
        // Settings are not copied: the original and the copy hold the same settings object.
        settings = other.settings;
        // The copy also reports the same last change source as the original.
        setLastChangeSource(other.getLastChangeSource());
    }

    /**
     * Fields are read strictly in writeToParcel's order. A null list written by writeTypedList
     * comes back as null from createTypedArrayList.
     */
    private HotelFilterData(Parcel in) {
        rangedStars = in.createTypedArrayList(OptionFilter.CREATOR);
        prices = ParcelUtils.readParcelable(in, PriceRangeFilter.CREATOR);
        amenities = in.createTypedArrayList(OptionFilter.CREATOR);
        rangedReviews = in.createTypedArrayList(OptionFilter.CREATOR);
        ambience = in.createTypedArrayList(OptionFilter.CREATOR);
        propertyTypes = in.createTypedArrayList(OptionFilter.CREATOR);
        sites = in.createTypedArrayList(OptionFilter.CREATOR);
        breakfast = ParcelUtils.readParcelable(in, CategoryFilter.CREATOR);
        internet = ParcelUtils.readParcelable(in, CategoryFilter.CREATOR);
        freeCancel = ParcelUtils.readParcelable(in, CategoryFilter.CREATOR);
        parking = ParcelUtils.readParcelable(in, CategoryFilter.CREATOR);
        shuttle = ParcelUtils.readParcelable(in, CategoryFilter.CREATOR);
        noPrice = ParcelUtils.readParcelable(in, CategoryFilter.CREATOR);
        dealsOnly = ParcelUtils.readParcelable(in, CategoryFilter.CREATOR);
        noPhotos = ParcelUtils.readParcelable(in, CategoryFilter.CREATOR);
        neighborhoods = in.createTypedArrayList(OptionFilter.CREATOR);
        ctids = in.createStringArrayList();
        NamesFilter parcelledNames = ParcelUtils.readParcelable(in, NamesFilter.CREATOR);
        // A null names filter in the parcel is replaced by an empty one, which keeps names
        // non-null.
        names = parcelledNames != null ? parcelledNames : new NamesFilter();
        onlyHotelsInCity = ParcelUtils.readParcelable(in, CategoryFilter.CREATOR);
        location = ParcelUtils.readParcelable(in, HotelLocationFilter.CREATOR);
        cities = in.createTypedArrayList(OptionFilter.CREATOR);
        settings = ParcelUtils.readParcelable(in, HotelFilterDataSettings.CREATOR);
        // The last change source is written last, so it must also be read last.
        setLastChangeSource(ParcelUtils.readEnum(in, ResultSource.class));
    }

    /**
     * Null entries are kept at their positions, so indices into the copy point at the same options
     * as in the source; a null list stays null.
     */
    private static List<OptionFilter> copyOptions(List<OptionFilter> options) {
        if (options == null) {
            return null;
        }
        List<OptionFilter> copy = new ArrayList<>(options.size());
        for (OptionFilter option : options) {
            copy.add(option == null ? null : option.deepCopy());
        }
        return copy;
    }

    private static CategoryFilter copyCategory(CategoryFilter filter) {
        return filter == null ? null : filter.deepCopy();
    }

    /**
     * Implements StreamingFilterData.deepCopy with the narrower return type, through the copying
     * constructor.
     */
    public HotelFilterData deepCopy() {
        return new HotelFilterData(this);
    }

    public List<OptionFilter> getRangedStars() {
        return rangedStars;
    }

    public PriceRangeFilter getPrices() {
        return prices;
    }

    public List<OptionFilter> getAmenities() {
        return amenities;
    }

    public List<OptionFilter> getRangedReviews() {
        return rangedReviews;
    }

    public List<OptionFilter> getAmbience() {
        return ambience;
    }

    public List<OptionFilter> getPropertyTypes() {
        return propertyTypes;
    }

    public List<OptionFilter> getSites() {
        return sites;
    }

    public CategoryFilter getBreakfast() {
        return breakfast;
    }

    public CategoryFilter getInternet() {
        return internet;
    }

    public CategoryFilter getFreeCancel() {
        return freeCancel;
    }

    public CategoryFilter getParking() {
        return parking;
    }

    public CategoryFilter getShuttle() {
        return shuttle;
    }

    public CategoryFilter getNoPrice() {
        return noPrice;
    }

    public CategoryFilter getDealsOnly() {
        return dealsOnly;
    }

    public CategoryFilter getNoPhotos() {
        return noPhotos;
    }

    public List<OptionFilter> getNeighborhoods() {
        return neighborhoods;
    }

    public List<String> getCtids() {
        return ctids;
    }

    public NamesFilter getNames() {
        return names;
    }

    public CategoryFilter getOnlyHotelsInCity() {
        return onlyHotelsInCity;
    }

    public HotelLocationFilter getLocation() {
        return location;
    }

    public List<OptionFilter> getCities() {
        return cities;
    }

    public HotelFilterDataSettings getSettings() {
        return settings;
    }

    /**
     * A new helper is built on every call and wraps the live list, so it always reflects the
     * current selections and is never cached.
     */
    public RangedFilterHelper getRangedStarsHelper() {
        return new RangedFilterHelper(rangedStars);
    }

    public RangedFilterHelper getRangedReviewsHelper() {
        return new RangedFilterHelper(rangedReviews);
    }

    public PropertyTypesHelper getAmenitiesHelper() {
        // The settings for the section are passed when present, and null when this instance has no
        // settings.
        return new PropertyTypesHelper(amenities, settings == null ? null : settings.getAmenities());
    }

    public PropertyTypesHelper getAmbienceHelper() {
        return new PropertyTypesHelper(ambience, settings == null ? null : settings.getAmbience());
    }

    public PropertyTypesHelper getPropertyTypesHelper() {
        return new PropertyTypesHelper(propertyTypes, settings == null ? null : settings.getPropertyTypes());
    }

    public PropertyTypesHelper getSitesHelper() {
        return new PropertyTypesHelper(sites, settings == null ? null : settings.getSites());
    }

    public PropertyTypesHelper getNeighborhoodsHelper() {
        return new PropertyTypesHelper(neighborhoods, settings == null ? null : settings.getNeighborhoods());
    }

    public PropertyTypesHelper getCitiesHelper() {
        return new PropertyTypesHelper(cities, settings == null ? null : settings.getCities());
    }

    /**
     * The five freebie toggles form one section, so any number of selected freebies counts once in
     * getActiveFiltersCount.
     */
    public CountFilterHelper getFreebiesHelper() {
        return new CountFilterHelper(breakfast, internet, freeCancel, parking, shuttle);
    }

    public CountFilterHelper getMoreOptionsHelper() {
        return new CountFilterHelper(noPrice, dealsOnly, noPhotos);
    }

    /**
     * Names can be searched only within the cities of the search.
     */
    public SimpleFilterHelper getNamesHelper() {
        // The second argument is true only when ctids has at least one entry; a null or empty list
        // gives false.
        return new SimpleFilterHelper(names.isActive(), ctids != null && !ctids.isEmpty());
    }

    public LocationHelper getLocationHelper() {
        return new LocationHelper(location, onlyHotelsInCity);
    }

    /**
     * The number of filter sections that narrow the results.
     */
    public int getActiveFiltersCount() {
        // Each section adds at most 1. For example, a narrowed price range together with three
        // selected freebies gives 2, not 4.
        int count = 0;
        count += RangeFilter.isActive(prices) ? 1 : 0;
        count += getRangedStarsHelper().isActive() ? 1 : 0;
        count += getRangedReviewsHelper().isActive() ? 1 : 0;
        count += getAmenitiesHelper().isActive() ? 1 : 0;
        count += getAmbienceHelper().isActive() ? 1 : 0;
        count += getPropertyTypesHelper().isActive() ? 1 : 0;
        count += getSitesHelper().isActive() ? 1 : 0;
        count += getNeighborhoodsHelper().isActive() ? 1 : 0;
        count += getCitiesHelper().isActive() ? 1 : 0;
        count += getFreebiesHelper().isActive() ? 1 : 0;
        count += getMoreOptionsHelper().isActive() ? 1 : 0;
        // Names are checked on the filter itself rather than through getNamesHelper.
        count += names.isActive() ? 1 : 0;
        count += getLocationHelper().isActive() ? 1 : 0;
        return count;
    }

    /**
     * Every section is reset in turn; each per-section reset is also public, so one section can be
     * cleared alone.
     */
    public void reset() {
        resetStars();
        resetReviews();
        resetPrices();
        resetAmenities();
        resetAmbience();
        resetPropertyTypes();
        resetSites();
        resetFreebies();
        resetMisc();
        resetNeighborhoods();
        resetCities();
        resetNames();
        resetLocation();
    }

    public void resetStars() {
        OptionFilter.resetAll(rangedStars);
    }

    public void resetReviews() {
        OptionFilter.resetAll(rangedReviews);
    }

    public void resetPrices() {
        // Prices can be absent from a response, hence the null check; option lists are passed to
        // OptionFilter.resetAll as they are.
        if (prices != null) {
            prices.reset();
        }
    }

    public void resetAmenities() {
        OptionFilter.resetAll(amenities);
    }

    public void resetAmbience() {
        OptionFilter.resetAll(ambience);
    }

    public void resetPropertyTypes() {
        OptionFilter.resetAll(propertyTypes);
    }

    public void resetSites() {
        OptionFilter.resetAll(sites);
    }

    public void resetNeighborhoods() {
        OptionFilter.resetAll(neighborhoods);
    }

    public void resetCities() {
        OptionFilter.resetAll(cities);
    }

    public void resetFreebies() {
        CategoryFilter.reset(breakfast);
        CategoryFilter.reset(internet);
        CategoryFilter.reset(freeCancel);
        CategoryFilter.reset(parking);
        CategoryFilter.reset(shuttle);
    }

    /**
     * The "more" options: properties without price or photos, and deals only.
     */
    public void resetMisc() {
        CategoryFilter.reset(noPrice);
        CategoryFilter.reset(dealsOnly);
        CategoryFilter.reset(noPhotos);
    }

    public void resetNames() {
        names.reset();
    }

    /**
     * The distance range with its picked location, and the in-city toggle.
     */
    public void resetLocation() {
        if (location != null) {
            location.reset();
        }
        // The in-city toggle is reset together with the location, matching getLocationHelper,
        // which combines the two into one section.
        CategoryFilter.reset(onlyHotelsInCity);
    }

    /**
     * Carries the user's selections of an earlier response of the same search over to this one.
     * Options are matched by value, since a later response may list more or fewer of them.
     */
    public void mergeFrom(HotelFilterData other) {
        // A null source leaves everything unchanged, including the last change source.
        if (other == null) {
            return;
        }
        transferFrom(other);
        // This is the only difference from transferFrom: the earlier response's last change source
        // is also taken over.
        setLastChangeSource(other.getLastChangeSource());
    }

    /**
     * Takes over the selections made on another filter data of the same search (for example in
     * another tab); this filter data's own server state stays.
     */
    public void transferFrom(HotelFilterData other) {
        if (other == null) {
            return;
        }
        // ctids and settings are never transferred. A range is merged only when both sides have
        // it, and an option list only when both sides have one.
        mergeOptions(rangedStars, other.rangedStars);
        if (prices != null && other.prices != null) {
            prices.mergeFrom(other.prices);
        }
        mergeOptions(amenities, other.amenities);
        mergeOptions(rangedReviews, other.rangedReviews);
        mergeOptions(ambience, other.ambience);
        mergeOptions(propertyTypes, other.propertyTypes);
        mergeOptions(sites, other.sites);
        CategoryFilter.merge(breakfast, other.breakfast);
        CategoryFilter.merge(internet, other.internet);
        CategoryFilter.merge(freeCancel, other.freeCancel);
        CategoryFilter.merge(parking, other.parking);
        CategoryFilter.merge(shuttle, other.shuttle);
        CategoryFilter.merge(noPrice, other.noPrice);
        CategoryFilter.merge(dealsOnly, other.dealsOnly);
        CategoryFilter.merge(noPhotos, other.noPhotos);
        mergeOptions(neighborhoods, other.neighborhoods);
        // Only the other side's names are null-checked; this side's names are used directly.
        if (other.names != null) {
            names.mergeFrom(other.names);
        }
        CategoryFilter.merge(onlyHotelsInCity, other.onlyHotelsInCity);
        if (location != null && other.location != null) {
            location.mergeFrom(other.location);
        }
        mergeOptions(cities, other.cities);
    }

    /**
     * For each option here, the first option in the other list with an equal non-null value is
     * merged into it. For example, this [a, b, c] and other [b, d] merge only b: a and c keep
     * their state, and d is dropped.
     */
    private static void mergeOptions(List<OptionFilter> options, List<OptionFilter> otherOptions) {
        if (options == null || otherOptions == null) {
            return;
        }
        for (OptionFilter option : options) {
            for (OptionFilter otherOption : otherOptions) {
                if (option != null && otherOption != null && option.getValue() != null && option.getValue().equals(otherOption.getValue())) {
                    option.mergeFrom(otherOption);
                    break;
                }
            }
        }
    }

    /**
     * True when any selection differs from the other filter data, or when there is none to
     * compare with.
     */
    public boolean isStateChangedFrom(HotelFilterData other) {
        // Having nothing to compare with counts as a change.
        if (other == null) {
            return true;
        }
        // The checks short-circuit at the first difference, and each one takes the other instance
        // first and this one second.
        return RangeFilter.isChanged(other.prices, prices)
                || isChanged(other.rangedStars, rangedStars)
                || isChanged(other.rangedReviews, rangedReviews)
                || isChanged(other.amenities, amenities)
                || isChanged(other.ambience, ambience)
                || isChanged(other.propertyTypes, propertyTypes)
                || isChanged(other.sites, sites)
                || isChanged(other.neighborhoods, neighborhoods)
                || isChanged(other.cities, cities)
                || CategoryFilter.isChanged(other.breakfast, breakfast)
                || CategoryFilter.isChanged(other.internet, internet)
                || CategoryFilter.isChanged(other.freeCancel, freeCancel)
                || CategoryFilter.isChanged(other.parking, parking)
                || CategoryFilter.isChanged(other.shuttle, shuttle)
                || CategoryFilter.isChanged(other.noPrice, noPrice)
                || CategoryFilter.isChanged(other.dealsOnly, dealsOnly)
                || CategoryFilter.isChanged(other.noPhotos, noPhotos)
                || CategoryFilter.isChanged(other.onlyHotelsInCity, onlyHotelsInCity)
                || HotelLocationFilter.isChanged(other.location, location)
                || (other.names != null && NamesFilter.isChanged(other.names, names));
    }

    private static boolean isChanged(List<OptionFilter> before, List<OptionFilter> after) {
        // This flips the arguments into the (current, initial) order the shared helper expects.
        // That helper compares options by index, unlike mergeOptions, which matches by value; the
        // same options in a new order can therefore count as changed.
        return StreamingFilterData.isOptionFilterCollectionChanged(after, before);
    }

    /**
     * The selection sent with the next poll.
     */
    public HotelFilterState generateFilterState(boolean isMetric) {
        // A range that is not active sends null, and so does an absent toggle, while an option
        // list that is present sends a list even when nothing in it is selected.
        return new HotelFilterState(
                isMetric,
                rangeState(prices),
                rangeState(location),
                location == null ? null : location.getSelectedLocation(),
                selectedValues(rangedStars),
                selectedValues(rangedReviews),
                selectedValues(amenities),
                selectedValues(ambience),
                selectedValues(propertyTypes),
                selectedValues(sites),
                selectedValues(neighborhoods),
                selectedValues(cities),
                selectedFreebies(),
                selectedOther(),
                selectedNames(),
                onlyHotelsInCity == null ? null : onlyHotelsInCity.isSelected()
        );
    }

    private static HotelFilterState.RangeState rangeState(RangeFilter filter) {
        // An unnarrowed range adds nothing to the state.
        if (!RangeFilter.isActive(filter)) {
            return null;
        }
        int[] values = filter.getValues();
        // The selected bounds are indices into the values. For example, values {0, 50, 100, 200}
        // with a minimum of 1 and a maximum of 3 send the range 50 to 200.
        return new HotelFilterState.RangeState(values[filter.getSelectedMinimum()], values[filter.getSelectedMaximum()]);
    }

    private static List<String> selectedValues(List<OptionFilter> options) {
        // An absent option list yields null, while a present list with nothing selected yields an
        // empty list, so the two cases stay distinguishable.
        if (options == null) {
            return null;
        }
        List<String> values = new ArrayList<>();
        for (OptionFilter option : options) {
            // Options with a null value are skipped even when they are selected.
            if (option != null && option.isSelected() && option.getValue() != null) {
                values.add(option.getValue());
            }
        }
        return values;
    }

    private List<String> selectedFreebies() {
        List<String> values = new ArrayList<>();
        // Keys are added in a fixed order, and only for toggles that exist and are selected.
        addIfSelected(values, breakfast, FreebieType.FREE_BREAKFAST.getKey());
        addIfSelected(values, internet, FreebieType.FREE_INTERNET.getKey());
        addIfSelected(values, freeCancel, FreebieType.FREE_CANCELLATION.getKey());
        addIfSelected(values, parking, FreebieType.FREE_PARKING.getKey());
        addIfSelected(values, shuttle, FreebieType.FREE_AIRPORT_SHUTTLE.getKey());
        return values;
    }

    private List<String> selectedOther() {
        List<String> values = new ArrayList<>();
        addIfSelected(values, noPrice, QuickFilterType.PROPERTIES_WITHOUT_PRICE.getKey());
        addIfSelected(values, dealsOnly, QuickFilterType.GOOD_DEALS.getKey());
        addIfSelected(values, noPhotos, QuickFilterType.PROPERTIES_WITHOUT_PHOTOS.getKey());
        return values;
    }

    private static void addIfSelected(List<String> values, CategoryFilter filter, String key) {
        if (filter != null && filter.isSelected()) {
            values.add(key);
        }
    }

    private List<String> selectedNames() {
        List<String> values = new ArrayList<>();
        // Every name in the filter is sent, each turned into its key string.
        for (NameFilter name : names.getNames()) {
            values.add(nameKey(name));
        }
        return values;
    }

    private static String nameKey(NameFilter name) {
        // A name without a type counts as a hotel. For a type whose key is K and an id of 42, the
        // key is K-42, and toName parses that format back.
        return (name.getType() == null ? NameFilter.NameType.HOTEL : name.getType()).getSmartyTypeKey() + "-" + name.getId();
    }

    /**
     * The selections that turn the other (earlier) filter data into this one, to register with the
     * server for the given search.
     */
    public List<FilterSelection> generateFilterSelectionsFrom(HotelFilterData old, String searchId, FilterSelectionSource source) {
        // old must not be null, since its fields are read without a check. Prototypes are
        // collected in this order: ranges, option lists, freebies, other toggles, the in-city
        // toggle, then names.
        List<FilterSelectionPrototype> prototypes = new ArrayList<>();
        addRangeSelections(prototypes, FILTER_NAME_PRICE, old.prices, prices);
        addRangeSelections(prototypes, FILTER_NAME_LOCATION, old.location, location);
        addOptionSelections(prototypes, FILTER_NAME_STARS, old.rangedStars, rangedStars);
        addOptionSelections(prototypes, FILTER_NAME_REVIEWS, old.rangedReviews, rangedReviews);
        addOptionSelections(prototypes, FILTER_NAME_AMENITIES, old.amenities, amenities);
        addOptionSelections(prototypes, FILTER_NAME_AMBIENCE, old.ambience, ambience);
        addOptionSelections(prototypes, FILTER_NAME_PROPERTY_TYPES, old.propertyTypes, propertyTypes);
        addOptionSelections(prototypes, FILTER_NAME_SITES, old.sites, sites);
        addOptionSelections(prototypes, FILTER_NAME_NEIGHBORHOODS, old.neighborhoods, neighborhoods);
        addOptionSelections(prototypes, FILTER_NAME_CITIES, old.cities, cities);
        addCategorySelection(prototypes, FILTER_NAME_FREEBIES, FreebieType.FREE_BREAKFAST.getKey(), old.breakfast, breakfast);
        addCategorySelection(prototypes, FILTER_NAME_FREEBIES, FreebieType.FREE_INTERNET.getKey(), old.internet, internet);
        addCategorySelection(prototypes, FILTER_NAME_FREEBIES, FreebieType.FREE_CANCELLATION.getKey(), old.freeCancel, freeCancel);
        addCategorySelection(prototypes, FILTER_NAME_FREEBIES, FreebieType.FREE_PARKING.getKey(), old.parking, parking);
        addCategorySelection(prototypes, FILTER_NAME_FREEBIES, FreebieType.FREE_AIRPORT_SHUTTLE.getKey(), old.shuttle, shuttle);
        addCategorySelection(prototypes, FILTER_NAME_OTHER, QuickFilterType.PROPERTIES_WITHOUT_PRICE.getKey(), old.noPrice, noPrice);
        addCategorySelection(prototypes, FILTER_NAME_OTHER, QuickFilterType.GOOD_DEALS.getKey(), old.dealsOnly, dealsOnly);
        addCategorySelection(prototypes, FILTER_NAME_OTHER, QuickFilterType.PROPERTIES_WITHOUT_PHOTOS.getKey(), old.noPhotos, noPhotos);
        addCategorySelection(prototypes, FILTER_NAME_CITY_ONLY, null, old.onlyHotelsInCity, onlyHotelsInCity);
        // Names are diffed only when the old instance has a names filter.
        if (old.names != null) {
            prototypes.addAll(NamesFilter.generateFilterSelections(FILTER_NAME_NAMES, old.names, names));
        }

        List<FilterSelection> selections = new ArrayList<>(prototypes.size());
        for (FilterSelectionPrototype prototype : prototypes) {
            // Each prototype is wrapped with the search id and source given to this call, so every
            // returned selection carries the same pair.
            selections.add(new FilterSelection(prototype, searchId, source));
        }
        return selections;
    }

    private static void addCategorySelection(List<FilterSelectionPrototype> prototypes, String filterName, String value,
                                             CategoryFilter oldFilter, CategoryFilter newFilter) {
        // CategoryFilter builds the prototype without a value, and it is rebuilt here with the
        // given value. A freebie or other toggle is then identifiable by value, as getCategory
        // expects. A null prototype means nothing is added.
        FilterSelectionPrototype prototype = CategoryFilter.generateFilterSelections(filterName, null, oldFilter, newFilter);
        if (prototype != null) {
            prototypes.add(new FilterSelectionPrototype(prototype.getFilterName(), prototype.getAction(), value,
                    prototype.isSelectedByDefault(), null, null, null));
        }
    }

    private static void addOptionSelections(List<FilterSelectionPrototype> prototypes, String filterName,
                                            List<OptionFilter> oldOptions, List<OptionFilter> newOptions) {
        if (oldOptions == null || newOptions == null) {
            return;
        }
        // Options are matched by value, as in mergeOptions. A new option without an old
        // counterpart, and an old option no longer present, both produce nothing.
        for (OptionFilter newOption : newOptions) {
            for (OptionFilter oldOption : oldOptions) {
                if (newOption != null && oldOption != null && newOption.getValue() != null && newOption.getValue().equals(oldOption.getValue())) {
                    FilterSelectionPrototype prototype = CategoryFilter.generateFilterSelections(filterName, null, oldOption, newOption);
                    if (prototype != null) {
                        prototypes.add(new FilterSelectionPrototype(filterName, prototype.getAction(), newOption.getValue(),
                                prototype.isSelectedByDefault(), null, null, null));
                    }
                    // Only the first old option with the same value is compared.
                    break;
                }
            }
        }
    }

    private static void addRangeSelections(List<FilterSelectionPrototype> prototypes, String filterName,
                                           RangeFilter oldFilter, RangeFilter newFilter) {
        // Only a range whose selection type is exactly USER produces selections, so ranges in any
        // other selection type produce none.
        if (oldFilter == null || newFilter == null || newFilter.getSelectionType() != SelectionType.USER) {
            return;
        }
        // Both the old and the new indices are looked up in the new filter's values.
        int[] values = newFilter.getValues();
        if (oldFilter.getSelectedMinimum() != newFilter.getSelectedMinimum()) {
            // Example: values {0, 50, 100, 200}, an old minimum of 0, a new minimum of 1 and a
            // default minimum of 0. This gives MINIMUM_CHANGED_IN_RANGE with "50", plus "0" for
            // the old bound and "0" for the default.
            prototypes.add(new FilterSelectionPrototype(filterName, FilterSelectionType.MINIMUM_CHANGED_IN_RANGE,
                    String.valueOf(values[newFilter.getSelectedMinimum()]), null,
                    String.valueOf(values[oldFilter.getSelectedMinimum()]), String.valueOf(values[newFilter.getDefaultMinimum()]), null));
        }
        // Each bound is checked on its own, so moving both bounds gives two selections and moving
        // one gives one.
        if (oldFilter.getSelectedMaximum() != newFilter.getSelectedMaximum()) {
            prototypes.add(new FilterSelectionPrototype(filterName, FilterSelectionType.MAXIMUM_CHANGED_IN_RANGE,
                    String.valueOf(values[newFilter.getSelectedMaximum()]), null,
                    String.valueOf(values[oldFilter.getSelectedMaximum()]), String.valueOf(values[newFilter.getDefaultMaximum()]), null));
        }
    }

    /**
     * Applies the selections of a "your filters" entry; isSelect false undoes them, and isReset
     * puts the filters they name back to their defaults. A names selection adds or removes the
     * name it carries, labelled with the entry's label.
     */
    public void apply(List<FilterSelection> filterSelections, boolean isSelect, boolean isReset, String label) {
        // A null list applies nothing, and a selection without a filter name is skipped.
        if (filterSelections == null) {
            return;
        }
        for (FilterSelection selection : filterSelections) {
            String filterName = selection.getFilterName();
            if (filterName == null) {
                continue;
            }
            // Names are handled before the other lookups, because "brands" matches none of the
            // range, option or category names.
            if (FILTER_NAME_NAMES.equals(filterName)) {
                applyToNames(selection, isSelect, isReset, label);
                continue;
            }
            RangeFilter range = getRange(filterName);
            List<OptionFilter> options = getOptions(filterName);
            // Only the freebie and other toggles use the value for routing. A value that matches
            // no key, or a filter missing from this response, leaves the selection unapplied.
            CategoryFilter category = getCategory(filterName, selection.getSelectedValue());
            // The lookups use disjoint sets of filter names, so at most one of these three is
            // non-null.
            if (range != null) {
                FilterSelectionApplier.applyToRange(range, selection, isSelect, isReset);
            } else if (options != null) {
                FilterSelectionApplier.applyToOptions(options, selection, isSelect, isReset);
            } else if (category != null) {
                FilterSelectionApplier.applyToCategory(category, selection, isSelect, isReset);
            }
        }
    }

    private void applyToNames(FilterSelection selection, boolean isSelect, boolean isReset, String label) {
        NameFilter name = toName(selection, label);
        if (name == null) {
            return;
        }
        // Resetting and unselecting both remove the name. Selecting adds it only when the list
        // does not already contain it, which avoids duplicates.
        if (isReset || !isSelect) {
            names.removeName(name);
        } else if (!names.getNames().contains(name)) {
            names.addName(name);
        }
    }

    private static NameFilter toName(FilterSelection selection, String label) {
        String value = selection.getSelectedValue();
        if (value == null) {
            return null;
        }
        // The first type whose key plus "-" starts the value wins, so the order of
        // NameType.values() decides any overlap between keys.
        for (NameFilter.NameType type : NameFilter.NameType.values()) {
            String prefix = type.getSmartyTypeKey() + "-";
            if (value.startsWith(prefix)) {
                return new NameFilter(label, value.substring(prefix.length()), type);
            }
        }
        // A value without a known type prefix is used whole as the id of a hotel name.
        return new NameFilter(label, value, NameFilter.NameType.HOTEL);
    }

    /**
     * Marks each entry selected when every one of its selections is already in effect, and
     * unselected otherwise. Entries are replaced in place.
     */
    @Override
    public void adjustYourFilters(List<StreamingPollYourFiltersEntry> yourFilters) {
        for (int i = 0; i < yourFilters.size(); i++) {
            StreamingPollYourFiltersEntry entry = yourFilters.get(i);
            // The value returned by setSelected is stored back at the same index, so the list must
            // support set.
            yourFilters.set(i, entry.setSelected(isApplied(entry.getFilterSelections(), entry.getLabel())));
        }
    }

    private boolean isApplied(List<FilterSelection> filterSelections, String label) {
        // An entry with no selections is never marked selected.
        if (filterSelections == null || filterSelections.isEmpty()) {
            return false;
        }
        for (FilterSelection selection : filterSelections) {
            String filterName = selection.getFilterName();
            if (filterName == null) {
                // A selection without a filter name makes the whole entry unapplied, whereas apply
                // skips such a selection.
                return false;
            }
            boolean applied;
            if (FILTER_NAME_NAMES.equals(filterName)) {
                NameFilter name = toName(selection, label);
                // A names selection counts as applied only when a name built from it, with the
                // entry's label, is already in the list.
                applied = name != null && names.getNames().contains(name);
            } else {
                RangeFilter range = getRange(filterName);
                List<OptionFilter> options = getOptions(filterName);
                if (range != null) {
                    applied = FilterSelectionApplier.isAppliedToRange(range, selection);
                } else if (options != null) {
                    applied = FilterSelectionApplier.isAppliedToOptions(options, selection);
                } else {
                    // Every other filter name ends up here, including unknown ones. For those,
                    // getCategory yields null, and null is what is passed to isAppliedToCategory.
                    applied = FilterSelectionApplier.isAppliedToCategory(getCategory(filterName, selection.getSelectedValue()), selection);
                }
            }
            // Every selection must be in effect; the first one that is not ends the check.
            if (!applied) {
                return false;
            }
        }
        return true;
    }

    private RangeFilter getRange(String filterName) {
        switch (filterName) {
            case FILTER_NAME_PRICE:
                return prices;
            case FILTER_NAME_LOCATION:
                // HotelLocationFilter is returned as a RangeFilter, so location selections go
                // through the range paths in apply and isApplied.
                return location;
            default:
                return null;
        }
    }

    private List<OptionFilter> getOptions(String filterName) {
        switch (filterName) {
            case FILTER_NAME_STARS:
                return rangedStars;
            case FILTER_NAME_REVIEWS:
                return rangedReviews;
            case FILTER_NAME_AMENITIES:
                return amenities;
            case FILTER_NAME_AMBIENCE:
                return ambience;
            case FILTER_NAME_PROPERTY_TYPES:
                return propertyTypes;
            case FILTER_NAME_SITES:
                return sites;
            case FILTER_NAME_NEIGHBORHOODS:
                return neighborhoods;
            case FILTER_NAME_CITIES:
                return cities;
            default:
                return null;
        }
    }

    /**
     * Freebies and other toggles are told apart by the selected value.
     */
    private CategoryFilter getCategory(String filterName, String value) {
        switch (filterName) {
            case FILTER_NAME_CITY_ONLY:
                // The in-city toggle is the only category that ignores the value.
                return onlyHotelsInCity;
            case FILTER_NAME_FREEBIES:
                if (FreebieType.FREE_BREAKFAST.getKey().equals(value)) {
                    return breakfast;
                } else if (FreebieType.FREE_INTERNET.getKey().equals(value)) {
                    return internet;
                } else if (FreebieType.FREE_CANCELLATION.getKey().equals(value)) {
                    return freeCancel;
                } else if (FreebieType.FREE_PARKING.getKey().equals(value)) {
                    return parking;
                } else if (FreebieType.FREE_AIRPORT_SHUTTLE.getKey().equals(value)) {
                    return shuttle;
                }
                // A freebie selection with a null or unknown value matches no toggle.
                return null;
            case FILTER_NAME_OTHER:
                if (QuickFilterType.PROPERTIES_WITHOUT_PRICE.getKey().equals(value)) {
                    return noPrice;
                } else if (QuickFilterType.GOOD_DEALS.getKey().equals(value)) {
                    return dealsOnly;
                } else if (QuickFilterType.PROPERTIES_WITHOUT_PHOTOS.getKey().equals(value)) {
                    return noPhotos;
                }
                return null;
            default:
                return null;
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags stay 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the parcel constructor's read order exactly; adding a field
        // means adding it to both at the same position.
        dest.writeTypedList(rangedStars);
        ParcelUtils.writeParcelable(dest, prices, flags);
        dest.writeTypedList(amenities);
        dest.writeTypedList(rangedReviews);
        dest.writeTypedList(ambience);
        dest.writeTypedList(propertyTypes);
        dest.writeTypedList(sites);
        ParcelUtils.writeParcelable(dest, breakfast, flags);
        ParcelUtils.writeParcelable(dest, internet, flags);
        ParcelUtils.writeParcelable(dest, freeCancel, flags);
        ParcelUtils.writeParcelable(dest, parking, flags);
        ParcelUtils.writeParcelable(dest, shuttle, flags);
        ParcelUtils.writeParcelable(dest, noPrice, flags);
        ParcelUtils.writeParcelable(dest, dealsOnly, flags);
        ParcelUtils.writeParcelable(dest, noPhotos, flags);
        dest.writeTypedList(neighborhoods);
        dest.writeStringList(ctids);
        ParcelUtils.writeParcelable(dest, names, flags);
        ParcelUtils.writeParcelable(dest, onlyHotelsInCity, flags);
        ParcelUtils.writeParcelable(dest, location, flags);
        dest.writeTypedList(cities);
        ParcelUtils.writeParcelable(dest, settings, flags);
        // The inherited last change source goes last, matching the last read in the parcel
        // constructor.
        ParcelUtils.writeEnum(dest, getLastChangeSource());
    }

    /**
     * The static CREATOR is where the Android Parcelable machinery finds how to rebuild this class
     * from a parcel.
     */
    public static final Parcelable.Creator<HotelFilterData> CREATOR = new Parcelable.Creator<HotelFilterData>() {
        @Override
        public HotelFilterData createFromParcel(Parcel in) {
            return new HotelFilterData(in);
        }

        @Override
        public HotelFilterData[] newArray(int size) {
            return new HotelFilterData[size];
        }
    };
}
