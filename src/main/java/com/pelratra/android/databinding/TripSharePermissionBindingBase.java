/*
 * Abstract data binding for share_trip_user_adapter_item, a row showing one person a trip is
 * shared with. It holds the row's edit switch, divider, remove button and email view, and the
 * bound TripShareUserItem. A generated subclass supplies setViewModel and the bind logic. The
 * static inflate and bind methods are the entry points, and each forwards to the form that takes a
 * component, using the default DataBindingUtil component.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.share.ui.TripShareUserItem;

/**
 * Binding base for share_trip_user_adapter_item, one person a trip is shared with.
 */
public abstract class TripSharePermissionBindingBase extends ViewDataBinding {
    @NonNull
    public final SwitchCompat canEditSwitch;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView removedButton;

    @NonNull
    public final FitTextView userEmail;

    /**
     * Set by the subclass's setViewModel; getViewModel returns it as is, which may be null.
     */
    @Bindable
    protected TripShareUserItem mViewModel;

    /**
     * The subclass passes the views it has already mapped from the layout; this constructor only
     * stores them in the public fields.
     */
    protected TripSharePermissionBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            SwitchCompat canEditSwitch,
            View divider,
            ImageView removedButton,
            FitTextView userEmail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.canEditSwitch = canEditSwitch;
        this.divider = divider;
        this.removedButton = removedButton;
        this.userEmail = userEmail;
    }

    /**
     * Implemented by the generated subclass, which stores the item and schedules a rebind.
     */
    public abstract void setViewModel(@Nullable TripShareUserItem viewModel);

    @Nullable
    public TripShareUserItem getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static TripSharePermissionBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component registered with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TripSharePermissionBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates share_trip_user_adapter_item and returns the binding created
        // for it.
        return ViewDataBinding.<TripSharePermissionBindingBase>inflateInternal(inflater, R.layout.share_trip_user_adapter_item, root, attachToRoot, component);
    }

    @NonNull
    public static TripSharePermissionBindingBase inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TripSharePermissionBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The view is inflated without a parent, so it gets no parent layout params and is not
        // attached.
        return ViewDataBinding.<TripSharePermissionBindingBase>inflateInternal(inflater, R.layout.share_trip_user_adapter_item, null, false, component);
    }

    public static TripSharePermissionBindingBase bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TripSharePermissionBindingBase bind(@NonNull View view, @Nullable Object component) {
        // The layout id is passed so that the binding created is this layout's; the result is then
        // cast to the base type.
        return (TripSharePermissionBindingBase)bind(component, view, R.layout.share_trip_user_adapter_item);
    }
}
