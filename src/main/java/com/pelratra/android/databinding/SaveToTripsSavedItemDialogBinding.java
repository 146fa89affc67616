/*
 * Abstract binding for save_to_trips_saved_item_dialog. It holds the close button, manage trip
 * button, saved items RecyclerView, trip dates and trip name views, plus the bindable
 * SaveToTripsDrawerViewModel in mModel. A subclass implements setModel;
 * SaveToTripsSavedItemDialogBinding2 does so and observes the model's LiveData. All static
 * factories pass R.layout.save_to_trips_saved_item_dialog to inflateInternal or bind, and those
 * without a component argument use the default one.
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
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.savetotrips.SaveToTripsDrawerViewModel;

/**
 * Binding base for save_to_trips_saved_item_dialog, the sheet that lists what was saved to the active
 * trip.
 */
public abstract class SaveToTripsSavedItemDialogBinding extends ViewDataBinding {
    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final TextView manageTripButton;

    @NonNull
    public final RecyclerView savedItems;

    @NonNull
    public final TextView tripDates;

    @NonNull
    public final TextView tripName;

    /**
     * Expected to be assigned by the subclass's setModel; getModel returns it and gives null until
     * a model is set.
     */
    @Bindable
    protected SaveToTripsDrawerViewModel mModel;

    /**
     * The subclass passes the views in already found, in this parameter order. _localFieldCount is
     * how many observable values it registers.
     */
    protected SaveToTripsSavedItemDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView closeButton,
            TextView manageTripButton,
            RecyclerView savedItems,
            TextView tripDates,
            TextView tripName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.manageTripButton = manageTripButton;
        this.savedItems = savedItems;
        this.tripDates = tripDates;
        this.tripName = tripName;
    }

    /**
     * getModel reads only mModel, so an implementation must assign that field.
     */
    public abstract void setModel(@Nullable SaveToTripsDrawerViewModel model);

    @Nullable
    public SaveToTripsDrawerViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static SaveToTripsSavedItemDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the component overload with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SaveToTripsSavedItemDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SaveToTripsSavedItemDialogBinding>inflateInternal(inflater, R.layout.save_to_trips_saved_item_dialog, root, attachToRoot, component);
    }

    @NonNull
    public static SaveToTripsSavedItemDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SaveToTripsSavedItemDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent: null root and attachToRoot false.
        return ViewDataBinding.<SaveToTripsSavedItemDialogBinding>inflateInternal(inflater, R.layout.save_to_trips_saved_item_dialog, null, false, component);
    }

    public static SaveToTripsSavedItemDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SaveToTripsSavedItemDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this base type, so any subclass bound to this layout is returned
        // as it is.
        return (SaveToTripsSavedItemDialogBinding)bind(component, view, R.layout.save_to_trips_saved_item_dialog);
    }
}
