/*
 * Connects a map-stay model to a layout whose root FrameLayout only wraps one included layout, so
 * all real view work happens in the child HotelMapStayLargeBinding. mDirtyFlags records what
 * changed: bit 0x1 when setModel runs and bit 0x2 on invalidateAll. executeBindings takes and
 * clears those bits under the lock, passes the model to the child when either bit is set, and then
 * runs the child's pending bindings in the same pass. invalidateAll, hasPendingBindings and
 * setLifecycleOwner each also reach the child, which keeps parent and child in step.
 */
package com.pelratra.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.pelratra.android.BR;

public class HotelMapItemBinding extends HotelMapItemBindingBase {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The include table is sized for the 2 binding slots; slot 0, the root, includes one
        // layout, and that layout's binding is stored at index 1.
        sIncludes = new IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"search_stays_results_mapitem_stay_large_content"},
            new int[] {1},
            new int[] {com.pelratra.android.swoodoo.R.layout.search_stays_results_mapitem_stay_large_content});
        // Null means no extra views are looked up by id; only the root and the include take slots.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final HotelMapStayLargeBinding mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView01;
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll sets it to 0x2.
     */
    private long mDirtyFlags = -1L;
    public HotelMapItemBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 2-entry array: index 0 is the root
        // FrameLayout and index 1 is the included child binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private HotelMapItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are observed here, so onFieldChange never has anything to react to and
        // always returns false.
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (HotelMapStayLargeBinding) bindings[1];
        // Registers the child as contained so the base class treats its rebinds as part of this
        // binding.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view.
        this.mboundView01.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the invalidate bit is set; because executeBindings tests mask 0x3, this
                // alone is enough to send the model again.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated as well, because a parent pass alone would only hand it the
        // same model.
        this.mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still queued in the child counts as pending for the parent too.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.model is accepted; any other id returns false, which tells the caller the
        // variable was not used.
        if (BR.model == variableId) {
            setModel((com.pelratra.android.streamingsearch.results.list.hotel.map.MapStayItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.pelratra.android.streamingsearch.results.list.hotel.map.MapStayItem Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 marks the model as changed; the field itself is written just before the lock
            // is taken.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelratra.android.streamingsearch.results.list.hotel.map.MapStayItem model = mModel;

        // 0x3 is the model bit plus the invalidate bit; for example, after setModel the flags are
        // 0x1, and 0x1 & 0x3 = 1, so the child is updated.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView0.setModel(model);
        }
        // Runs the child's pending bindings now, so its views match the new model at the end of
        // this pass.
        executeBindingsOn(mboundView0);
    }
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
