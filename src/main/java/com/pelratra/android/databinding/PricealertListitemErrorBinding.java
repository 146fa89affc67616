/*
 * Binds the error row of the price alerts list: a title text, a message text and a refresh button,
 * all driven by one ErrorPriceAlertItem. setModel stores the item, sets a dirty bit and requests a
 * rebind. executeBindings swaps the bits out under the lock and, when any is set, writes both
 * texts and attaches the button listener. The listener looks up the model only when tapped, so one
 * listener instance serves every model this row is given.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.swoodoo.R;

/**
 * Binds the error row of the price alerts list: what went wrong and the button that loads the
 * alerts again.
 */
public class PricealertListitemErrorBinding extends PriceAlertListitemErrorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.Button mboundView3;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback1;

    public PricealertListitemErrorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views are collected: slot 0 the root layout, 1 and 2 the two text views, 3 the
        // button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PricealertListitemErrorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are tracked, so onFieldChange never has a case to handle and
        // nothing but setModel or invalidateAll causes a rebind.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View callbackArg_0) {
                // The model is read at tap time; with none set, the refresh tap is ignored.
                com.pelratra.android.pricealerts.newpricealerts.items.ErrorPriceAlertItem model = mModel;
                if (model != null) {
                    model.onRefreshActionClicked();
                }
            }
        };
        // Runs a first full bind, so the button gets its listener even before a model arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the full-refresh bit 0x2 outright; executeBindings' mask 0x3 treats it the
                // same as a model change.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the model id is accepted; other ids return false to tell the caller the variable is
        // not part of this row.
        if (BR.model == variableId) {
            setModel((com.pelratra.android.pricealerts.newpricealerts.items.ErrorPriceAlertItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.pelratra.android.pricealerts.newpricealerts.items.ErrorPriceAlertItem Model) {
        this.mModel = Model;
        synchronized(this) {
            // OR keeps an earlier pending bit, so several calls before the frame collapse into one
            // pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits together under the lock lets a concurrent setModel set
            // a new bit and trigger another pass rather than be wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelratra.android.pricealerts.newpricealerts.items.ErrorPriceAlertItem model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {
            // The title goes to slot 1 and the message to slot 2; with no model both are set to
            // null, clearing any text left from an earlier error.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, model != null ? model.getErrorTitle() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, model != null ? model.getErrorMessage() : null);
            // The same listener is reattached each pass; it is harmless because it does not
            // capture the model.
            this.mboundView3.setOnClickListener(mCallback1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
