/*
 * Binds a TravelPolicyViewModel to a card with a close button, a subtitle and a RecyclerView: the
 * subtitle text and the items adapter come from plain getters, and a click on close calls
 * onCloseClick. Nothing is observed, so setViewModel sets bit 0x1, invalidateAll sets 0x2, and
 * changes inside the model appear only after one of them is called again. executeBindings takes
 * and clears the bits, reads both getters and applies them when either bit is set, and attaches
 * the click listener only under 0x2.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.ui.binding.ListItemAdapter;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.streamingsearch.results.list.common.travelpolicy.TravelPolicyListItem;
import com.pelratra.android.streamingsearch.results.list.common.travelpolicy.TravelPolicyViewModel;
import com.pelratra.android.swoodoo.R;

public class StreamingResultsCloseBinding extends CloseItemBindingBase implements ViewClickListener.ViewClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * title, divider and checkIcon have ids but no expressions; they are captured in slots 4, 5
     * and 6 for the base fields.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(com.pelratra.android.swoodoo.R.id.divider, 5);
        sViewsWithIds.put(com.pelratra.android.swoodoo.R.id.checkIcon, 6);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final androidx.recyclerview.widget.RecyclerView mboundView3;
    private final android.view.View.OnClickListener mCallback151;
    // runtime
    private long mDirtyFlags = -1L;

    public StreamingResultsCloseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 root, 1 close, 2 subtitle, 3 the RecyclerView, 4 title, 5 divider, 6
        // checkIcon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private StreamingResultsCloseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[6], (android.widget.ImageView) bindings[1], (android.view.View) bindings[5], (com.pelratra.android.core.uicomponents.FitTextView) bindings[2], (com.pelratra.android.core.uicomponents.FitTextView) bindings[4]);

        // Tags are cleared only on views that carry expressions; views captured by id had none.
        close.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.recyclerview.widget.RecyclerView) bindings[3];
        this.mboundView3.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback151 = new ViewClickListener(this, 1);
        // Sets the full-rebind bit so the first pass attaches the close listener and binds the
        // null-model defaults.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            // The cast throws ClassCastException if the value is not a TravelPolicyViewModel.
            setViewModel((TravelPolicyViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TravelPolicyViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 marks a new model reference; ORing keeps a pending full-rebind bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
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
    public void invalidateAll() {
        synchronized(this) {
            // Assigned rather than ORed because 0x2 already rebinds every view, including the
            // close listener.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing under one lock keeps flags set during this pass for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field refs
        ListItemAdapter<TravelPolicyListItem> viewModelItemsAdapter = null;
        String viewModelSubtitle = null;
        TravelPolicyViewModel pViewModel = mViewModel;
        if ((
                dirtyFlags & 0x3L) != 0) {
            self: {
                // With a null model both locals stay null, so the RecyclerView gets a null adapter
                // and the subtitle gets null text.
                if (pViewModel != null) {
                    // read StreamingResultsCloseBinding.pViewModel.itemsAdapter
                    viewModelItemsAdapter = pViewModel.getItemsAdapter();
                    // read StreamingResultsCloseBinding.pViewModel.subtitle
                    viewModelSubtitle = pViewModel.getSubtitle();
                }
            }
        }
        // setViewModel alone does not reach here, but the callback reads mViewModel at click time,
        // so clicks follow the current model.
        if ((dirtyFlags & 0x2L) != 0) {
            this.close.setOnClickListener(mCallback151);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs under 0x3, so a new model or a full rebind replaces both the adapter and the
            // subtitle together.
            ViewUtils.setRecyclerViewAdapter(this.mboundView3, viewModelItemsAdapter);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, viewModelSubtitle);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        TravelPolicyViewModel pViewModel = mViewModel;
        // pViewModel.onCloseClick()
        if ((pViewModel != null ? true : false)) {
            // A click that arrives while no model is bound does nothing, and sourceId is not
            // checked because only one callback exists.
            pViewModel.onCloseClick();
        }
    }
}
