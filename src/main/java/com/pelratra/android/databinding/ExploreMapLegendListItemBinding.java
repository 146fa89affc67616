/*
 * Binds the explore_map_legend_list_item layout to a CasesRangeLegendItem. It exposes no child
 * views, only the root held by ViewDataBinding. The static bind and inflate overloads resolve the
 * layout through ViewDataBinding, using the default component unless one is given. A subclass
 * implements setViewModel, and getViewModel reads back the shared mViewModel field.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.explore.advisory.CasesRangeLegendItem;
import com.pelratra.android.swoodoo.R;

public abstract class ExploreMapLegendListItemBinding extends ViewDataBinding {
    /**
     * Holds the legend item last set, and is null before setViewModel runs. Any rendering of it
     * into views happens in a subclass.
     */
    protected CasesRangeLegendItem mViewModel;

    /**
     * Only the root view and localFieldCount are passed, since no child views are exposed.
     */
    protected ExploreMapLegendListItemBinding(Object bindingComponent, View view, int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }

    /**
     * Delegates with the default component. The deprecated two-argument form lets a caller pass
     * its own component.
     */
    public static ExploreMapLegendListItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToParent true the root is added to viewGroup, and with false viewGroup only
     * supplies layout params.
     */
    public static ExploreMapLegendListItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public CasesRangeLegendItem getViewModel() {
        return this.mViewModel;
    }

    /**
     * Abstract, so each concrete subclass decides whether setting the item triggers a rebind.
     */
    public abstract void setViewModel(CasesRangeLegendItem casesRangeLegendItem);

    @Deprecated
    public static ExploreMapLegendListItemBinding bind(View view, Object component) {
        return (ExploreMapLegendListItemBinding) ViewDataBinding.bind(component, view, R.layout.explore_map_legend_list_item);
    }

    @Deprecated
    public static ExploreMapLegendListItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object component) {
        return (ExploreMapLegendListItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.explore_map_legend_list_item, viewGroup, attachToParent, component);
    }

    /**
     * With no parent the root gets no layout params, and the caller must add it to a container
     * itself.
     */
    public static ExploreMapLegendListItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ExploreMapLegendListItemBinding inflate(LayoutInflater layoutInflater, Object component) {
        return (ExploreMapLegendListItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.explore_map_legend_list_item, null, false, component);
    }
}
