/*
 * Gives typed access to the views of the trip row in the select-trip dialog and to the TripModel
 * bound to it. New rows come from the inflate overloads, and existing view trees are wrapped by
 * the bind overloads. Every overload without a component forwards to the deprecated overload that
 * takes one, passing DataBindingUtil's default component. The subclass supplies the four views and
 * implements setModel, and getModel reads back mModel.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.savetotrips.SaveToTripsViewModel.TripModel;

/**
 * Binding base for save_to_trips_select_trip_dialog_item, one trip to pick when saving an item.
 */
public abstract class TripsItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView dates;

    @NonNull
    public final View divider;

    /**
     * A ConstraintLayout Guideline rather than a drawn view; it only positions other children of
     * the row.
     */
    @NonNull
    public final Guideline thumbnailGuideline;

    @NonNull
    public final TextView title;

    /**
     * Starts null and is only returned by getModel here; storing into it is left to the subclass's
     * setModel.
     */
    @Bindable
    protected TripModel mModel;

    protected TripsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView dates,
            View divider,
            Guideline thumbnailGuideline,
            TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dates = dates;
        this.divider = divider;
        this.thumbnailGuideline = thumbnailGuideline;
        this.title = title;
    }

    /**
     * The concrete binding implements this, so the way a TripModel fills the dates and title text
     * is defined there.
     */
    public abstract void setModel(@Nullable TripModel model);

    @Nullable
    public TripModel getModel() {
        return mModel;
    }

    @NonNull
    public static TripsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component, which stays null unless the app registered one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TripsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only lends layout params; the row is not added to it.
        return ViewDataBinding.<TripsItemBinding>inflateInternal(inflater, R.layout.save_to_trips_select_trip_dialog_item, root, attachToRoot, component);
    }

    @NonNull
    public static TripsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TripsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the caller must attach the returned root view and give it
        // layout params.
        return ViewDataBinding.<TripsItemBinding>inflateInternal(inflater, R.layout.save_to_trips_select_trip_dialog_item, null, false, component);
    }

    public static TripsItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TripsItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an already inflated row; the cast narrows the library's ViewDataBinding result to
        // this type.
        return (TripsItemBinding)bind(component, view, R.layout.save_to_trips_select_trip_dialog_item);
    }
}
