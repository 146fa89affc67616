/*
 * Binds one StayResultItem to a hotel stay list row. It sets text, visibility, colours, click
 * handlers, two recycler lists, an image gallery and three included sub-layouts (one stay-status
 * view and two badges). Setting the model, or a change in one of five observed LiveData values,
 * sets a bit in mDirtyFlags and schedules a rebind. executeBindings then takes and clears those
 * bits under the lock and updates only the views whose masks match. Clicks reach the model through
 * five small listener classes, each created once per binding and re-pointed at the current model
 * through setValue.
 */
package com.pelratra.android.databinding;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.flexbox.FlexboxLayout;
import com.pelratra.android.BR;
import com.pelratra.android.appbase.ui.binding.RecyclerBindings;
import com.pelratra.android.appbase.view.ImageViewBindings;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.streamingsearch.results.list.hotel.HotelImageGalleryViewPager;
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.HotelPriceDisplayState;
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayAmenity;
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayBadge;
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayFreebie;
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayResultItem;
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayReviewsModel;
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayStatus;
import com.pelratra.android.swoodoo.R;

import java.util.List;

/**
 * Row binding built on HotelStayNarrowContentBinding. The parent holds the named view fields and
 * mModel; this class adds the unnamed views, the included bindings, dirty-flag tracking and the
 * listener wrappers.
 */
public class HotelStayListItemBinding extends HotelStayNarrowContentBinding  {

    /**
     * Describes which slots of the 37-entry binding array are filled by included layouts instead
     * of plain views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that have no binding expression to their slot in the binding array, so they
     * can still be handed to the parent constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 37 is the total slot count and must match the count passed to mapBindings in the public
        // constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(37);
        // The LinearLayout in slot 26 hosts one included stay-status layout, whose binding is
        // placed in slot 31.
        sIncludes.setIncludes(26, 
            new String[] {"search_stays_results_listitem_stay_k4b"},
            new int[] {31},
            new int[] {R.layout.search_stays_results_listitem_stay_k4b});
        // The FlexboxLayout in slot 30 includes the same badge layout twice, into slots 32 and 33.
        // Each copy gets its own StayBadgeBinding so the two badges can show different models.
        sIncludes.setIncludes(30, 
            new String[] {"search_stays_results_listitem_stay_badge", "search_stays_results_listitem_stay_badge"},
            new int[] {32, 33},
            new int[] {R.layout.search_stays_results_listitem_stay_badge,
                R.layout.search_stays_results_listitem_stay_badge});
        // Slots 34 to 36 receive textContent, priceAndDealArea and viewDealArea. The constructor
        // passes them to the parent, but executeBindings never writes to them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textContent, 34);
        sViewsWithIds.put(R.id.priceAndDealArea, 35);
        sViewsWithIds.put(R.id.viewDealArea, 36);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final TextView mboundView12;
    @NonNull
    private final Button mboundView13;
    @NonNull
    private final LinearLayout mboundView26;
    /**
     * Binding of the included stay-status layout. Its root visibility and model are set from the
     * stay's k4b values on each full rebind.
     */
    @NonNull
    private final StaysResultsStayItemBinding mboundView261;
    @NonNull
    private final ImageView mboundView29;
    @NonNull
    private final FlexboxLayout mboundView30;
    /**
     * Bindings for the two badge includes in the flexbox, fed from getBadge1 and getBadge2 with
     * their own visibilities.
     */
    @NonNull
    private final StayBadgeBinding mboundView301;
    @NonNull
    private final StayBadgeBinding mboundView302;
    // variables
    @Nullable
    private StayNameClickListener mModelOnStayNameClickedAndroidViewViewOnClickListener;
    /**
     * Each listener wrapper is created lazily on the first bind with a non-null model. After that
     * it is reused, and only its target model is swapped through setValue.
     */
    @Nullable
    private StayClickListener mModelOnStayClickedAndroidViewViewOnClickListener;
    @Nullable
    private StayCtaClickListener mModelOnStayCTAClickedAndroidViewViewOnClickListener;
    @Nullable
    private StayPriceAreaClickListener mModelOnStayPriceAreaClickedAndroidViewViewOnClickListener;
    @Nullable
    private StayImageClickListener mModelOnStayImageClickedAndroidViewViewOnClickListener;
    // DataBinding dirty flags
    private long mDirtyFlags = -1;

    /**
     * Public entry point. It walks the inflated root once to collect every bound view into a
     * 37-slot array, then hands that array to the private constructor.
     */
    public HotelStayListItemBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the mapped view array. The slot indices below must agree with sIncludes,
     * sViewsWithIds and the layout's view order, or the casts would hit the wrong view type.
     */
    private HotelStayListItemBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 5 tells the base class how many observable slots this binding uses. They are the
        // five LiveData registrations numbered 0 to 4 in executeBindings and onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (com.pelratra.android.streamingsearch.results.list.hotel.HotelImageGalleryViewPager) bindings[1]
            , (android.view.View) bindings[27]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[19]
            , (android.widget.FrameLayout) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ImageView) bindings[17]
            , (android.view.View) bindings[20]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[36]
            );
        // Clears the tag the mapping step used to locate each bound view, so those tags do not
        // remain on the views.
        this.bestProvider.setTag(null);
        this.featuredAmenitiesList.setTag(null);
        this.freebiesList.setTag(null);
        this.imageGallery.setTag(null);
        this.k4bDivider.setTag(null);
        this.localName.setTag(null);
        this.locationIcon.setTag(null);
        this.locationText.setTag(null);
        // Views without a named field in the parent are kept here by slot index: slot 0 is the row
        // root, 12 the provider count text, 13 the call-to-action button and 29 the price alert
        // icon.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.Button) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView26 = (android.widget.LinearLayout) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView261 = (com.pelratra.android.databinding.StaysResultsStayItemBinding) bindings[31];
        // Registering the included binding as contained ties it to this binding, so it shares this
        // row's rebind cycle.
        setContainedBinding(this.mboundView261);
        this.mboundView29 = (android.widget.ImageView) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView30 = (com.google.android.flexbox.FlexboxLayout) bindings[30];
        this.mboundView30.setTag(null);
        this.mboundView301 = (com.pelratra.android.databinding.StayBadgeBinding) bindings[32];
        setContainedBinding(this.mboundView301);
        this.mboundView302 = (com.pelratra.android.databinding.StayBadgeBinding) bindings[33];
        setContainedBinding(this.mboundView302);
        this.name.setTag(null);
        this.noReviewsMessage.setTag(null);
        this.price.setTag(null);
        this.priceAlertToggle.setTag(null);
        this.priceAnnotation2Text.setTag(null);
        this.priceAnnotationText.setTag(null);
        this.priceAnnotations.setTag(null);
        this.priceLockIcon.setTag(null);
        this.priceStrikeThrough.setTag(null);
        this.priceTreatment.setTag(null);
        this.promotedBadge.setTag(null);
        this.reviewsIcon.setTag(null);
        this.reviewsText.setTag(null);
        this.sleepsIcon.setTag(null);
        this.sleepsText.setTag(null);
        this.stayId.setTag(null);
        this.tvUnavailableForSelectedDates.setTag(null);
        // Marks the root view as belonging to this binding, so the binding can be looked up again
        // from the view.
        setRootTag(root);
        // Without this call, mDirtyFlags would keep its initial -1 value. invalidateAll replaces
        // it with flag 6, which every mask in executeBindings includes, so the first pass binds
        // all views.
        invalidateAll();
    }

    /**
     * Forces a complete rebind of this row and of all three included layouts.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 6 is part of every mask tested in executeBindings (0x60, 0x61, 0x62, 0x64,
                // 0x68, 0x70, 0x7f), so setting it alone makes every branch run.
                mDirtyFlags = 0x40L;
        }
        // The included bindings track their own dirty state. They must be invalidated separately,
        // or they would keep their last values until their own model changes.
        mboundView261.invalidateAll();
        mboundView301.invalidateAll();
        mboundView302.invalidateAll();
        // Schedules executeBindings rather than running it immediately, so several invalidations
        // before the next frame collapse into one pass.
        requestRebind();
    }

    /**
     * Reports pending work if this row or any of the three included bindings still has unbound
     * changes.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Child bindings are checked outside the lock; only this binding's own flags are read
        // while synchronized.
        if (mboundView261.hasPendingBindings()) {
            return true;
        }
        if (mboundView301.hasPendingBindings()) {
            return true;
        }
        if (mboundView302.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Generic variable setter used when the binding is driven by variable id rather than by the
     * typed setter.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.model is the only variable this layout declares. Any other id leaves the binding
        // untouched and returns false, so the caller can tell the variable does not belong here.
        if (BR.model == variableId) {
            setModel((StayResultItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Replaces the bound stay and schedules a rebind. The new value only reaches the views when
     * executeBindings next runs.
     */
    @Override
    public void setModel(@Nullable StayResultItem Model) {
        // No equality check is made, so passing the same item again still triggers a full model
        // rebind.
        this.mModel = Model;
        synchronized(this) {
            // Flag 5 is in every model-dependent mask. It makes executeBindings re-read every
            // model getter and re-register all five LiveData sources from the new model.
            mDirtyFlags |= 0x20L;
        }
        // Notifies observers of this binding that its model variable changed.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    /**
     * Shares the lifecycle owner with the included bindings, so their LiveData observers start and
     * stop together with this row's.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView261.setLifecycleOwner(lifecycleOwner);
        mboundView301.setLifecycleOwner(lifecycleOwner);
        mboundView302.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when one of the five registered LiveData sources emits. localFieldId is the slot
     * given to updateLiveDataRegistration; each slot maps to one dirty bit.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Slot numbers must match the registration calls: 0 content description, 1 best provider
        // visibility, 2 toggle enabled, 3 best provider text, 4 toggle icon.
        switch (localFieldId) {
            case 0 :
                return onChangeModelPriceAlertToggleContentDescription((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelPriceNarrowContentModelBestProviderVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeModelPriceAlertToggleEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeModelPriceNarrowContentModelBestProviderText((androidx.lifecycle.LiveData<java.lang.CharSequence>) object, fieldId);
            case 4 :
                return onChangeModelPriceAlertToggleIcon((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        // An unknown slot returns false, meaning no rebind is requested.
        return false;
    }
    /**
     * Marks the price alert toggle's content description as dirty.
     */
    private boolean onChangeModelPriceAlertToggleContentDescription(androidx.lifecycle.LiveData<java.lang.String> ModelPriceAlertToggleContentDescription, int fieldId) {
        // LiveData changes arrive with field id 0. Any other id is ignored and returns false, so
        // no rebind is requested.
        if (fieldId != 0) {
            return false;
        }
        // Sets bit 0x1, which only the 0x61 branches test. Those branches re-read the description
        // and reapply it to priceAlertToggle.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    /**
     * Marks the best provider visibility as dirty (bit 0x2). The 0x62 branches then recompute
     * bestProviderVisibility.
     */
    private boolean onChangeModelPriceNarrowContentModelBestProviderVisibility(androidx.lifecycle.LiveData<java.lang.Integer> ModelPriceNarrowContentModelBestProviderVisibility, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    /**
     * Marks the toggle's enabled state as dirty (bit 0x4), which re-runs setEnabled on
     * priceAlertToggle.
     */
    private boolean onChangeModelPriceAlertToggleEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ModelPriceAlertToggleEnabled, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }
    /**
     * Marks the best provider text as dirty (bit 0x8), which rewrites the bestProvider text.
     */
    private boolean onChangeModelPriceNarrowContentModelBestProviderText(androidx.lifecycle.LiveData<java.lang.CharSequence> ModelPriceNarrowContentModelBestProviderText, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }
    /**
     * Marks the toggle icon as dirty (bit 0x10), which reapplies the image on mboundView29.
     */
    private boolean onChangeModelPriceAlertToggleIcon(androidx.lifecycle.LiveData<java.lang.Integer> ModelPriceAlertToggleIcon, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }

    /**
     * Applies pending changes to the views. Each block is gated by a mask of the flags it depends
     * on, so a single LiveData change touches only its own views. For example, if only the toggle
     * icon emits, dirtyFlags is 0x10: the 0x60 model block is skipped, the 0x70 block re-reads the
     * icon, and only mboundView29 is updated.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and resets the flags under the lock. A change that arrives while views
        // are being updated sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the model once, so every branch below works from the same item even if setModel
        // runs concurrently.
        StayResultItem model = mModel;
        java.lang.String modelPriceAlertToggleContentDescriptionGetValue = null;
        java.lang.Integer modelPriceNarrowContentModelBestProviderVisibilityGetValue = null;
        // Records whether the best provider visibility LiveData held null. That decides between
        // View.GONE and the emitted value further down.
        boolean modelPriceNarrowContentModelBestProviderVisibilityGetValueJavaLangObjectNull = false;
        // Holds the unboxed enabled state. A missing LiveData or a null value becomes false.
        boolean modelPriceAlertToggleEnabledSafeUnbox = false;
        java.lang.CharSequence modelPriceNarrowContentModelBestProviderTextGetValue = null;
        java.lang.Integer modelPriceAlertToggleIconGetValue = null;
        LiveData<java.lang.String> modelPriceAlertToggleContentDescription = null;
        LiveData<java.lang.Boolean> modelPriceAlertToggleEnabled = null;
        LiveData<java.lang.Integer> modelPriceAlertToggleIcon = null;
        LiveData<java.lang.Integer> modelPriceNarrowContentModelBestProviderVisibility = null;
        LiveData<java.lang.CharSequence> modelPriceNarrowContentModelBestProviderText = null;
        HotelPriceDisplayState modelPriceNarrowContentModel = null;
        StayReviewsModel modelReviewsModel = null;
        int bestProviderVisibility = 0;

        int modelBadge2Visibility = 0;
        int modelBadge1Visibility = 0;
        StayNameClickListener modelOnStayNameClickedAndroidViewViewOnClickListener = null;
        java.lang.CharSequence modelProviderCount = null;
        java.lang.CharSequence modelLocationText = null;
        int modelStayLocalNameVisibility = 0;
        StayClickListener modelOnStayClickedAndroidViewViewOnClickListener = null;
        StayCtaClickListener modelOnStayCTAClickedAndroidViewViewOnClickListener = null;
        java.lang.String modelSearchId = null;
        java.lang.String modelThumbnailPath = null;
        int modelStayIdForDebuggingVisibility = 0;
        int modelPriceTreatmentVisibility = 0;
        java.lang.CharSequence modelStayLocalName = null;
        View.OnClickListener modelPriceAlertToggleClickListener = null;
        List<StayAmenity> modelFeaturedAmenities = null;
        int modelSleepsVisibility = 0;
        StayBadge modelBadge1 = null;
        int modelProviderCountVisibility = 0;
        int modelReviewsVisibility = 0;
        int modelLocationVisibility = 0;
        java.lang.CharSequence modelSleepsText = null;
        List<StayFreebie> modelFreebieItems = null;
        int modelK4bVisibility = 0;
        StayStatus modelK4b = null;
        java.lang.CharSequence modelStayName = null;
        int modelPriceAlertToggleVisibility = 0;
        java.lang.CharSequence modelPromotedBadgeText = null;
        StayBadge modelBadge2 = null;
        java.lang.CharSequence modelPriceTreatmentText = null;
        StayPriceAreaClickListener modelOnStayPriceAreaClickedAndroidViewViewOnClickListener = null;
        java.lang.String modelStayId = null;
        java.lang.Integer modelResultPosition = null;
        int modelPromotedBadgeVisibility = 0;
        List<java.lang.String> modelPreferredAmenityIds = null;
        int modelItemBackground = 0;
        StayImageClickListener modelOnStayImageClickedAndroidViewViewOnClickListener = null;
        java.lang.CharSequence modelReviewsModelText = null;

        int priceNarrowContentModelPriceAnnotationsVisibility = 0;
        int priceNarrowContentModelPriceAnnotationVisibility = 0;
        int priceNarrowContentModelPriceStrikeThroughVisibility = 0;
        java.lang.CharSequence priceNarrowContentModelPriceText = null;
        java.lang.CharSequence priceNarrowContentModelPriceAnnotation2Text = null;
        int priceNarrowContentModelPriceLockIconVisibility = 0;
        java.lang.CharSequence priceNarrowContentModelPriceAnnotationText = null;
        int priceNarrowContentModelPriceAnnotation2Visibility = 0;
        int priceNarrowContentModelPriceVisibility = 0;
        int priceNarrowContentModelPriceColor = 0;
        int priceNarrowContentModelPriceLockIcon = 0;
        boolean priceNarrowContentModelUnavailableDisplayVisible = false;
        int priceNarrowContentModelPriceAnnotation2Color = 0;
        int priceNarrowContentModelPriceAnnotationColor = 0;

        // 0x7f covers flags 0 to 6. If none are set, all reads are skipped and only the child
        // bindings are executed.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x60 means the model was replaced or everything was invalidated. Only then are the
            // plain, non-LiveData model getters re-read.
            if ((dirtyFlags & 0x60L) != 0) {
                // With a null model, every local keeps its default (null, 0 or false). The views
                // below are then cleared, and their click listeners are set to null.
                if (model != null) {
                    modelBadge2Visibility = model.getBadge2Visibility();
                    modelBadge1Visibility = model.getBadge1Visibility();
                    // read model.onStayNameClicked(android.view.View)
                    modelOnStayNameClickedAndroidViewViewOnClickListener = ((mModelOnStayNameClickedAndroidViewViewOnClickListener == null) ? (mModelOnStayNameClickedAndroidViewViewOnClickListener = new StayNameClickListener()) : mModelOnStayNameClickedAndroidViewViewOnClickListener)
                                                                          .setValue(model);
                    // Plain getters are read only on model change. Later changes inside the model
                    // that are not LiveData do not reach the views until setModel or invalidateAll
                    // runs again.
                    modelProviderCount = model.getProviderCount();
                    modelLocationText = model.getLocationText();
                    modelStayLocalNameVisibility = model.getStayLocalNameVisibility();
                    // read model.onStayClicked(android.view.View)
                    modelOnStayClickedAndroidViewViewOnClickListener = ((mModelOnStayClickedAndroidViewViewOnClickListener == null) ? (mModelOnStayClickedAndroidViewViewOnClickListener = new StayClickListener()) : mModelOnStayClickedAndroidViewViewOnClickListener)
                                                                             .setValue(model);
                    // read model.onStayCTAClicked(android.view.View)
                    modelOnStayCTAClickedAndroidViewViewOnClickListener = ((mModelOnStayCTAClickedAndroidViewViewOnClickListener == null) ? (mModelOnStayCTAClickedAndroidViewViewOnClickListener = new StayCtaClickListener()) : mModelOnStayCTAClickedAndroidViewViewOnClickListener)
                                                                            .setValue(model);
                    modelSearchId = model.getSearchId();
                    modelThumbnailPath = model.getThumbnailPath();
                    modelStayIdForDebuggingVisibility = model.getStayIdForDebuggingVisibility();
                    modelPriceTreatmentVisibility = model.getPriceTreatmentVisibility();
                    modelStayLocalName = model.getStayLocalName();
                    // This listener is taken directly from the model, unlike the wrapped click
                    // handlers, so it may be null even when the model is not.
                    modelPriceAlertToggleClickListener = model.getPriceAlertToggleClickListener();
                    modelFeaturedAmenities = model.getFeaturedAmenities();
                    modelSleepsVisibility = model.getSleepsVisibility();
                    modelBadge1 = model.getBadge1();
                    modelProviderCountVisibility = model.getProviderCountVisibility();
                    modelReviewsVisibility = model.getReviewsVisibility();
                    modelLocationVisibility = model.getLocationVisibility();
                    modelSleepsText = model.getSleepsText();
                    modelFreebieItems = model.getFreebieItems();
                    // The reviews model feeds both noReviewsMessage and reviewsText below, which
                    // therefore always show the same text.
                    modelReviewsModel = model.getReviewsModel();
                    modelK4bVisibility = model.getK4bVisibility();
                    modelK4b = model.getK4b();
                    modelStayName = model.getStayName();
                    modelPriceAlertToggleVisibility = model.getPriceAlertToggleVisibility();
                    modelPromotedBadgeText = model.getPromotedBadgeText();
                    modelBadge2 = model.getBadge2();
                    modelPriceTreatmentText = model.getPriceTreatmentText();
                    // read model.onStayPriceAreaClicked(android.view.View)
                    modelOnStayPriceAreaClickedAndroidViewViewOnClickListener = ((mModelOnStayPriceAreaClickedAndroidViewViewOnClickListener == null) ? (mModelOnStayPriceAreaClickedAndroidViewViewOnClickListener = new StayPriceAreaClickListener()) : mModelOnStayPriceAreaClickedAndroidViewViewOnClickListener)
                                                                                              .setValue(model);
                    modelStayId = model.getStayId();
                    // The result position is passed through as an Integer to the gallery setup, so
                    // a null position reaches it unchanged.
                    modelResultPosition = model.getResultPosition();
                    modelPromotedBadgeVisibility = model.getPromotedBadgeVisibility();
                    modelPreferredAmenityIds = model.getPreferredAmenityIds();
                    modelItemBackground = model.getItemBackground();
                    // read model.onStayImageClicked(android.view.View)
                    modelOnStayImageClickedAndroidViewViewOnClickListener = ((mModelOnStayImageClickedAndroidViewViewOnClickListener == null) ? (mModelOnStayImageClickedAndroidViewViewOnClickListener = new StayImageClickListener()) : mModelOnStayImageClickedAndroidViewViewOnClickListener)
                                                                                           .setValue(model);
                }
                // Checked separately because the model may return a null reviews model; in that
                // case both review texts are set to null.
                if (modelReviewsModel != null) {
                    // read model.reviewsModel.text
                    modelReviewsModelText = modelReviewsModel.getText();
                }
            }
            // 0x61 means the model changed or the content description LiveData emitted.
            if ((dirtyFlags & 0x61L) != 0) {

                if (model != null) {
                    // read model.priceAlertToggleContentDescription
                    modelPriceAlertToggleContentDescription = model.getPriceAlertToggleContentDescription();
                }
                // Moves the slot 0 observer to the current model's LiveData. The previous model's
                // source stops triggering this row, and a null source removes the observer.
                updateLiveDataRegistration(0, modelPriceAlertToggleContentDescription);


                // The LiveData may be null when the model is null, or may hold null; either way
                // the description ends up null.
                if (modelPriceAlertToggleContentDescription != null) {
                    // read model.priceAlertToggleContentDescription.getValue()
                    modelPriceAlertToggleContentDescriptionGetValue = modelPriceAlertToggleContentDescription.getValue();
                }
            }
            // 0x64 means the model changed or the enabled LiveData emitted. Both cases require
            // re-reading the current value.
            if ((dirtyFlags & 0x64L) != 0) {

                if (model != null) {
                    // read model.priceAlertToggleEnabled
                    modelPriceAlertToggleEnabled = model.getPriceAlertToggleEnabled();
                }
                // Slot 2 is observed so that toggling enabled alone triggers a narrow rebind of
                // priceAlertToggle.
                updateLiveDataRegistration(2, modelPriceAlertToggleEnabled);


                // read model.priceAlertToggleEnabled.getValue(), false when missing
                modelPriceAlertToggleEnabledSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(modelPriceAlertToggleEnabled != null ? modelPriceAlertToggleEnabled.getValue() : null);
            }
            // 0x70 means the model changed or the toggle icon LiveData emitted.
            if ((dirtyFlags & 0x70L) != 0) {

                if (model != null) {
                    // read model.priceAlertToggleIcon
                    modelPriceAlertToggleIcon = model.getPriceAlertToggleIcon();
                }
                // Slot 4 is observed for the toggle icon. The emitted Integer is passed as-is to
                // ImageViewBindings.setAndroidImageSource below.
                updateLiveDataRegistration(4, modelPriceAlertToggleIcon);


                if (modelPriceAlertToggleIcon != null) {
                    // read model.priceAlertToggleIcon.getValue()
                    modelPriceAlertToggleIconGetValue = modelPriceAlertToggleIcon.getValue();
                }
            }
            // 0x6a covers the model flags plus bits 0x2 and 0x8, because both best provider
            // LiveData sources live on priceNarrowContentModel and it must be fetched for either.
            if ((dirtyFlags & 0x6aL) != 0) {

                if (model != null) {
                    // read model.priceNarrowContentModel
                    modelPriceNarrowContentModel = model.getPriceNarrowContentModel();
                }


                // The price display fields are plain getters, so they are read only when the model
                // changed. A best-provider-only change does not re-read them.
                if ((dirtyFlags & 0x60L) != 0 && modelPriceNarrowContentModel != null) {
                    priceNarrowContentModelPriceAnnotationsVisibility = modelPriceNarrowContentModel.getPriceAnnotationsVisibility();
                    priceNarrowContentModelPriceAnnotationVisibility = modelPriceNarrowContentModel.getPriceAnnotationVisibility();
                    priceNarrowContentModelPriceStrikeThroughVisibility = modelPriceNarrowContentModel.getPriceStrikeThroughVisibility();
                    priceNarrowContentModelPriceText = modelPriceNarrowContentModel.getPriceText();
                    priceNarrowContentModelPriceAnnotation2Text = modelPriceNarrowContentModel.getPriceAnnotation2Text();
                    priceNarrowContentModelPriceLockIconVisibility = modelPriceNarrowContentModel.getPriceLockIconVisibility();
                    priceNarrowContentModelPriceAnnotationText = modelPriceNarrowContentModel.getPriceAnnotationText();
                    priceNarrowContentModelPriceAnnotation2Visibility = modelPriceNarrowContentModel.getPriceAnnotation2Visibility();
                    priceNarrowContentModelPriceVisibility = modelPriceNarrowContentModel.getPriceVisibility();
                    priceNarrowContentModelPriceColor = modelPriceNarrowContentModel.getPriceColor();
                    priceNarrowContentModelPriceLockIcon = modelPriceNarrowContentModel.getPriceLockIcon();
                    priceNarrowContentModelUnavailableDisplayVisible = modelPriceNarrowContentModel.isUnavailableDisplayVisible();
                    priceNarrowContentModelPriceAnnotation2Color = modelPriceNarrowContentModel.getPriceAnnotation2Color();
                    priceNarrowContentModelPriceAnnotationColor = modelPriceNarrowContentModel.getPriceAnnotationColor();
                }

                // 0x62 means the model changed or the best provider visibility emitted.
                if ((dirtyFlags & 0x62L) != 0) {

                        if (modelPriceNarrowContentModel != null) {
                            // read model.priceNarrowContentModel.bestProviderVisibility
                            modelPriceNarrowContentModelBestProviderVisibility = modelPriceNarrowContentModel.getBestProviderVisibility();
                        }
                    // Slot 1 is observed on priceNarrowContentModel, so replacing that nested
                    // model on the same item is picked up only when the row's model is rebound.
                    updateLiveDataRegistration(1, modelPriceNarrowContentModelBestProviderVisibility);


                    if (modelPriceNarrowContentModelBestProviderVisibility != null) {
                        // read model.priceNarrowContentModel.bestProviderVisibility.getValue()
                        modelPriceNarrowContentModelBestProviderVisibilityGetValue = modelPriceNarrowContentModelBestProviderVisibility.getValue();
                    }


                    // read model.priceNarrowContentModel.bestProviderVisibility.getValue() == null
                    modelPriceNarrowContentModelBestProviderVisibilityGetValueJavaLangObjectNull = (modelPriceNarrowContentModelBestProviderVisibilityGetValue) == (null);
                    // Sets extra bits 0x80 or 0x100 in the local copy according to whether the
                    // value was null. The flag mapping lists both bits as the choice between GONE
                    // and the emitted value.
                    if (modelPriceNarrowContentModelBestProviderVisibilityGetValueJavaLangObjectNull) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                // 0x68 means the model changed or the best provider text emitted.
                if ((dirtyFlags & 0x68L) != 0) {

                        if (modelPriceNarrowContentModel != null) {
                            // read model.priceNarrowContentModel.bestProviderText
                            modelPriceNarrowContentModelBestProviderText = modelPriceNarrowContentModel.getBestProviderText();
                        }
                    // Slot 3 is observed for the best provider text. Its current value is read
                    // below and may be null.
                    updateLiveDataRegistration(3, modelPriceNarrowContentModelBestProviderText);


                    if (modelPriceNarrowContentModelBestProviderText != null) {
                        // read model.priceNarrowContentModel.bestProviderText.getValue()
                        modelPriceNarrowContentModelBestProviderTextGetValue = modelPriceNarrowContentModelBestProviderText.getValue();
                    }
                }
            }
        }

        // A null visibility falls back to View.GONE. For example, an emitted View.VISIBLE (0)
        // shows bestProvider, while a null value hides it.
        if ((dirtyFlags & 0x62L) != 0) {

                // read model.priceNarrowContentModel.bestProviderVisibility.getValue() == null ? View.GONE : model.priceNarrowContentModel.bestProviderVisibility.getValue()
                bestProviderVisibility = ((modelPriceNarrowContentModelBestProviderVisibilityGetValueJavaLangObjectNull) ? (android.view.View.GONE) : (modelPriceNarrowContentModelBestProviderVisibilityGetValue));
        }
        // Full model rebind: writes every view driven by a plain model getter, plus the included
        // bindings' visibility and model.
        if ((dirtyFlags & 0x60L) != 0) {

            // The whole price area (best provider, lists, price, annotations, lock icon,
            // strike-through) shares one listener, so any tap there calls onStayPriceAreaClicked.
            this.bestProvider.setOnClickListener(modelOnStayPriceAreaClickedAndroidViewViewOnClickListener);
            this.featuredAmenitiesList.setOnClickListener(modelOnStayPriceAreaClickedAndroidViewViewOnClickListener);
            // The lists get their items through RecyclerBindings, using the model's amenities and
            // freebies. The third argument is passed as null.
            RecyclerBindings.bindAdapterItems(this.featuredAmenitiesList, modelFeaturedAmenities, null);
            this.freebiesList.setOnClickListener(modelOnStayPriceAreaClickedAndroidViewViewOnClickListener);
            RecyclerBindings.bindAdapterItems(this.freebiesList, modelFreebieItems, null);
            this.imageGallery.setOnClickListener(modelOnStayImageClickedAndroidViewViewOnClickListener);
            // The gallery is configured from the stay id, thumbnail path, search id, preferred
            // amenity ids and result position in one call, rather than through separate setters.
            HotelImageGalleryViewPager.performDataBindingSetup(this.imageGallery, modelStayId, modelThumbnailPath, modelSearchId, modelPreferredAmenityIds, modelResultPosition);
            this.k4bDivider.setVisibility(modelK4bVisibility);
            this.localName.setOnClickListener(modelOnStayNameClickedAndroidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.localName, modelStayLocalName);
            this.localName.setVisibility(modelStayLocalNameVisibility);
            this.locationIcon.setOnClickListener(modelOnStayNameClickedAndroidViewViewOnClickListener);
            this.locationIcon.setVisibility(modelLocationVisibility);
            this.locationText.setOnClickListener(modelOnStayNameClickedAndroidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.locationText, modelLocationText);
            this.locationText.setVisibility(modelLocationVisibility);
            // The row background is a resource id chosen by the model. The root view also carries
            // the click handler for the whole stay.
            ViewUtils.setBackgroundResource(this.mboundView0, modelItemBackground);
            this.mboundView0.setOnClickListener(modelOnStayClickedAndroidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, modelProviderCount);
            this.mboundView12.setVisibility(modelProviderCountVisibility);
            this.mboundView13.setOnClickListener(modelOnStayCTAClickedAndroidViewViewOnClickListener);
            // The included stay-status layout and k4bDivider share modelK4bVisibility, so the
            // divider is hidden whenever the stay-status block is.
            this.mboundView261.getRoot().setVisibility(modelK4bVisibility);
            // Setting the model on an included binding only schedules its update;
            // executeBindingsOn at the end applies it in this same pass.
            this.mboundView261.setModel(modelK4b);
            // Each badge gets its own visibility and model, so one badge can show while the other
            // is hidden.
            this.mboundView301.getRoot().setVisibility(modelBadge1Visibility);
            this.mboundView301.setModel(modelBadge1);
            this.mboundView302.getRoot().setVisibility(modelBadge2Visibility);
            this.mboundView302.setModel(modelBadge2);
            this.name.setOnClickListener(modelOnStayNameClickedAndroidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, modelStayName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noReviewsMessage, modelReviewsModelText);
            this.noReviewsMessage.setVisibility(modelReviewsVisibility);
            this.price.setOnClickListener(modelOnStayPriceAreaClickedAndroidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.price, priceNarrowContentModelPriceText);
            this.price.setVisibility(priceNarrowContentModelPriceVisibility);
            // The price colour is a colour resource id applied through ViewUtils. The same id also
            // colours the strike-through background below.
            ViewUtils.setTextColorId(this.price, priceNarrowContentModelPriceColor);
            // With a null model, this clears the toggle's listener along with the wrapped ones.
            this.priceAlertToggle.setOnClickListener(modelPriceAlertToggleClickListener);
            this.priceAlertToggle.setVisibility(modelPriceAlertToggleVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceAnnotation2Text, priceNarrowContentModelPriceAnnotation2Text);
            this.priceAnnotation2Text.setVisibility(priceNarrowContentModelPriceAnnotation2Visibility);
            ViewUtils.setTextColorId(this.priceAnnotation2Text, priceNarrowContentModelPriceAnnotation2Color);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceAnnotationText, priceNarrowContentModelPriceAnnotationText);
            this.priceAnnotationText.setVisibility(priceNarrowContentModelPriceAnnotationVisibility);
            ViewUtils.setTextColorId(this.priceAnnotationText, priceNarrowContentModelPriceAnnotationColor);
            this.priceAnnotations.setOnClickListener(modelOnStayPriceAreaClickedAndroidViewViewOnClickListener);
            this.priceAnnotations.setVisibility(priceNarrowContentModelPriceAnnotationsVisibility);
            this.priceLockIcon.setOnClickListener(modelOnStayPriceAreaClickedAndroidViewViewOnClickListener);
            // Both the lock icon image and its visibility come from the price display state.
            ImageViewBindings.setAndroidImageSource(this.priceLockIcon, priceNarrowContentModelPriceLockIcon);
            this.priceLockIcon.setVisibility(priceNarrowContentModelPriceLockIconVisibility);
            this.priceStrikeThrough.setOnClickListener(modelOnStayPriceAreaClickedAndroidViewViewOnClickListener);
            this.priceStrikeThrough.setVisibility(priceNarrowContentModelPriceStrikeThroughVisibility);
            // The strike-through line's background uses the price colour, so the line always
            // matches the price text.
            ImageViewBindings.setIntColorResBackground(this.priceStrikeThrough, priceNarrowContentModelPriceColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceTreatment, modelPriceTreatmentText);
            this.priceTreatment.setVisibility(modelPriceTreatmentVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.promotedBadge, modelPromotedBadgeText);
            this.promotedBadge.setVisibility(modelPromotedBadgeVisibility);
            this.reviewsIcon.setOnClickListener(modelOnStayNameClickedAndroidViewViewOnClickListener);
            this.reviewsIcon.setVisibility(modelReviewsVisibility);
            this.reviewsText.setOnClickListener(modelOnStayNameClickedAndroidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reviewsText, modelReviewsModelText);
            this.reviewsText.setVisibility(modelReviewsVisibility);
            this.sleepsIcon.setOnClickListener(modelOnStayNameClickedAndroidViewViewOnClickListener);
            this.sleepsIcon.setVisibility(modelSleepsVisibility);
            this.sleepsText.setOnClickListener(modelOnStayNameClickedAndroidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sleepsText, modelSleepsText);
            this.sleepsText.setVisibility(modelSleepsVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stayId, modelStayId);
            this.stayId.setVisibility(modelStayIdForDebuggingVisibility);
            // A boolean from the price state drives this view's visibility through ViewUtils
            // instead of a View visibility constant.
            ViewUtils.setViewVisible(this.tvUnavailableForSelectedDates, priceNarrowContentModelUnavailableDisplayVisible);
        }
        // Applied whenever the model changed or the icon LiveData emitted; a null value is passed
        // through unchanged.
        if ((dirtyFlags & 0x70L) != 0) {

            ImageViewBindings.setAndroidImageSource(this.mboundView29, modelPriceAlertToggleIconGetValue);
        }
        // A null value writes null text to bestProvider; the view's visibility is controlled
        // separately under 0x62.
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bestProvider, modelPriceNarrowContentModelBestProviderTextGetValue);
        }
        // Content description changes are applied on their own, so reading aloud stays in step
        // with the emitted value without a full rebind.
        if ((dirtyFlags & 0x61L) != 0) {

            // setContentDescription is applied only on API level 4 (DONUT) or newer.
            if (getBuildSdkInt() >= Build.VERSION_CODES.DONUT) {
                this.priceAlertToggle.setContentDescription(modelPriceAlertToggleContentDescriptionGetValue);
            }
        }
        // Visibility is applied after the text, using the value resolved from the null check
        // above.
        if ((dirtyFlags & 0x62L) != 0) {

            this.bestProvider.setVisibility(bestProviderVisibility);
        }
        // A missing LiveData or a null value disables the toggle, because the safe-unboxed default
        // is false.
        if ((dirtyFlags & 0x64L) != 0) {

            this.priceAlertToggle.setEnabled(modelPriceAlertToggleEnabledSafeUnbox);
        }
        // Runs the included bindings' pending updates after their models were set above. The
        // stay-status block and both badges are thus up to date when this method returns.
        executeBindingsOn(mboundView261);
        executeBindingsOn(mboundView301);
        executeBindingsOn(mboundView302);
    }
    // Listener Stub Implementations
    public static class StayClickListener implements android.view.View.OnClickListener{
        /**
         * Current model targeted by clicks. It is replaced on every full rebind while the listener
         * instance stays the same.
         */
        private StayResultItem value;
        /**
         * Returns this when a model is given, so it can be set on views. Returns null for a null
         * model, so views receive no listener.
         */
        public StayClickListener setValue(StayResultItem value) {
            this.value = value;
            // This null return lets executeBindings pass the result straight to
            // setOnClickListener.
            return value == null ? null : this;
        }
        /**
         * Forwards the root row tap to the model, passing the clicked view.
         */
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this listener is attached to a view, because setValue
            // returns null otherwise.
            this.value.onStayClicked(arg0); 
        }
    }
    /**
     * Same pattern as StayClickListener; it forwards taps on the call-to-action button
     * (mboundView13) to onStayCTAClicked.
     */
    public static class StayCtaClickListener implements android.view.View.OnClickListener{
        private StayResultItem value;
        public StayCtaClickListener setValue(StayResultItem value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onStayCTAClicked(arg0); 
        }
    }
    /**
     * Same pattern; it forwards taps on the image gallery to onStayImageClicked.
     */
    public static class StayImageClickListener implements android.view.View.OnClickListener{
        private StayResultItem value;
        public StayImageClickListener setValue(StayResultItem value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onStayImageClicked(arg0); 
        }
    }
    /**
     * Same pattern; it is shared by name, local name, location, reviews and sleeps views, so all
     * of them call onStayNameClicked.
     */
    public static class StayNameClickListener implements android.view.View.OnClickListener{
        private StayResultItem value;
        public StayNameClickListener setValue(StayResultItem value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onStayNameClicked(arg0); 
        }
    }
    /**
     * Same pattern; it is shared by every view in the price area, each of which calls
     * onStayPriceAreaClicked.
     */
    public static class StayPriceAreaClickListener implements android.view.View.OnClickListener{
        private StayResultItem value;
        public StayPriceAreaClickListener setValue(StayResultItem value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onStayPriceAreaClicked(arg0); 
        }
    }
    /* flag mapping
        flag 0 (0x1L): model.priceAlertToggleContentDescription
        flag 1 (0x2L): model.priceNarrowContentModel.bestProviderVisibility
        flag 2 (0x4L): model.priceAlertToggleEnabled
        flag 3 (0x8L): model.priceNarrowContentModel.bestProviderText
        flag 4 (0x10L): model.priceAlertToggleIcon
        flag 5 (0x20L): model
        flag 6 (0x40L): null
        flag 7 (0x80L): model.priceNarrowContentModel.bestProviderVisibility.getValue() == null ? View.GONE : model.priceNarrowContentModel.bestProviderVisibility.getValue()
        flag 8 (0x100L): model.priceNarrowContentModel.bestProviderVisibility.getValue() == null ? View.GONE : model.priceNarrowContentModel.bestProviderVisibility.getValue()
    flag mapping end*/
}
