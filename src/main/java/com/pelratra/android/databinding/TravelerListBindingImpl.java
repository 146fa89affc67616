/*
 * Binds a TravelersViewModel to a travelers screen. The screen has a loading indicator, a
 * RecyclerView of travelers with a page description, and an empty state of image, title,
 * description and add-traveler button. Five LiveData properties of the view model are observed
 * under local ids 0 to 4, and a change to any of them sets one dirty bit through onFieldChange.
 * The view model itself and invalidateAll use bits 0x20 and 0x40. executeBindings rereads a
 * LiveData and its value only when its own bit, the view-model bit or the invalidate-all bit is
 * set, renews the observation at the same time, and updates only the views tied to those bits.
 */
package com.pelratra.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.profile.travelers.TravelersViewModel;

public class TravelerListBindingImpl extends TravelersFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Created on the first pass that has a view model, then reused. Later passes only repoint it
     * at the current view model.
     */
    @Nullable
    private AddTravelerClickListener mAddTravelerClickListener;

    /**
     * Starts with every bit set, so bindings are pending until the constructor's invalidateAll
     * narrows the flags to 0x40.
     */
    private long mDirtyFlags = -1L;

    public TravelerListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight views are bound: index 0 is the root and 1 to 7 are the children, in the order
        // passed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private TravelerListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local observer slots, one for each observed LiveData. Slot numbers must match the
        // ids used in onFieldChange and in the updateLiveDataRegistration calls.
        super(bindingComponent, root, 5
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (com.pelratra.android.appbase.views.LoadingLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        this.btnEmptyStateAddTraveler.setTag(null);
        this.ivEmptyState.setTag(null);
        this.loading.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvTravelers.setTag(null);
        this.tvEmptyStateDescription.setTag(null);
        this.tvEmptyStateTitle.setTag(null);
        this.tvPageDescription.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every read mask and every view-update mask, so all views are
                // rebuilt on the next pass.
                mDirtyFlags = 0x40L;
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
        // 101 is the id of the viewModel variable
        if (BR.viewModel == variableId) {
            setViewModel((TravelersViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TravelersViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Here the view model uses bit 0x20, not bit 0. Every mask from 0x60 to 0x70 includes
            // it, so replacing the view model rereads every property and renews all five
            // observations.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local id matches the LiveData registered under it in executeBindings: 0 adapter
        // items, 1 description visibility, 2 list visibility, 3 empty-state visibility, 4 loading
        // visibility.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAdapterItems((androidx.lifecycle.MutableLiveData<java.util.List<com.pelratra.android.profile.travelers.items.TravelerListItem>>) object, fieldId);
            case 1 :
                return onChangeViewModelTravelerListDescriptionVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelTravelerListVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelEmptyStateViewsVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelLoadingViewVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAdapterItems(androidx.lifecycle.MutableLiveData<java.util.List<com.pelratra.android.profile.travelers.items.TravelerListItem>> ViewModelAdapterItems, int fieldId) {
        // A LiveData change arrives as BR._all and sets this slot's single bit. Any other field id
        // is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTravelerListDescriptionVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelTravelerListDescriptionVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTravelerListVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelTravelerListVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmptyStateViewsVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEmptyStateViewsVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoadingViewVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoadingViewVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and zeroed under the lock, so LiveData changes that arrive
            // while views are updated set bits for a later pass.
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelTravelerListDescriptionVisibleGetValue = null;
        java.lang.Boolean viewModelLoadingViewVisibleGetValue = null;
        java.lang.Boolean viewModelTravelerListVisibleGetValue = null;
        int viewModelEmptyStateImage = 0;
        AddTravelerClickListener viewModelAddTravelerAndroidViewViewOnClickListener = null;
        java.lang.Boolean viewModelEmptyStateViewsVisibleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEmptyStateViewsVisible = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelTravelerListVisible1 = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelTravelerListDescriptionVisible = null;
        float viewModelEmptyStateImageVerticalBias = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoadingViewVisible1 = null;
        androidx.lifecycle.LiveData<java.util.List<com.pelratra.android.profile.travelers.items.TravelerListItem>> viewModelAdapterItems = null;
        java.util.List<com.pelratra.android.profile.travelers.items.TravelerListItem> viewModelAdapterItemsGetValue = null;
        com.pelratra.android.profile.travelers.TravelersViewModel viewModel = mViewModel;

        // 0x7f is the union of all seven bits.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x60 is the view-model bit plus the invalidate-all bit. The click listener,
            // empty-state image and image bias are plain values, not LiveData, so only these two
            // bits refresh them.
            if ((dirtyFlags & 0x60L) != 0) {

                    // setValue points the shared listener at the current view model and returns
                    // it.
                    if (viewModel != null) {
                        // read viewModel::addTravelerClick
                        viewModelAddTravelerAndroidViewViewOnClickListener = (((mAddTravelerClickListener == null) ? (mAddTravelerClickListener = new AddTravelerClickListener()) : mAddTravelerClickListener).setValue(viewModel));
                        // read viewModel.emptyStateImage
                        viewModelEmptyStateImage = viewModel.getEmptyStateImage();
                        // read viewModel.emptyStateImageVerticalBias
                        viewModelEmptyStateImageVerticalBias = viewModel.getEmptyStateImageVerticalBias();
                    }
            }
            // Example: when the adapter-items LiveData emits, slot 0 sets 0x1. 0x1 & 0x61 is
            // nonzero, so only this block and the list update at the end run, while the tests
            // against 0x62, 0x64, 0x68 and 0x70 all give zero.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.adapterItems
                        viewModelAdapterItems = viewModel.getAdapterItems();
                    }
                    // This runs even when the view model is null. Slot 0 then tracks the LiveData
                    // just read, or nothing when there is no view model.
                    updateLiveDataRegistration(0, viewModelAdapterItems);


                    // getValue is null until the LiveData holds a value. That null is passed on to
                    // the list binding.
                    if (viewModelAdapterItems != null) {
                        // read viewModel.adapterItems.getValue()
                        viewModelAdapterItemsGetValue = viewModelAdapterItems.getValue();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.travelerListDescriptionVisible
                        viewModelTravelerListDescriptionVisible = viewModel.getTravelerListDescriptionVisible();
                    }
                    // The same read, register, then getValue order as slot 0, here for the
                    // page-description visibility in slot 1.
                    updateLiveDataRegistration(1, viewModelTravelerListDescriptionVisible);


                    if (viewModelTravelerListDescriptionVisible != null) {
                        // read viewModel.travelerListDescriptionVisible.getValue()
                        viewModelTravelerListDescriptionVisibleGetValue = viewModelTravelerListDescriptionVisible.getValue();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.travelerListVisible
                        viewModelTravelerListVisible1 = viewModel.getTravelerListVisible();
                    }
                    updateLiveDataRegistration(2, viewModelTravelerListVisible1);


                    if (viewModelTravelerListVisible1 != null) {
                        // read viewModel.travelerListVisible.getValue()
                        viewModelTravelerListVisibleGetValue = viewModelTravelerListVisible1.getValue();
                    }
            }
            // This single empty-state flag drives the visibility of all four empty-state views
            // below.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.emptyStateViewsVisible
                        viewModelEmptyStateViewsVisible = viewModel.getEmptyStateViewsVisible();
                    }
                    updateLiveDataRegistration(3, viewModelEmptyStateViewsVisible);


                    if (viewModelEmptyStateViewsVisible != null) {
                        // read viewModel.emptyStateViewsVisible.getValue()
                        viewModelEmptyStateViewsVisibleGetValue = viewModelEmptyStateViewsVisible.getValue();
                    }
            }
            // The loading visibility uses slot 4 and bit 0x10, and is independent of the list and
            // empty-state flags.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loadingViewVisible
                        viewModelLoadingViewVisible1 = viewModel.getLoadingViewVisible();
                    }
                    updateLiveDataRegistration(4, viewModelLoadingViewVisible1);


                    if (viewModelLoadingViewVisible1 != null) {
                        // read viewModel.loadingViewVisible.getValue()
                        viewModelLoadingViewVisibleGetValue = viewModelLoadingViewVisible1.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // With no view model the listener is null, which removes any earlier listener from the
            // button.
            this.btnEmptyStateAddTraveler.setOnClickListener(viewModelAddTravelerAndroidViewViewOnClickListener);
            com.pelratra.android.appbase.view.ImageViewBindings.setAndroidImageSource(this.ivEmptyState, viewModelEmptyStateImage);
            com.pelratra.android.appbase.view.ViewUtils.setConstraintVerticalBias(this.ivEmptyState, viewModelEmptyStateImageVerticalBias);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // All four empty-state views share one value, so they show or hide together.
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.btnEmptyStateAddTraveler, viewModelEmptyStateViewsVisibleGetValue);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.ivEmptyState, viewModelEmptyStateViewsVisibleGetValue);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.tvEmptyStateDescription, viewModelEmptyStateViewsVisibleGetValue);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.tvEmptyStateTitle, viewModelEmptyStateViewsVisibleGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.loading, viewModelLoadingViewVisibleGetValue);
        }
        // List visibility and list contents come from separate LiveData bits, 0x4 and 0x1, so
        // either can change without the other being rebound.
        if ((dirtyFlags & 0x64L) != 0) {

            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.rvTravelers, viewModelTravelerListVisibleGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            com.pelratra.android.appbase.ui.binding.RecyclerBindings.bindAdapterItems(this.rvTravelers, viewModelAdapterItemsGetValue, null);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.tvPageDescription, viewModelTravelerListDescriptionVisibleGetValue);
        }
    }
    // Listener Stub Implementations
    public static class AddTravelerClickListener implements android.view.View.OnClickListener{
        private TravelersViewModel value;
        /**
         * Returns null for a null view model, so the caller attaches no listener rather than one
         * whose onClick would dereference null.
         */
        public AddTravelerClickListener setValue(TravelersViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value was set by setValue before this listener was attached. The tapped view is
            // passed through to the view model.
            this.value.addTravelerClick(arg0); 
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.adapterItems
        flag 1 (0x2L): viewModel.travelerListDescriptionVisible
        flag 2 (0x4L): viewModel.travelerListVisible
        flag 3 (0x8L): viewModel.emptyStateViewsVisible
        flag 4 (0x10L): viewModel.loadingViewVisible
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
