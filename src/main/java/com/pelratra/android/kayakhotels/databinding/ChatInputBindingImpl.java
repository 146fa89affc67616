package com.pelratra.android.kayakhotels.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelratra.android.BindingVariables;

/**
 * The picture preview is an included layout whose model is the picked picture.
 */
public class ChatInputBindingImpl extends ChatInputBinding implements com.pelratra.android.listeners.ViewClickListener.ViewClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0,
            new String[] {"view_kayak_hotels_chat_input_picture_preview"},
            new int[] {1},
            new int[] {com.pelratra.android.kayakhotels.R.layout.view_kayak_hotels_chat_input_picture_preview});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.EditText mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final com.pelratra.android.kayakhotels.databinding.ChatInputPictureBinding inputPicture;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    // Writes the typed text back into model.inputText, the reverse half of the two-way binding.
    private final androidx.databinding.InverseBindingListener mboundView4androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            com.pelratra.android.kayakhotels.chat.input.ChatInput model = mModel;
            if (model != null) {
                androidx.lifecycle.MutableLiveData<java.lang.CharSequence> modelInputText = model.getInputText();
                if (modelInputText != null) {
                    modelInputText.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * -1 marks everything dirty until the constructor's invalidateAll sets 0x100.
     */
    private long mDirtyFlags = -1L;

    public ChatInputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ChatInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 local fields, one for each LiveData the model exposes to this layout.
        super(bindingComponent, root, 7
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.EditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.inputPicture = (com.pelratra.android.kayakhotels.databinding.ChatInputPictureBinding) bindings[1];
        setContainedBinding(this.inputPicture);
        setRootTag(root);
        // listeners
        mCallback1 = new com.pelratra.android.listeners.ViewClickListener(this, 1);
        mCallback2 = new com.pelratra.android.listeners.ViewClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Dirty bits: one per LiveData (0x1 up), 0x80 model set, 0x100 full invalidate.
                mDirtyFlags = 0x100L;
        }
        inputPicture.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (inputPicture.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.model == variableId) {
            setModel((com.pelratra.android.kayakhotels.chat.input.ChatInput) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.pelratra.android.kayakhotels.chat.input.ChatInput Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BindingVariables.model);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        inputPicture.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field n is the LiveData read through model.getInputText() and its siblings, in the
        // order of executeBindings; a change of its value sets dirty bit 1 << n.
        switch (localFieldId) {
            case 0 :
            case 1 :
            case 2 :
            case 3 :
            case 4 :
            case 5 :
            case 6 :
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
        com.pelratra.android.kayakhotels.chat.input.ChatInput model = mModel;
        androidx.lifecycle.LiveData<java.lang.CharSequence> modelInputText = null;
        java.lang.CharSequence modelInputTextValue = null;
        androidx.lifecycle.LiveData<java.lang.CharSequence> modelInputTextCount = null;
        java.lang.CharSequence modelInputTextCountValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelInputTextCountVisible = null;
        java.lang.Boolean modelInputTextCountVisibleValue = null;
        androidx.lifecycle.LiveData<com.pelratra.android.kayakhotels.chat.input.PictureAttachment> modelSelectedPicture = null;
        com.pelratra.android.kayakhotels.chat.input.PictureAttachment modelSelectedPictureValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelSelectedPictureVisible = null;
        java.lang.Boolean modelSelectedPictureVisibleValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> modelSelectPictureToggleBackground = null;
        java.lang.Integer modelSelectPictureToggleBackgroundValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelSendEnabled = null;
        java.lang.Boolean modelSendEnabledValue = null;

        // Any dirty bit rereads the model and every LiveData; with a null model every value stays
        // null and the views are cleared.
        if ((dirtyFlags & 0x1ffL) != 0) {
            if (model != null) {
                // read model.getInputText()
                modelInputText = model.getInputText();
            }
            updateLiveDataRegistration(0, modelInputText);
            if (modelInputText != null) {
                modelInputTextValue = modelInputText.getValue();
            }
            if (model != null) {
                // read model.getInputTextCount()
                modelInputTextCount = model.getInputTextCount();
            }
            updateLiveDataRegistration(1, modelInputTextCount);
            if (modelInputTextCount != null) {
                modelInputTextCountValue = modelInputTextCount.getValue();
            }
            if (model != null) {
                // read model.isInputTextCountVisible()
                modelInputTextCountVisible = model.isInputTextCountVisible();
            }
            updateLiveDataRegistration(2, modelInputTextCountVisible);
            if (modelInputTextCountVisible != null) {
                modelInputTextCountVisibleValue = modelInputTextCountVisible.getValue();
            }
            if (model != null) {
                // read model.getSelectedPicture()
                modelSelectedPicture = model.getSelectedPicture();
            }
            updateLiveDataRegistration(3, modelSelectedPicture);
            if (modelSelectedPicture != null) {
                modelSelectedPictureValue = modelSelectedPicture.getValue();
            }
            if (model != null) {
                // read model.isSelectedPictureVisible()
                modelSelectedPictureVisible = model.isSelectedPictureVisible();
            }
            updateLiveDataRegistration(4, modelSelectedPictureVisible);
            if (modelSelectedPictureVisible != null) {
                modelSelectedPictureVisibleValue = modelSelectedPictureVisible.getValue();
            }
            if (model != null) {
                // read model.getSelectPictureToggleBackground()
                modelSelectPictureToggleBackground = model.getSelectPictureToggleBackground();
            }
            updateLiveDataRegistration(5, modelSelectPictureToggleBackground);
            if (modelSelectPictureToggleBackground != null) {
                modelSelectPictureToggleBackgroundValue = modelSelectPictureToggleBackground.getValue();
            }
            if (model != null) {
                // read model.getSendEnabled()
                modelSendEnabled = model.getSendEnabled();
            }
            updateLiveDataRegistration(6, modelSendEnabled);
            if (modelSendEnabled != null) {
                modelSendEnabledValue = modelSendEnabled.getValue();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelInputTextCountValue);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.mboundView2, modelInputTextCountVisibleValue);
            com.pelratra.android.appbase.view.ViewUtils.setBackgroundResource(this.mboundView3, androidx.databinding.ViewDataBinding.safeUnbox(modelSelectPictureToggleBackgroundValue));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, modelInputTextValue);
            this.mboundView5.setEnabled(androidx.databinding.ViewDataBinding.safeUnbox(modelSendEnabledValue));
            this.inputPicture.setModel(modelSelectedPictureValue);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.inputPicture.getRoot(), modelSelectedPictureVisibleValue);
        }
        // The click listeners are fixed objects, so they are set only on a full invalidate. They
        // read mModel at click time, so a new model needs no rebinding here.
        if ((dirtyFlags & 0x100L) != 0) {
            this.mboundView3.setOnClickListener(mCallback1);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, null, null, null, mboundView4androidTextAttrChanged);
            this.mboundView5.setOnClickListener(mCallback2);
        }
        executeBindingsOn(inputPicture);
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // mModel is read at click time; a click while no model is set does nothing.
        com.pelratra.android.kayakhotels.chat.input.ChatInput model = mModel;
        switch(sourceId) {
            case 1: {
                if (model != null) {
                    model.onUploadImageClick();
                }
                break;
            }
            case 2: {
                if (model != null) {
                    model.onSendClick(callbackArg_0);
                }
                break;
            }
        }
    }
}
