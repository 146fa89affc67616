/*
 * Keeps two DateHourView pickers in step with an observable TimeSelectorViewModel. Setting the
 * view model registers a listener on it. A new assignment, invalidateAll or any property change
 * the model reports sets a dirty bit and schedules executeBindings. That method snapshots and
 * clears the bits under the lock, then gives the start picker the model's start date-time view
 * model and the end picker its end one, or null to both when no model is set.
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
 * Binds the pick-up and drop-off time pickers of the date selector. The selector view model is
 * observed, so each time change rebuilds both pickers from its fresh start and end values.
 */
public class LayoutCalendarOptionsTimeSelectorBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view without a binding expression is looked up by id, so mapBindings finds only the three
     * tagged views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final com.pelratra.android.dateselector.widgets.DateHourView endTimeView;
    @NonNull
    public final com.pelratra.android.dateselector.widgets.DateHourView startTimeView;
    /**
     * Read by executeBindings on the rebind pass, not when assigned, so several quick assignments
     * end in one pass with the latest value.
     */
    @androidx.databinding.Bindable
    protected com.pelratra.android.dateselector.calendar.TimeSelectorViewModel mSelectorViewModel;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutCalendarOptionsTimeSelectorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array from the view tree: slot 0 is the root
        // LinearLayout, 1 the start picker and 2 the end picker, matching the casts in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutCalendarOptionsTimeSelectorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument reserves one observed-field slot, used as local field 0 by
        // setSelectorViewModel and onFieldChange.
        super(bindingComponent, root, 1);
        this.endTimeView = (com.pelratra.android.dateselector.widgets.DateHourView) bindings[2];
        this.startTimeView = (com.pelratra.android.dateselector.widgets.DateHourView) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags removes the binding markers mapBindings read, and setRootTag then
        // links the root to this binding so bind(view) can find it.
        this.mboundView0.setTag(null);
        this.startTimeView.setTag(null);
        this.endTimeView.setTag(null);
        setRootTag(root);
        // Forces a first pass even before any view model is set, which hands both pickers null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 1 (0x2) means everything, and this cuts the
                // all-ones start value down to that one bit.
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
        // Any other variable id returns false so the caller can tell the layout has no such
        // variable.
        if (BR.selectorViewModel == variableId) {
            setSelectorViewModel((com.pelratra.android.dateselector.calendar.TimeSelectorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSelectorViewModel(@Nullable com.pelratra.android.dateselector.calendar.TimeSelectorViewModel SelectorViewModel) {
        // Runs before the field is stored: it drops the listener on any previous view model and
        // observes a non-null new one, so its property changes reach onFieldChange as local field
        // 0.
        updateRegistration(0, SelectorViewModel);
        this.mSelectorViewModel = SelectorViewModel;
        synchronized(this) {
            // Worked case: after construction the flags are 0x2, this makes them 0x3, and one pass
            // handles both because executeBindings tests the mask 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.selectorViewModel);
        super.requestRebind();
    }

    @Nullable
    public com.pelratra.android.dateselector.calendar.TimeSelectorViewModel getSelectorViewModel() {
        return mSelectorViewModel;
    }

    @NonNull
    public static LayoutCalendarOptionsTimeSelectorBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<LayoutCalendarOptionsTimeSelectorBinding>inflateInternal(inflater, R.layout.layout_calendar_options_time_selector, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCalendarOptionsTimeSelectorBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return ViewDataBinding.<LayoutCalendarOptionsTimeSelectorBinding>inflateInternal(inflater, R.layout.layout_calendar_options_time_selector, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCalendarOptionsTimeSelectorBinding bind(@NonNull View view) {
        return (LayoutCalendarOptionsTimeSelectorBinding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.layout_calendar_options_time_selector);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any property change of the observed view model, whatever its fieldId, marks flag 0;
        // returning true makes the framework schedule a rebind, so both pickers are refreshed even
        // when only one side changed.
        switch (localFieldId) {
            case 0 :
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
        // Snapshot and reset happen together under the lock, so a change arriving during binding
        // sets fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelratra.android.dateselector.calendar.TimeSelectorViewModel selectorViewModel = mSelectorViewModel;

        // Either a new or changed view model (0x1) or a full invalidation (0x2) rebuilds both
        // pickers; with no bit set no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {
            this.startTimeView.setViewModel(selectorViewModel != null ? selectorViewModel.getStartDateTimeViewModel() : null);
            this.endTimeView.setViewModel(selectorViewModel != null ? selectorViewModel.getEndDateTimeViewModel() : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): selectorViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
