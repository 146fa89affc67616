/*
 * Binds a narrow stay map item whose root FrameLayout contains an included content layout,
 * represented by a StayMapItemBinding child binding. A MapStayItem passed to setModel is recorded
 * with a dirty bit and triggers a rebind. executeBindings then forwards the model to the child and
 * runs the child's own pending bindings. Invalidation, pending-binding checks and the lifecycle
 * owner all go to the child as well, so parent and child stay in step.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.pelratra.android.BR;
import com.pelratra.android.streamingsearch.results.list.hotel.map.MapStayItem;
import com.pelratra.android.swoodoo.R;

public class StayNarrowMapItemBinding extends HotelMapItemBindingBase {
    /**
     * Tells mapBindings that slot 0, the root, includes the narrow content layout, and that the
     * include's binding goes into slot 1.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null, because no other views with ids need to be located beyond the root and the include.
     */
    private static final SparseIntArray sViewsWithIds;
    private final StayMapItemBinding mboundView0;
    private final FrameLayout mboundView01;
    /**
     * Bit 1 means the model changed and bit 2 means everything is invalid. executeBindings acts
     * when either bit is set.
     */
    private long mDirtyFlags;

    static {
        // The 2 matches the two binding slots: the root view and the included binding.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(2);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"search_stays_results_mapitem_stay_narrow_content"}, new int[]{1}, new int[]{R.layout.search_stays_results_mapitem_stay_narrow_content});
        sViewsWithIds = null;
    }

    public StayNarrowMapItemBinding(DataBindingComponent dataBindingComponent, View view) {
        // mapBindings walks the view tree and returns the two-slot array that the private
        // constructor unpacks.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private StayNarrowMapItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Zero local fields are observed, which is why onFieldChange never has anything to handle.
        super(dataBindingComponent, view, 0);
        this.mDirtyFlags = -1;
        StayMapItemBinding stayMapItemBinding = (StayMapItemBinding) objArr[1];
        this.mboundView0 = stayMapItemBinding;
        // Registering the child ties it to this binding, so later lifecycle and rebind handling
        // reaches it.
        setContainedBinding(stayMapItemBinding);
        FrameLayout frameLayout = (FrameLayout) objArr[0];
        this.mboundView01 = frameLayout;
        // Clears the tag on the root FrameLayout, then setRootTag stores this binding on the view.
        frameLayout.setTag(null);
        setRootTag(view);
        // Overwrites the initial -1 with 2 and schedules the first full bind.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        // The flags are read and reset under the lock, so a setModel that arrives during this pass
        // sets a fresh bit and gets its own later pass.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        MapStayItem mapStayItem = this.mModel;
        // Examples: after setModel the flags are 1, and 1 & 3 = 1; after invalidateAll they are 2,
        // and 2 & 3 = 2. Both push the model to the child. When the flags are 0, this step is
        // skipped.
        if ((dirtyFlags & 3) != 0) {
            this.mboundView0.setModel(mapStayItem);
        }
        // Runs after the child's setModel, so the child binds the new model in the same pass. It
        // also runs when this binding has no dirty bits of its own.
        ViewDataBinding.executeBindingsOn(this.mboundView0);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the child alone is enough to report true.
        if (this.mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        // Invalidates the child too, so a full rebind reaches the included views.
        this.mboundView0.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the child so that its bindings follow the same lifecycle.
        this.mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override // com.pelratra.android.databinding.HotelMapItemBindingBase
    public void setModel(MapStayItem mapStayItem) {
        // Stores the model in the field inherited from HotelMapItemBindingBase before marking bit
        // 1, so executeBindings reads the new value.
        this.mModel = mapStayItem;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Notifies listeners of this binding's model property, then schedules executeBindings
        // through requestRebind.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object obj) {
        // Only the model variable is accepted; any other id returns false and leaves the state
        // unchanged.
        if (BR.model != variableId) {
            return false;
        }
        // A non-null object of another type fails the cast with a ClassCastException, while null
        // passes through as a cleared model.
        setModel((MapStayItem) obj);
        return true;
    }
}
