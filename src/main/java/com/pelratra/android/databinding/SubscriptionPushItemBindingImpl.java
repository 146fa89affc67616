/*
 * Binds a PushAuthorizationItem to a push subscription row. The title text comes from the model,
 * and clicks on the action view call onAllowNotificationClicked. setModel and invalidateAll only
 * set bits in mDirtyFlags and request a rebind. executeBindings takes and clears those bits under
 * the object lock, sets the title when bit 0 or bit 1 is set, and attaches the click listener only
 * when bit 1 is set. No field is observed, so onFieldChange always returns false.
 */
package com.pelratra.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelratra.android.BR;
import com.pelratra.android.swoodoo.R;

public class SubscriptionPushItemBindingImpl extends PushSubscriptionItemBinding implements com.pelratra.android.listeners.ViewClickListener.ViewClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only subscriptionPushItemMessage is found by id, in slot 3 of the four-slot bindings
        // array. Slots 0 to 2 hold the root layout and the views cast in the constructor.
        sViewsWithIds.put(R.id.subscriptionPushItemMessage, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback89;

    public SubscriptionPushItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SubscriptionPushItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields: no change listener is registered on the model, so the title
        // refreshes only after setModel or invalidateAll.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subscriptionPushItemAction.setTag(null);
        this.subscriptionPushItemTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback89 = new com.pelratra.android.listeners.ViewClickListener(this, 1);
        // invalidateAll replaces the all-ones initial flags with 0x2, which the 0x3 mask also
        // covers. So the first pass sets both the title and the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the only bit that attaches the click listener. Since 0x2 & 0x3 is
                // nonzero, the title is set as well.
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
        // Any id other than BR.model returns false, and a model of another type fails the cast.
        if (BR.model == variableId) {
            setModel((com.pelratra.android.notifications.push.settings.PushAuthorizationItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.pelratra.android.notifications.push.settings.PushAuthorizationItem Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0 (0x1) matches the 0x3 mask but not 0x2, so a new model updates the title
            // without re-attaching the listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under one lock means a setModel that arrives during the
            // pass leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelratra.android.notifications.push.settings.PushAuthorizationItem model = mModel;
        java.lang.String modelTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {





                // With a null model, modelTitle stays null and null is passed to setText.
                if (model != null) {
                    // read model.title
                    modelTitle = model.getTitle();
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.subscriptionPushItemAction.setOnClickListener(mCallback89);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subscriptionPushItemTitle, modelTitle);
        }
    }
    /**
     * sourceId is ignored because only one callback, with id 1, exists. The model is read once,
     * and a click with no model does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model
        com.pelratra.android.notifications.push.settings.PushAuthorizationItem model = mModel;


        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {


            model.onAllowNotificationClicked();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
