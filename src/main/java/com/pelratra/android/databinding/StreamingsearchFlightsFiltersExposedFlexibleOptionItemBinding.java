/*
 * Pushes one FilterOptionItem onto a filter option row: the click listener and visibility go on
 * the row, the checked state on the checkbox, and the text on the label and price. setModel stores
 * the item, sets dirty bit 0x1 and requests a rebind. executeBindings later takes and clears the
 * bits under the lock and rewrites every view when bit 0x1 or the full-refresh bit 0x2 is set.
 * With a null model the row is hidden and unchecked, loses its listener and has its texts cleared.
 * The parent flexible options binding calls setModel on it and then runs its bindings.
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
 * Binds one exposed flexible-ticket filter option: its label, its price, whether it is checked,
 * and the click that toggles it.
 */
public class StreamingsearchFlightsFiltersExposedFlexibleOptionItemBinding extends ViewDataBinding {

    /**
     * There are no included layouts and no views found only by id, so every view is located
     * through its binding tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.CheckBox optionCheck;
    @NonNull
    public final android.widget.TextView optionLabel;
    @NonNull
    public final android.widget.TextView optionPrice;
    @NonNull
    public final android.widget.LinearLayout optionRow;
    @androidx.databinding.Bindable
    protected com.pelratra.android.streamingsearch.results.filters.flight.flexiblefilter.FilterOptionItem mModel;
    // views

    public StreamingsearchFlightsFiltersExposedFlexibleOptionItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are four binding slots: 0 is the row, 1 the checkbox, 2 the label and 3 the price.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private StreamingsearchFlightsFiltersExposedFlexibleOptionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With zero local fields nothing observable is registered, so only setModel and
        // invalidateAll trigger a rebind.
        super(bindingComponent, root, 0);
        this.optionCheck = (android.widget.CheckBox) bindings[1];
        this.optionLabel = (android.widget.TextView) bindings[2];
        this.optionPrice = (android.widget.TextView) bindings[3];
        this.optionRow = (android.widget.LinearLayout) bindings[0];
        // mapBindings needed the binding tags only to locate the views, so they are cleared now.
        this.optionRow.setTag(null);
        this.optionCheck.setTag(null);
        this.optionLabel.setTag(null);
        this.optionPrice.setTag(null);
        setRootTag(root);
        // The constructor ends with a full invalidate, which replaces the all-ones initial flags
        // with 0x2. The first pass then binds every view even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORs, because bit 0x2 alone already forces every view to be
                // rewritten.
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
        // Only BR.model is accepted. Any other variable id returns false and leaves the binding
        // unchanged.
        if (BR.model == variableId) {
            setModel((com.pelratra.android.streamingsearch.results.filters.flight.flexiblefilter.FilterOptionItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.pelratra.android.streamingsearch.results.filters.flight.flexiblefilter.FilterOptionItem Model) {
        this.mModel = Model;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses to take and clear the
            // flags, so a change made during a pass is kept for the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Nullable
    public com.pelratra.android.streamingsearch.results.filters.flight.flexiblefilter.FilterOptionItem getModel() {
        return mModel;
    }

    @NonNull
    public static StreamingsearchFlightsFiltersExposedFlexibleOptionItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<StreamingsearchFlightsFiltersExposedFlexibleOptionItemBinding>inflateInternal(inflater, R.layout.streamingsearch_flights_filters_exposed_flexible_option_item, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StreamingsearchFlightsFiltersExposedFlexibleOptionItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return ViewDataBinding.<StreamingsearchFlightsFiltersExposedFlexibleOptionItemBinding>inflateInternal(inflater, R.layout.streamingsearch_flights_filters_exposed_flexible_option_item, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StreamingsearchFlightsFiltersExposedFlexibleOptionItemBinding bind(@NonNull View view) {
        return (StreamingsearchFlightsFiltersExposedFlexibleOptionItemBinding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.streamingsearch_flights_filters_exposed_flexible_option_item);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this method never has anything to handle and never triggers a
        // rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing right after the copy means bits set while the views are being written
            // survive into the next pass.
            mDirtyFlags = 0;
        }
        com.pelratra.android.streamingsearch.results.filters.flight.flexiblefilter.FilterOptionItem model = mModel;

        // The mask 0x3 covers the model bit and the full-refresh bit. For example, after setModel
        // the flags are 0x1, 0x1 & 0x3 is nonzero, and so all five view properties are rewritten
        // together.
        if ((dirtyFlags & 0x3L) != 0) {
            this.optionRow.setOnClickListener(model != null ? model.getOnClickListener() : null);
            // GONE rather than INVISIBLE, so a row with no model takes up no layout space.
            this.optionRow.setVisibility(model != null ? model.getVisibility() : android.view.View.GONE);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.optionCheck, model != null && model.isChecked());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.optionLabel, model != null ? model.getLabel() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.optionPrice, model != null ? model.getPrice() : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
