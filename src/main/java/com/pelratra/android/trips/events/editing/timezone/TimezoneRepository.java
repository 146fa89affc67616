/*
 * Builds and caches the timezone list the picker shows. Every zone id known to java.time is
 * wrapped in a TimezoneZoneItem and bucketed under one of three TimezoneGroup keys. Each bucket
 * gets a header and is sorted by current UTC offset, and the buckets are joined in the order US,
 * GMT, then all others, behind a placeholder row. Grouping runs on the io scheduler and the result
 * is stored on the main scheduler. One shared instance holds the cache until clear() empties it,
 * after which the next getTimezones call rebuilds it.
 */
package com.pelratra.android.trips.events.editing.timezone;

import android.content.Context;

import app.rx.SchedulersProvider;

import java.time.ZoneId;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.koin.java.KoinJavaComponent;

public class TimezoneRepository {
    private static final String GMT_TIMEZONE_ID = "Etc/GMT";
    private static TimezoneRepository instance;
    /**
     * Ids listed here go to US_TIMEZONES, the European ones included; plain "GMT" is also listed,
     * so it lands there rather than in GMT_TIMEZONES.
     */
    private static final String[] PRIMARY_TIMEZONE_IDS = {"Pacific/Honolulu", "America/Anchorage", "America/Los_Angeles", "America/Denver", "America/Chicago", "America/New_York", "Europe/London", "GMT", "Europe/Lisbon", "Europe/Paris", "Europe/Athens"};
    private List<TimezoneItem> sortedTimezoneList = new ArrayList();
    private Set<String> primarySet = new HashSet(Arrays.asList(PRIMARY_TIMEZONE_IDS));

    private TimezoneRepository() {
    }

    /**
     * This also resets primarySet to the primary ids, so a rebuild still fills US_TIMEZONES.
     */
    public static void clear() {
        get().sortedTimezoneList.clear();
        get().primarySet.clear();
        get().primarySet.addAll(Arrays.asList(PRIMARY_TIMEZONE_IDS));
    }

    private Observable<List<TimezoneItem>> createTimezoneList(Context context) {
        SchedulersProvider schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
        // The zone ids are copied into a list before streaming. toMultimap emits one map after all
        // ids are grouped, so the chain emits a single list and then completes.
        return Observable.fromIterable(new ArrayList<>(ZoneId.getAvailableZoneIds())).observeOn(schedulersProvider.io()).map(TimezoneZoneItem::create)
                .toMultimap(this::getKeyForItem).toObservable().doOnNext(map -> {
                    // Each group gets its header and is sorted by offset, header first.
                    for (String key : map.keySet()) {
                        // The cast to List relies on toMultimap's default ArrayList buckets.
                        // Sorting puts the header first, because a header's compareTo returns -1
                        // and a zone's compareTo returns 1 against a header.
                        List<TimezoneItem> groupItems = (List<TimezoneItem>) map.get(key);
                        groupItems.add(TimezoneHeaderItem.create(key));
                        Collections.sort(groupItems);
                    }
                }).map(map -> {
                    Collection<TimezoneItem> usTimezones = new ArrayList<>();
                    Collection<TimezoneItem> allTimezones = new ArrayList<>();
                    Collection<TimezoneItem> gmtTimezones = new ArrayList<>();
                    List<TimezoneItem> sortedList = new ArrayList<>();
                    // Map key order is not fixed, so buckets are pulled out by key and joined in a
                    // set order below. Any key other than US or ALL is taken as GMT, which is the
                    // only other key getKey produces. A group with no zones leaves its empty list
                    // in place.
                    for (String key : map.keySet()) {
                        if (key.equals(TimezoneAdapter.TimezoneGroup.US_TIMEZONES.toString())) {
                            usTimezones = map.get(key);
                            continue;
                        }
                        if (key.equals(TimezoneAdapter.TimezoneGroup.ALL_TIMEZONES.toString())) {
                            allTimezones = map.get(key);
                            continue;
                        }
                        gmtTimezones = map.get(key);
                    }
                    // Placeholder entry without a zone, shown as the plain timezone label.
                    sortedList.add(TimezoneZoneItem.create(null));
                    sortedList.addAll(usTimezones);
                    sortedList.addAll(gmtTimezones);
                    sortedList.addAll(allTimezones);
                    return sortedList;
                }).observeOn(schedulersProvider.main()).doOnNext(this::setSortedTimezoneList);
    }

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static TimezoneRepository get() {
        if (instance == null) {
            instance = new TimezoneRepository();
        }
        return instance;
    }

    private String getKey(String timeZoneId) {
        // For example, "America/Chicago" is primary and goes to US_TIMEZONES; "Etc/GMT+5" contains
        // "Etc/GMT" and goes to GMT_TIMEZONES; "Asia/Tokyo" goes to ALL_TIMEZONES.
        return this.primarySet.contains(timeZoneId) ? TimezoneAdapter.TimezoneGroup.US_TIMEZONES.toString() : timeZoneId.contains(GMT_TIMEZONE_ID) ? TimezoneAdapter.TimezoneGroup.GMT_TIMEZONES.toString() : TimezoneAdapter.TimezoneGroup.ALL_TIMEZONES.toString();
    }

    private String getKeyForItem(TimezoneItem timezoneItem) throws Throwable {
        return getKey(timezoneItem.getTimeZoneId());
    }

    /**
     * Emptiness is checked at subscription: a non-empty cache is emitted as it is, and an empty
     * one triggers a full rebuild. Offsets are read at sort time, so a cached order reflects the
     * offsets that applied when the list was built.
     */
    public static Observable<List<TimezoneItem>> getTimezones(Context context) {
        TimezoneRepository timezoneRepository = get();
        return Observable.just(timezoneRepository.sortedTimezoneList)
                .flatMap(list -> list.isEmpty() ? timezoneRepository.createTimezoneList(context) : Observable.just(list));
    }

    /**
     * Runs on the main scheduler and replaces the field with the new list instead of filling the
     * old one.
     */
    private void setSortedTimezoneList(List<TimezoneItem> list) throws Throwable {
        this.sortedTimezoneList = list;
    }
}
