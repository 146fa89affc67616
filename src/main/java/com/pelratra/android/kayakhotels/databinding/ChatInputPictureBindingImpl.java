package com.pelratra.android.kayakhotels.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelratra.android.BindingVariables;

/**
 * A click on the picture opens it; the remove button drops it from the message.
 */
public class ChatInputPictureBindingImpl extends ChatInputPictureBinding implements com.pelratra.android.listeners.ViewClickListener.ViewClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    /**
     * -1 marks everything dirty until the constructor's invalidateAll sets 0x2.
     */
    private long mDirtyFlags = -1L;

    public ChatInputPictureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ChatInputPictureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, one for each LiveData the model exposes to this layout.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.pelratra.android.listeners.ViewClickListener(this, 1);
        mCallback2 = new com.pelratra.android.listeners.ViewClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Dirty bits: one per LiveData (0x1 up), 0x1 model set, 0x2 full invalidate.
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
        if (BindingVariables.model == variableId) {
            setModel((com.pelratra.android.kayakhotels.chat.input.PictureAttachment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.pelratra.android.kayakhotels.chat.input.PictureAttachment Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.model);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelratra.android.kayakhotels.chat.input.PictureAttachment model = mModel;

        // Any dirty bit rereads the model and every LiveData; with a null model every value stays
        // null and the views are cleared.
        if ((dirtyFlags & 0x3L) != 0) {
            android.net.Uri modelPictureUri = model != null ? model.getPictureUri() : null;
            com.pelratra.android.appbase.view.ImageViewBindings.setImageUrl(this.mboundView1, null, null, com.pelratra.android.kayakhotels.R.drawable.ic_chat_image_placeholder, null, com.pelratra.android.kayakhotels.R.drawable.ic_chat_image_placeholder, null, null, null, null, modelPictureUri);
        }
        // The click listeners are fixed objects, so they are set only on a full invalidate. They
        // read mModel at click time, so a new model needs no rebinding here.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // mModel is read at click time; a click while no model is set does nothing.
        com.pelratra.android.kayakhotels.chat.input.PictureAttachment model = mModel;
        switch(sourceId) {
            case 1: {
                if (model != null) {
                    model.onPictureClicked();
                }
                break;
            }
            case 2: {
                if (model != null) {
                    model.onRemoveClicked();
                }
                break;
            }
        }
    }
}
