/*
 * Binds one StackedBannerItem onto a row of header, message text and link views. setViewModel
 * stores the item, sets dirty bit 0x1 and schedules a rebind. executeBindings later takes and
 * clears the flags under the lock, then writes every value from the model onto the views in one
 * pass. The mDirtyFlags field carries the pending work across all methods: 0x1 marks a new view
 * model and 0x2 a full refresh. The constructor must end with invalidateAll so that the first pass
 * fills every view.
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
 * Binds one message of a stacked display message banner: header, text with links, and a separate
 * link where the message has one.
 */
public class SearchDisplayMessageStackedBannerItemBindingImpl extends SearchDisplayMessageStackedBannerItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // messageBullet has an id but no binding expression. The 3 is its slot in the array that
        // mapBindings fills, which is why the constructor can hand bindings[3] to the base class.
        sViewsWithIds.put(R.id.messageBullet, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SearchDisplayMessageStackedBannerItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and returns an array of 5 views, indexed by the
        // layout's tags and by sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SearchDisplayMessageStackedBannerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // mapBindings used these tags to find the views; clearing them leaves each tag free for
        // other code.
        this.mboundView0.setTag(null);
        this.header.setTag(null);
        this.link.setTag(null);
        this.text.setTag(null);
        // Links the root view to this binding, so a later lookup from the view returns this
        // instance.
        setRootTag(root);
        // Replaces the all-ones initial flags with only the full-refresh bit, so the first
        // executeBindings writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR. Bit 0x2 alone already falls inside the
                // 0x3 mask that executeBindings tests, so older bits need not be kept.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one left by setViewModel before the
            // scheduled pass has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, so the caller can tell this layout has no such variable. A
        // value of the wrong type throws ClassCastException at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.streamingsearch.results.list.common.StackedBannerItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.pelratra.android.streamingsearch.results.list.common.StackedBannerItem ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps a full-refresh bit that is still pending. The views change only at the
            // scheduled executeBindings, not here.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no fields, so no change notice ever triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags inside the lock matters: a setViewModel that arrives
            // while views are being written sets a fresh bit and gets its own pass instead of
            // being lost.
            mDirtyFlags = 0;
        }
        com.pelratra.android.streamingsearch.results.list.common.StackedBannerItem viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {
            // Visibilities are written only for a non-null model. Clearing the model therefore
            // keeps the last visibilities, while the texts below are set to null.
            if (viewModel != null) {
                this.header.setVisibility(viewModel.getHeaderVisibility());
                this.text.setVisibility(viewModel.getMessageVisibility());
                this.link.setVisibility(viewModel.getLinkVisibility());
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.header, viewModel != null ? viewModel.getHeaderText() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, viewModel != null ? viewModel.getMessageText() : null);
            // The model's movement method goes onto the message text so its links can respond; a
            // null model passes null.
            com.pelratra.android.appbase.view.TextViewBindings.setTextViewMovementMethod(this.text, viewModel != null ? viewModel.getMovementMethod() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.link, viewModel != null ? viewModel.getLinkText() : null);
            // A null model removes the link's click listener.
            this.link.setOnClickListener(viewModel != null ? viewModel.getLinkClickListener() : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
