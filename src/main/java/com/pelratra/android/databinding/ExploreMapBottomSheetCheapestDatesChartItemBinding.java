/*
 * Gives typed access to one bar item of the cheapest-dates chart and holds the
 * CheapestMonthBarItem shown in it. Its views are a bar image inside a ConstraintLayout, a month
 * label, a FitTextView price popup, and two Guidelines. The static overloads inflate or bind the
 * explore_map_bottom_sheet_cheapest_dates_chart_item layout through ViewDataBinding and cast the
 * result to this type. The default component is used unless a deprecated overload supplies one.
 * Subclasses implement setViewModel, and getViewModel reads the stored model back.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.explore.details.CheapestMonthBarItem;
import com.pelratra.android.swoodoo.R;

public abstract class ExploreMapBottomSheetCheapestDatesChartItemBinding extends ViewDataBinding {
    /**
     * Public final references, fixed at construction, so callers can read each view directly and
     * never need findViewById.
     */
    public final ImageView bar;
    public final ConstraintLayout barContainer;
    public final TextView monthText;
    public final FitTextView pricePopup;
    /**
     * Both Guidelines are exposed like the other views, so code can read or adjust their positions
     * at run time.
     */
    public final Guideline textGuideline;
    public final Guideline topBarLimit;
    /**
     * Null until setViewModel is called on a subclass. getViewModel returns whatever was stored
     * last.
     */
    protected CheapestMonthBarItem mViewModel;

    /**
     * The first parameter, obj, is the binding component handed to ViewDataBinding. The six views
     * follow in a fixed order that a subclass call must match, because two of them are both
     * Guidelines.
     */
    protected ExploreMapBottomSheetCheapestDatesChartItemBinding(Object obj, View view, int localFieldCount, ImageView bar, ConstraintLayout barContainer, TextView monthText, FitTextView pricePopup, Guideline textGuideline, Guideline topBarLimit) {
        super(obj, view, localFieldCount);
        this.bar = bar;
        this.barContainer = barContainer;
        this.monthText = monthText;
        this.pricePopup = pricePopup;
        this.textGuideline = textGuideline;
        this.topBarLimit = topBarLimit;
    }

    /**
     * Uses the default component, so it behaves like bind(view,
     * DataBindingUtil.getDefaultComponent()).
     */
    public static ExploreMapBottomSheetCheapestDatesChartItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passing true for attachToParent adds the root to viewGroup at once.
     */
    public static ExploreMapBottomSheetCheapestDatesChartItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public CheapestMonthBarItem getViewModel() {
        return this.mViewModel;
    }

    public abstract void setViewModel(CheapestMonthBarItem cheapestMonthBarItem);

    /**
     * Here obj is the component, and it is passed to ViewDataBinding.bind before the view.
     */
    @Deprecated
    public static ExploreMapBottomSheetCheapestDatesChartItemBinding bind(View view, Object obj) {
        return (ExploreMapBottomSheetCheapestDatesChartItemBinding) ViewDataBinding.bind(obj, view, R.layout.explore_map_bottom_sheet_cheapest_dates_chart_item);
    }

    @Deprecated
    public static ExploreMapBottomSheetCheapestDatesChartItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        return (ExploreMapBottomSheetCheapestDatesChartItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.explore_map_bottom_sheet_cheapest_dates_chart_item, viewGroup, attachToParent, obj);
    }

    /**
     * Inflates with no parent, so the caller attaches the root itself, for example in an adapter's
     * view holder.
     */
    public static ExploreMapBottomSheetCheapestDatesChartItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ExploreMapBottomSheetCheapestDatesChartItemBinding inflate(LayoutInflater layoutInflater, Object obj) {
        // Passes null as the parent and false for attach, because no parent is available in this
        // overload.
        return (ExploreMapBottomSheetCheapestDatesChartItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.explore_map_bottom_sheet_cheapest_dates_chart_item, null, false, obj);
    }
}
