/*
 * Binds a scrollable announcement screen to a FeatureAnnouncementViewModel: it sets the close
 * button's click listener and shows or hides the dot indicator. setViewModel marks bit 1 dirty and
 * invalidateAll sets bit 2, and either one schedules a rebind. executeBindings snapshots and
 * clears the flags under the lock, then reads the view model and writes both views when either bit
 * was set. A null view model clears the listener and passes false for the dots.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.pelratra.android.BR;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.featureannouncement.FeatureAnnouncementViewModel;
import com.pelratra.android.swoodoo.R;

public class FeatureAnnouncementBinding extends FrontDoorFeatureAnnouncementBinding {
	
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	/**
	 * Only the title and featuresList are found by id; the close button and dot indicator are
	 * found through their layout tags, which the constructor clears afterwards.
	 */
	private static final SparseIntArray sViewsWithIds;
	
	private long mDirtyFlags = -1L;
	private final ScrollView rootScrollView;
	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.title, 3);
		sViewsWithIds.put(com.pelratra.android.swoodoo.R.id.featuresList, 4);
	}
	
	public FeatureAnnouncementBinding(DataBindingComponent component, View root) {
		this(component, root, mapBindings(component, root, 5, sIncludes, sViewsWithIds));
	}
	
	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		boolean viewModelDotsVisible = false;
		View.OnClickListener viewModelOnCloseClicked = null;
		
		FeatureAnnouncementViewModel viewModel = mViewModel;
		// Mask 3 covers bit 1 from setViewModel and bit 2 from invalidateAll. For example,
		// setViewModel alone leaves the flags at 1, and 1 & 3 is nonzero, so both views are
		// rebound.
		if ((dirtyFlags & 3L) != 0) {
			if (viewModel != null) {
				// read viewModel.dotsVisible
				viewModelDotsVisible = viewModel.getDotsVisible();
				// read viewModel.onCloseClicked
				viewModelOnCloseClicked = viewModel.getOnCloseClicked();
			}
		}
		if ((dirtyFlags & 3L) != 0) {
			this.closeButton.setOnClickListener(viewModelOnCloseClicked);
			ViewUtils.setViewVisible(this.dotIndicator, viewModelDotsVisible);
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
			// This assigns rather than ORs, dropping bit 1, which does no harm because every check
			// uses mask 3.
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
		// Only the viewModel variable id is accepted; any other id returns false.
		if (BR.viewModel == variableId) {
			setViewModel((FeatureAnnouncementViewModel) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}
	
	@Override
	public void setViewModel(FeatureAnnouncementViewModel viewModel) {
		this.mViewModel = viewModel;
		synchronized (this) {
			mDirtyFlags |= 1L;
		}
		notifyPropertyChanged(BR.viewModel);
		super.requestRebind();
	}
	
	private FeatureAnnouncementBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (View) bindings[1]
			, (TabLayout) bindings[2]
			, (ViewPager2) bindings[4]
			, (TextView) bindings[3]
		);
		this.closeButton.setTag(null);
		this.dotIndicator.setTag(null);
		this.rootScrollView = (ScrollView)bindings[0];
		this.rootScrollView.setTag(null);
		setRootTag(root);
		invalidateAll();
	}
}
