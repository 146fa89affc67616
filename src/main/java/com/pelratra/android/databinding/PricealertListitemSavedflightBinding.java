/*
 * Binds one saved flight row to a SavedFlightViewModel and exposes the row's views as public
 * fields. It observes twelve LiveData properties of the model and pushes their values into the
 * views, along with plain getters for the airline name, the logos and the legs adapter. Changes
 * arrive through setModel (flag 0x1000), onFieldChange (flags 0x1 to 0x800) or invalidateAll
 * (0x2000); each sets bits under the binding's lock, and executeBindings then reads and clears
 * them and rewrites the whole row. Foreground taps, trip button taps and user switch toggles go
 * back to the model bound at that moment. Instances come from the static inflate and bind methods
 * for the pricealert_listitem_savedflight layout.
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
 * Binds a saved flight row of the price alerts list: the airlines, one line per leg, the price
 * with its change, the trip shortcut, and the alert switch.
 */
public class PricealertListitemSavedflightBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Public view references, so code holding the binding can reach the row's views directly. The
     * constructor fills each one from a fixed slot of the mapped array.
     */
    @NonNull
    public final com.pelratra.android.common.uicomponents.StackImageView airlineLogos;
    @NonNull
    public final android.widget.TextView airlineName;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat alertsSwitch;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout frameForeground;
    @NonNull
    public final android.widget.TextView info;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView legs;
    @NonNull
    public final android.widget.TextView price;
    @NonNull
    public final android.widget.TextView priceChange;
    @NonNull
    public final android.widget.Button viewTrip;
    /**
     * The bound model, or null. executeBindings and all listeners read this field, and each of
     * them checks it for null first.
     */
    @androidx.databinding.Bindable
    protected com.pelratra.android.pricealerts.newpricealerts.items.SavedFlightViewModel mModel;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback1;
    @NonNull
    private final android.view.View.OnClickListener mCallback2;

    public PricealertListitemSavedflightBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots, 0 to 9. With no id table, every view is located by its binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PricealertListitemSavedflightBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Twelve observed local fields, one for each LiveData id from 0 to 11.
        super(bindingComponent, root, 12);
        // Slot layout: 0 is the root, 1 the foreground, 2 the logos, 3 the airline name, 4 the
        // legs list, 5 info, 6 price, 7 the price change, 8 the switch and 9 the trip button.
        this.airlineLogos = (com.pelratra.android.common.uicomponents.StackImageView) bindings[2];
        this.airlineName = (android.widget.TextView) bindings[3];
        this.alertsSwitch = (androidx.appcompat.widget.SwitchCompat) bindings[8];
        this.frameForeground = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.info = (android.widget.TextView) bindings[5];
        this.legs = (androidx.recyclerview.widget.RecyclerView) bindings[4];
        this.price = (android.widget.TextView) bindings[6];
        this.priceChange = (android.widget.TextView) bindings[7];
        this.viewTrip = (android.widget.Button) bindings[9];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Each located view has its binding tag cleared.
        this.mboundView0.setTag(null);
        this.frameForeground.setTag(null);
        this.airlineLogos.setTag(null);
        this.airlineName.setTag(null);
        this.legs.setTag(null);
        this.info.setTag(null);
        this.price.setTag(null);
        this.priceChange.setTag(null);
        this.alertsSwitch.setTag(null);
        this.viewTrip.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View callbackArg_0) {
                // Forwards a foreground tap to the bound model's onForegroundClicked; the tap is
                // ignored while no model is set.
                com.pelratra.android.pricealerts.newpricealerts.items.SavedFlightViewModel model = mModel;
                if (model != null) {
                    model.onForegroundClicked();
                }
            }
        };
        mCallback2 = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View callbackArg_0) {
                // The trip button likewise calls onViewTripShortcutClicked on the current model,
                // if any.
                com.pelratra.android.pricealerts.newpricealerts.items.SavedFlightViewModel model = mModel;
                if (model != null) {
                    model.onViewTripShortcutClicked();
                }
            }
        };
        // Queues a full first pass, so the views reflect a null model until setModel is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x2000 on its own is enough, because executeBindings
                // treats any bit inside 0x3fff the same way.
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero flags mean a rebind is still owed; executeBindings sets them back to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only BR.model. The cast throws ClassCastException for an object that is not a
        // SavedFlightViewModel, while null passes.
        if (BR.model == variableId) {
            setModel((com.pelratra.android.pricealerts.newpricealerts.items.SavedFlightViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.pelratra.android.pricealerts.newpricealerts.items.SavedFlightViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Flag 12 (0x1000) marks the model itself. The next pass fetches the new model's
            // LiveData and moves the observers onto them.
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.model);
        // Schedules executeBindings rather than running it now, so several setModel calls before
        // the next frame lead to one pass.
        super.requestRebind();
    }

    @Nullable
    public com.pelratra.android.pricealerts.newpricealerts.items.SavedFlightViewModel getModel() {
        // Returns the model last passed to setModel, or null if none was.
        return mModel;
    }

    @NonNull
    public static PricealertListitemSavedflightBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Inflates the row layout with the default DataBindingComponent and returns its binding.
        // root and attachToRoot keep their LayoutInflater meaning.
        return ViewDataBinding.<PricealertListitemSavedflightBinding>inflateInternal(inflater, R.layout.pricealert_listitem_savedflight, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PricealertListitemSavedflightBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Same as above, but with no parent and without attaching.
        return ViewDataBinding.<PricealertListitemSavedflightBinding>inflateInternal(inflater, R.layout.pricealert_listitem_savedflight, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PricealertListitemSavedflightBinding bind(@NonNull View view) {
        // Binds a view that is already inflated. The cast assumes the view was inflated from
        // pricealert_listitem_savedflight.
        return (PricealertListitemSavedflightBinding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.pricealert_listitem_savedflight);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a LiveData change by its registration id. Id n sets bit 1 << n; for example, id
        // 11, the price change drawable, sets 0x800.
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
        return false;
    }
    private boolean onChangeInfoText(androidx.lifecycle.LiveData<java.lang.String> InfoTextData, int fieldId) {
        // Sets 0x1 and returns true only for BR._all, and the true result is what gets a rebind
        // requested. Other field ids return false.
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
        // User toggles written back by mSwitchListener also come through here and trigger a pass
        // that re-applies the same checked state.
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
            // The flags are swapped out under the lock, so anything set after this point stays for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelratra.android.pricealerts.newpricealerts.items.SavedFlightViewModel model = mModel;
        // Defaults for a missing model or a missing LiveData: null values, which safeUnbox later
        // turns into false or 0.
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

        // One combined test: the mask 0x3fff takes in all fourteen flags. Example: after
        // invalidateAll the flags are 0x2000, and 0x2000 & 0x3fff = 0x2000, so every step below
        // runs.
        if ((dirtyFlags & 0x3fffL) != 0) {
            androidx.lifecycle.LiveData<java.lang.String> infoTextData = null;
            if (model != null) {
                infoTextData = model.getInfoText();
            }
            // Id 0 pairs with the info text both here and in onFieldChange, and matching ids are
            // what route a change to the right flag. A null LiveData unregisters whatever id 0
            // observed before.
            updateLiveDataRegistration(0, infoTextData);
            if (infoTextData != null) {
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
            // A null check state unboxes to false, so the switch is shown unchecked.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.alertsSwitch, safeUnbox(alertCheckState));
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.alertsSwitch, alertSwitchVisibility);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.priceChange, priceChangeVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceChange, priceChangeText);
            if (priceChangeTextColor != null) {
                // Skipped for a null color id, so the text color from an earlier pass remains.
                com.pelratra.android.appbase.view.ViewUtils.setTextColorId(this.priceChange, priceChangeTextColor);
            }
            // Only the start drawable is set. A null id becomes 0, which removes the drawable.
            this.priceChange.setCompoundDrawablesRelativeWithIntrinsicBounds(safeUnbox(priceChangeDrawable), 0, 0, 0);
            // The swipe offset is read from the model on each pass and is 0 when no model is
            // bound.
            this.frameForeground.setTranslationX(model != null ? model.getForegroundTranslationX() : 0f);
            this.frameForeground.setOnClickListener(mCallback1);
            this.viewTrip.setOnClickListener(mCallback2);
            // On the first pass this is attached after setChecked has already run, so that call
            // reaches no listener.
            this.alertsSwitch.setOnCheckedChangeListener(mSwitchListener);
            // The logos and the legs list are only updated when a model is bound; without one they
            // keep what they showed before, while the airline name below is cleared.
            if (model != null) {
                // A static helper on SavedFlightViewModel fills the stacked logo view from the
                // model's logo list.
                com.pelratra.android.pricealerts.newpricealerts.items.SavedFlightViewModel.loadImagesIntoStackView(this.airlineLogos, model.getAirlineLogos());
                // Compares by identity, so the same adapter is not set again on every pass. A
                // LinearLayoutManager is created only when none is attached yet.
                if (this.legs.getAdapter() != model.getLegsAdapter()) {
                    if (this.legs.getLayoutManager() == null) {
                        this.legs.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(this.legs.getContext()));
                    }
                    this.legs.setAdapter(model.getLegsAdapter());
                }
            }
            // Plain getter, not observed: it only changes on screen when some flag causes a pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.airlineName, model != null ? model.getAirlineNameText() : null);
        }
    }
    private final android.widget.CompoundButton.OnCheckedChangeListener mSwitchListener = new android.widget.CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(android.widget.CompoundButton button, boolean checked) {
            com.pelratra.android.pricealerts.newpricealerts.items.SavedFlightViewModel model = mModel;
            // Requires both a model and a pressed button, so only a real user toggle updates the
            // alert state. A change without a press, such as setChecked from executeBindings, is
            // dropped.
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
