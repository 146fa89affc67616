package com.pelratra.android.kayakhotels.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelratra.android.BindingVariables;

/**
 * A click on the message box hands over to the model, which opens an attached image.
 */
public class ChatInboundMessageBindingImpl extends ChatInboundMessageBinding implements com.pelratra.android.listeners.ViewClickListener.ViewClickCallback {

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
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    /**
     * -1 marks everything dirty until the constructor's invalidateAll sets 0x8.
     */
    private long mDirtyFlags = -1L;

    public ChatInboundMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ChatInboundMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields, one for each LiveData the model exposes to this layout.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.pelratra.android.listeners.ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Dirty bits: one per LiveData (0x1 up), 0x4 model set, 0x8 full invalidate.
                mDirtyFlags = 0x8L;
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
            setModel((com.pelratra.android.kayakhotels.chat.message2.MessageItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.pelratra.android.kayakhotels.chat.message2.MessageItem Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field n is the LiveData read through model.getMessage() and its siblings, in the
        // order of executeBindings; a change of its value sets dirty bit 1 << n.
        switch (localFieldId) {
            case 0 :
            case 1 :
                return onChangeLiveData(localFieldId, fieldId);
        }
        return false;
    }

    private boolean onChangeLiveData(int localFieldId, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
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
        com.pelratra.android.kayakhotels.chat.message2.MessageItem model = mModel;
        androidx.lifecycle.LiveData<java.lang.CharSequence> modelMessage = null;
        java.lang.CharSequence modelMessageValue = null;
        androidx.lifecycle.LiveData<java.lang.CharSequence> modelFormattedTimestamp = null;
        java.lang.CharSequence modelFormattedTimestampValue = null;

        // Any dirty bit rereads the model and every LiveData; with a null model every value stays
        // null and the views are cleared.
        if ((dirtyFlags & 0xfL) != 0) {
            if (model != null) {
                // read model.getMessage()
                modelMessage = model.getMessage();
            }
            updateLiveDataRegistration(0, modelMessage);
            if (modelMessage != null) {
                modelMessageValue = modelMessage.getValue();
            }
            if (model != null) {
                // read model.getFormattedTimestamp()
                modelFormattedTimestamp = model.getFormattedTimestamp();
            }
            updateLiveDataRegistration(1, modelFormattedTimestamp);
            if (modelFormattedTimestamp != null) {
                modelFormattedTimestampValue = modelFormattedTimestamp.getValue();
            }
            String modelAuthorImage = model != null ? model.getAuthorImage() : null;
            int modelAuthorPlaceholder = model != null ? model.getAuthorPlaceholder() : 0;
            String modelInitial = model != null ? model.getInitial() : null;
            // An author with an initial shows it; otherwise the image, or the placeholder.
            com.pelratra.android.appbase.view.ImageViewBindings.setImageUrl(this.mboundView2, modelAuthorImage, null, modelAuthorPlaceholder, null, modelAuthorPlaceholder, null, null, null, null, null);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.mboundView2, modelInitial == null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelInitial);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.mboundView3, modelInitial != null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.author, model != null ? model.getAuthorName() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageTextBox, modelMessageValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timestamp, modelFormattedTimestampValue);
        }
        // The click listeners are fixed objects, so they are set only on a full invalidate. They
        // read mModel at click time, so a new model needs no rebinding here.
        if ((dirtyFlags & 0x8L) != 0) {
            this.messageBoxArea.setOnClickListener(mCallback1);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // mModel is read at click time; a click while no model is set does nothing.
        com.pelratra.android.kayakhotels.chat.message2.MessageItem model = mModel;
        switch(sourceId) {
            case 1: {
                if (model != null) {
                    model.messageClicked();
                }
                break;
            }
        }
    }
}
