/*
 * Binds an ImpressumFooterItem to a single header text view, and the only value it applies is the
 * item's click listener. setModel, or setVariable with BR.model, stores the item, raises dirty bit
 * 0x1 and requests a rebind. executeBindings takes and clears the bits under the lock, then sets
 * the listener on the header. Bit 0x2 marks the full refresh from invalidateAll. The initial
 * all-ones value makes the first pass run.
 */
package com.pelratra.android.databinding;

import android.view.View;
import com.pelratra.android.BR;

public class HotelResultHeaderBindingImpl extends SearchStaysDisclaimerFooterBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nothing is included and no view is looked up by id alone, so binding tags locate both
        // views.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public HotelResultHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Two tagged views: index 0 is the root LinearLayout and index 1 is the header text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private HotelResultHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        // Clearing the tags after mapping releases each view's tag slot.
        this.header.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls within the 0x3 mask tested in executeBindings, so the header listener
                // is reapplied.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false to report that it was not handled.
        if (BR.model == variableId) {
            setModel((com.pelratra.android.streamingsearch.results.list.hotel.listitems.ImpressumFooterItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(com.pelratra.android.streamingsearch.results.list.hotel.listitems.ImpressumFooterItem Model) {
        // The field is set before the bit, so the next pass reads this item.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observable slots this always returns false and never schedules a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the bits under the lock lets a model set during the pass schedule
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelratra.android.streamingsearch.results.list.hotel.listitems.ImpressumFooterItem model = mModel;
        android.view.View.OnClickListener modelClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null model leaves the listener null, so the header loses any previous click
                // listener.
                if (model != null) {
                    // read model.clickListener
                    modelClickListener = model.getClickListener();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.header.setOnClickListener(modelClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
