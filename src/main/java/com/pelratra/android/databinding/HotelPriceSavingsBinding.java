/*
 * Binds the price block of a hotel card from a PriceInfo. It sets the formatted price and its
 * colour, the formatted savings, and the visibility of the hackerStayText, mobile, private and
 * savings views. setViewModel stores the PriceInfo, sets dirty bit 0x1 and requests a rebind.
 * executeBindings takes and clears the bits under the lock, reads each property once and writes
 * them all. The price text and colour are resolved against the root view's Context. The view model
 * is not observed, so inner changes appear only after setViewModel or invalidateAll.
 */
package com.pelratra.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import com.pelratra.android.BR;

public class HotelPriceSavingsBinding extends NearbyHotelItemPriceBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view is mapped by id alone. All seven slots are views with binding expressions.
        sViewsWithIds = null;
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * This image has no property of its own. It is shown or hidden with the savings text, using
     * the same savingsVisibility flag.
     */
    private final android.widget.ImageView mboundView2;
    /**
     * Holds all changed fields: Each bit is a flag starting from the lowest bit.
     * The first bit represents field at index 0. Only need enough longs/ints to
     * cover all fields.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public HotelPriceSavingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private HotelPriceSavingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields. The five views passed up become the superclass fields whose tags are
        // cleared below.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[3]
            );
        this.hackerStayText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mobileText.setTag(null);
        this.price.setTag(null);
        this.privateText.setTag(null);
        this.savings.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full invalidation sets only bit 0x2. The 0x3 mask in executeBindings makes it
                // reread the view model just as a new one would.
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
            setViewModel((com.pelratra.android.streamingsearch.results.list.hotel.card.PriceInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(com.pelratra.android.streamingsearch.results.list.hotel.card.PriceInfo ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for change notices, so this returns false in every case.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelMobileTextVisibility = false;
        boolean viewModelHackerStayTextVisibility = false;
        com.pelratra.android.streamingsearch.results.list.hotel.card.PriceInfo viewModel = mViewModel;
        boolean viewModelPrivateTextVisibility = false;
        int viewModelGetPriceColor = 0;
        int androidXmlDataBindingGetSafeUnboxViewModelGetPriceColor = 0;
        boolean viewModelSavingsVisibility = false;
        java.lang.String viewModelFormattedPrice = null;
        java.lang.String viewModelFormattedSavings = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model, the texts stay null, each visibility flag stays false
                // and the price colour stays 0.
                if (viewModel != null) {
                    // read viewModel.mobileTextVisibility
                    viewModelMobileTextVisibility = viewModel.getMobileTextVisibility();
                    // read viewModel.hackerStayTextVisibility
                    viewModelHackerStayTextVisibility = viewModel.getHackerStayTextVisibility();
                    // read viewModel.privateTextVisibility
                    viewModelPrivateTextVisibility = viewModel.getPrivateTextVisibility();
                    // read viewModel.formattedSavings
                    viewModelFormattedSavings = viewModel.getFormattedSavings();
                    // read viewModel.getPriceColor(getRoot().getContext)
                    viewModelGetPriceColor = viewModel.getPriceColor(getRoot().getContext());
                    // read viewModel.formattedPrice
                    viewModelFormattedPrice = viewModel.getFormattedPrice(getRoot().getContext());
                    // read viewModel.savingsVisibility
                    viewModelSavingsVisibility = viewModel.getSavingsVisibility();
                }
                // The colour is already an int here, so safeUnbox hands back the same value. It is
                // 0 when the view model is null.
                androidXmlDataBindingGetSafeUnboxViewModelGetPriceColor = androidx.databinding.ViewDataBinding.safeUnbox(viewModelGetPriceColor);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.hackerStayText, viewModelHackerStayTextVisibility);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.mboundView2, viewModelSavingsVisibility);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.mobileText, viewModelMobileTextVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.price, viewModelFormattedPrice);
            // A colour of 0 is fully transparent, so with a null view model the price cannot be
            // seen.
            this.price.setTextColor(androidXmlDataBindingGetSafeUnboxViewModelGetPriceColor);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.privateText, viewModelPrivateTextVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.savings, viewModelFormattedSavings);
            // savings and the image in mboundView2 read the same flag, so they are shown and
            // hidden together.
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.savings, viewModelSavingsVisibility);
        }
    }

}
