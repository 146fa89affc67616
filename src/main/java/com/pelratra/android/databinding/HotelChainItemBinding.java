/*
 * Binds a SuggestedHotelChainItem to a single TextView that is both the layout root and the click
 * target. It shows the chain's name and forwards clicks to onItemClicked. The item is observed in
 * slot 0: setViewModel and its field-0 notifications set dirty bit 1, and invalidateAll sets bit
 * 2. executeBindings consumes the bits under the lock; the name follows either bit, while the
 * click listener is set only on bit 2.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelratra.android.BR;
import com.pelratra.android.core.user.models.HotelChain;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.profile.hotelchains.SuggestedHotelChainItem;

public class HotelChainItemBinding extends SuggestedHotelChainItemBinding implements ViewClickListener.ViewClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Built in the constructor with this binding as its callback and source id 1, and attached to
     * the name view on full rebinds.
     */
    private final View.OnClickListener clickCallback;
    private long mDirtyFlags = -1L;
    private final TextView nameView;

    public HotelChainItemBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 1, sIncludes, sViewsWithIds));
    }

    /**
     * Only field id 0 sets bit 1; other property ids are ignored and trigger no rebind.
     */
    private boolean onChangeViewModel(SuggestedHotelChainItem suggestedHotelChainItem, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override // com.pelratra.android.listeners.ViewClickListener.ViewClickCallback
    public final void _internalCallbackOnClick(int sourceId, View view) {
        SuggestedHotelChainItem suggestedHotelChainItem = this.mViewModel;
        boolean hasViewModel = suggestedHotelChainItem != null;
        if (hasViewModel) {
            suggestedHotelChainItem.onItemClicked();
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        String viewModelHotelChainName;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        SuggestedHotelChainItem suggestedHotelChainItem = this.mViewModel;
        long viewModelDirtyFlags = 3 & dirtyFlags;
        if (viewModelDirtyFlags != 0) {
            // A missing item and an item without a hotel chain both yield null text.
            HotelChain hotelChain = suggestedHotelChainItem != null ? suggestedHotelChainItem.getHotelChain() : null;
            viewModelHotelChainName = hotelChain != null ? hotelChain.getName() : null;
        } else {
            viewModelHotelChainName = null;
        }
        // Example: the constructor's invalidateAll gives flags 2, so the listener is attached, and
        // 2 & 3 also refreshes the text. A later setViewModel gives flags 1, which refreshes only
        // the text.
        if ((dirtyFlags & 2) != 0) {
            this.nameView.setOnClickListener(this.clickCallback);
        }
        if (viewModelDirtyFlags != 0) {
            TextViewBindingAdapter.setText(this.nameView, viewModelHotelChainName);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModel((SuggestedHotelChainItem) obj, fieldId);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object obj) {
        if (BR.viewModel != variableId) {
            return false;
        }
        setViewModel((SuggestedHotelChainItem) obj);
        return true;
    }

    @Override // com.pelratra.android.databinding.SuggestedHotelChainItemBinding
    public void setViewModel(SuggestedHotelChainItem suggestedHotelChainItem) {
        // Moves observation slot 0 to the new item before storing it, so only the current item's
        // changes mark this binding dirty.
        updateRegistration(0, suggestedHotelChainItem);
        this.mViewModel = suggestedHotelChainItem;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    private HotelChainItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // No view fields go to the superclass, and the 1 is the observed-object count. The only
        // view, the root TextView, is kept here as nameView.
        super(dataBindingComponent, view, 1);
        this.nameView = (TextView) bindings[0];
        this.nameView.setTag(null);
        setRootTag(view);
        this.clickCallback = new ViewClickListener(this, 1);
        invalidateAll();
    }
}
