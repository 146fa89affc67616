/*
 * Binds one PropertyTypeOptionItem onto a row with a checkbox, title, price and divider. setModel
 * stores the item, sets dirty bit 0x1 and schedules a rebind. executeBindings takes and clears the
 * flags under the lock, then writes from the model in one pass: indent, title color, checked and
 * enabled states, texts, visibilities and the row's click listener. invalidateAll sets bit 0x2 to
 * force a full pass, and the constructor calls it so the row is filled before it is drawn. The row
 * itself is the root view and is exposed as optionRow.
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
 * Binds one property type option of the stays filters: indented by its level, checked when chosen,
 * with its price where there is one.
 */
public class SearchStaysFiltersFragmentPropertyTypesOptionBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Every view with an id also has a binding expression, so no id-only table is needed.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.CheckBox checkbox;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final android.widget.LinearLayout optionRow;
    @NonNull
    public final android.widget.TextView price;
    @NonNull
    public final android.widget.TextView title;
    /**
     * Read it through getModel. Change it only through setModel, so that the dirty bit is set and
     * a rebind is scheduled.
     */
    @androidx.databinding.Bindable
    protected com.pelratra.android.streamingsearch.results.filters.hotel.propertytype.PropertyTypeOptionItem mModel;
    // views

    public SearchStaysFiltersFragmentPropertyTypesOptionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the row at 0, then checkbox, title, price and divider at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SearchStaysFiltersFragmentPropertyTypesOptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class that no observable fields are tracked.
        super(bindingComponent, root, 0);
        this.checkbox = (android.widget.CheckBox) bindings[1];
        this.divider = (android.view.View) bindings[4];
        this.optionRow = (android.widget.LinearLayout) bindings[0];
        this.price = (android.widget.TextView) bindings[3];
        this.title = (android.widget.TextView) bindings[2];
        // mapBindings found each view by its tag; clearing the tags frees them for other code.
        this.optionRow.setTag(null);
        this.checkbox.setTag(null);
        this.title.setTag(null);
        this.price.setTag(null);
        this.divider.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with the full-refresh bit, so the first pass writes
        // every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone falls inside the 0x3 mask, so older bits can be overwritten.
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
        // Any other id returns false. A value of another type throws ClassCastException at the
        // cast.
        if (BR.model == variableId) {
            setModel((com.pelratra.android.streamingsearch.results.filters.hotel.propertytype.PropertyTypeOptionItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.pelratra.android.streamingsearch.results.filters.hotel.propertytype.PropertyTypeOptionItem Model) {
        this.mModel = Model;
        synchronized(this) {
            // OR keeps a pending full-refresh bit. The views change at the scheduled pass, not
            // here.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Nullable
    public com.pelratra.android.streamingsearch.results.filters.hotel.propertytype.PropertyTypeOptionItem getModel() {
        // Returns the last model passed to setModel, which may be null.
        return mModel;
    }

    @NonNull
    public static SearchStaysFiltersFragmentPropertyTypesOptionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false, root only supplies layout parameters.
        return ViewDataBinding.<SearchStaysFiltersFragmentPropertyTypesOptionBinding>inflateInternal(inflater, R.layout.search_stays_filters_fragment_property_types_option, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchStaysFiltersFragmentPropertyTypesOptionBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // With no parent, the row gets no layout parameters until it is added to one.
        return ViewDataBinding.<SearchStaysFiltersFragmentPropertyTypesOptionBinding>inflateInternal(inflater, R.layout.search_stays_filters_fragment_property_types_option, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchStaysFiltersFragmentPropertyTypesOptionBinding bind(@NonNull View view) {
        // Returns the binding for a row inflated from this layout, creating it if the view has
        // none yet.
        return (SearchStaysFiltersFragmentPropertyTypesOptionBinding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.search_stays_filters_fragment_property_types_option);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // Nothing is observed, so this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags under the lock lets a setModel during this pass schedule a fresh
            // pass.
            mDirtyFlags = 0;
        }
        com.pelratra.android.streamingsearch.results.filters.hotel.propertytype.PropertyTypeOptionItem model = mModel;

        // Mask 0x3 covers both a new model and a full refresh.
        if ((dirtyFlags & 0x3L) != 0) {
            // Padding and title color are written only for a non-null model. Clearing the model
            // keeps the last indent and color.
            if (model != null) {
                // Only start and top padding come from the model; end and bottom are read back
                // from the row, so they keep their layout values. Example: start 48 px, top 0 and
                // a layout end of 16 give padding 48, 0, 16 and the current bottom.
                this.optionRow.setPaddingRelative(model.getPaddingStartInPixels(), model.getPaddingTopInPixels(), this.optionRow.getPaddingEnd(), this.optionRow.getPaddingBottom());
                com.pelratra.android.appbase.view.ViewUtils.setTextColorId(this.title, model.getTitleColorResId());
            }
            // A null model leaves the box unchecked.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkbox, model != null && model.isChecked());
            // Enabled needs isEnabled true and isDisabled false together. An item with both true
            // is still disabled, and a null model disables both the checkbox and the row.
            this.checkbox.setEnabled(model != null && model.isEnabled() && !model.isDisabled());
            this.optionRow.setEnabled(model != null && model.isEnabled() && !model.isDisabled());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, model != null ? model.getTitle() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.price, model != null ? model.getPriceText() : null);
            // Price and divider use GONE rather than INVISIBLE, so a hidden one frees its space; a
            // null model hides both.
            this.price.setVisibility(model != null && model.isPriceVisible() ? android.view.View.VISIBLE : android.view.View.GONE);
            this.divider.setVisibility(model != null && model.getShowDivider() ? android.view.View.VISIBLE : android.view.View.GONE);
            // A null model removes the row's click listener.
            this.optionRow.setOnClickListener(model != null ? model.getClickListener() : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
