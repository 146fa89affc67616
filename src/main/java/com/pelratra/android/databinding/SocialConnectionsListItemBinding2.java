/*
 * Keeps one social network row in step with a SocialConnectionItemViewModel: icon, name, a
 * progress bar and an action text. Unlike the plain header binding, setViewModel registers the
 * model as observable field 0. Any change notification from the model goes through onFieldChange,
 * raises the same dirty bit as a new model, and leads to another executeBindings pass. That pass
 * rebuilds every view from the current model, and the dirty flags guarded by the binding's monitor
 * are the state that setters, listener and pass share.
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
 * Binds one social network of the social connections list: icon and name, the link or unlink
 * action, and progress while a change is under way. The view model is observed for its progress.
 */
public class SocialConnectionsListItemBinding2 extends SocialConnectionsListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ProgressBar mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public SocialConnectionsListItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SocialConnectionsListItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved for the observed view model, and the icon at index 1 is
        // handed to the superclass, which owns that field.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // icon is the superclass field filled from bindings[1] just above, so its tag can be
        // cleared here with the others.
        this.icon.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // The first pass runs even without a model, hiding both the progress bar and the action
        // text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with the full-refresh bit, which the 0x3 mask in
                // executeBindings still honors.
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
            setViewModel((com.pelratra.android.preferences.social.SocialConnectionItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.pelratra.android.preferences.social.SocialConnectionItemViewModel ViewModel) {
        // Moves the change listener from any previous model to this one, or drops it when null, so
        // only the current model can trigger rebinds.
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
            // Case 0 is the model registered in setViewModel. Because fieldId is ignored, any
            // property change refreshes the whole row, and returning true reports that a rebind is
            // needed.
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
        synchronized(this) {
            // Snapshot and clear happen together under the lock, so a notification that arrives
            // mid-pass sets a bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelratra.android.preferences.social.SocialConnectionItemViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {
            // The image is set only for a non-null model, so clearing the model leaves the last
            // icon in place while the other views reset.
            if (viewModel != null) {
                this.icon.setImageResource(viewModel.getSocialIcon());
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModel != null ? viewModel.getSocialNetworkTitle() : null);
            this.mboundView3.setVisibility(viewModel != null && viewModel.isInProgress() ? android.view.View.VISIBLE : android.view.View.GONE);
            // Requiring !isInProgress() keeps the action text and the progress bar from being
            // visible together. Example: with actionButtonVisibility true and inProgress true, the
            // progress bar is VISIBLE and the action is GONE, and after the model reports
            // inProgress false the action shows again.
            this.mboundView4.setVisibility(viewModel != null && viewModel.getActionButtonVisibility() && !viewModel.isInProgress() ? android.view.View.VISIBLE : android.view.View.GONE);
            // Activated is true only when a model exists and reports the network as linked, so a
            // null model leaves it false.
            this.mboundView4.setActivated(viewModel != null && viewModel.isLinked());
            // A null model removes the click listener from the action text.
            this.mboundView4.setOnClickListener(viewModel != null ? viewModel.getActionButtonClickListener() : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
