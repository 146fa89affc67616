/*
 * Fills the explanation and resend-message text views from a MagicLinkConfirmationViewModel and
 * installs the movement method the view model supplies on resendMessage. The view model is the
 * only input: setViewModel sets a dirty bit and requests a rebind, and executeBindings rewrites
 * all three properties when that bit or the bit from invalidateAll is set. Nothing inside the view
 * model is observed, so its text is read only on those passes.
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
 * Binds the magic link confirmation screen: what was sent where, and the link that sends the email
 * again.
 */
public class MagicLinkConfirmationFragmentBinding2 extends MagicLinkConfirmationFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // divider, image and title are located by id only, into slots 1, 3 and 5, and receive no
        // bound values.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider, 1);
        sViewsWithIds.put(R.id.image, 3);
        sViewsWithIds.put(R.id.title, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MagicLinkConfirmationFragmentBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots: 0 root, 1 divider, 2 explanation, 3 image, 4 resendMessage, 5 title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MagicLinkConfirmationFragmentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: no LiveData or observable is registered, so onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.explanation.setTag(null);
        // Tags are cleared only on the root and the two views that carry bound values.
        this.resendMessage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 alone; inside the 0x3 mask, so the next pass writes all bound properties.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any id other than viewModel.
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.login.magiclink.confirmation.MagicLinkConfirmationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.pelratra.android.login.magiclink.confirmation.MagicLinkConfirmationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0; notifies observers and schedules one rebind even if set several times before
            // the next pass.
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
            // Snapshot and clear under the lock, so a set during this pass is kept for the next.
            mDirtyFlags = 0;
        }
        com.pelratra.android.login.magiclink.confirmation.MagicLinkConfirmationViewModel viewModel = mViewModel;

        // Example: setViewModel(null) sets 0x1; 0x1 & 0x3 is nonzero, so both texts and the
        // movement method are written with null.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.explanation, viewModel != null ? viewModel.getExplanationText() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.resendMessage, viewModel != null ? viewModel.getResendEmailText() : null);
            // Written on every pass together with the text, so a new view model's movement method
            // replaces the previous one.
            com.pelratra.android.appbase.view.TextViewBindings.setTextViewMovementMethod(this.resendMessage, viewModel != null ? viewModel.getLinkMovementMethod() : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
