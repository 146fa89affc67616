/*
 * Installs the option click listener of a ClearSessionCookiesItem on a single TextView root.
 * setViewModel sets dirty bit 1 and invalidateAll sets bit 2. When either bit is set,
 * executeBindings reads getOnOptionClickListener from the model and installs it. A null model
 * installs a null listener, which removes any listener set before.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.pelratra.android.BR;
import com.pelratra.android.setting.cookies.v2.dialog.ClearSessionCookiesItem;

public class CookieOptionBindingImpl extends CookieOptionBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final TextView mboundView0;

    static {
        sViewsWithIds = null;
        sIncludes = null;
    }

    public CookieOptionBindingImpl(DataBindingComponent component, View view) {
        // One slot, because the root TextView is the only view this binding touches.
        this(component, view, mapBindings(component, view, 1, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized(this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        View.OnClickListener listener = null;
        ClearSessionCookiesItem model = this.mViewModel;
        // The listener is the only value bound from the model; mask 3 covers both a new model and
        // a full rebind.
        if ((mDirtyFlags & 3) != 0 && model != null) {
            listener = model.getOnOptionClickListener();
        }

        if ((mDirtyFlags & 3) != 0) {
            this.mboundView0.setOnClickListener(listener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are declared (count 0 in the constructor), so a field change is
        // never reported.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean flag = true;
        // Any variable id other than BR.viewModel returns false.
        if (BR.viewModel == variableId) {
            this.setViewModel((ClearSessionCookiesItem)value);
        } else {
            flag = false;
        }

        return flag;
    }

    @Override
    public void setViewModel(ClearSessionCookiesItem viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            this.mDirtyFlags |= 1;
        }

        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    private CookieOptionBindingImpl(DataBindingComponent component, View view, Object[] objects) {
        super(component, view, 0);
        // All bits start set, then invalidateAll narrows them to 2, so the first pass installs the
        // listener.
        this.mDirtyFlags = -1;
        this.mboundView0 = (TextView)objects[0];
        this.mboundView0.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }
}
