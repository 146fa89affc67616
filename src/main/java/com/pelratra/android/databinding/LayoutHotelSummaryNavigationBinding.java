/*
 * Shows one TextView label from a SummaryNavigationViewModel and forwards taps on it to the view
 * model's itemClicked callback. setViewModel stores the model, sets dirty bit 0 and schedules a
 * rebind; executeBindings then sets the label and the listener made in the constructor. The model
 * is not observed, so a changed label shows only after another setViewModel or invalidateAll. The
 * static inflate and bind methods tie the class to the layout_hotel_summary_navigation resource.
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
 * Binds the link of the hotel deals that leads back to the hotel summary.
 */
public class LayoutHotelSummaryNavigationBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.TextView navigationLabel;
    /**
     * The only state the listener shares with executeBindings; both read it when they run rather
     * than holding their own copy.
     */
    @androidx.databinding.Bindable
    protected com.pelratra.android.streamingsearch.results.details.hotel.deals.SummaryNavigationViewModel mViewModel;
    // views
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback1;

    public LayoutHotelSummaryNavigationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, the root TextView, which becomes navigationLabel.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private LayoutHotelSummaryNavigationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields; onFieldChange has no cases and returns false.
        super(bindingComponent, root, 0);
        this.navigationLabel = (android.widget.TextView) bindings[0];
        this.navigationLabel.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View callbackArg_0) {
                // The callback is fetched from the current model on each tap, so replacing the
                // model needs no new listener; with no model the tap is ignored.
                com.pelratra.android.streamingsearch.results.details.hotel.deals.SummaryNavigationViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.getItemClicked().invoke();
                }
            }
        };
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 forces a full pass; it replaces the all-ones start value so that, with no
                // model set, the first pass clears the label.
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
        // Any other variable id returns false and leaves the binding as it was.
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.streamingsearch.results.details.hotel.deals.SummaryNavigationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.pelratra.android.streamingsearch.results.details.hotel.deals.SummaryNavigationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0: after construction the flags become 0x2 | 0x1 = 0x3 and a single pass handles
            // both.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public com.pelratra.android.streamingsearch.results.details.hotel.deals.SummaryNavigationViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static LayoutHotelSummaryNavigationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Inflates the layout and returns its binding, attached to root only when attachToRoot is
        // true.
        return ViewDataBinding.<LayoutHotelSummaryNavigationBinding>inflateInternal(inflater, R.layout.layout_hotel_summary_navigation, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutHotelSummaryNavigationBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return ViewDataBinding.<LayoutHotelSummaryNavigationBinding>inflateInternal(inflater, R.layout.layout_hotel_summary_navigation, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutHotelSummaryNavigationBinding bind(@NonNull View view) {
        // The cast holds only for a view inflated from this layout.
        return (LayoutHotelSummaryNavigationBinding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.layout_hotel_summary_navigation);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under one lock so a later setViewModel schedules a fresh pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelratra.android.streamingsearch.results.details.hotel.deals.SummaryNavigationViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null model clears the label while the listener below is still installed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.navigationLabel, viewModel != null ? viewModel.getLabel() : null);
            this.navigationLabel.setOnClickListener(mCallback1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
