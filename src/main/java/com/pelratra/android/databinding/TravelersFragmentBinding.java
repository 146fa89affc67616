/*
 * Keeps typed references to the views of travelers_fragment, a RecyclerView, a LoadingLayout, a
 * Button, an ImageView and three TextViews, along with the TravelersViewModel bound to them. The
 * static factories inflate or bind the layout through ViewDataBinding, whose construction path
 * stores every view in a final field. The model is set through the abstract setViewModel and read
 * back from mViewModel by getViewModel.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.appbase.views.LoadingLayout;
import com.pelratra.android.profile.travelers.TravelersViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class TravelersFragmentBinding extends ViewDataBinding {

    public final Button btnEmptyStateAddTraveler;

    public final ImageView ivEmptyState;

    /**
     * LoadingLayout is a project view class typed specifically here, so its own methods can be
     * called without a cast.
     */
    public final LoadingLayout loading;

    public final RecyclerView rvTravelers;

    public final TextView tvEmptyStateDescription;

    public final TextView tvEmptyStateTitle;

    public final TextView tvPageDescription;

    /**
     * Stays null until assigned, because the constructor does not set it.
     */
    protected TravelersViewModel mViewModel;

    protected TravelersFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnEmptyStateAddTraveler, ImageView ivEmptyState, LoadingLayout loading, RecyclerView rvTravelers, TextView tvEmptyStateDescription, TextView tvEmptyStateTitle, TextView tvPageDescription) {
        // The super call has to run first; the seven view fields are then filled in the same order
        // as the parameters.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnEmptyStateAddTraveler = btnEmptyStateAddTraveler;
        this.ivEmptyState = ivEmptyState;
        this.loading = loading;
        this.rvTravelers = rvTravelers;
        this.tvEmptyStateDescription = tvEmptyStateDescription;
        this.tvEmptyStateTitle = tvEmptyStateTitle;
        this.tvPageDescription = tvPageDescription;
    }

    /**
     * No body here, so what binding a model changes is left to the concrete subclass.
     */
    public abstract void setViewModel(TravelersViewModel viewModel);

    public TravelersViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses DataBindingUtil's default component; the parent gives layout parameters and receives
     * the root only when attachToRoot is true.
     */
    public static TravelersFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attaching, so the caller must add getRoot() to a hierarchy
     * itself.
     */
    public static TravelersFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static TravelersFragmentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TravelersFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The inflate overloads that take a component end in inflateInternal with
        // travelers_fragment.
        return ViewDataBinding.<TravelersFragmentBinding>inflateInternal(inflater, R.layout.travelers_fragment, root, attachToRoot, component);
    }

    @Deprecated
    public static TravelersFragmentBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<TravelersFragmentBinding>inflateInternal(inflater, R.layout.travelers_fragment, null, false, component);
    }

    @Deprecated
    public static TravelersFragmentBinding bind(View view, Object component) {
        // Binds to a view that already contains this layout, and casts the base-class result to
        // this class.
        return (TravelersFragmentBinding)bind(component, view, R.layout.travelers_fragment);
    }
}
