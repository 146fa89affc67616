/*
 * Shows the hotel chain name of a PreferredHotelChainItem in a root TextView and sends clicks on
 * that view to the item's onItemClicked. setViewModel registers the item as observed field 0, so a
 * BR._all change notification from it raises dirty bit 0x1 and triggers a rebind without a new
 * setViewModel. The click listener is attached only on the 0x2 pass that invalidateAll requests.
 * Because the listener reads mViewModel at click time, it follows later view model swaps without
 * being attached again.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelratra.android.BR;
import com.pelratra.android.listeners.ViewClickListener;

public class HotelChainItemBinding2 extends ChainItemBindingBase implements ViewClickListener.ViewClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.TextView mboundView0;
    @NonNull
    private final android.view.View.OnClickListener mCallback2;
    private long mDirtyFlags = -1L;

    public HotelChainItemBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private HotelChainItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, and it matches the single slot 0 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 1);
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ViewClickListener(this, 1);
        // The initial pass attaches the click listener (bit 0x2) and sets the text to null because
        // there is no item yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.profile.hotelchains.PreferredHotelChainItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pelratra.android.profile.hotelchains.PreferredHotelChainItem ViewModel) {
        // Moves observation slot 0 from the previous item to the new one, and passing null only
        // drops the old registration. This comes before the field write so notifications track the
        // current item.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the only observed field, so every other id falls through to false.
                return onChangeViewModel((com.pelratra.android.profile.hotelchains.PreferredHotelChainItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.pelratra.android.profile.hotelchains.PreferredHotelChainItem ViewModel, int fieldId) {
        // Only a whole-object change (BR._all) raises bit 0x1. A notification for a single
        // property id returns false and does not rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.pelratra.android.profile.hotelchains.PreferredHotelChainItem viewModel = mViewModel;



        // The check runs on a local copy, so a concurrent setViewModel(null) cannot clear the
        // reference between the check and the call. With no item a click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onItemClicked();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelHotelChainName = null;
        com.pelratra.android.core.user.models.HotelChain viewModelHotelChain = null;
        com.pelratra.android.profile.hotelchains.PreferredHotelChainItem viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // The chain name is read through two null guards: a null item or a null chain both
                // leave the text null.
                if (viewModel != null) {
                    // read viewModel.hotelChain
                    viewModelHotelChain = viewModel.getHotelChain();
                }


                if (viewModelHotelChain != null) {
                    // read viewModel.hotelChain.name
                    viewModelHotelChainName = viewModelHotelChain.getName();
                }
        }
        // Only a full refresh carries 0x2, so swapping the item (0x1 alone) leaves the existing
        // listener in place.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, viewModelHotelChainName);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
