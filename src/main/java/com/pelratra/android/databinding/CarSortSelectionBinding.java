/*
 * Base binding for the car sort selection layout. It exposes the layout's three
 * SearchResultsSortButton views and their LinearLayout container as final fields, and holds a
 * CarSortViewModel that a concrete subclass assigns in setModel. Every static inflate and bind
 * overload ends in a ViewDataBinding call on R.layout.search_cars_sort_selection. The overloads
 * without a component argument pass DataBindingUtil's default component.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.search.common.sort.SearchResultsSortButton;
import com.pelratra.android.streamingsearch.results.list.car.sort.CarSortViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class CarSortSelectionBinding extends ViewDataBinding {
    public final SearchResultsSortButton cheapest;
    public final SearchResultsSortButton closest;
    public final SearchResultsSortButton recommended;
    public final LinearLayout sortOptionsContainer;
    /**
     * Left null until setModel assigns it; getModel returns whatever is stored, without a check.
     */
    protected CarSortViewModel mModel;

    /**
     * The three sort buttons share a type, so a subclass must pass them in exactly this order;
     * swapping two would still compile but tie each field to the wrong button.
     */
    protected CarSortSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount, SearchResultsSortButton cheapest, SearchResultsSortButton closest, SearchResultsSortButton recommended, LinearLayout sortOptionsContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cheapest = cheapest;
        this.closest = closest;
        this.recommended = recommended;
        this.sortOptionsContainer = sortOptionsContainer;
    }

    public abstract void setModel(CarSortViewModel carSortViewModel);

    public CarSortViewModel getModel() {
        return this.mModel;
    }

    /**
     * Delegates to the four-argument overload, supplying the default binding component.
     */
    public static CarSortSelectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CarSortSelectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CarSortSelectionBinding inflate(LayoutInflater inflater, Object component) {
        // A null parent and false mean the new view comes back detached from any hierarchy.
        return (CarSortSelectionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.search_cars_sort_selection, null, false, component);
    }

    @Deprecated
    public static CarSortSelectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (CarSortSelectionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.search_cars_sort_selection, root, attachToRoot, component);
    }

    /**
     * The cast further down holds only if the view was inflated from search_cars_sort_selection.
     */
    public static CarSortSelectionBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CarSortSelectionBinding bind(View view, Object component) {
        return (CarSortSelectionBinding) ViewDataBinding.bind(component, view, R.layout.search_cars_sort_selection);
    }
}
