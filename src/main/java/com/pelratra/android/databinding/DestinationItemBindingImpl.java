/*
 * Binds a TopDestinationItem to a destination tile: its name, image, click area, most-popular tag
 * and selection mask. setModel, or setVariable with BR.model, stores the item, sets dirty bit 0x1
 * and asks for a rebind. executeBindings later takes the dirty bits under the object lock, reads
 * every model value once and pushes all of them into the views. Bit 0x2 is a full refresh set by
 * invalidateAll. mDirtyFlags starts as all ones, so the first pass always runs. The previous
 * layout-change listener is kept between passes so it can be swapped for the new one.
 */
package com.pelratra.android.databinding;

import android.view.View;
import com.pelratra.android.BR;

public class DestinationItemBindingImpl extends TopDestinationBinding  {

    /**
     * No included layouts and no views known only by id, so mapBindings finds every view through
     * its binding tag.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    private android.view.View.OnLayoutChangeListener mOldModelOnLayoutUpdateListener;

    public DestinationItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six tagged views are mapped, and the array index matches each cast below: 0 is the root
        // ConstraintLayout, 1 the image, 2 the click area, 3 the selection mask, 4 the name and 5
        // the most-popular tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DestinationItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable slots, so onFieldChange is never given a field to handle.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            );
        // Clearing the binding tags after mapping frees each view's tag for other uses.
        this.clickArea.setTag(null);
        this.destinationImage.setTag(null);
        this.destinationName.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mostPopularTag.setTag(null);
        this.selectedMask.setTag(null);
        // Stores this binding on the root view, so a later bind on that root can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment of 0x2 replaces any pending bits, and because every check in
                // executeBindings tests 0x3 this still causes a full update.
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
        // Returns false for any variable other than BR.model so the caller knows the variable was
        // not consumed here.
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.pelratra.android.streamingsearch.results.list.hotel.listitems.TopDestinationItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(com.pelratra.android.streamingsearch.results.list.hotel.listitems.TopDestinationItem Model) {
        // The model is stored before the dirty bit is raised, so the pass that sees bit 0x1 reads
        // the new item.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slots are registered, so no field change ever triggers a rebind here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setModel arriving during this pass raises a
        // fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int modelSelectedMaskVisibility = 0;
        com.pelratra.android.streamingsearch.results.list.hotel.listitems.TopDestinationItem model = mModel;
        java.lang.String modelDestinationName = null;
        int modelImagePlaceholder = 0;
        int modelMostPopularTagVisibility = 0;
        java.lang.String modelGenerateLowResolutionCityImageUrl = null;
        android.view.View.OnClickListener modelClickListener = null;
        android.view.View.OnLayoutChangeListener modelOnLayoutUpdateListener = null;
        com.pelratra.android.core.functions.ImageErrorAction<android.widget.ImageView> modelImageFailureAction = null;
        com.pelratra.android.core.functions.ImageErrorAction<android.widget.ImageView> modelImageSuccessAction = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null model every local keeps its default: null text, listeners and URL, and 0
            // for the placeholder and both visibilities. Because 0 equals View.VISIBLE, the mask
            // and the tag end up shown.
            if (model != null) {
                // read model.selectedMaskVisibility
                modelSelectedMaskVisibility = model.getSelectedMaskVisibility();
                // read model.destinationName
                modelDestinationName = model.getDestinationName();
                // read model.imagePlaceholder
                modelImagePlaceholder = model.getImagePlaceholder();
                // read model.mostPopularTagVisibility
                modelMostPopularTagVisibility = model.getMostPopularTagVisibility();
                // read model.generateLowResolutionCityImageUrl()
                modelGenerateLowResolutionCityImageUrl = model.generateLowResolutionCityImageUrl();
                // read model.clickListener
                modelClickListener = model.getClickListener();
                // read model.onLayoutUpdateListener()
                modelOnLayoutUpdateListener = model.onLayoutUpdateListener();
                // read model.imageFailureAction
                modelImageFailureAction = model.getImageFailureAction();
                // read model.imageSuccessAction
                modelImageSuccessAction = model.getImageSuccessAction();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.clickArea.setOnClickListener(modelClickListener);
            // The adapter receives the old listener as well, so it can remove it before adding the
            // new one and listeners do not pile up when the tile is rebound.
            androidx.databinding.adapters.ViewBindingAdapter.setOnLayoutChangeListener(this.destinationImage, mOldModelOnLayoutUpdateListener, modelOnLayoutUpdateListener);
            com.pelratra.android.appbase.view.ImageViewBindings.setImageUrl(this.destinationImage, modelGenerateLowResolutionCityImageUrl, null, modelImagePlaceholder, null, null, null, modelImageSuccessAction, modelImageFailureAction, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.destinationName, modelDestinationName);
            this.mostPopularTag.setVisibility(modelMostPopularTagVisibility);
            this.selectedMask.setVisibility(modelSelectedMaskVisibility);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The listener is stored only after the adapter call, so the next pass removes exactly
            // the listener attached here.
            mOldModelOnLayoutUpdateListener = modelOnLayoutUpdateListener;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
