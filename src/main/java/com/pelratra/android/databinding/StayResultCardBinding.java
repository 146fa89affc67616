/*
 * Fills a hotel ad card from a HotelAdItem. Text, visibilities, the click listener and two image
 * loads come from plain getters, while the thumbnail visibility and the property-type content
 * description come from LiveData that the binding observes. mDirtyFlags records what changed: 0x1
 * is the thumbnail-visibility LiveData, 0x2 the stars content-description LiveData, 0x4 a new
 * model and 0x8 a full invalidation. executeBindings applies each group of views only when its
 * mask matches. mapBindings finds the views; those declared here stay private, and the rest are
 * handed to the parent binding's constructor.
 */
package com.pelratra.android.databinding;

import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelratra.android.BR;
import com.pelratra.android.swoodoo.R;

public class StayResultCardBinding extends HotelResultsHsiNarrowItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Registers priceSubtitle, a view with an id but no expression in this class, so that
        // mapBindings puts it at slot 13 of the 14-slot array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.priceSubtitle, 13);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView card;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout contentArea;
    @NonNull
    private final android.widget.TextView propertyTypeView;
    @NonNull
    private final android.widget.ImageView thumbnailImage;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout propertyTypeArea;
    @NonNull
    private final androidx.cardview.widget.CardView thumbnailCard;

    public StayResultCardBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 14 slots cover indices 0 to 13: the bound views plus priceSubtitle.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private StayResultCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves observation slots 0 and 1 for the two LiveData; the
        // cast array elements become the parent's view fields.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[7]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[13]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
        );
        // Clears the tags that mapBindings used to find each bound view, for inherited and local
        // views alike.
        this.adSite.setTag(null);
        this.backgroundImage.setTag(null);
        this.card = (androidx.cardview.widget.CardView) bindings[0];
        this.card.setTag(null);
        this.contentArea = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.contentArea.setTag(null);
        this.propertyTypeView = (android.widget.TextView) bindings[10];
        this.propertyTypeView.setTag(null);
        this.propertyTypeArea = (androidx.constraintlayout.widget.ConstraintLayout) bindings[9];
        this.propertyTypeArea.setTag(null);
        this.price.setTag(null);
        this.reviewsIcon.setTag(null);
        this.reviewsText.setTag(null);
        this.subtitle.setTag(null);
        this.thumbnailCard = (androidx.cardview.widget.CardView) bindings[11];
        this.thumbnailCard.setTag(null);
        this.thumbnailImage = (android.widget.ImageView) bindings[12];
        this.thumbnailImage.setTag(null);
        this.title.setTag(null);
        // Tags the root so that DataBindingUtil can find this binding from the root view.
        setRootTag(root);
        // Sets only the invalidation bit 0x8, which every mask in executeBindings includes, so the
        // first pass binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 49 is the id of the "model" binding variable
        if (BR.model == variableId) {
            // A value of another class throws ClassCastException here instead of being ignored;
            // null is accepted.
            setModel((com.pelratra.android.streamingsearch.results.list.hotel.listitems.HotelAdItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.pelratra.android.streamingsearch.results.list.hotel.listitems.HotelAdItem Model) {
        // mModel is replaced before bit 0x4 is set, so the next executeBindings reads the new
        // item.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // These local field ids match the slots passed to updateLiveDataRegistration in
                // executeBindings: 0 for the thumbnail visibility and 1 for the stars description.
                return onChangeModelThumbnailVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeModelStarsContentDescription((androidx.lifecycle.LiveData<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelThumbnailVisibility(androidx.lifecycle.LiveData<java.lang.Integer> ModelThumbnailVisibility, int fieldId) {
        // Only a whole-value change counts; bit 0x1 then reruns the thumbnail-visibility group,
        // because mask 0xd includes it.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelStarsContentDescription(androidx.lifecycle.LiveData<java.lang.CharSequence> ModelStarsContentDescription, int fieldId) {
        // Bit 0x2 falls only under masks 0xe and 0xf, so only the content description is re-read
        // and applied again.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
            // Taking and clearing the flags under the lock means that flags raised during binding
            // cause a later pass.
            mDirtyFlags = 0;
        }
        // These defaults stand when the model is null: texts, paths, the listener and the error
        // action stay null, and the int visibilities stay 0, which equals View.VISIBLE, so those
        // views remain shown.
        int modelSponsorVisibility = 0;
        java.lang.Integer modelThumbnailVisibilityGetValue = null;
        java.lang.CharSequence modelStarsContentDescriptionGetValue = null;
        com.pelratra.android.core.functions.ImageErrorAction<android.widget.ImageView> modelThumbnailErrorAction = null;
        int modelPropertyTypeVisibility = 0;
        androidx.lifecycle.LiveData<java.lang.CharSequence> modelStarsContentDescription = null;
        java.lang.CharSequence modelPriceText = null;
        java.lang.String modelThumbnailPath = null;
        java.lang.CharSequence modelReviewsText = null;
        java.lang.CharSequence modelStayName = null;
        java.lang.CharSequence modelPropertyTypeText = null;
        java.lang.CharSequence modelSponsorText = null;
        int modelReviewsVisibility = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> modelThumbnailVisibility = null;
        int modelBackgroundImagePlaceholder = 0;
        com.pelratra.android.streamingsearch.results.list.hotel.listitems.HotelAdItem model = mModel;
        java.lang.String modelBackgroundImagePath = null;
        boolean modelThumbnailVisibilityGetValueInt0 = false;
        int modelThumbnailVisibilityGetValueInt0CardCardViewDefault8VisibleModelThumbnailVisibilityGetValueModel = 0;
        android.view.View.OnClickListener modelAdClickListener = null;
        java.lang.CharSequence modelDescriptionText = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xc means a new model or an invalidation; the plain getters are re-read only then,
            // so LiveData bits alone skip them. For example, a thumbnail LiveData update gives
            // dirtyFlags 0x1, and 0x1 & 0xc is 0.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (model != null) {
                        // read model.sponsorText
                        modelSponsorText = model.getSponsorText();
                        // read model.priceText
                        modelPriceText = model.getPriceText();
                        // read model.propertyTypeText
                        modelPropertyTypeText = model.getPropertyTypeText();
                        // read model.sponsorVisibility
                        modelSponsorVisibility = model.getSponsorVisibility();
                        // read model.backgroundImagePlaceholder
                        modelBackgroundImagePlaceholder = model.getBackgroundImagePlaceholder();
                        // read model.stayName
                        modelStayName = model.getStayName();
                        // read model.reviewsVisibility
                        modelReviewsVisibility = model.getReviewsVisibility();
                        // read model.reviewsText
                        modelReviewsText = model.getReviewsText();
                        // read model.thumbnailErrorAction
                        modelThumbnailErrorAction = model.getThumbnailErrorAction();
                        // read model.propertyTypeVisibility
                        modelPropertyTypeVisibility = model.getPropertyTypeVisibility();
                        // read model.thumbnailPath
                        modelThumbnailPath = model.getThumbnailPath();
                        // read model.backgroundImagePath
                        modelBackgroundImagePath = model.getBackgroundImagePath();
                        // read model.adClickListener
                        modelAdClickListener = model.getAdClickListener();
                        // read model.descriptionText
                        modelDescriptionText = model.getDescriptionText();
                    }
            }
            // 0xd means the thumbnail LiveData, a new model or an invalidation; a new model may
            // supply a different LiveData, so the registration is refreshed as well as the value
            // read.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (model != null) {
                        // read model.thumbnailVisibility
                        modelThumbnailVisibility = model.getThumbnailVisibility();
                    }
                    // Observes the LiveData as local field 0 and replaces any earlier one; null
                    // stops observing.
                    updateLiveDataRegistration(0, modelThumbnailVisibility);


                    // A null LiveData, or one with no value yet, leaves the value null, which
                    // becomes View.GONE for the thumbnail card; otherwise the Integer is unboxed.
                    // For example, a value of View.INVISIBLE gives INVISIBLE, and no value gives
                    // GONE.
                    if (modelThumbnailVisibility != null) {
                        // read model.thumbnailVisibility.getValue()
                        modelThumbnailVisibilityGetValue = modelThumbnailVisibility.getValue();
                    }


                    // read (model.thumbnailVisibility.getValue()) == (null)
                    modelThumbnailVisibilityGetValueInt0 = (modelThumbnailVisibilityGetValue) == (null);
                if((dirtyFlags & 0xdL) != 0) {
                    if(modelThumbnailVisibilityGetValueInt0) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read (model.thumbnailVisibility.getValue()) == (null) ? View.GONE : model.thumbnailVisibility.getValue()
                    modelThumbnailVisibilityGetValueInt0CardCardViewDefault8VisibleModelThumbnailVisibilityGetValueModel = modelThumbnailVisibilityGetValueInt0 ? android.view.View.GONE : modelThumbnailVisibilityGetValue;
            }
            // 0xe means the stars LiveData, a new model or an invalidation; this follows the same
            // pattern, observed as local field 1, and a missing LiveData or value leaves the
            // description null.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (model != null) {
                        // read model.starsContentDescription
                        modelStarsContentDescription = model.getStarsContentDescription();
                    }
                    updateLiveDataRegistration(1, modelStarsContentDescription);


                    if (modelStarsContentDescription != null) {
                        // read model.starsContentDescription.getValue()
                        modelStarsContentDescriptionGetValue = modelStarsContentDescription.getValue();
                    }
            }
        }
        // Plain model values are applied only for a new model or an invalidation; the reviews icon
        // and the reviews text share one visibility value.
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.adSite, modelSponsorText);
            this.adSite.setVisibility(modelSponsorVisibility);
            // The background loads from the model's path with its placeholder resource, while the
            // thumbnail below uses the model's error action instead.
            com.pelratra.android.appbase.view.ImageViewBindings.setImageUrl(this.backgroundImage, null, modelBackgroundImagePath, modelBackgroundImagePlaceholder, null, modelBackgroundImagePlaceholder, null, null, null, null, null);
            // A null model sets a null listener, which removes the earlier click handler from the
            // content area.
            this.contentArea.setOnClickListener(modelAdClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.propertyTypeView, modelPropertyTypeText);
            com.pelratra.android.appbase.view.ImageViewBindings.setImageUrl(this.thumbnailImage, null, modelThumbnailPath, null, null, null, null, null, modelThumbnailErrorAction, null, null);
            this.propertyTypeArea.setVisibility(modelPropertyTypeVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.price, modelPriceText);
            this.reviewsIcon.setVisibility(modelReviewsVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reviewsText, modelReviewsText);
            this.reviewsText.setVisibility(modelReviewsVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, modelDescriptionText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, modelStayName);
        }
        // The content description is set only when the build SDK reported by ViewDataBinding is at
        // least DONUT.
        if (((dirtyFlags & 0xeL) != 0) && androidx.databinding.ViewDataBinding.getBuildSdkInt() >= Build.VERSION_CODES.DONUT) {

            this.propertyTypeView.setContentDescription(modelStarsContentDescriptionGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Follows only bits 0x1, 0x4 and 0x8, so a stars update leaves the card's visibility
            // unchanged.
            this.thumbnailCard.setVisibility(modelThumbnailVisibilityGetValueInt0CardCardViewDefault8VisibleModelThumbnailVisibilityGetValueModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
