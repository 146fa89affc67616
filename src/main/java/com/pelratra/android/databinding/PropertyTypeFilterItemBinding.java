/*
 * Holds the views of one property-type filter row and a FilterOptionRow model for the
 * search_stays_filters_navigation_property_types_item layout. The row's views are a check box, a
 * title, a subtitle, a minimum price and a barrier. The static bind and inflate methods reach that
 * layout through ViewDataBinding, using the default DataBindingComponent unless one is passed, and
 * cast the result to this type. A subclass implements setModel and decides how the model reaches
 * the views.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.streamingsearch.results.filters.hotel.propertytype.FilterOptionRow;
import com.pelratra.android.swoodoo.R;

public abstract class PropertyTypeFilterItemBinding extends ViewDataBinding {
    public final CheckBox itemCheck;
    public final FitTextView minPrice;
    public final FitTextView subtitle;
    public final Barrier subtitleBarrier;
    public final FitTextView title;
    /**
     * Never assigned here; it stays null unless a subclass sets it, and getModel returns it as is.
     */
    protected FilterOptionRow mModel;

    /**
     * Only stores the views a subclass supplies, in this parameter order; localFieldCount sets how
     * many observable slots ViewDataBinding reserves.
     */
    protected PropertyTypeFilterItemBinding(Object obj, View view, int localFieldCount, CheckBox itemCheck, FitTextView minPrice, FitTextView subtitle, Barrier subtitleBarrier, FitTextView title) {
        super(obj, view, localFieldCount);
        this.itemCheck = itemCheck;
        this.minPrice = minPrice;
        this.subtitle = subtitle;
        this.subtitleBarrier = subtitleBarrier;
        this.title = title;
    }

    public static PropertyTypeFilterItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PropertyTypeFilterItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public FilterOptionRow getModel() {
        return this.mModel;
    }

    public abstract void setModel(FilterOptionRow filterOptionRow);

    @Deprecated
    public static PropertyTypeFilterItemBinding bind(View view, Object obj) {
        // The cast holds only if the binding created for the view is of this type.
        return (PropertyTypeFilterItemBinding) bind(obj, view, R.layout.search_stays_filters_navigation_property_types_item);
    }

    @Deprecated
    public static PropertyTypeFilterItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        // With attachToParent true, the inflated root is added to viewGroup.
        return (PropertyTypeFilterItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.search_stays_filters_navigation_property_types_item, viewGroup, attachToParent, obj);
    }

    public static PropertyTypeFilterItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PropertyTypeFilterItemBinding inflate(LayoutInflater layoutInflater, Object obj) {
        // A null parent with attach false gives a detached root without parent layout params; the
        // caller must add it to a container.
        return (PropertyTypeFilterItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.search_stays_filters_navigation_property_types_item, null, false, obj);
    }
}
