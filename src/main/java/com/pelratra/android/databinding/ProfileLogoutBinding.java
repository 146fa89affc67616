/*
 * Binds the profile page's sign-out row to ProfilePageViewModel: the emailAddressText LiveData
 * fills tvEmailBottom, signOutRowVisible shows or hides logoutSection, and a click on that section
 * calls signOutRowClick. The bits in mDirtyFlags are 0x1 email text, 0x2 row visibility, 0x4 a new
 * view model and 0x8 full invalidation. executeBindings takes and clears the bits, re-reads and
 * re-observes only the LiveData whose masks match, and updates only those views. The observers
 * feed changes back through onFieldChange, which sets a bit and lets the next pass pick it up.
 */
package com.pelratra.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelratra.android.BR;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.swoodoo.R;

public class ProfileLogoutBinding extends ProfileLogoutBindingBase implements ViewClickListener.ViewClickCallback {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // tvSignOut gets fixed index 2 and becomes the third view passed to the base class; no
        // data is bound to it.
        sViewsWithIds.put(R.id.tvSignOut, 2);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback13;
    private long mDirtyFlags = -1L;
    public ProfileLogoutBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the logout section, which is also the root, 1 is the email text and 2
        // is the sign-out label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ProfileLogoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields match the two LiveData slots, 0 for email and 1 for visibility.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[1]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[2]
        );
        this.logoutSection.setTag(null);
        this.tvEmailBottom.setTag(null);
        setRootTag(root);
        // listeners
        mCallback13 = new ViewClickListener(this, 1);
        // This runs after mCallback13 exists, so the first pass attaches a listener that is
        // already set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of masks 0xf, 0xd, 0xe and 0x8, so a full pass refreshes both views
                // and attaches the click listener.
                mDirtyFlags = 0x8L;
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
            // 0x4 is part of 0xd and 0xe, so a new view model re-reads both LiveData, but the
            // click listener is not attached again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * sourceId is not checked because only callback id 1 exists; a click before any view model is
     * set does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.pelratra.android.profile.ProfilePageViewModel viewModel = mViewModel;
        // viewModel != null
        final boolean viewModelJavaLangObjectNull = (viewModel) != (null);


        if (viewModelJavaLangObjectNull) {

            viewModel.signOutRowClick();
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match those given to updateLiveDataRegistration; any other slot returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEmailAddressText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelSignOutRowVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEmailAddressText(androidx.lifecycle.LiveData<java.lang.String> ViewModelEmailAddressText, int fieldId) {
        // LiveData changes arrive as BR._all; any other field id leaves the flags unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSignOutRowVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelSignOutRowVisible, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        com.pelratra.android.profile.ProfilePageViewModel viewModel = mViewModel;
        // viewModel != null ? viewModel.getEmailAddressText().getValue() : null
        java.lang.String viewModelGetEmailAddressTextValue = null;
        // viewModel != null ? viewModel.getSignOutRowVisible().getValue() : null
        java.lang.Boolean viewModelGetSignOutRowVisibleValue = null;

        // 0xf covers all four bits, so the reads are skipped when nothing is dirty.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is invalidate, view model or email text; for example, a visibility change gives
            // 0x2, and 0x2 & 0xd = 0, so the email is not read again, while 0x2 & 0xe = 2 updates
            // the row.
            if ((dirtyFlags & 0xdL) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelEmailAddressText = null;
                if (viewModel != null) {
                    // read viewModel.getEmailAddressText()
                    viewModelEmailAddressText = viewModel.getEmailAddressText();
                }
                // Moves the slot 0 observer to the current LiveData; with null, the old observer
                // is removed.
                updateLiveDataRegistration(0, viewModelEmailAddressText);

                if (viewModelEmailAddressText != null) {
                    // read viewModel.getEmailAddressText().getValue()
                    viewModelGetEmailAddressTextValue = viewModelEmailAddressText.getValue();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSignOutRowVisible = null;
                if (viewModel != null) {
                    // read viewModel.getSignOutRowVisible()
                    viewModelSignOutRowVisible = viewModel.getSignOutRowVisible();
                }
                // The same swap for slot 1, so visibility changes from an old view model stop
                // reaching this binding.
                updateLiveDataRegistration(1, viewModelSignOutRowVisible);

                if (viewModelSignOutRowVisible != null) {
                    // read viewModel.getSignOutRowVisible().getValue()
                    viewModelGetSignOutRowVisibleValue = viewModelSignOutRowVisible.getValue();
                }
            }
        }
        // The click listener is attached only when the invalidate bit is set.
        if ((dirtyFlags & 0x8L) != 0) {

            this.logoutSection.setOnClickListener(mCallback13);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Hiding logoutSection also hides its click target and the email text inside it.
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.logoutSection, viewModelGetSignOutRowVisibleValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // With no view model, or a null LiveData, the value passed here is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEmailBottom, viewModelGetEmailAddressTextValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.emailAddressText
        flag 1 (0x2L): viewModel.signOutRowVisible
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
