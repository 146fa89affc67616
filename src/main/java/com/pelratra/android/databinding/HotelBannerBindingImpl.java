package com.pelratra.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelratra.android.BR;
import com.pelratra.android.swoodoo.R;

/**
 * Binds a DealsBannerItem to the banner. The text view observes the item's bannerText LiveData.
 * The icon is only looked up by id and is never bound.
 */
public class HotelBannerBindingImpl extends HotelBannerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The icon fills slot 2 of the bindings array. Slot 0 is the root and slot 1 is the text
        // view, so mapBindings must be given a size of 3.
        sViewsWithIds.put(R.id.icon, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public HotelBannerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private HotelBannerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one local field: slot 0 watches the model's bannerText LiveData.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR. Bit 0x4 alone passes both the 0x7 and 0x6
                // masks in executeBindings, so every value is reread.
                mDirtyFlags = 0x4L;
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
        // 49 is the same id setModel reports through notifyPropertyChanged. Any other id returns
        // false and leaves the binding unchanged.
        if (BR.model == variableId) {
            setModel((com.pelratra.android.streamingsearch.results.list.hotel.listitems.DealsBannerItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.pelratra.android.streamingsearch.results.list.hotel.listitems.DealsBannerItem Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelBannerText((androidx.lifecycle.LiveData<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelBannerText(androidx.lifecycle.LiveData<java.lang.CharSequence> ModelBannerText, int fieldId) {
        // Only fieldId 0 marks the text dirty. Other ids return false and schedule no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared under the lock. A change that arrives while binding runs then
        // sets fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.CharSequence> modelBannerText = null;
        java.lang.CharSequence modelBannerTextGetValue = null;
        com.pelratra.android.streamingsearch.results.list.hotel.listitems.DealsBannerItem model = mModel;
        android.text.method.MovementMethod modelLinkMovementMethod = null;

        if ((dirtyFlags & 0x7L) != 0) {


                if (model != null) {
                    // read model.bannerText
                    modelBannerText = model.getBannerText();
                }
                // This runs even when the model or bannerText is null, so the previously observed
                // LiveData is dropped.
                updateLiveDataRegistration(0, modelBannerText);


                if (modelBannerText != null) {
                    // read model.bannerText.getValue()
                    modelBannerTextGetValue = modelBannerText.getValue();
                }
        }
        // Example: if only bannerText fired, the flags are 0x1. 0x1 & 0x7 is nonzero, so the text
        // is set again. 0x1 & 0x6 is 0, so the movement method is kept.
        if ((dirtyFlags & 0x6L) != 0) {



                if (model != null) {
                    // read model.getLinkMovementMethod()
                    modelLinkMovementMethod = model.getLinkMovementMethod();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, modelBannerTextGetValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.pelratra.android.appbase.view.TextViewBindings.setTextViewMovementMethod(this.text, modelLinkMovementMethod);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.bannerText
        flag 1 (0x2L): model
        flag 2 (0x4L): null
    flag mapping end*/
}
