/*
 * Binds a profile card's account row and personal-details section to a ProfilePageViewModel: two
 * LiveData<Boolean> values set which views are visible, and two click listeners pass taps to the
 * view model. Every state change only sets bits in mDirtyFlags under the object lock and asks for
 * a rebind. executeBindings then takes a copy of the bits, clears them and refreshes only the
 * groups of views whose bits were set. Until a model arrives through setViewModel or setVariable,
 * both LiveData are null and taps are ignored. LiveData slots 0 and 1 are the two local fields
 * declared to the superclass, and their changes come back through onFieldChange.
 */
package com.pelratra.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.swoodoo.R;

/**
 * Implements ViewClickCallback so the two ViewClickListener instances can call back into
 * _internalCallbackOnClick with their source ids.
 */
public class AccountRowsBinding extends ProfileSectionBinding implements ViewClickListener.ViewClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Views with these ids are found by id and land in binding slots 7, 8 and 9, which the
        // constructor hands to the superclass.
        sViewsWithIds.put(R.id.preferencesRowTitle, 7);
        sViewsWithIds.put(R.id.preferencesRowDescription, 8);
        sViewsWithIds.put(R.id.arrowPreferencesSection, 9);
    }
    /**
     * Created with source id 2 for the preferences row, while mCallback240 uses id 1 for the
     * account row; these ids must match the cases in _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback241;
    private final android.view.View.OnClickListener mCallback240;
    /* flag mapping
        flag 0 (0x1L): viewModel.accountRowVisible
        flag 1 (0x2L): viewModel.personalDetailsRowVisible
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
    private long mDirtyFlags = -1L;
    public AccountRowsBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 10 views from the root into an array indexed by binding slot, and
        // the private constructor casts each slot to its view type.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AccountRowsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable local fields, one for each LiveData slot used in
        // updateLiveDataRegistration.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (android.view.View) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the tag on each bound view once it has been found, then setRootTag links the root
        // to this binding.
        this.accountRowClickableView.setTag(null);
        this.accountRowDescription.setTag(null);
        this.accountRowTitle.setTag(null);
        this.arrowAccountSection.setTag(null);
        this.dividerAccountRow.setTag(null);
        this.personalDetailsSection.setTag(null);
        this.preferencesRowClickableView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback241 = new ViewClickListener(this, 2);
        mCallback240 = new ViewClickListener(this, 1);
        // Leaves only bit 0x8 set, so the first executeBindings attaches the click listeners and
        // evaluates both visibility groups.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x8 alone is enough because both masks, 0xd and 0xe, include it, so
                // every group is refreshed; it also replaces any pending bits instead of adding to
                // them.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id other than BR.viewModel returns false and changes nothing, which tells
        // the caller this layout has no such variable.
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
            // Bit 0x4 is in both masks 0xd and 0xe, so a new model makes both LiveData be read and
            // registered again, while the listener step, which needs 0x8, is skipped.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for the account-row
        // LiveData and 1 for personal details. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAccountRowVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelPersonalDetailsRowVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAccountRowVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelAccountRowVisible, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1, and returning true tells the
        // superclass a rebind is needed; any other field id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPersonalDetailsRowVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelPersonalDetailsRowVisible, int fieldId) {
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
            // Copying and clearing the bits under the lock means a change that arrives during
            // binding sets new bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelAccountRowVisibleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelAccountRowVisible = null;
        com.pelratra.android.profile.ProfilePageViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelPersonalDetailsRowVisibleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPersonalDetailsRowVisible = null;

        // 0xd combines 0x1 (account LiveData), 0x4 (model) and 0x8 (full invalidate). For example,
        // a personal-details change sets only 0x2, and 0x2 & 0xd is 0, so this block is skipped.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.accountRowVisible
                    viewModelAccountRowVisible = viewModel.getAccountRowVisible();
                }
                // Runs even when the model is null, so slot 0 always follows the LiveData the
                // current model returns, including none.
                updateLiveDataRegistration(0, viewModelAccountRowVisible);


                // With no model or no LiveData, the value stays null and is passed as null to
                // setViewVisible below.
                if (viewModelAccountRowVisible != null) {
                    // read viewModel.accountRowVisible.getValue()
                    viewModelAccountRowVisibleGetValue = viewModelAccountRowVisible.getValue();
                }
        }
        // 0xe combines 0x2, 0x4 and 0x8, the personal-details counterpart of 0xd.
        if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.personalDetailsRowVisible
                    viewModelPersonalDetailsRowVisible = viewModel.getPersonalDetailsRowVisible();
                }
                updateLiveDataRegistration(1, viewModelPersonalDetailsRowVisible);


                if (viewModelPersonalDetailsRowVisible != null) {
                    // read viewModel.personalDetailsRowVisible.getValue()
                    viewModelPersonalDetailsRowVisibleGetValue = viewModelPersonalDetailsRowVisible.getValue();
                }
        }
        // Listeners are attached only on a full invalidate; a new model does not need them
        // attached again because the click handler reads mViewModel at the moment of the tap.
        if ((dirtyFlags & 0x8L) != 0) {

            this.accountRowClickableView.setOnClickListener(mCallback240);
            this.preferencesRowClickableView.setOnClickListener(mCallback241);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // All five account-row views get the same value, so they show or hide together.
            ViewUtils.setViewVisible(this.accountRowClickableView, viewModelAccountRowVisibleGetValue);
            ViewUtils.setViewVisible(this.accountRowDescription, viewModelAccountRowVisibleGetValue);
            ViewUtils.setViewVisible(this.accountRowTitle, viewModelAccountRowVisibleGetValue);
            ViewUtils.setViewVisible(this.arrowAccountSection, viewModelAccountRowVisibleGetValue);
            ViewUtils.setViewVisible(this.dividerAccountRow, viewModelAccountRowVisibleGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            ViewUtils.setViewVisible(this.personalDetailsSection, viewModelPersonalDetailsRowVisibleGetValue);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads the current model when the tap happens, so a model set after the listeners were
        // attached is still used; with no model the tap is dropped.
        com.pelratra.android.profile.ProfilePageViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // sourceId is the id given to each ViewClickListener in the constructor: 1 for the
            // account row and 2 for the preferences row. Any other id does nothing.
            switch(sourceId) {
                case 1: {
                    viewModel.accountRowClick();
                    break;
                }
                case 2: {
                    viewModel.preferencesRowClick();
                    break;
                }
            }
        }
    }
}
