/*
 * Binds a FrontDoorSection to a frame that holds a RecyclerView. The section's visible LiveData
 * shows or hides both views, its items LiveData feeds the list adapter, and its decorations are
 * applied to the list. The section itself is not observed: setViewModel only sets bit 4.
 * executeBindings registers the two LiveData objects as local fields 0 and 1, so their updates set
 * bits 1 and 2. Bit 8 is a full rebind.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.ui.binding.ListItem;
import com.pelratra.android.appbase.ui.binding.RecyclerBindings;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.frontdoor.content.FrontDoorSection;

import java.util.List;

public class ItemsListBinding extends FrontDoorDisplayMessageListBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null: no view is mapped by id alone.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1;
    private final FrameLayout mboundView0;
    private final RecyclerView mboundView1;

    public ItemsListBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private ItemsListBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 2);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // 8 alone matches every mask in executeBindings (15, 13, 14 and 12), so all three
            // values are re-read.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        if (localFieldId == 0) {
            // Both LiveData callbacks accept only fieldId 0. Any other id returns false and
            // triggers no rebind.
            return onChangeViewModelVisible((LiveData) obj, fieldId);
        }
        if (localFieldId != 1) {
            return false;
        }
        return onChangeViewModelItems((LiveData) obj, fieldId);
    }

    private boolean onChangeViewModelVisible(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelItems(LiveData<List<ListItem>> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object obj) {
        if (BR.viewModel != variableId) {
            return false;
        }
        setViewModel((FrontDoorSection) obj);
        return true;
    }

    @Override // com.pelratra.android.databinding.FrontDoorDisplayMessageListBinding
    public void setViewModel(FrontDoorSection frontDoorSection) {
        // There is no updateRegistration for the section, only for its LiveData, so a replaced
        // section is noticed only through bit 4.
        this.mViewModel = frontDoorSection;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        Boolean visibleValue;
        List<ListItem> itemsValue;
        List<RecyclerView.ItemDecoration> decorations;
        synchronized (this) {
            // Snapshot and clear under the lock, so updates that arrive during the bind wait for
            // the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        FrontDoorSection frontDoorSection = this.mViewModel;
        // Masks: 13 is 8 + 4 + 1 for visibility, 14 is 8 + 4 + 2 for items, and 12 is 8 + 4 for
        // decorations. Example: an items update sets only bit 2. Then 2 & 14 re-reads and rebinds
        // the items, while 2 & 13 and 2 & 12 are 0, so visibility and decorations stay untouched.
        if ((dirtyFlags & 15) != 0) {
            LiveData<Boolean> visible = null;
            if ((dirtyFlags & 13) != 0) {
                if (frontDoorSection != null) {
                    visible = frontDoorSection.getVisible();
                }
                // Registering each time the mask matches moves the observer to the current
                // LiveData, or drops it when the section or its LiveData is null. LiveData changes
                // are delivered only while the binding has a lifecycle owner.
                updateLiveDataRegistration(0, visible);
                if (visible != null) {
                    // getValue may be null before the LiveData holds a value, and that null is
                    // passed on to both views.
                    visibleValue = visible.getValue();
                } else {
                    visibleValue = null;
                }
            } else {
                visibleValue = null;
            }
            if ((dirtyFlags & 14) != 0) {
                LiveData<List<ListItem>> items = frontDoorSection != null ? frontDoorSection.getItems() : null;
                updateLiveDataRegistration(1, items);
                if (items != null) {
                    itemsValue = items.getValue();
                } else {
                    itemsValue = null;
                }
            } else {
                itemsValue = null;
            }
            // Decorations are a plain value, not LiveData, so they are re-read only for a new
            // section or a full rebind.
            decorations = (dirtyFlags & 12) != 0 && frontDoorSection != null ? frontDoorSection.getDecorations() : null;
        } else {
            decorations = null;
            visibleValue = null;
            itemsValue = null;
        }
        if ((dirtyFlags & 13) != 0) {
            // The frame and the list receive the same visibility value.
            ViewUtils.setViewVisible(this.mboundView0, visibleValue);
            ViewUtils.setViewVisible(this.mboundView1, visibleValue);
        }
        if ((dirtyFlags & 12) != 0) {
            ViewUtils.setRecyclerViewDecorations(this.mboundView1, decorations);
        }
        if ((dirtyFlags & 14) != 0) {
            // itemsValue is null when there is no section, no LiveData or no value yet. The third
            // argument is always null here.
            RecyclerBindings.bindAdapterItems(this.mboundView1, itemsValue, null);
        }
    }
}
