/*
 * Shows an InfoCardItem as a banner made of a header, a body text and a link inside a root
 * LinearLayout. setViewModel stores the item, sets dirty bit 1, notifies observers and requests a
 * rebind. executeBindings then copies the item's texts, visibilities and link click listener onto
 * the three TextViews. mDirtyFlags is shared across these paths and guarded by synchronized(this).
 * The private constructor stores the mapped views and starts the first full bind.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelratra.android.BR;
import com.pelratra.android.streamingsearch.params.frontdoorcards.InfoCardItem;

public class StreamingSearchHeaderBinding extends FrontDoorWarningBannerBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    public StreamingSearchHeaderBinding(DataBindingComponent bindingComponent, View view) {
        // Four slots: index 0 is the root LinearLayout, and indexes 1 to 3 are the three TextViews
        // the private constructor passes to the parent.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        String linkText;
        int linkVisibility;
        int textVisibility;
        View.OnClickListener onClickListener;
        String headerText;
        synchronized (this) {
            // Reading and clearing the flags together under the lock lets a later setViewModel set
            // bit 1 again for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        InfoCardItem infoCardItem = this.mViewModel;
        // headerVisibility and bodyText are set before the branch, so both keep 0 and null when
        // the model is not read.
        int headerVisibility = 0;
        String bodyText = null;
        // For example, flags of 2 with a null item give null texts, a null listener and visibility
        // 0 (View.VISIBLE) for all three views.
        if ((dirtyFlags & 3) == 0 || infoCardItem == null) {
            linkText = null;
            linkVisibility = 0;
            textVisibility = 0;
            onClickListener = null;
            headerText = null;
        } else {
            bodyText = infoCardItem.getText();
            linkText = infoCardItem.getLinkText();
            linkVisibility = infoCardItem.getLinkVisibility();
            onClickListener = infoCardItem.getLinkClickListener();
            textVisibility = infoCardItem.getTextVisibility();
            headerVisibility = infoCardItem.getHeaderVisibility();
            headerText = infoCardItem.getHeader();
        }
        // The same & 3 mask as above, so values read from the model are always written in the same
        // pass.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.header, headerText);
            this.header.setVisibility(headerVisibility);
            // Passing a null listener clears any earlier one, so a reused banner does not keep a
            // stale click action.
            this.link.setOnClickListener(onClickListener);
            TextViewBindingAdapter.setText(this.link, linkText);
            this.link.setVisibility(linkVisibility);
            TextViewBindingAdapter.setText(this.text, bodyText);
            this.text.setVisibility(textVisibility);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Sets only bit 2, and the & 3 checks treat it the same as a new view model.
     */
    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Nothing is observed, so every change report is ignored.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, Object obj) {
        // Only id 101 is accepted. Any other id returns false, and a wrong obj type fails the
        // cast.
        if (101 != i) {
            return false;
        }
        setViewModel((InfoCardItem) obj);
        return true;
    }

    @Override // com.pelratra.android.databinding.FrontDoorWarningBannerBinding
    public void setViewModel(InfoCardItem infoCardItem) {
        this.mViewModel = infoCardItem;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Observers hear about the new item before the rebind that updates the views.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    private StreamingSearchHeaderBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The indexes go to the parent in the order 1, 3, 2. Reordering them hands a different
        // TextView to each parent field.
        super(bindingComponent, view, 0, (TextView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
        this.header.setTag(null);
        this.link.setTag(null);
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.mboundView0 = linearLayout;
        linearLayout.setTag(null);
        this.text.setTag(null);
        setRootTag(view);
        // Comes after every tag is cleared and the root tag is set, so the first bind finds all
        // the views ready.
        invalidateAll();
    }
}
