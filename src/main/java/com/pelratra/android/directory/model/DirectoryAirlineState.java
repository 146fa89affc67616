/*
 * Immutable snapshot of the airline directory: the airline list, fee overviews, a load state and
 * the selected airline. A state changes only by copying it. builderFrom seeds a Builder from an
 * existing state, the with methods replace parts, and build makes a new state. The selection is
 * carried as an airline code and resolved against the airline list at build time, so a code
 * missing from the list ends up as no selection.
 */
package com.pelratra.android.directory.model;

import java.util.ArrayList;
import java.util.List;

public final class DirectoryAirlineState {

    public static Builder builder() {
        return new Builder();
    }

    public static Builder builderFrom(DirectoryAirlineState airlinesState) {
        return new Builder(airlinesState);
    }

    public static final class Builder {

        private final List<DirectoryAirline> airlines;
        private final List<DirectoryAirlineFeeOverview> airlineFeeOverviews;
        private LoadState loadState;
        private String selectedAirlineCode;

        private Builder() {
            this.airlines = new ArrayList<>();
            this.airlineFeeOverviews = new ArrayList<>();
            this.loadState = LoadState.NOT_YET_REQUESTED;
            this.selectedAirlineCode = null;
        }

        /**
         * A null state gives the same defaults as the no-argument builder: empty lists,
         * NOT_YET_REQUESTED and no selection.
         */
        private Builder(DirectoryAirlineState airlinesState) {
            this();
            if (airlinesState != null) {
                airlines.addAll(airlinesState.airlines);
                airlineFeeOverviews.addAll(airlinesState.airlineFeeOverviews);
                loadState = airlinesState.loadState;
                // Only the code is kept, so the selection is looked up again in whatever list
                // withAirlines later sets.
                selectedAirlineCode = airlinesState.selectedAirline == null ? null : airlinesState.selectedAirline.getAirlineCode();
            }
        }

        public DirectoryAirlineState build() {
            DirectoryAirline selectedAirline = null;
            // The first airline with an equal code wins; a null code or an empty list gives null.
            // Example: code "X2" with airlines [X1, X2] selects X2, and the same code with only
            // [X1] gives null.
            if (selectedAirlineCode != null && !airlines.isEmpty()) {
                for (DirectoryAirline airline : airlines) {
                    if (selectedAirlineCode.equals(airline.getAirlineCode())) {
                        selectedAirline = airline;
                        break;
                    }
                }
            }

            return new DirectoryAirlineState(this, selectedAirline);
        }

        public Builder withAirlineFeeOverviews(List<DirectoryAirlineFeeOverview> airlineFeeOverviews) {
            // Clears before adding, so the call replaces the list rather than appending to it;
            // null leaves it empty.
            this.airlineFeeOverviews.clear();
            if (airlineFeeOverviews != null) {
                this.airlineFeeOverviews.addAll(airlineFeeOverviews);
            }
            return this;
        }

        public Builder withAirlines(List<DirectoryAirline> airlines) {
            this.airlines.clear();
            if (airlines != null) {
                this.airlines.addAll(airlines);
            }
            return this;
        }

        public Builder withLoadState(LoadState loadState) {
            this.loadState = loadState;
            return this;
        }

        public Builder withSelectedAirlineCode(String selectedAirlineCode) {
            this.selectedAirlineCode = selectedAirlineCode;
            return this;
        }
    }

    private final List<DirectoryAirline> airlines;
    private final List<DirectoryAirlineFeeOverview> airlineFeeOverviews;
    private final LoadState loadState;
    private final DirectoryAirline selectedAirline;

    private DirectoryAirlineState(Builder builder, DirectoryAirline selectedAirline) {
        // The lists are copied, so further use of the builder does not change a built state; the
        // getters return these copies without wrapping them.
        this.airlines = new ArrayList<>(builder.airlines);
        this.airlineFeeOverviews = new ArrayList<>(builder.airlineFeeOverviews);
        this.loadState = builder.loadState;
        this.selectedAirline = selectedAirline;
    }

    public List<DirectoryAirlineFeeOverview> getAirlineFeeOverviews() {
        return airlineFeeOverviews;
    }

    public List<DirectoryAirline> getAirlines() {
        return airlines;
    }

    public LoadState getLoadState() {
        return loadState;
    }

    public DirectoryAirline getSelectedAirline() {
        return selectedAirline;
    }
}
