/*
 * Keeps one saved-hotel price alert row in sync with a SavedHotelPriceAlertItem model that exposes
 * its display state as LiveData values. setModel, or any change in an observed LiveData, sets a
 * bit in mDirtyFlags and asks for a rebind. executeBindings then takes and clears those bits,
 * re-registers an observer on each of the model's 18 LiveData values, and writes every value to
 * its view. Clicks on the foreground frame and on the trip shortcut, and user toggles of the alert
 * switch, go back to whichever model is current at that moment. mDirtyFlags is shared between the
 * change handlers and the binding pass, and it is only touched under the binding's lock.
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
 * Binds a saved hotel row of the price alerts list: the hotel, its dates and guests, the price with
 * its change, the trip shortcut, and the alert switch.
 */
public class PricealertListitemSavedhotelBinding extends PriceAlertSavedHotelItemBinding {

    /**
     * There are no included layouts, so mapBindings creates no child bindings, and
     * hasPendingBindings has only this binding's own flags to check.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views that carry an id but no binding expression, keyed by id and mapped to their slot
     * in the array that mapBindings fills.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 2, 12 and 14 are exactly the three plain View arguments passed to the super
        // constructor, so these entries must stay aligned with that argument order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottomDivider, 2);
        sViewsWithIds.put(R.id.starsContainer, 12);
        sViewsWithIds.put(R.id.topDivider, 14);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Both click listeners are built once in the constructor and reattached on every binding pass;
     * they read mModel when clicked, not when created.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback2;

    /**
     * mapBindings walks the inflated root and returns a 16-slot array: slot 0 is the root
     * FrameLayout and slots 1 to 15 are the child views, in the order the private constructor
     * unpacks them.
     */
    public PricealertListitemSavedhotelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private PricealertListitemSavedhotelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 18 is the number of observable slots this binding tracks, one per model LiveData,
        // matching the ids 0 to 17 used by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 18
            , (androidx.appcompat.widget.SwitchCompat) bindings[1]
            , (android.view.View) bindings[2]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[3]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[11]
            , (android.view.View) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.view.View) bindings[14]
            , (android.widget.Button) bindings[15]
            );
        // The root FrameLayout is kept only here, since it is not one of the super class's view
        // fields.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing the tags removes the markers that mapBindings used to find the bound views.
        this.mboundView0.setTag(null);
        this.alertsSwitch.setTag(null);
        this.checkinDate.setTag(null);
        this.checkoutDate.setTag(null);
        this.frameForeground.setTag(null);
        this.info.setTag(null);
        this.location.setTag(null);
        this.name.setTag(null);
        this.price.setTag(null);
        this.priceChange.setTag(null);
        this.roomsGuests.setTag(null);
        this.thumbnail.setTag(null);
        this.viewTrip.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback1 = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View callbackArg_0) {
                // Reading mModel at click time means a row rebound to another model forwards the
                // click to the new one; with no model set, the click is dropped.
                com.pelratra.android.pricealerts.newpricealerts.items.SavedHotelPriceAlertItem model = mModel;
                if (model != null) {
                    model.onForegroundClicked();
                }
            }
        };
        mCallback2 = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View callbackArg_0) {
                // Same pattern for the trip shortcut button: the current model is read when
                // clicked and a null model ignores the click.
                com.pelratra.android.pricealerts.newpricealerts.items.SavedHotelPriceAlertItem model = mModel;
                if (model != null) {
                    model.onViewTripShortcutClicked();
                }
            }
        };
        // Marks everything dirty so the first pass fills all views before any LiveData has
        // reported a change; it runs after the field initialisers, so it replaces their all-ones
        // value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns instead of OR-ing, so any pending bits are replaced by flag 19 alone; that bit
        // still lies inside the 0xfffff mask executeBindings tests, so the next pass rebinds
        // everything.
        synchronized(this) {
                mDirtyFlags = 0x80000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // A non-zero value means a pass has been requested but executeBindings has not yet taken
        // and cleared the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.model is recognised; any other id leaves the binding unchanged and returns
        // false, so the caller can tell the variable does not belong to this layout.
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.pelratra.android.pricealerts.newpricealerts.items.SavedHotelPriceAlertItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.pelratra.android.pricealerts.newpricealerts.items.SavedHotelPriceAlertItem Model) {
        // The field is written before the lock is taken; the old model's LiveData observers stay
        // registered until the next executeBindings re-registers each slot against the new model.
        this.mModel = Model;
        synchronized(this) {
            // Flag 18 marks the model itself as changed; it is inside the 0xfffff mask, so the
            // pass rereads all 18 LiveData values.
            mDirtyFlags |= 0x40000L;
        }
        // Lets anything observing this binding's model property hear about the swap before
        // requestRebind schedules the pass.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number handed to updateLiveDataRegistration, so case n must
        // name the same LiveData as slot n in executeBindings; an unknown id returns false and
        // requests no rebind.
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
            case 12 :
                return onChangeThumbnailUrl((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeHotelNameText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 14 :
                return onChangeCheckinDateText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 15 :
                return onChangeCheckoutDateText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 16 :
                return onChangeRoomsGuestsText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 17 :
                return onChangeLocationText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInfoText(androidx.lifecycle.LiveData<java.lang.String> InfoTextData, int fieldId) {
        // LiveData changes arrive with fieldId BR._all; the handler then sets bit 0, its slot
        // number, and returns true so a rebind is scheduled. Any other fieldId returns false and
        // changes nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInfoTextVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> InfoTextVisibilityData, int fieldId) {
        // Every handler below follows the same rule: slot n sets bit 1 << n, so slot 1 sets 0x2,
        // slot 9 sets 0x200 and slot 17 sets 0x20000.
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
        if (fieldId == BR._all) {
            synchronized(this) {
                    // A user toggle writes this LiveData through mSwitchListener, reports back
                    // here, sets 0x40 and leads to a pass that re-applies the state the switch
                    // already shows.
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
    private boolean onChangeThumbnailUrl(androidx.lifecycle.LiveData<java.lang.String> ThumbnailUrlData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Setting 0x1000 reloads the image on the next pass together with every other
                    // view, because executeBindings does not test bits one by one.
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHotelNameText(androidx.lifecycle.LiveData<java.lang.String> HotelNameTextData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCheckinDateText(androidx.lifecycle.LiveData<java.lang.String> CheckinDateTextData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCheckoutDateText(androidx.lifecycle.LiveData<java.lang.String> CheckoutDateTextData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRoomsGuestsText(androidx.lifecycle.LiveData<java.lang.String> RoomsGuestsTextData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLocationText(androidx.lifecycle.LiveData<java.lang.String> LocationTextData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the flags in one locked step means a change reported while views are
        // being written sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mModel is read once here, so a setModel that happens during this pass takes effect on
        // the next pass, not this one.
        com.pelratra.android.pricealerts.newpricealerts.items.SavedHotelPriceAlertItem model = mModel;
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
        java.lang.String thumbnailUrl = null;
        java.lang.String hotelNameText = null;
        java.lang.String checkinDateText = null;
        java.lang.String checkoutDateText = null;
        java.lang.String roomsGuestsText = null;
        java.lang.String locationText = null;

        // The mask 0xfffff covers bits 0 to 19, every flag in use, so any dirty bit rebinds all
        // views; for example, a price text change sets 0x4, 0x4 & 0xfffff is non-zero, and all 18
        // values are read and applied again.
        if ((dirtyFlags & 0xfffffL) != 0) {
            androidx.lifecycle.LiveData<java.lang.String> infoTextData = null;
            if (model != null) {
                infoTextData = model.getInfoText();
            }
            // Registering before reading ties slot 0 to the current model's LiveData; with no
            // model, null is registered, which drops any observer left from a previous model. The
            // same two steps repeat for slots 1 to 17.
            updateLiveDataRegistration(0, infoTextData);
            if (infoTextData != null) {
                // getValue returns null while the LiveData holds no value, and that null is passed
                // on to the view setter as it is.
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
            // Slot 6 is observed here and also written by mSwitchListener, so its value travels
            // both ways between the switch and the model.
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

            androidx.lifecycle.LiveData<java.lang.String> thumbnailUrlData = null;
            if (model != null) {
                thumbnailUrlData = model.getThumbnailUrl();
            }
            updateLiveDataRegistration(12, thumbnailUrlData);
            if (thumbnailUrlData != null) {
                thumbnailUrl = thumbnailUrlData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.String> hotelNameTextData = null;
            if (model != null) {
                hotelNameTextData = model.getHotelNameText();
            }
            updateLiveDataRegistration(13, hotelNameTextData);
            if (hotelNameTextData != null) {
                hotelNameText = hotelNameTextData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.String> checkinDateTextData = null;
            if (model != null) {
                checkinDateTextData = model.getCheckinDateText();
            }
            updateLiveDataRegistration(14, checkinDateTextData);
            if (checkinDateTextData != null) {
                checkinDateText = checkinDateTextData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.String> checkoutDateTextData = null;
            if (model != null) {
                checkoutDateTextData = model.getCheckoutDateText();
            }
            updateLiveDataRegistration(15, checkoutDateTextData);
            if (checkoutDateTextData != null) {
                checkoutDateText = checkoutDateTextData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.String> roomsGuestsTextData = null;
            if (model != null) {
                roomsGuestsTextData = model.getRoomsGuestsText();
            }
            updateLiveDataRegistration(16, roomsGuestsTextData);
            if (roomsGuestsTextData != null) {
                roomsGuestsText = roomsGuestsTextData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.String> locationTextData = null;
            if (model != null) {
                locationTextData = model.getLocationText();
            }
            updateLiveDataRegistration(17, locationTextData);
            if (locationTextData != null) {
                locationText = locationTextData.getValue();
            }

            // Each value is written on every pass, even when only one unrelated flag was set.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.info, infoText);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.info, infoTextVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.price, priceText);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.price, priceTextVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.viewTrip, tripShortcutText);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.viewTrip, tripShortcutTextVisibility);
            // safeUnbox turns a null Boolean into false, so the switch shows unchecked until the
            // model supplies a state.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.alertsSwitch, safeUnbox(alertCheckState));
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.alertsSwitch, alertSwitchVisibility);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.priceChange, priceChangeVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceChange, priceChangeText);
            // A null colour leaves the previous text colour in place, unlike the other values,
            // which are applied even when null.
            if (priceChangeTextColor != null) {
                com.pelratra.android.appbase.view.ViewUtils.setTextColorId(this.priceChange, priceChangeTextColor);
            }
            // safeUnbox turns a null resource into 0, and 0 as the start drawable removes any
            // icon; for example, a value of 0 clears an arrow set by an earlier pass.
            this.priceChange.setCompoundDrawablesRelativeWithIntrinsicBounds(safeUnbox(priceChangeDrawable), 0, 0, 0);
            // This offset comes from a plain getter, not LiveData, so it is only re-applied when
            // another change or setModel triggers a pass; without a model, the foreground returns
            // to 0.
            this.frameForeground.setTranslationX(model != null ? model.getForegroundTranslationX() : 0f);
            this.frameForeground.setOnClickListener(mCallback1);
            this.viewTrip.setOnClickListener(mCallback2);
            // setChecked above runs before this on every pass; on the first pass no listener is
            // attached yet, and on later passes the isPressed check in mSwitchListener ignores
            // that call.
            this.alertsSwitch.setOnCheckedChangeListener(mSwitchListener);
            // Image loading is handed to ImageViewBindings; this binding only passes the URL
            // string taken from slot 12.
            com.pelratra.android.appbase.view.ImageViewBindings.setImageFromUrl(this.thumbnail, thumbnailUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, hotelNameText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checkinDate, checkinDateText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checkoutDate, checkoutDateText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roomsGuests, roomsGuestsText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.location, locationText);
        }
    }
    /**
     * Writes the user's switch state back into the model's alert LiveData; button.isPressed()
     * separates a touch from setChecked calls made by executeBindings, so a binding pass never
     * writes the model's own value back into it.
     */
    private final android.widget.CompoundButton.OnCheckedChangeListener mSwitchListener = new android.widget.CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(android.widget.CompoundButton button, boolean checked) {
            com.pelratra.android.pricealerts.newpricealerts.items.SavedHotelPriceAlertItem model = mModel;
            if (model != null && button.isPressed()) {
                // This write reaches onChangeAlertCheckState through the observer on slot 6, which
                // sets 0x40 and schedules a rebind of the row.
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
        flag 12 (0x1000L): model.getThumbnailUrl()
        flag 13 (0x2000L): model.getHotelNameText()
        flag 14 (0x4000L): model.getCheckinDateText()
        flag 15 (0x8000L): model.getCheckoutDateText()
        flag 16 (0x10000L): model.getRoomsGuestsText()
        flag 17 (0x20000L): model.getLocationText()
        flag 18 (0x40000L): model
        flag 19 (0x80000L): null
    flag mapping end*/
}
