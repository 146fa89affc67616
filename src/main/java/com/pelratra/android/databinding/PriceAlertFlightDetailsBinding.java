/*
 * Concrete binding that extends PriceAlertSavedFlightLegBinding and copies seven values of a
 * TransitLegViewModel into the inherited views. Six are texts set through
 * TextViewBindingAdapter.setText, and the seventh is a layover count set through
 * LayoversView.setLayoversCount. setModel stores the model, marks the dirty bit and requests a
 * rebind. executeBindings later takes and clears the dirty flags under the object's lock, reads
 * the model and writes the views. The private constructor clears the tags of the views mapBindings
 * found and ends by invalidating everything, so the first pass always runs.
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

public class PriceAlertFlightDetailsBinding extends PriceAlertSavedFlightLegBinding  {

    /**
     * Both null: this layout has no included layouts and no views found only by id, so mapBindings
     * locates all eight views through their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // Bit 0x1: model changed; bit 0x2: full rebind requested.
    private long mDirtyFlags = -1L;
    /**
     * Root LinearLayout, taken from bindings[0]; it receives no data, only its tag is cleared.
     */
    @NonNull
    private final LinearLayout mboundView0;

    public PriceAlertFlightDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans root for eight bound views and returns them as an array indexed by
        // binding number, which the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // Snapshot-and-clear under the lock means a setModel arriving during this pass sets its
        // bit again and triggers another pass instead of being lost.
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
    // All locals default to null or 0, so with a null model every text view is cleared and the
    // layover count becomes 0.
    @Nullable java.lang.String modelFlightDuration = null;
    @Nullable java.lang.String modelDepartureDate = null;
    @Nullable java.lang.String modelOriginAirportCode = null;
    int modelLayoversCount = 0;
    @Nullable java.lang.String modelDepartureTime = null;
    @Nullable java.lang.String modelDestinationAirportCode = null;
    @Nullable java.lang.CharSequence modelArrivalTime = null;
    // mModel is read once into a local so the whole pass uses a single model even if setModel
    // replaces it meanwhile.
    com.pelratra.android.pricealerts.newpricealerts.items.TransitLegViewModel model = mModel;

    // Mask 0x3 covers both bits, so a new model or an invalidateAll each triggers reading; for
    // example flags 0x2 & 0x3 = 0x2, non-zero, so the model is read.
    if ((dirtyFlags & 0x3L) != 0) {



            if (model != null) {
                // read model.flightDuration
                modelFlightDuration = model.getFlightDuration();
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
    // Same mask again, so views are written exactly when values were read; with flags 0 the pass
    // leaves every view untouched.
    if ((dirtyFlags & 0x3L) != 0) {

        TextViewBindingAdapter.setText(this.arrivalTime, modelArrivalTime);
        TextViewBindingAdapter.setText(this.departureDate, modelDepartureDate);
        TextViewBindingAdapter.setText(this.departureTime, modelDepartureTime);
        TextViewBindingAdapter.setText(this.destinationAirportCode, modelDestinationAirportCode);
        TextViewBindingAdapter.setText(this.flightDuration, modelFlightDuration);
        // The layover count goes straight to the LayoversView setter as an int instead of through
        // a text adapter.
        this.layovers.setLayoversCount(modelLayoversCount);
        TextViewBindingAdapter.setText(this.originAirportCode, modelOriginAirportCode);
    }
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including the initial -1 before the constructor's
        // invalidateAll.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; since 0x1 and 0x2 both fall under the 0x3 mask in
                // executeBindings, replacing a pending 0x1 changes nothing.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.model is handled; any other id returns false and leaves state unchanged, and a
        // variable of the wrong type makes the cast throw ClassCastException.
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((TransitLegViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable TransitLegViewModel Model) {
        // The field is written before the flag is set under the lock, so the pass that sees bit
        // 0x1 also sees the new model; notifyPropertyChanged then informs listeners and
        // requestRebind schedules executeBindings.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    private PriceAlertFlightDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Passes 0 observed local fields; bindings[0] is the root kept here, and the other seven
        // indexes go to the parent constructor in the order its parameters expect.
        super(bindingComponent, root, 0, (FitTextView) bindings[5], (FitTextView) bindings[1], (FitTextView) bindings[3], (FitTextView) bindings[6],
                (FitTextView) bindings[7], (LayoversView) bindings[4], (FitTextView) bindings[2]);
        // Clears the binding tags the layout placed on each view, now that every view is held in a
        // field.
        this.arrivalTime.setTag(null);
        this.departureDate.setTag(null);
        this.departureTime.setTag(null);
        this.destinationAirportCode.setTag(null);
        this.flightDuration.setTag(null);
        this.layovers.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.originAirportCode.setTag(null);
        // setRootTag stores this binding on the root view, so a later lookup of the binding from
        // that view finds this instance.
        setRootTag(root);
        // Sets bit 0x2 and requests a rebind, so the views get a first pass even before any model
        // is set, with every value null or 0.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the local field count is 0, so there is no
        // field change to react to.
        return false;
    }
}
