/*
 * Binds the eight views of a payment-methods screen to a PaymentMethodsViewModel: it toggles the
 * list, the empty-state views and a loading view from three LiveData booleans, and feeds the
 * adapter items into the RecyclerView. Each change is recorded as a bit in mDirtyFlags by
 * setViewModel, invalidateAll or one of four LiveData change callbacks. executeBindings then takes
 * and clears those bits under the lock, and re-reads and applies only the groups whose masks they
 * touch. LiveData observers are registered under local ids 0 to 3 inside executeBindings, and
 * onFieldChange maps those ids back to their bits.
 */
package com.pelratra.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.profile.payments.PaymentMethodsViewModel;

/**
 * The views passed to the superclass become the btn, iv, loading, rv and tv fields used
 * throughout; only the root layout is held here.
 */
public class PaymentMethodsBinding extends PaymentMethodsBindingBase  {

    /**
     * Both are null, so mapBindings is given no included layouts and no extra id table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private PaymentMethodsBinding.AddPaymentMethodClickListener mViewModelAddPaymentMethodClickAndroidViewViewOnClickListener;
    // runtime flag
    private long mDirtyFlags = -1L;

    /**
     * Collects the eight views of the root into an array in one pass, indexed 0 to 7, and hands it
     * to the private constructor.
     */
    public PaymentMethodsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PaymentMethodsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable local ids, 0 to 3, that onFieldChange and
        // updateLiveDataRegistration use; the array indices fix which view each field receives.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (com.pelratra.android.appbase.views.LoadingLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        // Each bound view's tag is cleared after lookup.
        this.btnEmptyStateAddPaymentMethod.setTag(null);
        this.ivEmptyState.setTag(null);
        this.loading.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvPaymentMethods.setTag(null);
        this.tvEmptyStateDescription.setTag(null);
        this.tvEmptyStateTitle.setTag(null);
        this.tvPageDescription.setTag(null);
        setRootTag(root);
        // Done last, so the first executeBindings runs with every group marked dirty; until then
        // mDirtyFlags is -1, which has every bit set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; bit 0x20 alone is enough because every mask tested in
                // executeBindings (0x30, 0x31, 0x32, 0x34, 0x38) contains it.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a rebind is still owed; executeBindings zeroes the flags when it runs.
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
        // Only the viewModel variable is known; any other id leaves the binding unchanged and
        // returns false.
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.profile.payments.PaymentMethodsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pelratra.android.profile.payments.PaymentMethodsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is part of every group mask, so a new view model refreshes all views and
            // re-registers all four LiveData observers.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local id is the one given to updateLiveDataRegistration, so 0 is adapterItems, 1 the
        // list visibility, 2 the empty-state visibility and 3 the loading visibility; a true
        // result asks the base class for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAdapterItems((androidx.lifecycle.MutableLiveData<java.util.List<com.pelratra.android.profile.payments.cards.PaymentMethodAdapterItem>>) object, fieldId);
            case 1 :
                return onChangeViewModelPaymentMethodsListVisible((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelEmptyStateViewsVisible((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelLoadingViewVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAdapterItems(androidx.lifecycle.MutableLiveData<java.util.List<com.pelratra.android.profile.payments.cards.PaymentMethodAdapterItem>> ViewModelAdapterItems, int fieldId) {
        // Only a whole-value change (BR._all) marks the bit; any other field id is ignored and
        // returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPaymentMethodsListVisible(androidx.lifecycle.LiveData<Boolean> ViewModelPaymentMethodsListVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmptyStateViewsVisible(androidx.lifecycle.LiveData<Boolean> ViewModelEmptyStateViewsVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoadingViewVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoadingViewVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags together means a change arriving during this pass sets
        // fresh bits and triggers a later pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<com.pelratra.android.profile.payments.cards.PaymentMethodAdapterItem> viewModelAdapterItemsGetValue = null;
        int viewModelEmptyStateImage = 0;
        java.lang.Boolean viewModelPaymentMethodsListVisibleGetValue = null;
        java.lang.Boolean viewModelEmptyStateViewsVisibleGetValue = null;
        float viewModelEmptyStateImageVerticalBias = 0;
        androidx.lifecycle.LiveData<java.util.List<com.pelratra.android.profile.payments.cards.PaymentMethodAdapterItem>> viewModelAdapterItems = null;
        int viewModelEmptyStateImageMarginEnd = 0;
        PaymentMethodsBinding.AddPaymentMethodClickListener viewModelAddPaymentMethodClickAndroidViewViewOnClickListener = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoadingViewVisible = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPaymentMethodsListVisible = null;
        java.lang.Boolean viewModelLoadingViewVisibleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEmptyStateViewsVisible = null;
        com.pelratra.android.profile.payments.PaymentMethodsViewModel viewModel = mViewModel;

        // 0x3f covers all six bits, so with no flags nothing is read and nothing below is applied.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Plain, non-observable values are re-read only when the view model is replaced or
            // everything is invalidated.
            if ((dirtyFlags & 0x30L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.emptyStateImage
                        viewModelEmptyStateImage = viewModel.getEmptyStateImage();
                        // read viewModel::addPaymentMethodClick
                        mViewModelAddPaymentMethodClickAndroidViewViewOnClickListener = (mViewModelAddPaymentMethodClickAndroidViewViewOnClickListener == null) ? new PaymentMethodsBinding.AddPaymentMethodClickListener() : mViewModelAddPaymentMethodClickAndroidViewViewOnClickListener;
                        // The same listener object is reused and only its target view model is
                        // swapped; setValue gives null for a null view model, which clears the
                        // button's click handler.
                        viewModelAddPaymentMethodClickAndroidViewViewOnClickListener = mViewModelAddPaymentMethodClickAndroidViewViewOnClickListener.setValue(viewModel);
                        // read viewModel.emptyStateImageVerticalBias
                        viewModelEmptyStateImageVerticalBias = viewModel.getEmptyStateImageVerticalBias();
                        // read viewModel.emptyStateImageMarginEnd
                        viewModelEmptyStateImageMarginEnd = viewModel.getEmptyStateImageMarginEnd();
                    }
            }
            // Example: after adapterItems emits, only bit 0x1 is set, so this block and the
            // matching RecyclerView update below run while the other groups are skipped.
            if ((dirtyFlags & 0x31L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getAdapterItems()
                            viewModelAdapterItems = viewModel.getAdapterItems();
                        }
                        // Called even when the LiveData is null, so the observer always follows
                        // whatever the current view model returns.
                        updateLiveDataRegistration(0, viewModelAdapterItems);


                        // The value stays null when there is no view model or no LiveData, and
                        // that null is passed on to the view helpers.
                        if (viewModelAdapterItems != null) {
                            // read viewModel.getAdapterItems().getValue()
                            viewModelAdapterItemsGetValue = viewModelAdapterItems.getValue();
                        }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.paymentMethodsListVisible
                            viewModelPaymentMethodsListVisible = viewModel.getPaymentMethodsListVisible();
                        }
                        // Registers under local id 1, which onFieldChange turns back into bit 0x2.
                        updateLiveDataRegistration(1, viewModelPaymentMethodsListVisible);


                        if (viewModelPaymentMethodsListVisible != null) {
                            // read viewModel.paymentMethodsListVisible.getValue()
                            viewModelPaymentMethodsListVisibleGetValue = viewModelPaymentMethodsListVisible.getValue();
                        }
            }
            // Bit 0x4 from the empty-state LiveData, or a view-model change, brings this value
            // back in.
            if ((dirtyFlags & 0x34L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.emptyStateViewsVisible
                            viewModelEmptyStateViewsVisible = viewModel.getEmptyStateViewsVisible();
                        }
                        updateLiveDataRegistration(2, viewModelEmptyStateViewsVisible);


                        if (viewModelEmptyStateViewsVisible != null) {
                            // read viewModel.emptyStateViewsVisible.getValue()
                            viewModelEmptyStateViewsVisibleGetValue = viewModelEmptyStateViewsVisible.getValue();
                        }
            }
            // Bit 0x8 from the loading LiveData selects this group.
            if ((dirtyFlags & 0x38L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.loadingViewVisible
                            viewModelLoadingViewVisible = viewModel.getLoadingViewVisible();
                        }
                        updateLiveDataRegistration(3, viewModelLoadingViewVisible);


                        if (viewModelLoadingViewVisible != null) {
                            // read viewModel.loadingViewVisible.getValue()
                            viewModelLoadingViewVisibleGetValue = viewModelLoadingViewVisible.getValue();
                        }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x30L) != 0) {

            this.btnEmptyStateAddPaymentMethod.setOnClickListener(viewModelAddPaymentMethodClickAndroidViewViewOnClickListener);
            com.pelratra.android.appbase.view.ImageViewBindings.setAndroidImageSource(this.ivEmptyState, viewModelEmptyStateImage);
            com.pelratra.android.appbase.view.ViewUtils.setConstraintVerticalBias(this.ivEmptyState, viewModelEmptyStateImageVerticalBias);
            // Only the end-margin value from the view model is passed; every other margin slot is
            // given null.
            com.pelratra.android.appbase.view.ViewUtils.setMargins(this.ivEmptyState, null, viewModelEmptyStateImageMarginEnd, null, null, null, null);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // One boolean drives all four empty-state views, so they are always shown or hidden
            // together.
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.btnEmptyStateAddPaymentMethod, viewModelEmptyStateViewsVisibleGetValue);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.ivEmptyState, viewModelEmptyStateViewsVisibleGetValue);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.tvEmptyStateDescription, viewModelEmptyStateViewsVisibleGetValue);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.tvEmptyStateTitle, viewModelEmptyStateViewsVisibleGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // The loading view is toggled independently of the list and the empty state, so both
            // checks can be on at once.
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.loading, viewModelLoadingViewVisibleGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // The list and the page description share the list-visibility value.
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.rvPaymentMethods, viewModelPaymentMethodsListVisibleGetValue);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.tvPageDescription, viewModelPaymentMethodsListVisibleGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Runs on bit 0x1 as well as on a view-model change; a null list is passed straight
            // through when no items are available.
            com.pelratra.android.appbase.ui.binding.RecyclerBindings.bindAdapterItems(this.rvPaymentMethods, viewModelAdapterItemsGetValue, null);
        }
    }
    // Listener Stub Implementations
    public static class AddPaymentMethodClickListener implements android.view.View.OnClickListener{
        /**
         * Set by setValue during executeBindings; onClick forwards to it.
         */
        private PaymentMethodsViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            // Relies on setValue having stored a non-null view model; a null one yields a null
            // listener, so this instance is not attached then.
            this.value.addPaymentMethodClick(arg0); 
        }

        public PaymentMethodsBinding.AddPaymentMethodClickListener setValue(PaymentMethodsViewModel value) {
            this.value = value;
            // Returning this only for a non-null view model lets the caller attach the listener or
            // clear it in one expression.
            return value == null ? null : this;
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.adapterItems
        flag 1 (0x2L): viewModel.paymentMethodsListVisible
        flag 2 (0x4L): viewModel.emptyStateViewsVisible
        flag 3 (0x8L): viewModel.loadingViewVisible
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
