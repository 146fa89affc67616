/*
 * Binds a FlexibleFilterViewModel to the flexible options block: the root's visibility and bottom
 * padding, the header, the clear button and the three included option rows. The view model exposes
 * six LiveData values. executeBindings reads each one and registers it under local field ids 0 to
 * 5, and onFieldChange turns a later emission into one of the dirty bits 0x1 to 0x20. A view model
 * swap sets 0x40, invalidateAll sets 0x80, and any set bit makes the next pass rewrite every view.
 * Each option row receives its FilterOptionItem through setModel and is then run through
 * executeBindingsOn in the same pass. Invalidation, pending checks and the lifecycle owner are
 * passed on to the three rows as well.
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
 * Binds the exposed flexible ticket filters to a FlexibleFilterViewModel: each of the three
 * included options gets its own FilterOptionItem, and clear resets them.
 */
public class StreamingsearchFlightsFiltersExposedFlexibleOptionsBinding extends StreamingsearchFlightsFilterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The table has one entry per binding slot, seven in all.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The three rows are included under view 0, the root. Slot 4 becomes flexibleOption, 5
        // flexibleRefund and 6 flexibleChanges, as the constructor casts them.
        sIncludes.setIncludes(0,
            new String[] {"streamingsearch_flights_filters_exposed_flexible_option_item", "streamingsearch_flights_filters_exposed_flexible_option_item", "streamingsearch_flights_filters_exposed_flexible_option_item"},
            new int[] {4, 5, 6},
            new int[] {R.layout.streamingsearch_flights_filters_exposed_flexible_option_item, R.layout.streamingsearch_flights_filters_exposed_flexible_option_item, R.layout.streamingsearch_flights_filters_exposed_flexible_option_item});
        sViewsWithIds = new SparseIntArray();
        // The title has an id but no binding expression, so it is found by id and placed in slot
        // 2. It carries no binding tag, so no tag is cleared for it below.
        sViewsWithIds.put(R.id.title, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public StreamingsearchFlightsFiltersExposedFlexibleOptionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are seven slots: 0 root, 1 header, 2 title, 3 clear, and 4 to 6 for the included
        // rows.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private StreamingsearchFlightsFiltersExposedFlexibleOptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields, one per LiveData registered in executeBindings. The rows are passed in
        // changes, option, refund order to match the super constructor's parameters, not in slot
        // order.
        super(bindingComponent, root, 6
            , (android.widget.TextView) bindings[3]
            , (StreamingsearchFlightsFiltersExposedFlexibleOptionItemBinding) bindings[6]
            , (StreamingsearchFlightsFiltersExposedFlexibleOptionItemBinding) bindings[4]
            , (StreamingsearchFlightsFiltersExposedFlexibleOptionItemBinding) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.header.setTag(null);
        this.clear.setTag(null);
        // Marks each row as contained in this binding, so the row's rebind requests go through
        // this one.
        setContainedBinding(this.flexibleOption);
        setContainedBinding(this.flexibleRefund);
        setContainedBinding(this.flexibleChanges);
        setRootTag(root);
        // Starts with the full-refresh bit, and that call also invalidates the three rows.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the full-refresh bit. It lies inside the 0xff mask of executeBindings,
                // so the next pass rewrites everything.
                mDirtyFlags = 0x80L;
        }
        flexibleOption.invalidateAll();
        flexibleRefund.invalidateAll();
        flexibleChanges.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The rows are checked too, because each keeps its own dirty flags apart from these.
        if (flexibleOption.hasPendingBindings()) {
            return true;
        }
        if (flexibleRefund.hasPendingBindings()) {
            return true;
        }
        if (flexibleChanges.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.streamingsearch.results.filters.flight.flexiblefilter.FlexibleFilterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.pelratra.android.streamingsearch.results.filters.flight.flexiblefilter.FlexibleFilterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 marks the view model itself, so the next pass fetches all six LiveData
            // again from the new object.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // LiveData registered by this binding and by the rows is only observed once a lifecycle
        // owner is set, so the owner is forwarded to each row.
        super.setLifecycleOwner(lifecycleOwner);
        flexibleOption.setLifecycleOwner(lifecycleOwner);
        flexibleRefund.setLifecycleOwner(lifecycleOwner);
        flexibleChanges.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the indices passed to updateLiveDataRegistration: 0 visibility, 1
        // header, 2 clear, 3 option, 4 refund and 5 changes.
        switch (localFieldId) {
            case 0 :
                return onChangeVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeHeaderVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeClearVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeOptionModel((androidx.lifecycle.LiveData<com.pelratra.android.streamingsearch.results.filters.flight.flexiblefilter.FilterOptionItem>) object, fieldId);
            case 4 :
                return onChangeRefundModel((androidx.lifecycle.LiveData<com.pelratra.android.streamingsearch.results.filters.flight.flexiblefilter.FilterOptionItem>) object, fieldId);
            case 5 :
                return onChangeChangesModel((androidx.lifecycle.LiveData<com.pelratra.android.streamingsearch.results.filters.flight.flexiblefilter.FilterOptionItem>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVisibility(androidx.lifecycle.LiveData<java.lang.Integer> VisibilityData, int fieldId) {
        // BR._all means the LiveData value changed. Setting 0x1 and returning true asks the
        // runtime for a rebind. The five handlers below follow the same pattern with their own
        // bits.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderVisible(androidx.lifecycle.LiveData<java.lang.Boolean> HeaderVisibleData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeClearVisibility(androidx.lifecycle.LiveData<java.lang.Integer> ClearVisibilityData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOptionModel(androidx.lifecycle.LiveData<com.pelratra.android.streamingsearch.results.filters.flight.flexiblefilter.FilterOptionItem> OptionModelData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRefundModel(androidx.lifecycle.LiveData<com.pelratra.android.streamingsearch.results.filters.flight.flexiblefilter.FilterOptionItem> RefundModelData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChangesModel(androidx.lifecycle.LiveData<com.pelratra.android.streamingsearch.results.filters.flight.flexiblefilter.FilterOptionItem> ChangesModelData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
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
        com.pelratra.android.streamingsearch.results.filters.flight.flexiblefilter.FlexibleFilterViewModel viewModel = mViewModel;
        java.lang.Integer visibility = null;
        java.lang.Boolean headerVisible = null;
        java.lang.Integer clearVisibility = null;
        com.pelratra.android.streamingsearch.results.filters.flight.flexiblefilter.FilterOptionItem optionModel = null;
        com.pelratra.android.streamingsearch.results.filters.flight.flexiblefilter.FilterOptionItem refundModel = null;
        com.pelratra.android.streamingsearch.results.filters.flight.flexiblefilter.FilterOptionItem changesModel = null;

        // The mask 0xff covers all eight bits, so any change re-reads all six LiveData and
        // rewrites every view. For example, a refund emission sets only 0x10, yet the header, the
        // clear button and all three rows are bound again.
        if ((dirtyFlags & 0xffL) != 0) {
            androidx.lifecycle.LiveData<java.lang.Integer> visibilityData = null;
            if (viewModel != null) {
                visibilityData = viewModel.getVisibility();
            }
            // With no view model null is passed, which drops the previous observer for slot 0, so
            // a replaced view model stops driving this view.
            updateLiveDataRegistration(0, visibilityData);
            if (visibilityData != null) {
                visibility = visibilityData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> headerVisibleData = null;
            if (viewModel != null) {
                headerVisibleData = viewModel.getHeaderVisible();
            }
            updateLiveDataRegistration(1, headerVisibleData);
            if (headerVisibleData != null) {
                headerVisible = headerVisibleData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Integer> clearVisibilityData = null;
            if (viewModel != null) {
                clearVisibilityData = viewModel.getClearVisibility();
            }
            updateLiveDataRegistration(2, clearVisibilityData);
            if (clearVisibilityData != null) {
                clearVisibility = clearVisibilityData.getValue();
            }

            androidx.lifecycle.LiveData<com.pelratra.android.streamingsearch.results.filters.flight.flexiblefilter.FilterOptionItem> optionModelData = null;
            if (viewModel != null) {
                optionModelData = viewModel.getFlexibleOptionFilterModel();
            }
            updateLiveDataRegistration(3, optionModelData);
            // getValue can be null before the LiveData holds a value. The row then gets a null
            // model and hides itself.
            if (optionModelData != null) {
                optionModel = optionModelData.getValue();
            }

            androidx.lifecycle.LiveData<com.pelratra.android.streamingsearch.results.filters.flight.flexiblefilter.FilterOptionItem> refundModelData = null;
            if (viewModel != null) {
                refundModelData = viewModel.getFlexibleRefundFilterModel();
            }
            updateLiveDataRegistration(4, refundModelData);
            if (refundModelData != null) {
                refundModel = refundModelData.getValue();
            }

            androidx.lifecycle.LiveData<com.pelratra.android.streamingsearch.results.filters.flight.flexiblefilter.FilterOptionItem> changesModelData = null;
            if (viewModel != null) {
                changesModelData = viewModel.getFlexibleChangesFilterModel();
            }
            updateLiveDataRegistration(5, changesModelData);
            if (changesModelData != null) {
                changesModel = changesModelData.getValue();
            }

            // safeUnbox turns a null Integer into 0, which is View.VISIBLE, so the block shows
            // until the LiveData holds a value.
            this.mboundView0.setVisibility(safeUnbox(visibility));
            // Only the bottom padding comes from the view model. With no view model the current
            // padding is kept.
            if (viewModel != null) {
                this.mboundView0.setPadding(this.mboundView0.getPaddingLeft(), this.mboundView0.getPaddingTop(), this.mboundView0.getPaddingRight(), viewModel.getPaddingBottom());
            }
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.header, headerVisible);
            // A null clear visibility also unboxes to 0, so the clear button is shown.
            this.clear.setVisibility(safeUnbox(clearVisibility));
            // A null listener removes the click handler, so clear does nothing without a view
            // model.
            this.clear.setOnClickListener(viewModel != null ? viewModel.getOnClearClickListener() : null);
            // setModel on a row only marks it dirty and requests a rebind. The executeBindingsOn
            // calls below apply the new items in this same pass.
            this.flexibleOption.setModel(optionModel);
            this.flexibleRefund.setModel(refundModel);
            this.flexibleChanges.setModel(changesModel);
        }
        // These calls sit outside the dirty check, so a row invalidated on its own is still
        // brought up to date.
        executeBindingsOn(flexibleOption);
        executeBindingsOn(flexibleRefund);
        executeBindingsOn(flexibleChanges);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getVisibility()
        flag 1 (0x2L): viewModel.getHeaderVisible()
        flag 2 (0x4L): viewModel.getClearVisibility()
        flag 3 (0x8L): viewModel.getFlexibleOptionFilterModel()
        flag 4 (0x10L): viewModel.getFlexibleRefundFilterModel()
        flag 5 (0x20L): viewModel.getFlexibleChangesFilterModel()
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
