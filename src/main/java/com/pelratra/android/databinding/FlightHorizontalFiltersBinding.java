/*
 * Declares the data binding for the horizontal flight filters bar. Most fields are bindings of
 * included filter-button layouts, alongside a plain FrameLayout for airports, the buttons
 * container, a bags button binding and a sort binding. A HorizontalFilterViewModels object is its
 * one variable, set through the abstract setModel and read back with getModel. The static bind and
 * inflate methods locate the layout by id through ViewDataBinding, and the component-free
 * overloads pass DataBindingUtil's default component.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.results.filters.flight.base.HorizontalFilterViewModels;
import com.pelratra.android.swoodoo.R;

public abstract class FlightHorizontalFiltersBinding extends ViewDataBinding {
    /**
     * Fields typed as bindings belong to included layouts; views inside an included button are
     * reached through that field, since this class holds only the include's binding.
     */
    public final FlightsHorizontalFiltersButtonBinding aircraftFilter;
    public final FlightsHorizontalFiltersButtonBinding airlinesFilter;
    /**
     * Unlike the other filters, the airports filter is held as a bare FrameLayout rather than a
     * binding.
     */
    public final FrameLayout airportsFilter;
    public final FlightBagsFilterButtonBinding bagsFilter;
    public final LinearLayout buttonsContainer;
    public final FlightsHorizontalFiltersButtonBinding cabinFilter;
    public final FlightsHorizontalFiltersButtonBinding durationFilter;
    public final FlightsHorizontalFiltersButtonBinding flexDates;
    public final FlightsHorizontalFiltersButtonBinding flexibleOptionsFilter;
    /**
     * Starts null and is returned unchanged by getModel.
     */
    protected HorizontalFilterViewModels mModel;
    public final FlightsHorizontalFiltersButtonBinding priceFilter;
    public final FlightsHorizontalFiltersButtonBinding qualityFilter;
    public final FlightsHorizontalFiltersButtonBinding sitesFilter;
    public final FlightSortBinding sort;
    public final FlightsHorizontalFiltersButtonBinding stopsFilter;
    public final FlightsHorizontalFiltersButtonBinding timesFilter;

    public abstract void setModel(HorizontalFilterViewModels horizontalFilterViewModels);

    protected FlightHorizontalFiltersBinding(Object bindingComponent, View root, int localFieldCount, FlightsHorizontalFiltersButtonBinding aircraftFilter, FlightsHorizontalFiltersButtonBinding airlinesFilter, FrameLayout airportsFilter, FlightBagsFilterButtonBinding bagsFilter, LinearLayout buttonsContainer, FlightsHorizontalFiltersButtonBinding cabinFilter, FlightsHorizontalFiltersButtonBinding durationFilter, FlightsHorizontalFiltersButtonBinding flexDates, FlightsHorizontalFiltersButtonBinding flexibleOptionsFilter, FlightsHorizontalFiltersButtonBinding priceFilter, FlightsHorizontalFiltersButtonBinding qualityFilter, FlightsHorizontalFiltersButtonBinding sitesFilter, FlightSortBinding sort, FlightsHorizontalFiltersButtonBinding stopsFilter, FlightsHorizontalFiltersButtonBinding timesFilter) {
        // View arguments follow alphabetical field order from aircraftFilter to timesFilter; most
        // share the type FlightsHorizontalFiltersButtonBinding, so two swapped positions still
        // compile and silently swap buttons.
        super(bindingComponent, root, localFieldCount);
        this.aircraftFilter = aircraftFilter;
        this.airlinesFilter = airlinesFilter;
        this.airportsFilter = airportsFilter;
        this.bagsFilter = bagsFilter;
        this.buttonsContainer = buttonsContainer;
        this.cabinFilter = cabinFilter;
        this.durationFilter = durationFilter;
        this.flexDates = flexDates;
        this.flexibleOptionsFilter = flexibleOptionsFilter;
        this.priceFilter = priceFilter;
        this.qualityFilter = qualityFilter;
        this.sitesFilter = sitesFilter;
        this.sort = sort;
        this.stopsFilter = stopsFilter;
        this.timesFilter = timesFilter;
    }

    public static FlightHorizontalFiltersBinding bind(View view) {
        return FlightHorizontalFiltersBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FlightHorizontalFiltersBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return FlightHorizontalFiltersBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated public static FlightHorizontalFiltersBinding bind(View view, Object component) {
        // Binds an already inflated view of this layout; the cast throws ClassCastException if the
        // binding made for the id is of another type.
        return (FlightHorizontalFiltersBinding)ViewDataBinding.bind(component, view, R.layout.streamingsearch_flights_horizontal_filters_layout);
    }

    public HorizontalFilterViewModels getModel() {
        return this.mModel;
    }

    @Deprecated public static FlightHorizontalFiltersBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // When attachToRoot is false, root only supplies layout params and the caller must add the
        // returned view itself.
        return (FlightHorizontalFiltersBinding)ViewDataBinding.inflateInternal(inflater, R.layout.streamingsearch_flights_horizontal_filters_layout, root, attachToRoot, component);
    }

    public static FlightHorizontalFiltersBinding inflate(LayoutInflater inflater) {
        return FlightHorizontalFiltersBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated public static FlightHorizontalFiltersBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates without a parent, so the root gets no parent layout params and is not attached.
        return (FlightHorizontalFiltersBinding)ViewDataBinding.inflateInternal(inflater, R.layout.streamingsearch_flights_horizontal_filters_layout, null, false, component);
    }
}
