/*
 * Binds one saved car rental row to a CarRentalAlertItem model; the view fields and mModel live in
 * the superclass. setModel stores the model and sets flag 0x1000, each of the twelve observed
 * LiveData properties sets its own flag from 0x1 to 0x800 through onFieldChange, and invalidateAll
 * sets 0x2000. Any set flag makes executeBindings re-register all twelve LiveData sources, read
 * their current values and rewrite every view, including plain model getters for agency, dates,
 * addresses and thumbnail. Taps on the foreground and the trip button, and user toggles of the
 * switch, go back to the model read from mModel at event time.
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
 * Binds a saved car rental row of the price alerts list: agency and car, pick-up and drop-off, the
 * price with its change, the trip shortcut, and the alert switch.
 */
public class PricealertListitemSavedcarBinding extends PriceAlertListItemBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // bottomDivider and topDivider are located by view id rather than by binding tag; these
        // entries tell mapBindings to place them in slots 3 and 13.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottomDivider, 3);
        sViewsWithIds.put(R.id.topDivider, 13);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback1;
    @NonNull
    private final android.view.View.OnClickListener mCallback2;

    public PricealertListitemSavedcarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots: slot 0 holds the root FrameLayout, slots 3 and 13 hold the dividers found
        // by id, and the rest hold tagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private PricealertListitemSavedcarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 12 is the number of observed local fields, one per LiveData id from 0 to 11 used in
        // onFieldChange and executeBindings. The views follow in the order the superclass
        // constructor expects them.
        super(bindingComponent, root, 12
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.view.View) bindings[13]
            , (android.widget.Button) bindings[14]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The two dividers in slots 3 and 13 are not in this list; only the views found by binding
        // tag have their tags cleared.
        this.agency.setTag(null);
        this.alertsSwitch.setTag(null);
        this.dropoffAddress.setTag(null);
        this.dropoffDate.setTag(null);
        this.frameForeground.setTag(null);
        this.info.setTag(null);
        this.pickupAddress.setTag(null);
        this.pickupDate.setTag(null);
        this.price.setTag(null);
        this.priceChange.setTag(null);
        this.thumbnail.setTag(null);
        this.viewTrip.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View callbackArg_0) {
                // A foreground tap goes to onForegroundClicked of the model bound when the tap
                // happens. With no model bound, nothing is called.
                com.pelratra.android.pricealerts.newpricealerts.items.CarRentalAlertItem model = mModel;
                if (model != null) {
                    model.onForegroundClicked();
                }
            }
        };
        mCallback2 = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View callbackArg_0) {
                com.pelratra.android.pricealerts.newpricealerts.items.CarRentalAlertItem model = mModel;
                if (model != null) {
                    // The trip button follows the same rule and calls onViewTripShortcutClicked.
                    model.onViewTripShortcutClicked();
                }
            }
        };
        // Runs a first full pass. A row that never gets a model still has its texts set to null,
        // the switch set to unchecked and the offset set to 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2000 is flag 13, the catch-all bit. It falls inside the 0x3fff mask, so the
                // next executeBindings rewrites every view.
                mDirtyFlags = 0x2000L;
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
        // Only BR.model is handled; any other variable id returns false.
        if (BR.model == variableId) {
            setModel((com.pelratra.android.pricealerts.newpricealerts.items.CarRentalAlertItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.pelratra.android.pricealerts.newpricealerts.items.CarRentalAlertItem Model) {
        this.mModel = Model;
        synchronized(this) {
            // Flag 12 (0x1000) marks the model itself. The next pass fetches the LiveData of the
            // new model and moves the observers onto them.
            mDirtyFlags |= 0x1000L;
        }
        // Observers of this binding learn that model changed; the view update itself waits for the
        // requested rebind.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateLiveDataRegistration in executeBindings, from 0
        // to 11. Id n maps to flag bit 1 << n; for example, id 9, the price change color, sets
        // 0x200.
        switch (localFieldId) {
            case 0 :
                return onChangeInfoText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeInfoTextVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangePriceText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangePriceTextVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeTripShortcutText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeTripShortcutTextVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeAlertCheckState((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeAlertSwitchVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangePriceChangeVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangePriceChangeTextColor((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 10 :
                return onChangePriceChangeText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 11 :
                return onChangePriceChangeDrawable((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        // An unknown id reports no change, so no rebind follows.
        return false;
    }
    private boolean onChangeInfoText(androidx.lifecycle.LiveData<java.lang.String> InfoTextData, int fieldId) {
        // Only a whole-value change, BR._all, sets flag 0x1 and returns true, and the true result
        // is what leads the base class to request a rebind. Any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInfoTextVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> InfoTextVisibilityData, int fieldId) {
        // Same rule for the info visibility, with flag 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePriceText(androidx.lifecycle.LiveData<java.lang.String> PriceTextData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePriceTextVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> PriceTextVisibilityData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTripShortcutText(androidx.lifecycle.LiveData<java.lang.String> TripShortcutTextData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTripShortcutTextVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> TripShortcutTextVisibilityData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAlertCheckState(androidx.lifecycle.LiveData<java.lang.Boolean> AlertCheckStateData, int fieldId) {
        // A user toggle written by mSwitchListener into this LiveData also arrives here, so the
        // switch is rebound to the value it already shows.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAlertSwitchVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> AlertSwitchVisibilityData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePriceChangeVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> PriceChangeVisibilityData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePriceChangeTextColor(androidx.lifecycle.LiveData<java.lang.Integer> PriceChangeTextColorData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePriceChangeText(androidx.lifecycle.LiveData<java.lang.String> PriceChangeTextData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePriceChangeDrawable(androidx.lifecycle.LiveData<java.lang.Integer> PriceChangeDrawableData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and reset under the same lock the setters use, so a flag raised by
            // another thread after this point survives into the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelratra.android.pricealerts.newpricealerts.items.CarRentalAlertItem model = mModel;
        // Locals start as null, so a missing model or missing LiveData gives null text and null
        // visibility, and safeUnbox turns null into false or 0.
        java.lang.String infoText = null;
        java.lang.Boolean infoTextVisibility = null;
        java.lang.String priceText = null;
        java.lang.Boolean priceTextVisibility = null;
        java.lang.String tripShortcutText = null;
        java.lang.Boolean tripShortcutTextVisibility = null;
        java.lang.Boolean alertCheckState = null;
        java.lang.Boolean alertSwitchVisibility = null;
        java.lang.Boolean priceChangeVisibility = null;
        java.lang.Integer priceChangeTextColor = null;
        java.lang.String priceChangeText = null;
        java.lang.Integer priceChangeDrawable = null;

        // The mask 0x3fff covers flags 0 to 13, so a change to any single LiveData re-reads and
        // rewrites the whole row. Example: only the price text changes, the flags are 0x4, and 0x4
        // & 0x3fff = 0x4, so all twelve registrations and every setter below run.
        if ((dirtyFlags & 0x3fffL) != 0) {
            androidx.lifecycle.LiveData<java.lang.String> infoTextData = null;
            if (model != null) {
                infoTextData = model.getInfoText();
            }
            // Registering under id 0 replaces whatever LiveData was observed at that id, so after
            // a model swap the old model's LiveData no longer marks this row dirty. Passing null
            // only drops the old observer.
            updateLiveDataRegistration(0, infoTextData);
            if (infoTextData != null) {
                // getValue returns null until the LiveData has a value, and that null reaches the
                // view unchanged.
                infoText = infoTextData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> infoTextVisibilityData = null;
            if (model != null) {
                infoTextVisibilityData = model.getInfoTextVisibility();
            }
            updateLiveDataRegistration(1, infoTextVisibilityData);
            if (infoTextVisibilityData != null) {
                infoTextVisibility = infoTextVisibilityData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.String> priceTextData = null;
            if (model != null) {
                priceTextData = model.getPriceText();
            }
            updateLiveDataRegistration(2, priceTextData);
            if (priceTextData != null) {
                priceText = priceTextData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> priceTextVisibilityData = null;
            if (model != null) {
                priceTextVisibilityData = model.getPriceTextVisibility();
            }
            updateLiveDataRegistration(3, priceTextVisibilityData);
            if (priceTextVisibilityData != null) {
                priceTextVisibility = priceTextVisibilityData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.String> tripShortcutTextData = null;
            if (model != null) {
                tripShortcutTextData = model.getTripShortcutText();
            }
            updateLiveDataRegistration(4, tripShortcutTextData);
            if (tripShortcutTextData != null) {
                tripShortcutText = tripShortcutTextData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> tripShortcutTextVisibilityData = null;
            if (model != null) {
                tripShortcutTextVisibilityData = model.getTripShortcutTextVisibility();
            }
            updateLiveDataRegistration(5, tripShortcutTextVisibilityData);
            if (tripShortcutTextVisibilityData != null) {
                tripShortcutTextVisibility = tripShortcutTextVisibilityData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> alertCheckStateData = null;
            if (model != null) {
                alertCheckStateData = model.getAlertCheckState();
            }
            updateLiveDataRegistration(6, alertCheckStateData);
            if (alertCheckStateData != null) {
                alertCheckState = alertCheckStateData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> alertSwitchVisibilityData = null;
            if (model != null) {
                alertSwitchVisibilityData = model.getAlertSwitchVisibility();
            }
            updateLiveDataRegistration(7, alertSwitchVisibilityData);
            if (alertSwitchVisibilityData != null) {
                alertSwitchVisibility = alertSwitchVisibilityData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> priceChangeVisibilityData = null;
            if (model != null) {
                priceChangeVisibilityData = model.getPriceChangeVisibility();
            }
            updateLiveDataRegistration(8, priceChangeVisibilityData);
            if (priceChangeVisibilityData != null) {
                priceChangeVisibility = priceChangeVisibilityData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Integer> priceChangeTextColorData = null;
            if (model != null) {
                priceChangeTextColorData = model.getPriceChangeTextColor();
            }
            updateLiveDataRegistration(9, priceChangeTextColorData);
            if (priceChangeTextColorData != null) {
                priceChangeTextColor = priceChangeTextColorData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.String> priceChangeTextData = null;
            if (model != null) {
                priceChangeTextData = model.getPriceChangeText();
            }
            updateLiveDataRegistration(10, priceChangeTextData);
            if (priceChangeTextData != null) {
                priceChangeText = priceChangeTextData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Integer> priceChangeDrawableData = null;
            if (model != null) {
                priceChangeDrawableData = model.getPriceChangeDrawable();
            }
            updateLiveDataRegistration(11, priceChangeDrawableData);
            if (priceChangeDrawableData != null) {
                priceChangeDrawable = priceChangeDrawableData.getValue();
            }

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.info, infoText);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.info, infoTextVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.price, priceText);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.price, priceTextVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.viewTrip, tripShortcutText);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.viewTrip, tripShortcutTextVisibility);
            // safeUnbox maps a null state to false, so the switch shows as unchecked.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.alertsSwitch, safeUnbox(alertCheckState));
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.alertsSwitch, alertSwitchVisibility);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.priceChange, priceChangeVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceChange, priceChangeText);
            // A null color id skips the call and leaves the text color the view already has.
            if (priceChangeTextColor != null) {
                com.pelratra.android.appbase.view.ViewUtils.setTextColorId(this.priceChange, priceChangeTextColor);
            }
            // Only the start slot receives a drawable. safeUnbox gives 0 for a null id, and 0
            // clears that slot; top, end and bottom are always 0.
            this.priceChange.setCompoundDrawablesRelativeWithIntrinsicBounds(safeUnbox(priceChangeDrawable), 0, 0, 0);
            // The foreground offset comes from the model on every pass and returns to 0 when no
            // model is bound.
            this.frameForeground.setTranslationX(model != null ? model.getForegroundTranslationX() : 0f);
            // The listeners are reattached on each pass. Because they read mModel themselves, a
            // new model needs no new listener.
            this.frameForeground.setOnClickListener(mCallback1);
            this.viewTrip.setOnClickListener(mCallback2);
            // On the first pass this is attached after setChecked. On later passes it is already
            // in place when setChecked runs, which is why the listener filters by isPressed.
            this.alertsSwitch.setOnCheckedChangeListener(mSwitchListener);
            // The thumbnail is only touched when a model exists; with none, the image from an
            // earlier pass stays.
            if (model != null) {
                com.pelratra.android.appbase.view.ImageViewBindings.setImageFromUrl(this.thumbnail, model.getThumbnailUrl());
            }
            // These plain getters are not observed, so they refresh only on a pass that some flag
            // triggers, such as a new model.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.agency, model != null ? model.getAgency() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pickupDate, model != null ? model.getPickupDate() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pickupAddress, model != null ? model.getPickupAddress() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dropoffDate, model != null ? model.getDropoffDate() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dropoffAddress, model != null ? model.getDropoffAddress() : null);
        }
    }
    /**
     * Writes user toggles of the switch back into the model's alert state.
     */
    private final android.widget.CompoundButton.OnCheckedChangeListener mSwitchListener = new android.widget.CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(android.widget.CompoundButton button, boolean checked) {
            com.pelratra.android.pricealerts.newpricealerts.items.CarRentalAlertItem model = mModel;
            // isPressed is true only while the user is touching the switch, so setChecked calls
            // made in executeBindings do not write their value back into the LiveData.
            if (model != null && button.isPressed()) {
                model.getAlertCheckState().setValue(checked);
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.getInfoText()
        flag 1 (0x2L): model.getInfoTextVisibility()
        flag 2 (0x4L): model.getPriceText()
        flag 3 (0x8L): model.getPriceTextVisibility()
        flag 4 (0x10L): model.getTripShortcutText()
        flag 5 (0x20L): model.getTripShortcutTextVisibility()
        flag 6 (0x40L): model.getAlertCheckState()
        flag 7 (0x80L): model.getAlertSwitchVisibility()
        flag 8 (0x100L): model.getPriceChangeVisibility()
        flag 9 (0x200L): model.getPriceChangeTextColor()
        flag 10 (0x400L): model.getPriceChangeText()
        flag 11 (0x800L): model.getPriceChangeDrawable()
        flag 12 (0x1000L): model
        flag 13 (0x2000L): null
    flag mapping end*/
}
