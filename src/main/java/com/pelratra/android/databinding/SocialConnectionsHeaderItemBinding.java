/*
 * Connects the title view of a header layout to a SocialConnectionHeaderItem. Setting the view
 * model raises a dirty flag and schedules a rebind, and executeBindings later copies the item's
 * title into the TextView. The dirty-flag field, guarded by the binding's own monitor, is the
 * state that the setters and the binding pass share. Only a call to setViewModel or invalidateAll
 * triggers a refresh, because the item is not registered as an observable and changes inside it go
 * unnoticed.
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
 * Binds the section header of the social connections list.
 */
public class SocialConnectionsHeaderItemBinding extends ViewDataBinding {

    /**
     * Both lookup tables are null because the layout has no included layouts and no id-only views,
     * so mapBindings works from the binding tags alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.TextView title;
    @androidx.databinding.Bindable
    protected com.pelratra.android.preferences.social.SocialConnectionHeaderItem mViewModel;
    // views

    public SocialConnectionsHeaderItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 1 sizes the bindings array for the single bound view, the title at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SocialConnectionsHeaderItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are passed because this binding watches no observable objects.
        super(bindingComponent, root, 0);
        this.title = (android.widget.TextView) bindings[0];
        // Clears the binding tag that the layout put on the title, once the view is held in the
        // field.
        this.title.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass runs even if no view model is ever set, and in
        // that case the title gets null text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces any pending bits with 0x2, the
                // full-refresh bit, which still passes the 0x3 mask in executeBindings, so no
                // pending update is skipped.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a change that no binding pass has consumed yet, and there are
            // no child bindings to consult.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than BR.viewModel, leaving the binding unchanged, while a
        // wrong-typed value for viewModel fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.preferences.social.SocialConnectionHeaderItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.pelratra.android.preferences.social.SocialConnectionHeaderItem ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 records a new view model, and OR keeps the full-refresh bit if that bit is
            // still pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public com.pelratra.android.preferences.social.SocialConnectionHeaderItem getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SocialConnectionsHeaderItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<SocialConnectionsHeaderItemBinding>inflateInternal(inflater, R.layout.social_connections_header_item, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SocialConnectionsHeaderItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return ViewDataBinding.<SocialConnectionsHeaderItemBinding>inflateInternal(inflater, R.layout.social_connections_header_item, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SocialConnectionsHeaderItemBinding bind(@NonNull View view) {
        return (SocialConnectionsHeaderItemBinding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.social_connections_header_item);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The empty switch returns false for every id because nothing was registered for change
        // notifications.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock, so a setter that runs during the
            // pass raises them again and schedules another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelratra.android.preferences.social.SocialConnectionHeaderItem viewModel = mViewModel;

        // Either bit triggers the update. Example: after construction the flags are 0x2,
        // setViewModel makes them 0x3, and this pass reads 0x3, clears them to 0 and, since 0x3 &
        // 0x3 is nonzero, sets the title from getTitle(), or null if no model is set.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModel != null ? viewModel.getTitle() : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
