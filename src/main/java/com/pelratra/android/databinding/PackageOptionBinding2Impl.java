/*
 * Binds a FlexDateViewModel to the flexible-dates check box, the date-range container and the
 * duration spinner. setViewModel registers the model as observed field 0. After that, any change
 * the model reports, or a new model, raises flag 0x1 and requests a rebind. executeBindings copies
 * the check state, visibility, spinner items, selection and listeners onto the views. User clicks
 * on the check box flow back through mCheckedListener, which writes to the view model only when
 * the new state differs from the model's.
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
 * Binds the package flexible dates option to its FlexDateViewModel, which is observed for changes
 * to the check state, the duration items and the selected position.
 */
public class PackageOptionBinding2Impl extends PackageOptionBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the duration label is found by id, at slot 3. The check box, container, spinner and
     * root carry binding tags, and mapBindings places them at slots 1, 2, 4 and 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.duration, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PackageOptionBinding2Impl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four views passed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PackageOptionBinding2Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed: the view model itself, as field 0.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.CheckBox) bindings[1]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags are cleared on the tagged views once mapped. The id-only duration label keeps its
        // tag.
        this.flexCheck.setTag(null);
        this.dateRangeLayout.setTag(null);
        this.itemsSpinner.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.dateselector.widgets.FlexDateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.pelratra.android.dateselector.widgets.FlexDateViewModel ViewModel) {
        // Moves the change listener from the previous model, if any, to this one. It must come
        // before the field write so later notifications reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                synchronized(this) {
                        // Any property change on the observed view model dirties flag 0. This
                        // binding does not filter on fieldId, so every change triggers a full
                        // rebind.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelratra.android.dateselector.widgets.FlexDateViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {
            // With no view model the box is unchecked.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.flexCheck, viewModel != null && viewModel.getFlexChecked());
            // Example: getDateRangeVisibility true gives VISIBLE. False, or no view model, gives
            // GONE.
            this.dateRangeLayout.setVisibility(viewModel != null && viewModel.getDateRangeVisibility() ? android.view.View.VISIBLE : android.view.View.GONE);
            // Items and selection are only pushed when a model exists, so clearing the model
            // leaves the spinner's last items in place.
            if (viewModel != null) {
                // Items are set before the selection so that the position refers to the new item
                // list.
                com.pelratra.android.dateselector.widgets.PackageOptionView.setSpinnerFlexOptionItems(this.itemsSpinner, viewModel.getItems());
                this.itemsSpinner.setSelection(viewModel.getSelectedItemPosition());
            }
            // A null model removes the previous selection listener.
            this.itemsSpinner.setOnItemSelectedListener(viewModel != null ? viewModel.getItemSelectedListener() : null);
            // The listener is attached after setChecked. During the first pass the initial check
            // state therefore cannot call back into the view model.
            this.flexCheck.setOnCheckedChangeListener(mCheckedListener);
        }
    }
    private final android.widget.CompoundButton.OnCheckedChangeListener mCheckedListener = new android.widget.CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(android.widget.CompoundButton button, boolean checked) {
            com.pelratra.android.dateselector.widgets.FlexDateViewModel viewModel = mViewModel;
            // The comparison stops a feedback loop. When a rebind sets the box to the model's own
            // value, checked equals getFlexChecked and nothing is called. A user tap from true to
            // false differs, so onCheckedChanged(false) runs.
            if (viewModel != null && viewModel.getFlexChecked() != checked) {
                viewModel.onCheckedChanged(checked);
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
