/*
 * Binds a FilterOptionRow to a property-type filter row made of a checkbox, title, subtitle and
 * minimum-price text inside a ConstraintLayout root. The constructor maps six views, passes five
 * of them to PropertyTypeFilterItemBinding and calls invalidateAll for the first pass. setModel
 * sets bit 0x1 and invalidateAll sets 0x2. executeBindings treats the two bits alike: it reads
 * every model property and applies them all together. No observable fields are tracked, so the row
 * refreshes only when a model is set or the binding is invalidated.
 */
package com.pelratra.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.swoodoo.R;

public class HotelFilterItemBindingImpl extends PropertyTypeFilterItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The barrier has an id but no expression, so it is mapped by id to slot 5; slots 0 to 4
        // hold the bound views.
        sViewsWithIds.put(R.id.subtitleBarrier, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public HotelFilterItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private HotelFilterItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: nothing in this layout is observed, so model changes show only after a
        // new setModel call.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[2]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[4]
            , (androidx.constraintlayout.widget.Barrier) bindings[5]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[3]
            );
        // Each captured view's tag is reset to null once its reference is held.
        this.itemCheck.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.minPrice.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2, dropping other bits; the 0x3 mask in executeBindings covers it, so
                // every setter runs.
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
            setModel((com.pelratra.android.streamingsearch.results.filters.hotel.propertytype.FilterOptionRow) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.pelratra.android.streamingsearch.results.filters.hotel.propertytype.FilterOptionRow Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 falls under the same 0x3 mask as invalidation, so a new model reapplies
            // every view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no local fields are registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The bits are taken and cleared under the lock, so a change made during the pass sets
            // bits for the next pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // model
        com.pelratra.android.streamingsearch.results.filters.hotel.propertytype.FilterOptionRow model = mModel;
        // model.isEnabled()
        boolean modelIsEnabled = false;
        // model.isSubtitleVisible()
        boolean modelIsSubtitleVisible = false;
        // model.getClickListener()
        android.view.View.OnClickListener modelGetClickListener = null;
        // model.getMinPrice()
        java.lang.CharSequence modelGetMinPrice = null;
        // model.getSubtitle()
        java.lang.CharSequence modelGetSubtitle = null;
        // model.isChecked()
        boolean modelIsChecked = false;
        // model != null ? model.isMinPriceVisible() : false
        boolean modelIsMinPriceVisibleModelFalse = false;
        // model.getTitle()
        java.lang.CharSequence modelGetTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves the defaults: the box is unchecked, the row is disabled,
                // texts are null, the listener is null, and both visibility flags are false.
                if (model != null) {
                    // read model.isEnabled()
                    modelIsEnabled = model.isEnabled();
                    // read model.getTitle()
                    modelGetTitle = model.getTitle();
                    // read model.isSubtitleVisible()
                    modelIsSubtitleVisible = model.isSubtitleVisible();
                    // read model.getSubtitle()
                    modelGetSubtitle = model.getSubtitle();
                    // read model.getMinPrice()
                    modelGetMinPrice = model.getMinPrice();
                    // read model.isMinPriceVisible()
                    modelIsMinPriceVisibleModelFalse = model.isMinPriceVisible();
                    // read model.getClickListener()
                    modelGetClickListener = model.getClickListener();
                    // read model.isChecked()
                    modelIsChecked = model.isChecked();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.itemCheck, modelIsChecked);
            // The enabled state goes to the checkbox, minPrice and title but not to the subtitle,
            // which keeps its own enabled state.
            this.itemCheck.setEnabled(modelIsEnabled);
            // The listener sits on the root layout, so a tap anywhere on the row reaches it.
            this.mboundView0.setOnClickListener(modelGetClickListener);
            this.minPrice.setEnabled(modelIsEnabled);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.minPrice, modelGetMinPrice);
            // Visibility is passed as a boolean to ViewUtils.setViewVisible; the text is set just
            // before, whether it is shown or not.
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.minPrice, modelIsMinPriceVisibleModelFalse);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, modelGetSubtitle);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.subtitle, modelIsSubtitleVisible);
            this.title.setEnabled(modelIsEnabled);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, modelGetTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
