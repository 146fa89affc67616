/*
 * Gives typed access to the views of the saved-item group header layout and to the
 * OtherSearchesGroup it shows. The static inflate overloads build a new view tree from the layout,
 * and the bind overloads attach to a view tree that is already inflated. Each overload without a
 * component delegates to its deprecated twin, passing the data binding default component. A
 * concrete subclass passes in the views through the constructor and implements setModel, while
 * getModel only reads the shared mModel field.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.carcards.OtherSearchesGroup;

/**
 * Binding base for save_to_trips_saved_item_other_search_group, the expandable header of saved items
 * from other searches.
 */
public abstract class TripsExpandableHeaderBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView chevron;

    @NonNull
    public final TextView title;

    /**
     * Protected so that a subclass's setModel can store into it; getModel returns it as is, so it
     * reads null until something assigns it.
     */
    @Bindable
    protected OtherSearchesGroup mModel;

    protected TripsExpandableHeaderBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView chevron,
            TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chevron = chevron;
        this.title = title;
    }

    /**
     * Left abstract; the concrete binding decides how a new group reaches the chevron and title
     * views.
     */
    public abstract void setModel(@Nullable OtherSearchesGroup model);

    @Nullable
    public OtherSearchesGroup getModel() {
        return mModel;
    }

    @NonNull
    public static TripsExpandableHeaderBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is null unless the app has registered one through
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TripsExpandableHeaderBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout params, and the returned binding's
        // root view is not added to it.
        return ViewDataBinding.<TripsExpandableHeaderBindingBase>inflateInternal(inflater, R.layout.save_to_trips_saved_item_other_search_group, root, attachToRoot, component);
    }

    @NonNull
    public static TripsExpandableHeaderBindingBase inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TripsExpandableHeaderBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false mean the new view gets no parent layout params and is attached
        // nowhere, so the caller must add it.
        return ViewDataBinding.<TripsExpandableHeaderBindingBase>inflateInternal(inflater, R.layout.save_to_trips_saved_item_other_search_group, null, false, component);
    }

    public static TripsExpandableHeaderBindingBase bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TripsExpandableHeaderBindingBase bind(@NonNull View view, @Nullable Object component) {
        // The library call returns a plain ViewDataBinding for this layout; the cast narrows it to
        // this type.
        return (TripsExpandableHeaderBindingBase)bind(component, view, R.layout.save_to_trips_saved_item_other_search_group);
    }
}
