/*
 * Fills a car search result card from a CarResultItem model. The constructor resolves every view
 * once through mapBindings into an array of 24 slots, keeps the views and three included bindings
 * (special rate, pickup location, dropoff location), and schedules a first full bind. setModel
 * stores the item, sets a dirty bit and requests a rebind. executeBindings then takes and clears
 * the bits under the object's lock, reads the model, writes texts, colors, visibilities and badge
 * states, hands sub-models to the included bindings and runs their pending bindings.
 */
package com.pelratra.android.databinding;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.pelratra.android.BR;
import com.pelratra.android.swoodoo.R;

/**
 * The base type's constructor receives the id-bearing views; the root layout and the six badge
 * labels, which have no id, are held here as private fields.
 */
public class CarSearchResultItemBindingImpl extends CarSearchResultBottomBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The slot array has 24 entries. Slot 0, the root, includes the special-rate layout in
        // slot 18. The view in slot 3 includes the same location layout twice, in slots 19 and 20,
        // which the constructor hands on as pickup (19) and dropoff (20).
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(0, new String[]{"car_special_rate"}, new int[]{18}, new int[]{R.layout.car_special_rate});
        sIncludes.setIncludes(3, new String[]{"streamingsearch_car_results_listitem_searchresult_location", "streamingsearch_car_results_listitem_searchresult_location"}, new int[]{19, 20}, new int[]{R.layout.streamingsearch_car_results_listitem_searchresult_location, R.layout.streamingsearch_car_results_listitem_searchresult_location});
        // Views that have an id but no bound expression get slots 21 to 23 so the base type can
        // still receive them as fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.agencySpecialRateBarrier, 21);
        sViewsWithIds.put(R.id.spacing, 22);
        sViewsWithIds.put(R.id.badgesContainer, 23);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The text views in slots 12 to 16 and the FitTextView in slot 17 show the six badge labels;
     * with no id, they are reachable only through these fields.
     */
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final android.widget.TextView mboundView16;
    @NonNull
    private final com.pelratra.android.core.uicomponents.FitTextView mboundView17;

    public CarSearchResultItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated hierarchy once and returns the slot array that the
        // private constructor casts by index; the count here must match the size given to
        // IncludedLayouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private CarSearchResultItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of local field ids, 0 to 2, that onFieldChange dispatches for the
        // included bindings.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.Barrier) bindings[21]
            , (com.google.android.flexbox.FlexboxLayout) bindings[23]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (com.pelratra.android.databinding.CarSearchResultLocationBinding) bindings[20]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (com.pelratra.android.databinding.CarSearchResultLocationBinding) bindings[19]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[10]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[11]
            , (android.widget.Space) bindings[22]
            , (com.pelratra.android.databinding.CarSpecialRateBinding) bindings[18]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[6]
            );
        // Once each bound view has been captured from its slot, the tag it carried from the
        // inflated layout is cleared.
        this.addressInfoContainer.setTag(null);
        this.agency.setTag(null);
        this.agencyScore.setTag(null);
        this.carFuelPolicy.setTag(null);
        this.distance.setTag(null);
        // setContainedBinding makes this binding the container of the included one, so a rebind
        // the child requests is routed through this binding.
        setContainedBinding(this.dropoffContainer);
        this.freeCancellationBadge.setTag(null);
        this.goodOfferBadgeEU.setTag(null);
        this.goodOfferTextBadgeEU.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (com.pelratra.android.core.uicomponents.FitTextView) bindings[17];
        this.mboundView17.setTag(null);
        setContainedBinding(this.pickupContainer);
        this.price.setTag(null);
        this.priceSubtitle.setTag(null);
        setContainedBinding(this.specialRate);
        this.strikethroughPrice.setTag(null);
        // setRootTag stores this binding on the root view so it can be looked up again from that
        // view.
        setRootTag(root);
        // This only schedules the first full bind; until executeBindings runs, the views keep
        // their layout defaults.
        invalidateAll();
    }

    /**
     * invalidateAll assigns 0x10 instead of OR-ing it, which drops any narrower bits. 0x10 alone
     * passes the 0x18 test in executeBindings and forces every model field to be re-read. The
     * three included bindings are invalidated as well, so the whole card is redrawn.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        specialRate.invalidateAll();
        pickupContainer.invalidateAll();
        dropoffContainer.invalidateAll();
        requestRebind();
    }

    /**
     * Pending work is reported if this binding has any dirty bit or any of the three included
     * bindings still has pending bindings; the checks run in that order and stop at the first hit.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (specialRate.hasPendingBindings()) {
            return true;
        }
        if (pickupContainer.hasPendingBindings()) {
            return true;
        }
        if (dropoffContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only BR.model is accepted. Any other id leaves the state untouched and returns false, so a
     * caller that sets variables by id can tell this layout does not use it.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.pelratra.android.streamingsearch.results.list.car.card.CarResultItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The model is stored before bit 0x8 is set, so the pass that the rebind triggers sees the new
     * item. Null is allowed and makes executeBindings fall back to its defaults.
     */
    @Override
    public void setModel(@Nullable com.pelratra.android.streamingsearch.results.list.car.card.CarResultItem Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    /**
     * The owner is also passed to the three included bindings, so their observers follow the same
     * lifecycle as this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        specialRate.setLifecycleOwner(lifecycleOwner);
        pickupContainer.setLifecycleOwner(lifecycleOwner);
        dropoffContainer.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local field ids 0, 1 and 2 stand for pickupContainer, dropoffContainer and specialRate. Each
     * handler reacts only to BR._all: it sets its own bit (0x1, 0x2 or 0x4) and returns true. Any
     * other field id returns false and marks nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePickupContainer((com.pelratra.android.databinding.CarSearchResultLocationBinding) object, fieldId);
            case 1 :
                return onChangeDropoffContainer((com.pelratra.android.databinding.CarSearchResultLocationBinding) object, fieldId);
            case 2 :
                return onChangeSpecialRate((com.pelratra.android.databinding.CarSpecialRateBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePickupContainer(com.pelratra.android.databinding.CarSearchResultLocationBinding PickupContainer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDropoffContainer(com.pelratra.android.databinding.CarSearchResultLocationBinding DropoffContainer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSpecialRate(com.pelratra.android.databinding.CarSpecialRateBinding SpecialRate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are read and zeroed inside one lock, so a change that arrives while the views
        // are being written sets fresh bits for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The views receive these defaults when the model is null: null texts, false badges, and 0
        // for colors and visibilities. Because 0 equals View.VISIBLE, a null model leaves views
        // shown but empty rather than hidden.
        int modelPriceSubtitleTextColor = 0;
        com.pelratra.android.streamingsearch.results.list.car.card.CarLocationModel modelDropoffLocationModel = null;
        java.lang.String modelGoodOfferBadgeEUText = null;
        java.lang.String modelDistanceText = null;
        int modelDistanceVisibility = 0;
        int modelPriceSubtitleVisibility = 0;
        int modelGoodOfferBadgeEUVisibility = 0;
        java.lang.String modelPriceDisplayText = null;
        java.lang.String modelAgencyLogoPathUrl = null;
        int modelFuelPolicyVisibility = 0;
        com.pelratra.android.streamingsearch.results.list.car.card.CarLocationModel modelPickupLocationModel = null;
        java.lang.String modelStrikethroughPriceText = null;
        int modelFreeCancellationVisibility = 0;
        java.lang.String modelPriceSubtitleText = null;
        java.lang.String modelAgencyScore = null;
        boolean modelBadgesExpressBook = false;
        boolean modelBadgesPrivateLocked = false;
        boolean modelBadgesEnhancedCleaning = false;
        boolean modelBadgesGreatDeal = false;
        boolean modelBadgesMobileRate = false;
        boolean modelBadgesPrivateUnlocked = false;
        int modelAgencyLogoVisibility = 0;
        boolean modelStrikeThroughText = false;
        int modelPriceDisplayTextColor = 0;
        int modelStrikethroughPriceVisibility = 0;
        int modelDropoffContainerVisibility = 0;
        int modelAgencyScoreVisibility = 0;
        java.lang.String modelFuelPolicyText = null;
        com.pelratra.android.streamingsearch.results.list.car.card.CarSpecialRateModel modelSpecialRate = null;
        com.pelratra.android.streamingsearch.results.list.car.card.BadgesVisibility modelBadges = null;
        java.lang.String modelAgencyLogoDescription = null;
        com.pelratra.android.streamingsearch.results.list.car.card.CarResultItem model = mModel;

        // 0x18 combines the model bit 0x8 and the invalidate bit 0x10. After setModel alone,
        // dirtyFlags is 0x8, and 0x8 & 0x18 = 0x8, so every getter is read. After only the pickup
        // binding has changed, dirtyFlags is 0x1, and 0x1 & 0x18 = 0, so this block and the view
        // writes below are skipped.
        if ((dirtyFlags & 0x18L) != 0) {



                // There is no per-field bit, so all model fields are read together whenever this
                // block runs, and any new model rewrites every view below.
                if (model != null) {
                    // read model.priceSubtitleTextColor
                    modelPriceSubtitleTextColor = model.getPriceSubtitleTextColor();
                    // read model.dropoffLocationModel
                    modelDropoffLocationModel = model.getDropoffLocationModel();
                    // read model.goodOfferBadgeEUText
                    modelGoodOfferBadgeEUText = model.getGoodOfferBadgeEUText();
                    // read model.distanceVisibility
                    modelDistanceVisibility = model.getDistanceVisibility();
                    // read model.distanceText
                    modelDistanceText = model.getDistanceText();
                    // read model.priceDisplayText
                    modelPriceDisplayText = model.getPriceDisplayText();
                    // read model.priceSubtitleVisibility
                    modelPriceSubtitleVisibility = model.getPriceSubtitleVisibility();
                    // read model.goodOfferBadgeEUVisibility
                    modelGoodOfferBadgeEUVisibility = model.getGoodOfferBadgeEUVisibility();
                    // read model.agencyLogoPathUrl
                    modelAgencyLogoPathUrl = model.getAgencyLogoPathUrl();
                    // read model.fuelPolicyVisibility
                    modelFuelPolicyVisibility = model.getFuelPolicyVisibility();
                    // read model.pickupLocationModel
                    modelPickupLocationModel = model.getPickupLocationModel();
                    // read model.strikethroughPriceText
                    modelStrikethroughPriceText = model.getStrikethroughPriceText();
                    // read model.freeCancellationVisibility
                    modelFreeCancellationVisibility = model.getFreeCancellationVisibility();
                    // read model.priceSubtitleText
                    modelPriceSubtitleText = model.getPriceSubtitleText();
                    // read model.agencyScore
                    modelAgencyScore = model.getAgencyScore();
                    // read model.agencyLogoVisibility
                    modelAgencyLogoVisibility = model.getAgencyLogoVisibility();
                    // read model.badges
                    modelBadges = model.getBadges();
                    // read model.agencyLogoDescription
                    modelAgencyLogoDescription = model.getAgencyLogoDescription();
                    // read model.strikeThroughText
                    modelStrikeThroughText = model.isStrikeThroughText();
                    // read model.priceDisplayTextColor
                    modelPriceDisplayTextColor = model.getPriceDisplayTextColor();
                    // read model.strikethroughPriceVisibility
                    modelStrikethroughPriceVisibility = model.getStrikethroughPriceVisibility();
                    // read model.dropoffContainerVisibility
                    modelDropoffContainerVisibility = model.getDropoffContainerVisibility();
                    // read model.agencyScoreVisibility
                    modelAgencyScoreVisibility = model.getAgencyScoreVisibility();
                    // read model.fuelPolicyText
                    modelFuelPolicyText = model.getFuelPolicyText();
                    // read model.specialRate
                    modelSpecialRate = model.getSpecialRate();
                }


                // The badge flags come from a nested object; when that object is null, all six
                // flags stay false.
                if (modelBadges != null) {
                    // read model.badges.expressBook
                    modelBadgesExpressBook = modelBadges.getExpressBook();
                    // read model.badges.privateLocked
                    modelBadgesPrivateLocked = modelBadges.getPrivateLocked();
                    // read model.badges.enhancedCleaning
                    modelBadgesEnhancedCleaning = modelBadges.getEnhancedCleaning();
                    // read model.badges.greatDeal
                    modelBadgesGreatDeal = modelBadges.getGreatDeal();
                    // read model.badges.mobileRate
                    modelBadgesMobileRate = modelBadges.getMobileRate();
                    // read model.badges.privateUnlocked
                    modelBadgesPrivateUnlocked = modelBadges.getPrivateUnlocked();
                }
        }




        // This uses the same mask as the read block, so views are written only in a pass that just
        // read the model; otherwise they keep what the previous pass set.
        if ((dirtyFlags & 0x18L) != 0) {
            // api target 4

            if (getBuildSdkInt() >= Build.VERSION_CODES.DONUT) this.agency.setContentDescription(modelAgencyLogoDescription);
            this.agency.setVisibility(modelAgencyLogoVisibility);
            // The image helper receives only the logo URL and a FALSE flag; every other argument
            // is null.
            com.pelratra.android.appbase.view.ImageViewBindings.setImageUrl(this.agency, null, modelAgencyLogoPathUrl, null, java.lang.Boolean.FALSE, null, null, null, null, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.agencyScore, modelAgencyScore);
            this.agencyScore.setVisibility(modelAgencyScoreVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.carFuelPolicy, modelFuelPolicyText);
            this.carFuelPolicy.setVisibility(modelFuelPolicyVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.distance, modelDistanceText);
            this.distance.setVisibility(modelDistanceVisibility);
            // Of the two location includes, only the dropoff one has its root visibility set from
            // the model; the pickup include receives its model but no visibility.
            this.dropoffContainer.getRoot().setVisibility(modelDropoffContainerVisibility);

            this.dropoffContainer.setLocationModel(modelDropoffLocationModel);
            this.freeCancellationBadge.setVisibility(modelFreeCancellationVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.goodOfferBadgeEU, modelGoodOfferBadgeEUText);
            this.goodOfferBadgeEU.setVisibility(modelGoodOfferBadgeEUVisibility);
            // Both EU badge views take the same visibility value, so they appear and disappear
            // together, but only goodOfferBadgeEU receives text.
            this.goodOfferTextBadgeEU.setVisibility(modelGoodOfferBadgeEUVisibility);
            // Badges map to views as follows: slot 12 great deal, 13 express book, 14 mobile rate,
            // 15 private locked, 16 private unlocked, 17 enhanced cleaning. Pairing a view with
            // the wrong flag shows the wrong label.
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.mboundView12, modelBadgesGreatDeal);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.mboundView13, modelBadgesExpressBook);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.mboundView14, modelBadgesMobileRate);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.mboundView15, modelBadgesPrivateLocked);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.mboundView16, modelBadgesPrivateUnlocked);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.mboundView17, modelBadgesEnhancedCleaning);

            this.pickupContainer.setLocationModel(modelPickupLocationModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.price, modelPriceDisplayText);
            // The price color is applied through ViewUtils.setTextColorId, while the subtitle
            // color below is passed straight to TextView.setTextColor as a color value.
            com.pelratra.android.appbase.view.ViewUtils.setTextColorId(this.price, modelPriceDisplayTextColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceSubtitle, modelPriceSubtitleText);
            this.priceSubtitle.setTextColor(modelPriceSubtitleTextColor);
            this.priceSubtitle.setVisibility(modelPriceSubtitleVisibility);

            // All three sub-models are handed over before the executeBindingsOn calls at the end,
            // so the included bindings can bind the new values in this same pass.
            this.specialRate.setSpecialRateModel(modelSpecialRate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.strikethroughPrice, modelStrikethroughPriceText);
            this.strikethroughPrice.setVisibility(modelStrikethroughPriceVisibility);
            // Strike-through styling comes from its own boolean, separate from the visibility set
            // on the line before.
            com.pelratra.android.appbase.view.ViewUtils.setStrikeThruText(this.strikethroughPrice, modelStrikeThroughText);
        }
        // The included bindings are run on every pass, even when this binding had none of the 0x18
        // bits set.
        executeBindingsOn(specialRate);
        executeBindingsOn(pickupContainer);
        executeBindingsOn(dropoffContainer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pickupContainer
        flag 1 (0x2L): dropoffContainer
        flag 2 (0x4L): specialRate
        flag 3 (0x8L): model
        flag 4 (0x10L): null
    flag mapping end*/
}
