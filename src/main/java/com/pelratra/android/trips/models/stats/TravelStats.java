package com.pelratra.android.trips.models.stats;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's travel over a period (one year, or all of them): how far and how long they flew, how
 * many days they were away and nights they stayed somewhere, and the places they went to.
 */
public class TravelStats {

    /**
     * A city or country visited, with how many times. A country also has its code and flag.
     */
    public static class PlaceVisited {
        @SerializedName("name")
        private String name;
        @SerializedName("visits")
        private int visits;
        @SerializedName("countryCode")
        private String countryCode;
        @SerializedName("flagUrl")
        private String flagUrl;

        public String getName() {
            return name;
        }

        public int getVisits() {
            return visits;
        }

        /**
         * The country's code, or null for a city.
         */
        public String getCountryCode() {
            return countryCode;
        }

        public String getFlagUrl() {
            return flagUrl;
        }
    }

    @SerializedName("milesFlown")
    private int milesFlown;
    @SerializedName("minutesFlown")
    private long minutesFlown;
    @SerializedName("daysTraveled")
    private int daysTraveled;
    @SerializedName("nightsAccommodated")
    private int nightsAccommodated;
    @SerializedName("numAirports")
    private int numAirports;
    @SerializedName("numCities")
    private int numCities;
    @SerializedName("numCountries")
    private int numCountries;
    @SerializedName("numTimeZones")
    private int numTimeZones;
    @SerializedName("timesAroundEarth")
    private double timesAroundEarth;
    @SerializedName("timesToMoon")
    private double timesToMoon;
    @SerializedName("cities")
    private List<PlaceVisited> cities;
    @SerializedName("countries")
    private List<PlaceVisited> countries;
    @SerializedName("airports")
    private List<PlaceVisited> airports;

    public int getMilesFlown() {
        return milesFlown;
    }

    public long getMinutesFlown() {
        return minutesFlown;
    }

    public int getDaysTraveled() {
        return daysTraveled;
    }

    public int getNightsAccommodated() {
        return nightsAccommodated;
    }

    public int getNumAirports() {
        return numAirports;
    }

    public int getNumCities() {
        return numCities;
    }

    public int getNumCountries() {
        return numCountries;
    }

    public int getNumTimeZones() {
        return numTimeZones;
    }

    public double getTimesAroundEarth() {
        return timesAroundEarth;
    }

    public double getTimesToMoon() {
        return timesToMoon;
    }

    public List<PlaceVisited> getCities() {
        return cities != null ? cities : new ArrayList<>();
    }

    public List<PlaceVisited> getCountries() {
        return countries != null ? countries : new ArrayList<>();
    }

    /**
     * The airports passed through, most visited first.
     */
    public List<PlaceVisited> getAirports() {
        return airports != null ? airports : new ArrayList<>();
    }

    public boolean hasAirports() {
        return numAirports > 0;
    }

    /**
     * Whether the period holds no travel at all.
     */
    public boolean isEmpty() {
        return milesFlown == 0 && daysTraveled == 0 && nightsAccommodated == 0 && numAirports == 0 && numCities == 0 && numCountries == 0;
    }
}
