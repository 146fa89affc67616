/*
 * Binds a single text view to an approval status view model: the view model's text is always
 * written, and its colour and background are written only when present. setViewModel or
 * invalidateAll set a bit in mDirtyFlags and ask for a rebind. executeBindings later takes those
 * bits and pushes the view model's values onto approvalStatusText. The view model is read only
 * during that pass, because nothing in it is observed.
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
 * Binds a trip approval status: the message in the colour and on the background of its state.
 */
public class TripApprovalStatusBinding extends ViewDataBinding {

    /**
     * No included layouts and no extra id'd views, so mapBindings collects only the tagged views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.TextView approvalStatusText;
    /**
     * Written by setViewModel and read by executeBindings and getViewModel.
     */
    @androidx.databinding.Bindable
    protected com.pelratra.android.k4b.ApprovalStatusViewModel mViewModel;
    // views

    public TripApprovalStatusBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: bindings[0] is the status text view, which is also the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private TripApprovalStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.approvalStatusText = (android.widget.TextView) bindings[0];
        // The tag that mapBindings used to find the view is cleared once the view is held in a
        // field.
        this.approvalStatusText.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the view shows the view model as soon as one is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is the invalidate-all bit; executeBindings tests 0x3L, so either this bit
                // or the view-model bit starts a full bind.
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
        // Any other variable id returns false, so the caller can tell that the variable does not
        // belong to this layout.
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.k4b.ApprovalStatusViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.pelratra.android.k4b.ApprovalStatusViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1L marks the view model as changed; it is ORed so that a pending invalidate-all
            // bit is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public com.pelratra.android.k4b.ApprovalStatusViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static TripApprovalStatusBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<TripApprovalStatusBinding>inflateInternal(inflater, R.layout.trip_approval_status, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TripApprovalStatusBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return ViewDataBinding.<TripApprovalStatusBinding>inflateInternal(inflater, R.layout.trip_approval_status, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TripApprovalStatusBinding bind(@NonNull View view) {
        return (TripApprovalStatusBinding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.trip_approval_status);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change callback ever asks for a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the same lock, so a setViewModel that arrives
        // during the bind sets a new bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelratra.android.k4b.ApprovalStatusViewModel viewModel = mViewModel;

        // For example, flags 0x1 after setViewModel or 0x2 after invalidateAll give a non-zero
        // result against 0x3, so all three properties are rebound.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null view model clears the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.approvalStatusText, viewModel != null ? viewModel.getText() : null);
            // A null colour or background leaves the value from an earlier bind on the view.
            if (viewModel != null && viewModel.getColor() != null) {
                com.pelratra.android.appbase.view.ViewUtils.setTextColorId(this.approvalStatusText, viewModel.getColor());
            }
            if (viewModel != null && viewModel.getBackground() != null) {
                this.approvalStatusText.setBackgroundResource(viewModel.getBackground());
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
