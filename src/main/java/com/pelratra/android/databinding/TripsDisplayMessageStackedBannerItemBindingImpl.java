/*
 * Keeps the stacked-banner views of the trips list in step with a StackedBannerDisplayMessage.
 * mDirtyFlags holds the pending changes: setViewModel sets 0x1 and invalidateAll sets 0x2, and
 * each requests a rebind. Then executeBindings takes and clears the bits under the lock. If any
 * bit is set, it writes the header and message texts, their visibility and the message's movement
 * method. The message object is not observed, so edits to it show only after setViewModel or
 * invalidateAll is called again.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.view.TextViewBindings;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.summaries.viewholders.StackedBannerDisplayMessage;

public class TripsDisplayMessageStackedBannerItemBindingImpl extends TripsDisplayMessageStackedBannerItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;

    public TripsDisplayMessageStackedBannerItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root LinearLayout at 0, header at 1 and text at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TripsDisplayMessageStackedBannerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.header.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        // Guarantees one full pass after construction, which clears both texts when no message has
        // been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Any other variable id returns false and leaves the binding unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((StackedBannerDisplayMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable StackedBannerDisplayMessage ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding are notified of the new message before the rebind is
        // requested.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever leads to a rebind.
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
        StackedBannerDisplayMessage viewModel = mViewModel;

        // Example: after setViewModel the bits are 0x1, and 0x1 & 0x3 is nonzero, so all views
        // update; 0 skips the block.
        if ((dirtyFlags & 0x3L) != 0) {
            // Visibility changes only when there is a message; a null message clears the texts but
            // leaves each view's visibility as it was.
            if (viewModel != null) {
                this.header.setVisibility(viewModel.getHeaderVisible() ? View.VISIBLE : View.GONE);
                this.text.setVisibility(viewModel.getMessageVisible() ? View.VISIBLE : View.GONE);
            }
            TextViewBindingAdapter.setText(this.header, viewModel != null ? viewModel.getHeaderText() : null);
            TextViewBindingAdapter.setText(this.text, viewModel != null ? viewModel.getMessageText() : null);
            // Passes null as the movement method when there is no message.
            TextViewBindings.setTextViewMovementMethod(this.text, viewModel != null ? viewModel.getMovementMethod() : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
