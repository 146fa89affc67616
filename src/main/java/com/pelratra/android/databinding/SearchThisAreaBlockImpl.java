/*
 * Concrete binding that pushes a MapButtonState into the button: its visibility comes from
 * isButtonVisible, and its click listener forwards taps to the model. setModel and invalidateAll
 * raise bits in mDirtyFlags and request a rebind. executeBindings later copies and clears those
 * bits under the lock and reapplies both statements when either bit was set. The click listener is
 * built once with source id 1 and calls back into _internalCallbackOnClick, which reads the model
 * at tap time, not at bind time.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.streamingsearch.results.list.hotel.map.MapButtonState;
import com.pelratra.android.swoodoo.R;

/**
 * Implementing ViewClickCallback lets the ViewClickListener route a click back here, tagged with
 * the source id it was built with.
 */
public class SearchThisAreaBlockImpl extends SearchThisAreaBlock implements ViewClickListener.ViewClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no id-only views, so mapBindings finds the two views by their
        // binding tags alone.
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final FrameLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;

    public SearchThisAreaBlockImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are mapped: index 0 is the root FrameLayout and index 1 is the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SearchThisAreaBlockImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields: the model is not watched, so a change inside it shows only
        // after setModel or invalidateAll.
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.searchThisAreaButton.setTag(null);
        // Links the root view to this binding so that a later bind on that view can find it.
        setRootTag(root);
        // Built before invalidateAll so the first executeBindings has a listener to attach.
        mCallback1 = new ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x2 means refresh everything, and the 0x3 mask in
                // executeBindings covers it along with the model bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts with every bit set, so a binding reports as pending even before
            // invalidateAll has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.model is accepted; any other id returns false, and a value of the wrong type
        // fails the cast.
        if (BR.model == variableId) {
            setModel((MapButtonState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable MapButtonState Model) {
        this.mModel = Model;
        synchronized(this) {
            // Raised under the same lock that executeBindings uses to copy and clear the flags, so
            // a set made during a rebind is either picked up then or kept for the next one.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding's own bindable model property; this is separate from
        // scheduling the view update below.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because no fields are registered (count 0), so no change is ever
        // reported.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MapButtonState model = mModel;

        // Mask 0x3 covers both bits. After only setModel the copy is 0x1, and 0x1 & 0x3 is
        // nonzero, so both statements run. A null model hides the button.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewUtils.setViewVisible(this.searchThisAreaButton, model != null && model.isButtonVisible());
            // The same listener instance is reattached on each rebind; it looks up the model only
            // when tapped.
            this.searchThisAreaButton.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Source id 1 is the id given to mCallback1, and other ids do nothing. A tap with no model
        // set is ignored.
        switch(sourceId) {
            case 1: {
                MapButtonState model = mModel;
                if (model != null) {
                    model.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
