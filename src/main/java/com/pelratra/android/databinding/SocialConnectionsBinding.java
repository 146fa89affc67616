/*
 * Connects a social connections view model to a screen holding a recycler list, a loading view and
 * a failure view. The binding observes three LiveData values from the view model in slots 0 to 2,
 * and each change sets its own dirty bit; a new view model sets 0x8 and full invalidation sets
 * 0x10. executeBindings reads all three values whenever any bit is set and re-registers the
 * observers against the current view model. It then applies the list items, both visibilities and
 * the failure click listener together.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.ui.binding.RecyclerBindings;

public class SocialConnectionsBinding extends SocialConnectionsActivityBinding  {

    /**
     * With both tables null, mapBindings still returns four slots: 0 is the toolbar frame root,
     * and 1 to 3 are the failure, loading and recycler views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final com.pelratra.android.appbase.ui.component.R9ToolbarFrameLayout mboundView0;

    public SocialConnectionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SocialConnectionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 reserves three local observer slots, the ones onFieldChange and
        // updateLiveDataRegistration index as 0, 1 and 2.
        super(bindingComponent, root, 3
            , (com.pelratra.android.appbase.ui.component.EmptyExplanationLayout) bindings[1]
            , (com.pelratra.android.appbase.views.LoadingLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.mboundView0 = (com.pelratra.android.appbase.ui.component.R9ToolbarFrameLayout) bindings[0];
        // mapBindings has already located these views by their tags, so the tags are cleared
        // before the root receives its own binding tag.
        this.mboundView0.setTag(null);
        this.failure.setTag(null);
        this.loading.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the all-ones initial value with 0x10 alone, which the 0x1f mask in
                // executeBindings still treats as dirty.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own bits matter, because it holds no child bindings to ask.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any variable id other than viewModel, so the caller knows the value was
     * not applied; a value of another type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.preferences.social.SocialConnectionsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Flag 0x8 alone triggers a full pass, during which the observers move from the old view
     * model's LiveData to the new one's.
     */
    public void setViewModel(@Nullable com.pelratra.android.preferences.social.SocialConnectionsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the updateLiveDataRegistration calls in executeBindings; any
        // other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeSocialConnectionItems((androidx.lifecycle.LiveData<java.util.List<com.pelratra.android.appbase.ui.binding.ListItem>>) object, fieldId);
            case 1 :
                return onChangeLoadingViewVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeFailureViewVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSocialConnectionItems(androidx.lifecycle.LiveData<java.util.List<com.pelratra.android.appbase.ui.binding.ListItem>> SocialConnectionItemsData, int fieldId) {
        // Only a whole-value change (BR._all) marks the list dirty, and returning true tells the
        // base class that a rebind is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoadingViewVisibility(androidx.lifecycle.LiveData<java.lang.Integer> LoadingViewVisibilityData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFailureViewVisibility(androidx.lifecycle.LiveData<java.lang.Integer> FailureViewVisibilityData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset under the lock, so changes that arrive while bindings run
        // set fresh bits for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelratra.android.preferences.social.SocialConnectionsViewModel viewModel = mViewModel;
        java.util.List<com.pelratra.android.appbase.ui.binding.ListItem> socialConnectionItems = null;
        java.lang.Integer loadingViewVisibility = null;
        java.lang.Integer failureViewVisibility = null;

        // Any one of the five bits re-reads all three values, so a loading change also reapplies
        // the list and the failure view.
        if ((dirtyFlags & 0x1fL) != 0) {
            androidx.lifecycle.LiveData<java.util.List<com.pelratra.android.appbase.ui.binding.ListItem>> socialConnectionItemsData = null;
            if (viewModel != null) {
                socialConnectionItemsData = viewModel.getSocialConnectionItems();
            }
            // Passing null here, as happens when viewModel is null, drops the previous observer
            // for slot 0 instead of keeping the old LiveData registered.
            updateLiveDataRegistration(0, socialConnectionItemsData);
            if (socialConnectionItemsData != null) {
                // getValue can be null before the LiveData holds a value, and that null list is
                // passed straight to bindAdapterItems.
                socialConnectionItems = socialConnectionItemsData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Integer> loadingViewVisibilityData = null;
            if (viewModel != null) {
                loadingViewVisibilityData = viewModel.getLoadingViewVisibility();
            }
            updateLiveDataRegistration(1, loadingViewVisibilityData);
            if (loadingViewVisibilityData != null) {
                loadingViewVisibility = loadingViewVisibilityData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Integer> failureViewVisibilityData = null;
            if (viewModel != null) {
                failureViewVisibilityData = viewModel.getFailureViewVisibility();
            }
            updateLiveDataRegistration(2, failureViewVisibilityData);
            if (failureViewVisibilityData != null) {
                failureViewVisibility = failureViewVisibilityData.getValue();
            }

            RecyclerBindings.bindAdapterItems(this.recyclerView, socialConnectionItems, null);
            // safeUnbox turns a missing value into 0, which is View.VISIBLE. For example, a
            // loading LiveData with no value yet leaves the loading view shown, and the same holds
            // for the failure view below.
            this.loading.setVisibility(safeUnbox(loadingViewVisibility));
            this.failure.setVisibility(safeUnbox(failureViewVisibility));
            // With no view model, the click listener is cleared rather than left pointing at an
            // earlier view model's listener.
            this.failure.setOnClickListener(viewModel != null ? viewModel.getFailureViewClickListener() : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getSocialConnectionItems()
        flag 1 (0x2L): viewModel.getLoadingViewVisibility()
        flag 2 (0x4L): viewModel.getFailureViewVisibility()
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
