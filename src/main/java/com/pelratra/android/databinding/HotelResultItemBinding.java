/*
 * Binds a hotel ad item model to a card layout with a thumbnail, title, price, location, reviews,
 * sleeps, amenities, site and sponsor texts. setModel and invalidateAll mark pending bits in
 * mDirtyFlags and request a rebind. Three LiveData values are watched through slots 0 to 2: a
 * property-type visibility, a thumbnail visibility and the property-type text. onFieldChange marks
 * a separate bit for each. executeBindings snapshots and clears the bits under the lock, reads the
 * model, turns a null LiveData visibility into View.GONE, and then writes only the views whose
 * mask matches the snapshot. All other model values are plain getters, read again only when the
 * model is replaced or everything is invalidated.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.view.ImageViewBindings;
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.HotelAdItem;
import com.pelratra.android.swoodoo.R;

public class HotelResultItemBinding extends HotelSearchItemLargeBinding
{

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Six views with ids but no expressions are mapped to slots 17 to 22, so mapBindings can place
     * them in the 23-slot array even though they carry no binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final CardView cardView;
    private final FrameLayout thumbnailContainer;
    private final ImageView thumbnail;
    /**
     * Bit 1 is the property-type visibility LiveData, 2 the thumbnail visibility LiveData, 4 the
     * property-type text LiveData, 8 a new model and 16 a full invalidation; bits 32 to 256 are
     * only ever set on the local copy inside executeBindings.
     */
    private long mDirtyFlags;

    static
    {
        sViewsWithIds.put(R.id.imageGalleryGuideline, 17);
        sViewsWithIds.put(R.id.priceGuideline, 18);
        sViewsWithIds.put(R.id.titleArea, 19);
        sViewsWithIds.put(R.id.textArea, 20);
        sViewsWithIds.put(R.id.mainPriceArea, 21);
        sViewsWithIds.put(R.id.sponsoredText, 22);
    }

    public HotelResultItemBinding(DataBindingComponent bindingComponent, View root)
    {
        // The 23 is the slot count: indices 0 to 16 come from binding tags and 17 to 22 from
        // sViewsWithIds.
        this(bindingComponent, root,
            ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private HotelResultItemBinding(DataBindingComponent bindingComponent, View root,
        Object[] bindings)
    {
        // The 3 is the number of observable slots, matching cases 0 to 2 in onFieldChange; the
        // id-only views at slots 17 to 22 are handed to the base class along with the views that
        // carry expressions.
        super(bindingComponent, root, 3, (android.widget.TextView) bindings[15],
            (androidx.constraintlayout.widget.Guideline) bindings[17],
            (android.view.View) bindings[10], (android.widget.ImageView) bindings[11],
            (android.widget.TextView) bindings[12],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[21],
            (com.pelratra.android.core.uicomponents.FitTextView) bindings[16],
            (androidx.constraintlayout.widget.Guideline) bindings[18],
            (android.widget.ImageView) bindings[5], (android.widget.TextView) bindings[6],
            (android.widget.TextView) bindings[14], (android.view.View) bindings[13],
            (android.widget.ImageView) bindings[7], (android.widget.TextView) bindings[8],
            (android.widget.TextView) bindings[22], (android.widget.TextView) bindings[4],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[20],
            (android.widget.TextView) bindings[3],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[19],
            (android.widget.TextView) bindings[9]);
        this.mDirtyFlags = -1L;
        this.adSite.setTag(null);
        this.locationDivider.setTag(null);
        this.locationIcon.setTag(null);
        this.locationText.setTag(null);
        // Slots 0 to 2 are kept in this class: the card root, the container that receives the
        // click listener, and the image that receives the thumbnail URL and visibility.
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.thumbnailContainer = (android.widget.FrameLayout) bindings[1];
        this.thumbnailContainer.setTag(null);
        this.thumbnail = (android.widget.ImageView) bindings[2];
        this.thumbnail.setTag(null);
        this.price.setTag(null);
        this.reviewsIcon.setTag(null);
        this.reviewsText.setTag(null);
        this.siteUrl.setTag(null);
        this.siteUrlDivider.setTag(null);
        this.sleepsIcon.setTag(null);
        this.sleepsText.setTag(null);
        this.stayNamePropertyType.setTag(null);
        this.title.setTag(null);
        this.topAmenitiesText.setTag(null);
        this.setRootTag(root);
        // The -1 set above is replaced by 16 here, so the first pass matches every mask and fills
        // every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            // This assigns instead of OR-ing because 16 lies inside masks 25, 24, 26 and 28, so it
            // alone forces a full rewrite.
            mDirtyFlags = 16;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (mDirtyFlags != 0L)
                return true;
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)
    {
        boolean variableSet = true;
        // model is the only variable accepted; any other id returns false and leaves state
        // unchanged.
        if (BR.model == variableId)
            setModel((HotelAdItem) variable);
        else
            variableSet = false;
        return variableSet;
    }

    @Override
    public void setModel(HotelAdItem Model)
    {
        this.mModel = Model;
        synchronized (this)
        {
            // Bit 8 appears in every mask, so replacing the model, including with null, rebinds
            // every view and re-registers all three LiveData slots.
            mDirtyFlags |= 8;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // Slot 0 is the property-type visibility, slot 1 the thumbnail visibility and slot 2 the
        // property-type text, which is the same order executeBindings registers them in; a true
        // result schedules a rebind.
        switch (localFieldId)
        {
        case 0:
            return onChangeModelStayNamePropertyTypeVisibility(
                (LiveData<java.lang.Integer>) object, fieldId);
        case 1:
            return onChangeModelThumbnailVisibility((LiveData<java.lang.Integer>) object, fieldId);
        case 2:
            return onChangeModelStayNamePropertyType(
                (LiveData<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModelStayNamePropertyTypeVisibility(
        LiveData<java.lang.Integer> ModelStayNamePropertyTypeVisibility, int fieldId)
    {
        // Only a whole-value change (BR._all) counts. For example, if the property-type visibility
        // emits, the flags become 1; the next pass matches mask 25 only, so the property-type
        // view's visibility changes and the other views are left alone.
        if (fieldId == BR._all)
        {
            synchronized (this)
            {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelThumbnailVisibility(
        LiveData<java.lang.Integer> ModelThumbnailVisibility, int fieldId)
    {
        if (fieldId == BR._all)
        {
            synchronized (this)
            {
                mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelStayNamePropertyType(
        LiveData<java.lang.CharSequence> ModelStayNamePropertyType, int fieldId)
    {
        if (fieldId == BR._all)
        {
            synchronized (this)
            {
                mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings()
    {
        long dirtyFlags;
        synchronized (this)
        {
            // The copy and reset happen under the lock so an emission arriving mid-pass sets new
            // bits for a later pass instead of being wiped.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        boolean modelStayNamePropertyTypeVisibilityIsNull = false;
        androidx.lifecycle.LiveData<java.lang.Integer> modelStayNamePropertyTypeVisibility = null;
        java.lang.Integer modelStayNamePropertyTypeVisibilityGet = null;
        int modelSponsorVisibility = 0;
        java.lang.CharSequence modelSponsorTextGet = null;
        boolean modelThumbnailVisibilityIsNull = false;
        androidx.lifecycle.LiveData<java.lang.Integer> modelThumbnailVisibility = null;
        java.lang.Integer modelThumbnailVisibilityGet = null;
        int modelAdSiteVisibility = 0;
        int modeStayNamePropertyTypeVisibilityViewVISIBLEViewGONE = 0;
        int modeThumbnailVisibilityViewVISIBLEViewGONE = 0;
        int widgetModelTopAmenitiesVisibility = 0;
        java.lang.CharSequence stringModelPriceText = null;
        java.lang.String modelAdSiteText = null;
        java.lang.CharSequence stringModelTopAmenitiesText = null;
        int widgetModelLocationDividerVisibility = 0;
        java.lang.CharSequence stringModelLocationText = null;
        com.pelratra.android.core.functions.ImageErrorAction<android.widget.ImageView> modelThumbnailErrorAction =
            null;
        android.view.View.OnClickListener modelAdClickListener = null;
        java.lang.String modelAdTitle = null;
        java.lang.CharSequence stringModelSleepsText = null;
        java.lang.CharSequence stringModelReviewsText = null;
        androidx.lifecycle.LiveData<java.lang.CharSequence> modelStayNamePropertyType = null;
        java.lang.CharSequence stringModelStayNamePropertyType = null;
        com.pelratra.android.streamingsearch.results.list.hotel.listitems.HotelAdItem model =
            this.mModel;
        java.lang.String modelThumbnailPath = null;
        int widgetModelLocationVisibility = 0;
        int widgetModelSleepsVisibility = 0;
        int widgetModelReviewsVisibility = 0;

        // The masks are 25 = 16|8|1 for property-type visibility, 24 = 16|8 for the plain getters,
        // 26 = 16|8|2 for thumbnail visibility and 28 = 16|8|4 for property-type text.
        if ((dirtyFlags & 31) != 0)
        {

            if ((dirtyFlags & 25) != 0)
            {

                if (model != null)
                {
                    // read model.stayNamePropertyTypeVisibility
                    modelStayNamePropertyTypeVisibility =
                        model.getStayNamePropertyTypeVisibility();
                }
                // This runs even when the model is null, so a null argument removes the observer
                // left on slot 0 from an earlier model.
                updateLiveDataRegistration(0, modelStayNamePropertyTypeVisibility);

                if (modelStayNamePropertyTypeVisibility != null)
                {
                    // read model.stayNamePropertyTypeVisibility.getValue()
                    modelStayNamePropertyTypeVisibilityGet =
                        modelStayNamePropertyTypeVisibility.getValue();
                }

                // The value is null both when the model or its LiveData is null and when the
                // LiveData holds no value; either way the branch below picks View.GONE.
                modelStayNamePropertyTypeVisibilityIsNull =
                    (modelStayNamePropertyTypeVisibilityGet) == (null);
                if ((dirtyFlags & 25) != 0)
                {
                    if (modelStayNamePropertyTypeVisibilityIsNull)
                    {
                        // 64 marks the null branch and 32 the non-null branch, but only in the
                        // local snapshot; the visibility itself is chosen later from the IsNull
                        // flag.
                        dirtyFlags |= 64;
                    }
                    else
                    {
                        dirtyFlags |= 32;
                    }
                }
            }
            // These getters are re-read only for a new model or a full invalidation, so changes
            // inside the model that do not go through LiveData stay invisible until setModel is
            // called again.
            if ((dirtyFlags & 24) != 0)
            {

                if (model != null)
                {
                    // read model.sponsorText
                    modelSponsorTextGet = model.getSponsorText();
                    // read model.topAmenitiesVisibility
                    widgetModelTopAmenitiesVisibility = model.getTopAmenitiesVisibility();
                    // read model.priceText
                    stringModelPriceText = model.getPriceText();
                    // read model.adSiteVisibility
                    modelAdSiteVisibility = model.getAdSiteVisibility();
                    // read model.topAmenitiesText
                    stringModelTopAmenitiesText = model.getTopAmenitiesText();
                    // read model.locationDividerVisibility
                    widgetModelLocationDividerVisibility = model.getLocationDividerVisibility();
                    // read model.sleepsVisibility
                    widgetModelSleepsVisibility = model.getSleepsVisibility();
                    // read model.locationText
                    stringModelLocationText = model.getLocationText();
                    // read model.reviewsVisibility
                    widgetModelReviewsVisibility = model.getReviewsVisibility();
                    // read model.thumbnailErrorAction
                    modelThumbnailErrorAction = model.getThumbnailErrorAction();
                    // read model.adClickListener
                    modelAdClickListener = model.getAdClickListener();
                    // read model.locationVisibility
                    widgetModelLocationVisibility = model.getLocationVisibility();
                    // read model.adTitle
                    modelAdTitle = model.getAdTitle();
                    // read model.sleepsText
                    stringModelSleepsText = model.getSleepsText();
                    // read model.sponsorVisibility
                    modelSponsorVisibility = model.getSponsorVisibility();
                    // read model.adSiteText
                    modelAdSiteText = model.getAdSiteText();
                    // read model.reviewsText
                    stringModelReviewsText = model.getReviewsText();
                    // read model.thumbnailPath
                    modelThumbnailPath = model.getThumbnailPath();
                }
            }
            if ((dirtyFlags & 26) != 0)
            {

                if (model != null)
                {
                    // read model.thumbnailVisibility
                    modelThumbnailVisibility = model.getThumbnailVisibility();
                }
                // This is called with null when the model is null, which drops the slot 1
                // observer.
                updateLiveDataRegistration(1, modelThumbnailVisibility);

                if (modelThumbnailVisibility != null)
                {
                    // read model.thumbnailVisibility.getValue()
                    modelThumbnailVisibilityGet = modelThumbnailVisibility.getValue();
                }

                // The thumbnail visibility follows the same null rule as the property-type
                // visibility, using bits 256 and 128 on the local copy.
                modelThumbnailVisibilityIsNull =
                    (modelThumbnailVisibilityGet) == (null);
                if ((dirtyFlags & 26) != 0)
                {
                    if (modelThumbnailVisibilityIsNull)
                    {
                        dirtyFlags |= 256;
                    }
                    else
                    {
                        dirtyFlags |= 128;
                    }
                }
            }
            if ((dirtyFlags & 28) != 0)
            {

                if (model != null)
                {
                    // read model.stayNamePropertyType
                    modelStayNamePropertyType = model.getStayNamePropertyType();
                }
                // A null model or LiveData here leaves the text null, and setText then receives
                // null.
                updateLiveDataRegistration(2, modelStayNamePropertyType);

                if (modelStayNamePropertyType != null)
                {
                    // read model.stayNamePropertyType.getValue()
                    stringModelStayNamePropertyType = modelStayNamePropertyType.getValue();
                }
            }
        }
        // a missing visibility value hides the view
        if ((dirtyFlags & 25) != 0)
        {
            // For example, if the LiveData holds View.INVISIBLE, that int passes through
            // unchanged; any non-null Integer goes to setVisibility without a range check.
            modeStayNamePropertyTypeVisibilityViewVISIBLEViewGONE =
                modelStayNamePropertyTypeVisibilityIsNull
                    ? View.GONE
                    : modelStayNamePropertyTypeVisibilityGet.intValue();
        }
        if ((dirtyFlags & 26) != 0)
        {
            // intValue runs only when IsNull is false, so the ternary never unboxes a null.
            modeThumbnailVisibilityViewVISIBLEViewGONE =
                modelThumbnailVisibilityIsNull
                    ? View.GONE
                    : modelThumbnailVisibilityGet.intValue();
        }
        if ((dirtyFlags & 24) != 0)
        {

            // adSite shows the sponsor text and sponsor visibility, while siteUrl and
            // siteUrlDivider below take the ad-site text and share the ad-site visibility.
            androidx.databinding.adapters.TextViewBindingAdapter
                .setText(this.adSite, modelSponsorTextGet);
            this.adSite.setVisibility(modelSponsorVisibility);
            this.locationDivider.setVisibility(widgetModelLocationDividerVisibility);
            // Each icon shares one visibility value with its text: location with
            // locationVisibility, reviews with reviewsVisibility and sleeps with sleepsVisibility.
            this.locationIcon.setVisibility(widgetModelLocationVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter
                .setText(this.locationText, stringModelLocationText);
            this.locationText.setVisibility(widgetModelLocationVisibility);
            // The click listener goes on the thumbnail container, not on the card root, and a null
            // model sets it to null.
            this.thumbnailContainer.setOnClickListener(modelAdClickListener);
            // Only the thumbnail path and the error action are supplied and every other argument
            // is null; the call repeats on each model change or invalidation, even if the path is
            // unchanged.
            ImageViewBindings.setImageUrl(this.thumbnail, null,
                modelThumbnailPath, null,
                null, null, null,
                null,
                modelThumbnailErrorAction, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter
                .setText(this.price, stringModelPriceText);
            this.reviewsIcon.setVisibility(widgetModelReviewsVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter
                .setText(this.reviewsText, stringModelReviewsText);
            this.reviewsText.setVisibility(widgetModelReviewsVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.siteUrl,
                modelAdSiteText);
            this.siteUrl.setVisibility(modelAdSiteVisibility);
            this.siteUrlDivider.setVisibility(modelAdSiteVisibility);
            this.sleepsIcon.setVisibility(widgetModelSleepsVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter
                .setText(this.sleepsText, stringModelSleepsText);
            this.sleepsText.setVisibility(widgetModelSleepsVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter
                .setText(this.title, modelAdTitle);
            androidx.databinding.adapters.TextViewBindingAdapter
                .setText(this.topAmenitiesText, stringModelTopAmenitiesText);
            this.topAmenitiesText.setVisibility(widgetModelTopAmenitiesVisibility);
        }
        if ((dirtyFlags & 26) != 0)
        {

            // A thumbnail-visibility emission matches mask 26 but not 24, so the visibility
            // changes without reloading the image.
            this.thumbnail.setVisibility(modeThumbnailVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 28) != 0)
        {

            // This text updates on mask 28 independently of its visibility, which is driven by
            // slot 0 under mask 25.
            androidx.databinding.adapters.TextViewBindingAdapter
                .setText(this.stayNamePropertyType, stringModelStayNamePropertyType);
        }
        if ((dirtyFlags & 25) != 0)
        {

            // This is applied last, from the value resolved earlier in the pass; a property-type
            // text emission alone (bit 4) does not reach this step.
            this.stayNamePropertyType.setVisibility(
                modeStayNamePropertyTypeVisibilityViewVISIBLEViewGONE);
        }
    }
}
