/*
 * Drives an expandable header row from an OtherSearchesGroup. It sets the title text, flips a
 * chevron from the group's expanded LiveData, and passes a click on the title back to the group.
 * Three dirty bits coordinate this: 1 when the expanded LiveData changes, 2 when a new model is
 * set, and 4 for a full refresh. setModel, onFieldChange and invalidateAll only set bits and ask
 * for a rebind. executeBindings then snapshots and clears the bits and updates just the views
 * those bits cover.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.trips.carcards.OtherSearchesGroup;

public class TripsExpandableHeaderBinding extends TripsExpandableHeaderBindingBase implements ViewClickListener.ViewClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The only click listener; _internalCallbackOnClick ignores its id of 1.
     */
    private final View.OnClickListener mCallback64;
    // views
    private final ConstraintLayout mboundView0;
    /**
     * All bits start set, but the constructor's invalidateAll overwrites this with 4.
     */
    private long mDirtyFlags = -1;

    public TripsExpandableHeaderBinding(DataBindingComponent dataBindingComponent, View root) {
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TripsExpandableHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observer slot, used for the expanded LiveData.
        super(bindingComponent, root, 1, (ImageView) bindings[2], (TextView) bindings[1]);
        this.chevron.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        this.mCallback64 = new ViewClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Only fieldId 0 sets bit 1 and returns true, which makes ViewDataBinding request a rebind;
     * any other id changes nothing.
     */
    private boolean onChangeModelExpanded(MutableLiveData<Boolean> mutableLiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override // com.pelratra.android.listeners.ViewClickListener.ViewClickCallback
    public final void _internalCallbackOnClick(int sourceId, View v) {
        // sourceId is not checked because mCallback64 is the only listener; with no model the
        // click is dropped.
        OtherSearchesGroup otherSearchesGroup = this.mModel;
        boolean hasModel = otherSearchesGroup != null;
        if (hasModel) {
            otherSearchesGroup.onClicked();
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        String titleText;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change arriving mid-pass sets new bits for
            // the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        OtherSearchesGroup otherSearchesGroup = this.mModel;
        Boolean expanded = null;
        // 7 covers all three bits, so the expanded LiveData is re-read and re-registered on any
        // change, including a new model whose LiveData must replace the old one.
        long expandedFlags = 7 & dirtyFlags;
        if (expandedFlags != 0) {
            LiveData<Boolean> expandedData;
            if (otherSearchesGroup != null) {
                expandedData = otherSearchesGroup.getExpanded();
            } else {
                expandedData = null;
            }
            // With no model, null is passed, which drops the observer on any earlier group's
            // LiveData; expanded then stays null for setFlipped.
            updateLiveDataRegistration(0, expandedData);
            if (expandedData != null) {
                expanded = expandedData.getValue();
            }
            // The title is read only for bits 2 or 4. Example: an expanded change gives dirtyFlags
            // 1; 1 & 7 = 1 updates the chevron, and 1 & 6 = 0 leaves the title text alone.
            titleText = (dirtyFlags & 6) != 0 && otherSearchesGroup != null ? otherSearchesGroup.getTitle() : null;
        } else {
            titleText = null;
        }
        if (expandedFlags != 0) {
            ViewUtils.setFlipped(this.chevron, expanded);
        }
        if ((dirtyFlags & 6) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, titleText);
        }
        if ((dirtyFlags & 4) != 0) {
            // Attached only on a full refresh; the listener reads mModel at click time, so a new
            // model needs no re-attach.
            this.title.setOnClickListener(this.mCallback64);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 lies in every mask (7, 6 and 4), so one full refresh redraws the whole row.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeModelExpanded((MutableLiveData) obj, fieldId);
    }

    @Override // com.pelratra.android.databinding.TripsExpandableHeaderBindingBase
    public void setModel(OtherSearchesGroup otherSearchesGroup) {
        // Bit 2 falls in masks 7 and 6, so the next pass reads both the title and the expanded
        // state from the new group.
        this.mModel = otherSearchesGroup;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        // BR.model is also the id setVariable accepts for the model.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object obj) {
        // Any other id returns false, so the caller knows the variable does not belong to this
        // layout.
        if (BR.model != variableId) {
            return false;
        }
        setModel((OtherSearchesGroup) obj);
        return true;
    }
}
