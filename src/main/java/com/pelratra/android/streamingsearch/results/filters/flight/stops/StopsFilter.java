/*
 * Answers whether the stops filter is shown and whether it is narrowed. It checks both the
 * trip-wide list of stop options and the per-leg lists. Each check reads the lists from the host's
 * data on every call, so results follow the latest data. The overall active and visible checks
 * combine the trip-wide and per-leg answers.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.stops;

import com.pelratra.android.search.filters.model.OptionFilter;
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData;
import com.pelratra.android.streamingsearch.results.filters.flight.BaseFlightFilter;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterHost;
import com.pelratra.android.swoodoo.R;

import java.util.List;

/**
 * State of the stops filter, set either for the whole trip (ranged stops) or leg by leg. Every
 * check returns false when the data is null.
 */
public class StopsFilter extends BaseFlightFilter {

    public StopsFilter(FlightFilterHost<?> filterHost) {
        super(filterHost);
    }

    private List<OptionFilter> getRangedStops() {
        FlightFilterData filterData = getFilterData();
        return filterData == null ? null : filterData.getRangedStops();
    }

    private List<List<OptionFilter>> getRangedStopsByLeg() {
        FlightFilterData filterData = getFilterData();
        return filterData == null ? null : filterData.getRangedStopsByLeg();
    }

    public boolean isRangedStopsActive() {
        List<OptionFilter> rangedStops = getRangedStops();
        if (rangedStops != null) {
            for (OptionFilter option : rangedStops) {
                if (OptionFilter.isActive(option)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isRangedStopsByLegActive() {
        List<List<OptionFilter>> rangedStopsByLeg = getRangedStopsByLeg();
        if (rangedStopsByLeg != null) {
            // Null legs are skipped; the first active option in any leg is enough.
            for (List<OptionFilter> legStops : rangedStopsByLeg) {
                if (legStops != null) {
                    for (OptionFilter option : legStops) {
                        if (OptionFilter.isActive(option)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public boolean isRangedStopsVisible() {
        return OptionFilter.isAnyEnabled(getRangedStops());
    }

    /**
     * True when the trip-wide stops filter has the nonstop option, and only it, selected.
     */
    public boolean isNonstopsOnlySelected() {
        List<OptionFilter> rangedStops = getRangedStops();
        // An inactive trip-wide filter never counts as nonstop only.
        if (rangedStops == null || !isRangedStopsActive()) {
            return false;
        }
        for (OptionFilter option : rangedStops) {
            // Each option must be selected exactly when its value is the nonstop one. Example: any
            // unselected, one stop unselected and nonstop selected gives true; selecting one stop
            // as well gives false.
            if (option.isSelected() != FlightStopsFilter.matchesFilter(FlightStopsFilter.NONSTOP, option)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String getSelectedCountText() {
        // The subtitle is the custom label, not a count of options.
        return isActive() ? getResources().getString(R.string.FILTERS_SUBTITLE_CUSTOM) : null;
    }

    @Override
    public boolean isActive() {
        return isRangedStopsActive() || isRangedStopsByLegActive();
    }

    @Override
    public boolean isVisible() {
        // Visible when the trip-wide options or any per-leg option is enabled.
        return isRangedStopsVisible() || OptionFilter.isAnyEnabledList(getRangedStopsByLeg());
    }
}
