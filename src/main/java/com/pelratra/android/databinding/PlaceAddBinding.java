/*
 * Declares the two text views of the add-or-edit place form and holds its PlaceViewModel. Static
 * inflate and bind methods build the binding for R.layout.add_edit_place_fragment. Which view
 * model values reach the views is left to the subclass's setViewModel.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.profile.places.add.PlaceViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Binding base for add_edit_place_fragment, the form that adds or edits a saved place.
 */
public abstract class PlaceAddBinding extends ViewDataBinding {
    @NonNull
    public final TextView placeAddressSearchView;

    @NonNull
    public final TextView placeTitle;

    /**
     * Null until a view model is set; getViewModel returns it as is.
     */
    @Bindable
    protected PlaceViewModel mViewModel;

    protected PlaceAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView placeAddressSearchView,
            TextView placeTitle) {
        // Both view references are fixed here and never reassigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.placeAddressSearchView = placeAddressSearchView;
        this.placeTitle = placeTitle;
    }

    public abstract void setViewModel(@Nullable PlaceViewModel viewModel);

    @Nullable
    public PlaceViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static PlaceAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The short forms delegate to the deprecated overloads, passing the default
        // DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PlaceAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A non-null root with attachToRoot false only lends layout parameters; the view is not
        // added to it.
        return ViewDataBinding.<PlaceAddBinding>inflateInternal(inflater, R.layout.add_edit_place_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static PlaceAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PlaceAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<PlaceAddBinding>inflateInternal(inflater, R.layout.add_edit_place_fragment, null, false, component);
    }

    public static PlaceAddBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PlaceAddBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from add_edit_place_fragment.
        return (PlaceAddBinding)bind(component, view, R.layout.add_edit_place_fragment);
    }
}
