/*
 * Detail record for one airport: its code, the load state of its terminal maps, and the map list.
 * It is created through a Builder fixed to that code. Equality and hashing use only the airport
 * code, so two records for the same airport are equal even when their load states or maps differ.
 * DirectoryAirportState depends on this to keep one entry per airport in its set.
 */
package com.pelratra.android.directory.model;

import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.core.util.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public final class DirectoryAirportDetails {

    public static Builder builder(String airportCode) {
        return new Builder(airportCode);
    }

    public static final class Builder {

        private final String airportCode;
        private final List<DirectoryTerminalMap> terminalMaps;
        private LoadState loadState;

        private Builder(String airportCode) {
            this.airportCode = airportCode;
            // New details start at NOT_YET_REQUESTED with no maps until the with methods set them.
            this.loadState = LoadState.NOT_YET_REQUESTED;
            this.terminalMaps = new ArrayList<>();
        }

        public DirectoryAirportDetails build() {
            return new DirectoryAirportDetails(this);
        }

        public Builder withLoadState(LoadState loadState) {
            this.loadState = loadState;
            return this;
        }

        public Builder withTerminalMaps(List<DirectoryTerminalMap> terminalMaps) {
            // Replaces rather than appends; a null list leaves the maps empty.
            this.terminalMaps.clear();
            if (terminalMaps != null) {
                this.terminalMaps.addAll(terminalMaps);
            }
            return this;
        }
    }

    private final String airportCode;
    private final LoadState loadState;
    private final List<DirectoryTerminalMap> terminalMaps;

    private DirectoryAirportDetails(Builder builder) {
        this.airportCode = builder.airportCode;
        this.loadState = builder.loadState;
        // Copies the maps, so later builder changes do not reach this object.
        this.terminalMaps = new ArrayList<>(builder.terminalMaps);
    }

    public String getAirportCode() {
        return airportCode;
    }

    public LoadState getLoadState() {
        return loadState;
    }

    public List<DirectoryTerminalMap> getTerminalMaps() {
        return terminalMaps;
    }

    @Override
    public int hashCode() {
        return HashUtils.hashCode(airportCode);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class; because the class is final, this acts like an instanceof check
        // that also rejects null.
        if ((obj == null) || (DirectoryAirportDetails.class != obj.getClass())) {
            return false;
        }

        DirectoryAirportDetails other = (DirectoryAirportDetails) obj;
        // Compares only the codes, which matches hashCode hashing the code alone.
        return ObjectUtils.eq(airportCode, other.airportCode);
    }

}
