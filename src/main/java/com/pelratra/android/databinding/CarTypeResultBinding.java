/*
 * Binds one car-type carousel item onto a card layout. The item's car type, price and results
 * count go into three text views, its image path with placeholder and error resources into an
 * image view, and its click listener onto the root layout. setModel or invalidateAll marks the
 * binding dirty and requests a rebind; executeBindings later takes and clears the flags and pushes
 * the values to the views. The item is read through plain getters and is not observed, so a change
 * inside the same item shows only after setModel or invalidateAll is called again.
 */
package com.pelratra.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelratra.android.BR;
import com.pelratra.android.swoodoo.R;

public class CarTypeResultBinding extends CarTypeResultBindingBase  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The image card is the only view filled by id, at slot 5 of the bindings array; the
        // indexed views are taken from the same array and have their tags cleared in the
        // constructor.
        sViewsWithIds.put(R.id.image, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;

    /**
     * Starts with every bit set so nothing reads as clean before the constructor's invalidateAll;
     * bit 0x1 means a new model, 0x2 a full refresh.
     */
    private long mDirtyFlags = -1L;

    public CarTypeResultBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 6-slot array from the inflated root, and slots 0 to 5 are all used
        // by the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CarTypeResultBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed fields; this binding watches none, which is why
        // onFieldChange returns false for every call.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.carType.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.price.setTag(null);
        this.resultsCount.setTag(null);
        setRootTag(root);
        // Forces the first pass to set every view even if no model is ever set, in which case all
        // views receive null or 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x2 alone passes the 0x3 test in executeBindings,
                // so any pending 0x1 bit is not needed.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.pelratra.android.frontdoor.carousel.CarTypeCarouselItem) variable);
        }
        else {
            variableSet = false;
        }
            // Any other variable id is rejected with false so the caller can tell the variable was
            // not taken.
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.pelratra.android.frontdoor.carousel.CarTypeCarouselItem Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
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
            // The flags are copied and cleared under the lock, so a setModel arriving during the
            // pass sets fresh bits and schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String modelImagePath = null;
        java.lang.CharSequence modelPrice = null;
        java.lang.CharSequence modelResultsCount = null;
        // The field is read once so the whole pass works on one model even if setModel runs at the
        // same time.
        com.pelratra.android.frontdoor.carousel.CarTypeCarouselItem model = mModel;
        int modelImageErrorResource = 0;
        android.view.View.OnClickListener modelClickListener = null;
        java.lang.CharSequence modelCarType = null;
        int modelImagePlaceholder = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model every value stays null or 0, so the texts are cleared, the
                // image gets 0 resources and the root's click listener is removed.
                if (model != null) {
                    // read model.imagePath
                    modelImagePath = model.getImagePath();
                    // read model.price
                    modelPrice = model.getPrice();
                    // read model.getImagePlaceholder()
                    modelImagePlaceholder = model.getImagePlaceholder();
                    // read model.carType
                    modelCarType = model.getCarType();
                    // read model.resultsCount
                    modelResultsCount = model.getResultsCount();
                    // read model.clickListener
                    modelClickListener = model.getClickListener();
                    // read model.getImageErrorResource()
                    modelImageErrorResource = model.getImageErrorResource();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.carType, modelCarType);
            this.mboundView0.setOnClickListener(modelClickListener);
            com.pelratra.android.appbase.view.ImageViewBindings.setImageUrl(this.mboundView1, null, modelImagePath, modelImagePlaceholder, null, modelImageErrorResource, null, null, null, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.price, modelPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.resultsCount, modelResultsCount);
        }
    }
}
