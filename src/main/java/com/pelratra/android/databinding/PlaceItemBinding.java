/*
 * Binds one place row to a PlaceAdapterItemViewModel: a click target, an icon loaded from a URL, a
 * title and a display-name text. The model is not observed, so views update only after
 * setViewModel or invalidateAll sets a dirty bit and executeBindings runs. Each pass reads every
 * model property and writes all five view bindings together, and clicks go through a reusable
 * PlaceClickListener that forwards to the model's onClick.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.view.ImageViewBindings;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.core.user.models.Place;
import com.pelratra.android.profile.places.PlaceAdapterItemViewModel;
import com.pelratra.android.swoodoo.R;

public class PlaceItemBinding extends PlaceAdapterItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 5 and 6 hold the unbound views; slots 0 to 4 are the views with bindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.placeIconContainer, 5);
        sViewsWithIds.put(R.id.arrow, 6);
    }
    // reused across rebinds
    private PlaceItemBinding.PlaceClickListener mViewModelOnClickAndroidViewViewOnClickListener;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final ConstraintLayout mboundView1;
    @NonNull
    private final TextView mboundView4;
    /**
     * Bits: 0x1 means the model was replaced and 0x2 means a full rebind; both trigger the same
     * work through mask 0x3.
     */
    private long mDirtyFlags = -1L;

    public PlaceItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private PlaceItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which is why onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0, (ImageView) bindings[6], (ImageView) bindings[2], (CardView) bindings[5], (TextView) bindings[3]);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.placeIcon.setTag(null);
        this.placeTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // variable id 101: viewModel
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((PlaceAdapterItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Place viewModelPlace = null;
        String viewModelGetRealDisplayName = null;
        String viewModelPlaceName = null;
        int viewModelErrorIconId = 0;
        String viewModelImageUrl = null;
        PlaceAdapterItemViewModel viewModel = mViewModel;
        boolean viewModelTitleVisibility = false;
        PlaceItemBinding.PlaceClickListener viewModelOnClickAndroidViewViewOnClickListener = null;

        // With a null model every value keeps its null, 0 or false default, and those defaults are
        // still written to the views below.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.errorIconId
                    viewModelErrorIconId = viewModel.getErrorIconId();
                    // read viewModel.imageUrl
                    viewModelImageUrl = viewModel.getImageUrl();

                    // The listener is created once and reused across rows rebound with new models.
                    if(mViewModelOnClickAndroidViewViewOnClickListener == null) {
                        mViewModelOnClickAndroidViewViewOnClickListener = new PlaceItemBinding.PlaceClickListener();
                    }
                    // setValue returns null for a null model, which would clear the row's click
                    // listener; here the model is non-null, so the listener itself comes back.
                    viewModelOnClickAndroidViewViewOnClickListener = mViewModelOnClickAndroidViewViewOnClickListener.setValue(viewModel);


                    // read viewModel.titleVisibility
                    viewModelTitleVisibility = viewModel.getTitleVisibility();
                    // read viewModel.place
                    viewModelPlace = viewModel.getPlace();
                }
                // A null place leaves both strings null, so both text views receive null text.
                if (viewModelPlace != null) {
                    // read viewModel.place.getRealDisplayName()
                    viewModelGetRealDisplayName = viewModelPlace.getRealDisplayName();
                    // read viewModel.place.getName()
                    viewModelPlaceName = viewModelPlace.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView1.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            TextViewBindingAdapter.setText(this.mboundView4, viewModelGetRealDisplayName);
            // Passes the image URL and the error icon id, leaving the other loader options null.
            ImageViewBindings.setImageUrl(this.placeIcon, viewModelImageUrl, null, viewModelErrorIconId, null, viewModelErrorIconId, null, null, null, null, null);
            TextViewBindingAdapter.setText(this.placeTitle, viewModelPlaceName);
            ViewUtils.setViewVisible(this.placeTitle, viewModelTitleVisibility);
        }
    }
    public static class PlaceClickListener implements android.view.View.OnClickListener{
        private PlaceAdapterItemViewModel value;
        public PlaceClickListener setValue(PlaceAdapterItemViewModel value) {
            this.value = value;
            // Returning null for a null model lets the caller set no click listener instead of one
            // that forwards to nothing.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to whichever model the most recent setValue stored.
            this.value.onClick(arg0); 
        }
    }
    @Override
    public void setViewModel(@Nullable PlaceAdapterItemViewModel ViewModel) {
        // The model is not registered for observation, so later changes to its properties reach
        // the views only after another setViewModel or invalidateAll.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
}
