/*
 * Holds every flight filter of one poll response, plus the user's current picks on them, and moves
 * those picks between responses and to and from the server. An instance comes from Gson or
 * buildFilterDataForIris. mergeFrom carries earlier picks onto a new response, and deepCopy takes
 * a snapshot. isStateChangedFrom and generateFilterSelectionsFrom compare a snapshot with the
 * current state to detect and describe changes. apply and adjustYourFilters route "your filters"
 * selections by filter name through getRanges, getOptions and getCategory to
 * FilterSelectionApplier. Per-leg lists are paired by index throughout, and writeToParcel and the
 * Parcel constructor must keep one field order.
 */
package com.pelratra.android.streamingsearch.model.flight;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.search.filters.model.CategoryFilter;
import com.pelratra.android.search.filters.model.DateRangeFilter;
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

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * The filters of a flight search as sent with each poll response, together with the user's
 * selections on them. Per-leg filters (times, durations, airports, stops by leg) hold one entry per
 * leg; option buckets of a result index into these lists.
 */
public class FlightFilterData extends StreamingFilterData {

    /**
     * Must stay equal to the "airports" case label in getOptions, so that isAirportsFilter,
     * generateFilterSelectionsFrom and apply all agree on this filter's name.
     */
    private static final String AIRPORTS_FILTER_NAME = "airports";

    /**
     * True when a "your filters" label names the airports filter.
     */
    public static boolean isAirportsFilter(String label) {
        // Calling equals on the constant makes a null label return false rather than throw.
        return AIRPORTS_FILTER_NAME.equals(label);
    }

    /**
     * Builds filter data from the iris filters. The first and last searched departure dates stand
     * for the searched departure and return dates.
     */
    public static FlightFilterData buildFilterDataForIris(List<DateRangeFilter> departures, List<DateRangeFilter> arrivals,
                                                          List<AirlineOptionFilter> airlines, PriceRangeFilter prices,
                                                          List<RangeFilter> layover, List<RangeFilter> legLength,
                                                          CategoryFilter redEye, CategoryFilter wifi, CategoryFilter codeShare,
                                                          CategoryFilter badItin, CategoryFilter hackFares, List<OptionFilter> equipment,
                                                          CategoryFilter multipleAirlines, List<OptionFilter> sites,
                                                          List<OptionFilter> cabins, List<OptionFilter> rangedStops,
                                                          List<List<OptionFilter>> rangedStopsByLeg,
                                                          FlightFilterDataSettings flightFilterDataSettings,
                                                          LocalDate minLocalDepartureDate, LocalDate maxLocalDepartureDate) {
        // The constructor leaves flexOption, flexChanges, flexRefund, flexDepart, flexReturn,
        // airports, flexPrices and both airport code lists null, so their getters return null for
        // data built here.
        FlightFilterData data = new FlightFilterData(prices, departures, arrivals, layover, legLength, redEye, wifi, codeShare,
                badItin, hackFares, multipleAirlines, airlines, equipment, cabins, sites, rangedStops, rangedStopsByLeg,
                flightFilterDataSettings);
        data.searchDepartureDate = minLocalDepartureDate;
        data.searchReturnDate = maxLocalDepartureDate;
        return data;
    }

    /**
     * A RangeFilter subtype, which is why getRanges hands it out under "prices" and why
     * isStateChangedFrom compares it with RangeFilter.isChanged.
     */
    @SerializedName("prices")
    private final PriceRangeFilter prices;

    /**
     * One entry per leg, as in arrivals, layover and legLength; index i means leg i in every
     * merge, compare and selection method below.
     */
    @SerializedName("departures")
    private final List<DateRangeFilter> departures;

    @SerializedName("arrivals")
    private final List<DateRangeFilter> arrivals;

    @SerializedName("layover")
    private final List<RangeFilter> layover;

    @SerializedName("legLength")
    private final List<RangeFilter> legLength;

    @SerializedName("redEye")
    private final CategoryFilter redEye;

    @SerializedName("wifi")
    private final CategoryFilter wifi;

    @SerializedName("codeShare")
    private final CategoryFilter codeShare;

    @SerializedName("badItin")
    private final CategoryFilter badItin;

    @SerializedName("hackFares")
    private final CategoryFilter hackFares;

    @SerializedName("flexOption")
    private final CategoryFilter flexOption;

    @SerializedName("flexChanges")
    private final CategoryFilter flexChanges;

    @SerializedName("flexRefund")
    private final CategoryFilter flexRefund;

    @SerializedName("multipleAirlines")
    private final CategoryFilter multipleAirlines;

    /**
     * FlexDateOptionFilter and AirlineOptionFilter lists are OptionFilter subtypes, so the shared
     * copy, merge, change and reset helpers accept them.
     */
    @SerializedName("flexDepart")
    private final List<FlexDateOptionFilter> flexDepart;

    @SerializedName("flexReturn")
    private final List<FlexDateOptionFilter> flexReturn;

    @SerializedName("airlines")
    private final List<AirlineOptionFilter> airlines;

    @SerializedName("equipment")
    private final List<OptionFilter> equipment;

    @SerializedName("cabins")
    private final List<OptionFilter> cabins;

    @SerializedName("sites")
    private final List<OptionFilter> sites;

    @SerializedName("rangedStops")
    private final List<OptionFilter> rangedStops;

    /**
     * The outer list is per leg and the inner list holds that leg's options; rangedStopsByLeg has
     * the same shape.
     */
    @SerializedName("airports")
    private final List<List<OptionFilter>> airports;

    @SerializedName("rangedStopsByLeg")
    private final List<List<OptionFilter>> rangedStopsByLeg;

    /**
     * Not a selection: deepCopy shares it by reference, and reset, mergeFrom and
     * isStateChangedFrom ignore it, as they also do the two airport code lists and settings.
     */
    @SerializedName("flexPrices")
    private final List<List<Integer>> flexPrices;

    @SerializedName("departureAirports")
    private final List<List<String>> departureAirports;

    @SerializedName("destinationAirports")
    private final List<List<String>> destinationAirports;

    @SerializedName("settings")
    private final FlightFilterDataSettings settings;

    /**
     * Transient, so Gson neither reads nor writes it; it is set only by buildFilterDataForIris,
     * the copy constructor and the Parcel constructor.
     */
    private transient LocalDate searchDepartureDate;

    private transient LocalDate searchReturnDate;

    /**
     * Whether the stops were last chosen per leg rather than for the whole trip.
     */
    private boolean lastStopsSelectionByLeg;

    /**
     * Lets Gson build an instance and fill the serialized fields from JSON.
     */
    private FlightFilterData() {
        // Every argument is null, so any field absent from the JSON stays null; that is why the
        // methods below null-check each filter and list.
        this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    }

    /**
     * Used by buildFilterDataForIris. The fields it takes no argument for are still assigned null
     * explicitly, because every final field must be set in each constructor.
     */
    private FlightFilterData(PriceRangeFilter prices, List<DateRangeFilter> departures, List<DateRangeFilter> arrivals,
                             List<RangeFilter> layover, List<RangeFilter> legLength, CategoryFilter redEye, CategoryFilter wifi,
                             CategoryFilter codeShare, CategoryFilter badItin, CategoryFilter hackFares,
                             CategoryFilter multipleAirlines, List<AirlineOptionFilter> airlines, List<OptionFilter> equipment,
                             List<OptionFilter> cabins, List<OptionFilter> sites, List<OptionFilter> rangedStops,
                             List<List<OptionFilter>> rangedStopsByLeg, FlightFilterDataSettings settings) {
        this.prices = prices;
        this.departures = departures;
        this.arrivals = arrivals;
        this.layover = layover;
        this.legLength = legLength;
        this.redEye = redEye;
        this.wifi = wifi;
        this.codeShare = codeShare;
        this.badItin = badItin;
        this.hackFares = hackFares;
        this.flexOption = null;
        this.flexChanges = null;
        this.flexRefund = null;
        this.multipleAirlines = multipleAirlines;
        this.flexDepart = null;
        this.flexReturn = null;
        this.airlines = airlines;
        this.equipment = equipment;
        this.cabins = cabins;
        this.sites = sites;
        this.rangedStops = rangedStops;
        this.airports = null;
        this.rangedStopsByLeg = rangedStopsByLeg;
        this.flexPrices = null;
        this.departureAirports = null;
        this.destinationAirports = null;
        this.settings = settings;
    }

    /**
     * Copies every filter, so selections made on the copy leave the original untouched.
     */
    private FlightFilterData(FlightFilterData other) {
        // Each filter object is deep-copied and each list rebuilt, and a null filter or null list
        // stays null.
        prices = other.prices == null ? null : other.prices.deepCopy();
        departures = copyDateRanges(other.departures);
        arrivals = copyDateRanges(other.arrivals);
        layover = copyRanges(other.layover);
        legLength = copyRanges(other.legLength);
        redEye = other.redEye == null ? null : other.redEye.deepCopy();
        wifi = other.wifi == null ? null : other.wifi.deepCopy();
        codeShare = other.codeShare == null ? null : other.codeShare.deepCopy();
        badItin = other.badItin == null ? null : other.badItin.deepCopy();
        hackFares = other.hackFares == null ? null : other.hackFares.deepCopy();
        flexOption = other.flexOption == null ? null : other.flexOption.deepCopy();
        flexChanges = other.flexChanges == null ? null : other.flexChanges.deepCopy();
        flexRefund = other.flexRefund == null ? null : other.flexRefund.deepCopy();
        multipleAirlines = other.multipleAirlines == null ? null : other.multipleAirlines.deepCopy();
        flexDepart = copyOptions(other.flexDepart);
        flexReturn = copyOptions(other.flexReturn);
        airlines = copyOptions(other.airlines);
        equipment = copyOptions(other.equipment);
        cabins = copyOptions(other.cabins);
        sites = copyOptions(other.sites);
        rangedStops = copyOptions(other.rangedStops);
        airports = copyLegOptions(other.airports);
        rangedStopsByLeg = copyLegOptions(other.rangedStopsByLeg);
        // These four are not copied: both instances share the same lists and settings object, so
        // neither may mutate them in place.
        flexPrices = other.flexPrices;
        departureAirports = other.departureAirports;
        destinationAirports = other.destinationAirports;
        settings = other.settings;
        searchDepartureDate = other.searchDepartureDate;
        searchReturnDate = other.searchReturnDate;
        // Carried over as well, so a fresh copy agrees with the original on the stops mode and on
        // the last change source kept by the base class.
        lastStopsSelectionByLeg = other.lastStopsSelectionByLeg;
        setLastChangeSource(other.getLastChangeSource());
    }

    private FlightFilterData(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them; adding, removing or
        // reordering a field in one method without the other makes every later field read the
        // wrong bytes.
        prices = ParcelUtils.readParcelable(in, PriceRangeFilter.CREATOR);
        departures = in.createTypedArrayList(DateRangeFilter.CREATOR);
        arrivals = in.createTypedArrayList(DateRangeFilter.CREATOR);
        layover = in.createTypedArrayList(RangeFilter.CREATOR);
        legLength = in.createTypedArrayList(RangeFilter.CREATOR);
        redEye = ParcelUtils.readParcelable(in, CategoryFilter.CREATOR);
        wifi = ParcelUtils.readParcelable(in, CategoryFilter.CREATOR);
        codeShare = ParcelUtils.readParcelable(in, CategoryFilter.CREATOR);
        badItin = ParcelUtils.readParcelable(in, CategoryFilter.CREATOR);
        hackFares = ParcelUtils.readParcelable(in, CategoryFilter.CREATOR);
        flexOption = ParcelUtils.readParcelable(in, CategoryFilter.CREATOR);
        flexChanges = ParcelUtils.readParcelable(in, CategoryFilter.CREATOR);
        flexRefund = ParcelUtils.readParcelable(in, CategoryFilter.CREATOR);
        multipleAirlines = ParcelUtils.readParcelable(in, CategoryFilter.CREATOR);
        flexDepart = in.createTypedArrayList(FlexDateOptionFilter.CREATOR);
        flexReturn = in.createTypedArrayList(FlexDateOptionFilter.CREATOR);
        airlines = in.createTypedArrayList(AirlineOptionFilter.CREATOR);
        equipment = in.createTypedArrayList(OptionFilter.CREATOR);
        cabins = in.createTypedArrayList(OptionFilter.CREATOR);
        sites = in.createTypedArrayList(OptionFilter.CREATOR);
        rangedStops = in.createTypedArrayList(OptionFilter.CREATOR);
        airports = readLegOptions(in);
        rangedStopsByLeg = readLegOptions(in);
        flexPrices = readIntegerLists(in);
        departureAirports = readStringLists(in);
        destinationAirports = readStringLists(in);
        settings = ParcelUtils.readParcelable(in, FlightFilterDataSettings.CREATOR);
        // The transient dates travel in the parcel even though Gson drops them.
        searchDepartureDate = ParcelUtils.readLocalDate(in);
        searchReturnDate = ParcelUtils.readLocalDate(in);
        lastStopsSelectionByLeg = ParcelUtils.readBoolean(in);
        setLastChangeSource(ParcelUtils.readEnum(in, ResultSource.class));
    }

    public FlightFilterData deepCopy() {
        return new FlightFilterData(this);
    }

    @SuppressWarnings("unchecked")
    private static <T extends OptionFilter> List<T> copyOptions(List<T> options) {
        if (options == null) {
            return null;
        }
        List<T> copy = new ArrayList<>(options.size());
        for (T option : options) {
            copy.add(option == null ? null : (T) option.deepCopy());
        }
        return copy;
    }

    /**
     * Copies each leg's option list with copyOptions; a null leg stays null, so leg indexes stay
     * aligned.
     */
    private static List<List<OptionFilter>> copyLegOptions(List<List<OptionFilter>> legs) {
        if (legs == null) {
            return null;
        }
        List<List<OptionFilter>> copy = new ArrayList<>(legs.size());
        for (List<OptionFilter> leg : legs) {
            copy.add(copyOptions(leg));
        }
        return copy;
    }

    /**
     * Works like copyOptions for per-leg range lists, using the static RangeFilter.deepCopy;
     * copyDateRanges below does the same for date ranges.
     */
    private static List<RangeFilter> copyRanges(List<RangeFilter> ranges) {
        if (ranges == null) {
            return null;
        }
        List<RangeFilter> copy = new ArrayList<>(ranges.size());
        for (RangeFilter range : ranges) {
            copy.add(range == null ? null : RangeFilter.deepCopy(range));
        }
        return copy;
    }

    private static List<DateRangeFilter> copyDateRanges(List<DateRangeFilter> ranges) {
        if (ranges == null) {
            return null;
        }
        List<DateRangeFilter> copy = new ArrayList<>(ranges.size());
        for (DateRangeFilter range : ranges) {
            copy.add(range == null ? null : DateRangeFilter.deepCopy(range));
        }
        return copy;
    }

    public PriceRangeFilter getPrices() {
        return prices;
    }

    public List<DateRangeFilter> getDepartures() {
        return departures;
    }

    public List<DateRangeFilter> getArrivals() {
        return arrivals;
    }

    public List<RangeFilter> getLayover() {
        return layover;
    }

    public List<RangeFilter> getLegLength() {
        return legLength;
    }

    public CategoryFilter getRedEye() {
        return redEye;
    }

    public CategoryFilter getWifi() {
        return wifi;
    }

    public CategoryFilter getCodeShare() {
        return codeShare;
    }

    public CategoryFilter getBadItin() {
        return badItin;
    }

    public CategoryFilter getHackFares() {
        return hackFares;
    }

    public CategoryFilter getFlexOption() {
        return flexOption;
    }

    public CategoryFilter getFlexChanges() {
        return flexChanges;
    }

    public CategoryFilter getFlexRefund() {
        return flexRefund;
    }

    public CategoryFilter getMultipleAirlines() {
        return multipleAirlines;
    }

    public List<FlexDateOptionFilter> getFlexDepart() {
        return flexDepart;
    }

    public List<FlexDateOptionFilter> getFlexReturn() {
        return flexReturn;
    }

    public List<AirlineOptionFilter> getAirlines() {
        return airlines;
    }

    public List<OptionFilter> getEquipment() {
        return equipment;
    }

    public List<OptionFilter> getCabins() {
        return cabins;
    }

    public List<OptionFilter> getSites() {
        return sites;
    }

    public List<OptionFilter> getRangedStops() {
        return rangedStops;
    }

    public List<List<OptionFilter>> getAirports() {
        return airports;
    }

    public List<List<OptionFilter>> getRangedStopsByLeg() {
        return rangedStopsByLeg;
    }

    public List<List<Integer>> getFlexPrices() {
        return flexPrices;
    }

    /**
     * The departure airport codes of each leg.
     */
    public List<List<String>> getDepartureAirports() {
        return departureAirports;
    }

    /**
     * The arrival airport codes of each leg.
     */
    public List<List<String>> getDestinationAirports() {
        return destinationAirports;
    }

    public LocalDate getSearchDepartureDate() {
        return searchDepartureDate;
    }

    public LocalDate getSearchReturnDate() {
        return searchReturnDate;
    }

    public FlightFilterDataSettings getSettings() {
        return settings;
    }

    public boolean isLastStopsSelectionByLeg() {
        return lastStopsSelectionByLeg;
    }

    public void setLastStopsSelectionByLeg(boolean lastStopsSelectionByLeg) {
        this.lastStopsSelectionByLeg = lastStopsSelectionByLeg;
    }

    /**
     * Puts every filter back to its default through the grouped resetters.
     * lastStopsSelectionByLeg, the last change source and the lists that hold no selection are
     * left as they are.
     */
    public void reset() {
        resetPrices();
        resetTimes();
        resetDuration();
        resetQuality();
        resetFlexOptions();
        resetFlexDates();
        resetAirlines();
        resetAirports();
        resetEquipment();
        resetCabins();
        resetSites();
        resetAllRangedStops();
    }

    public void resetPrices() {
        if (prices != null) {
            prices.reset();
        }
    }

    public void resetTimes() {
        RangeFilter.resetAll(departures);
        RangeFilter.resetAll(arrivals);
    }

    public void resetDuration() {
        RangeFilter.resetAll(legLength);
        RangeFilter.resetAll(layover);
    }

    public void resetQuality() {
        CategoryFilter.reset(redEye);
        CategoryFilter.reset(wifi);
        CategoryFilter.reset(codeShare);
        CategoryFilter.reset(badItin);
        CategoryFilter.reset(hackFares);
    }

    public void resetFlexOptions() {
        CategoryFilter.reset(flexOption);
        CategoryFilter.reset(flexChanges);
        CategoryFilter.reset(flexRefund);
    }

    public void resetFlexDates() {
        OptionFilter.resetAll(flexDepart);
        OptionFilter.resetAll(flexReturn);
    }

    public void resetAirlines() {
        OptionFilter.resetAll(airlines);
        // The multiple-airlines category is grouped with the airline options, so clearing airlines
        // clears it too.
        CategoryFilter.reset(multipleAirlines);
    }

    public void resetAirports() {
        OptionFilter.resetAllLists(airports);
    }

    public void resetEquipment() {
        OptionFilter.resetAll(equipment);
    }

    public void resetCabins() {
        OptionFilter.resetAll(cabins);
    }

    public void resetSites() {
        OptionFilter.resetAll(sites);
    }

    public void resetRangedStops() {
        OptionFilter.resetAll(rangedStops);
    }

    public void resetRangedStopsByLeg() {
        OptionFilter.resetAllLists(rangedStopsByLeg);
    }

    public void resetAllRangedStops() {
        // Clears both the whole-trip and the per-leg stop options, so neither stops mode keeps an
        // earlier choice after reset.
        resetRangedStops();
        resetRangedStopsByLeg();
    }

    /**
     * Carries the user's selections of an earlier response of the same search over to this one.
     * Per-leg filters are matched by leg, options by value.
     */
    public void mergeFrom(FlightFilterData other) {
        // A null earlier state leaves this one untouched, including the stops mode and the change
        // source.
        if (other == null) {
            return;
        }
        // Prices are merged only when both responses have them; a price filter that is new in this
        // response keeps its own state.
        if (prices != null && other.prices != null) {
            prices.mergeFrom(other.prices);
        }
        mergeRanges(departures, other.departures);
        mergeRanges(arrivals, other.arrivals);
        mergeRanges(layover, other.layover);
        mergeRanges(legLength, other.legLength);
        CategoryFilter.merge(redEye, other.redEye);
        CategoryFilter.merge(wifi, other.wifi);
        CategoryFilter.merge(codeShare, other.codeShare);
        CategoryFilter.merge(badItin, other.badItin);
        CategoryFilter.merge(hackFares, other.hackFares);
        CategoryFilter.merge(flexOption, other.flexOption);
        CategoryFilter.merge(flexChanges, other.flexChanges);
        CategoryFilter.merge(flexRefund, other.flexRefund);
        CategoryFilter.merge(multipleAirlines, other.multipleAirlines);
        mergeOptions(flexDepart, other.flexDepart);
        mergeOptions(flexReturn, other.flexReturn);
        mergeOptions(airlines, other.airlines);
        mergeOptions(equipment, other.equipment);
        mergeOptions(cabins, other.cabins);
        mergeOptions(sites, other.sites);
        mergeOptions(rangedStops, other.rangedStops);
        mergeLegOptions(airports, other.airports);
        mergeLegOptions(rangedStopsByLeg, other.rangedStopsByLeg);
        // The stops mode and the change source are taken from the earlier state outright, not
        // merged.
        lastStopsSelectionByLeg = other.lastStopsSelectionByLeg;
        setLastChangeSource(other.getLastChangeSource());
    }

    /**
     * Pairs ranges by index only up to the shorter list: with three legs now and two before, leg
     * three keeps its current state. Null entries on either side are skipped.
     */
    private static void mergeRanges(List<? extends RangeFilter> ranges, List<? extends RangeFilter> otherRanges) {
        if (ranges == null || otherRanges == null) {
            return;
        }
        for (int i = 0; i < ranges.size() && i < otherRanges.size(); i++) {
            if (ranges.get(i) != null && otherRanges.get(i) != null) {
                ranges.get(i).mergeFrom(otherRanges.get(i));
            }
        }
    }

    /**
     * For each option, the first earlier option with an equal non-null value is merged in and the
     * search for that option stops. With current [AA, BA] and earlier [BA, LH], only BA merges, AA
     * keeps its state and LH is ignored. Work grows with the product of the two sizes.
     */
    private static void mergeOptions(List<? extends OptionFilter> options, List<? extends OptionFilter> otherOptions) {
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
     * Leg i here merges only with leg i of the earlier state; extra legs on either side are
     * ignored.
     */
    private static void mergeLegOptions(List<List<OptionFilter>> legs, List<List<OptionFilter>> otherLegs) {
        if (legs == null || otherLegs == null) {
            return;
        }
        for (int i = 0; i < legs.size() && i < otherLegs.size(); i++) {
            mergeOptions(legs.get(i), otherLegs.get(i));
        }
    }

    /**
     * True when any selection differs from the other filter data, or when there is none to
     * compare with.
     */
    public boolean isStateChangedFrom(FlightFilterData other) {
        if (other == null) {
            return true;
        }
        // Short-circuits on the first difference found. flexPrices, the airport code lists,
        // settings and the search dates take no part in the comparison.
        return RangeFilter.isChanged(other.prices, prices)
                || isRangesChanged(other.departures, departures)
                || isRangesChanged(other.arrivals, arrivals)
                || isRangesChanged(other.layover, layover)
                || isRangesChanged(other.legLength, legLength)
                || CategoryFilter.isChanged(other.redEye, redEye)
                || CategoryFilter.isChanged(other.wifi, wifi)
                || CategoryFilter.isChanged(other.codeShare, codeShare)
                || CategoryFilter.isChanged(other.badItin, badItin)
                || CategoryFilter.isChanged(other.hackFares, hackFares)
                || CategoryFilter.isChanged(other.flexOption, flexOption)
                || CategoryFilter.isChanged(other.flexChanges, flexChanges)
                || CategoryFilter.isChanged(other.flexRefund, flexRefund)
                || CategoryFilter.isChanged(other.multipleAirlines, multipleAirlines)
                || isOptionsChanged(other.flexDepart, flexDepart)
                || isOptionsChanged(other.flexReturn, flexReturn)
                || isOptionsChanged(other.airlines, airlines)
                || isOptionsChanged(other.equipment, equipment)
                || isOptionsChanged(other.cabins, cabins)
                || isOptionsChanged(other.sites, sites)
                || isOptionsChanged(other.rangedStops, rangedStops)
                || isLegOptionsChanged(other.airports, airports)
                || isLegOptionsChanged(other.rangedStopsByLeg, rangedStopsByLeg)
                || other.lastStopsSelectionByLeg != lastStopsSelectionByLeg;
    }

    /**
     * A null list differs from a non-null one, and two nulls are equal (the != compares
     * references). Lists of different sizes, for example two legs before and three after, count as
     * changed before any element is checked.
     */
    private static boolean isRangesChanged(List<? extends RangeFilter> before, List<? extends RangeFilter> after) {
        if (before == null || after == null) {
            return before != after;
        }
        if (before.size() != after.size()) {
            return true;
        }
        for (int i = 0; i < before.size(); i++) {
            if (RangeFilter.isChanged(before.get(i), after.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares by position, unlike the value matching of mergeOptions, so the same options in a
     * new order may count as changed.
     */
    private static boolean isOptionsChanged(List<? extends OptionFilter> before, List<? extends OptionFilter> after) {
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
     * Applies isOptionsChanged leg by leg after the same null and size checks.
     */
    private static boolean isLegOptionsChanged(List<List<OptionFilter>> before, List<List<OptionFilter>> after) {
        if (before == null || after == null) {
            return before != after;
        }
        if (before.size() != after.size()) {
            return true;
        }
        for (int i = 0; i < before.size(); i++) {
            if (isOptionsChanged(before.get(i), after.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The selections that turn the other (earlier) filter data into this one, to register with the
     * server for the given search. Filters are named as in {@link #apply}; selections of per-leg
     * filters carry their leg.
     */
    public List<FilterSelection> generateFilterSelectionsFrom(FlightFilterData old, String searchId, FilterSelectionSource source) {
        // old must be non-null, since its fields are read directly. Prototypes are collected in a
        // fixed order (prices, per-leg ranges, option lists, per-leg options, categories), and the
        // returned list keeps that order.
        List<FilterSelectionPrototype> prototypes = new ArrayList<>();
        addRangeSelections(prototypes, "prices", old.prices, prices, null);
        addLegRangeSelections(prototypes, "departures", old.departures, departures);
        addLegRangeSelections(prototypes, "arrivals", old.arrivals, arrivals);
        addLegRangeSelections(prototypes, "layover", old.layover, layover);
        addLegRangeSelections(prototypes, "legLength", old.legLength, legLength);
        addOptionSelections(prototypes, "flexDepart", old.flexDepart, flexDepart, null);
        addOptionSelections(prototypes, "flexReturn", old.flexReturn, flexReturn, null);
        addOptionSelections(prototypes, "airlines", old.airlines, airlines, null);
        addOptionSelections(prototypes, "equipment", old.equipment, equipment, null);
        addOptionSelections(prototypes, "cabins", old.cabins, cabins, null);
        addOptionSelections(prototypes, "sites", old.sites, sites, null);
        addOptionSelections(prototypes, "rangedStops", old.rangedStops, rangedStops, null);
        addLegOptionSelections(prototypes, AIRPORTS_FILTER_NAME, old.airports, airports);
        addLegOptionSelections(prototypes, "rangedStopsByLeg", old.rangedStopsByLeg, rangedStopsByLeg);
        addCategorySelection(prototypes, "redEye", old.redEye, redEye);
        addCategorySelection(prototypes, "wifi", old.wifi, wifi);
        addCategorySelection(prototypes, "codeShare", old.codeShare, codeShare);
        addCategorySelection(prototypes, "badItin", old.badItin, badItin);
        addCategorySelection(prototypes, "hackFares", old.hackFares, hackFares);
        addCategorySelection(prototypes, "flexOption", old.flexOption, flexOption);
        addCategorySelection(prototypes, "flexChanges", old.flexChanges, flexChanges);
        addCategorySelection(prototypes, "flexRefund", old.flexRefund, flexRefund);
        addCategorySelection(prototypes, "multipleAirlines", old.multipleAirlines, multipleAirlines);

        List<FilterSelection> selections = new ArrayList<>(prototypes.size());
        for (FilterSelectionPrototype prototype : prototypes) {
            // Every prototype gets the same searchId and source.
            selections.add(new FilterSelection(prototype, searchId, source));
        }
        return selections;
    }

    private static void addCategorySelection(List<FilterSelectionPrototype> prototypes, String filterName,
                                             CategoryFilter oldFilter, CategoryFilter newFilter) {
        // Only non-null results of CategoryFilter.generateFilterSelections are kept. The leg
        // passed for a category is null.
        FilterSelectionPrototype prototype = CategoryFilter.generateFilterSelections(filterName, null, oldFilter, newFilter);
        if (prototype != null) {
            prototypes.add(prototype);
        }
    }

    private static void addLegOptionSelections(List<FilterSelectionPrototype> prototypes, String filterName,
                                               List<List<OptionFilter>> oldLegs, List<List<OptionFilter>> newLegs) {
        if (oldLegs == null || newLegs == null) {
            return;
        }
        // Pairs legs by index up to the shorter list and passes that index as the leg, so leg 0 is
        // the first leg.
        for (int leg = 0; leg < oldLegs.size() && leg < newLegs.size(); leg++) {
            addOptionSelections(prototypes, filterName, oldLegs.get(leg), newLegs.get(leg), leg);
        }
    }

    private static void addOptionSelections(List<FilterSelectionPrototype> prototypes, String filterName,
                                            List<? extends OptionFilter> oldOptions, List<? extends OptionFilter> newOptions,
                                            Integer leg) {
        if (oldOptions == null || newOptions == null) {
            return;
        }
        // Matches each new option with the first old option of equal non-null value, as
        // mergeOptions does; a new option with no old counterpart produces nothing.
        for (OptionFilter newOption : newOptions) {
            for (OptionFilter oldOption : oldOptions) {
                if (newOption != null && oldOption != null && newOption.getValue() != null && newOption.getValue().equals(oldOption.getValue())) {
                    // Reuses the category change check on the option pair. Any prototype it
                    // returns is rebuilt with the filter name, the option's value and the leg, and
                    // only its action and default flag are kept.
                    FilterSelectionPrototype prototype = CategoryFilter.generateFilterSelections(filterName, leg, oldOption, newOption);
                    if (prototype != null) {
                        prototypes.add(new FilterSelectionPrototype(filterName, prototype.getAction(), newOption.getValue(),
                                prototype.isSelectedByDefault(), null, null, leg));
                    }
                    break;
                }
            }
        }
    }

    private static void addLegRangeSelections(List<FilterSelectionPrototype> prototypes, String filterName,
                                              List<? extends RangeFilter> oldRanges, List<? extends RangeFilter> newRanges) {
        if (oldRanges == null || newRanges == null) {
            return;
        }
        // Same index pairing as addLegOptionSelections, with the leg index passed on to each
        // range.
        for (int leg = 0; leg < oldRanges.size() && leg < newRanges.size(); leg++) {
            addRangeSelections(prototypes, filterName, oldRanges.get(leg), newRanges.get(leg), leg);
        }
    }

    private static void addRangeSelections(List<FilterSelectionPrototype> prototypes, String filterName,
                                           RangeFilter oldFilter, RangeFilter newFilter, Integer leg) {
        // Only ranges whose selection type is USER are reported; a range in any other selection
        // type yields nothing.
        if (oldFilter == null || newFilter == null || newFilter.getSelectionType() != SelectionType.USER) {
            return;
        }
        // Selected and default bounds are indexes into values, and the prototypes carry the values
        // themselves. With values {0, 60, 120, 180}, an old minimum index 0 and a new one of 2, a
        // MINIMUM_CHANGED_IN_RANGE prototype is added with the strings "120" and "0" and the value
        // at the default minimum index.
        int[] values = newFilter.getValues();
        if (oldFilter.getSelectedMinimum() != newFilter.getSelectedMinimum()) {
            prototypes.add(new FilterSelectionPrototype(filterName, FilterSelectionType.MINIMUM_CHANGED_IN_RANGE,
                    String.valueOf(values[newFilter.getSelectedMinimum()]), null,
                    String.valueOf(values[oldFilter.getSelectedMinimum()]), String.valueOf(values[newFilter.getDefaultMinimum()]), leg));
        }
        // Minimum and maximum are checked separately, so moving both ends adds two prototypes.
        if (oldFilter.getSelectedMaximum() != newFilter.getSelectedMaximum()) {
            prototypes.add(new FilterSelectionPrototype(filterName, FilterSelectionType.MAXIMUM_CHANGED_IN_RANGE,
                    String.valueOf(values[newFilter.getSelectedMaximum()]), null,
                    String.valueOf(values[oldFilter.getSelectedMaximum()]), String.valueOf(values[newFilter.getDefaultMaximum()]), leg));
        }
    }

    /**
     * Applies the selections of a "your filters" entry; isSelect false undoes them, and isReset
     * puts the filters they name back to their defaults. A per-leg selection without a leg applies
     * to every leg. Selections naming no flight filter are skipped.
     */
    public void apply(List<FilterSelection> filterSelections, boolean isSelect, boolean isReset) {
        if (filterSelections == null) {
            return;
        }
        // Each filter name belongs to exactly one of the range, option and category groups, so one
        // selection touches only that group; the two loops run zero times for names outside their
        // group.
        for (FilterSelection selection : filterSelections) {
            String filterName = selection.getFilterName();
            if (filterName == null) {
                continue;
            }
            for (RangeFilter range : getRanges(filterName, selection.getFlightLeg())) {
                FilterSelectionApplier.applyToRange(range, selection, isSelect, isReset);
            }
            for (List<OptionFilter> options : getOptions(filterName, selection.getFlightLeg())) {
                FilterSelectionApplier.applyToOptions(options, selection, isSelect, isReset);
            }
            // getCategory returns null for any name that is not a category, and that null is
            // passed to applyToCategory as it is.
            FilterSelectionApplier.applyToCategory(getCategory(filterName), selection, isSelect, isReset);
        }
    }

    /**
     * Marks each entry selected when every one of its selections is already in effect, and
     * unselected otherwise. Entries are replaced in place.
     */
    public void adjustYourFilters(List<StreamingPollYourFiltersEntry> yourFilters) {
        // yourFilters must be non-null and support set. setSelected yields the entry to store, and
        // that entry replaces the original at the same index.
        for (int i = 0; i < yourFilters.size(); i++) {
            StreamingPollYourFiltersEntry entry = yourFilters.get(i);
            yourFilters.set(i, entry.setSelected(isApplied(entry.getFilterSelections())));
        }
    }

    private boolean isApplied(List<FilterSelection> filterSelections) {
        // An entry with no selections is never shown as selected.
        if (filterSelections == null || filterSelections.isEmpty()) {
            return false;
        }
        for (FilterSelection selection : filterSelections) {
            String filterName = selection.getFilterName();
            // A selection without a filter name makes the whole entry count as not applied,
            // whereas apply just skips such a selection.
            if (filterName == null) {
                return false;
            }
            List<RangeFilter> ranges = getRanges(filterName, selection.getFlightLeg());
            List<List<OptionFilter>> optionLists = getOptions(filterName, selection.getFlightLeg());
            boolean applied;
            // Routing mirrors apply. A name with ranges checks every matching range, one with
            // option lists checks every list, and any other name is checked as a category,
            // possibly null. A selection with no leg needs every leg to agree, for example the
            // departures ranges of legs 0 and 1.
            if (!ranges.isEmpty()) {
                applied = true;
                for (RangeFilter range : ranges) {
                    applied &= FilterSelectionApplier.isAppliedToRange(range, selection);
                }
            } else if (!optionLists.isEmpty()) {
                applied = true;
                for (List<OptionFilter> options : optionLists) {
                    applied &= FilterSelectionApplier.isAppliedToOptions(options, selection);
                }
            } else {
                applied = FilterSelectionApplier.isAppliedToCategory(getCategory(filterName), selection);
            }
            if (!applied) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds a new list on each call. It is empty for names that are not range filters, or whose
     * field is null.
     */
    private List<RangeFilter> getRanges(String filterName, Integer leg) {
        List<RangeFilter> ranges = new ArrayList<>();
        switch (filterName) {
            case "prices":
                if (prices != null) {
                    ranges.add(prices);
                }
                break;
            case "departures":
                addForLeg(ranges, departures, leg);
                break;
            case "arrivals":
                addForLeg(ranges, arrivals, leg);
                break;
            case "layover":
                addForLeg(ranges, layover, leg);
                break;
            case "legLength":
                addForLeg(ranges, legLength, leg);
                break;
            default:
                break;
        }
        return ranges;
    }

    @SuppressWarnings("unchecked")
    private List<List<OptionFilter>> getOptions(String filterName, Integer leg) {
        List<List<OptionFilter>> optionLists = new ArrayList<>();
        switch (filterName) {
            case "flexDepart":
                if (flexDepart != null) {
                    optionLists.add((List<OptionFilter>) (List<?>) flexDepart);
                }
                break;
            case "flexReturn":
                if (flexReturn != null) {
                    optionLists.add((List<OptionFilter>) (List<?>) flexReturn);
                }
                break;
            case "airlines":
                if (airlines != null) {
                    optionLists.add((List<OptionFilter>) (List<?>) airlines);
                }
                break;
            case "equipment":
                if (equipment != null) {
                    optionLists.add(equipment);
                }
                break;
            case "cabins":
                if (cabins != null) {
                    optionLists.add(cabins);
                }
                break;
            case "sites":
                if (sites != null) {
                    optionLists.add(sites);
                }
                break;
            case "rangedStops":
                if (rangedStops != null) {
                    optionLists.add(rangedStops);
                }
                break;
            case "airports":
                addForLeg(optionLists, airports, leg);
                break;
            case "rangedStopsByLeg":
                addForLeg(optionLists, rangedStopsByLeg, leg);
                break;
            default:
                break;
        }
        return optionLists;
    }

    /**
     * Adds the leg's entry, or every leg's entry when the leg is null or out of range.
     */
    private static <T> void addForLeg(List<? super T> target, List<? extends T> perLeg, Integer leg) {
        // With three legs, leg 1 adds only the second entry, while a null leg or leg 5 adds all
        // three. Null entries are never added, so a leg in range whose entry is null adds nothing.
        if (perLeg == null) {
            return;
        }
        if (leg != null && leg >= 0 && leg < perLeg.size()) {
            if (perLeg.get(leg) != null) {
                target.add(perLeg.get(leg));
            }
            return;
        }
        for (T entry : perLeg) {
            if (entry != null) {
                target.add(entry);
            }
        }
    }

    /**
     * Returns null both for names it does not know and for categories missing from the response;
     * callers cannot tell these two cases apart.
     */
    private CategoryFilter getCategory(String filterName) {
        switch (filterName) {
            case "redEye":
                return redEye;
            case "wifi":
                return wifi;
            case "codeShare":
                return codeShare;
            case "badItin":
                return badItin;
            case "hackFares":
                return hackFares;
            case "flexOption":
                return flexOption;
            case "flexChanges":
                return flexChanges;
            case "flexRefund":
                return flexRefund;
            case "multipleAirlines":
                return multipleAirlines;
            default:
                return null;
        }
    }

    private static List<List<OptionFilter>> readLegOptions(Parcel in) {
        // Counterpart of the ParcelUtils.writeTypedListList calls in writeToParcel for airports
        // and rangedStopsByLeg.
        return ParcelUtils.createTypedListArrayList(in, OptionFilter.CREATOR);
    }

    private static List<List<Integer>> readIntegerLists(Parcel in) {
        int size = in.readInt();
        // A negative size is how writeIntegerLists marks a null outer list, so null survives a
        // round trip; each inner list is then read in order.
        if (size < 0) {
            return null;
        }
        List<List<Integer>> lists = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            lists.add(ParcelUtils.createIntegerArrayList(in));
        }
        return lists;
    }

    private static void writeIntegerLists(Parcel dest, List<List<Integer>> lists) {
        if (lists == null) {
            // Writes -1 for a null outer list, or else the size followed by each inner list;
            // readIntegerLists expects exactly this layout.
            dest.writeInt(-1);
            return;
        }
        dest.writeInt(lists.size());
        for (List<Integer> list : lists) {
            ParcelUtils.writeIntegerList(dest, list);
        }
    }

    private static List<List<String>> readStringLists(Parcel in) {
        int size = in.readInt();
        if (size < 0) {
            return null;
        }
        List<List<String>> lists = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // createStringArrayList reads the format that writeStringList in writeStringLists
            // produces, one inner list after another.
            lists.add(in.createStringArrayList());
        }
        return lists;
    }

    private static void writeStringLists(Parcel dest, List<List<String>> lists) {
        if (lists == null) {
            // Same layout as writeIntegerLists: -1 for null, or else the size and then each leg's
            // codes.
            dest.writeInt(-1);
            return;
        }
        dest.writeInt(lists.size());
        for (List<String> list : lists) {
            dest.writeStringList(list);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the parcel layout that the Parcel constructor reads, so both must
        // change together. Single filters go through ParcelUtils.writeParcelable, and lists go
        // through writeTypedList, which records a null list as such.
        ParcelUtils.writeParcelable(dest, prices, flags);
        dest.writeTypedList(departures);
        dest.writeTypedList(arrivals);
        dest.writeTypedList(layover);
        dest.writeTypedList(legLength);
        ParcelUtils.writeParcelable(dest, redEye, flags);
        ParcelUtils.writeParcelable(dest, wifi, flags);
        ParcelUtils.writeParcelable(dest, codeShare, flags);
        ParcelUtils.writeParcelable(dest, badItin, flags);
        ParcelUtils.writeParcelable(dest, hackFares, flags);
        ParcelUtils.writeParcelable(dest, flexOption, flags);
        ParcelUtils.writeParcelable(dest, flexChanges, flags);
        ParcelUtils.writeParcelable(dest, flexRefund, flags);
        ParcelUtils.writeParcelable(dest, multipleAirlines, flags);
        dest.writeTypedList(flexDepart);
        dest.writeTypedList(flexReturn);
        dest.writeTypedList(airlines);
        dest.writeTypedList(equipment);
        dest.writeTypedList(cabins);
        dest.writeTypedList(sites);
        dest.writeTypedList(rangedStops);
        ParcelUtils.writeTypedListList(dest, airports);
        ParcelUtils.writeTypedListList(dest, rangedStopsByLeg);
        writeIntegerLists(dest, flexPrices);
        writeStringLists(dest, departureAirports);
        writeStringLists(dest, destinationAirports);
        ParcelUtils.writeParcelable(dest, settings, flags);
        ParcelUtils.writeLocalDate(dest, searchDepartureDate);
        ParcelUtils.writeLocalDate(dest, searchReturnDate);
        ParcelUtils.writeBoolean(dest, lastStopsSelectionByLeg);
        // The last change source, held by the base class, is written last and restored through
        // setLastChangeSource.
        ParcelUtils.writeEnum(dest, getLastChangeSource());
    }

    public static final Parcelable.Creator<FlightFilterData> CREATOR = new Parcelable.Creator<FlightFilterData>() {
        @Override
        public FlightFilterData createFromParcel(Parcel in) {
            return new FlightFilterData(in);
        }

        @Override
        public FlightFilterData[] newArray(int size) {
            return new FlightFilterData[size];
        }
    };
}
