/*
 * Declares the binding type for the stays list fragment layout: final references to an app bar, a
 * loading indicator and a shimmer container, plus a StaysResultsViewModel model. setModel is left
 * to a subclass. The short bind and inflate overloads fill in DataBindingUtil's default component,
 * and the Deprecated overloads that take a component bind or inflate search_stays_list_fragment
 * and cast the result.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.pelratra.android.streamingsearch.results.list.common.SearchLoadingIndicator;
import com.pelratra.android.streamingsearch.results.list.hotel.mapping.StaysResultsViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class StaysListFragmentBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout hotelsAppBar;
    @NonNull
    public final SearchLoadingIndicator progressIndicatorNew;
    @NonNull
    public final FrameLayout shimmerLoading;

    /**
     * Set by the subclass's setModel, returned by getModel, and null until then.
     */
    protected StaysResultsViewModel mModel;

    /**
     * Views are passed in the order the subclass reads them from its bindings array.
     */
    protected StaysListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       AppBarLayout hotelsAppBar, SearchLoadingIndicator progressIndicatorNew,
                                       FrameLayout shimmerLoading) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hotelsAppBar = hotelsAppBar;
        this.progressIndicatorNew = progressIndicatorNew;
        this.shimmerLoading = shimmerLoading;
    }

    /**
     * Delegates with the default component.
     */
    public static StaysListFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Delegates with the default component, keeping the caller's root and attach choice.
     */
    public static StaysListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                  boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static StaysListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StaysListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from search_stays_list_fragment for the cast to this type to hold.
        return (StaysListFragmentBinding) bind(component, view, R.layout.search_stays_list_fragment);
    }

    @Deprecated
    public static StaysListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                  boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout and attaches it to root only when attachToRoot is true.
        return (StaysListFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.search_stays_list_fragment, root, attachToRoot, component);
    }

    @Deprecated
    public static StaysListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The inflated view is not attached to any parent.
        return (StaysListFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.search_stays_list_fragment, null, false, component);
    }

    /**
     * A subclass implements how a new model is stored and scheduled for rebinding.
     */
    public abstract void setModel(@Nullable StaysResultsViewModel model);

    @Nullable
    public StaysResultsViewModel getModel() {
        return mModel;
    }
}
