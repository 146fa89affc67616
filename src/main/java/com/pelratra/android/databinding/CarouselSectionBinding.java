/*
 * Binds a carousel section layout to a StaysByPropertyTypePromo model. setModel, or a change in
 * one of the model's three observed LiveData values, sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings then reads only the values whose bits are set and pushes them into the
 * RecyclerView and the section container. Bits 0x1, 0x2 and 0x4 stand for the visibility, items
 * and decorations LiveData, 0x8 for the model itself and 0x10 for a full invalidation, so each
 * mask below joins one source bit with 0x8 and 0x10. The scroll listener is read from the model
 * but not observed, so it changes only when the model is replaced or everything is invalidated.
 */
package com.pelratra.android.databinding;

import android.view.View;

import com.pelratra.android.BR;
import com.pelratra.android.swoodoo.R;

public class CarouselSectionBinding extends CarouselSectionBindingBase  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views listed here are found by id and stored at the given index of the array that
     * mapBindings returns; slot 3 is the title, which goes to the base class without being bound
     * to any value.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title, 3);
    }
    
    // views
    private final android.widget.FrameLayout mboundView0;
    /**
     * Section container whose visibility follows model.sectionVisibility; mboundView0 is the root
     * frame and receives no values.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    
    public CarouselSectionBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // mapBindings walks the layout and fills a four-slot array, indices 0 to 3, which the
        // private constructor casts into the view fields.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The pending bits are copied and cleared under the lock, so a change that arrives while
        // the views are being updated sets fresh bits and schedules another pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        
java.util.List<androidx.recyclerview.widget.RecyclerView.ItemDecoration> modelDecorationsGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<com.pelratra.android.appbase.ui.binding.ListItem>> modelItems = null;
androidx.lifecycle.LiveData<java.util.List<androidx.recyclerview.widget.RecyclerView.ItemDecoration>> modelDecorations = null;
androidx.recyclerview.widget.RecyclerView.OnScrollListener modelScrollListener = null;
        androidx.lifecycle.LiveData<java.lang.Integer> modelSectionVisibility = null;
        java.lang.Integer modelSectionVisibilityGetValue = null;
        com.pelratra.android.frontdoor.carousel.StaysByPropertyTypePromo model = mModel;
        int modelSectionVisibilityGetValueJavaLangObjectNullInt8ModelSectionVisibilityGetValueIntValue = 0;
        java.util.List<com.pelratra.android.appbase.ui.binding.ListItem> modelItemsGetValue = null;
        boolean modelSectionVisibilityGetValueJavaLangObjectNull = false;

        // 0x1f is the union of every source bit. Example: after only the items LiveData changes,
        // dirtyFlags is 0x2, so only the 0x1a block runs and just the adapter items are rebound.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    if (model != null) {
                        // read model.sectionVisibility
                        modelSectionVisibility = model.getSectionVisibility();
                    }
                    // Re-registers the observer on local field 0 each time this block runs. It
                    // moves to the new LiveData when the model has changed and is dropped when the
                    // model or its LiveData is null.
                    updateLiveDataRegistration(0, modelSectionVisibility);

                if(modelSectionVisibility != null) {
                    // read model.sectionVisibility.getValue()
                    modelSectionVisibilityGetValue = modelSectionVisibility.getValue();
                }


                // read model.sectionVisibility.getValue() == null
                modelSectionVisibilityGetValueJavaLangObjectNull = (modelSectionVisibilityGetValue) == (null);
                if((dirtyFlags & 0x19L) != 0) {
                    if(modelSectionVisibilityGetValueJavaLangObjectNull) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (model != null) {
                        // read model.items
                        modelItems = model.getItems();
                    }
                    // Slot 1 tracks the items; a later value posted to it comes back through
                    // onFieldChange as bit 0x2.
                    updateLiveDataRegistration(1, modelItems);

                if(modelItems != null) {
                    // read model.items.getValue()
                    modelItemsGetValue = modelItems.getValue();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (model != null) {
                        // read model.decorations
                        modelDecorations = model.getDecorations();
                    }
                    updateLiveDataRegistration(2, modelDecorations);

                if(modelDecorations != null) {
                    // read model.decorations.getValue()
                    modelDecorationsGetValue = modelDecorations.getValue();
                }

            }
            // The scroll listener comes from a plain getter, not a LiveData, so it has no
            // registration and is read again only on bit 0x8 or 0x10.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (model != null) {
                        // read model.scrollListener
                        modelScrollListener = model.getScrollListener();
                    }
            }
        }

        // Example: a LiveData holding 0 (View.VISIBLE) shows the container. A null model, null
        // LiveData or null value leaves the null flag true and yields 8, which is View.GONE. The
        // null test comes first, so intValue is never called on null.
        if ((dirtyFlags & 0x19L) != 0) {

                // missing visibility hides the section
                modelSectionVisibilityGetValueJavaLangObjectNullInt8ModelSectionVisibilityGetValueIntValue = ((modelSectionVisibilityGetValueJavaLangObjectNull) ? (8) : (modelSectionVisibilityGetValue.intValue()));
        }
        // batch finished
        if ((dirtyFlags & 0x1cL) != 0) {

            // A null decoration list, from a missing model or LiveData, is passed to the helper as
            // is.
            com.pelratra.android.appbase.view.ViewUtils.setRecyclerViewDecorations(this.carousel, modelDecorationsGetValue);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            com.pelratra.android.appbase.view.ViewUtils.setOnScrollListener(this.carousel, modelScrollListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The third argument is null, so only the item list is supplied; the list is null when
            // the model or its LiveData is absent.
            com.pelratra.android.appbase.ui.binding.RecyclerBindings.bindAdapterItems(this.carousel, modelItemsGetValue, null);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.mboundView1.setVisibility(modelSectionVisibilityGetValueJavaLangObjectNullInt8ModelSectionVisibilityGetValueIntValue);
        }
    }
    // --------------------
    // BEGIN HAS PENDING BINDINGS
    // --------------------
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is pending, including the all-ones value a new instance holds
            // before its constructor calls invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the bit. 0x10 lies inside every mask in executeBindings,
                // so the next pass reads and rebinds everything, whatever bits were pending
                // before.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Returns false for any other variable id, telling the caller that the id does not belong
        // to this layout.
        if (BR.model == variableId) {
            setModel((com.pelratra.android.frontdoor.carousel.StaysByPropertyTypePromo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(com.pelratra.android.frontdoor.carousel.StaysByPropertyTypePromo Model) {
        // The model field itself is not observed. Setting it marks bit 0x8, which every read block
        // includes, so each LiveData is fetched and registered again on the next pass.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    // --------------------
    // BEGIN FIELD CHANGE
    // --------------------

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the slots given to updateLiveDataRegistration: 0 is visibility, 1
        // items, 2 decorations. A true result tells the caller that a rebind is needed.
        switch (localFieldId) {
            case 0: {
                return onChangeModelSectionVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            }
            case 1: {
                return onChangeModelItems((androidx.lifecycle.LiveData<java.util.List<com.pelratra.android.appbase.ui.binding.ListItem>>) object, fieldId);
            }
            case 2: {
                return onChangeModelDecorations((androidx.lifecycle.LiveData<java.util.List<androidx.recyclerview.widget.RecyclerView.ItemDecoration>>) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeModelSectionVisibility(androidx.lifecycle.LiveData<java.lang.Integer> ModelSectionVisibility, int fieldId) {
        // LiveData changes arrive with BR._all, which marks bit 0x1; any other field id is ignored
        // and reports no change.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelItems(androidx.lifecycle.LiveData<java.util.List<com.pelratra.android.appbase.ui.binding.ListItem>> ModelItems, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelDecorations(androidx.lifecycle.LiveData<java.util.List<androidx.recyclerview.widget.RecyclerView.ItemDecoration>> ModelDecorations, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private CarouselSectionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields; slot 2 of the bindings array becomes the
        // carousel and slot 3 the title.
        super(bindingComponent, root, 3
            , (androidx.recyclerview.widget.RecyclerView) bindings[2], (android.widget.TextView) bindings[3]
            );
        this.carousel.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x10 and schedules the first full bind.
        invalidateAll();
    }


    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
