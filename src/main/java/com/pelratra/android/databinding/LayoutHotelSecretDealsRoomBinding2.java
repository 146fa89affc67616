/*
 * Shows one locked deal tile from a ProviderCashBackItem. executeBindings loads the logo from its
 * URL, sets the currency symbol and shows the cash back block only when the item says so. A click
 * listener made once in the constructor forwards taps on the whole tile to the item current at tap
 * time. The item is not observed, so its data reappear only after setViewModel or invalidateAll.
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
 * Binds a locked private deal of the hotel deals: the provider logo, the currency, and the cash back
 * block where the provider gives cash back; tapping it unlocks the deal.
 */
public class LayoutHotelSecretDealsRoomBinding2 extends LayoutHotelSecretDealsRoomBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views without binding expressions are found by id: divider goes to slot 3 and
        // privateLockedDealLabel to slot 5, so mapBindings can hand them to the parent
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider, 3);
        sViewsWithIds.put(R.id.privateLockedDealLabel, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback1;

    public LayoutHotelSecretDealsRoomBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 the root ConstraintLayout, 1 cashBackBlock, 2 currencySymbol, 3 divider, 4
        // logo, 5 the label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutHotelSecretDealsRoomBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Only tagged views are cleared; divider and the label were looked up by id, not by tag.
        this.mboundView0.setTag(null);
        this.cashBackBlock.setTag(null);
        this.currencySymbol.setTag(null);
        this.logo.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View callbackArg_0) {
                // Reads the field at click time, so a replaced item needs no new listener; with no
                // item the tap is ignored.
                com.pelratra.android.streamingsearch.results.details.hotel.deals.ProviderCashBackItem viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onItemClick();
                }
            }
        };
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 replaces the all-ones start value and forces the first full pass.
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
        // Any other variable id returns false and leaves the item unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.streamingsearch.results.details.hotel.deals.ProviderCashBackItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.pelratra.android.streamingsearch.results.details.hotel.deals.ProviderCashBackItem ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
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
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock lets a setViewModel during this pass schedule its own pass.
            mDirtyFlags = 0;
        }
        com.pelratra.android.streamingsearch.results.details.hotel.deals.ProviderCashBackItem viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null item passes a null URL to the image helper.
            com.pelratra.android.appbase.view.ImageViewBindings.setImageFromUrl(this.logo, viewModel != null ? viewModel.getLogoUrl() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currencySymbol, viewModel != null ? viewModel.getCurrencySymbol() : null);
            // The block shows only for a non-null item whose getCashBackBadgeVisible is true and
            // is GONE otherwise, so it takes no space; a null item, for example, gives GONE.
            this.cashBackBlock.setVisibility(viewModel != null && viewModel.getCashBackBadgeVisible() ? android.view.View.VISIBLE : android.view.View.GONE);
            // The tile root, not the logo, takes the tap.
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
