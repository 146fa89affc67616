/*
 * Keeps one list row in step with a PaymentMethodAdapterItem. Setting the item or invalidating
 * sets a dirty bit and schedules a rebind. executeBindings then copies the card number, name,
 * badge visibility and brand image onto the views and attaches the row's click listener. The item
 * is read through plain getters rather than observed, so the row changes only when setViewModel or
 * invalidateAll is called again.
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
 * Binds one saved payment card: its brand, number and name, the primary tag, and the tap that opens it.
 */
public class PaymentMethodsAdapterItemBinding2 extends PaymentMethodsAdapterItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The arrow has an id but no binding expression, so mapBindings places it in slot 1 of the
        // six-slot array by id; the other slots are filled from the layout's binding tags.
        sViewsWithIds.put(R.id.arrow, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback1;

    public PaymentMethodsAdapterItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PaymentMethodsAdapterItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing on the item is observed, which is why onFieldChange never
        // sets a bit.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ivCardLogo.setTag(null);
        this.tvCardNumber.setTag(null);
        this.tvNameOnCard.setTag(null);
        this.tvPrimaryTag.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View callbackArg_0) {
                com.pelratra.android.profile.payments.cards.PaymentMethodAdapterItem viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onClick(callbackArg_0);
                }
            }
        };
        // Replaces the all-ones starting flags with the single 0x2 bit and schedules the first
        // pass.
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
        // Only the viewModel variable is accepted; any other id returns false, and a value of
        // another type fails at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.profile.payments.cards.PaymentMethodAdapterItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.pelratra.android.profile.payments.cards.PaymentMethodAdapterItem ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelratra.android.profile.payments.cards.PaymentMethodAdapterItem viewModel = mViewModel;

        // 0x3 covers both bits. After setViewModel the flags are 0x1, and 0x1 & 0x3 = 1, so the
        // row rebinds; after invalidateAll they are 0x2, which also passes.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCardNumber, viewModel != null ? viewModel.getCardNumber() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNameOnCard, viewModel != null ? viewModel.getNameOnCard() : null);
            // A null item, or one whose badge flag is false, hides the tag with GONE, so it takes
            // no space in the row.
            this.tvPrimaryTag.setVisibility(viewModel != null && viewModel.getPrimaryBadgeVisible() ? android.view.View.VISIBLE : android.view.View.GONE);
            // With no item the logo keeps whatever image it already shows, since there is no
            // resource id to apply.
            if (viewModel != null) {
                this.ivCardLogo.setImageResource(viewModel.getBrandDrawableId());
            }
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
