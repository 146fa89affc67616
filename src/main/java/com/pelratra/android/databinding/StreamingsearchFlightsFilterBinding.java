/*
 * Declares the views and the view model slot of the exposed flexible ticket options layout, and
 * leaves setViewModel to a subclass that does the actual binding. The static inflate and bind
 * methods create a binding for that one layout through the data binding runtime and cast it to
 * this type. The subclass constructor maps the views and passes them up to the constructor here.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.results.filters.flight.flexiblefilter.FlexibleFilterViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Binding base for streamingsearch_flights_filters_exposed_flexible_options: the flexible ticket
 * options shown among the flight filters.
 */
public abstract class StreamingsearchFlightsFilterBinding extends ViewDataBinding {
    @NonNull
    public final TextView clear;

    /**
     * Included option row binding. The subclass sets its FilterOptionItem and runs its bindings.
     */
    @NonNull
    public final StreamingsearchFlightsFiltersExposedFlexibleOptionItemBinding flexibleChanges;

    @NonNull
    public final StreamingsearchFlightsFiltersExposedFlexibleOptionItemBinding flexibleOption;

    @NonNull
    public final StreamingsearchFlightsFiltersExposedFlexibleOptionItemBinding flexibleRefund;

    @NonNull
    public final LinearLayout header;

    @NonNull
    public final TextView title;

    /**
     * Written by the subclass setViewModel and returned as is by getViewModel. It is null until a
     * view model is set.
     */
    @Bindable
    protected FlexibleFilterViewModel mViewModel;

    /**
     * The local field count tells the runtime how many observable fields the subclass registers.
     * The concrete subclass passes six, one per LiveData it watches.
     */
    protected StreamingsearchFlightsFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView clear,
            StreamingsearchFlightsFiltersExposedFlexibleOptionItemBinding flexibleChanges,
            StreamingsearchFlightsFiltersExposedFlexibleOptionItemBinding flexibleOption,
            StreamingsearchFlightsFiltersExposedFlexibleOptionItemBinding flexibleRefund,
            LinearLayout header,
            TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clear = clear;
        this.flexibleChanges = flexibleChanges;
        this.flexibleOption = flexibleOption;
        this.flexibleRefund = flexibleRefund;
        this.header = header;
        this.title = title;
    }

    public abstract void setViewModel(@Nullable FlexibleFilterViewModel viewModel);

    @Nullable
    public FlexibleFilterViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static StreamingsearchFlightsFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, so any app-wide component set through
        // DataBindingUtil applies.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StreamingsearchFlightsFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated layout is added to root. Otherwise root only
        // supplies the layout parameters.
        return ViewDataBinding.<StreamingsearchFlightsFilterBinding>inflateInternal(inflater, R.layout.streamingsearch_flights_filters_exposed_flexible_options, root, attachToRoot, component);
    }

    @NonNull
    public static StreamingsearchFlightsFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StreamingsearchFlightsFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the root view gets no layout parameters from a container
        // and the caller must attach it.
        return ViewDataBinding.<StreamingsearchFlightsFilterBinding>inflateInternal(inflater, R.layout.streamingsearch_flights_filters_exposed_flexible_options, null, false, component);
    }

    public static StreamingsearchFlightsFilterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StreamingsearchFlightsFilterBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast throws ClassCastException if the view is bound to a binding of another type.
        return (StreamingsearchFlightsFilterBinding)bind(component, view, R.layout.streamingsearch_flights_filters_exposed_flexible_options);
    }
}
