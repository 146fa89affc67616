/*
 * Binds a single ImageView, exposed as startLogo, that is itself the layout's root, and writes no
 * data to it. setViewModel only keeps the FrontDoorViewModel reference without marking anything
 * dirty. executeBindings just clears the flags, so after the first pass scheduled by the
 * constructor, hasPendingBindings stays false.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.frontdoor.FrontDoorViewModel;

public class SplashLogoBinding extends FrontDoorStartLogoBinding {
	
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;
	
	private long mDirtyFlags = -1L;
	
	static {
		sIncludes = null;
		// With no id map, the single view is taken from slot 0 of the one-slot array, and that
		// view is the root.
		sViewsWithIds = null;
	}
	
	public SplashLogoBinding(DataBindingComponent component, View root) {
		this(component, root, mapBindings(component, root, 1, sIncludes, sViewsWithIds));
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
		if (BR.viewModel == variableId) {
			setViewModel((FrontDoorViewModel) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}
	
	@Override
	public void setViewModel(FrontDoorViewModel viewModel) {
		this.mViewModel = viewModel;
	}
	
	private SplashLogoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (ImageView) bindings[0]
		);
		this.startLogo.setTag(null);
		// Stores this binding on the same view whose tag was just cleared, so the binding can be
		// looked up from it.
		setRootTag(root);
		invalidateAll();
	}
}
