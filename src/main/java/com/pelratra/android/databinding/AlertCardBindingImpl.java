/*
 * Binds a DisplayMessagesItem to a card whose RecyclerView shows the model's message items with
 * its spacing decorations. setModel and the observed items LiveData each set their own bit in
 * mDirtyFlags and request a rebind. executeBindings takes a snapshot of the mask, clears it, and
 * recomputes only the values that the set bits reach. The items LiveData is registered at local
 * field 0, so each emission reaches onChangeModelItems. The other captured views are only handed
 * to the superclass and are not bound here.
 */
package com.pelratra.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelratra.android.BR;
import com.pelratra.android.swoodoo.R;

public class AlertCardBindingImpl extends AlertCardBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The ids map to array slots 2 to 7; the root at slot 0 and the RecyclerView at slot 1 are
        // captured without an id entry.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.alertTop, 2);
        sViewsWithIds.put(R.id.alertBottom, 3);
        sViewsWithIds.put(R.id.alertMiddle, 4);
        sViewsWithIds.put(R.id.icon, 5);
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.listBarrier, 7);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public AlertCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots match the highest index in sViewsWithIds, 7, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AlertCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observable slot used for the items
        // LiveData. The views are passed in the superclass's parameter order, not by index, so
        // bindings[3] comes first.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.Barrier) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        // Only the root and the RecyclerView lose their tags, because they are the views captured
        // without an id.
        this.messages.setTag(null);
        setRootTag(root);
        // The initial 0x4 mask passes both the 0x7 and 0x6 tests, so the first pass sets both the
        // decorations and the items.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate bit. Assigning it drops pending bits, yet it still reaches
                // every block in executeBindings.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id returns false and changes nothing; a value of the wrong type fails the
        // cast.
        if (BR.model == variableId) {
            setModel((com.pelratra.android.streamingsearch.results.list.hotel.listitems.DisplayMessagesItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.pelratra.android.streamingsearch.results.list.hotel.listitems.DisplayMessagesItem Model) {
        // Bit 0x2 passes both the 0x7 and 0x6 tests, so a new model refreshes both the items and
        // the decorations.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field, so any other id falls through and returns
                // false.
                return onChangeModelItems((androidx.lifecycle.LiveData<java.util.List<com.pelratra.android.appbase.ui.binding.ListItem>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelItems(androidx.lifecycle.LiveData<java.util.List<com.pelratra.android.appbase.ui.binding.ListItem>> ModelItems, int fieldId) {
        // Only a BR._all notification marks the items dirty (0x1), and any other field id is
        // ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared under the lock, so a LiveData emission during binding
            // sets a bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.util.List<com.pelratra.android.appbase.ui.binding.ListItem>> modelItems = null;
        java.util.List<com.pelratra.android.appbase.ui.binding.ListItem> modelItemsGetValue = null;
        com.pelratra.android.streamingsearch.results.list.hotel.listitems.DisplayMessagesItem model = mModel;
        java.util.List<com.pelratra.android.core.decoration.SpacingDecoration> modelDecorations = null;

        // Any set bit re-reads the items. For example, an emission sets only 0x1, and 0x1 & 0x7 is
        // nonzero, so the list is reloaded.
        if ((dirtyFlags & 0x7L) != 0) {


                if (model != null) {
                    // read model.items
                    modelItems = model.getItems();
                }
                // The observation is re-registered on every such pass, so a replaced or null items
                // LiveData takes over slot 0.
                updateLiveDataRegistration(0, modelItems);


                // If either the model or its LiveData is null, the list value stays null and
                // bindAdapterItems receives null.
                if (modelItems != null) {
                    // read model.items.getValue()
                    modelItemsGetValue = modelItems.getValue();
                }
        }
        // Decorations are re-read only for a model change or an invalidate; in the emission-only
        // case, 0x1 & 0x6 = 0, so they are left alone.
        if ((dirtyFlags & 0x6L) != 0) {



                if (model != null) {
                    // read model.getDecorations()
                    modelDecorations = model.getDecorations();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.pelratra.android.appbase.view.ViewUtils.setRecyclerViewDecorations(this.messages, modelDecorations);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The list value read from the LiveData, not the LiveData itself, is pushed to the
            // adapter, so it refreshes when slot 0 reports a change.
            com.pelratra.android.appbase.ui.binding.RecyclerBindings.bindAdapterItems(this.messages, modelItemsGetValue, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.items
        flag 1 (0x2L): model
        flag 2 (0x4L): null
    flag mapping end*/
}
