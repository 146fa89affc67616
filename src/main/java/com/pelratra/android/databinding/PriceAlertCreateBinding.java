/*
 * Binds an EmptyPriceAlertItem to a list row: its description goes into an ImageSpanTextView, and
 * the create button's clicks are routed back to the item. Clicks pass through one
 * ViewClickListener, created once with source id 1, into _internalCallbackOnClick, which reads the
 * current model at click time. As a result, the listener is installed only on a full bind, while a
 * new model only refreshes the description.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.core.uicomponents.ImageSpanTextView;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.pricealerts.newpricealerts.items.EmptyPriceAlertItem;

/**
 * Implements the click callback itself, so the listener needs no reference to the model.
 */
public class PriceAlertCreateBinding extends PricealertListitemEmptyBinding implements ViewClickListener.ViewClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Created once in the constructor and reused on every full bind.
     */
    private final View.OnClickListener createAlertCallback;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageSpanTextView mboundView1;
    /**
     * Bit 0x1 marks a new model and bit 0x2 a full invalidate.
     */
    private long mDirtyFlags = -1L;

    public PriceAlertCreateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root LinearLayout at 0, the description view at 1 and the button at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private PriceAlertCreateBinding(DataBindingComponent bindingComponent, View root,
                                    Object[] bindings) {
        // Zero observed fields, because the model is a plain object and nothing is registered for
        // changes.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[2]
        );
        this.createAlertButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.pelratra.android.core.uicomponents.ImageSpanTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // The listener is created before invalidateAll, so it already exists when the first full
        // bind installs it.
        createAlertCallback = new ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((EmptyPriceAlertItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable EmptyPriceAlertItem Model) {
        this.mModel = Model;
        synchronized (this) {
            // Sets only 0x1, which matches mask 0x3 but not 0x2, so the description is refreshed
            // and the click listener is left alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no case can match and every change is reported as unhandled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        com.pelratra.android.core.uicomponents.ImageSpanTextModel modelDescription = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EmptyPriceAlertItem model = mModel;

        // 0x3 covers both a new model and a full invalidate; with a null model the description is
        // set to null.
        if ((dirtyFlags & 0x3L) != 0) {


                if (model != null) {
                    // read model.description
                    modelDescription = model.getDescription();
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The listener never changes, so it is installed only on a full bind.
            this.createAlertButton.setOnClickListener(createAlertCallback);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView1.setContent(modelDescription);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        boolean modelJavaLangObjectNull = false;
        EmptyPriceAlertItem model = mModel;



        // The model is read at click time, so a click with no model set does nothing.
        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {


            model.onCreatePriceAlertClicked();
        }
    }
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
