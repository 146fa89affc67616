/*
 * Binds one MapStayItem to a stay list row: name, location, price block, deal annotation, image, a
 * status and action strip fed by the item's nested StayStatus, and two included badge layouts.
 * setModel raises dirty bit 1 and invalidateAll bit 2; executeBindings takes and clears these bits
 * under the object lock, reads every value from the model into locals, then writes all of them to
 * the views whenever either bit is set. Clicks go through four small listener classes that are
 * cached in fields and pointed at the current item on each pass. The two badge bindings are
 * children: invalidation, lifecycle owner and pending checks pass through to them, and their own
 * bindings run at the end of each pass.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.flexbox.FlexboxLayout;
import com.pelratra.android.BR;
import com.pelratra.android.appbase.view.ImageViewBindings;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayBadge;
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayStatus;
import com.pelratra.android.streamingsearch.results.list.hotel.map.MapStayItem;
import com.pelratra.android.swoodoo.R;

public class StayListItemBinding extends StayMapItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final FrameLayout mboundView0;
    private final ConstraintLayout mboundView1;
    private final LinearLayout mboundView11;
    private final ImageView mboundView12;
    private final TextView mboundView13;
    private final TextView mboundView14;
    private final FlexboxLayout mboundView15;
    private final StayBadgeBinding mboundView151;
    private final StayBadgeBinding mboundView152;

    /**
     * The four listener fields are created on first use and kept across passes, so each role
     * reuses one instance and setValue only swaps the item it forwards to.
     */
    private StayClickListener mModelOnStayClickedAndroidViewViewOnClickListener;

    private StayImageClickListener mModelOnStayImageClickedAndroidViewViewOnClickListener;

    private StayNameClickListener mModelOnStayNameClickedAndroidViewViewOnClickListener;

    /**
     * mDirtyFlags starts with all bits set; the constructor's invalidateAll replaces it with 2
     * before the first pass.
     */
    private StayPriceAreaClickListener mModelOnStayPriceAreaClickedAndroidViewViewOnClickListener; private long mDirtyFlags = -1;

    static {
        // The layout has 24 binding slots; the FlexboxLayout in slot 15 includes the badge layout
        // twice, and those two child bindings fill slots 17 and 18.
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(15,
                new String[]{"search_stays_results_listitem_stay_badge", "search_stays_results_listitem_stay_badge"},
                new int[]{17, 18},
                new int[]{R.layout.search_stays_results_listitem_stay_badge,
                        R.layout.search_stays_results_listitem_stay_badge});
        // These views carry ids but no expressions; slots 19 to 23 are each passed to the
        // superclass constructor below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textArea, 19);
        sViewsWithIds.put(R.id.nameAndPrice, 20);
        sViewsWithIds.put(R.id.priceBarrier, 21);
        sViewsWithIds.put(com.google.ar.sceneform.R.id.spacer, 22);
        sViewsWithIds.put(R.id.k4bArea, 23);
    }

    public StayListItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock means a setModel that arrives during a pass
        // raises a fresh bit and requests another rebind instead of being cleared by this one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MapStayItem model = this.mModel;
        // Every local defaults to null or 0, and those defaults are what the views receive for
        // anything the model does not supply.
        StayNameClickListener modelOnStayNameClickedAndroidViewViewOnClickListenerValue = null;
        StayClickListener modelOnStayClickedAndroidViewViewOnClickListenerValue = null;
        StayPriceAreaClickListener modelOnStayPriceAreaClickedAndroidViewViewOnClickListenerValue = null;
        StayImageClickListener modelOnStayImageClickedAndroidViewViewOnClickListenerValue = null;
        CharSequence modelDealAnnotationText = null;
        CharSequence modelLocationText = null;
        CharSequence modelStayName = null;
        CharSequence modelStayId = null;
        CharSequence modelPriceText = null;
        CharSequence modelPriceTreatment = null;
        CharSequence modelStatus = null;
        CharSequence modelAction = null;
        String modelStayImagePath = null;
        StayBadge modelBadge1 = null;
        StayBadge modelBadge2 = null;
        StayStatus modelK4b = null;
        View.OnClickListener modelActionClickListener = null;
        int priceTreatmentVisibility = 0;
        int imagePlaceholder = 0;
        int imageErrorResource = 0;
        int priceLockIcon = 0;
        int priceLockIconVisibility = 0;
        int stayIdForDebuggingVisibility = 0;
        int modelBadge1Visibility = 0;
        int modelBadge2Visibility = 0;
        int modelPriceStrikeThroughVisibility = 0;
        int modelLocationVisibility = 0;
        int modelPriceColor = 0;
        int modelDealAnnotationVisibility = 0;
        int modelDealAnnotationColor = 0;
        int modelK4bVisibility = 0;
        int modelStatusIcon = 0;
        int modelStatusColor = 0;
        int modelStatusVisibility = 0;
        int modelActionVisibility = 0;
        int modelActionColor = 0;

        if ((dirtyFlags & 3) != 0) {
            // With a null model all reads are skipped, so every text and listener becomes null and
            // every visibility, colour and resource id becomes 0, which View treats as VISIBLE for
            // the visibility calls.
            if (model != null) {
                // read model.priceTreatmentVisibility
                priceTreatmentVisibility = model.getPriceTreatmentVisibility();
                // read model.badge2Visibility
                modelBadge2Visibility = model.getBadge2Visibility();
                // read model.badge1Visibility
                modelBadge1Visibility = model.getBadge1Visibility();
                // read model.priceLockIcon
                priceLockIcon = model.getPriceLockIcon();
                // read (model::onStayNameClicked)
                modelOnStayNameClickedAndroidViewViewOnClickListenerValue = (((mModelOnStayNameClickedAndroidViewViewOnClickListener == null) ? (mModelOnStayNameClickedAndroidViewViewOnClickListener = new StayNameClickListener()) : mModelOnStayNameClickedAndroidViewViewOnClickListener).setValue(model));
                // read model.dealAnnotationText
                modelDealAnnotationText = model.getDealAnnotationText();
                // read model.priceText
                modelPriceText = model.getPriceText();
                // read model.stayImagePath
                modelStayImagePath = model.getStayImagePath();
                // read model.priceStrikeThroughVisibility
                modelPriceStrikeThroughVisibility = model.getPriceStrikeThroughVisibility();
                // read model.badge1
                modelBadge1 = model.getBadge1();
                // read model.locationVisibility
                modelLocationVisibility = model.getLocationVisibility();
                // read model.locationText
                modelLocationText = model.getLocationText();
                // read model.priceColor
                modelPriceColor = model.getPriceColor();
                // read (model::onStayClicked)
                modelOnStayClickedAndroidViewViewOnClickListenerValue = (((mModelOnStayClickedAndroidViewViewOnClickListener == null) ? (mModelOnStayClickedAndroidViewViewOnClickListener = new StayClickListener()) : mModelOnStayClickedAndroidViewViewOnClickListener).setValue(model));
                // read model.dealAnnotationVisibility
                modelDealAnnotationVisibility = model.getDealAnnotationVisibility();
                // read model.k4bVisibility
                modelK4bVisibility = model.getK4bVisibility();
                // read model.k4b
                modelK4b = model.getK4b();
                // read model.stayName
                modelStayName = model.getStayName();
                // read model.badge2
                modelBadge2 = model.getBadge2();
                // read model.dealAnnotationColor
                modelDealAnnotationColor = model.getDealAnnotationColor();
                // read model.priceTreatmentText
                modelPriceTreatment = model.getPriceTreatmentText();
                // read (model::onStayPriceAreaClicked)
                modelOnStayPriceAreaClickedAndroidViewViewOnClickListenerValue = (((mModelOnStayPriceAreaClickedAndroidViewViewOnClickListener == null) ? (mModelOnStayPriceAreaClickedAndroidViewViewOnClickListener = new StayPriceAreaClickListener()) : mModelOnStayPriceAreaClickedAndroidViewViewOnClickListener).setValue(model));
                // read model.stayId
                modelStayId = model.getStayId();
                // read model.stayImagePlaceholder
                imagePlaceholder = model.getStayImagePlaceholder();
                // read model.priceLockIconVisibility
                priceLockIconVisibility = model.getPriceLockIconVisibility();
                // read model.stayImageErrorResource
                imageErrorResource = model.getStayImageErrorResource();
                // read model.stayIdForDebuggingVisibility
                stayIdForDebuggingVisibility = model.getStayIdForDebuggingVisibility();
                // read (model::onStayImageClicked)
                modelOnStayImageClickedAndroidViewViewOnClickListenerValue = (((mModelOnStayImageClickedAndroidViewViewOnClickListener == null) ? (mModelOnStayImageClickedAndroidViewViewOnClickListener = new StayImageClickListener()) : mModelOnStayImageClickedAndroidViewViewOnClickListener).setValue(model));
            }


            // The status strip's values come from the nested k4b object; when it is null they keep
            // their defaults, while the strip container's visibility is still read from the item
            // itself.
            if (modelK4b != null) {
                // read model.k4b.statusIcon
                modelStatusIcon = modelK4b.getStatusIcon();
                // read model.k4b.statusText
                modelStatus = modelK4b.getStatusText();
                // read model.k4b.actionText
                modelAction = modelK4b.getActionText();
                // read model.k4b.statusColor
                modelStatusColor = modelK4b.getStatusColor();
                // read model.k4b.statusVisibility
                modelStatusVisibility = modelK4b.getStatusVisibility();
                // read model.k4b.actionClickListener
                modelActionClickListener = modelK4b.getActionClickListener();
                // read model.k4b.actionVisibility
                modelActionVisibility = modelK4b.getActionVisibility();
                // read model.k4b.actionColor
                modelActionColor = modelK4b.getActionColor();
            }
        }

        // The same mask 3 gates every view write, so either setModel (bit 1) or invalidateAll (bit
        // 2) rewrites the whole row; no single property is updated on its own.
        if ((dirtyFlags & 3) != 0) {
            // The price-area listener is shared by the deal annotation, price, lock icon and
            // strike-through, so a tap anywhere in the price block reaches onStayPriceAreaClicked.
            this.dealAnnotationText.setOnClickListener(modelOnStayPriceAreaClickedAndroidViewViewOnClickListenerValue);
            TextViewBindingAdapter.setText(this.dealAnnotationText, modelDealAnnotationText);
            this.dealAnnotationText.setVisibility(modelDealAnnotationVisibility);
            ViewUtils.setTextColorId(this.dealAnnotationText, modelDealAnnotationColor);
            // The name listener is shared by the location icon, location text and the name itself,
            // so all three reach onStayNameClicked.
            this.locationIcon.setOnClickListener(modelOnStayNameClickedAndroidViewViewOnClickListenerValue);
            this.locationIcon.setVisibility(modelLocationVisibility);
            this.locationText.setOnClickListener(modelOnStayNameClickedAndroidViewViewOnClickListenerValue);
            TextViewBindingAdapter.setText(this.locationText, modelLocationText);
            this.locationText.setVisibility(modelLocationVisibility);
            // The whole-row click is attached to the inner ConstraintLayout, not to the outer
            // FrameLayout at slot 0.
            this.mboundView1.setOnClickListener(modelOnStayClickedAndroidViewViewOnClickListenerValue);
            this.mboundView11.setVisibility(modelK4bVisibility);
            // statusColor is used twice, as the tint of the status icon and as the text colour of
            // the status label.
            ImageViewBindings.setAndroidImageSource(this.mboundView12, modelStatusIcon);
            this.mboundView12.setVisibility(modelStatusVisibility);
            ImageViewBindings.setImageTint(this.mboundView12, modelStatusColor);
            TextViewBindingAdapter.setText(this.mboundView13, modelStatus);
            this.mboundView13.setVisibility(modelStatusVisibility);
            ViewUtils.setTextColorId(this.mboundView13, modelStatusColor);
            // The action listener comes straight from the StayStatus rather than from a cached
            // wrapper, so it is null whenever k4b is null.
            this.mboundView14.setOnClickListener(modelActionClickListener);
            TextViewBindingAdapter.setText(this.mboundView14, modelAction);
            this.mboundView14.setVisibility(modelActionVisibility);
            ViewUtils.setTextColorId(this.mboundView14, modelActionColor);
            // Visibility is set on each badge's root here, while the badge content is drawn by the
            // child binding from the model passed on the next line.
            this.mboundView151.getRoot().setVisibility(modelBadge1Visibility);
            this.mboundView151.setModel(modelBadge1);
            this.mboundView152.getRoot().setVisibility(modelBadge2Visibility);
            this.mboundView152.setModel(modelBadge2);
            this.name.setOnClickListener(modelOnStayNameClickedAndroidViewViewOnClickListenerValue);
            TextViewBindingAdapter.setText(this.name, modelStayName);
            this.price.setOnClickListener(modelOnStayPriceAreaClickedAndroidViewViewOnClickListenerValue);
            TextViewBindingAdapter.setText(this.price, modelPriceText);
            // priceColor also feeds the strike-through background below, so the price text and its
            // strike line always share one colour id.
            ViewUtils.setTextColorId(this.price, modelPriceColor);
            this.priceLockIcon.setOnClickListener(modelOnStayPriceAreaClickedAndroidViewViewOnClickListenerValue);
            ImageViewBindings.setAndroidImageSource(this.priceLockIcon, priceLockIcon);
            this.priceLockIcon.setVisibility(priceLockIconVisibility);
            this.priceStrikeThrough.setOnClickListener(modelOnStayPriceAreaClickedAndroidViewViewOnClickListenerValue);
            this.priceStrikeThrough.setVisibility(modelPriceStrikeThroughVisibility);
            ImageViewBindings.setIntColorResBackground(this.priceStrikeThrough, modelPriceColor);
            TextViewBindingAdapter.setText(this.priceTreatment, modelPriceTreatment);
            this.priceTreatment.setVisibility(priceTreatmentVisibility);
            TextViewBindingAdapter.setText(this.stayIdText, modelStayId);
            this.stayIdText.setVisibility(stayIdForDebuggingVisibility);
            this.stayImage.setOnClickListener(modelOnStayImageClickedAndroidViewViewOnClickListenerValue);
            // With a null model the image receives a null path and 0 for both the placeholder and
            // the error resource.
            ImageViewBindings.setImageUrl(this.stayImage, null, modelStayImagePath, imagePlaceholder, null, imageErrorResource, null, null, null, null, null);
        }
        // These calls sit outside the dirty check so each badge flushes its own pending work, such
        // as the setModel calls above, even on a pass where this row had no bits set.
        ViewDataBinding.executeBindingsOn(this.mboundView151);
        ViewDataBinding.executeBindingsOn(this.mboundView152);
    }

    @Override
    public boolean hasPendingBindings() {
        // The row counts as pending if its own flags are non-zero or either badge still has work.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView151.hasPendingBindings()) {
            return true;
        }
        if (mboundView152.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        // The badges are invalidated before requestRebind so the pass that follows redraws them in
        // full along with the row.
        mboundView151.invalidateAll();
        mboundView152.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The lifecycle owner is handed on to both badges so their bindings follow the same owner
        // as the row.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView151.setLifecycleOwner(lifecycleOwner);
        mboundView152.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((MapStayItem) variable);
        } else {
            // Unknown variable ids report false so the caller knows this layout does not declare
            // them.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(MapStayItem Model) {
        // The item is stored before bit 1 is raised, so a pass that sees the bit reads the new
        // item from mModel.
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never marks this binding dirty.
        return false;
    }

    private StayListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives the views it declares from their slots, including the five
        // id-only views at slots 19 to 23.
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (FrameLayout) bindings[23]
                , (ImageView) bindings[9]
                , (TextView) bindings[10]
                , (FitTextView) bindings[8]
                , (ConstraintLayout) bindings[20]
                , (TextView) bindings[4]
                , (Barrier) bindings[21]
                , (ImageView) bindings[5]
                , (View) bindings[6]
                , (FitTextView) bindings[7]
                , (View) bindings[22]
                , (TextView) bindings[16]
                , (ImageView) bindings[2]
                , (ConstraintLayout) bindings[19]
        );
        // Each bound view's tag is cleared once its slot is filled, leaving it null for any other
        // use of the tag.
        this.dealAnnotationText.setTag(null);
        this.locationIcon.setTag(null);
        this.locationText.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (ImageView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (FlexboxLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView151 = (StayBadgeBinding) bindings[17];
        // Registering the badge as a contained binding makes it a child of this one, which the
        // pass-through calls in this class rely on.
        setContainedBinding(this.mboundView151);
        this.mboundView152 = (StayBadgeBinding) bindings[18];
        setContainedBinding(this.mboundView152);
        this.name.setTag(null);
        this.price.setTag(null);
        this.priceLockIcon.setTag(null);
        this.priceStrikeThrough.setTag(null);
        this.priceTreatment.setTag(null);
        this.stayIdText.setTag(null);
        this.stayImage.setTag(null);
        setRootTag(root);
        // Raising bit 2 here makes the first executeBindings write every view and invalidates both
        // badges as well.
        invalidateAll();
    }
    /**
     * Forwards a click to onStayClicked on the held item; setValue returns null for a null item,
     * so a view then gets no listener, and otherwise returns itself.
     */
    public static class StayClickListener implements android.view.View.OnClickListener{
        private MapStayItem value;
        public StayClickListener setValue(MapStayItem value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onStayClicked(view);
        }
    }
    /**
     * Forwards a click to onStayImageClicked on the held item; a null item makes setValue return
     * null so no listener is attached.
     */
    public static class StayImageClickListener implements android.view.View.OnClickListener{
        private MapStayItem value;
        public StayImageClickListener setValue(MapStayItem value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onStayImageClicked(view);
        }
    }
    /**
     * Forwards a click to onStayNameClicked on the held item; a null item makes setValue return
     * null so no listener is attached.
     */
    public static class StayNameClickListener implements android.view.View.OnClickListener{
        private MapStayItem value;
        public StayNameClickListener setValue(MapStayItem value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onStayNameClicked(view);
        }
    }
    /**
     * Forwards a click to onStayPriceAreaClicked on the held item; a null item makes setValue
     * return null so no listener is attached.
     */
    public static class StayPriceAreaClickListener implements android.view.View.OnClickListener{
        private MapStayItem value;
        public StayPriceAreaClickListener setValue(MapStayItem value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onStayPriceAreaClicked(view);
        }
    }
}
