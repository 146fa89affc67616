/*
 * Binds an InlineAdItem model to an ad card of seventeen views: titles, sponsor and site text,
 * price blocks, a background image and a thumbnail inside its own card. Three triggers mark work
 * in mDirtyFlags: setModel sets 0x2, a change in the model's thumbnailVisibility LiveData sets 0x1
 * through onFieldChange, and invalidateAll sets 0x4. executeBindings snapshots and clears those
 * bits and reads the model. It applies plain values when 0x2 or 0x4 is set, and the thumbnail
 * card's visibility when any of the three is set. The LiveData is registered again on each pass,
 * so the binding follows whichever instance the current model returns.
 */
package com.pelratra.android.databinding;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.pelratra.android.BR;

public class HotelAdResultBindingImpl2 extends StaysInlineAdNarrowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Views that the parent binding does not expose are held here, including the thumbnail card
     * whose visibility comes from LiveData.
     */
    private final CardView rootCard;
    private final ConstraintLayout adContainer;
    private final CardView thumbnailCard;
    private final ImageView thumbnailImage;
    private final TextView firstPriceTitle;
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;

    public HotelAdResultBindingImpl2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 17 views from root into an array, and the index of each entry
        // decides which field receives it below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private HotelAdResultBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, with slot 0 being the thumbnail visibility
        // LiveData; the twelve casts fill the views declared by the parent class.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[12]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Clearing each view's tag removes the marker that mapBindings used to find it.
        this.adSite.setTag(null);
        this.backgroundImage.setTag(null);
        this.firstPriceLayout.setTag(null);
        this.firstPriceSubtitle.setTag(null);
        this.rootCard = (androidx.cardview.widget.CardView) bindings[0];
        this.rootCard.setTag(null);
        this.adContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.adContainer.setTag(null);
        this.thumbnailCard = (androidx.cardview.widget.CardView) bindings[15];
        this.thumbnailCard.setTag(null);
        this.thumbnailImage = (android.widget.ImageView) bindings[16];
        this.thumbnailImage.setTag(null);
        this.firstPriceTitle = (android.widget.TextView) bindings[7];
        this.firstPriceTitle.setTag(null);
        this.price.setTag(null);
        this.priceSubtitle.setTag(null);
        this.secondPrice.setTag(null);
        this.secondPriceLayout.setTag(null);
        this.secondPriceSubtitle.setTag(null);
        this.siteUrl.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        // setRootTag links root back to this binding, so the binding can be looked up from the
        // view later.
        setRootTag(root);
        // Marks everything dirty so the first rebind fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough because every branch in executeBindings tests a mask that
                // includes it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the 0x1 left by a LiveData change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.model is handled; for any other id nothing changes and false is returned.
        if (BR.model == variableId) {
            setModel((com.pelratra.android.streamingsearch.results.list.hotel.listitems.InlineAdItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.pelratra.android.streamingsearch.results.list.hotel.listitems.InlineAdItem Model) {
        // The model is stored before flagging so the next executeBindings reads the new value;
        // notifyPropertyChanged then tells outer observers of this binding that model changed.
        this.mModel = Model;
        synchronized(this) {
            // 0x2 makes the next pass read every model value again, not just the thumbnail
            // visibility.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field, matching the LiveData passed to
        // updateLiveDataRegistration(0, ...); any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelThumbnailVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelThumbnailVisibility(androidx.lifecycle.LiveData<java.lang.Integer> ModelThumbnailVisibility, int fieldId) {
        // Only a whole-value change (BR._all) counts. Returning true lets the base class schedule
        // a rebind, and 0x1 limits that rebind to the thumbnail card because the 0x6 branches skip
        // it.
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
        // Taking and zeroing the flags in one locked step keeps any change that arrives during
        // binding for the next pass instead of wiping it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading mModel into a local once means every read in this pass comes from the same
        // model.
        com.pelratra.android.streamingsearch.results.list.hotel.listitems.InlineAdItem Model = mModel;
        java.lang.String ModelSecondPriceSubtitleText = null;
        java.lang.String ModelFirstPriceText = null;
        java.lang.Integer ModelThumbnailVisibilityGetValue = null;
        int ModelMainPriceSubtitleVisibility = 0;
        java.lang.String ModelSecondPriceText = null;
        int ModelFirstPriceVisibility = 0;
        int ModelAdSiteVisibility = 0;
        int ModelSponsorVisibility = 0;
        java.lang.String ModelMainPriceText = null;
        boolean thumbnailVisibilityMissing = false;
        java.lang.String ModelThumbnailContentDescription = null;
        int ModelBackgroundImagePlaceholder = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> ModelThumbnailVisibility = null;
        int ModelSecondPriceVisibility = 0;
        java.lang.String ModelAdSiteText = null;
        com.pelratra.android.core.functions.ImageErrorAction<ImageView> ModelThumbnailErrorAction = null;
        java.lang.String ModelFirstPriceSubtitleText = null;
        int thumbnailCardVisibility = 0;
        java.lang.String ModelThumbnailPath = null;
        java.lang.String ModelMainPriceSubtitleText = null;
        java.lang.String ModelSponsor = null;
        java.lang.String ModelBackgroundImagePath = null;
        android.view.View.OnClickListener ModelAdClickListener = null;
        java.lang.String ModelAdTitle = null;
        java.lang.String ModelAdSubtitle = null;
        int ModelMainPriceVisibility = 0;

        // 0x7 covers all three triggers; a LiveData-only change (0x1) enters here but skips the
        // 0x6 block, so only the thumbnail visibility is recomputed.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x6L) != 0) {

                // With a null model these stay null or 0, and 0 is View.VISIBLE, so the price,
                // sponsor and site views stay shown with empty text.
                if (Model != null) {
                    // read Model.secondPriceSubtitleText
                    ModelSecondPriceSubtitleText = Model.getSecondPriceSubtitleText();
                    // read Model.firstPriceText
                    ModelFirstPriceText = Model.getFirstPriceText();
                    // read Model.mainPriceSubtitleVisibility
                    ModelMainPriceSubtitleVisibility = Model.getMainPriceSubtitleVisibility();
                    // read Model.secondPriceText
                    ModelSecondPriceText = Model.getSecondPriceText();
                    // read Model.firstPriceVisibility
                    ModelFirstPriceVisibility = Model.getFirstPriceVisibility();
                    // read Model.adSiteVisibility
                    ModelAdSiteVisibility = Model.getAdSiteVisibility();
                    // read Model.sponsorVisibility
                    ModelSponsorVisibility = Model.getSponsorVisibility();
                    // read Model.mainPriceText
                    ModelMainPriceText = Model.getMainPriceText();
                    // read Model.thumbnailContentDescription
                    ModelThumbnailContentDescription = Model.getThumbnailContentDescription();
                    // read Model.backgroundImagePlaceholder
                    ModelBackgroundImagePlaceholder = Model.getBackgroundImagePlaceholder();
                    // read Model.secondPriceVisibility
                    ModelSecondPriceVisibility = Model.getSecondPriceVisibility();
                    // read Model.adSiteText
                    ModelAdSiteText = Model.getAdSiteText();
                    // read Model.thumbnailErrorAction
                    ModelThumbnailErrorAction = Model.getThumbnailErrorAction();
                    // read Model.firstPriceSubtitleText
                    ModelFirstPriceSubtitleText = Model.getFirstPriceSubtitleText();
                    // read Model.thumbnailPath
                    ModelThumbnailPath = Model.getThumbnailPath();
                    // read Model.mainPriceSubtitleText
                    ModelMainPriceSubtitleText = Model.getMainPriceSubtitleText();
                    // read Model.sponsor
                    ModelSponsor = Model.getSponsor();
                    // read Model.backgroundImagePath
                    ModelBackgroundImagePath = Model.getBackgroundImagePath();
                    // read Model.adClickListener
                    ModelAdClickListener = Model.getAdClickListener();
                    // read Model.mainPriceVisibility
                    ModelMainPriceVisibility = Model.getMainPriceVisibility();
                    // read Model.adTitle
                    ModelAdTitle = Model.getAdTitle();
                    // read Model.adSubtitle
                    ModelAdSubtitle = Model.getAdSubtitle();
                }
            }




                // This is read on every pass through the block, so a new model's LiveData replaces
                // the old one.
                if (Model != null) {
                    // read Model.thumbnailVisibility
                    ModelThumbnailVisibility = Model.getThumbnailVisibility();
                }
                // Registering under slot 0 starts observing this LiveData and drops the previous
                // one; passing null, as happens with no model, stops observation.
                updateLiveDataRegistration(0, ModelThumbnailVisibility);


                // A LiveData that has never received a value returns null from getValue.
                if (ModelThumbnailVisibility != null) {
                    // read Model.thumbnailVisibility.getValue()
                    ModelThumbnailVisibilityGetValue = ModelThumbnailVisibility.getValue();
                }


                // read Model.thumbnailVisibility.getValue() == null
                thumbnailVisibilityMissing = (ModelThumbnailVisibilityGetValue) == (null);
            if((dirtyFlags & 0x7L) != 0) {
                if(thumbnailVisibilityMissing) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // the thumbnail card stays hidden while no visibility value is available
                thumbnailCardVisibility = ((thumbnailVisibilityMissing) ? (android.view.View.GONE) : (ModelThumbnailVisibilityGetValue));
        }

        // Text, image and listener updates run only on a model change or a full refresh, never for
        // a LiveData-only change.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.adSite, ModelSponsor);
            this.adSite.setVisibility(ModelSponsorVisibility);
            // The background gets the model's placeholder resource in two argument positions,
            // while the thumbnail in the next call gets the model's error action instead.
            com.pelratra.android.appbase.view.ImageViewBindings.setImageUrl(this.backgroundImage, null, ModelBackgroundImagePath,
                    ModelBackgroundImagePlaceholder, null, ModelBackgroundImagePlaceholder, null, null, null, null, null);
            this.firstPriceLayout.setVisibility(ModelFirstPriceVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstPriceSubtitle, ModelFirstPriceSubtitleText);
            // The click listener sits on the inner container rather than the root card, and a null
            // listener from the model removes any earlier handler.
            this.adContainer.setOnClickListener(ModelAdClickListener);
            com.pelratra.android.appbase.view.ImageViewBindings.setImageUrl(this.thumbnailImage, null, ModelThumbnailPath, null, null,
                    null, null, null, ModelThumbnailErrorAction, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstPriceTitle, ModelFirstPriceText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.price, ModelMainPriceText);
            this.price.setVisibility(ModelMainPriceVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceSubtitle, ModelMainPriceSubtitleText);
            this.priceSubtitle.setVisibility(ModelMainPriceSubtitleVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondPrice, ModelSecondPriceText);
            // The second price's visibility is applied to its layout, not to the secondPrice text
            // itself.
            this.secondPriceLayout.setVisibility(ModelSecondPriceVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondPriceSubtitle, ModelSecondPriceSubtitleText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.siteUrl, ModelAdSiteText);
            this.siteUrl.setVisibility(ModelAdSiteVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, ModelAdSubtitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, ModelAdTitle);
            if(getBuildSdkInt() >= Build.VERSION_CODES.DONUT) {
                this.thumbnailImage.setContentDescription(ModelThumbnailContentDescription);
            }
        }
        // Example: a LiveData holding View.INVISIBLE (4) gives the card visibility 4, while a null
        // model or an empty LiveData gives View.GONE.
        if ((dirtyFlags & 0x7L) != 0) {

            this.thumbnailCard.setVisibility(thumbnailCardVisibility);
        }
    }
    /* flag mapping
        flag 0 (0x1L): model.thumbnailVisibility
        flag 1 (0x2L): model
        flag 2 (0x4L): null
        flag 3 (0x8L): model.thumbnailVisibility.getValue() == null ? View.GONE : model.thumbnailVisibility.getValue(), value present
        flag 4 (0x10L): model.thumbnailVisibility.getValue() == null ? View.GONE : model.thumbnailVisibility.getValue(), value missing
    flag mapping end*/
}
