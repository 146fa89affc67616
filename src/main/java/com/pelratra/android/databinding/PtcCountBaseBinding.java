/*
 * Gives typed access to the views of front_door_ptc_view: the count text, the decrement and
 * increment buttons, and the age scope and category texts. It also holds the PtcViewModel nested
 * in TravelerPickerViewModel. The static inflate and bind methods obtain the concrete binding for
 * that layout from ViewDataBinding. The concrete binding supplies the views to the constructor and
 * implements setViewModel, and getViewModel simply returns mViewModel.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.frontdoor.occupancy.TravelerPickerViewModel.PtcViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Binding base for front_door_ptc_view, one traveler category with its count and stepper buttons.
 */
public abstract class PtcCountBaseBinding extends ViewDataBinding {
    /**
     * The five view fields are final and assigned only in the constructor. Both stepper controls
     * are AppCompatButtons, and count, ptcAgeScope and ptcCategory are TextViews.
     */
    @NonNull
    public final TextView count;

    @NonNull
    public final AppCompatButton decrementButton;

    @NonNull
    public final AppCompatButton incrementButton;

    @NonNull
    public final TextView ptcAgeScope;

    @NonNull
    public final TextView ptcCategory;

    /**
     * This field is null until a PtcViewModel is assigned, and getViewModel reports it unchanged.
     */
    @Bindable
    protected PtcViewModel mViewModel;

    /**
     * _localFieldCount passes through to ViewDataBinding as the number of observed fields in the
     * concrete binding. The views are stored under the names of the matching parameters.
     */
    protected PtcCountBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView count,
            AppCompatButton decrementButton,
            AppCompatButton incrementButton,
            TextView ptcAgeScope,
            TextView ptcCategory) {
        super(_bindingComponent, _root, _localFieldCount);
        this.count = count;
        this.decrementButton = decrementButton;
        this.incrementButton = incrementButton;
        this.ptcAgeScope = ptcAgeScope;
        this.ptcCategory = ptcCategory;
    }

    public abstract void setViewModel(@Nullable PtcViewModel viewModel);

    @Nullable
    public PtcViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Defaults the component. root supplies layout parameters, and attachToRoot decides whether
     * the inflated view is added to it.
     */
    @NonNull
    public static PtcCountBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PtcCountBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PtcCountBaseBinding>inflateInternal(inflater, R.layout.front_door_ptc_view, root, attachToRoot, component);
    }

    /**
     * With no parent, the root of front_door_ptc_view is neither attached nor given parent layout
     * parameters.
     */
    @NonNull
    public static PtcCountBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PtcCountBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<PtcCountBaseBinding>inflateInternal(inflater, R.layout.front_door_ptc_view, null, false, component);
    }

    /**
     * Expects the root view of an inflated front_door_ptc_view. The default component is used.
     */
    public static PtcCountBaseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PtcCountBaseBinding bind(@NonNull View view, @Nullable Object component) {
        return (PtcCountBaseBinding)bind(component, view, R.layout.front_door_ptc_view);
    }
}
