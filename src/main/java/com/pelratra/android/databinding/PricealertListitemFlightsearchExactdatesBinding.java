/*
 * Binds an exact-dates flight price-alert row to a FlightsExactDatesPriceAlertItem whose display
 * values come as thirteen LiveData sources. During a bind, each source is registered in its own
 * slot, 0 to 12. A later change in any source comes back through onFieldChange, sets that slot's
 * dirty bit and leads to a rebind. Any dirty bit makes executeBindings re-read every source and
 * rewrite every view. It also sets the foreground frame's horizontal offset and wires three click
 * listeners (foreground, cancel, delete) plus a switch listener. All of these read mModel only
 * when they fire, and the switch listener passes on only changes made while the switch is pressed.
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
 * Binds an exact-dates flight price alert row: route, dates, travelers and cabin, the current
 * price and how it changed, and the switch that pauses or resumes the alert.
 */
public class PricealertListitemFlightsearchExactdatesBinding extends PriceAlertListItemFlightSearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views with no bound expression are found by id and placed at slots 2, 11 and 12 of the
        // array, so the superclass fields for the bottom divider, thumbnail and top divider still
        // get their views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottomDivider, 2);
        sViewsWithIds.put(R.id.thumbnail, 11);
        sViewsWithIds.put(R.id.topDivider, 12);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.Button mboundView14;
    @NonNull
    private final android.widget.Button mboundView15;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback1;
    @NonNull
    private final android.view.View.OnClickListener mCallback2;
    @NonNull
    private final android.view.View.OnClickListener mCallback3;

    public PricealertListitemFlightsearchExactdatesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots: 0 is the root frame, 1 to 12 fill the superclass fields, and 13 to 15 are the
        // delete subtitle and the two buttons held here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private PricealertListitemFlightsearchExactdatesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 13 is the number of observed LiveData slots; it must match the cases 0 to 12 in
        // onFieldChange and the indices passed to updateLiveDataRegistration.
        super(bindingComponent, root, 13
            , (androidx.appcompat.widget.SwitchCompat) bindings[1]
            , (android.view.View) bindings[2]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[8]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.view.View) bindings[12]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.Button) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.Button) bindings[15];
        this.mboundView15.setTag(null);
        // Only views with bound values lose their tag here; the id-found slots 2, 11 and 12 are
        // left as they are.
        this.alertsSwitch.setTag(null);
        this.departDate.setTag(null);
        this.frameForeground.setTag(null);
        this.info.setTag(null);
        this.price.setTag(null);
        this.priceChange.setTag(null);
        this.returnDate.setTag(null);
        this.searchDetails.setTag(null);
        this.searchLocation.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View callbackArg_0) {
                com.pelratra.android.pricealerts.newpricealerts.items.FlightsExactDatesPriceAlertItem model = mModel;
                if (model != null) {
                    // A tap on the foreground frame is forwarded only if a model is set when the
                    // tap happens.
                    model.onForegroundClicked();
                }
            }
        };
        mCallback2 = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View callbackArg_0) {
                com.pelratra.android.pricealerts.newpricealerts.items.FlightsExactDatesPriceAlertItem model = mModel;
                if (model != null) {
                    // Wired to the button in slot 14.
                    model.onCancelButtonClicked();
                }
            }
        };
        mCallback3 = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View callbackArg_0) {
                com.pelratra.android.pricealerts.newpricealerts.items.FlightsExactDatesPriceAlertItem model = mModel;
                if (model != null) {
                    // Wired to the button in slot 15; as with the others, a null model turns the
                    // tap into a no-op.
                    model.onDeleteButtonClicked();
                }
            }
        };
        // Forces a first full pass, which also performs the initial LiveData registrations;
        // without it no source would be observed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4000 is bit 14, the full-refresh bit. Together with the model bit 0x2000 and
                // the thirteen source bits, it fills the mask 0x7fff tested in executeBindings.
                mDirtyFlags = 0x4000L;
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
        // Only the model id is handled; any other id returns false.
        if (BR.model == variableId) {
            setModel((com.pelratra.android.pricealerts.newpricealerts.items.FlightsExactDatesPriceAlertItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.pelratra.android.pricealerts.newpricealerts.items.FlightsExactDatesPriceAlertItem Model) {
        this.mModel = Model;
        synchronized(this) {
            // Marks bit 13. The sources themselves are switched to the new model's LiveData in the
            // next executeBindings pass, not here.
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration. Each case casts to
        // the LiveData type registered in that slot, so the slot numbers, the casts and the flag
        // bits must change together.
        switch (localFieldId) {
            case 0 :
                return onChangeInfoText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeInfoTextVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeSearchLocation((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangePriceInfo((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeCheckState((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangePriceChangeVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangePriceChangeTextColor((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangePriceChangeText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangePriceChangeDrawable((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 9 :
                return onChangeSearchDetails((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeDepartureDate((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeReturnDate((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeReturnDateVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInfoText(androidx.lifecycle.LiveData<java.lang.String> InfoTextData, int fieldId) {
        // A LiveData change is reported with BR._all. Any other field id is ignored and returns
        // false, so the base class schedules no rebind for it.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Slot 0 maps to bit 0x1; each handler below follows the same pattern with the
                    // bit 1 << slot, for example slot 12 gives 0x1000.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInfoTextVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> InfoTextVisibilityData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSearchLocation(androidx.lifecycle.LiveData<java.lang.String> SearchLocationData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePriceInfo(androidx.lifecycle.LiveData<java.lang.String> PriceInfoData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 feeds the switch's checked state; its bit 0x10 leads to a full pass like any other.
     */
    private boolean onChangeCheckState(androidx.lifecycle.LiveData<java.lang.Boolean> CheckStateData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePriceChangeVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> PriceChangeVisibilityData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePriceChangeTextColor(androidx.lifecycle.LiveData<java.lang.Integer> PriceChangeTextColorData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePriceChangeText(androidx.lifecycle.LiveData<java.lang.String> PriceChangeTextData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePriceChangeDrawable(androidx.lifecycle.LiveData<java.lang.Integer> PriceChangeDrawableData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSearchDetails(androidx.lifecycle.LiveData<java.lang.String> SearchDetailsData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDepartureDate(androidx.lifecycle.LiveData<java.lang.String> DepartureDateData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReturnDate(androidx.lifecycle.LiveData<java.lang.String> ReturnDateData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReturnDateVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> ReturnDateVisibilityData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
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
            // The swap under the lock means a LiveData change arriving mid-pass sets its bit again
            // and causes a further pass instead of being dropped.
            mDirtyFlags = 0;
        }
        com.pelratra.android.pricealerts.newpricealerts.items.FlightsExactDatesPriceAlertItem model = mModel;
        java.lang.String infoText = null;
        java.lang.Boolean infoTextVisibility = null;
        java.lang.String searchLocation = null;
        java.lang.String priceInfo = null;
        java.lang.Boolean checkState = null;
        java.lang.Boolean priceChangeVisibility = null;
        java.lang.Integer priceChangeTextColor = null;
        java.lang.String priceChangeText = null;
        java.lang.Integer priceChangeDrawable = null;
        java.lang.String searchDetails = null;
        java.lang.String departureDate = null;
        java.lang.String returnDate = null;
        java.lang.Boolean returnDateVisibility = null;

        // Mask 0x7fff covers bits 0 to 14, so even a single change re-reads everything. For
        // example, a new price sets only 0x8; 0x8 & 0x7fff is nonzero, so all thirteen values are
        // re-read and every view is rewritten.
        if ((dirtyFlags & 0x7fffL) != 0) {
            androidx.lifecycle.LiveData<java.lang.String> infoTextData = null;
            if (model != null) {
                infoTextData = model.getInfoText();
            }
            // Points slot 0 at the current model's LiveData, so later changes arrive as
            // onFieldChange case 0. With no model, null is passed and the slot observes nothing.
            updateLiveDataRegistration(0, infoTextData);
            if (infoTextData != null) {
                // getValue returns null before any value is set, and that null flows on to the
                // view below.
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

            androidx.lifecycle.LiveData<java.lang.String> searchLocationData = null;
            if (model != null) {
                searchLocationData = model.getSearchLocation();
            }
            updateLiveDataRegistration(2, searchLocationData);
            if (searchLocationData != null) {
                searchLocation = searchLocationData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.String> priceInfoData = null;
            if (model != null) {
                priceInfoData = model.getPriceInfo();
            }
            updateLiveDataRegistration(3, priceInfoData);
            if (priceInfoData != null) {
                priceInfo = priceInfoData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> checkStateData = null;
            if (model != null) {
                checkStateData = model.getCheckState();
            }
            updateLiveDataRegistration(4, checkStateData);
            if (checkStateData != null) {
                checkState = checkStateData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> priceChangeVisibilityData = null;
            if (model != null) {
                priceChangeVisibilityData = model.getPriceChangeVisibility();
            }
            updateLiveDataRegistration(5, priceChangeVisibilityData);
            if (priceChangeVisibilityData != null) {
                priceChangeVisibility = priceChangeVisibilityData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Integer> priceChangeTextColorData = null;
            if (model != null) {
                priceChangeTextColorData = model.getPriceChangeTextColor();
            }
            updateLiveDataRegistration(6, priceChangeTextColorData);
            if (priceChangeTextColorData != null) {
                priceChangeTextColor = priceChangeTextColorData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.String> priceChangeTextData = null;
            if (model != null) {
                priceChangeTextData = model.getPriceChangeText();
            }
            updateLiveDataRegistration(7, priceChangeTextData);
            if (priceChangeTextData != null) {
                priceChangeText = priceChangeTextData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Integer> priceChangeDrawableData = null;
            if (model != null) {
                priceChangeDrawableData = model.getPriceChangeDrawable();
            }
            updateLiveDataRegistration(8, priceChangeDrawableData);
            if (priceChangeDrawableData != null) {
                priceChangeDrawable = priceChangeDrawableData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.String> searchDetailsData = null;
            if (model != null) {
                searchDetailsData = model.getSearchDetails();
            }
            updateLiveDataRegistration(9, searchDetailsData);
            if (searchDetailsData != null) {
                searchDetails = searchDetailsData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.String> departureDateData = null;
            if (model != null) {
                departureDateData = model.getDepartureDate();
            }
            updateLiveDataRegistration(10, departureDateData);
            if (departureDateData != null) {
                departureDate = departureDateData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.String> returnDateData = null;
            if (model != null) {
                returnDateData = model.getReturnDate();
            }
            updateLiveDataRegistration(11, returnDateData);
            if (returnDateData != null) {
                returnDate = returnDateData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> returnDateVisibilityData = null;
            if (model != null) {
                returnDateVisibilityData = model.getReturnDateVisibility();
            }
            updateLiveDataRegistration(12, returnDateVisibilityData);
            if (returnDateVisibilityData != null) {
                returnDateVisibility = returnDateVisibilityData.getValue();
            }

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.info, infoText);
            // Visibility takes the boxed Boolean as is, so how null is treated is decided inside
            // ViewUtils.setViewVisible.
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.info, infoTextVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchLocation, searchLocation);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.price, priceInfo);
            // safeUnbox turns a null Boolean into false, so an unset check state shows the switch
            // off.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.alertsSwitch, safeUnbox(checkState));
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.priceChange, priceChangeVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceChange, priceChangeText);
            if (priceChangeTextColor != null) {
                // A color is applied only when one is present; a null leaves whatever color the
                // view already had.
                com.pelratra.android.appbase.view.ViewUtils.setTextColorId(this.priceChange, priceChangeTextColor);
            }
            // safeUnbox gives 0 for a null resource id, and 0 means no start drawable, so an unset
            // value removes the icon.
            this.priceChange.setCompoundDrawablesRelativeWithIntrinsicBounds(safeUnbox(priceChangeDrawable), 0, 0, 0);
            // The offset is read from a plain getter, not LiveData, so it is refreshed only when
            // some dirty bit triggers a pass; without a model the frame returns to 0.
            this.frameForeground.setTranslationX(model != null ? model.getForegroundTranslationX() : 0f);
            this.frameForeground.setOnClickListener(mCallback1);
            // The delete subtitle is also a plain getter and is refreshed only as part of some
            // other pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, model != null ? model.getDeleteSubtitleText() : null);
            this.mboundView14.setOnClickListener(mCallback2);
            this.mboundView15.setOnClickListener(mCallback3);
            // This is set after setChecked above, so on the first pass the programmatic check
            // cannot reach the listener. On later passes the isPressed test inside the listener
            // keeps programmatic changes out.
            this.alertsSwitch.setOnCheckedChangeListener(mSwitchListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchDetails, searchDetails);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.departDate, departureDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.returnDate, returnDate);
            // This visibility is applied after the return date text, so the text is current
            // whenever the view is shown.
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.returnDate, returnDateVisibility);
        }
    }
    /**
     * This is a field initializer, so it exists before the constructor body's invalidateAll
     * schedules the first bind.
     */
    private final android.widget.CompoundButton.OnCheckedChangeListener mSwitchListener = new android.widget.CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(android.widget.CompoundButton button, boolean checked) {
            com.pelratra.android.pricealerts.newpricealerts.items.FlightsExactDatesPriceAlertItem model = mModel;
            // isPressed is true only while the switch is being pressed. The setChecked calls made
            // during a bind leave it false, so the model is not told about a state it just
            // supplied, which would otherwise loop back through checkState.
            if (model != null && button.isPressed()) {
                model.onAlertSwitchChanged(checked);
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.getInfoText()
        flag 1 (0x2L): model.getInfoTextVisibility()
        flag 2 (0x4L): model.getSearchLocation()
        flag 3 (0x8L): model.getPriceInfo()
        flag 4 (0x10L): model.getCheckState()
        flag 5 (0x20L): model.getPriceChangeVisibility()
        flag 6 (0x40L): model.getPriceChangeTextColor()
        flag 7 (0x80L): model.getPriceChangeText()
        flag 8 (0x100L): model.getPriceChangeDrawable()
        flag 9 (0x200L): model.getSearchDetails()
        flag 10 (0x400L): model.getDepartureDate()
        flag 11 (0x800L): model.getReturnDate()
        flag 12 (0x1000L): model.getReturnDateVisibility()
        flag 13 (0x2000L): model
        flag 14 (0x4000L): null
    flag mapping end*/
}
