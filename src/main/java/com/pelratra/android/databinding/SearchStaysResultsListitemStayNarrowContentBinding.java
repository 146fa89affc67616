/*
 * Hands a stay result to the narrow stay card's included main content layout, which does all the
 * drawing. setModel stores the item in the inherited mModel field and sets dirty bit 0x1.
 * invalidateAll sets bit 0x2. The next executeBindings passes the model to stayNarrowContentMain
 * when either bit is set, then runs that included binding's own pass.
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
 * Binds the narrow stay result card by handing its StayResultItem to the included main content.
 */
public class SearchStaysResultsListitemStayNarrowContentBinding extends StayNarrowContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Two binding slots: slot 0 is the root FrameLayout and slot 1 holds the included main
        // content binding.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        // The layout included under slot 0 goes into slot 1, which the private constructor casts
        // to HotelStayNarrowContentBinding.
        sIncludes.setIncludes(0,
            new String[] {"search_stays_results_listitem_stay_narrow_content_main"},
            new int[] {1},
            new int[] {R.layout.search_stays_results_listitem_stay_narrow_content_main});
        // No view is reached by id alone, so there is no id table.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public SearchStaysResultsListitemStayNarrowContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SearchStaysResultsListitemStayNarrowContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are registered, and bindings[1] becomes
        // stayNarrowContentMain.
        super(bindingComponent, root, 0
            , (HotelStayNarrowContentBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the included binding as contained by this one.
        setContainedBinding(this.stayNarrowContentMain);
        setRootTag(root);
        // Forces the first bind by replacing the initial all-ones flags with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops a pending 0x1, which is harmless because executeBindings
                // tests 0x3.
                mDirtyFlags = 0x2L;
        }
        // The included binding keeps its own dirty state, so it must be invalidated as well.
        stayNarrowContentMain.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Still pending while the included binding has work, even when this binding's flags are 0.
        if (stayNarrowContentMain.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayResultItem) variable);
        }
        else {
            // Any variable id other than model returns false.
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayResultItem Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included content gets the same lifecycle owner as this card.
        stayNarrowContentMain.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change made during this pass sets
            // new bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayResultItem model = mModel;

        // For example, after setModel the flags are 0x1, and 0x1 & 0x3 is nonzero, so the model is
        // passed down. A null model is passed down as null.
        if ((dirtyFlags & 0x3L) != 0) {
            this.stayNarrowContentMain.setModel(model);
        }
        // Runs even when this binding's flags were clear, so pending changes in the included
        // content are still flushed.
        executeBindingsOn(stayNarrowContentMain);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
