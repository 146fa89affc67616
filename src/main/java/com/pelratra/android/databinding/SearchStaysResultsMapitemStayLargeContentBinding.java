/*
 * Binds a MapStayItem onto the large map stay card. The constructor finds every view once, by
 * index, and the base class keeps most of them while this class keeps the rest. setModel or
 * invalidateAll sets dirty bits and asks for a rebind. The next executeBindings reads the model
 * and its nested k4b status, writes text, colours, visibility and click listeners into the views,
 * and then runs the two included badge bindings. Clicks go back to the model through four cached
 * listener objects.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.pelratra.android.BR;
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayBadge;
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayStatus;
import com.pelratra.android.streamingsearch.results.list.hotel.map.MapStayItem;
import com.pelratra.android.swoodoo.R;

/**
 * The view array has 26 slots. Slots 0–18 are tagged views, 19 and 20 are the included badge
 * bindings, and 21–25 are views found by resource id.
 */
public class SearchStaysResultsMapitemStayLargeContentBinding extends HotelMapStayLargeBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The 26 must match the array size passed to mapBindings. Slot 17, the badges
        // FlexboxLayout, hosts two copies of the badge layout, and their bindings land in slots 19
        // and 20.
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        sIncludes.setIncludes(17, new String[] {"search_stays_results_listitem_stay_badge", "search_stays_results_listitem_stay_badge"},
            new int[] {19, 20},
            new int[] {R.layout.search_stays_results_listitem_stay_badge, R.layout.search_stays_results_listitem_stay_badge});
        // Views with no binding expressions are found by resource id and placed after the tagged
        // views and includes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.stayImageGuideline, 21);
        sViewsWithIds.put(R.id.nameAndPrice, 22);
        sViewsWithIds.put(R.id.priceBarrier, 23);
        sViewsWithIds.put(com.google.ar.sceneform.R.id.spacer, 24);
        sViewsWithIds.put(R.id.k4bArea, 25);
    }
    // views
    private final LinearLayout statusContainer;
    private final ImageView statusIconView;
    private final TextView statusTextView;
    private final TextView actionTextView;
    private final FlexboxLayout badgesLayout;
    /**
     * Child bindings for the two included badge layouts. They are invalidated, rebound and given
     * the lifecycle owner together with this binding.
     */
    private final StayBadgeBinding badge1Binding;
    private final StayBadgeBinding badge2Binding;
    private final FrameLayout rootFrame;
    private final ConstraintLayout stayContainer;
    // cached click listeners, reused across bindings
    private StayImageClickListener stayImageClickListener;
    /**
     * Each listener field is created on the first bind with a model and reused afterwards; only
     * the model it points to changes.
     */
    private StayClickListener stayClickListener;
    private StayNameClickListener stayNameClickListener;
    private StayPriceAreaClickListener stayPriceAreaClickListener;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated root once and collects all 26 views and include bindings into
     * the array that the private constructor unpacks.
     */
    public SearchStaysResultsMapitemStayLargeContentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private SearchStaysResultsMapitemStayLargeContentBinding(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // The 0 tells the base class that this binding observes no fields, which is why
        // onFieldChange has no cases. Each cast picks one slot for a view the base class holds, so
        // the layout's slot order and these indices must stay in step.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[25]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.Barrier) bindings[23]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[6]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[24]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[21]
            );
        // Clearing the tags removes the markers the layout used so that mapBindings could find
        // these views.
        this.dealAnnotationText.setTag(null);
        this.locationIcon.setTag(null);
        this.locationText.setTag(null);
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.stayContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.stayContainer.setTag(null);
        this.statusContainer = (android.widget.LinearLayout) bindings[13];
        this.statusContainer.setTag(null);
        this.statusIconView = (android.widget.ImageView) bindings[14];
        this.statusIconView.setTag(null);
        this.statusTextView = (android.widget.TextView) bindings[15];
        this.statusTextView.setTag(null);
        this.actionTextView = (android.widget.TextView) bindings[16];
        this.actionTextView.setTag(null);
        this.badgesLayout = (com.google.android.flexbox.FlexboxLayout) bindings[17];
        this.badgesLayout.setTag(null);
        // setContainedBinding registers each badge binding as a child of this binding.
        this.badge1Binding = (StayBadgeBinding) bindings[19];
        setContainedBinding(this.badge1Binding);
        this.badge2Binding = (StayBadgeBinding) bindings[20];
        setContainedBinding(this.badge2Binding);
        this.name.setTag(null);
        this.price.setTag(null);
        this.priceLockIcon.setTag(null);
        this.priceStrikeThrough.setTag(null);
        this.priceTreatment.setTag(null);
        this.reviewsIcon.setTag(null);
        this.reviewsText.setTag(null);
        this.stayIdText.setTag(null);
        this.stayImage.setTag(null);
        // setRootTag links the root view to this binding, and invalidateAll then schedules the
        // first full bind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flags to 0x2, the full-invalidate bit. Together with the model bit 0x1 it forms the
     * 0x3 mask that executeBindings tests. The flag field starts at -1, so every bit is set until
     * this first call. The badge bindings are invalidated too, so a full rebind also refreshes
     * them. requestRebind schedules the pass rather than running it now.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        badge1Binding.invalidateAll();
        badge2Binding.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding or either badge binding still has dirty flags. Callers
     * that flush pending bindings therefore also flush the badges.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (badge1Binding.hasPendingBindings()) {
            return true;
        }
        if (badge2Binding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only BR.model is accepted. Any other id leaves the binding unchanged and returns false,
     * telling the caller the variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            if (BR.model == variableId) {
                setModel((MapStayItem) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model, sets dirty bit 0x1 under the lock, notifies observers of the model
     * property and schedules a rebind. A null model is accepted; the next pass then binds every
     * view from the zero and null defaults in executeBindings.
     */
    @Override
    public void setModel(MapStayItem Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    /**
     * The lifecycle owner is passed on to both badge bindings so they follow the same lifecycle as
     * this card.
     */
    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        badge1Binding.setLifecycleOwner(lifecycleOwner);
        badge2Binding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * No observable fields are registered, so no field change ever causes a rebind here. Updates
     * arrive only through setModel or invalidateAll.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    /**
     * Runs on the rebind pass. The flags are copied and reset under the lock first. A setModel
     * that arrives while the views are being updated therefore sets new bits and causes another
     * pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts at 0 or null. When the model or its k4b is null, the views receive
        // these defaults: text is cleared, listeners are removed and visibility is 0, which is
        // View.VISIBLE.
        int badge1BadgeIconDrawable = 0;
        int actionVisibility = 0;
        java.lang.CharSequence statusTextText = null;
        int badge2Visibility = 0;
        android.view.View.OnClickListener actionActionClickListener = null;
        int statusVisibility = 0;
        StayStatus k4bK4b = null;
        int locationVisibility = 0;
        int k4bVisibility = 0;
        int dealAnnotationVisibility = 0;
        StayBadge badge2 = null;
        java.lang.CharSequence priceTreatmentPriceTreatmentText = null;
        int dealAnnotationDealAnnotationColor = 0;
        int priceLockIconVisibility = 0;
        StayBadge badge1 = null;
        int badge1Visibility = 0;
        int priceAreaListenerVisibility = 0;
        java.lang.CharSequence reviewsTextReviewsText = null;
        java.lang.CharSequence modelStayId = null;
        int reviewsVisibility = 0;
        int stayIdForDebuggingVisibility = 0;
        java.lang.CharSequence dealAnnotationTextDealAnnotationText = null;
        java.lang.CharSequence namePriceStayName = null;
        int priceColor = 0;
        int priceStrikeThroughVisibility = 0;
        java.lang.CharSequence priceTextPriceText = null;
        int statusColor = 0;
        java.lang.CharSequence actionActionText = null;
        int priceTreatmentPriceTreatmentVisibility = 0;
        int stayImageFallbackImage = 0;
        int stayImageErrorResource = 0;
        int actionTextColor = 0;
        java.lang.String mModelStayImagePath = null;
        StayNameClickListener modelOnStayNameClicked = null;
        StayClickListener modelOnStayClicked = null;
        StayPriceAreaClickListener modelOnStayPriceAreaClicked = null;
        StayImageClickListener modelOnStayImageClicked = null;
        MapStayItem model = mModel;
        java.lang.CharSequence locationText = null;

        // 0x3 covers both the model bit and the full-invalidate bit, so either one makes the
        // binding re-read every model value.
        if ((dirtyFlags & 0x3L) != 0) {



                // Each click listener is built once and then pointed at the current model. Its
                // setValue returns the listener itself because the model here is non-null.
                if (model != null) {
                    // read model.priceTreatmentVisibility
                    priceTreatmentPriceTreatmentVisibility = model.getPriceTreatmentVisibility();
                    // read model.badge2Visibility
                    badge2Visibility = model.getBadge2Visibility();
                    // read model.badge1Visibility
                    badge1Visibility = model.getBadge1Visibility();
                    // read model.priceLockIcon
                    priceAreaListenerVisibility = model.getPriceLockIcon();
                    // read model.onStayNameClicked(view)
                    modelOnStayNameClicked = ((stayNameClickListener == null) ? (stayNameClickListener = new StayNameClickListener()) : stayNameClickListener).setValue(model);
                    // read model.dealAnnotationText
                    dealAnnotationTextDealAnnotationText = model.getDealAnnotationText();
                    // read model.priceText
                    priceTextPriceText = model.getPriceText();
                    // read model.stayImagePath
                    mModelStayImagePath = model.getStayImagePath();
                    // read model.priceStrikeThroughVisibility
                    priceStrikeThroughVisibility = model.getPriceStrikeThroughVisibility();
                    // read model.badge1
                    badge1 = model.getBadge1();
                    // read model.locationText
                    locationText = model.getLocationText();
                    // read model.reviewsVisibility
                    reviewsVisibility = model.getReviewsVisibility();
                    // read model.priceColor
                    priceColor = model.getPriceColor();
                    // read model.locationVisibility
                    locationVisibility = model.getLocationVisibility();
                    // read model.dealAnnotationColor
                    dealAnnotationDealAnnotationColor = model.getDealAnnotationColor();
                    // read model.onStayClicked(view)
                    modelOnStayClicked = ((stayClickListener == null) ? (stayClickListener = new StayClickListener()) : stayClickListener).setValue(model);
                    // read model.dealAnnotationVisibility
                    dealAnnotationVisibility = model.getDealAnnotationVisibility();
                    // read model.k4bVisibility
                    k4bVisibility = model.getK4bVisibility();
                    // read model.k4b
                    k4bK4b = model.getK4b();
                    // read model.stayName
                    namePriceStayName = model.getStayName();
                    // read model.badge2
                    badge2 = model.getBadge2();
                    // read model.priceTreatmentText
                    priceTreatmentPriceTreatmentText = model.getPriceTreatmentText();
                    // read model.onStayPriceAreaClicked(view)
                    modelOnStayPriceAreaClicked = ((stayPriceAreaClickListener == null) ? (stayPriceAreaClickListener = new StayPriceAreaClickListener()) : stayPriceAreaClickListener).setValue(model);
                    // read model.reviewsText
                    reviewsTextReviewsText = model.getReviewsText();
                    // read model.stayId
                    modelStayId = model.getStayId();
                    // read model.stayImagePlaceholder
                    stayImageFallbackImage = model.getStayImagePlaceholder();
                    // read model.priceLockIconVisibility
                    priceLockIconVisibility = model.getPriceLockIconVisibility();
                    // read model.stayImageErrorResource
                    stayImageErrorResource = model.getStayImageErrorResource();
                    // read model.stayIdForDebuggingVisibility
                    stayIdForDebuggingVisibility = model.getStayIdForDebuggingVisibility();
                    // read model.onStayImageClicked(view)
                    modelOnStayImageClicked = ((stayImageClickListener == null) ? (stayImageClickListener = new StayImageClickListener()) : stayImageClickListener).setValue(model);
                }
            // k4b is read only when the model supplied one. With no k4b, the status icon, texts,
            // colours, visibilities and action listener keep their zero or null defaults.
            // badge1BadgeIconDrawable receives k4b's status icon, which is later set on
            // statusIconView.
            if ((k4bK4b) != null) {

                    // read k4b.statusIcon

                    badge1BadgeIconDrawable = k4bK4b.getStatusIcon();
                    // read k4b.statusText
                    statusTextText = k4bK4b.getStatusText();
                    // read k4b.actionText
                    actionActionText = k4bK4b.getActionText();
                    // read k4b.statusColor
                    statusColor = k4bK4b.getStatusColor();
                    // read k4b.statusVisibility
                    statusVisibility = k4bK4b.getStatusVisibility();
                    // read k4b.actionClickListener
                    actionActionClickListener = k4bK4b.getActionClickListener();
                    // read k4b.actionVisibility
                    actionVisibility = k4bK4b.getActionVisibility();
                    // read k4b.actionColor
                    actionTextColor = k4bK4b.getActionColor();
            }
        }
        // This is the same mask as the read step, so views are written only on a pass that also
        // read the model. The name, location and reviews views all use the stay-name handler. The
        // price, strike-through, lock icon and deal annotation share the price-area handler. The
        // container and the image each have their own handler.
        if ((dirtyFlags & 0x3L) != 0) {

            this.dealAnnotationText.setOnClickListener(modelOnStayPriceAreaClicked);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dealAnnotationText, dealAnnotationTextDealAnnotationText);
            this.dealAnnotationText.setVisibility(dealAnnotationVisibility);
            com.pelratra.android.appbase.view.ViewUtils.setTextColorId(this.dealAnnotationText, dealAnnotationDealAnnotationColor);
            this.locationIcon.setOnClickListener(modelOnStayNameClicked);
            this.locationIcon.setVisibility(locationVisibility);
            this.locationText.setOnClickListener(modelOnStayNameClicked);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.locationText, locationText);
            this.locationText.setVisibility(locationVisibility);
            this.stayContainer.setOnClickListener(modelOnStayClicked);
            // statusContainer's visibility comes from the model's k4bVisibility, while its icon,
            // text and action follow the k4b's own visibility values.
            this.statusContainer.setVisibility(k4bVisibility);
            com.pelratra.android.appbase.view.ImageViewBindings.setAndroidImageSource(this.statusIconView, badge1BadgeIconDrawable);
            this.statusIconView.setVisibility(statusVisibility);
            // statusColor both tints the status icon and colours the status text, so the two
            // always match.
            com.pelratra.android.appbase.view.ImageViewBindings.setImageTint(this.statusIconView, statusColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusTextView, statusTextText);
            this.statusTextView.setVisibility(statusVisibility);
            com.pelratra.android.appbase.view.ViewUtils.setTextColorId(this.statusTextView, statusColor);
            // The action click goes to a listener supplied by k4b, not to the model.
            this.actionTextView.setOnClickListener(actionActionClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionTextView, actionActionText);
            this.actionTextView.setVisibility(actionVisibility);
            com.pelratra.android.appbase.view.ViewUtils.setTextColorId(this.actionTextView, actionTextColor);
            // The badge root visibility is set here. The badge contents are bound later, when
            // executeBindingsOn runs the child binding at the end of this method.
            this.badge1Binding.getRoot().setVisibility(badge1Visibility);
            this.badge1Binding.setModel(badge1);
            this.badge2Binding.getRoot().setVisibility(badge2Visibility);
            this.badge2Binding.setModel(badge2);
            this.name.setOnClickListener(modelOnStayNameClicked);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, namePriceStayName);
            this.price.setOnClickListener(modelOnStayPriceAreaClicked);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.price, priceTextPriceText);
            // priceColor colours the price text and is also set as the strike-through view's
            // background, so the two change together.
            com.pelratra.android.appbase.view.ViewUtils.setTextColorId(this.price, priceColor);
            this.priceLockIcon.setOnClickListener(modelOnStayPriceAreaClicked);
            // The lock icon image comes from model.getPriceLockIcon, held in
            // priceAreaListenerVisibility. Its visibility comes separately from
            // priceLockIconVisibility.
            com.pelratra.android.appbase.view.ImageViewBindings.setAndroidImageSource(this.priceLockIcon, priceAreaListenerVisibility);
            this.priceLockIcon.setVisibility(priceLockIconVisibility);
            this.priceStrikeThrough.setOnClickListener(modelOnStayPriceAreaClicked);
            this.priceStrikeThrough.setVisibility(priceStrikeThroughVisibility);
            com.pelratra.android.appbase.view.ImageViewBindings.setIntColorResBackground(this.priceStrikeThrough, priceColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceTreatment, priceTreatmentPriceTreatmentText);
            this.priceTreatment.setVisibility(priceTreatmentPriceTreatmentVisibility);
            this.reviewsIcon.setOnClickListener(modelOnStayNameClicked);
            this.reviewsIcon.setVisibility(reviewsVisibility);
            this.reviewsText.setOnClickListener(modelOnStayNameClicked);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reviewsText, reviewsTextReviewsText);
            this.reviewsText.setVisibility(reviewsVisibility);
            // stayIdText shows the model's stay id, and its visibility comes from
            // stayIdForDebuggingVisibility.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stayIdText, modelStayId);
            this.stayIdText.setVisibility(stayIdForDebuggingVisibility);
            this.stayImage.setOnClickListener(modelOnStayImageClicked);
            // Loads the image from the model's path, with the placeholder and error resources also
            // taken from the model. Every other argument is passed as null.
            com.pelratra.android.appbase.view.ImageViewBindings.setImageUrl(this.stayImage, null, mModelStayImagePath, stayImageFallbackImage, null, stayImageErrorResource, null, null, null, null, null);
        }
        // The badge bindings run after this binding has given them their new models, so they show
        // the current badges in the same pass.
        executeBindingsOn(badge1Binding);
        executeBindingsOn(badge2Binding);
    }
    // Listener Stub Implementations
    public static class StayClickListener implements android.view.View.OnClickListener{
        /**
         * In this binding, setValue is called only with a non-null model. onClick calls through
         * this field.
         */
        private MapStayItem value;
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the model's stay-click handler.
            this.value.onStayClicked(arg0); 
        }
        /**
         * Returns this so the binding can assign the listener in one expression. A null model
         * returns null instead, which would leave the view without a click listener.
         */
        public StayClickListener setValue(MapStayItem value) {
            this.value = value; 
            return value == null ? null : this;
        }
    }
    /**
     * Follows the same pattern as StayClickListener and forwards clicks to the model's
     * onStayImageClicked.
     */
    public static class StayImageClickListener implements android.view.View.OnClickListener{
        private MapStayItem value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onStayImageClicked(arg0); 
        }
        public StayImageClickListener setValue(MapStayItem value) {
            this.value = value; 
            return value == null ? null : this;
        }
    }
    /**
     * Follows the same pattern as StayClickListener and forwards clicks to onStayNameClicked. The
     * name, location and reviews views share this listener.
     */
    public static class StayNameClickListener implements android.view.View.OnClickListener{
        private MapStayItem value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onStayNameClicked(arg0); 
        }
        public StayNameClickListener setValue(MapStayItem value) {
            this.value = value; 
            return value == null ? null : this;
        }
    }
    /**
     * Follows the same pattern as StayClickListener and forwards clicks to onStayPriceAreaClicked.
     * The price, strike-through, lock icon and deal annotation views share this listener.
     */
    public static class StayPriceAreaClickListener implements android.view.View.OnClickListener{
        private MapStayItem value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onStayPriceAreaClicked(arg0); 
        }
        public StayPriceAreaClickListener setValue(MapStayItem value) {
            this.value = value; 
            return value == null ? null : this;
        }
    }

}
