/*
 * Binds a profile view model onto a four-view layout: a frame that gets a content description, a
 * text view for the initial, an image loaded from a URL, and an image for the logged-out state.
 * setViewModel and change notifications from the registered model set bits in mDirtyFlags and
 * request a rebind. executeBindings then takes and clears those bits under the lock. If either low
 * bit was set, it writes every model value to the views in one pass. The constructor ends with
 * invalidateAll, so the first pass binds the views even before a model is set.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.view.ImageViewBindings;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.core.util.ProfilePictureTransformation;
import com.pelratra.android.frontdoor.view.ProfilePictureViewModel;

public class FrontDoorProfileBinding extends BaseFrontDoorProfileBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit value 1 marks a model change and bit value 2 a full invalidation; executeBindings tests
     * both with the mask 3. Every read and write happens inside synchronized (this), so setters
     * and the binding pass see one consistent value.
     */
    private long mDirtyFlags;
    private final FrameLayout mboundView0;
    private final TextView mboundView1;
    private final ImageView mboundView2;
    private final ImageView mboundView3;

    public FrontDoorProfileBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings gathers the four views into an array. With no includes and no id-only views,
        // indexes 0 to 3 are exactly the views the private constructor reads.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    /**
     * Only a notification with field id 0 marks the binding dirty. A notification for any other
     * property id returns false and leaves the views as they are until something else triggers a
     * rebind.
     */
    private boolean onChangeViewModel(ProfilePictureViewModel profilePictureViewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        int contentDescription;
        String profilePictureUrl;
        ProfilePictureTransformation profilePictureTransformation;
        Integer profilePicturePlaceHolder;
        boolean profilePictureVisible;
        String initial;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ProfilePictureViewModel profilePictureViewModel = this.mViewModel;
        boolean loggedOutStateVisible = false;
        // With a dirty bit set but a null model, these defaults are still written below: the
        // initial and URL become null, both images are hidden and the description gets 0.
        if ((dirtyFlags & 3) == 0 || profilePictureViewModel == null) {
            contentDescription = 0;
            profilePictureUrl = null;
            profilePictureTransformation = null;
            profilePicturePlaceHolder = null;
            profilePictureVisible = false;
            initial = null;
        } else {
            profilePictureUrl = profilePictureViewModel.getProfilePictureUrl();
            profilePictureVisible = profilePictureViewModel.getProfilePictureVisible();
            loggedOutStateVisible = profilePictureViewModel.getLoggedOutStateVisible();
            profilePicturePlaceHolder = profilePictureViewModel.getProfilePicturePlaceHolder();
            profilePictureTransformation = profilePictureViewModel.getProfilePictureTransformation();
            initial = profilePictureViewModel.getInitial();
            contentDescription = profilePictureViewModel.getContentDescription();
        }
        // Example: after setViewModel, dirtyFlags is 1 and 1 & 3 is nonzero, so all five setters
        // run. A pass with neither bit set writes nothing.
        if ((dirtyFlags & 3) != 0) {
            ViewUtils.setContentDescription(this.mboundView0, contentDescription);
            TextViewBindingAdapter.setText(this.mboundView1, initial);
            ViewUtils.setViewVisible(this.mboundView2, profilePictureVisible);
            // Only the URL, the transformation and the placeholder are passed; every other image
            // option is null.
            ImageViewBindings.setImageUrl(this.mboundView2, profilePictureUrl, null, null, null, null, profilePictureTransformation, null, null, profilePicturePlaceHolder, null);
            ViewUtils.setViewVisible(this.mboundView3, loggedOutStateVisible);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending bit 1 is replaced by bit 2. Both fall
            // under the mask 3, so the next pass binds the same way.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the view model registered in setViewModel. It is the only observed
        // field, which matches the count of 1 given to the superclass.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModel((ProfilePictureViewModel) object, fieldId);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel != variableId) {
            return false;
        }
        setViewModel((ProfilePictureViewModel) variable);
        return true;
    }

    @Override // com.pelratra.android.databinding.BaseFrontDoorProfileBinding
    public void setViewModel(ProfilePictureViewModel profilePictureViewModel) {
        // Registration comes before the assignment, so notifications from the new model reach
        // onFieldChange under local id 0 and the previous model is no longer watched.
        updateRegistration(0, profilePictureViewModel);
        this.mViewModel = profilePictureViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Observers of the binding itself hear about the new variable. The views change only
        // later, when the scheduled executeBindings runs.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    private FrontDoorProfileBinding(DataBindingComponent bindingComponent, View view, Object[] boundViews) {
        super(bindingComponent, view, 1);
        // All bits start set, but invalidateAll at the end of the constructor overwrites them with
        // 2.
        this.mDirtyFlags = -1L;
        FrameLayout frameLayout = (FrameLayout) boundViews[0];
        this.mboundView0 = frameLayout;
        // Each view's tag is cleared once the view is captured, since the tag only served to
        // locate it during mapping.
        frameLayout.setTag(null);
        TextView textView = (TextView) boundViews[1];
        this.mboundView1 = textView;
        textView.setTag(null);
        ImageView imageView = (ImageView) boundViews[2];
        this.mboundView2 = imageView;
        imageView.setTag(null);
        ImageView loggedOutImageView = (ImageView) boundViews[3];
        this.mboundView3 = loggedOutImageView;
        loggedOutImageView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
