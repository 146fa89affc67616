/*
 * Binds a stepper view model to a small layout: a title text, a count text, two buttons and a
 * bottom separator. setViewModel and invalidateAll mark pending work as bits in mDirtyFlags and
 * request a rebind. The count and the two button-enabled states are LiveData values watched
 * through observable slots 0 to 2, and onFieldChange marks a separate bit for each.
 * executeBindings takes and clears those bits under the object's lock, then rewrites only the
 * views whose mask matches. The title, click listeners and separator visibility are plain getters,
 * so they are read again only when a new view model is set or everything is invalidated.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.frontdoor.occupancy.SearchOptionStepperViewModel;

public class CounterBinding extends SearchOptionStepperBinding
{

    /**
     * Both are null because the layout has no included layouts and no views tracked only by id, so
     * mapBindings fills the six slots from binding tags alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final View bottomSeparator;
    private final TextView titleText;
    private final ConstraintLayout rootLayout;
    /**
     * Bit 1 is the count LiveData, 2 the increment-enabled LiveData, 4 the decrement-enabled
     * LiveData, 8 a new view model and 16 a full invalidation; every read and write of it happens
     * under the object's lock.
     */
    private long mDirtyFlags;

    public CounterBinding(DataBindingComponent bindingComponent, View root)
    {
        // mapBindings walks the root's view tree into a six-slot array, and the private
        // constructor reads indices 0 to 5 from it.
        this(bindingComponent, root,
            ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private CounterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // The 3 is the number of observable slots the base class tracks, matching localFieldId 0
        // to 2 in onFieldChange; the text at slot 3 and the buttons at slots 4 and 2 are passed up
        // to the base class.
        super(bindingComponent, root, 3, (android.widget.TextView) bindings[3],
            (androidx.appcompat.widget.AppCompatButton) bindings[4],
            (androidx.appcompat.widget.AppCompatButton) bindings[2]);
        this.mDirtyFlags = -1L;
        // Tags are cleared once mapBindings has used them to locate each view.
        this.count.setTag(null);
        this.decrementButton.setTag(null);
        this.incrementButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.bottomSeparator = (View) bindings[5];
        this.bottomSeparator.setTag(null);
        this.setRootTag(root);
        // This replaces the -1 set above with 16, so the first executeBindings passes every mask
        // and writes all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            // This assigns instead of OR-ing because 16 alone falls inside every mask in
            // executeBindings (25, 24, 26, 28), so earlier partial bits add nothing.
            mDirtyFlags = 16;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (mDirtyFlags != 0L)
                return true;
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)
    {
        boolean variableSet = true;
        // viewModel is the only variable this binding knows; any other id returns false and
        // changes nothing.
        if (BR.viewModel == variableId)
            setViewModel((SearchOptionStepperViewModel) variable);
        else
            variableSet = false;
        return variableSet;
    }

    @Override
    public void setViewModel(SearchOptionStepperViewModel ViewModel)
    {
        this.mViewModel = ViewModel;
        synchronized (this)
        {
            // Bit 8 is in every mask, so a new view model, or null, rewrites all views and
            // re-registers all three LiveData slots.
            mDirtyFlags |= 8;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // localFieldId is the slot number given to updateLiveDataRegistration, and a true result
        // tells the base class to schedule a rebind; unknown slots return false.
        switch (localFieldId)
        {
        case 0:
            return onChangeViewModelCount((LiveData<java.lang.String>) object, fieldId);
        case 1:
            return onChangeViewModelIncrementButtonEnabled((LiveData<java.lang.Boolean>) object,
                fieldId);
        case 2:
            return onChangeViewModelDecrementButtonEnabled((LiveData<java.lang.Boolean>) object,
                fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelCount(LiveData<java.lang.String> ViewModelCount, int fieldId)
    {
        // Only a whole-value change (BR._all), which is what a LiveData observer reports, marks
        // bit 1. For example, if count emits, the flags become 1; the next pass matches mask 25
        // alone and updates only the count text.
        if (fieldId == BR._all)
        {
            synchronized (this)
            {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIncrementButtonEnabled(
        LiveData<java.lang.Boolean> ViewModelIncrementButtonEnabled, int fieldId)
    {
        if (fieldId == BR._all)
        {
            synchronized (this)
            {
                mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDecrementButtonEnabled(
        LiveData<java.lang.Boolean> ViewModelDecrementButtonEnabled, int fieldId)
    {
        if (fieldId == BR._all)
        {
            synchronized (this)
            {
                mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings()
    {
        long dirtyFlags;
        // The snapshot and clear happen under the lock, so a change that lands while views are
        // being written sets fresh bits and is handled by a later pass instead of being lost.
        synchronized (this)
        {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        boolean viewModelIncrementButtonEnabledGet = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelDecrementButtonEnabled = null;
        android.view.View.OnClickListener viewModelDecrementButtonClickGet = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIncrementButtonEnabled = null;
        android.view.View.OnClickListener viewModelIncrementButtonClickGet = null;
        boolean viewModelBottomSeparatorVisibilityGet = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelCount = null;
        java.lang.String viewModelTitleGet = null;
        com.pelratra.android.frontdoor.occupancy.SearchOptionStepperViewModel viewModel =
            this.mViewModel;
        java.lang.String viewModelCountGet = null;
        boolean viewModelDecrementButtonEnabledGet = false;

        if ((dirtyFlags & 31) != 0)
        {

            // Mask 25 is 16|8|1: a full invalidation, a new view model or a count emission.
            if ((dirtyFlags & 25) != 0)
            {

                if (viewModel != null)
                {
                    // read viewModel.count
                    viewModelCount = viewModel.getCount();
                }
                // This runs even when the view model is null, so a null value drops any observer
                // left on slot 0 from an earlier view model.
                updateLiveDataRegistration(0, viewModelCount);

                if (viewModelCount != null)
                {
                    // read viewModel.count.getValue()
                    viewModelCountGet = viewModelCount.getValue();
                }
            }
            // Mask 24 is 16|8, so these plain getters are read again only for a new view model or
            // a full invalidation, never when a LiveData emits.
            if ((dirtyFlags & 24) != 0)
            {

                if (viewModel != null)
                {
                    // read viewModel.bottomSeparatorVisibility
                    viewModelBottomSeparatorVisibilityGet = viewModel.getBottomSeparatorVisibility();
                    // read viewModel.title
                    viewModelTitleGet = viewModel.getTitle();
                    // read viewModel.incrementButtonClick
                    viewModelIncrementButtonClickGet = viewModel.getIncrementButtonClick();
                    // read viewModel.decrementButtonClick
                    viewModelDecrementButtonClickGet = viewModel.getDecrementButtonClick();
                }
            }
            if ((dirtyFlags & 26) != 0)
            {

                if (viewModel != null)
                {
                    // read viewModel.incrementButtonEnabled
                    viewModelIncrementButtonEnabled = viewModel.getIncrementButtonEnabled();
                }
                updateLiveDataRegistration(1, viewModelIncrementButtonEnabled);

                // safeUnbox turns a null Boolean into false, so a missing or unset value leaves
                // the button disabled.
                if (viewModelIncrementButtonEnabled != null)
                {
                    // read viewModel.incrementButtonEnabled.getValue()
                    viewModelIncrementButtonEnabledGet =
                        ViewDataBinding.safeUnbox(viewModelIncrementButtonEnabled.getValue());
                }
            }
            if ((dirtyFlags & 28) != 0)
            {

                if (viewModel != null)
                {
                    // read viewModel.decrementButtonEnabled
                    viewModelDecrementButtonEnabled = viewModel.getDecrementButtonEnabled();
                }
                updateLiveDataRegistration(2, viewModelDecrementButtonEnabled);

                if (viewModelDecrementButtonEnabled != null)
                {
                    // read viewModel.decrementButtonEnabled.getValue()
                    viewModelDecrementButtonEnabledGet =
                        ViewDataBinding.safeUnbox(viewModelDecrementButtonEnabled.getValue());
                }
            }
        }
        if ((dirtyFlags & 25) != 0)
        {

            androidx.databinding.adapters.TextViewBindingAdapter
                .setText(this.count, viewModelCountGet);
        }
        if ((dirtyFlags & 28) != 0)
        {

            this.decrementButton.setEnabled(viewModelDecrementButtonEnabledGet);
        }
        // With a null view model, both listeners and the title are set to null and the separator
        // receives false.
        if ((dirtyFlags & 24) != 0)
        {

            this.decrementButton.setOnClickListener(viewModelDecrementButtonClickGet);
            this.incrementButton.setOnClickListener(viewModelIncrementButtonClickGet);
            androidx.databinding.adapters.TextViewBindingAdapter
                .setText(this.titleText, viewModelTitleGet);
            ViewUtils.setViewVisible(this.bottomSeparator,
                viewModelBottomSeparatorVisibilityGet);
        }
        if ((dirtyFlags & 26) != 0)
        {

            this.incrementButton.setEnabled(viewModelIncrementButtonEnabledGet);
        }
    }
}
