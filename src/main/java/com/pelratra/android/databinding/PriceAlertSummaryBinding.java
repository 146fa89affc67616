/*
 * Fills a flight leg summary row from a TransitLegViewModel. Departure date and time, arrival
 * time, and origin and destination codes go into text views, and the layover count goes into a
 * LayoversView. setModel stores the model, sets bit 0x1 and requests a rebind, while invalidateAll
 * sets bit 0x2. On either bit, executeBindings reads all six values and writes them to the views
 * in one batch. With no model, the texts are set to null and the layover count to 0.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelratra.android.BR;
import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.pricealerts.newpricealerts.items.TransitLegViewModel;
import com.pelratra.android.search.views.LayoversView;

public class PriceAlertSummaryBinding extends PriceAlertSavedFlightLegBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * The root LinearLayout, taken from slot 0 of the bindings map.
     */
    @NonNull
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public PriceAlertSummaryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0 and six bound views at 1 to 6. No views are located only by
        // id, so sViewsWithIds is null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private PriceAlertSummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // null is passed for the parent's fifth view parameter, so that field is null in this
        // binding, and only the six bound views get their tags cleared.
        super(bindingComponent, root, 0
            , (FitTextView) bindings[5]
            , (FitTextView) bindings[1]
            , (FitTextView) bindings[3]
            , (FitTextView) bindings[6]
            , null
            , (LayoversView) bindings[4]
            , (FitTextView) bindings[2]
            );
        this.arrivalTime.setTag(null);
        this.departureDate.setTag(null);
        this.departureTime.setTag(null);
        this.destinationAirportCode.setTag(null);
        this.layovers.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.originAirportCode.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is the invalidate bit, separate from the model bit 0x1.
            mDirtyFlags = 2;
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
        // Only BR.model is handled; any other id returns false.
        if (BR.model == variableId) {
            setModel((TransitLegViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable TransitLegViewModel model) {
        this.mModel = model;
        // Set under the lock so that the flag swap in executeBindings cannot drop this bit.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared together, so a setModel call made during this pass
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // These defaults are what the views receive when the model is null: 0 layovers and null
        // texts.
        int modelLayoversCount = 0;
        String modelDepartureDate = null;
        CharSequence modelArrivalTime = null;
        String modelOriginAirportCode = null;
        String modelDepartureTime = null;
        String modelDestinationAirportCode = null;
        TransitLegViewModel model = mModel;

        // Mask 0x3 covers both bits. For example, setModel gives 0x1 and invalidateAll gives 0x2;
        // both are non-zero after masking, so all six values are read again together.
        if ((dirtyFlags & 0x3L) != 0) {

                if (model != null) {
                    // read model.departureDate
                    modelDepartureDate = model.getDepartureDate();
                    // read model.originAirportCode
                    modelOriginAirportCode = model.getOriginAirportCode();
                    // read model.layoversCount
                    modelLayoversCount = model.getLayoversCount();
                    // read model.departureTime
                    modelDepartureTime = model.getDepartureTime();
                    // read model.destinationAirportCode
                    modelDestinationAirportCode = model.getDestinationAirportCode();
                    // read model.arrivalTime
                    modelArrivalTime = model.getArrivalTime();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // All six views are written on every pass, even when only one value changed, because a
            // single bit stands for the whole model.
            TextViewBindingAdapter.setText(this.arrivalTime, modelArrivalTime);
            TextViewBindingAdapter.setText(this.departureDate, modelDepartureDate);
            TextViewBindingAdapter.setText(this.departureTime, modelDepartureTime);
            TextViewBindingAdapter.setText(this.destinationAirportCode, modelDestinationAirportCode);
            // The layover count is passed to LayoversView as a plain int, so a null model shows a
            // count of 0.
            this.layovers.setLayoversCount(modelLayoversCount);
            TextViewBindingAdapter.setText(this.originAirportCode, modelOriginAirportCode);
        }
    }
}
