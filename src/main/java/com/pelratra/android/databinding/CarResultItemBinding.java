/*
 * Binds a car result card layout to a CarResultItem model, and feeds the model's special-rate
 * value to an included special-rate layout. Callers hand in the model through setModel or
 * setVariable, which set dirty bits and request a rebind. executeBindings later reads each model
 * property once and pushes text, visibility, images, content descriptions and click listeners onto
 * the views. The bits in mDirtyFlags are shared by the setters, invalidateAll, the special-rate
 * change callback and executeBindings, and each of these touches them under a lock on this object.
 * The included binding's pending work is checked, invalidated and executed along with this one's.
 */
package com.pelratra.android.databinding;

import android.os.Build;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import com.pelratra.android.BR;

public class CarResultItemBinding extends com.pelratra.android.databinding.CarCardTopBinding {

    /**
     * Slot 0, the root, includes the car_special_rate layout, whose binding lands in slot 20 of
     * the 25-slot bindings array built by the constructor.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(25);
        sIncludes.setIncludes(0, 
            new String[] {"car_special_rate"},
            new int[] {20},
            new int[] {com.pelratra.android.swoodoo.R.layout.car_special_rate});
        // These four views are found by id into slots 21 to 24; executeBindings never sets
        // anything on them, so they are only handed to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pelratra.android.swoodoo.R.id.thumbnailBackground, 21);
        sViewsWithIds.put(com.pelratra.android.swoodoo.R.id.badgesContainer, 22);
        sViewsWithIds.put(com.pelratra.android.swoodoo.R.id.barrier, 23);
        sViewsWithIds.put(com.pelratra.android.swoodoo.R.id.featuresBarrier, 24);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The five badge labels in slots 3 to 7, shown or hidden from the boolean flags of the model's
     * BadgesVisibility.
     */
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    private final android.widget.TextView mboundView5;
    private final android.widget.TextView mboundView6;
    private final android.widget.TextView mboundView7;
    // listeners
    private com.pelratra.android.databinding.CarResultItemBinding.SaveBadgeClickListener mSaveBadgeClickListener;
    /**
     * Both listeners are created on the first bind that has a model and then kept; later rebinds
     * only swap the model they forward to.
     */
    private com.pelratra.android.databinding.CarResultItemBinding.DisclaimerClickListener mDisclaimerClickListener;
    // dirty flags
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated tree and fills 25 slots, placing each view at its index and
     * the included binding at slot 20, before the private constructor casts them.
     */
    public CarResultItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private CarResultItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed up is the number of observed fields: the included specialRate binding,
        // which onFieldChange handles as local field 0. Each slot is cast to the type the
        // superclass expects, so a layout whose slot holds another view type fails here with
        // ClassCastException.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (com.google.android.flexbox.FlexboxLayout) bindings[22]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[14]
            , (androidx.constraintlayout.widget.Barrier) bindings[23]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[9]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.Barrier) bindings[24]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[8]
            , (com.pelratra.android.databinding.CarSpecialRateBinding) bindings[20]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[21]
            );
        // Clears the tag each bound view carried when it was mapped.
        this.agency.setTag(null);
        this.agencyScore.setTag(null);
        this.bags.setTag(null);
        this.bagsIcon.setTag(null);
        this.carCardDisclaimer.setTag(null);
        this.carItemSubtitle.setTag(null);
        this.carItemTitle.setTag(null);
        this.doors.setTag(null);
        this.doorsIcon.setTag(null);
        this.externalImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.passengers.setTag(null);
        this.passengersIcon.setTag(null);
        this.savedBadge.setTag(null);
        // Links the included binding to this one, so its rebind requests are forwarded here rather
        // than run on their own.
        setContainedBinding(this.specialRate);
        this.thumbnail.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Starts with every expression dirty so the first executeBindings fills all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than adding to them: bit 0x4 alone is enough, since
                // executeBindings applies model values when either 0x2 (model set) or 0x4 is
                // present, and bit 0x1 only marks a special-rate change.
                mDirtyFlags = 0x4L;
        }
        // Invalidating the included binding too makes its views refresh in the same pass, through
        // executeBindingsOn.
        specialRate.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x1 from a special-rate change, counts as pending; with no
            // bits set, the answer falls to the included binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (specialRate.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only BR.model is accepted; any other id returns false so the caller learns this layout
        // has no such variable, and a value for BR.model that is not a CarResultItem fails the
        // cast.
        if (BR.model == variableId) {
            setModel((com.pelratra.android.streamingsearch.results.list.car.card.CarResultItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(com.pelratra.android.streamingsearch.results.list.car.card.CarResultItem Model) {
        // mModel is declared in the superclass. Bit 0x2 makes the next executeBindings re-read
        // every model property, and notifyPropertyChanged tells observers of this binding that
        // model changed.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed down so the included layout observes the same lifecycle as this one.
        specialRate.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included specialRate binding; no other field is observed, so any
        // other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeSpecialRate((com.pelratra.android.databinding.CarSpecialRateBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change of the included binding is handled, by setting bit 0x1; other
     * field ids return false and set nothing. Since 0x1 is outside the 0x6 mask in
     * executeBindings, such a change reruns only the included binding and leaves this card's own
     * views as they are.
     */
    private boolean onChangeSpecialRate(com.pelratra.android.databinding.CarSpecialRateBinding SpecialRate, int fieldId) {
        // field id 0 stands for a change of all fields
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a setter that runs while binding is in
        // progress sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean badgeExpressBook = false;
        java.lang.String modelAgencyScore = null;
        boolean badgePrivateLocked = false;
        boolean modelCarCardDisclaimerVisible = false;
        // Read once so every property below comes from the same model, even if setModel runs
        // meanwhile.
        final com.pelratra.android.streamingsearch.results.list.car.card.CarResultItem model = mModel;
        java.lang.String modelPassengersText = null;
        // These defaults stand when model is null: strings stay null, booleans false, listeners
        // null and visibility ints 0, which is View.VISIBLE, so a null model shows the int-driven
        // views with empty text while the boolean-driven views are hidden.
        int modelAgencyLogoVisibility = 0;
        java.lang.String modelAgencyLogoDescription = null;
        com.pelratra.android.databinding.CarResultItemBinding.DisclaimerClickListener modelOnDisclaimerIconClickedAndroidDatabindingViewViewAndroidViewView = null;
        int modelPassengersVisibility = 0;
        com.pelratra.android.streamingsearch.results.list.car.card.BadgesVisibility modelBadges = null;
        boolean badgeGreatDeal = false;
        boolean badgeMobileRate = false;
        java.lang.String modelBagsText = null;
        java.lang.String modelCarCardTitle = null;
        java.lang.String modelAgencyLogoPathUrl = null;
        int modelExternalImageVisibility = 0;
        java.lang.String modelDoorsText = null;
        java.lang.String modelThumbnailUrl = null;
        com.pelratra.android.databinding.CarResultItemBinding.SaveBadgeClickListener modelOnSaveBadgeClickedAndroidDatabindingViewViewAndroidViewView = null;
        int modelCarCardSubtitleVisibility = 0;
        int modelDoorsVisibility = 0;
        int modelSavedBadgeIcon = 0;
        int modelSavedBadgeVisibility = 0;
        int modelBagsVisibility = 0;
        int modelAgencyScoreVisibility = 0;
        java.lang.String modelCarCardSubtitleText = null;
        boolean badgePrivateUnlocked = false;
        java.lang.String modelSavedBadgeDescription = null;
        com.pelratra.android.streamingsearch.results.list.car.card.CarSpecialRateModel modelSpecialRate = null;
        int modelThumbnailVisibility = 0;

        // Example: after setModel alone, dirtyFlags is 0x2 and 0x2 & 0x6 = 2, so this block runs;
        // after only a special-rate change it is 0x1, 0x1 & 0x6 = 0, and the model is not read at
        // all.
        if ((dirtyFlags & 0x6L) != 0) {



                // Each click listener is created the first time and reused after that; setValue
                // points it at this model and, because model is non-null here, returns the
                // listener itself.
                if (model != null) {
                    // read model.carCardDisclaimerVisible
                    modelCarCardDisclaimerVisible = model.getCarCardDisclaimerVisible();
                    // read model.thumbnailVisibility
                    modelThumbnailVisibility = model.getThumbnailVisibility();
                    // read model::onSaveBadgeClicked
                    modelOnSaveBadgeClickedAndroidDatabindingViewViewAndroidViewView = (((mSaveBadgeClickListener == null) ? (mSaveBadgeClickListener = new SaveBadgeClickListener()) : mSaveBadgeClickListener).setValue(model));
                    // read model.externalImageVisibility
                    modelExternalImageVisibility = model.getExternalImageVisibility();
                    // read model.passengersVisibility
                    modelPassengersVisibility = model.getPassengersVisibility();
                    // read model.carCardTitle
                    modelCarCardTitle = model.getCarCardTitle();
                    // read model.bagsText
                    modelBagsText = model.getBagsText();
                    // read model.agencyLogoPathUrl
                    modelAgencyLogoPathUrl = model.getAgencyLogoPathUrl();
                    // read model.doorsVisibility
                    modelDoorsVisibility = model.getDoorsVisibility();
                    // read model.savedBadgeIcon
                    modelSavedBadgeIcon = model.getSavedBadgeIcon();
                    // read model.savedBadgeVisibility
                    modelSavedBadgeVisibility = model.getSavedBadgeVisibility();
                    // read model.doorsText
                    modelDoorsText = model.getDoorsText();
                    // read model.thumbnailUrl
                    modelThumbnailUrl = model.getThumbnailUrl();
                    // read model.carCardSubtitleText
                    modelCarCardSubtitleText = model.getCarCardSubtitleText();
                    // read model.agencyScore
                    modelAgencyScore = model.getAgencyScore();
                    // read model.agencyLogoVisibility
                    modelAgencyLogoVisibility = model.getAgencyLogoVisibility();
                    // read model::onDisclaimerIconClicked
                    modelOnDisclaimerIconClickedAndroidDatabindingViewViewAndroidViewView = (((mDisclaimerClickListener == null) ? (mDisclaimerClickListener = new DisclaimerClickListener()) : mDisclaimerClickListener).setValue(model));
                    // read model.badges
                    modelBadges = model.getBadges();
                    // read model.agencyLogoDescription
                    modelAgencyLogoDescription = model.getAgencyLogoDescription();
                    // read model.bagsVisibility
                    modelBagsVisibility = model.getBagsVisibility();
                    // read model.savedBadgeDescription
                    modelSavedBadgeDescription = model.getSavedBadgeDescription();
                    // read model.carCardSubtitleVisibility
                    modelCarCardSubtitleVisibility = model.getCarCardSubtitleVisibility();
                    // read model.agencyScoreVisibility
                    modelAgencyScoreVisibility = model.getAgencyScoreVisibility();
                    // read model.specialRate
                    modelSpecialRate = model.getSpecialRate();
                    // read model.passengersText
                    modelPassengersText = model.getPassengersText();
                }
            if((dirtyFlags & 0x6L) != 0) {
                // A null badges object leaves all five badge flags false, which hides every badge
                // label.
                if(modelBadges != null) {
                    // read badges.expressBook
                    badgeExpressBook = modelBadges.getExpressBook();
                    // read badges.privateLocked
                    badgePrivateLocked = modelBadges.getPrivateLocked();
                    // read badges.greatDeal
                    badgeGreatDeal = modelBadges.getGreatDeal();
                    // read badges.mobileRate
                    badgeMobileRate = modelBadges.getMobileRate();
                    // read badges.privateUnlocked
                    badgePrivateUnlocked = modelBadges.getPrivateUnlocked();
                }
            }
        }
        // batch finished

        if ((dirtyFlags & 0x6L) != 0) {

            // Content descriptions are set only when the build SDK is at least API 4 (DONUT);
            // below that they are left unchanged.
            if(getBuildSdkInt() >= Build.VERSION_CODES.DONUT) {    // api target 4

                    this.agency.setContentDescription(modelAgencyLogoDescription);
                    this.savedBadge.setContentDescription(modelSavedBadgeDescription);

            }
            // api target 1

            this.agency.setVisibility(modelAgencyLogoVisibility);
            // The agency logo loads from modelAgencyLogoPathUrl, with every other adapter option
            // passed as null or false.
            com.pelratra.android.appbase.view.ImageViewBindings.setImageUrl(this.agency, null, modelAgencyLogoPathUrl, null, false, null, null, null, null, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.agencyScore, modelAgencyScore);
            this.agencyScore.setVisibility(modelAgencyScoreVisibility);
            this.bags.setVisibility(modelBagsVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bags, modelBagsText);
            this.bagsIcon.setVisibility(modelBagsVisibility);
            // A null listener, which comes from a null model, clears any click handler left from a
            // previous item.
            this.carCardDisclaimer.setOnClickListener(modelOnDisclaimerIconClickedAndroidDatabindingViewViewAndroidViewView);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.carCardDisclaimer, modelCarCardDisclaimerVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.carItemSubtitle, modelCarCardSubtitleText);
            this.carItemSubtitle.setVisibility(modelCarCardSubtitleVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.carItemTitle, modelCarCardTitle);
            this.doors.setVisibility(modelDoorsVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.doors, modelDoorsText);
            this.doorsIcon.setVisibility(modelDoorsVisibility);
            this.externalImage.setVisibility(modelExternalImageVisibility);
            // The thumbnail url drives both externalImage here and thumbnail below, each with its
            // own visibility value.
            com.pelratra.android.appbase.view.ImageViewBindings.setImageFromUrl(this.externalImage, modelThumbnailUrl);
            // Badge labels are toggled by booleans through ViewUtils.setViewVisible rather than by
            // visibility ints.
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.mboundView3, badgeGreatDeal);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.mboundView4, badgeExpressBook);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.mboundView5, badgeMobileRate);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.mboundView6, badgePrivateLocked);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.mboundView7, badgePrivateUnlocked);
            this.passengers.setVisibility(modelPassengersVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passengers, modelPassengersText);
            this.passengersIcon.setVisibility(modelPassengersVisibility);
            this.savedBadge.setVisibility(modelSavedBadgeVisibility);
            this.savedBadge.setOnClickListener(modelOnSaveBadgeClickedAndroidDatabindingViewViewAndroidViewView);
            com.pelratra.android.appbase.view.ImageViewBindings.setImageBindingSource(this.savedBadge, modelSavedBadgeIcon);
            // Hands the special-rate model to the included binding; its views change only when
            // executeBindingsOn runs below.
            this.specialRate.setSpecialRateModel(modelSpecialRate);
            this.thumbnail.setVisibility(modelThumbnailVisibility);
            com.pelratra.android.appbase.view.ImageViewBindings.setImageUrl(this.thumbnail, null, modelThumbnailUrl, null, false, null, null, null, null, null, null);
        }
        // Runs outside the mask check, so a special-rate change (bit 0x1 only) or the included
        // binding's own pending work still gets applied.
        executeBindingsOn(specialRate);
    }
    // Listener Stub Implementations
    public static class SaveBadgeClickListener implements android.view.View.OnClickListener{
        private com.pelratra.android.streamingsearch.results.list.car.card.CarResultItem value;
        /**
         * Returns null for a null value, so the view gets no listener; otherwise returns this same
         * instance, which is how one object serves every rebind.
         */
        public SaveBadgeClickListener setValue(com.pelratra.android.streamingsearch.results.list.car.card.CarResultItem value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Forwards the click and its view to the model given in the last setValue call.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSaveBadgeClicked(arg0); 
        }
    }
    /**
     * Same pattern as SaveBadgeClickListener, forwarding clicks to the model's
     * onDisclaimerIconClicked.
     */
    public static class DisclaimerClickListener implements android.view.View.OnClickListener{
        private com.pelratra.android.streamingsearch.results.list.car.card.CarResultItem value;
        public DisclaimerClickListener setValue(com.pelratra.android.streamingsearch.results.list.car.card.CarResultItem value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onDisclaimerIconClicked(arg0); 
        }
    }

}
