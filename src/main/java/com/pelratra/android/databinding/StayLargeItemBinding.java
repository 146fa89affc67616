/*
 * Binds a StayResultItem model onto a large stay result card: the card's views, two included
 * sub-layouts (an action-text area and a badge) and three LiveData values for the price-alert
 * toggle. Setters and LiveData callbacks only set bits in mDirtyFlags and ask for a rebind;
 * executeBindings later reads the bits, pulls values from the model, and writes only the view
 * groups whose bits are set. Bit 0x1, 0x2 and 0x4 belong to the toggle's content description,
 * enabled state and icon; 0x10 marks a new model; 0x20 marks a full invalidation. Four small
 * listener classes forward view clicks to the current model and are cached and re-pointed on each
 * bind.
 */
package com.pelratra.android.databinding;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.ui.binding.RecyclerBindings;
import com.pelratra.android.appbase.view.ImageViewBindings;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.streamingsearch.results.list.hotel.HotelImageGalleryViewPager;
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.HotelPriceDisplayState;
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayAmenity;
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayBadge;
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayFreebie;
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayStatus;
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayPrice;
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayResultItem;
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayReviewsModel;
import com.pelratra.android.swoodoo.R;

import java.util.List;

public class StayLargeItemBinding extends StayItemBinding  {

    /**
     * Describes which view slots hold included layouts, so mapBindings can create their child
     * bindings and store them in the bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding tag to fixed slots in the bindings array, so those views
     * can still be handed to the superclass.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 41 slots cover bindings indices 0 to 40, matching the count passed to mapBindings in
        // the public constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(41);
        // The view in slot 2 includes the content layout, whose binding goes to slot 36; the
        // constructor casts slot 36 to ActionTextBinding for k4bActionArea.
        sIncludes.setIncludes(2, new String[]{"search_stays_results_listitem_stay_large_content_k4b"}, new int[]{36}, new int[]{R.layout.search_stays_results_listitem_stay_large_content_k4b});
        // The flexbox in slot 35 includes the badge layout, whose binding lands in slot 37 and
        // becomes mboundView351.
        sIncludes.setIncludes(35, new String[]{"search_stays_results_listitem_stay_badge"}, new int[]{37}, new int[]{R.layout.search_stays_results_listitem_stay_badge});
        // The three guideline and spacer views land in slots 38, 39 and 40, which the private
        // constructor passes on as the two guidelines and the spacer.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageGalleryGuideline, 38);
        sViewsWithIds.put(R.id.priceGuideline, 39);
        sViewsWithIds.put(R.id.priceAreaSpacer, 40);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    /**
     * Root card (slot 0) and the two constraint layouts (slots 1 and 2) are held here because the
     * superclass has no field for them; slot 1 receives the whole-card click listener.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView34;
    @NonNull
    private final com.google.android.flexbox.FlexboxLayout mboundView35;
    /**
     * Child binding for the included badge layout; it gets its own model, visibility, lifecycle
     * owner and binding pass from this binding.
     */
    @Nullable
    private final StayBadgeBinding mboundView351;
    // variables
    private StayNameClickListener mModelOnStayNameClickedAndroidViewViewOnClickListener;
    /**
     * Listener instances are created lazily on the first bind with a model and then reused; each
     * bind points them at the current model instead of allocating new ones.
     */
    private StayClickListener mModelOnStayClickedAndroidViewViewOnClickListener;
    private StayPriceAreaClickListener mModelOnStayPriceAreaClickedAndroidViewViewOnClickListener;
    private StayImageClickListener mModelOnStayImageClickedAndroidViewViewOnClickListener;

    /**
     * Walks the inflated view tree once through mapBindings, which fills a 41-slot array with
     * views and included bindings, then hands that array to the private constructor.
     */
    public StayLargeItemBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    /**
     * Splits the slot array between the superclass, which takes most named views, and this class's
     * own fields, then schedules a first full bind.
     */
    private StayLargeItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable fields this binding tracks, indices 0 to 3, the same
        // indices onFieldChange switches on.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (com.pelratra.android.streamingsearch.results.list.hotel.HotelImageGalleryViewPager) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[38]
            , (com.pelratra.android.databinding.ActionTextBinding) bindings[36]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.FrameLayout) bindings[33]
            , (android.view.View) bindings[40]
            , (androidx.constraintlayout.widget.Guideline) bindings[39]
            , (android.view.View) bindings[28]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[26]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[31]
            , (android.view.View) bindings[30]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[32]
            , (android.widget.ImageView) bindings[11]
            , (android.view.View) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[27]
            );
        // Clears the tag on each bound view after mapBindings has used it to find the view.
        this.bestProviderText.setTag(null);
        this.dealAnnotation2Text.setTag(null);
        this.dealAnnotationIcon.setTag(null);
        this.dealAnnotationText.setTag(null);
        this.featuredAmenitiesList.setTag(null);
        this.freebiesList.setTag(null);
        this.imageGallery.setTag(null);
        // Registers the included action-area binding as a child of this binding.
        setContainedBinding(this.k4bActionArea);
        this.localName.setTag(null);
        this.locationIcon.setTag(null);
        this.locationText.setTag(null);
        this.mainPriceArea.setTag(null);
        // Slots 0, 1, 2, 34 and 35 are views the superclass does not hold, so they are cast and
        // kept in this class's own fields.
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView34 = (android.widget.ImageView) bindings[34];
        this.mboundView34.setTag(null);
        this.mboundView35 = (com.google.android.flexbox.FlexboxLayout) bindings[35];
        this.mboundView35.setTag(null);
        // Slot 37 holds the badge binding created for the include declared on slot 35.
        this.mboundView351 = (com.pelratra.android.databinding.StayBadgeBinding) bindings[37];
        setContainedBinding(this.mboundView351);
        this.name.setTag(null);
        this.nameAnnotation.setTag(null);
        this.noReviewsMessage.setTag(null);
        this.priceAlertToggle.setTag(null);
        this.priceStrikeLine.setTag(null);
        this.priceText.setTag(null);
        this.priceTreatment.setTag(null);
        this.priceUnderStrikeLine.setTag(null);
        this.priceUnderText.setTag(null);
        this.promotedBadge.setTag(null);
        this.reviewsIcon.setTag(null);
        this.reviewsLocationDivider.setTag(null);
        this.reviewsText.setTag(null);
        this.sleepsIcon.setTag(null);
        this.sleepsText.setTag(null);
        this.stayDescriptionArea.setTag(null);
        this.stayIdText.setTag(null);
        this.stayNameArea.setTag(null);
        this.topAmenitiesText.setTag(null);
        this.tvUnavailableForSelectedDates.setTag(null);
        // Ties the root view to this binding.
        setRootTag(root);
        // Sets the dirty flags to 0x20 so the first executeBindings writes every view group.
        invalidateAll();
    }

    /**
     * Forces a complete rebind: bit 0x20 passes every mask that executeBindings tests (0x37, 0x30,
     * 0x31, 0x32, 0x34), so every view and every LiveData registration is refreshed.
     */
    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, so any bits already pending are replaced; 0x20 covers them all
        // anyway.
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        // Both included bindings are invalidated too, because their views are bound in their own
        // passes, not by this binding's flags.
        k4bActionArea.invalidateAll();
        mboundView351.invalidateAll();
        // Asks for executeBindings to run; the update itself happens later, not inside this call.
        requestRebind();
    }

    /**
     * Reports pending work if this binding or either included binding still has unapplied changes;
     * the own flags are read under the lock that the setters use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Child bindings are checked outside the lock, since they keep their own flags.
        if (k4bActionArea.hasPendingBindings()) {
            return true;
        }
        if (mboundView351.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only BR.model is accepted; any other id returns false and nothing changes. A model of the
     * wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((StayResultItem) variable);
        }
        else {
            // Returning false tells the caller this layout has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model and marks bit 0x10, which reaches every model-dependent block in
     * executeBindings. A null model is accepted: the bind then writes default values (null text, 0
     * visibilities, null listeners).
     */
    @Override
    public void setModel(@Nullable StayResultItem Model) {
        this.mModel = Model;
        synchronized(this) {
            // The lock pairs with the one in executeBindings, so a bit set here is either seen by
            // the current pass or kept for the next one.
            mDirtyFlags |= 0x10L;
        }
        // Lets anything observing this binding learn that the model property changed.
        notifyPropertyChanged(BR.model);
        // Schedules the rebind that applies the new model.
        super.requestRebind();
    }

    /**
     * Passes the lifecycle owner on to both included bindings so that any LiveData they observe
     * follows the same lifecycle as this one.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        k4bActionArea.setLifecycleOwner(lifecycleOwner);
        mboundView351.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when a tracked observable reports a change. The localFieldId is the index it was
     * registered under: 0 to 2 through updateLiveDataRegistration in executeBindings, and 3 for
     * the action-area binding. Returning true means a dirty bit was set and a rebind is wanted.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelPriceAlertToggleContentDescription((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelPriceAlertToggleEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeModelPriceAlertToggleIcon((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            // Changes from the included action-area binding arrive on field 3 and mark bit 0x8.
            case 3 :
                return onChangeK4bActionArea((com.pelratra.android.databinding.ActionTextBinding) object, fieldId);
        }
        return false;
    }
    /**
     * A LiveData change always comes with BR._all, so it sets bit 0x1, and the next pass reapplies
     * only the toggle's content description.
     */
    private boolean onChangeModelPriceAlertToggleContentDescription(androidx.lifecycle.LiveData<java.lang.String> ModelPriceAlertToggleContentDescription, int fieldId) {
        // Any other fieldId leaves the flags alone and returns false, so no rebind is requested.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for the enabled LiveData, setting bit 0x2.
     */
    private boolean onChangeModelPriceAlertToggleEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ModelPriceAlertToggleEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for the icon LiveData, setting bit 0x4.
     */
    private boolean onChangeModelPriceAlertToggleIcon(androidx.lifecycle.LiveData<java.lang.Integer> ModelPriceAlertToggleIcon, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x8 when the action-area binding reports a change to all of its properties.
     */
    private boolean onChangeK4bActionArea(com.pelratra.android.databinding.ActionTextBinding K4bActionArea, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies pending changes in two phases: it first reads values from the model into locals,
     * then writes them to views, and each phase is gated by the same masks. For example, after
     * setModel the flags are 0x10, so every block runs; if only the icon LiveData later changes,
     * the flags are 0x4 and only the 0x34 blocks run, reading that LiveData again and setting
     * mboundView34's image.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and clears the flags under the lock. A change that arrives during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so the whole pass uses one consistent instance even
        // if setModel runs at the same time.
        StayResultItem model = mModel;
        java.lang.String modelPriceAlertToggleContentDescriptionGetValue = null;
        java.lang.Boolean modelPriceAlertToggleEnabledGetValue = null;
        boolean modelPriceAlertToggleEnabledSafeUnbox = false;
        java.lang.Integer modelPriceAlertToggleIconGetValue = null;
        LiveData<java.lang.String> modelPriceAlertToggleContentDescription = null;
        LiveData<java.lang.Boolean> modelPriceAlertToggleEnabled = null;
        LiveData<java.lang.Integer> modelPriceAlertToggleIcon = null;
        StayNameClickListener modelOnStayNameClickedAndroidViewViewOnClickListener = null;
        StayClickListener modelOnStayClickedAndroidViewViewOnClickListener = null;
        StayPriceAreaClickListener modelOnStayPriceAreaClickedAndroidViewViewOnClickListener = null;
        StayImageClickListener modelOnStayImageClickedAndroidViewViewOnClickListener = null;
        // The int visibility locals default to 0, which is View.VISIBLE, so with a null model or a
        // null sub-model the affected views are shown, with null text.
        int modelReviewsLocationDividerVisibility = 0;
        int modelTopAmenitiesVisibility = 0;
        java.lang.CharSequence modelLocationText = null;
        int modelStayNameAnnotationVisibility = 0;
        java.lang.CharSequence modelTopAmenities = null;
        int modelBadgeLargeContentVisibility = 0;
        int modelStayLocalNameVisibility = 0;
        int modelK4bLargeContentVisibility = 0;
        java.lang.String modelSearchId = null;
        java.lang.String modelThumbnailPath = null;
        StayBadge modelBadgeLargeContent = null;
        int modelStayIdForDebuggingVisibility = 0;
        java.lang.CharSequence modelStayNameAnnotation = null;
        int modelPriceTreatmentVisibility = 0;
        java.lang.CharSequence modelStayLocalName = null;
        android.view.View.OnClickListener modelPriceAlertToggleClickListener = null;
        List<StayAmenity> modelFeaturedAmenities = null;
        int modelSleepsVisibility = 0;
        int modelReviewsVisibility = 0;
        int modelLocationVisibility = 0;
        java.lang.CharSequence modelSleepsText = null;
        List<StayFreebie> modelFreebieItems = null;
        StayReviewsModel modelReviewsModel = null;
        StayPrice modelPriceLargeContentModel = null;
        StayStatus modelK4b = null;
        java.lang.CharSequence modelStayName = null;
        int modelPriceAlertToggleVisibility = 0;
        java.lang.CharSequence modelPromotedBadgeText = null;
        java.lang.CharSequence modelPriceTreatmentText = null;
        java.lang.String modelStayId = null;
        java.lang.Integer modelResultPosition = null;
        HotelPriceDisplayState modelPriceNarrowContentModel = null;
        int modelPromotedBadgeVisibility = 0;
        List<java.lang.String> modelPreferredAmenityIds = null;
        java.lang.CharSequence modelReviewsModelText = null;
        java.lang.CharSequence modelPriceLargeContentModelDealAnnotationText = null;
        java.lang.CharSequence modelPriceLargeContentModelPriceText = null;
        int modelPriceLargeContentModelDealAnnotation2Visibility = 0;
        int modelPriceLargeContentModelPriceUnderColor = 0;
        int modelPriceLargeContentModelDealAnnotationVisibility = 0;
        int modelPriceLargeContentModelPriceColor = 0;
        int modelPriceLargeContentModelBestProviderTextColor = 0;
        java.lang.CharSequence modelPriceLargeContentModelPriceUnderText = null;
        int modelPriceLargeContentModelPriceStrikeLineVisibility = 0;
        java.lang.Integer modelPriceLargeContentModelDealAnnotationIcon = null;
        java.lang.CharSequence modelPriceLargeContentModelDealAnnotation2Text = null;
        int modelPriceLargeContentModelPriceUnderStrikeLineVisibility = 0;
        int modelPriceLargeContentModelPriceUnderVisibility = 0;
        java.lang.CharSequence modelPriceLargeContentModelBestProviderText = null;
        int modelPriceLargeContentModelBestProviderTextVisibility = 0;
        int modelPriceLargeContentModelDealAnnotationIconVisibility = 0;
        int modelPriceNarrowContentModelPriceVisibility = 0;
        boolean modelPriceNarrowContentModelUnavailableDisplayVisible = false;

        // 0x37 is the union of the LiveData bits and the model and invalidate bits; if none is
        // set, this value-gathering phase is skipped.
        if ((dirtyFlags & 0x37L) != 0) {

            // 0x30 means a new model or a full invalidation; only then are the plain model getters
            // read again.
            if ((dirtyFlags & 0x30L) != 0) {

                // With a null model, every local keeps its default, so views are cleared,
                // listeners are set to null and sub-models stay null.
                if (model != null) {
                    modelReviewsLocationDividerVisibility = model.getReviewsLocationDividerVisibility();
                    // Reuses or creates the cached listener and points it at this model; model is
                    // non-null here, so setValue returns the listener itself.
                    modelOnStayNameClickedAndroidViewViewOnClickListener = (((mModelOnStayNameClickedAndroidViewViewOnClickListener == null) ? (mModelOnStayNameClickedAndroidViewViewOnClickListener = new StayNameClickListener()) : mModelOnStayNameClickedAndroidViewViewOnClickListener).setValue(model));
                    modelTopAmenitiesVisibility = model.getTopAmenitiesVisibility();
                    modelLocationText = model.getLocationText();
                    modelStayNameAnnotationVisibility = model.getStayNameAnnotationVisibility();
                    modelTopAmenities = model.getTopAmenities();
                    modelBadgeLargeContentVisibility = model.getBadgeLargeContentVisibility();
                    modelStayLocalNameVisibility = model.getStayLocalNameVisibility();
                    modelOnStayClickedAndroidViewViewOnClickListener = (((mModelOnStayClickedAndroidViewViewOnClickListener == null) ? (mModelOnStayClickedAndroidViewViewOnClickListener = new StayClickListener()) : mModelOnStayClickedAndroidViewViewOnClickListener).setValue(model));
                    modelK4bLargeContentVisibility = model.getK4bLargeContentVisibility();
                    modelSearchId = model.getSearchId();
                    modelThumbnailPath = model.getThumbnailPath();
                    modelBadgeLargeContent = model.getBadgeLargeContent();
                    modelStayIdForDebuggingVisibility = model.getStayIdForDebuggingVisibility();
                    modelStayNameAnnotation = model.getStayNameAnnotation();
                    modelPriceTreatmentVisibility = model.getPriceTreatmentVisibility();
                    modelStayLocalName = model.getStayLocalName();
                    modelPriceAlertToggleClickListener = model.getPriceAlertToggleClickListener();
                    modelFeaturedAmenities = model.getFeaturedAmenities();
                    modelSleepsVisibility = model.getSleepsVisibility();
                    modelReviewsVisibility = model.getReviewsVisibility();
                    modelLocationVisibility = model.getLocationVisibility();
                    modelSleepsText = model.getSleepsText();
                    modelFreebieItems = model.getFreebieItems();
                    modelReviewsModel = model.getReviewsModel();
                    modelPriceLargeContentModel = model.getPriceLargeContentModel();
                    modelK4b = model.getK4b();
                    modelStayName = model.getStayName();
                    modelPriceAlertToggleVisibility = model.getPriceAlertToggleVisibility();
                    modelPromotedBadgeText = model.getPromotedBadgeText();
                    modelPriceTreatmentText = model.getPriceTreatmentText();
                    modelOnStayPriceAreaClickedAndroidViewViewOnClickListener = (((mModelOnStayPriceAreaClickedAndroidViewViewOnClickListener == null) ? (mModelOnStayPriceAreaClickedAndroidViewViewOnClickListener = new StayPriceAreaClickListener()) : mModelOnStayPriceAreaClickedAndroidViewViewOnClickListener).setValue(model));
                    modelStayId = model.getStayId();
                    modelResultPosition = model.getResultPosition();
                    modelPriceNarrowContentModel = model.getPriceNarrowContentModel();
                    modelPromotedBadgeVisibility = model.getPromotedBadgeVisibility();
                    modelPreferredAmenityIds = model.getPreferredAmenityIds();
                    modelOnStayImageClickedAndroidViewViewOnClickListener = (((mModelOnStayImageClickedAndroidViewViewOnClickListener == null) ? (mModelOnStayImageClickedAndroidViewViewOnClickListener = new StayImageClickListener()) : mModelOnStayImageClickedAndroidViewViewOnClickListener).setValue(model));
                }

                // Reviews, large price and narrow price are sub-objects of the model; each is
                // null-checked on its own, and a null one leaves its derived locals at default.
                if (modelReviewsModel != null) {
                    modelReviewsModelText = modelReviewsModel.getText();
                }
                if (modelPriceLargeContentModel != null) {
                    modelPriceLargeContentModelDealAnnotationText = modelPriceLargeContentModel.getDealAnnotationText();
                    modelPriceLargeContentModelPriceText = modelPriceLargeContentModel.getPriceText();
                    modelPriceLargeContentModelDealAnnotation2Visibility = modelPriceLargeContentModel.getDealAnnotation2Visibility();
                    modelPriceLargeContentModelPriceUnderColor = modelPriceLargeContentModel.getPriceUnderColor();
                    modelPriceLargeContentModelDealAnnotationVisibility = modelPriceLargeContentModel.getDealAnnotationVisibility();
                    modelPriceLargeContentModelPriceColor = modelPriceLargeContentModel.getPriceColor();
                    modelPriceLargeContentModelBestProviderTextColor = modelPriceLargeContentModel.getBestProviderTextColor();
                    modelPriceLargeContentModelPriceUnderText = modelPriceLargeContentModel.getPriceUnderText();
                    modelPriceLargeContentModelPriceStrikeLineVisibility = modelPriceLargeContentModel.getPriceStrikeLineVisibility();
                    modelPriceLargeContentModelDealAnnotationIcon = modelPriceLargeContentModel.getDealAnnotationIcon();
                    modelPriceLargeContentModelDealAnnotation2Text = modelPriceLargeContentModel.getDealAnnotation2Text();
                    modelPriceLargeContentModelPriceUnderStrikeLineVisibility = modelPriceLargeContentModel.getPriceUnderStrikeLineVisibility();
                    modelPriceLargeContentModelPriceUnderVisibility = modelPriceLargeContentModel.getPriceUnderVisibility();
                    modelPriceLargeContentModelBestProviderText = modelPriceLargeContentModel.getBestProviderText();
                    modelPriceLargeContentModelBestProviderTextVisibility = modelPriceLargeContentModel.getBestProviderTextVisibility();
                    modelPriceLargeContentModelDealAnnotationIconVisibility = modelPriceLargeContentModel.getDealAnnotationIconVisibility();
                }
                // The narrow content model supplies only the price text visibility and the
                // unavailable-for-dates flag; everything else about the price comes from the large
                // content model.
                if (modelPriceNarrowContentModel != null) {
                    modelPriceNarrowContentModelPriceVisibility = modelPriceNarrowContentModel.getPriceVisibility();
                    modelPriceNarrowContentModelUnavailableDisplayVisible = modelPriceNarrowContentModel.isUnavailableDisplayVisible();
                }
            }
            // 0x31 is a new model, a full invalidation or a change in the content-description
            // LiveData. The LiveData is fetched again from the model even when only its value
            // changed.
            if ((dirtyFlags & 0x31L) != 0) {

                if (model != null) {
                    modelPriceAlertToggleContentDescription = model.getPriceAlertToggleContentDescription();
                }
                // Registers this LiveData under index 0, which onFieldChange maps back to bit 0x1.
                // A new instance replaces the old observation, and null drops it.
                updateLiveDataRegistration(0, modelPriceAlertToggleContentDescription);

                if (modelPriceAlertToggleContentDescription != null) {
                    modelPriceAlertToggleContentDescriptionGetValue = modelPriceAlertToggleContentDescription.getValue();
                }
            }
            // Same pattern for the enabled LiveData at index 1 under mask 0x32.
            if ((dirtyFlags & 0x32L) != 0) {

                if (model != null) {
                    modelPriceAlertToggleEnabled = model.getPriceAlertToggleEnabled();
                }
                updateLiveDataRegistration(1, modelPriceAlertToggleEnabled);

                if (modelPriceAlertToggleEnabled != null) {
                    modelPriceAlertToggleEnabledGetValue = modelPriceAlertToggleEnabled.getValue();
                }
                // Turns a null Boolean into false, so a LiveData with no value yet, or a null
                // model, leaves the toggle disabled.
                modelPriceAlertToggleEnabledSafeUnbox = ViewDataBinding.safeUnbox(modelPriceAlertToggleEnabledGetValue);
            }
            // Same pattern for the icon LiveData at index 2 under mask 0x34. The value stays a
            // possibly null Integer and is passed as is to the image binding.
            if ((dirtyFlags & 0x34L) != 0) {

                if (model != null) {
                    modelPriceAlertToggleIcon = model.getPriceAlertToggleIcon();
                }
                updateLiveDataRegistration(2, modelPriceAlertToggleIcon);

                if (modelPriceAlertToggleIcon != null) {
                    modelPriceAlertToggleIconGetValue = modelPriceAlertToggleIcon.getValue();
                }
            }
        }
        // All plain model values are written in one block, under the same 0x30 condition that
        // gathered them.
        if ((dirtyFlags & 0x30L) != 0) {

            TextViewBindingAdapter.setText(this.bestProviderText, modelPriceLargeContentModelBestProviderText);
            this.bestProviderText.setVisibility(modelPriceLargeContentModelBestProviderTextVisibility);
            ViewUtils.setTextColorId(this.bestProviderText, modelPriceLargeContentModelBestProviderTextColor);
            TextViewBindingAdapter.setText(this.dealAnnotation2Text, modelPriceLargeContentModelDealAnnotation2Text);
            this.dealAnnotation2Text.setVisibility(modelPriceLargeContentModelDealAnnotation2Visibility);
            // The deal annotation icon is a nullable Integer handed straight to ImageViewBindings;
            // what null does there depends on that helper.
            ImageViewBindings.setAndroidImageSource(this.dealAnnotationIcon, modelPriceLargeContentModelDealAnnotationIcon);
            this.dealAnnotationIcon.setVisibility(modelPriceLargeContentModelDealAnnotationIconVisibility);
            TextViewBindingAdapter.setText(this.dealAnnotationText, modelPriceLargeContentModelDealAnnotationText);
            this.dealAnnotationText.setVisibility(modelPriceLargeContentModelDealAnnotationVisibility);
            // The featured amenities list shares the price-area listener with mainPriceArea, so a
            // click on either one reaches onStayPriceAreaClicked.
            this.featuredAmenitiesList.setOnClickListener(modelOnStayPriceAreaClickedAndroidViewViewOnClickListener);
            // Both lists are passed with a null third argument; the items come straight from the
            // model and may be null.
            RecyclerBindings.bindAdapterItems(this.featuredAmenitiesList, modelFeaturedAmenities, null);
            RecyclerBindings.bindAdapterItems(this.freebiesList, modelFreebieItems, null);
            this.imageGallery.setOnClickListener(modelOnStayImageClickedAndroidViewViewOnClickListener);
            // The gallery gets stay id, thumbnail path, search id, preferred amenity ids and
            // result position together; with a null model, each of them is null.
            HotelImageGalleryViewPager.performDataBindingSetup(this.imageGallery, modelStayId, modelThumbnailPath, modelSearchId, modelPreferredAmenityIds, modelResultPosition);
            // Visibility is set on the included layout's root view, while its content is bound
            // through the child's own model.
            this.k4bActionArea.getRoot().setVisibility(modelK4bLargeContentVisibility);
            this.k4bActionArea.setModel(modelK4b);
            TextViewBindingAdapter.setText(this.localName, modelStayLocalName);
            this.localName.setVisibility(modelStayLocalNameVisibility);
            this.locationIcon.setVisibility(modelLocationVisibility);
            TextViewBindingAdapter.setText(this.locationText, modelLocationText);
            this.locationText.setVisibility(modelLocationVisibility);
            this.mainPriceArea.setOnClickListener(modelOnStayPriceAreaClickedAndroidViewViewOnClickListener);
            this.mboundView1.setOnClickListener(modelOnStayClickedAndroidViewViewOnClickListener);
            // The badge include follows the same pattern: its root visibility comes from this
            // model, and its content comes from the StayBadge passed to the child binding.
            this.mboundView351.getRoot().setVisibility(modelBadgeLargeContentVisibility);
            this.mboundView351.setModel(modelBadgeLargeContent);
            TextViewBindingAdapter.setText(this.name, modelStayName);
            TextViewBindingAdapter.setText(this.nameAnnotation, modelStayNameAnnotation);
            this.nameAnnotation.setVisibility(modelStayNameAnnotationVisibility);
            // noReviewsMessage and reviewsText both take the reviews model's text and the model's
            // reviews visibility.
            TextViewBindingAdapter.setText(this.noReviewsMessage, modelReviewsModelText);
            this.noReviewsMessage.setVisibility(modelReviewsVisibility);
            this.priceAlertToggle.setOnClickListener(modelPriceAlertToggleClickListener);
            this.priceAlertToggle.setVisibility(modelPriceAlertToggleVisibility);
            this.priceStrikeLine.setVisibility(modelPriceLargeContentModelPriceStrikeLineVisibility);
            // Both the strike line's background and the price text color come from the large
            // content model's price color, so the line matches the price.
            ImageViewBindings.setIntColorResBackground(this.priceStrikeLine, modelPriceLargeContentModelPriceColor);
            TextViewBindingAdapter.setText(this.priceText, modelPriceLargeContentModelPriceText);
            // Visibility comes from the narrow content model, while text and color come from the
            // large content model; if the narrow model is null, the price stays visible (0).
            this.priceText.setVisibility(modelPriceNarrowContentModelPriceVisibility);
            ViewUtils.setTextColorId(this.priceText, modelPriceLargeContentModelPriceColor);
            TextViewBindingAdapter.setText(this.priceTreatment, modelPriceTreatmentText);
            this.priceTreatment.setVisibility(modelPriceTreatmentVisibility);
            this.priceUnderStrikeLine.setVisibility(modelPriceLargeContentModelPriceUnderStrikeLineVisibility);
            ImageViewBindings.setIntColorResBackground(this.priceUnderStrikeLine, modelPriceLargeContentModelPriceUnderColor);
            TextViewBindingAdapter.setText(this.priceUnderText, modelPriceLargeContentModelPriceUnderText);
            this.priceUnderText.setVisibility(modelPriceLargeContentModelPriceUnderVisibility);
            ViewUtils.setTextColorId(this.priceUnderText, modelPriceLargeContentModelPriceUnderColor);
            TextViewBindingAdapter.setText(this.promotedBadge, modelPromotedBadgeText);
            this.promotedBadge.setVisibility(modelPromotedBadgeVisibility);
            this.reviewsIcon.setVisibility(modelReviewsVisibility);
            this.reviewsLocationDivider.setVisibility(modelReviewsLocationDividerVisibility);
            TextViewBindingAdapter.setText(this.reviewsText, modelReviewsModelText);
            this.reviewsText.setVisibility(modelReviewsVisibility);
            this.sleepsIcon.setVisibility(modelSleepsVisibility);
            TextViewBindingAdapter.setText(this.sleepsText, modelSleepsText);
            this.sleepsText.setVisibility(modelSleepsVisibility);
            // stayDescriptionArea and stayNameArea share the same name-click listener, so both
            // open the same action on the model.
            this.stayDescriptionArea.setOnClickListener(modelOnStayNameClickedAndroidViewViewOnClickListener);
            TextViewBindingAdapter.setText(this.stayIdText, modelStayId);
            this.stayIdText.setVisibility(modelStayIdForDebuggingVisibility);
            this.stayNameArea.setOnClickListener(modelOnStayNameClickedAndroidViewViewOnClickListener);
            TextViewBindingAdapter.setText(this.topAmenitiesText, modelTopAmenities);
            this.topAmenitiesText.setVisibility(modelTopAmenitiesVisibility);
            // Uses a boolean helper rather than a visibility int; a null narrow content model
            // gives false here.
            ViewUtils.setViewVisible(this.tvUnavailableForSelectedDates, modelPriceNarrowContentModelUnavailableDisplayVisible);
        }
        // Runs for icon LiveData changes alone, or together with a model change.
        if ((dirtyFlags & 0x34L) != 0) {

            ImageViewBindings.setAndroidImageSource(this.mboundView34, modelPriceAlertToggleIconGetValue);
        }
        // The content description is written whenever its LiveData or the model changes, and only
        // on devices reporting API level 4 or higher.
        if ((dirtyFlags & 0x31L) != 0) {
            // api target 4
            if (getBuildSdkInt() >= Build.VERSION_CODES.DONUT) {

                this.priceAlertToggle.setContentDescription(modelPriceAlertToggleContentDescriptionGetValue);
            }
        }
        // The enabled state uses the unboxed value computed above, so a missing Boolean turns into
        // false.
        if ((dirtyFlags & 0x32L) != 0) {

            this.priceAlertToggle.setEnabled(modelPriceAlertToggleEnabledSafeUnbox);
        }
        // Each child runs its own pending bindings after this pass has set its model and root
        // visibility, even when this binding had no dirty bits of its own.
        executeBindingsOn(k4bActionArea);
        executeBindingsOn(mboundView351);
    }
    // Listener Stub Implementations
    public static class StayNameClickListener implements android.view.View.OnClickListener{
        private StayResultItem value;
        /**
         * Stores the model and returns this listener, or null if the model is null, so a view gets
         * no click handler rather than one with nothing to call.
         */
        public StayNameClickListener setValue(StayResultItem value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click with its view to the model's name-click handler; value is the
            // model from the latest bind that had one.
            this.value.onStayNameClicked(arg0);
        }
    }
    public static class StayClickListener implements android.view.View.OnClickListener{
        private StayResultItem value;
        /**
         * Same null-returning pattern as the name listener, so views lose this handler whenever
         * the model is null.
         */
        public StayClickListener setValue(StayResultItem value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards a click on the card's main layout (slot 1) to the model.
            this.value.onStayClicked(arg0);
        }
    }
    public static class StayPriceAreaClickListener implements android.view.View.OnClickListener{
        private StayResultItem value;
        /**
         * Same null-returning pattern; one instance serves both the main price area and the
         * featured amenities list.
         */
        public StayPriceAreaClickListener setValue(StayResultItem value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards clicks from the price area or the amenities list to the model.
            this.value.onStayPriceAreaClicked(arg0);
        }
    }
    public static class StayImageClickListener implements android.view.View.OnClickListener{
        private StayResultItem value;
        /**
         * Same null-returning pattern, used only for the image gallery.
         */
        public StayImageClickListener setValue(StayResultItem value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards a gallery click to the model's image handler.
            this.value.onStayImageClicked(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
