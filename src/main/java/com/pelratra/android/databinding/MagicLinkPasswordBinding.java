/*
 * Binds a confirmation layout to a ResetPasswordConfirmationViewModel: the back button's text
 * comes from getDoneButtonText and its click calls onButtonClick. Bit 0x1 of mDirtyFlags marks a
 * new view model and 0x2 a full rebind. The text is not observed, so it refreshes only after
 * setViewModel or invalidateAll sets a bit and the next executeBindings pass runs.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelratra.android.BR;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.login.magiclink.password.ResetPasswordConfirmationViewModel;
import com.pelratra.android.swoodoo.R;

public class MagicLinkPasswordBinding extends ResetPasswordConfirmationBinding implements ViewClickListener.ViewClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // title and explanation are found by id in slots 2 and 3; slot 0 is the root layout and
        // slot 1 the back button, both found by tag.
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(com.pelratra.android.swoodoo.R.id.explanation, 3);
    }
    private final LinearLayout mboundView0;
    @Nullable
    private final View.OnClickListener mCallback83;
    private long mDirtyFlags = -1L;

    public MagicLinkPasswordBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    /**
     * The 0 means no observable local fields, which is why onFieldChange has no cases and always
     * returns false.
     */
    private MagicLinkPasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        );
        this.backButton.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback83 = new ViewClickListener(this, 1);
        invalidateAll();
    }

    /**
     * There is a single listener, so sourceId is not checked; the click does nothing when no view
     * model is set.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // viewModel
        ResetPasswordConfirmationViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onButtonClick();
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone still matches both masks in executeBindings, so a full pass sets the
                // listener and the text.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 101 is the id of the viewModel variable
        if (BR.viewModel == variableId) {
            setViewModel((ResetPasswordConfirmationViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets 0x1, which refreshes the button text only; the listener stays attached because clicks
     * read mViewModel when they happen.
     */
    @Override
    public void setViewModel(@Nullable ResetPasswordConfirmationViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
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
        String viewModelGetDoneButtonText = null;
        ResetPasswordConfirmationViewModel viewModelObj = mViewModel;

        // Mask 0x3 re-reads the text for either a new view model or a full rebind; with no view
        // model it stays null and the button is given null text.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelObj != null) {
                    // read viewModel.getDoneButtonText()
                    viewModelGetDoneButtonText = viewModelObj.getDoneButtonText();
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.backButton.setOnClickListener(mCallback83);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.backButton, viewModelGetDoneButtonText);
        }
    }
}
