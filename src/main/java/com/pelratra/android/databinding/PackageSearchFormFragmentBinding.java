/*
 * Declares the binding base for package_search_form_fragment: thirteen non-null view fields, a
 * bindable PackageSearchViewModel slot, and static inflate and bind entry points fixed to that
 * layout id. A subclass passes the mapped views to the protected constructor, which stores each
 * one once in a final field. The subclass also implements setViewModel.
 * PackageSearchFormFragmentBindingImpl is the subclass here; it fills these fields from its
 * mapped-view array and drives them from the view model's LiveData.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.frontdoor.searchforms.packages.PackageSearchViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Binding base for package_search_form_fragment, the flight-and-stay package search form.
 */
public abstract class PackageSearchFormFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ImageView close;

    @NonNull
    public final TextView dates;

    @NonNull
    public final ImageView datesIcon;

    @NonNull
    public final EditText destination;

    @NonNull
    public final ImageView destinationIcon;

    @NonNull
    public final TextView error;

    @NonNull
    public final EditText origin;

    @NonNull
    public final ImageView originIcon;

    @NonNull
    public final LinearLayout params;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final TextView searchOptions;

    /**
     * The suggestion list under the origin and destination fields; the implementation attaches its
     * adapter and touch listener from the view model and toggles its visibility.
     */
    @NonNull
    public final RecyclerView smarty;

    @NonNull
    public final Button startSearchButton;

    /**
     * Assigned by the subclass's setViewModel; click callbacks and executeBindings read it at the
     * moment they run, so replacing it redirects later clicks without rebuilding listeners.
     */
    @Bindable
    protected PackageSearchViewModel mViewModel;

    /**
     * _localFieldCount sizes the base class's table of observed LiveData slots; the implementation
     * passes 18, one slot per view model LiveData it watches.
     */
    protected PackageSearchFormFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView close,
            TextView dates,
            ImageView datesIcon,
            EditText destination,
            ImageView destinationIcon,
            TextView error,
            EditText origin,
            ImageView originIcon,
            LinearLayout params,
            ProgressBar progress,
            TextView searchOptions,
            RecyclerView smarty,
            Button startSearchButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.close = close;
        this.dates = dates;
        this.datesIcon = datesIcon;
        this.destination = destination;
        this.destinationIcon = destinationIcon;
        this.error = error;
        this.origin = origin;
        this.originIcon = originIcon;
        this.params = params;
        this.progress = progress;
        this.searchOptions = searchOptions;
        this.smarty = smarty;
        this.startSearchButton = startSearchButton;
    }

    /**
     * The implementation stores the model, marks its dirty bit and schedules a rebind; there is no
     * other setter for mViewModel.
     */
    public abstract void setViewModel(@Nullable PackageSearchViewModel viewModel);

    @Nullable
    public PackageSearchViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static PackageSearchFormFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PackageSearchFormFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding typed to this base class;
        // attachToRoot follows the usual LayoutInflater meaning.
        return ViewDataBinding.<PackageSearchFormFragmentBinding>inflateInternal(inflater, R.layout.package_search_form_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static PackageSearchFormFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PackageSearchFormFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null root and attachToRoot false, the returned root view has no parent until the
        // caller adds it.
        return ViewDataBinding.<PackageSearchFormFragmentBinding>inflateInternal(inflater, R.layout.package_search_form_fragment, null, false, component);
    }

    public static PackageSearchFormFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PackageSearchFormFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Finds or creates the binding for a view inflated from package_search_form_fragment and
        // casts it to this base type.
        return (PackageSearchFormFragmentBinding)bind(component, view, R.layout.package_search_form_fragment);
    }
}
