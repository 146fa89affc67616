/*
 * Gives typed access to the sheet's all, none, cancel and apply buttons and to the options
 * RecyclerView, and holds the PropertyTypeFilterViewModel that drives them.
 * PropertyTypeOptionsBindingImpl extends this class: it maps the views, passes them to the
 * constructor here with a local field count of 4, and implements setViewModel. The static inflate
 * and bind overloads create or attach that binding for
 * front_door_property_type_options_bottom_sheet.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.frontdoor.occupancy.PropertyTypeFilterViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Binding base for front_door_property_type_options_bottom_sheet, the property types a stay search
 * can be limited to.
 */
public abstract class PropertyTypeOptionsBinding extends ViewDataBinding {
    /**
     * Each view field is set once by the constructor. allButton, cancelButton and noneButton are
     * TextViews, while applyButton is a Button.
     */
    @NonNull
    public final TextView allButton;

    @NonNull
    public final Button applyButton;

    @NonNull
    public final TextView cancelButton;

    @NonNull
    public final TextView noneButton;

    @NonNull
    public final RecyclerView options;

    /**
     * Written by PropertyTypeOptionsBindingImpl.setViewModel and read by its click listeners and
     * executeBindings. It is null until a model is set.
     */
    @Bindable
    protected PropertyTypeFilterViewModel mViewModel;

    /**
     * PropertyTypeOptionsBindingImpl passes 4 as _localFieldCount, one for each LiveData it
     * observes.
     */
    protected PropertyTypeOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView allButton,
            Button applyButton,
            TextView cancelButton,
            TextView noneButton,
            RecyclerView options) {
        super(_bindingComponent, _root, _localFieldCount);
        this.allButton = allButton;
        this.applyButton = applyButton;
        this.cancelButton = cancelButton;
        this.noneButton = noneButton;
        this.options = options;
    }

    public abstract void setViewModel(@Nullable PropertyTypeFilterViewModel viewModel);

    @Nullable
    public PropertyTypeFilterViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default component. With attachToRoot false, root only supplies layout parameters.
     */
    @NonNull
    public static PropertyTypeOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PropertyTypeOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PropertyTypeOptionsBinding>inflateInternal(inflater, R.layout.front_door_property_type_options_bottom_sheet, root, attachToRoot, component);
    }

    @NonNull
    public static PropertyTypeOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PropertyTypeOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<PropertyTypeOptionsBinding>inflateInternal(inflater, R.layout.front_door_property_type_options_bottom_sheet, null, false, component);
    }

    /**
     * The view must be the root of front_door_property_type_options_bottom_sheet for the cast
     * binding to fit.
     */
    public static PropertyTypeOptionsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PropertyTypeOptionsBinding bind(@NonNull View view, @Nullable Object component) {
        return (PropertyTypeOptionsBinding)bind(component, view, R.layout.front_door_property_type_options_bottom_sheet);
    }
}
