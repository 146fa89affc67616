/*
 * Binds one flight deal model to a card: airline, destination, price, stops and struck-through
 * price texts, a destination image loaded by URL with an error image resource, and a price-drop
 * label with bound text and visibility. The model sits in mViewModel but is never observed, so
 * views refresh only after setViewModel or invalidateAll marks a dirty bit and the scheduled
 * executeBindings pass runs. That pass reads every model value into locals first, then writes all
 * views. A root click reaches the current model's onItemClicked through a ViewClickListener that
 * calls back into this binding.
 */
package com.pelratra.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.swoodoo.R;

public class FrontDoorDealItemBindingImpl extends FrontDoorDealItemBinding implements com.pelratra.android.listeners.ViewClickListener.ViewClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The image card has an id but no binding expression, so mapBindings puts it by id into
        // slot 8 of the nine-slot array; the other slots are found by their binding tags.
        sViewsWithIds.put(R.id.image, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback72;

    public FrontDoorDealItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FrontDoorDealItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[6]
            );
        // These tags only served mapBindings in locating each view, so they are cleared once the
        // views are captured.
        this.airline.setTag(null);
        this.destination.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.price.setTag(null);
        this.stops.setTag(null);
        this.strikeThroughPrice.setTag(null);
        setRootTag(root);
        // listeners
        mCallback72 = new com.pelratra.android.listeners.ViewClickListener(this, 1);
        // Sets the invalidate-all bit and schedules the first bind, which also attaches the root
        // click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x2 already makes executeBindings redo every step,
                // so a pending 0x1 adds nothing.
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
        // Only the viewModel id is accepted; any other id returns false and changes nothing, while
        // a value of the wrong type fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.frontdoor.flightdeals.FlightDealAdapterItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pelratra.android.frontdoor.flightdeals.FlightDealAdapterItem ViewModel) {
        // No observer is registered on the new model, so later changes inside it stay unseen until
        // the next setViewModel or invalidateAll.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation here, so there is no field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means a bit set while this pass runs survives
            // and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.errorImageRes
        int viewModelErrorImageRes = 0;
        // viewModel.getHasStrikeThruText()
        boolean viewModelGetHasStrikeThruText = false;
        // viewModel.airlineText
        java.lang.String viewModelAirlineText = null;
        // viewModel.dealPriceText
        java.lang.String viewModelDealPriceText = null;
        // viewModel.destinationUrl
        java.lang.String viewModelDestinationUrl = null;
        // viewModel.getPriceDropTextVisibility()
        boolean viewModelGetPriceDropTextVisibility = false;
        // viewModel
        com.pelratra.android.frontdoor.flightdeals.FlightDealAdapterItem viewModel = mViewModel;
        // viewModel.getStopsText()
        java.lang.String viewModelGetStopsText = null;
        // viewModel.getDestinationText()
        java.lang.String viewModelGetDestinationText = null;
        // viewModel.getStrikeThroughPriceText()
        java.lang.String viewModelGetStrikeThroughPriceText = null;
        // viewModel.getPriceDropText()
        java.lang.String viewModelGetPriceDropText = null;

        // Mask 0x3 matches either bit. Example: after setViewModel the flags are 0x1, and 0x1 &
        // 0x3 is nonzero, so every value is re-read; with a null model the locals keep null, 0 and
        // false, so texts clear and false reaches both boolean setters.
        if ((dirtyFlags & 0x3L) != 0) {

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelErrorImageRes = viewModel.getErrorImageRes();
                viewModelGetHasStrikeThruText = viewModel.getHasStrikeThruText();
                viewModelAirlineText = viewModel.getAirlineText();
                viewModelDealPriceText = viewModel.getDealPriceText();
                viewModelDestinationUrl = viewModel.getDestinationUrl();
                viewModelGetPriceDropTextVisibility = viewModel.getPriceDropTextVisibility();
                viewModelGetStopsText = viewModel.getStopsText();
                viewModelGetDestinationText = viewModel.getDestinationText();
                viewModelGetStrikeThroughPriceText = viewModel.getStrikeThroughPriceText();
                viewModelGetPriceDropText = viewModel.getPriceDropText();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.airline, viewModelAirlineText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.destination, viewModelGetDestinationText);
            // Only the URL and the error resource carry values; the error resource stays 0 when
            // the model is null.
            com.pelratra.android.appbase.view.ImageViewBindings.setImageUrl(this.mboundView1, viewModelDestinationUrl, null, viewModelErrorImageRes, null, null, null, null, null, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelGetPriceDropText);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.mboundView2, viewModelGetPriceDropTextVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.price, viewModelDealPriceText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stops, viewModelGetStopsText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.strikeThroughPrice, viewModelGetStrikeThroughPriceText);
            com.pelratra.android.appbase.view.ViewUtils.setStrikeThruText(this.strikeThroughPrice, viewModelGetHasStrikeThruText);
        }
        // Only invalidateAll sets 0x2, so the listener is attached on the first pass and after
        // full invalidations, not on model changes.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCallback72);
        }
    }
    // callback impl
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.pelratra.android.frontdoor.flightdeals.FlightDealAdapterItem viewModel = mViewModel;



        // The model is read at click time, so a click after replacement reaches the new model and
        // a click with no model does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onItemClicked(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
