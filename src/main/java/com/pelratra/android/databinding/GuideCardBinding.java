/*
 * Binds a guide card layout to a FrontDoorCarouselUnitUIModel: setViewModel marks bit 0x1, and
 * executeBindings copies the label text, label visibility and image URL into the views. The view
 * model is a plain object with no observed fields, so the views refresh only when a view model is
 * set or everything is invalidated (bit 0x2). Clicks on the root go through a ViewClickListener
 * created with source id 1, which calls back into _internalCallbackOnClick and from there the view
 * model's onClick.
 */
package com.pelratra.android.databinding;

import com.pelratra.android.BR;
import com.pelratra.android.swoodoo.R;

public class GuideCardBinding extends GuideCardBindingBase implements com.pelratra.android.listeners.ViewClickListener.ViewClickCallback {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.image, 3);
    }
    
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final android.widget.ImageView mboundView1;
    // listeners
    private final android.view.View.OnClickListener mCallback165;
    
    public GuideCardBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    /**
     * sourceId is ignored because this layout registers one click callback. mViewModel is read at
     * click time, so a click after a view model swap reaches the new model, and a click with none
     * set does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.pelratra.android.frontdoor.carousel.model.FrontDoorCarouselUnitUIModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onClick();
        }
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        
        java.lang.String viewModelImageUrl = null;
        boolean viewModelLabelVisible = false;
        java.lang.String viewModelLinkLabel = null;
        com.pelratra.android.frontdoor.carousel.model.FrontDoorCarouselUnitUIModel viewModel = mViewModel;

        // Mask 0x3 covers both a new view model (0x1) and a full invalidation (0x2). With a null
        // view model the views receive null text, a false visibility flag and a null URL.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel.imageUrl
                    viewModelImageUrl = viewModel.getImageUrl();
                    // read viewModel.linkLabel
                    viewModelLinkLabel = viewModel.getLinkLabel();
                    // read viewModel.labelVisible
                    viewModelLabelVisible = viewModel.getLabelVisible();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            this.guideTitle.setText(viewModelLinkLabel);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.guideTitle, viewModelLabelVisible);
            // Only the URL is given; the nine trailing nulls leave the helper's other options
            // unset.
            com.pelratra.android.appbase.view.ImageViewBindings.setImageUrl(this.mboundView1, viewModelImageUrl, null, null, null, null, null, null, null, null, null);
        }
        // The click listener never changes, so it is attached only on a full invalidation, which
        // the constructor triggers; setViewModel alone (0x1) does not attach it again.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCallback165);
        }
    }
    // --------------------
    // BEGIN HAS PENDING BINDINGS
    // --------------------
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
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies in both masks, so the next pass rebinds the values and attaches the
                // listener.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.frontdoor.carousel.model.FrontDoorCarouselUnitUIModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(com.pelratra.android.frontdoor.carousel.model.FrontDoorCarouselUnitUIModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    // --------------------
    // BEGIN FIELD CHANGE
    // --------------------

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: the super constructor is told there are 0 observed fields, so no change
        // notice can arrive here.
        switch(localFieldId) {
            default:

                return false;
        }
    }
    private GuideCardBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Slot 2 of the bindings array is the title text view, and slot 3 is the view registered
        // by id in sViewsWithIds.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[2], (androidx.cardview.widget.CardView) bindings[3]
            );
        this.guideTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback165 = new com.pelratra.android.listeners.ViewClickListener(this, 1);
        invalidateAll();
    }


    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
