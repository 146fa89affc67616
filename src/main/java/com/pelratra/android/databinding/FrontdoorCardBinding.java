/*
 * Binds a message banner card to a MessageBannerViewModel. The header text, body text, their
 * visibilities, an image URL and an image background colour are read from the view model and
 * pushed into the views. Nothing is observed: there are zero observed fields and onFieldChange
 * returns false. So values are read only when setViewModel or invalidateAll marks the binding
 * dirty, and later changes inside the view model don't reach the views by themselves. The
 * constructor clears the mapped views' tags and queues a first full bind.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.frontdoor.content.MessageBannerViewModel;

public class FrontdoorCardBinding extends FrontDoorMessageBannerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final ImageView mboundView4;
  /**
   * Starts with every bit set, so the binding counts as pending before the first pass. Bit 0x1 is
   * the view model and 0x2 a full invalidation.
   */
  private long mDirtyFlags = -1;

  public FrontdoorCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root layout at 0, the header at 1, the image card at 2, the text at 3 and
    // the inner ImageView at 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FrontdoorCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent,
        root,
        0,
        (TextView) bindings[1],
        (CardView) bindings[2],
        (TextView) bindings[3]);
    // The tags that data binding uses to find these views are cleared once the views are mapped.
    this.header.setTag(null);
    this.image.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView4 = (ImageView) bindings[4];
    this.mboundView4.setTag(null);
    this.text.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((MessageBannerViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable MessageBannerViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false: with no observed fields there is nothing to report.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelHeader = null;
    int viewModelHeaderVisibility = 0;
    java.lang.String viewModelText = null;
    int viewModelTextVisibility = 0;
    java.lang.String viewModelImageUrl = null;
    java.lang.Integer viewModelImageBackgroundColor = null;
    MessageBannerViewModel viewModel = mViewModel;

    // Either bit 0x1 or 0x2 triggers the reads. With a null view model the defaults stay: null
    // strings, a null colour and visibility 0, which is View.VISIBLE. So a cleared view model
    // leaves the header and text shown but empty.
    if ((dirtyFlags & 0x3L) != 0) {

        if (viewModel != null) {
            // read viewModel.header
            viewModelHeader = viewModel.getHeader();
            // read viewModel.headerVisibility
            viewModelHeaderVisibility = viewModel.getHeaderVisibility();
            // read viewModel.text
            viewModelText = viewModel.getText();
            // read viewModel.textVisibility
            viewModelTextVisibility = viewModel.getTextVisibility();
            // read viewModel.imageUrl
            viewModelImageUrl = viewModel.getImageUrl();
            // read viewModel.imageBackgroundColor
            viewModelImageBackgroundColor = viewModel.getImageBackgroundColor();
        }
    }
    // Uses the same mask as the read block, so the views are written exactly when values were read
    // or left at their defaults.
    if ((dirtyFlags & 0x3L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.header, viewModelHeader);
        this.header.setVisibility(viewModelHeaderVisibility);
        // The colour goes on the CardView, while the URL goes on the ImageView inside it at slot
        // 4.
        com.pelratra.android.appbase.view.ImageViewBindings.setIntColorBackground(this.image, viewModelImageBackgroundColor);
        // Only the target view and the URL are given. The other nine arguments are null.
        com.pelratra.android.appbase.view.ImageViewBindings.setImageUrl(this.mboundView4, viewModelImageUrl, null, null, null, null, null, null, null, null, null);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, viewModelText);
        this.text.setVisibility(viewModelTextVisibility);
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
  flag mapping end*/
}
