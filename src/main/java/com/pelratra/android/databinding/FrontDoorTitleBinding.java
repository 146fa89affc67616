/*
 * Binds a promo title block to an explore-promo view model. A LiveData title text fills the title
 * view, a LiveData visibility flag shows or hides the outer frame and the inner layout, and the
 * model's onTitleClick, wrapped in a cached listener, handles clicks on the frame. An image view
 * and a text view get fixed ViewClickListener objects built with this binding and ids 1 and 2, the
 * ids that _internalCallbackOnClick switches on, and both cases call the model's onClick. Dirty
 * bits 0x1 and 0x2 follow the two LiveData ids, 0x4 a new view model and 0x8 a full refresh;
 * executeBindings reads the flags once and updates only the views whose bits are set.
 */
package com.pelratra.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelratra.android.BR;
import com.pelratra.android.swoodoo.R;

public class FrontDoorTitleBinding extends FrontDoorTitleBindingBase implements com.pelratra.android.listeners.ViewClickListener.ViewClickCallback  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Description and image only receive id slots 5 and 6 and are handed to the base class; no
        // values are bound to them here.
        sViewsWithIds.put(R.id.description, 5);
        sViewsWithIds.put(R.id.image, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    // variables
    @Nullable
    private TitleClickListener mViewModelOnTitleClickAndroidViewViewOnClickListener;
    // listeners
    private final android.view.View.OnClickListener mCallback59;
    private final android.view.View.OnClickListener mCallback60;

    /**
     * Starts with every bit set until the constructor's invalidateAll; 0x1 title, 0x2 visibility,
     * 0x4 new model, 0x8 full refresh.
     */
    private long mDirtyFlags = -1L;

    public FrontDoorTitleBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FrontDoorTitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed LiveData ids, matching the two cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback59 = new com.pelratra.android.listeners.ViewClickListener(this, 1);
        mCallback60 = new com.pelratra.android.listeners.ViewClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x8 attaches the fixed click listeners, so they are set on the first
                // pass and after each full refresh, but not on a model change.
                mDirtyFlags = 0x8L;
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
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.frontdoor.carousel.ExplorePromoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pelratra.android.frontdoor.carousel.ExplorePromoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 is the title text and sets bit 0x1; id 1 is the visibility flag and sets bit 0x2;
        // other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitleText((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
            case 1 :
                return onChangeViewModelVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitleText(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> ViewModelTitleText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelVisible, int fieldId) {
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
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.CharSequence> viewModelTitleText = null;
        java.lang.CharSequence viewModelTitleTextGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelVisible = null;
        TitleClickListener viewModelOnTitleClickAndroidViewViewOnClickListener = null;
        java.lang.Boolean viewModelVisibleGetValue = null;
        com.pelratra.android.frontdoor.carousel.ExplorePromoViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd is the title bit plus the model and refresh bits; 0xe below is the same for the
            // visibility flag.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitleText = viewModel.getTitleText();
                }
                // Moves the id 0 observer to the current model's title LiveData; with a null model
                // the title value stays null and the text is cleared.
                updateLiveDataRegistration(0, viewModelTitleText);


                if (viewModelTitleText != null) {
                    // read viewModel.title.getValue()
                    viewModelTitleTextGetValue = viewModelTitleText.getValue();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.visible
                    viewModelVisible = viewModel.getVisible();
                }
                updateLiveDataRegistration(1, viewModelVisible);


                if (viewModelVisible != null) {
                    // read viewModel.visible.getValue()
                    viewModelVisibleGetValue = viewModelVisible.getValue();
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {

                    // With a non-null model the cached listener is pointed at it; with a null
                    // model the local stays null and the frame's click listener is cleared.
                    if (viewModel != null) {
                        // read viewModel::onTitleClick
                        viewModelOnTitleClickAndroidViewViewOnClickListener = ((mViewModelOnTitleClickAndroidViewViewOnClickListener == null) ? (mViewModelOnTitleClickAndroidViewViewOnClickListener = new TitleClickListener()) : mViewModelOnTitleClickAndroidViewViewOnClickListener).setValue(viewModel);
                    }
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.mboundView0.setOnClickListener(viewModelOnTitleClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The same nullable Boolean controls both the outer frame and its inner layout.
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.mboundView0, viewModelVisibleGetValue);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.mboundView1, viewModelVisibleGetValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView3.setOnClickListener(mCallback59);
            this.mboundView4.setOnClickListener(mCallback60);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitleTextGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The model is read at click time, so clicks reach whichever model is current even before
        // a rebind; a null model makes the click do nothing.
        com.pelratra.android.frontdoor.carousel.ExplorePromoViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onClick();
                }
                break;
            }




            // Source id 2 makes the same call as id 1, so the image and the text view behave
            // alike.
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onClick();
                }
                break;
            }
        }
    }
    /**
     * Forwards frame clicks, with the clicked view, to the held model's onTitleClick; one instance
     * per binding is reused across models.
     */
    public static class TitleClickListener implements android.view.View.OnClickListener{
        private com.pelratra.android.frontdoor.carousel.ExplorePromoViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onTitleClick(arg0); 
        }
        public TitleClickListener setValue(com.pelratra.android.frontdoor.carousel.ExplorePromoViewModel value) {
            this.value = value;
            // Returning null for a null model lets the caller clear the frame's click listener
            // instead of attaching one with no model to forward to.
            return value == null ? null : this;
        }
    }
}
