/*
 * Binds an InlineAdItem model to a hotel-results ad card with 22 mapped views: title, subtitle, up
 * to three price blocks, sponsor and site labels, dividers and a thumbnail. The constructor
 * collects the views through mapBindings, hands 18 of them to the
 * StaysInlineAdLargeListItemBinding superclass, keeps four itself and schedules a first pass with
 * invalidateAll. setModel and the LiveData callback only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes those bits, reads the model and pushes the values to the
 * views. Bit 0x2 (new model) or 0x4 (full invalidation) refreshes every view, while bit 0x1
 * (thumbnail LiveData change) refreshes only the thumbnail's visibility.
 */
package com.pelratra.android.databinding;

import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.swoodoo.R;

public class HotelAdResultBindingImpl extends StaysInlineAdLargeListItemBinding {

    /**
     * No layouts are included, so mapBindings gets null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These views have an id but no binding expression, and they go to slots 17 to 21 of the
        // bindings array. mapBindings fills slots 0 to 16 on its own.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageGalleryGuideline, 17);
        sViewsWithIds.put(R.id.priceGuideline, 18);
        sViewsWithIds.put(R.id.textArea, 19);
        sViewsWithIds.put(R.id.mainPriceArea, 20);
        sViewsWithIds.put(R.id.sponsoredText, 21);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView7;

    public HotelAdResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the size of the bindings array, slots 0 to 21, and it must cover the highest slot
        // in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private HotelAdResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; slot 0 is the thumbnail visibility
        // LiveData that onFieldChange handles. Each cast must match the view type at that slot in
        // the layout, or the constructor throws ClassCastException.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[15]
            , (androidx.constraintlayout.widget.Guideline) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.TextView) bindings[3]
            );
        // Each captured view's tag is reset to null, so no mapping tags stay on the views once
        // they are held in fields.
        this.adSite.setTag(null);
        this.firstPriceLayout.setTag(null);
        this.firstPriceSubtitle.setTag(null);
        // The root card and three inner views have no public field in the superclass, so this
        // class holds them itself.
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.price.setTag(null);
        this.priceSubtitle.setTag(null);
        this.secondPrice.setTag(null);
        this.secondPriceLayout.setTag(null);
        this.secondPriceSubtitle.setTag(null);
        this.siteUrl.setTag(null);
        this.siteUrlDivider.setTag(null);
        this.smartPricesDivider.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        // Ties the root view to this binding so the binding can be looked up again from that root.
        setRootTag(root);
        // Sets the first dirty bit so the views get their values before the first frame that shows
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any pending bits are dropped. 0x4 on its own is
                // enough because it falls inside both the 0x6 and 0x7 masks in executeBindings, so
                // every setter runs on the next pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set that executeBindings has not yet taken.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.model is accepted; any other id returns false, so the caller can tell this
        // layout has no such variable.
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
        // The model is stored before the dirty bit is set, so a pass triggered by that bit always
        // reads the new model.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells property listeners on this binding that model changed. super.requestRebind then
        // schedules executeBindings instead of running it inline.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the LiveData registered in executeBindings. A true result tells the
        // base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeModelThumbnailVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelThumbnailVisibility(androidx.lifecycle.LiveData<java.lang.Integer> ModelThumbnailVisibility, int fieldId) {
        // field id 0 means "all properties changed"
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x1 alone makes the next pass recompute only the thumbnail visibility,
                    // not the other model reads.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the bits together under the lock means a change that arrives
            // during this pass sets fresh bits for the next one and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // Model.smartPricesVisibility
        int ModelSmartPricesVisibility = 0;
        // Model.mainPriceSubtitleVisibility
        int ModelMainPriceSubtitleVisibility = 0;
        // Model.thumbnailVisibility.getValue()
        java.lang.Integer ModelThumbnailVisibilityGetValue = null;
        // Model.secondPriceText
        java.lang.String ModelSecondPriceText = null;
        // Model.adSiteVisibility
        int ModelAdSiteVisibility = 0;
        // Model.thumbnailContentDescription
        java.lang.String ModelThumbnailContentDescription = null;
        // model
        com.pelratra.android.streamingsearch.results.list.hotel.listitems.InlineAdItem model = mModel;
        // Model.secondPriceVisibility
        int ModelSecondPriceVisibility = 0;
        // Model.thumbnailVisibility.getValue() == null ? true : false
        boolean modelThumbnailVisibilityNullBooleanTrueBooleanFalse = false;
        // Model.thumbnailErrorAction
        com.pelratra.android.core.functions.ImageErrorAction<android.widget.ImageView> ModelThumbnailErrorAction = null;
        // Model.firstPriceSubtitleText
        java.lang.String ModelFirstPriceSubtitleText = null;
        // Model.mainPriceSubtitleText
        java.lang.String ModelMainPriceSubtitleText = null;
        // Model.sponsor
        java.lang.String ModelSponsor = null;
        // Model.adClickListener
        android.view.View.OnClickListener ModelAdClickListener = null;
        // model != null ? model.thumbnailVisibility : null
        androidx.lifecycle.LiveData<java.lang.Integer> modelThumbnailVisibilityModelNull = null;
        // Model.mainPriceVisibility
        int ModelMainPriceVisibility = 0;
        // Model.adTitle
        java.lang.String ModelAdTitle = null;
        // Model.secondPriceSubtitleText
        java.lang.String ModelSecondPriceSubtitleText = null;
        // Model.firstPriceText
        java.lang.String ModelFirstPriceText = null;
        // Model.firstPriceVisibility
        int ModelFirstPriceVisibility = 0;
        // Model.sponsorVisibility
        int ModelSponsorVisibility = 0;
        // Model.thumbnailVisibility.getValue() == null
        boolean modelThumbnailVisibilityGetValueNull = false;
        // Model.mainPriceText
        java.lang.String ModelMainPriceText = null;
        // Model.adSiteText
        java.lang.String ModelAdSiteText = null;
        // Model.thumbnailPath
        java.lang.String ModelThumbnailPath = null;
        // Model.adSubtitle
        java.lang.String ModelAdSubtitle = null;

        // 0x7 covers all three input bits; with none of them set, nothing is read or applied.
        if ((dirtyFlags & 0x7L) != 0) {


            // Model getters run only when the model changed or everything was invalidated. A
            // thumbnail-only change (0x1) skips them, and the later 0x6 block leaves those views
            // as they are.
            if ((dirtyFlags & 0x6L) != 0) {

                // With a null model, every text stays null and every visibility int stays 0, which
                // is View.VISIBLE, so the views are shown empty.
                if (model != null) {
                    // read Model.smartPricesVisibility
                    ModelSmartPricesVisibility = model.getSmartPricesVisibility();
                    // read Model.mainPriceSubtitleVisibility
                    ModelMainPriceSubtitleVisibility = model.getMainPriceSubtitleVisibility();
                    // read Model.secondPriceText
                    ModelSecondPriceText = model.getSecondPriceText();
                    // read Model.adSiteVisibility
                    ModelAdSiteVisibility = model.getAdSiteVisibility();
                    // read Model.thumbnailContentDescription
                    ModelThumbnailContentDescription = model.getThumbnailContentDescription();
                    // read Model.secondPriceVisibility
                    ModelSecondPriceVisibility = model.getSecondPriceVisibility();
                    // read Model.thumbnailErrorAction
                    ModelThumbnailErrorAction = model.getThumbnailErrorAction();
                    // read Model.firstPriceSubtitleText
                    ModelFirstPriceSubtitleText = model.getFirstPriceSubtitleText();
                    // read Model.mainPriceSubtitleText
                    ModelMainPriceSubtitleText = model.getMainPriceSubtitleText();
                    // read Model.sponsor
                    ModelSponsor = model.getSponsor();
                    // read Model.adClickListener
                    ModelAdClickListener = model.getAdClickListener();
                    // read Model.mainPriceVisibility
                    ModelMainPriceVisibility = model.getMainPriceVisibility();
                    // read Model.adTitle
                    ModelAdTitle = model.getAdTitle();
                    // read Model.secondPriceSubtitleText
                    ModelSecondPriceSubtitleText = model.getSecondPriceSubtitleText();
                    // read Model.firstPriceText
                    ModelFirstPriceText = model.getFirstPriceText();
                    // read Model.firstPriceVisibility
                    ModelFirstPriceVisibility = model.getFirstPriceVisibility();
                    // read Model.sponsorVisibility
                    ModelSponsorVisibility = model.getSponsorVisibility();
                    // read Model.mainPriceText
                    ModelMainPriceText = model.getMainPriceText();
                    // read Model.adSiteText
                    ModelAdSiteText = model.getAdSiteText();
                    // read Model.thumbnailPath
                    ModelThumbnailPath = model.getThumbnailPath();
                    // read Model.adSubtitle
                    ModelAdSubtitle = model.getAdSubtitle();
                }
            }
                // read model != null ? model.thumbnailVisibility : null
                modelThumbnailVisibilityModelNull = ((model) != null) ? model.getThumbnailVisibility() : (androidx.lifecycle.LiveData<java.lang.Integer>) null;

            // Slot 0 is registered again against the model's current LiveData on every pass. A new
            // instance replaces the old observer and null removes it, so only the current model's
            // thumbnail changes reach onFieldChange.
            updateLiveDataRegistration(0, modelThumbnailVisibilityModelNull);

            // A missing LiveData leaves the value null, which the next steps turn into View.GONE.
            if (modelThumbnailVisibilityModelNull != null) {
                // read Model.thumbnailVisibility.getValue()
                ModelThumbnailVisibilityGetValue = modelThumbnailVisibilityModelNull.getValue();
            }


                // read Model.thumbnailVisibility.getValue() == null
                modelThumbnailVisibilityGetValueNull = (ModelThumbnailVisibilityGetValue) == (null);
            // Bits 0x8 and 0x10 record in the local copy which branch of the null check was taken,
            // as listed in the flag mapping at the end of the class.
            if((dirtyFlags & 0x7L) != 0) {
                if(modelThumbnailVisibilityGetValueNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read Model.thumbnailVisibility.getValue() == null ? true : false
                modelThumbnailVisibilityNullBooleanTrueBooleanFalse = ((modelThumbnailVisibilityGetValueNull) ? (true) : (false));
        }

        // Example: a LiveData holding 4 (View.INVISIBLE) yields 4. An unset LiveData or a null
        // model yields View.GONE, which is 8. A non-null Integer is unboxed as it is.
        int modelThumbnailVisibilityNullBooleanTrueBooleanFalseViewGONEInt8Int0 = 0;

        if ((dirtyFlags & 0x7L) != 0) {

                // read Model.thumbnailVisibility.getValue() == null ? true : false ? View.GONE : int
                modelThumbnailVisibilityNullBooleanTrueBooleanFalseViewGONEInt8Int0 = ((modelThumbnailVisibilityNullBooleanTrueBooleanFalse) ? (android.view.View.GONE) : (ModelThumbnailVisibilityGetValue));
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.adSite, ModelSponsor);
            // The adSite view shows the sponsor text and sponsorVisibility. The siteUrl view
            // further down shows adSiteText.
            this.adSite.setVisibility(ModelSponsorVisibility);
            this.firstPriceLayout.setVisibility(ModelFirstPriceVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstPriceSubtitle, ModelFirstPriceSubtitleText);
            // The click listener goes on the frame at slot 1, not on the card root. A null model
            // sets a null listener.
            this.mboundView1.setOnClickListener(ModelAdClickListener);
            // Only the thumbnail path and the error action are passed; every other argument of
            // setImageUrl is null.
            com.pelratra.android.appbase.view.ImageViewBindings.setImageUrl(this.mboundView2, null, ModelThumbnailPath, null, null, null, null, null, ModelThumbnailErrorAction, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, ModelFirstPriceText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.price, ModelMainPriceText);
            this.price.setVisibility(ModelMainPriceVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceSubtitle, ModelMainPriceSubtitleText);
            this.priceSubtitle.setVisibility(ModelMainPriceSubtitleVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondPrice, ModelSecondPriceText);
            this.secondPriceLayout.setVisibility(ModelSecondPriceVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondPriceSubtitle, ModelSecondPriceSubtitleText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.siteUrl, ModelAdSiteText);
            this.siteUrl.setVisibility(ModelAdSiteVisibility);
            // The divider takes the same visibility as siteUrl, so it shows and hides together
            // with the URL.
            this.siteUrlDivider.setVisibility(ModelAdSiteVisibility);
            this.smartPricesDivider.setVisibility(ModelSmartPricesVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, ModelAdSubtitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, ModelAdTitle);
            // The content description is set only when the build SDK check passes, and it is set
            // together with the other model values under the 0x6 mask.
            if (getBuildSdkInt() >= Build.VERSION_CODES.DONUT) {

                this.mboundView2.setContentDescription(ModelThumbnailContentDescription);
            }
        }
        // This runs for any of the three bits, including 0x1 alone, so a LiveData change updates
        // only the thumbnail's visibility.
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            this.mboundView2.setVisibility(modelThumbnailVisibilityNullBooleanTrueBooleanFalseViewGONEInt8Int0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Model.thumbnailVisibility
        flag 1 (0x2L): model
        flag 2 (0x4L): null
        flag 3 (0x8L): Model.thumbnailVisibility.getValue() == null ? View.GONE : value (value branch)
        flag 4 (0x10L): Model.thumbnailVisibility.getValue() == null ? View.GONE : value (View.GONE branch)
    flag mapping end*/
}
