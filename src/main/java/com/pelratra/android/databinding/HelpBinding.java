/*
 * Binds a HelpViewModel to the help screen by giving its contact-support and send-feedback rows
 * their click listeners. The toolbar frame is bound at slot 0 and the two rows at slots 1 and 2.
 * setViewModel sets dirty bit 0x1 and invalidateAll sets bit 0x2, and each of them requests a
 * rebind. executeBindings then takes and clears the flags under the instance lock, reads both
 * listeners from the view model, and attaches them. Nothing is observed here, so a new listener on
 * the same view model shows up only after setViewModel or invalidateAll is called again.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.profile.help.HelpViewModel;

public class HelpBinding extends HelpBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Bit 0x1 means the view model was replaced and bit 0x2 means a full rebind. The field starts
     * with every bit set, but the constructor's invalidateAll overwrites it with 0x2. It is read
     * and written only while holding this instance's monitor.
     */
    private long mDirtyFlags = -1L;

    public HelpBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 3 views from root. With no includes and no id-only views,
        // only the views carrying binding tags get slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private HelpBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed fields. Slot 0 is the toolbar frame and slots 1 and 2
        // are the two rows, matching the base constructor's parameter order.
        super(bindingComponent, root, 0
                , (com.pelratra.android.core.uicomponents.FitTextView) bindings[1]
                , (com.pelratra.android.core.uicomponents.FitTextView) bindings[2]
                , (com.pelratra.android.appbase.ui.component.R9ToolbarFrameLayout) bindings[0]
                );
        this.contactSupportRow.setTag(null);
        this.sendFeedbackRow.setTag(null);
        this.toolbarFrameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of OR-ing, so a pending 0x1 is dropped. Nothing is lost,
                // because 0x2 alone falls under the 0x3 mask in executeBindings and rereads
                // everything.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means a change has been recorded that executeBindings has not yet
            // consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted. Any other id returns false, which tells the caller
        // the variable does not belong to this layout.
        if (BR.viewModel == variableId) {
            setViewModel((HelpViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable HelpViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags in one locked step means a change arriving while views are
        // being updated sets fresh bits for the next pass instead of being cleared by this one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener viewModelSendFeedbackClick = null;
        HelpViewModel viewModel = mViewModel;
        android.view.View.OnClickListener viewModelContactSupportClick = null;

        // 0x3 covers both triggers, so a new view model or a full invalidate each reread the two
        // listeners.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.sendFeedbackClick
                    viewModelSendFeedbackClick = viewModel.getSendFeedbackClick();
                    // read viewModel.contactSupportClick
                    viewModelContactSupportClick = viewModel.getContactSupportClick();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // If the view model is null, both listeners stay null here, which removes any click
            // handling from the rows.
            this.contactSupportRow.setOnClickListener(viewModelContactSupportClick);
            this.sendFeedbackRow.setOnClickListener(viewModelSendFeedbackClick);
        }
    }
}
