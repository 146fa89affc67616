/*
 * Fills a link card from its model: the label and its visibility go to guideTitle, and the image
 * URL goes to the image view with every other loading option null. Dirty bits 0x1 (model replaced)
 * and 0x2 (invalidate all) are set under the binding's lock and consumed by executeBindings, which
 * reads all three model values before writing any view and attaches the root click listener only
 * on the 0x2 pass.
 */
package com.pelratra.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.swoodoo.R;

/**
 * Binds a FrontDoorCarouselUnitUIModel to a link card. A root click calls the model's onClick. The model is
 * not observed, so it is re-read only after setViewModel or invalidateAll.
 */
public class GuideLinkItemBindingImpl extends GuideLinkItemBinding implements com.pelratra.android.listeners.ViewClickListener.ViewClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The card has an id but no expression, so it lands by id in slot 3 of the four-slot array
        // rather than being found by tag.
        sViewsWithIds.put(R.id.image, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    // listeners
    private final android.view.View.OnClickListener mCallback3;

    public GuideLinkItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private GuideLinkItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[3]
            );
        // The binding tags only served mapBindings, so they are cleared once each view is
        // captured.
        this.guideTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.pelratra.android.listeners.ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment: the 0x2 pass already redoes everything bit 0x1 would.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false without touching state; a value of another type fails the
        // cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.frontdoor.carousel.model.FrontDoorCarouselUnitUIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pelratra.android.frontdoor.carousel.model.FrontDoorCarouselUnitUIModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 refreshes label and image but skips re-attaching the click listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock keeps a bit set during this pass for the next one.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.imageUrl
        java.lang.String viewModelImageUrl = null;
        // viewModel.linkLabel
        java.lang.String viewModelLinkLabel = null;
        // viewModel
        com.pelratra.android.frontdoor.carousel.model.FrontDoorCarouselUnitUIModel viewModel = mViewModel;
        // viewModel.labelVisible
        boolean viewModelLabelVisible = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // Mask 0x3 matches either bit; with a null model the label text and URL stay null and
        // visibility stays false.
        if ((dirtyFlags & 0x3L) != 0) {

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelImageUrl = viewModel.getImageUrl();
                viewModelLinkLabel = viewModel.getLinkLabel();
                viewModelLabelVisible = viewModel.getLabelVisible();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Calls setText directly rather than through TextViewBindingAdapter, so the text is
            // rewritten on every matching pass even when unchanged.
            this.guideTitle.setText(viewModelLinkLabel);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.guideTitle, viewModelLabelVisible);
            com.pelratra.android.appbase.view.ImageViewBindings.setImageUrl(this.mboundView1, viewModelImageUrl, null, null, null, null, null, null, null, null, null);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Set only when 0x2 is dirty, which is the first pass and each invalidateAll.
            this.mboundView0.setOnClickListener(mCallback3);
        }
    }
    // callback impl
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.pelratra.android.frontdoor.carousel.model.FrontDoorCarouselUnitUIModel viewModel = mViewModel;



        // The model is read at click time, so a click with no model does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
