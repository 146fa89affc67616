/*
 * Abstract base for the view_package_option layout, which binds a FlexDateViewModel to a
 * flexible-dates check box, a date-range container, a duration label and a spinner of flexible
 * durations. The concrete subclass maps the four views in its constructor, passes them here and
 * implements setViewModel. The static inflate and bind overloads build that subclass from the
 * layout id. The short forms pass DataBindingUtil's default component.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.dateselector.widgets.FlexDateViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Binding base for view_package_option: the flexible dates check box and the spinner of flexible
 * durations it reveals.
 */
public abstract class PackageOptionBinding2 extends ViewDataBinding {
    /**
     * Container that the subclass shows or hides from the view model's date-range visibility.
     */
    @NonNull
    public final LinearLayout dateRangeLayout;

    @NonNull
    public final TextView duration;

    @NonNull
    public final CheckBox flexCheck;

    /**
     * Receives the duration items, the selected position and the item-selected listener from the
     * view model.
     */
    @NonNull
    public final AppCompatSpinner itemsSpinner;

    /**
     * Null until setViewModel runs. The subclass reads it during each binding pass and from the
     * check box listener.
     */
    @Bindable
    protected FlexDateViewModel mViewModel;

    protected PackageOptionBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout dateRangeLayout,
            TextView duration,
            CheckBox flexCheck,
            AppCompatSpinner itemsSpinner) {
        // The view references are stored after the superclass is set up with the observed-field
        // count.
        super(_bindingComponent, _root, _localFieldCount);
        this.dateRangeLayout = dateRangeLayout;
        this.duration = duration;
        this.flexCheck = flexCheck;
        this.itemsSpinner = itemsSpinner;
    }

    /**
     * Implementations store the model, register for its changes and schedule a rebind.
     */
    public abstract void setViewModel(@Nullable FlexDateViewModel viewModel);

    @Nullable
    public FlexDateViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static PackageOptionBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and forwards to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PackageOptionBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id fixes which generated subclass inflateInternal returns.
        return ViewDataBinding.<PackageOptionBinding2>inflateInternal(inflater, R.layout.view_package_option, root, attachToRoot, component);
    }

    @NonNull
    public static PackageOptionBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PackageOptionBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so nothing is attached.
        return ViewDataBinding.<PackageOptionBinding2>inflateInternal(inflater, R.layout.view_package_option, null, false, component);
    }

    public static PackageOptionBinding2 bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PackageOptionBinding2 bind(@NonNull View view, @Nullable Object component) {
        // Valid only for a view inflated from view_package_option.
        return (PackageOptionBinding2)bind(component, view, R.layout.view_package_option);
    }
}
