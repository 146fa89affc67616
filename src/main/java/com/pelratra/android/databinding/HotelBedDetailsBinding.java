/*
 * Shows one room's guest count and bed details in a linear layout, and sets that layout's
 * visibility from the view model. setViewModel stores a HotelGuestBedInfo, sets dirty bit 0x1 and
 * requests a rebind. executeBindings clears the bits under the lock, reads the three properties
 * and writes them to the views. The view model is not observed, so later changes inside it appear
 * only after setViewModel or invalidateAll.
 */
package com.pelratra.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import com.pelratra.android.BR;

public class HotelBedDetailsBinding extends HotelDetailsRoomsDetailsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view is mapped by id alone, so all three slots of the bindings array are views with
        // binding expressions.
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView1;
    private final com.pelratra.android.core.uicomponents.FitTextView mboundView2;
    /**
     * Holds all changed fields: Each bit is a flag starting from the lowest bit.
     * The first bit represents field at index 0. Only need enough longs/ints to
     * cover all fields.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public HotelBedDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private HotelBedDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes no views and 0 observed fields to the superclass. The three views are kept in the
        // mboundView fields instead.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.pelratra.android.core.uicomponents.FitTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full invalidation and 0x1 a new view model. executeBindings
                // reacts to either through mask 0x3.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.streamingsearch.results.details.hotel.HotelGuestBedInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(com.pelratra.android.streamingsearch.results.details.hotel.HotelGuestBedInfo ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults to 0, which is View.VISIBLE. With a null view model, the layout is therefore
        // shown with null texts.
        int androidXmlDataBindingGetSafeUnboxViewModelVisibility = 0;
        com.pelratra.android.streamingsearch.results.details.hotel.HotelGuestBedInfo viewModel = mViewModel;
        java.lang.String viewModelBedDetails = null;
        java.lang.String viewModelGuestCount = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.bedDetails
                    viewModelBedDetails = viewModel.getBedDetails();
                    // read viewModel.guestCount
                    viewModelGuestCount = viewModel.getGuestCount();
                    // read viewModel.visibility
                    androidXmlDataBindingGetSafeUnboxViewModelVisibility = viewModel.getVisibility();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Applies the visibility to the root layout, so hiding it also hides both texts inside
            // it.
            this.mboundView0.setVisibility(androidXmlDataBindingGetSafeUnboxViewModelVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelGuestCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelBedDetails);
        }
    }

}
