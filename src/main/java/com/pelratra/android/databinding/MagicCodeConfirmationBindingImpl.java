/*
 * Shows or hides errorMessage from the view model's error visibility LiveData and drives the
 * included digits input binding along with its own views. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each forward to verificationCodes, so the nested binding
 * is invalidated, checked, given the owner and executed with the outer one. One LiveData slot is
 * observed; a change there sets a dirty bit and triggers a pass that re-reads its value.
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
 * Binds the magic code confirmation screen: the six code digits and the error shown when the code
 * is wrong.
 */
public class MagicCodeConfirmationBindingImpl extends MagicCodeConfirmationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 5 binding slots; the root in slot 0 holds one include, digits_input, whose binding is
        // placed in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
            new String[] {"digits_input"},
            new int[] {3},
            new int[] {R.layout.digits_input});
        // toolbar and explanation are found by id into slots 1 and 2; nothing is bound to them, so
        // their tags are not cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.explanation, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Slots: 0 root LinearLayout, 1 toolbar, 2 explanation, 3 digits input binding, 4
     * errorMessage.
     */
    public MagicCodeConfirmationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MagicCodeConfirmationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field, slot 0, for the error visibility LiveData.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (DigitsInputBinding) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.errorMessage.setTag(null);
        // Makes this binding the container of verificationCodes, so rebind requests from the
        // nested binding are routed through this one.
        setContainedBinding(this.verificationCodes);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 2 alone; it lies inside the 0x7 mask, so the next pass re-reads the error
                // visibility.
                mDirtyFlags = 0x4L;
        }
        // Without this the digits input would not be rebound on a full invalidate.
        verificationCodes.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts as pending here, even when this binding's own
        // flags are clear.
        if (verificationCodes.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any id other than viewModel.
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.login.magiccode.MagicCodeConfirmationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Flag 1; the next pass moves slot 0 to the new model's error visibility LiveData.
     */
    public void setViewModel(@Nullable com.pelratra.android.login.magiccode.MagicCodeConfirmationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so LiveData bound inside the digits input is observed under the same owner as
        // this binding's.
        verificationCodes.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeErrorMessageVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeErrorMessageVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> ErrorMessageVisibilityData, int fieldId) {
        // Only BR._all marks the LiveData as changed; it sets flag 0 and returns true so the base
        // class requests a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
            // Snapshot and clear under the lock, so a bit set during this pass survives for the
            // next.
            mDirtyFlags = 0;
        }
        com.pelratra.android.login.magiccode.MagicCodeConfirmationViewModel viewModel = mViewModel;
        java.lang.Boolean errorMessageVisibility = null;

        // Example: a new view model sets 0x2; 0x2 & 0x7 is nonzero, so slot 0 is moved to the new
        // model's LiveData and its current value is applied.
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.lifecycle.LiveData<java.lang.Boolean> errorMessageVisibilityData = null;
            if (viewModel != null) {
                errorMessageVisibilityData = viewModel.getErrorMessageVisibility();
            }
            // With no view model this registers null and drops the previous observation.
            updateLiveDataRegistration(0, errorMessageVisibilityData);
            if (errorMessageVisibilityData != null) {
                // Stays null until the LiveData holds a value, and is passed to setViewVisible as
                // null.
                errorMessageVisibility = errorMessageVisibilityData.getValue();
            }

            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.errorMessage, errorMessageVisibility);
        }
        // Outside the flag check, so the nested binding runs its own pending bindings on every
        // pass of this one.
        executeBindingsOn(verificationCodes);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getErrorMessageVisibility()
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
