/*
 * Keeps the saved items button in step with a FlightResultsNavigationViewModel, whose four
 * LiveData values drive the icon's visibility, the label's visibility and text, and the button
 * background. setViewModel and invalidateAll set bits in mDirtyFlags and ask for a rebind, and
 * onFieldChange sets a bit when an observed LiveData reports a change. executeBindings then takes
 * and clears the flags under the lock, re-registers observers on whatever LiveData the current
 * view model returns, and writes all four values to the views. Any single dirty bit refreshes
 * every view, so the bits decide whether a pass happens, not which views it touches.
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
 * Binds the saved items button: an icon while nothing is saved, the saved count once items are
 * saved, and the background that fits its place among the other buttons.
 */
public class StreamingSearchResultsPhoenixSavedViewBindingImpl extends StreamingSearchResultsPhoenixSavedViewBinding {

    /**
     * Both tables are null: the layout includes no other layouts and has no views found by id
     * alone, so mapBindings relies only on binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views

    public StreamingSearchResultsPhoenixSavedViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are mapped: index 0 is the root FrameLayout, 1 the icon and 2 the label,
        // matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private StreamingSearchResultsPhoenixSavedViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of local observable fields, one slot for each LiveData registered in
        // executeBindings (ids 0 to 3).
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        this.savedItemsLayout.setTag(null);
        this.savedIcon.setTag(null);
        this.savedLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the flag mapped to no expression; it falls inside the 0x3f mask checked
                // in executeBindings, so it forces a full pass without claiming that any
                // particular LiveData changed.
                mDirtyFlags = 0x20L;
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
        // Only the viewModel variable is known here; any other id returns false so the caller can
        // tell the variable does not belong to this layout.
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.streamingsearch.results.list.flight.FlightResultsNavigationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.pelratra.android.streamingsearch.results.list.flight.FlightResultsNavigationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 records that the view model itself changed; the next pass asks it again for
            // all four LiveData, so replaced LiveData instances are picked up.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the registration order in executeBindings: 0 icon visibility, 1 label
        // visibility, 2 count label, 3 background. Each handler sets its bit and returns true only
        // for BR._all, and a true result makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeSavedIconVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeSavedLabelVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeSavedItemsCountLabel((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeSavedItemsButtonBackground((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSavedIconVisible(androidx.lifecycle.LiveData<java.lang.Boolean> SavedIconVisibleData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSavedLabelVisible(androidx.lifecycle.LiveData<java.lang.Boolean> SavedLabelVisibleData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSavedItemsCountLabel(androidx.lifecycle.LiveData<java.lang.String> SavedItemsCountLabelData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSavedItemsButtonBackground(androidx.lifecycle.LiveData<java.lang.Integer> SavedItemsButtonBackgroundData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset inside the lock so that a change arriving during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelratra.android.streamingsearch.results.list.flight.FlightResultsNavigationViewModel viewModel = mViewModel;
        java.lang.Boolean savedIconVisible = null;
        java.lang.Boolean savedLabelVisible = null;
        java.lang.String savedItemsCountLabel = null;
        java.lang.Integer savedItemsButtonBackground = null;

        // 0x3f covers bits 0 through 5; for example a background change sets only 0x8, yet 0x8 &
        // 0x3f is nonzero and all four views are rewritten.
        if ((dirtyFlags & 0x3fL) != 0) {
            androidx.lifecycle.LiveData<java.lang.Boolean> savedIconVisibleData = null;
            if (viewModel != null) {
                savedIconVisibleData = viewModel.isSavedIconVisible();
            }
            // Registering under id 0 replaces any earlier observer on that slot, and a null
            // LiveData (no view model) just drops it, so only the current view model's data is
            // watched.
            updateLiveDataRegistration(0, savedIconVisibleData);
            if (savedIconVisibleData != null) {
                savedIconVisible = savedIconVisibleData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> savedLabelVisibleData = null;
            if (viewModel != null) {
                savedLabelVisibleData = viewModel.isSavedLabelVisible();
            }
            updateLiveDataRegistration(1, savedLabelVisibleData);
            if (savedLabelVisibleData != null) {
                savedLabelVisible = savedLabelVisibleData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.String> savedItemsCountLabelData = null;
            if (viewModel != null) {
                savedItemsCountLabelData = viewModel.getSavedItemsCountLabel();
            }
            updateLiveDataRegistration(2, savedItemsCountLabelData);
            if (savedItemsCountLabelData != null) {
                savedItemsCountLabel = savedItemsCountLabelData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Integer> savedItemsButtonBackgroundData = null;
            if (viewModel != null) {
                savedItemsButtonBackgroundData = viewModel.getSavedItemsButtonBackground();
            }
            updateLiveDataRegistration(3, savedItemsButtonBackgroundData);
            if (savedItemsButtonBackgroundData != null) {
                savedItemsButtonBackground = savedItemsButtonBackgroundData.getValue();
            }

            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.savedIcon, savedIconVisible);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.savedLabel, savedLabelVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.savedLabel, savedItemsCountLabel);
            // safeUnbox turns a null background into 0, so setBackgroundResource gets 0 when the
            // view model or its value is missing.
            com.pelratra.android.appbase.view.ViewUtils.setBackgroundResource(this.savedItemsLayout, safeUnbox(savedItemsButtonBackground));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isSavedIconVisible()
        flag 1 (0x2L): viewModel.isSavedLabelVisible()
        flag 2 (0x4L): viewModel.getSavedItemsCountLabel()
        flag 3 (0x8L): viewModel.getSavedItemsButtonBackground()
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
