/*
 * Binds a FlightProviderBadge2 to a row holding an icon and a message text. Setting the model or
 * invalidating sets bits in mDirtyFlags and asks for a rebind. executeBindings later takes and
 * clears those bits under the lock, reads the message, icon URL and icon visibility from the
 * model, and pushes them into the views. The model is read only during such a pass, so changes
 * inside it are not tracked on their own.
 */
package com.pelratra.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.pelratra.android.BR;

public class FlightMessageBindingImpl extends FlightMessageBinding {

    // views for binding
    //////////////////////////////////////////////////////////
    private final android.widget.ImageView icon;
    private final android.widget.LinearLayout layout;

    public FlightMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans root for the 3 tagged views and returns them in an array indexed 0 to
        // 2, which the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private final com.pelratra.android.core.uicomponents.FitTextView message;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;

    private FlightMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        // mapBindings found these views by their tags; clearing each tag after pickup leaves the
        // tag free for other use.
        this.layout = (android.widget.LinearLayout) bindings[0];
        this.layout.setTag(null);
        this.icon = (android.widget.ImageView) bindings[1];
        this.icon.setTag(null);
        this.message = (com.pelratra.android.core.uicomponents.FitTextView) bindings[2];
        this.message.setTag(null);
        // Marks the root with this binding so DataBindingUtil.getBinding on the root returns this
        // object.
        setRootTag(root);
        // Overwrites the all-ones start value with just the 0x2 bit, so the first pass runs even
        // if no model is ever set.
        invalidateAll();
    }


    @Override
    public void setViewModel(@Nullable com.pelratra.android.streamingsearch.results.details.flight.FlightProviderBadge2 ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x1 records the model change; the lock matches the one executeBindings uses when
            // it reads and resets the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // requestRebind schedules the pass instead of running it, so several setter calls before
        // the next frame lead to one executeBindings.
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id other than BR.viewModel, so the caller can tell the variable
        // does not belong to this layout.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.streamingsearch.results.details.flight.FlightProviderBadge2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the 0x2 from invalidateAll, counts as pending until
        // executeBindings clears the flags.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is nothing to react
        // to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying then zeroing inside the lock means a setter running during the pass sets
            // fresh bits and gets its own later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMessage = null;
        java.lang.String viewModelIconUrl = null;
        com.pelratra.android.streamingsearch.results.details.flight.FlightProviderBadge2 viewModel = mViewModel;
        boolean viewModelIconVisible = false;

        // Mask 0x3 accepts either bit. Example: after construction and one setViewModel, flags are
        // 0x2 | 0x1 = 0x3, so 0x3 & 0x3 is nonzero and the views update. With a null model the
        // defaults stay: null message and URL, and icon visibility false.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.message
                    viewModelMessage = viewModel.getMessage();
                    // read viewModel.iconUrl
                    viewModelIconUrl = viewModel.getIconUrl();
                    // read viewModel.iconVisible
                    viewModelIconVisible = viewModel.getIconVisible();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.icon, viewModelIconVisible);
            // Only the URL is passed; every other argument of setImageUrl is null.
            com.pelratra.android.appbase.view.ImageViewBindings.setImageUrl(this.icon, viewModelIconUrl, null, null, null, null, null, null, null, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.message, viewModelMessage);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
