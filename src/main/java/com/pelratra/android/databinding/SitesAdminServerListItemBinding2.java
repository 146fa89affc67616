/*
 * Shows one server in the sites admin list from a SiteListItem: its name and domain texts, plus a
 * marker that is visible only while the item is selected. Setting the model or invalidating sets a
 * dirty bit and requests a rebind. executeBindings then writes all three views and the row click
 * listener together. A row click is passed, together with the clicked view, to whichever model is
 * set at that moment.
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
 * Binds one server of the sites admin list: its name and domain, marked while selected; tapping it
 * selects it.
 */
public class SitesAdminServerListItemBinding2 extends SitesAdminServerListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback1;

    public SitesAdminServerListItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * Slots 1 to 3 go to the superclass as two text views and the marker view. Slot 0, the root
     * row, is kept only by this class.
     */
    private SitesAdminServerListItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.domain.setTag(null);
        this.name.setTag(null);
        this.selectedMarker.setTag(null);
        // Lets the binding be found again from its root view.
        setRootTag(root);
        // listeners
        mCallback1 = new android.view.View.OnClickListener() {
            // mModel is read on each click rather than captured once, so the row follows setModel.
            // With no model, the click is dropped.
            @Override
            public void onClick(android.view.View callbackArg_0) {
                com.pelratra.android.preferences.site.SiteListItem model = mModel;
                if (model != null) {
                    model.onSiteClicked(callbackArg_0);
                }
            }
        };
        // Resets the all-ones starting flags to 0x2, so the first pass binds whatever model is
        // present.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.model == variableId) {
            setModel((com.pelratra.android.preferences.site.SiteListItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1 and schedules a bind. notifyPropertyChanged tells listeners on this binding
     * about the new model.
     */
    public void setModel(@Nullable com.pelratra.android.preferences.site.SiteListItem Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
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
            // The flags are copied and cleared under the lock, so a setModel that arrives
            // meanwhile is picked up in the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelratra.android.preferences.site.SiteListItem model = mModel;

        // 0x3 matches either a model change (0x1) or invalidateAll (0x2). Either one rewrites
        // every view.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, model != null ? model.getSiteName() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.domain, model != null ? model.getSiteDomain() : null);
            // INVISIBLE, unlike GONE, keeps the marker's space in the layout. A null model also
            // hides the marker.
            this.selectedMarker.setVisibility(model != null && model.isSelected() ? android.view.View.VISIBLE : android.view.View.INVISIBLE);
            // The listener is the shared callback rather than one taken from the model, so it
            // needs no null check here.
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
