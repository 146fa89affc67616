/*
 * Abstract binding for horizontal_filter_time_item. It records a title TextView, a
 * TimesFilterGraphLayout, a FrameLayout, a HorizontalSlider, minimum and maximum FitTextView
 * labels, a labels LinearLayout, and an average-price LinearLayout with a midpoint price TextView
 * and a dotted-line View. A concrete subclass implements setViewModel to store a
 * HorizontalFilterTimesViewModel in mViewModel, and getViewModel reads it back. Construction only
 * records the views. The static bind and inflate overloads all reach ViewDataBinding.bind or
 * inflateInternal for this layout, and the short forms use DataBindingUtil's default component.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.common.uicomponents.slider.HorizontalSlider;
import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.times.HorizontalFilterTimesViewModel;
import com.pelratra.android.streamingsearch.results.filters.flight.times.TimesFilterGraphLayout;
import com.pelratra.android.swoodoo.R;

public abstract class HorizontalFilterTimeItemBinding extends ViewDataBinding {
    public final LinearLayout averagePriceLayout;
    /**
     * A TimesFilterGraphLayout, kept separately from graphs, which is typed as a plain
     * FrameLayout.
     */
    public final TimesFilterGraphLayout graph;
    public final FrameLayout graphs;
    public final LinearLayout labelsContainer;
    public final FitTextView maximumLabel;
    public final TextView midpointPrice;
    public final FitTextView minimumLabel;
    /**
     * Null until setViewModel is called on the concrete subclass.
     */
    protected HorizontalFilterTimesViewModel mViewModel;
    public final View priceDottedLine;
    public final HorizontalSlider slider;
    public final TextView title;

    /**
     * Ten views are passed in and stored as they are. The parameter order must match the order the
     * concrete subclass uses when calling this constructor, because several parameters share a
     * type and a swap would still compile.
     */
    protected HorizontalFilterTimeItemBinding(Object obj, View view, int localFieldCount, LinearLayout averagePriceLayout, TimesFilterGraphLayout graph, FrameLayout graphs, LinearLayout labelsContainer, FitTextView maximumLabel, TextView midpointPrice, FitTextView minimumLabel, View priceDottedLine, HorizontalSlider slider, TextView title) {
        super(obj, view, localFieldCount);
        this.averagePriceLayout = averagePriceLayout;
        this.graph = graph;
        this.graphs = graphs;
        this.labelsContainer = labelsContainer;
        this.maximumLabel = maximumLabel;
        this.midpointPrice = midpointPrice;
        this.minimumLabel = minimumLabel;
        this.priceDottedLine = priceDottedLine;
        this.slider = slider;
        this.title = title;
    }

    public static HorizontalFilterTimeItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static HorizontalFilterTimeItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public HorizontalFilterTimesViewModel getViewModel() {
        return this.mViewModel;
    }

    public abstract void setViewModel(HorizontalFilterTimesViewModel horizontalFilterTimesViewModel);

    @Deprecated
    public static HorizontalFilterTimeItemBinding bind(View view, Object obj) {
        // The view passed in is expected to be the root of a horizontal_filter_time_item layout,
        // since that layout id is what the library receives.
        return (HorizontalFilterTimeItemBinding) ViewDataBinding.bind(obj, view, R.layout.horizontal_filter_time_item);
    }

    public static HorizontalFilterTimeItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HorizontalFilterTimeItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        return (HorizontalFilterTimeItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.horizontal_filter_time_item, viewGroup, attachToParent, obj);
    }

    @Deprecated
    public static HorizontalFilterTimeItemBinding inflate(LayoutInflater layoutInflater, Object obj) {
        // Inflates detached, with no parent and no attaching, using the supplied component.
        return (HorizontalFilterTimeItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.horizontal_filter_time_item, null, false, obj);
    }
}
