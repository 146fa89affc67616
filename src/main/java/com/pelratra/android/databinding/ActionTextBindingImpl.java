/*
 * Binds a StayStatus model to a row made of an outer LinearLayout, an inner LinearLayout and a
 * FitTextView. setModel or setVariable stores the model, marks bit 0x1 in mDirtyFlags and requests
 * a rebind. executeBindings later takes a snapshot of that mask and clears it, then copies the
 * model's action text, colour and click listener onto the views. No property inside the model is
 * observed, so the views change only after setModel or invalidateAll.
 */
package com.pelratra.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.pelratra.android.BR;

public class ActionTextBindingImpl extends ActionTextBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final com.pelratra.android.core.uicomponents.FitTextView mboundView2;

    public ActionTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects three views from root into an array indexed 0 to 2, and the private
        // constructor casts them in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActionTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each captured view has its tag cleared, and setRootTag then tags the root with this
        // binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.pelratra.android.core.uicomponents.FitTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the all-ones initial mask with 0x2 and requests the first bind,
        // so a new binding with no model writes a null listener, null text and colour 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so any pending 0x1 bit is dropped; 0x2 still
                // passes the 0x3 test in executeBindings, so every view is rewritten.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero mask means a change that executeBindings has not yet used up.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the model id is accepted. Any other id changes nothing and returns false, and a
        // non-StayStatus object fails the cast.
        if (BR.model == variableId) {
            setModel((com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayStatus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayStatus Model) {
        // The field is written before the bit is set, so the rebind that uses bit 0x1 reads the
        // new model; passing null clears the bound values.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because no observables are registered here, so every field change is
        // reported as unhandled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means changes that arrive during this pass set
            // new bits for the next pass and are not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int actionColor = 0;
        android.view.View.OnClickListener actionClickListener = null;
        java.lang.CharSequence actionText = null;
        com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayStatus model = mModel;

        // The 0x3 mask covers both the model bit and the invalidate bit; after setModel,
        // dirtyFlags is 0x1 and 0x1 & 0x3 = 0x1, so the values are read.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the defaults stay in place (colour 0, no listener, no text),
                // and the block below still applies them.
                if (model != null) {
                    // read model.actionColor
                    actionColor = model.getActionColor();
                    // read model.actionClickListener
                    actionClickListener = model.getActionClickListener();
                    // read model.actionText
                    actionText = model.getActionText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView1.setOnClickListener(actionClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, actionText);
            com.pelratra.android.appbase.view.ViewUtils.setTextColorId(this.mboundView2, actionColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
