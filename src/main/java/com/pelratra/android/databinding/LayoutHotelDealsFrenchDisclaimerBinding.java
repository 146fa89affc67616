/*
 * Shows one TextView whose text comes from a FrenchDisclaimerViewModel and whose tap is forwarded
 * to that model. The click listener is built once in the constructor and reads the current model
 * each time it fires, so later setModel calls need no new listener. The text, by contrast, is
 * recomputed only on a rebind pass after setModel or invalidateAll, since the model is not
 * observed. The static inflate and bind methods tie the class to the
 * layout_hotel_deals_french_disclaimer resource.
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
 * Binds the ranking disclaimer of the hotel deals; tapping it explains how the deals are ranked.
 */
public class LayoutHotelDealsFrenchDisclaimerBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.TextView disclaimerText;
    /**
     * Read both by executeBindings and, at tap time, by mCallback1, so it is the single source for
     * text and click handling.
     */
    @androidx.databinding.Bindable
    protected com.pelratra.android.streamingsearch.results.details.hotel.deals.FrenchDisclaimerViewModel mModel;
    // views
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback1;

    public LayoutHotelDealsFrenchDisclaimerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, the root TextView, which becomes disclaimerText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private LayoutHotelDealsFrenchDisclaimerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.disclaimerText = (android.widget.TextView) bindings[0];
        this.disclaimerText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View callbackArg_0) {
                // Reads the field at click time, so a tap follows whatever model was set last;
                // with no model the tap is ignored.
                com.pelratra.android.streamingsearch.results.details.hotel.deals.FrenchDisclaimerViewModel model = mModel;
                if (model != null) {
                    model.onFrenchTermsDisclaimerClick(callbackArg_0);
                }
            }
        };
        // Comes after the listener is assigned, so it is ready before the scheduled pass installs
        // it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 replaces the all-ones start value and forces the first pass.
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
        // Any other variable id returns false.
        if (BR.model == variableId) {
            setModel((com.pelratra.android.streamingsearch.results.details.hotel.deals.FrenchDisclaimerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.pelratra.android.streamingsearch.results.details.hotel.deals.FrenchDisclaimerViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Worked case: after construction the flags become 0x2 | 0x1 = 0x3, still handled by
            // one pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Nullable
    public com.pelratra.android.streamingsearch.results.details.hotel.deals.FrenchDisclaimerViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static LayoutHotelDealsFrenchDisclaimerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Inflates the layout and returns its binding; a null root with attachToRoot false gives a
        // detached view, as the one-argument overload does.
        return ViewDataBinding.<LayoutHotelDealsFrenchDisclaimerBinding>inflateInternal(inflater, R.layout.layout_hotel_deals_french_disclaimer, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutHotelDealsFrenchDisclaimerBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return ViewDataBinding.<LayoutHotelDealsFrenchDisclaimerBinding>inflateInternal(inflater, R.layout.layout_hotel_deals_french_disclaimer, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutHotelDealsFrenchDisclaimerBinding bind(@NonNull View view) {
        // The cast holds only for a view inflated from this layout, whose binding is of this
        // class.
        return (LayoutHotelDealsFrenchDisclaimerBinding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.layout_hotel_deals_french_disclaimer);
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
            // Clearing under the lock makes hasPendingBindings false once the pass has begun.
            mDirtyFlags = 0;
        }
        com.pelratra.android.streamingsearch.results.details.hotel.deals.FrenchDisclaimerViewModel model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {
            // generateDisclaimerText is called on every pass with the view's context; a null model
            // clears the text, yet the listener below is still set and then ignores taps.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.disclaimerText, model != null ? model.generateDisclaimerText(this.disclaimerText.getContext()) : null);
            // The same listener object is set on each pass, since it carries no model of its own.
            this.disclaimerText.setOnClickListener(mCallback1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
