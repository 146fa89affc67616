/*
 * Immutable snapshot of the airport directory: the airport list, a set of per-airport details, a
 * load state and the selected airport. A state changes only by copying it through a Builder, which
 * builderFrom can seed from an existing state. build resolves the stored selected airport code
 * against the current airport list. Details are kept in a HashSet whose entries compare by airport
 * code, so the set holds at most one details object per airport.
 */
package com.pelratra.android.directory.model;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class DirectoryAirportState {

    public static Builder builder() {
        return new Builder();
    }

    public static Builder builderFrom(DirectoryAirportState airportInfoState) {
        return new Builder(airportInfoState);
    }

    public static final class Builder {

        private final List<DirectoryAirport> airports;
        private final Set<DirectoryAirportDetails> airportDetails;
        private LoadState loadState;
        private String selectedAirportCode;

        private Builder() {
            this.airports = new ArrayList<>();
            // The details' equals and hashCode use the airport code alone, which makes this set
            // behave as one entry per airport.
            this.airportDetails = new HashSet<>();
            this.loadState = LoadState.NOT_YET_REQUESTED;
            this.selectedAirportCode = null;
        }

        /**
         * Copies the airports, airport details, load state and selected airport code from the given
         * state; a null state gives an empty builder.
         */
        private Builder(DirectoryAirportState airportInfoState) {
            this();
            if (airportInfoState != null) {
                airports.addAll(airportInfoState.airports);
                airportDetails.addAll(airportInfoState.airportDetails);
                loadState = airportInfoState.loadState;
                // Only the code is carried over, so a later withAirports call decides whether the
                // selection still resolves.
                selectedAirportCode = airportInfoState.selectedAirport == null ? null : airportInfoState.selectedAirport.getAirportCode();
            }
        }

        public DirectoryAirportState build() {
            DirectoryAirport selectedAirport = null;
            // The first airport with an equal code wins; a null code or an empty list gives null.
            // Example: code "B2" with airports [A1, B2] selects B2, but after withAirports([A1])
            // the same code selects nothing.
            if (selectedAirportCode != null && !airports.isEmpty()) {
                for (DirectoryAirport airport : airports) {
                    if (selectedAirportCode.equals(airport.getAirportCode())) {
                        selectedAirport = airport;
                        break;
                    }
                }
            }

            return new DirectoryAirportState(this, selectedAirport);
        }

        /**
         * Replaces the details stored for the same airport code, if any. Details compare by airport
         * code only, and HashSet.add never overwrites an equal element, so the earlier entry is
         * removed first.
         */
        public Builder withAirportDetails(DirectoryAirportDetails details) {
            airportDetails.remove(details);
            airportDetails.add(details);
            return this;
        }

        public Builder withAirports(List<DirectoryAirport> airports) {
            // Clears before adding, so the call replaces the list; null leaves it empty.
            this.airports.clear();
            if (airports != null) {
                this.airports.addAll(airports);
            }
            return this;
        }

        public Builder withLoadState(LoadState loadState) {
            this.loadState = loadState;
            return this;
        }

        public Builder withSelectedAirportCode(String selectedAirportCode) {
            this.selectedAirportCode = selectedAirportCode;
            return this;
        }
    }

    private final List<DirectoryAirport> airports;
    private final Set<DirectoryAirportDetails> airportDetails;
    private final LoadState loadState;
    private final DirectoryAirport selectedAirport;

    private DirectoryAirportState(Builder builder, DirectoryAirport selectedAirport) {
        this.airports = new ArrayList<>(builder.airports);
        // Copies the list and the set, so a built state is unaffected when the builder is used
        // again.
        this.airportDetails = new HashSet<>(builder.airportDetails);
        this.loadState = builder.loadState;
        this.selectedAirport = selectedAirport;
    }

    /**
     * At most one entry per airport code, in no defined order.
     */
    public Set<DirectoryAirportDetails> getAirportDetails() {
        return airportDetails;
    }

    public List<DirectoryAirport> getAirports() {
        return airports;
    }

    public LoadState getLoadState() {
        return loadState;
    }

    public DirectoryAirport getSelectedAirport() {
        return selectedAirport;
    }
}
