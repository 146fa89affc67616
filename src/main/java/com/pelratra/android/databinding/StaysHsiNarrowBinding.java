/*
 * Wraps an included search_stays_results_listitem_hsi_narrow_content layout in a FrameLayout and
 * passes a HotelAdItem on to the inner binding. setModel sets bit 1, and invalidateAll sets bit 2
 * and also invalidates the inner binding. executeBindings hands the model down when either bit is
 * set, then runs the inner binding's pending work in the same pass. hasPendingBindings and
 * setLifecycleOwner both cover the inner binding as well as this one.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.pelratra.android.BR;
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.HotelAdItem;
import com.pelratra.android.swoodoo.R;

public class StaysHsiNarrowBinding extends StaysResultsHotelItemBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    /**
     * The inner binding from slot 1; mboundView01 below is the root FrameLayout from slot 0.
     */
    private final HotelResultsHsiNarrowItemBinding mboundView0;
    private final FrameLayout mboundView01;

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock, after this binding's own bits; pending work inside the inner
        // binding also counts.
        if (this.mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public StaysHsiNarrowBinding(DataBindingComponent dataBindingComponent, View view) {
        // Two slots: the root and the included layout's binding.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private StaysHsiNarrowBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0);
        this.mDirtyFlags = -1;
        HotelResultsHsiNarrowItemBinding hotelResultsHsiNarrowItemBinding = (HotelResultsHsiNarrowItemBinding) bindings[1];
        this.mboundView0 = hotelResultsHsiNarrowItemBinding;
        // Registers the inner binding as contained by this one.
        setContainedBinding(hotelResultsHsiNarrowItemBinding);
        FrameLayout frameLayout = (FrameLayout) bindings[0];
        this.mboundView01 = frameLayout;
        frameLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        // Invalidates the inner binding too, so the next pass rewrites all of its views and not
        // just its model.
        this.mboundView0.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the inner binding the same owner, so any LiveData it observes follows the same
        // lifecycle.
        this.mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object obj) {
        if (BR.model != variableId) {
            return false;
        }
        setModel((HotelAdItem) obj);
        return true;
    }

    @Override // com.pelratra.android.databinding.StaysResultsHotelItemBinding
    public void setModel(HotelAdItem hotelAdItem) {
        this.mModel = hotelAdItem;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        HotelAdItem hotelAdItem = this.mModel;
        if ((dirtyFlags & 3) != 0) {
            // For example, dirtyFlags = 2 with no model set passes null down, and the inner
            // binding gets a null model.
            this.mboundView0.setModel(hotelAdItem);
        }
        // Runs whether or not any bit was set, so the inner binding's own pending changes are
        // applied in this pass.
        ViewDataBinding.executeBindingsOn(this.mboundView0);
    }

    static {
        IncludedLayouts includedLayouts = new IncludedLayouts(2);
        sIncludes = includedLayouts;
        // The root view (index 0) includes the layout, and its binding goes to slot 1 of the
        // bindings array.
        includedLayouts.setIncludes(0, new String[]{"search_stays_results_listitem_hsi_narrow_content"}, new int[]{1}, new int[]{R.layout.search_stays_results_listitem_hsi_narrow_content});
        sViewsWithIds = null;
    }
}
