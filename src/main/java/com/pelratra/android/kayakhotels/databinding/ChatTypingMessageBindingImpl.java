package com.pelratra.android.kayakhotels.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelratra.android.BindingVariables;

/**
 * Each bubble follows its own alpha LiveData, so the animation runs without rebinding the rest.
 */
public class ChatTypingMessageBindingImpl extends ChatTypingMessageBinding {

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
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.view.View mboundView4;
    @NonNull
    private final android.view.View mboundView5;
    @NonNull
    private final android.view.View mboundView6;
    // listeners
    /**
     * -1 marks everything dirty until the constructor's invalidateAll sets 0x10.
     */
    private long mDirtyFlags = -1L;

    public ChatTypingMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ChatTypingMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 local fields, one for each LiveData the model exposes to this layout.
        super(bindingComponent, root, 3
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Dirty bits: one per LiveData (0x1 up), 0x8 model set, 0x10 full invalidate.
                mDirtyFlags = 0x10L;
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
            setModel((com.pelratra.android.kayakhotels.chat.typing.TypingMessageItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.pelratra.android.kayakhotels.chat.typing.TypingMessageItem Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingVariables.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field n is the LiveData read through model.getFirstBubbleAlpha() and its siblings, in the
        // order of executeBindings; a change of its value sets dirty bit 1 << n.
        switch (localFieldId) {
            case 0 :
            case 1 :
            case 2 :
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
        com.pelratra.android.kayakhotels.chat.typing.TypingMessageItem model = mModel;
        androidx.lifecycle.LiveData<java.lang.Float> modelFirstBubbleAlpha = null;
        java.lang.Float modelFirstBubbleAlphaValue = null;
        androidx.lifecycle.LiveData<java.lang.Float> modelSecondBubbleAlpha = null;
        java.lang.Float modelSecondBubbleAlphaValue = null;
        androidx.lifecycle.LiveData<java.lang.Float> modelThirdBubbleAlpha = null;
        java.lang.Float modelThirdBubbleAlphaValue = null;

        // Any dirty bit rereads the model and every LiveData; with a null model every value stays
        // null and the views are cleared.
        if ((dirtyFlags & 0x1fL) != 0) {
            if (model != null) {
                // read model.getFirstBubbleAlpha()
                modelFirstBubbleAlpha = model.getFirstBubbleAlpha();
            }
            updateLiveDataRegistration(0, modelFirstBubbleAlpha);
            if (modelFirstBubbleAlpha != null) {
                modelFirstBubbleAlphaValue = modelFirstBubbleAlpha.getValue();
            }
            if (model != null) {
                // read model.getSecondBubbleAlpha()
                modelSecondBubbleAlpha = model.getSecondBubbleAlpha();
            }
            updateLiveDataRegistration(1, modelSecondBubbleAlpha);
            if (modelSecondBubbleAlpha != null) {
                modelSecondBubbleAlphaValue = modelSecondBubbleAlpha.getValue();
            }
            if (model != null) {
                // read model.getThirdBubbleAlpha()
                modelThirdBubbleAlpha = model.getThirdBubbleAlpha();
            }
            updateLiveDataRegistration(2, modelThirdBubbleAlpha);
            if (modelThirdBubbleAlpha != null) {
                modelThirdBubbleAlphaValue = modelThirdBubbleAlpha.getValue();
            }
            String modelAuthorImage = model != null ? model.getAuthorImage() : null;
            int modelAuthorPlaceholder = model != null ? model.getAuthorPlaceholder() : 0;
            com.pelratra.android.appbase.view.ImageViewBindings.setImageUrl(this.mboundView1, modelAuthorImage, null, modelAuthorPlaceholder, null, modelAuthorPlaceholder, null, null, null, null, null);
            this.mboundView1.setContentDescription(model != null ? model.getAuthorContentDescription() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, model != null ? model.getAuthor() : null);
            this.mboundView3.setContentDescription(model != null ? getRoot().getContext().getString(model.getBubblesContentDescription()) : null);
            this.mboundView4.setAlpha(androidx.databinding.ViewDataBinding.safeUnbox(modelFirstBubbleAlphaValue));
            this.mboundView5.setAlpha(androidx.databinding.ViewDataBinding.safeUnbox(modelSecondBubbleAlphaValue));
            this.mboundView6.setAlpha(androidx.databinding.ViewDataBinding.safeUnbox(modelThirdBubbleAlphaValue));
        }
        // The click listeners are fixed objects, so they are set only on a full invalidate. They
        // read mModel at click time, so a new model needs no rebinding here.
        if ((dirtyFlags & 0x10L) != 0) {
        }
    }
}
