/*
 * Holds the car-search filters read by Gson from a poll response, together with the user's
 * selections on them, and moves those selections between instances, server requests and "your
 * filters" entries. A newer response picks up earlier selections through mergeFrom, and deepCopy
 * gives an instance whose filters can be edited apart from this one. isStateChangedFrom and
 * generateFilterSelectionsFrom compare this instance with an earlier one, to tell whether anything
 * changed and which selections describe the change. Selections named by filter strings are routed
 * by getRange, getOptions and getCategory to the matching field, either to apply them or to test
 * whether an entry is already in effect. Parcel support writes and reads every field in one fixed
 * order.
 */
package com.pelratra.android.streamingsearch.model.car;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.search.filters.model.CategoryFilter;
import com.pelratra.android.search.filters.model.OptionFilter;
import com.pelratra.android.search.filters.model.PriceRangeFilter;
import com.pelratra.android.search.filters.model.RangeFilter;
import com.pelratra.android.search.filters.model.ResultSource;
import com.pelratra.android.search.filters.model.SelectionType;
import com.pelratra.android.search.filters.model.StreamingFilterData;
import com.pelratra.android.search.filters.model.filterselection.FilterSelection;
import com.pelratra.android.search.filters.model.filterselection.FilterSelectionPrototype;
import com.pelratra.android.search.filters.model.filterselection.FilterSelectionSource;
import com.pelratra.android.search.filters.model.filterselection.FilterSelectionType;
import com.pelratra.android.streamingsearch.model.FilterSelectionApplier;
import com.pelratra.android.streamingsearch.model.StreamingPollYourFiltersEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The filters of a car search as sent with each poll response, together with the user's
 * selections on them: price, passengers and bags ranges, the option lists (car class, eco
 * friendliness, agency, pick-up and drop-off locations, features, sites, policies) and the fee
 * categories. Option buckets of a result index into these lists.
 */
public class CarFilterData extends StreamingFilterData {

    /**
     * Price range; since getRange returns it as a RangeFilter, it goes through the same name
     * lookup and range selection diff as passengers and bags.
     */
    @SerializedName("prices")
    private final PriceRangeFilter prices;

    @SerializedName("passengers")
    private final RangeFilter passengers;

    @SerializedName("bags")
    private final RangeFilter bags;

    /**
     * Option lists are compared by position in isStateChangedFrom but paired by option value in
     * mergeFrom and generateFilterSelectionsFrom, so two lists holding the same options in a
     * different order can count as changed while still merging cleanly.
     */
    @SerializedName("carClass")
    private final List<OptionFilter> carClass;

    @SerializedName("ecoFriendly")
    private final List<OptionFilter> ecoFriendly;

    @SerializedName("agency")
    private final List<OptionFilter> agency;

    @SerializedName("pickUpAirport")
    private final List<OptionFilter> pickUpAirport;

    @SerializedName("pickUpNonAirport")
    private final List<OptionFilter> pickUpNonAirport;

    @SerializedName("dropOffAirport")
    private final List<OptionFilter> dropOffAirport;

    @SerializedName("dropOffNonAirport")
    private final List<OptionFilter> dropOffNonAirport;

    @SerializedName("features")
    private final List<OptionFilter> features;

    @SerializedName("sites")
    private final List<OptionFilter> sites;

    @SerializedName("policies")
    private final List<OptionFilter> policies;

    /**
     * Each fee is a single CategoryFilter rather than a list, and each is handed to the static
     * CategoryFilter helpers even when null.
     */
    @SerializedName("youngDriverFee")
    private final CategoryFilter youngDriverFee;

    @SerializedName("seniorDriverFee")
    private final CategoryFilter seniorDriverFee;

    @SerializedName("oneWayFee")
    private final CategoryFilter oneWayFee;

    @SerializedName("afterHoursFee")
    private final CategoryFilter afterHoursFee;

    /**
     * Settings travel with the data but are not reset, merged or compared here, and deepCopy
     * shares the same instance instead of copying it.
     */
    @SerializedName("settings")
    private final CarFilterDataSettings settings;

    /**
     * Lets Gson build an instance and fill the serialized fields from JSON.
     */
    private CarFilterData() {
        // Every field starts null, and any key absent from the JSON stays null after parsing,
        // which is why the code below checks filters for null before using them.
        prices = null;
        passengers = null;
        bags = null;
        carClass = null;
        ecoFriendly = null;
        agency = null;
        pickUpAirport = null;
        pickUpNonAirport = null;
        dropOffAirport = null;
        dropOffNonAirport = null;
        features = null;
        sites = null;
        policies = null;
        youngDriverFee = null;
        seniorDriverFee = null;
        oneWayFee = null;
        afterHoursFee = null;
        settings = null;
    }

    /**
     * Copies every filter, so selections made on the copy leave the original untouched.
     */
    private CarFilterData(CarFilterData other) {
        // Range and fee filters are copied through their own deepCopy, and a null filter stays
        // null in the copy.
        prices = other.prices == null ? null : other.prices.deepCopy();
        passengers = other.passengers == null ? null : other.passengers.deepCopy();
        bags = other.bags == null ? null : other.bags.deepCopy();
        // copyOptions builds new lists, so adding or removing entries in one instance's list does
        // not change the other's.
        carClass = copyOptions(other.carClass);
        ecoFriendly = copyOptions(other.ecoFriendly);
        agency = copyOptions(other.agency);
        pickUpAirport = copyOptions(other.pickUpAirport);
        pickUpNonAirport = copyOptions(other.pickUpNonAirport);
        dropOffAirport = copyOptions(other.dropOffAirport);
        dropOffNonAirport = copyOptions(other.dropOffNonAirport);
        features = copyOptions(other.features);
        sites = copyOptions(other.sites);
        policies = copyOptions(other.policies);
        youngDriverFee = other.youngDriverFee == null ? null : other.youngDriverFee.deepCopy();
        seniorDriverFee = other.seniorDriverFee == null ? null : other.seniorDriverFee.deepCopy();
        oneWayFee = other.oneWayFee == null ? null : other.oneWayFee.deepCopy();
        afterHoursFee = other.afterHoursFee == null ? null : other.afterHoursFee.deepCopy();
        settings = other.settings;
        // The last change source is carried over as well, so the copy reports the same source as
        // the original.
        setLastChangeSource(other.getLastChangeSource());
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: three ranges, ten option lists,
     * four fees, settings, then the last change source. Adding, removing or reordering a field on
     * only one side shifts every value read after it.
     */
    private CarFilterData(Parcel in) {
        prices = ParcelUtils.readParcelable(in, PriceRangeFilter.CREATOR);
        passengers = ParcelUtils.readParcelable(in, RangeFilter.CREATOR);
        bags = ParcelUtils.readParcelable(in, RangeFilter.CREATOR);
        // createTypedArrayList gives null for a list that writeTypedList wrote as null, so a
        // missing option list comes back as null rather than empty.
        carClass = in.createTypedArrayList(OptionFilter.CREATOR);
        ecoFriendly = in.createTypedArrayList(OptionFilter.CREATOR);
        agency = in.createTypedArrayList(OptionFilter.CREATOR);
        pickUpAirport = in.createTypedArrayList(OptionFilter.CREATOR);
        pickUpNonAirport = in.createTypedArrayList(OptionFilter.CREATOR);
        dropOffAirport = in.createTypedArrayList(OptionFilter.CREATOR);
        dropOffNonAirport = in.createTypedArrayList(OptionFilter.CREATOR);
        features = in.createTypedArrayList(OptionFilter.CREATOR);
        sites = in.createTypedArrayList(OptionFilter.CREATOR);
        policies = in.createTypedArrayList(OptionFilter.CREATOR);
        youngDriverFee = ParcelUtils.readParcelable(in, CategoryFilter.CREATOR);
        seniorDriverFee = ParcelUtils.readParcelable(in, CategoryFilter.CREATOR);
        oneWayFee = ParcelUtils.readParcelable(in, CategoryFilter.CREATOR);
        afterHoursFee = ParcelUtils.readParcelable(in, CategoryFilter.CREATOR);
        settings = ParcelUtils.readParcelable(in, CarFilterDataSettings.CREATOR);
        setLastChangeSource(ParcelUtils.readEnum(in, ResultSource.class));
    }

    /**
     * Keeps each option's position and any null entries, so the index-based isChanged lines up
     * between original and copy. Example: [A, null, B] becomes [copy of A, null, copy of B]; a
     * null list stays null.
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

    public CarFilterData deepCopy() {
        return new CarFilterData(this);
    }

    public PriceRangeFilter getPrices() {
        return prices;
    }

    public RangeFilter getPassengers() {
        return passengers;
    }

    public RangeFilter getBags() {
        return bags;
    }

    public List<OptionFilter> getCarClass() {
        return carClass;
    }

    public List<OptionFilter> getEcoFriendly() {
        return ecoFriendly;
    }

    public List<OptionFilter> getAgency() {
        return agency;
    }

    public List<OptionFilter> getPickUpAirport() {
        return pickUpAirport;
    }

    public List<OptionFilter> getPickUpNonAirport() {
        return pickUpNonAirport;
    }

    public List<OptionFilter> getDropOffAirport() {
        return dropOffAirport;
    }

    public List<OptionFilter> getDropOffNonAirport() {
        return dropOffNonAirport;
    }

    public List<OptionFilter> getFeatures() {
        return features;
    }

    public List<OptionFilter> getSites() {
        return sites;
    }

    public List<OptionFilter> getPolicies() {
        return policies;
    }

    public CategoryFilter getYoungDriverFee() {
        return youngDriverFee;
    }

    public CategoryFilter getSeniorDriverFee() {
        return seniorDriverFee;
    }

    public CategoryFilter getOneWayFee() {
        return oneWayFee;
    }

    public CategoryFilter getAfterHoursFee() {
        return afterHoursFee;
    }

    public CarFilterDataSettings getSettings() {
        return settings;
    }

    /**
     * Puts all seventeen filters back to their defaults through the grouped reset methods;
     * settings and the last change source are left as they are.
     */
    public void reset() {
        resetPrices();
        resetPassengers();
        resetBags();
        resetCarClass();
        resetEcoFriendly();
        resetAgency();
        resetLocation();
        resetFeatures();
        resetSites();
        resetPolicies();
        resetFees();
    }

    public void resetPrices() {
        if (prices != null) {
            prices.reset();
        }
    }

    public void resetPassengers() {
        if (passengers != null) {
            passengers.reset();
        }
    }

    public void resetBags() {
        if (bags != null) {
            bags.reset();
        }
    }

    public void resetCarClass() {
        OptionFilter.resetAll(carClass);
    }

    public void resetEcoFriendly() {
        OptionFilter.resetAll(ecoFriendly);
    }

    public void resetAgency() {
        OptionFilter.resetAll(agency);
    }

    public void resetFeatures() {
        OptionFilter.resetAll(features);
    }

    public void resetSites() {
        OptionFilter.resetAll(sites);
    }

    public void resetPolicies() {
        OptionFilter.resetAll(policies);
    }

    /**
     * Pick-up and drop-off, at airports and elsewhere, reset together.
     */
    public void resetLocation() {
        OptionFilter.resetAll(pickUpAirport);
        OptionFilter.resetAll(pickUpNonAirport);
        OptionFilter.resetAll(dropOffAirport);
        OptionFilter.resetAll(dropOffNonAirport);
    }

    public void resetFees() {
        CategoryFilter.reset(youngDriverFee);
        CategoryFilter.reset(seniorDriverFee);
        CategoryFilter.reset(oneWayFee);
        CategoryFilter.reset(afterHoursFee);
    }

    /**
     * Carries the user's selections of an earlier response of the same search over to this one.
     * Options are matched by value, since a later response may list more or fewer of them.
     */
    public void mergeFrom(CarFilterData other) {
        // A null source leaves this instance, including its last change source, untouched.
        if (other == null) {
            return;
        }
        // Ranges merge only when both sides have them; a range present in the older data but
        // missing here is not recreated.
        if (prices != null && other.prices != null) {
            prices.mergeFrom(other.prices);
        }
        if (passengers != null && other.passengers != null) {
            passengers.mergeFrom(other.passengers);
        }
        if (bags != null && other.bags != null) {
            bags.mergeFrom(other.bags);
        }
        mergeOptions(carClass, other.carClass);
        mergeOptions(ecoFriendly, other.ecoFriendly);
        mergeOptions(agency, other.agency);
        mergeOptions(pickUpAirport, other.pickUpAirport);
        mergeOptions(pickUpNonAirport, other.pickUpNonAirport);
        mergeOptions(dropOffAirport, other.dropOffAirport);
        mergeOptions(dropOffNonAirport, other.dropOffNonAirport);
        mergeOptions(features, other.features);
        mergeOptions(sites, other.sites);
        mergeOptions(policies, other.policies);
        CategoryFilter.merge(youngDriverFee, other.youngDriverFee);
        CategoryFilter.merge(seniorDriverFee, other.seniorDriverFee);
        CategoryFilter.merge(oneWayFee, other.oneWayFee);
        CategoryFilter.merge(afterHoursFee, other.afterHoursFee);
        // The last change source is taken from the older data whenever it is non-null, even if no
        // filter found a match to merge from.
        setLastChangeSource(other.getLastChangeSource());
    }

    /**
     * For each option here, finds the first option in the other list with an equal value and
     * merges from it. Example: this list [A, B, C] and other [C2, A2], where A2 and C2 carry A's
     * and C's values, merge A from A2 and C from C2; B keeps its own state and unmatched options
     * in the other list are ignored. Cost grows with the product of both list sizes.
     */
    private static void mergeOptions(List<OptionFilter> options, List<OptionFilter> otherOptions) {
        if (options == null || otherOptions == null) {
            return;
        }
        for (OptionFilter option : options) {
            for (OptionFilter otherOption : otherOptions) {
                // An option here whose value is null is never matched, so it keeps its current
                // state; null entries on either side are skipped.
                if (option != null && otherOption != null && option.getValue() != null && option.getValue().equals(otherOption.getValue())) {
                    option.mergeFrom(otherOption);
                    // Stopping at the first match means a second option with the same value in the
                    // other list is not merged.
                    break;
                }
            }
        }
    }

    /**
     * True when any selection differs from the other filter data, or when there is none to
     * compare with.
     */
    public boolean isStateChangedFrom(CarFilterData other) {
        if (other == null) {
            return true;
        }
        // Each helper gets (other, this), that is before then after. Evaluation stops at the first
        // changed filter in the listed order; settings and the last change source take no part.
        return RangeFilter.isChanged(other.prices, prices)
                || RangeFilter.isChanged(other.passengers, passengers)
                || RangeFilter.isChanged(other.bags, bags)
                || isChanged(other.carClass, carClass)
                || isChanged(other.ecoFriendly, ecoFriendly)
                || isChanged(other.agency, agency)
                || isChanged(other.pickUpAirport, pickUpAirport)
                || isChanged(other.pickUpNonAirport, pickUpNonAirport)
                || isChanged(other.dropOffAirport, dropOffAirport)
                || isChanged(other.dropOffNonAirport, dropOffNonAirport)
                || isChanged(other.features, features)
                || isChanged(other.sites, sites)
                || isChanged(other.policies, policies)
                || CategoryFilter.isChanged(other.youngDriverFee, youngDriverFee)
                || CategoryFilter.isChanged(other.seniorDriverFee, seniorDriverFee)
                || CategoryFilter.isChanged(other.oneWayFee, oneWayFee)
                || CategoryFilter.isChanged(other.afterHoursFee, afterHoursFee);
    }

    /**
     * Compares by position, unlike mergeOptions which pairs by value. Two null lists are unchanged
     * and one null list is a change, so null against an empty list returns true; lists of
     * different sizes, such as [A, B] against [A], are changed without looking at any entry.
     */
    private static boolean isChanged(List<OptionFilter> before, List<OptionFilter> after) {
        if (before == null || after == null) {
            return before != after;
        }
        if (before.size() != after.size()) {
            return true;
        }
        for (int i = 0; i < before.size(); i++) {
            if (OptionFilter.isChanged(before.get(i), after.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The selections that turn the other (earlier) filter data into this one, to register with the
     * server for the given search. Filters are named as in {@link #apply}.
     */
    public List<FilterSelection> generateFilterSelectionsFrom(CarFilterData old, String searchId, FilterSelectionSource source) {
        // old must be non-null, since its fields are read directly. Prototypes are collected
        // ranges first, then option lists, then fees, and the returned selections keep that order.
        List<FilterSelectionPrototype> prototypes = new ArrayList<>();
        addRangeSelections(prototypes, "prices", old.prices, prices);
        addRangeSelections(prototypes, "passengers", old.passengers, passengers);
        addRangeSelections(prototypes, "bags", old.bags, bags);
        addOptionSelections(prototypes, "carClass", old.carClass, carClass);
        addOptionSelections(prototypes, "ecoFriendly", old.ecoFriendly, ecoFriendly);
        addOptionSelections(prototypes, "agency", old.agency, agency);
        addOptionSelections(prototypes, "pickUpAirport", old.pickUpAirport, pickUpAirport);
        addOptionSelections(prototypes, "pickUpNonAirport", old.pickUpNonAirport, pickUpNonAirport);
        addOptionSelections(prototypes, "dropOffAirport", old.dropOffAirport, dropOffAirport);
        addOptionSelections(prototypes, "dropOffNonAirport", old.dropOffNonAirport, dropOffNonAirport);
        addOptionSelections(prototypes, "features", old.features, features);
        addOptionSelections(prototypes, "sites", old.sites, sites);
        addOptionSelections(prototypes, "policies", old.policies, policies);
        addCategorySelection(prototypes, "youngDriverFee", old.youngDriverFee, youngDriverFee);
        addCategorySelection(prototypes, "seniorDriverFee", old.seniorDriverFee, seniorDriverFee);
        addCategorySelection(prototypes, "oneWayFee", old.oneWayFee, oneWayFee);
        addCategorySelection(prototypes, "afterHoursFee", old.afterHoursFee, afterHoursFee);

        // One selection per prototype, each stamped with the same search id and source; if no
        // filter differs the list is empty.
        List<FilterSelection> selections = new ArrayList<>(prototypes.size());
        for (FilterSelectionPrototype prototype : prototypes) {
            selections.add(new FilterSelection(prototype, searchId, source));
        }
        return selections;
    }

    /**
     * The comparison is left to CategoryFilter with null as the second argument; a null prototype
     * adds nothing for this fee.
     */
    private static void addCategorySelection(List<FilterSelectionPrototype> prototypes, String filterName,
                                             CategoryFilter oldFilter, CategoryFilter newFilter) {
        FilterSelectionPrototype prototype = CategoryFilter.generateFilterSelections(filterName, null, oldFilter, newFilter);
        if (prototype != null) {
            prototypes.add(prototype);
        }
    }

    /**
     * Pairs old and new options by equal non-null value, as mergeOptions does; options present on
     * only one side produce no selection, and a missing list on either side skips the whole
     * filter.
     */
    private static void addOptionSelections(List<FilterSelectionPrototype> prototypes, String filterName,
                                            List<OptionFilter> oldOptions, List<OptionFilter> newOptions) {
        if (oldOptions == null || newOptions == null) {
            return;
        }
        for (OptionFilter newOption : newOptions) {
            for (OptionFilter oldOption : oldOptions) {
                if (newOption != null && oldOption != null && newOption.getValue() != null && newOption.getValue().equals(oldOption.getValue())) {
                    // Each option pair is diffed with the same helper the fee filters use, and
                    // only the action and the selected-by-default flag of its result are kept.
                    FilterSelectionPrototype prototype = CategoryFilter.generateFilterSelections(filterName, null, oldOption, newOption);
                    if (prototype != null) {
                        // The rebuilt prototype names this filter and the option's value, so the
                        // selection identifies which option changed; the remaining fields are
                        // null.
                        prototypes.add(new FilterSelectionPrototype(filterName, prototype.getAction(), newOption.getValue(),
                                prototype.isSelectedByDefault(), null, null, null));
                    }
                    break;
                }
            }
        }
    }

    /**
     * Nothing is reported unless both filters exist and the new one's selection type is USER.
     * Selected and default bounds are indexes into the values array, and the prototype carries the
     * values themselves as strings; the old filter's indexes are looked up in the new filter's
     * values too, so every index must lie within that array.
     */
    private static void addRangeSelections(List<FilterSelectionPrototype> prototypes, String filterName,
                                           RangeFilter oldFilter, RangeFilter newFilter) {
        if (oldFilter == null || newFilter == null || newFilter.getSelectionType() != SelectionType.USER) {
            return;
        }
        int[] values = newFilter.getValues();
        // Example: values [0, 2, 4, 6], default minimum index 0, old minimum index 1 and new
        // minimum index 2 give a MINIMUM_CHANGED_IN_RANGE with value "4", old value "2" and
        // default "0".
        if (oldFilter.getSelectedMinimum() != newFilter.getSelectedMinimum()) {
            prototypes.add(new FilterSelectionPrototype(filterName, FilterSelectionType.MINIMUM_CHANGED_IN_RANGE,
                    String.valueOf(values[newFilter.getSelectedMinimum()]), null,
                    String.valueOf(values[oldFilter.getSelectedMinimum()]), String.valueOf(values[newFilter.getDefaultMinimum()]), null));
        }
        // The maximum is checked on its own, so moving both bounds yields two prototypes, minimum
        // first.
        if (oldFilter.getSelectedMaximum() != newFilter.getSelectedMaximum()) {
            prototypes.add(new FilterSelectionPrototype(filterName, FilterSelectionType.MAXIMUM_CHANGED_IN_RANGE,
                    String.valueOf(values[newFilter.getSelectedMaximum()]), null,
                    String.valueOf(values[oldFilter.getSelectedMaximum()]), String.valueOf(values[newFilter.getDefaultMaximum()]), null));
        }
    }

    /**
     * Applies the selections of a "your filters" entry; isSelect false undoes them, and isReset
     * puts the filters they name back to their defaults. Selections naming no car filter are
     * skipped.
     */
    public void apply(List<FilterSelection> filterSelections, boolean isSelect, boolean isReset) {
        // A null list changes nothing.
        if (filterSelections == null) {
            return;
        }
        for (FilterSelection selection : filterSelections) {
            String filterName = selection.getFilterName();
            // A nameless selection is skipped here, whereas isApplied treats one as not applied.
            if (filterName == null) {
                continue;
            }
            // All three lookups run, but their switches share no names, so at most one result is
            // non-null; a known name whose filter is missing from this response also gives null
            // everywhere and the selection is skipped.
            RangeFilter range = getRange(filterName);
            List<OptionFilter> options = getOptions(filterName);
            CategoryFilter category = getCategory(filterName);
            if (range != null) {
                FilterSelectionApplier.applyToRange(range, selection, isSelect, isReset);
            } else if (options != null) {
                FilterSelectionApplier.applyToOptions(options, selection, isSelect, isReset);
            } else if (category != null) {
                FilterSelectionApplier.applyToCategory(category, selection, isSelect, isReset);
            }
        }
    }

    /**
     * Marks each entry selected when every one of its selections is already in effect, and
     * unselected otherwise. Entries are replaced in place.
     */
    public void adjustYourFilters(List<StreamingPollYourFiltersEntry> yourFilters) {
        // The list must be non-null and support set, since each entry is replaced by the value
        // setSelected returns.
        for (int i = 0; i < yourFilters.size(); i++) {
            StreamingPollYourFiltersEntry entry = yourFilters.get(i);
            yourFilters.set(i, entry.setSelected(isApplied(entry.getFilterSelections())));
        }
    }

    /**
     * An entry with no selections counts as not applied, so adjustYourFilters marks it unselected.
     */
    private boolean isApplied(List<FilterSelection> filterSelections) {
        if (filterSelections == null || filterSelections.isEmpty()) {
            return false;
        }
        for (FilterSelection selection : filterSelections) {
            String filterName = selection.getFilterName();
            if (filterName == null) {
                return false;
            }
            RangeFilter range = getRange(filterName);
            List<OptionFilter> options = getOptions(filterName);
            CategoryFilter category = getCategory(filterName);
            boolean applied;
            // Same range, option list, category order as apply, but with no skip: a name matching
            // no range or option list reaches the category check, with a null category when the
            // name is unknown or that fee is missing.
            if (range != null) {
                applied = FilterSelectionApplier.isAppliedToRange(range, selection);
            } else if (options != null) {
                applied = FilterSelectionApplier.isAppliedToOptions(options, selection);
            } else {
                applied = FilterSelectionApplier.isAppliedToCategory(category, selection);
            }
            // The first selection not in effect ends the check; the entry counts as applied only
            // when all of them pass.
            if (!applied) {
                return false;
            }
        }
        return true;
    }

    /**
     * Names here, in getOptions and in getCategory match the JSON keys and the names
     * generateFilterSelectionsFrom writes, so renaming one place alone breaks routing in apply and
     * isApplied. A null name would throw in a String switch, which is why both callers check for
     * it first.
     */
    private RangeFilter getRange(String filterName) {
        switch (filterName) {
            case "prices":
                return prices;
            case "passengers":
                return passengers;
            case "bags":
                return bags;
            default:
                return null;
        }
    }

    private List<OptionFilter> getOptions(String filterName) {
        switch (filterName) {
            case "carClass":
                return carClass;
            case "ecoFriendly":
                return ecoFriendly;
            case "agency":
                return agency;
            case "pickUpAirport":
                return pickUpAirport;
            case "pickUpNonAirport":
                return pickUpNonAirport;
            case "dropOffAirport":
                return dropOffAirport;
            case "dropOffNonAirport":
                return dropOffNonAirport;
            case "features":
                return features;
            case "sites":
                return sites;
            case "policies":
                return policies;
            default:
                return null;
        }
    }

    /**
     * These four names are the only route to the fee filters; any name outside all three switches
     * gives null from each.
     */
    private CategoryFilter getCategory(String filterName) {
        switch (filterName) {
            case "youngDriverFee":
                return youngDriverFee;
            case "seniorDriverFee":
                return seniorDriverFee;
            case "oneWayFee":
                return oneWayFee;
            case "afterHoursFee":
                return afterHoursFee;
            default:
                return null;
        }
    }

    /**
     * Nothing written here is a file descriptor, so no special contents are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ranges, then the ten option lists, then the four fees, then settings and the last change
     * source; the Parcel constructor reads back in this same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeParcelable(dest, prices, flags);
        ParcelUtils.writeParcelable(dest, passengers, flags);
        ParcelUtils.writeParcelable(dest, bags, flags);
        dest.writeTypedList(carClass);
        dest.writeTypedList(ecoFriendly);
        dest.writeTypedList(agency);
        dest.writeTypedList(pickUpAirport);
        dest.writeTypedList(pickUpNonAirport);
        dest.writeTypedList(dropOffAirport);
        dest.writeTypedList(dropOffNonAirport);
        dest.writeTypedList(features);
        dest.writeTypedList(sites);
        dest.writeTypedList(policies);
        ParcelUtils.writeParcelable(dest, youngDriverFee, flags);
        ParcelUtils.writeParcelable(dest, seniorDriverFee, flags);
        ParcelUtils.writeParcelable(dest, oneWayFee, flags);
        ParcelUtils.writeParcelable(dest, afterHoursFee, flags);
        ParcelUtils.writeParcelable(dest, settings, flags);
        ParcelUtils.writeEnum(dest, getLastChangeSource());
    }

    /**
     * Parcelable requires this creator, which rebuilds instances through the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<CarFilterData> CREATOR = new Parcelable.Creator<CarFilterData>() {
        @Override
        public CarFilterData createFromParcel(Parcel in) {
            return new CarFilterData(in);
        }

        @Override
        public CarFilterData[] newArray(int size) {
            return new CarFilterData[size];
        }
    };
}
