/*
 * Binds the places_fragment layout to a PlacesViewModel, exposing the add button, description and
 * page description texts, the empty-state title and image, and the places RecyclerView. A subclass
 * implements setViewModel and keeps the view model in mViewModel. All static inflate and bind
 * overloads use the places_fragment layout id through ViewDataBinding.inflateInternal or bind. The
 * overloads without a component use DataBindingUtil's default component.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.profile.places.PlacesViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class PlacesFragmentBinding extends ViewDataBinding {
    /**
     * The view fields are filled once in the constructor; the caller can use placesList to set an
     * adapter and layout manager.
     */
    public final Button addPlacesButton;
    public final TextView description;
    public final TextView emptyStateTitle;
    public final ImageView ivEmptyState;
    public final RecyclerView placesList;
    public final TextView tvPageDescription;
    /**
     * Assigned by the subclass's setViewModel; getViewModel returns it, or null before a view
     * model is set.
     */
    protected PlacesViewModel mViewModel;

    protected PlacesFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, Button addPlacesButton,
                                    TextView description, TextView emptyStateTitle, ImageView ivEmptyState,
                                    RecyclerView placesList, TextView tvPageDescription) {
        // _localFieldCount sizes the base class's table of observable fields registered by the
        // subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.addPlacesButton = addPlacesButton;
        this.description = description;
        this.emptyStateTitle = emptyStateTitle;
        this.ivEmptyState = ivEmptyState;
        this.placesList = placesList;
        this.tvPageDescription = tvPageDescription;
    }

    public abstract void setViewModel(@Nullable PlacesViewModel viewModel);

    @Nullable
    public PlacesViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static PlacesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                boolean attachToParent) {
        // Delegates with the default component.
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PlacesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                boolean attachToParent, @Nullable Object component) {
        // attachToParent true adds the inflated root to root at once; false leaves the adding to
        // the caller.
        return ViewDataBinding.<PlacesFragmentBinding>inflateInternal(inflater, R.layout.places_fragment, root, attachToParent, component);
    }

    @NonNull
    public static PlacesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PlacesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Detached inflate with no parent, so no parent layout parameters are applied.
        return ViewDataBinding.<PlacesFragmentBinding>inflateInternal(inflater, R.layout.places_fragment, null, false, component);
    }

    public static PlacesFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PlacesFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated places_fragment layout.
        return (PlacesFragmentBinding)bind(component, view, R.layout.places_fragment);
    }
}
