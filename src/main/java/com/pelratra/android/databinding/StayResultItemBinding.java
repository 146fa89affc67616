/*
 * Wraps a FrameLayout whose bound content is an included stay narrow content layout, and forwards
 * its StayResultItem model to that StayNarrowContentBinding. This binding observes nothing itself,
 * and its dirty flags track only a new model (0x1) and an invalidation (0x2). executeBindings
 * passes the model down and then runs the child's pending bindings. invalidateAll and
 * hasPendingBindings also cover the child, so callers can treat the pair as one binding.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.pelratra.android.BR;
import com.pelratra.android.swoodoo.R;

public class StayResultItemBinding extends HotelResultsStayItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root view, slot 0, includes one layout whose binding lands in slot 1 of the mapped
        // array.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"search_stays_results_listitem_stay_narrow_content"},
            new int[] {1},
            new int[] {R.layout.search_stays_results_listitem_stay_narrow_content});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout container;
    @NonNull
    private final com.pelratra.android.databinding.StayNarrowContentBinding stayNarrowContent;

    public StayResultItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the FrameLayout at 0 and the included binding at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private StayResultItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no LiveData or observable is watched here, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
        );
        this.container = (android.widget.FrameLayout) bindings[0];
        this.container.setTag(null);
        this.stayNarrowContent = (com.pelratra.android.databinding.StayNarrowContentBinding) bindings[1];
        // Registers the child as contained, so its rebind requests go through this binding instead
        // of being scheduled separately.
        setContainedBinding(this.stayNarrowContent);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Marks the child fully dirty as well; its bindings then run through executeBindingsOn in
        // this binding's pass.
        stayNarrowContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, because this binding's executeBindings
        // flushes it.
        if (stayNarrowContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 49 is the id of the "model" binding variable
        if (BR.model == variableId) {
            setModel((com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayResultItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayResultItem Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    /**
     * Sets the lifecycle owner of this binding and of the included content binding.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.stayNarrowContent.setLifecycleOwner(lifecycleOwner);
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
        com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayResultItem model = mModel;
        // Mask 0x3 means a new model or an invalidation hands the model to the child, which sets
        // its own dirty flags. For example, setModel gives 0x1, so the child receives the item; a
        // pass triggered only by the child skips this step.
        if ((dirtyFlags & 0x3L) != 0) {

            this.stayNarrowContent.setModel(model);
        }
        // Runs every time, so changes in the child are applied in the same pass even when this
        // binding has nothing of its own to do.
        executeBindingsOn(stayNarrowContent);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
