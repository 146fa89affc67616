/*
 * Binds a single create-alert button to a CreatePriceAlertItem. A click goes through a
 * ViewClickListener built with this binding as its callback and reaches _internalCallbackOnClick,
 * which tells the current model that creation was requested. Bit 1 marks a new model and bit 2 a
 * full invalidation. Only bit 2 makes executeBindings attach the listener, because the model is
 * read at click time rather than copied into the view.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.pricealerts.newpricealerts.items.CreatePriceAlertItem;

public class PriceAlertCreateButtonBinding extends PriceAlertListItemCreateAlertBinding implements ViewClickListener.ViewClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final View.OnClickListener mCallback101;
    private long mDirtyFlags = -1L;

    public PriceAlertCreateButtonBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    @Override // com.pelratra.android.listeners.ViewClickListener.ViewClickCallback
    public final void _internalCallbackOnClick(int id, View view) {
        // Reads the model when the click happens, so a setModel after binding takes effect without
        // a rebind. With no model, the click does nothing.
        CreatePriceAlertItem createPriceAlertItem = this.mModel;
        if (createPriceAlertItem != null) {
            createPriceAlertItem.onCreatePriceAlertClicked();
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Only the full-invalidation bit attaches the listener; a model change alone (bit 1)
        // writes nothing to the view.
        if ((2 & dirtyFlags) != 0) {
            this.createAlertButton.setOnClickListener(this.mCallback101);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the bits with 2, so the next pass attaches the click listener.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        if (BR.model != variableId) {
            return false;
        }
        setModel((CreatePriceAlertItem) variable);
        return true;
    }

    @Override // com.pelratra.android.databinding.PriceAlertListItemCreateAlertBinding
    public void setModel(CreatePriceAlertItem model) {
        this.mModel = model;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    private PriceAlertCreateButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The layout's root is itself the button in slot 0. With 0 observed local fields,
        // onFieldChange always returns false.
        super(bindingComponent, root, 0, (Button) bindings[0]);
        this.createAlertButton.setTag(null);
        setRootTag(root);
        // Created before invalidateAll, so the first bind has a listener to attach. The id 1 is
        // passed back to the callback, which does not read it.
        this.mCallback101 = new ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
