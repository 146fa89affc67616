/*
 * Keeps the saved places screen in step with a PlacesViewModel. Five LiveData values are observed
 * in local slots 0 to 4: loading visibility, empty-state visibility, empty-state image visibility,
 * list visibility and the empty-state image. A change to any of them, a new view model or
 * invalidateAll sets a dirty bit and schedules executeBindings. That pass re-reads all five and
 * applies them, along with the description text, the list adapter and the add button's click
 * listener. Dirty bits are swapped out under the object's lock, so a change that arrives during a
 * pass sets a fresh bit and schedules another pass.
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
 * Binds the saved places screen to its PlacesViewModel: the places list, the empty state with its
 * add button, and the loading overlay.
 */
public class PlacesFragmentBinding2 extends PlacesFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // tvPageDescription has an id but no binding, so mapBindings places it in slot 6 by id,
        // and it is not among the views whose tags are cleared below.
        sViewsWithIds.put(R.id.tvPageDescription, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final com.pelratra.android.appbase.views.LoadingLayout mboundView7;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback1;

    public PlacesFragmentBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PlacesFragmentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local fields, one per observed LiveData, matching the cases in onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the binding tags that mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.addPlacesButton.setTag(null);
        this.description.setTag(null);
        this.emptyStateTitle.setTag(null);
        this.ivEmptyState.setTag(null);
        this.placesList.setTag(null);
        this.mboundView7 = (com.pelratra.android.appbase.views.LoadingLayout) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View callbackArg_0) {
                com.pelratra.android.profile.places.PlacesViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.addPlacesButtonClick(callbackArg_0);
                }
            }
        };
        // Sets only the 0x40 bit in place of the all-ones starting flags and schedules the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Any other variable id returns false; a value of another type fails at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.profile.places.PlacesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.pelratra.android.profile.places.PlacesViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot picks the handler. Each handler sets its bit only for BR._all, the id that
        // LiveData changes arrive with, and returns true so a rebind is requested. Slot 0 maps to
        // 0x1, 1 to 0x2, 2 to 0x4, 3 to 0x8 and 4 to 0x10.
        switch (localFieldId) {
            case 0 :
                return onChangeLoadingViewVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeEmptyStateViewVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeEmptyStateImageVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangePlacesListVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeEmptyStateImage((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoadingViewVisible(androidx.lifecycle.LiveData<java.lang.Boolean> LoadingViewVisibleData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmptyStateViewVisible(androidx.lifecycle.LiveData<java.lang.Boolean> EmptyStateViewVisibleData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmptyStateImageVisible(androidx.lifecycle.LiveData<java.lang.Boolean> EmptyStateImageVisibleData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePlacesListVisible(androidx.lifecycle.LiveData<java.lang.Boolean> PlacesListVisibleData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmptyStateImage(androidx.lifecycle.LiveData<java.lang.Integer> EmptyStateImageData, int fieldId) {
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
            mDirtyFlags = 0;
        }
        com.pelratra.android.profile.places.PlacesViewModel viewModel = mViewModel;
        java.lang.Boolean loadingViewVisible = null;
        java.lang.Boolean emptyStateViewVisible = null;
        java.lang.Boolean emptyStateImageVisible = null;
        java.lang.Boolean placesListVisible = null;
        java.lang.Integer emptyStateImage = null;

        // 0x7f is all seven bits, so any single change runs the whole block: a change to list
        // visibility alone (0x8) still re-reads all five LiveData values.
        if ((dirtyFlags & 0x7fL) != 0) {
            androidx.lifecycle.LiveData<java.lang.Boolean> loadingViewVisibleData = null;
            if (viewModel != null) {
                loadingViewVisibleData = viewModel.getLoadingViewVisible();
            }
            // Moves the observer in slot 0 to the current view model's LiveData and drops the old
            // one. With no view model the slot is cleared and the value stays null. Slots 1 to 4
            // follow the same pattern.
            updateLiveDataRegistration(0, loadingViewVisibleData);
            if (loadingViewVisibleData != null) {
                loadingViewVisible = loadingViewVisibleData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> emptyStateViewVisibleData = null;
            if (viewModel != null) {
                emptyStateViewVisibleData = viewModel.getEmptyStateViewVisible();
            }
            updateLiveDataRegistration(1, emptyStateViewVisibleData);
            if (emptyStateViewVisibleData != null) {
                emptyStateViewVisible = emptyStateViewVisibleData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> emptyStateImageVisibleData = null;
            if (viewModel != null) {
                emptyStateImageVisibleData = viewModel.getEmptyStateImageVisible();
            }
            updateLiveDataRegistration(2, emptyStateImageVisibleData);
            if (emptyStateImageVisibleData != null) {
                emptyStateImageVisible = emptyStateImageVisibleData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> placesListVisibleData = null;
            if (viewModel != null) {
                placesListVisibleData = viewModel.getPlacesListVisible();
            }
            updateLiveDataRegistration(3, placesListVisibleData);
            if (placesListVisibleData != null) {
                placesListVisible = placesListVisibleData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Integer> emptyStateImageData = null;
            if (viewModel != null) {
                emptyStateImageData = viewModel.getEmptyStateImage();
            }
            updateLiveDataRegistration(4, emptyStateImageData);
            if (emptyStateImageData != null) {
                emptyStateImage = emptyStateImageData.getValue();
            }

            // The loading overlay in slot 7 is held privately by this class, so only the slot 0
            // value sets its visibility.
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.mboundView7, loadingViewVisible);
            // One value drives both the empty-state title and the add button, so within a pass
            // they show and hide together.
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.emptyStateTitle, emptyStateViewVisible);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.addPlacesButton, emptyStateViewVisible);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.ivEmptyState, emptyStateImageVisible);
            // The image comes from slot 4 and its visibility from slot 2, but both are applied in
            // the same pass, so a change to either re-applies both.
            com.pelratra.android.appbase.view.ImageViewBindings.setAndroidImageSource(this.ivEmptyState, emptyStateImage);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.placesList, placesListVisible);
            // The description is read through a plain getter rather than observed, so it changes
            // on screen only when some other bit causes a pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, viewModel != null ? viewModel.getDescriptionText() : null);
            // The adapter is attached only while the list has none, so later passes keep the first
            // adapter set, including passes for a different view model.
            if (viewModel != null && this.placesList.getAdapter() == null) {
                this.placesList.setAdapter(viewModel.getPlacesAdapter());
            }
            // The same listener instance is reattached on every pass.
            this.addPlacesButton.setOnClickListener(mCallback1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getLoadingViewVisible()
        flag 1 (0x2L): viewModel.getEmptyStateViewVisible()
        flag 2 (0x4L): viewModel.getEmptyStateImageVisible()
        flag 3 (0x8L): viewModel.getPlacesListVisible()
        flag 4 (0x10L): viewModel.getEmptyStateImage()
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
