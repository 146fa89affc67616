/*
 * Binds a SecondaryAirportItem to a single TextView: the view shows the item's title and passes
 * clicks to the item's onItemClicked. Setters and change callbacks only raise bits in mDirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits under the object lock,
 * and it touches the view only for the bits that were set. Bit 1 means the view model changed and
 * bit 2 means everything must be rebound, so a mask of 3 catches either.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelratra.android.BR;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.profile.airports.SecondaryAirportItem;

public class AirportItemBindingImpl extends AirportItemBinding implements ViewClickListener.ViewClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final TextView mboundView0;
    /**
     * Built once with source id 1; the click handler never reads the id.
     */
    private final View.OnClickListener mCallback65;
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows the flags to bit 2.
     */
    private long mDirtyFlags = -1;

    public AirportItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private AirportItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        TextView textView = (TextView) bindings[0];
        this.mboundView0 = textView;
        textView.setTag(null);
        setRootTag(root);
        this.mCallback65 = new ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing drops earlier bits, but bit 2 is included in both masks
            // that executeBindings checks, so no pending update is skipped.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((SecondaryAirportItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(SecondaryAirportItem viewModel) {
        // Observes the new item as local field 0, which routes its change notifications through
        // onFieldChange to onChangeViewModel.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModel((SecondaryAirportItem) object, fieldId);
    }

    private boolean onChangeViewModel(SecondaryAirportItem viewModel, int fieldId) {
        // Only a whole-object notification marks the title dirty; a notification for one specific
        // property returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String viewModelTitle = null;
        SecondaryAirportItem viewModel = this.mViewModel;
        // Example: after setViewModel the flags are 1, and 1 & 3 is nonzero, so the title is read
        // again. A null model leaves viewModelTitle null, and the text is then set to null.
        long viewModelFlags = dirtyFlags & 3;
        if (viewModelFlags != 0 && viewModel != null) {
            viewModelTitle = viewModel.getTitle();
        }
        // The listener object never changes, so it is attached only on a full rebind (bit 2) and
        // not on every model change.
        if ((dirtyFlags & 2) != 0) {
            this.mboundView0.setOnClickListener(this.mCallback65);
        }
        if (viewModelFlags != 0) {
            TextViewBindingAdapter.setText(this.mboundView0, viewModelTitle);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Reads the current model when the click happens, so after the model is replaced the click
        // goes to the new item, and after it is set to null the click is ignored.
        SecondaryAirportItem viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.onItemClicked();
        }
    }
}
