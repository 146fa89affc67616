/*
 * Binds a profile admin section to a ProfilePageViewModel. It shows or hides a card and its admin
 * row from two LiveData<Boolean> values, and it passes clicks on the row to the view model.
 * setViewModel, invalidateAll and LiveData notifications only set bits in mDirtyFlags and request
 * a rebind. executeBindings later takes and clears those bits under the object lock, then updates
 * only the views whose bits are set. The two LiveData sources are observed under local field ids 0
 * and 1, and onFieldChange maps those ids back to their dirty bits.
 */
package com.pelratra.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelratra.android.BR;
import com.pelratra.android.swoodoo.R;

public class AdminSettingsBindingImpl extends ProfileAdminSectionBinding implements com.pelratra.android.listeners.ViewClickListener.ViewClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.adminModeRow, 4);
        sViewsWithIds.put(R.id.adminToggle, 5);
    }
    @Nullable
    private final android.view.View.OnClickListener mCallback26;

    public AdminSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AdminSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, matching the LiveData registrations with
        // ids 0 and 1 in executeBindings.
        super(bindingComponent, root, 2
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[4]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (androidx.appcompat.widget.SwitchCompat) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[1]
            );
        this.adminSettingsRow.setTag(null);
        this.adminSettingsSection.setTag(null);
        this.arrowAdminSettingsRow.setTag(null);
        this.dividerAdminModeRowRow.setTag(null);
        // setRootTag records this binding on the root view, so looking up a binding for that root
        // finds this one.
        setRootTag(root);
        // listeners
        mCallback26 = new com.pelratra.android.listeners.ViewClickListener(this, 1);
        // invalidateAll replaces the all-ones initial flags with 0x8, which both the 0xd and 0xe
        // masks include. So the first pass reads both LiveData values and also attaches the click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR. Bit 3 alone reaches every view because
                // 0xd and 0xe both contain it, and it is the only bit that re-attaches the click
                // listener.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do. The lock pairs with the
            // writers, so a bit set on another thread is seen here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.profile.ProfilePageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pelratra.android.profile.ProfilePageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 2 (0x4) falls under both 0xd and 0xe, so the next pass re-reads and re-registers
            // both LiveData values. The listener is left alone, since 0x4 & 0x8 is zero.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration: 0 for the section LiveData
        // and 1 for the row LiveData. Unknown ids return false and cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAdminSectionVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelAdminRowVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAdminSectionVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelAdminSectionVisible, int fieldId) {
        // Only a whole-object change marks bit 0. Other field ids return false, so no rebind
        // follows from them.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAdminRowVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelAdminRowVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags in one locked step means a change that arrives during
            // this pass sets new bits for the next pass instead of being lost. mViewModel is read
            // once into a local, so the whole pass uses one view model.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelAdminSectionVisible = null;
        com.pelratra.android.profile.ProfilePageViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelAdminSectionVisibleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelAdminRowVisibility = null;
        java.lang.Boolean viewModelAdminRowVisibilityGetValue = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is bits 0, 2 and 3. For example, a section LiveData change sets 0x1: 0x1 & 0xd
            // is nonzero and 0x1 & 0xe is zero, so only this branch and the section visibility
            // update run.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.adminSectionVisible
                        viewModelAdminSectionVisible = viewModel.getAdminSectionVisible();
                    }
                    // This runs even when viewModel is null, passing null so that the LiveData
                    // previously under id 0 stops being observed. The value then stays null, and
                    // null is what setViewVisible receives.
                    updateLiveDataRegistration(0, viewModelAdminSectionVisible);


                    if (viewModelAdminSectionVisible != null) {
                        // read viewModel.adminSectionVisible.getValue()
                        viewModelAdminSectionVisibleGetValue = viewModelAdminSectionVisible.getValue();
                    }
            }
            // 0xe is bits 1, 2 and 3. A row LiveData change (0x2) runs only this branch and the
            // three row visibility updates.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.adminRowVisibility
                        viewModelAdminRowVisibility = viewModel.getAdminRowVisibility();
                    }
                    updateLiveDataRegistration(1, viewModelAdminRowVisibility);


                    if (viewModelAdminRowVisibility != null) {
                        // read viewModel.adminRowVisibility.getValue()
                        viewModelAdminRowVisibilityGetValue = viewModelAdminRowVisibility.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Only bit 3 attaches the listener. That happens on the first pass and after any
            // invalidateAll, never on a view model or LiveData change alone.
            this.adminSettingsRow.setOnClickListener(mCallback26);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // One row visibility value drives the row, its arrow and its divider, so the three
            // appear and disappear together.
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.adminSettingsRow, viewModelAdminRowVisibilityGetValue);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.arrowAdminSettingsRow, viewModelAdminRowVisibilityGetValue);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.dividerAdminModeRowRow, viewModelAdminRowVisibilityGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.adminSettingsSection, viewModelAdminSectionVisibleGetValue);
        }
    }
    /**
     * sourceId is not checked because this binding creates a single callback, with id 1.
     * mViewModel is read once into a local, and if it is null at click time the click does
     * nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.pelratra.android.profile.ProfilePageViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.adminRowClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.adminSectionVisible
        flag 1 (0x2L): viewModel.adminRowVisibility
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
