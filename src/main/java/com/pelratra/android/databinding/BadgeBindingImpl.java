/*
 * Binds a ResultBadge view model onto a single FitTextView root. setViewModel stores the model and
 * sets dirty bit 1, invalidateAll sets bit 2, and both request a rebind. executeBindings then
 * copies the badge's text resource, background, text color and visibility onto the view. Flags are
 * read and cleared under the object's lock, so a change that arrives during a pass stays set for
 * the next pass.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.streamingsearch.results.list.flight.ResultBadge;

public class BadgeBindingImpl extends BadgeBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 means a new view model was set and bit 2 means a full rebind; mask 3 in
     * executeBindings covers both.
     */
    private long mDirtyFlags;
    private final FitTextView mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public BadgeBindingImpl(DataBindingComponent component, View view) {
        // The root is the only bound view, so mapBindings fills a one-slot array and the private
        // constructor takes slot 0 as the badge view.
        this(component, view, mapBindings(component, view, 1, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized(this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        ResultBadge model = this.mViewModel;
        int modelBadgeTextColor = 0;
        boolean modelVisible = false;
        int modelBadgeText = 0;
        int modelBadgeBackgroundColor = 0;
        // With a null model the four locals keep 0 and false, and the block below still writes
        // those defaults to the view.
        if ((mDirtyFlags & 3) != 0 && model != null) {
            modelBadgeTextColor = model.getBadgeTextColor();
            modelVisible = model.isVisible();
            modelBadgeText = model.getBadgeText();
            modelBadgeBackgroundColor = model.getBadgeBackgroundColor();
        }

        if ((mDirtyFlags & 3) != 0) {
            // The int overload of setText takes a string resource id, so getBadgeText supplies a
            // resource id rather than text.
            this.mboundView0.setText(modelBadgeText);
            ViewUtils.setBackgroundResource(this.mboundView0, modelBadgeBackgroundColor);
            ViewUtils.setTextColorId(this.mboundView0, modelBadgeTextColor);
            ViewUtils.setViewVisible(this.mboundView0, modelVisible);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor declares zero local fields, so no observable is registered and nothing
        // reports a field change here.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 2 alone passes mask 3, so the next pass rebinds every attribute just as a new
            // model would.
            this.mDirtyFlags = 2;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean flag = true;
        // Any id other than BR.viewModel returns false, which tells the caller this layout has no
        // such variable.
        if (BR.viewModel == variableId) {
            this.setViewModel((ResultBadge)value);
        } else {
            flag = false;
        }

        return flag;
    }

    @Override
    public void setViewModel(ResultBadge viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            this.mDirtyFlags |= 1;
        }

        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    private BadgeBindingImpl(DataBindingComponent component, View view, Object[] objects) {
        super(component, view, 0);
        // -1 marks every bit until invalidateAll below narrows the flags to 2, so the first
        // executeBindings pass binds everything.
        this.mDirtyFlags = -1;
        this.mboundView0 = (FitTextView)objects[0];
        this.mboundView0.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }
}
