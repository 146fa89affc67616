/*
 * Holds references to a flight time filter row: a title, graph containers and a graph, a midpoint
 * price with a dotted line, a slider, and minimum and maximum labels, all under a root
 * ConstraintLayout. It writes nothing to these views. executeBindings only clears the dirty flags,
 * and setViewModel only keeps the HorizontalFilterTimesViewModel reference, without marking
 * anything dirty or requesting a rebind.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.common.uicomponents.slider.HorizontalSlider;
import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.times.HorizontalFilterTimesViewModel;
import com.pelratra.android.streamingsearch.results.filters.flight.times.TimesFilterGraphLayout;
import com.pelratra.android.swoodoo.R;

public class FlightTimesFilterBinding extends HorizontalFilterTimeItemBinding {
	
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	/**
	 * Every inner view is looked up by id into slots 1 to 10, and slot 0 is the root layout, which
	 * gives the eleven slots passed to mapBindings.
	 */
	private static final SparseIntArray sViewsWithIds;
	
	/**
	 * All bits are set at first, so hasPendingBindings is true until the first pass clears them.
	 */
	private long mDirtyFlags = -1L;
	private final ConstraintLayout rootLayout;
	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.title, 1);
		sViewsWithIds.put(com.pelratra.android.swoodoo.R.id.graphs, 2);
		sViewsWithIds.put(com.pelratra.android.swoodoo.R.id.graph, 3);
		sViewsWithIds.put(com.pelratra.android.swoodoo.R.id.averagePriceLayout, 4);
		sViewsWithIds.put(com.pelratra.android.swoodoo.R.id.midpointPrice, 5);
		sViewsWithIds.put(com.pelratra.android.swoodoo.R.id.priceDottedLine, 6);
		sViewsWithIds.put(com.pelratra.android.swoodoo.R.id.slider, 7);
		sViewsWithIds.put(com.pelratra.android.swoodoo.R.id.labelsContainer, 8);
		sViewsWithIds.put(com.pelratra.android.swoodoo.R.id.minimumLabel, 9);
		sViewsWithIds.put(com.pelratra.android.swoodoo.R.id.maximumLabel, 10);
	}
	
	public FlightTimesFilterBinding(DataBindingComponent component, View root) {
		this(component, root, mapBindings(component, root, 11, sIncludes, sViewsWithIds));
	}
	
	@Override
	protected void executeBindings() {
		synchronized (this) {
			mDirtyFlags = 0;
		}
	}
	
	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 2;
		}
		requestRebind();
	}
	
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			default:
				return false;
		}
	}
	
	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		// Only the viewModel variable id is accepted; any other id returns false, telling the
		// caller the variable does not belong to this layout.
		if (BR.viewModel == variableId) {
			setViewModel((HorizontalFilterTimesViewModel) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}
	
	@Override
	public void setViewModel(HorizontalFilterTimesViewModel viewModel) {
		this.mViewModel = viewModel;
	}
	
	private FlightTimesFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The zero means no observable fields are tracked, which is why onFieldChange returns
		// false for every id.
		super(bindingComponent, root, 0
			, (LinearLayout) bindings[4]
			, (TimesFilterGraphLayout) bindings[3]
			, (FrameLayout) bindings[2]
			, (LinearLayout) bindings[8]
			, (FitTextView) bindings[10]
			, (TextView) bindings[5]
			, (FitTextView) bindings[9]
			, (View) bindings[6]
			, (HorizontalSlider) bindings[7]
			, (TextView) bindings[1]
		);
		this.rootLayout = (ConstraintLayout)bindings[0];
		this.rootLayout.setTag(null);
		// setRootTag stores this binding on the root view so the binding can later be looked up
		// from that view.
		setRootTag(root);
		invalidateAll();
	}
}
