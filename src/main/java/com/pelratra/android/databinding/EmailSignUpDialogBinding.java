/*
 * Binds a dialog layout made of a root ConstraintLayout holding a close icon, a title and a
 * message, and pushes no data into any of them. The constructor maps four views, hands the three
 * inner ones to the parent binding and schedules a first pass. Each pass in executeBindings only
 * clears the dirty flags, so hasPendingBindings turns false after it runs.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.appcompat.widget.AppCompatTextView;

import com.pelratra.android.swoodoo.R;

public class EmailSignUpDialogBinding extends KayakHotelEmailSignupConfirmationDialogBinding {
	
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	/**
	 * Maps view ids to slots in the bindings array: close goes to 1, the title to 2 and the
	 * message to 3, while slot 0 is the root layout.
	 */
	private static final SparseIntArray sViewsWithIds;
	
	/**
	 * Starts with every bit set, so hasPendingBindings reports true until the first
	 * executeBindings clears it.
	 */
	private long mDirtyFlags = -1L;
	private final ConstraintLayout rootLayout;
	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.close, 1);
		sViewsWithIds.put(R.id.emailSignUpDialogTitle, 2);
		sViewsWithIds.put(R.id.emailSignUpDialogMessage, 3);
	}
	
	public EmailSignUpDialogBinding(DataBindingComponent component, View root) {
		this(component, root, mapBindings(component, root, 4, sIncludes, sViewsWithIds));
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
			mDirtyFlags = 1;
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
		return variableSet;
	}
	
	private EmailSignUpDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (ImageView) bindings[1]
			, (TextView) bindings[3]
			, (AppCompatTextView) bindings[2]
		);
		this.rootLayout = (ConstraintLayout)bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		// Schedules that first pass; onFieldChange returns false for every id because no
		// observable field is registered (the zero passed to super).
		invalidateAll();
	}
}
