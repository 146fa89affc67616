/*
 * Binds an ExplorePriceAlertViewModel to the price alert row. The icon's image comes from the
 * model's imageSrc LiveData and the row's visibility from imageVisibility, and a tap on the row
 * calls the model's onButtonClicked. Dirty bit 0x4 marks a new model, while 0x1 and 0x2 mark value
 * changes in the two observed LiveData slots. executeBindings re-registers and reapplies a slot
 * whenever its own bit or 0x4 is set.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.pelratra.android.BR;
import com.pelratra.android.explore.details.ExplorePriceAlertViewModel;
import com.pelratra.android.swoodoo.R;

public class ExploreMapBottomSheetPriceAlertBindingImpl extends ExploreMapBottomSheetPriceAlertBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The icon is mapped to binding index 1; index 0 is the root row.
    sViewsWithIds.put(R.id.priceAlertIcon, 1);
  }

  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final ImageView priceAlertIcon;
  private long mDirtyFlags = -1;

  public ExploreMapBottomSheetPriceAlertBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ExploreMapBottomSheetPriceAlertBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent,
        root,
        2);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.priceAlertIcon = (ImageView) bindings[1];
    // the row's tap goes to the view model current when it happens
    this.mboundView0.setOnClickListener(v -> {
      // The model is read when the tap happens, so a tap before any model is set, or after it is
      // set to null, does nothing.
      ExplorePriceAlertViewModel viewModel = mViewModel;
      if (viewModel != null) {
        viewModel.onButtonClicked(v);
      }
    });
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x7 covers both LiveData bits and the model bit, so icon and visibility both rebind.
      mDirtyFlags = 0x7L;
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
      setViewModel((ExplorePriceAlertViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable ExplorePriceAlertViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // slot 0: viewModel.imageSrc, slot 1: viewModel.imageVisibility
    if ((localFieldId == 0 || localFieldId == 1) && fieldId == BR._all) {
      synchronized(this) {
        // Slot 0 sets 0x1 and slot 1 sets 0x2, matching the masks 0x5 and 0x6 tested in
        // executeBindings.
        mDirtyFlags |= 1L << localFieldId;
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
    ExplorePriceAlertViewModel viewModel = mViewModel;
    // 0x5: the image source changed (0x1) or a new model arrived (0x4) that may expose a different
    // LiveData.
    if ((dirtyFlags & 0x5L) != 0) {
      LiveData<Integer> viewModelImageSrc = viewModel != null ? viewModel.getImageSrc() : null;
      updateLiveDataRegistration(0, viewModelImageSrc);
      // A null model, null LiveData or unset value passes a null image source.
      com.pelratra.android.appbase.view.ImageViewBindings.setAndroidImageSource(this.priceAlertIcon, viewModelImageSrc != null ? viewModelImageSrc.getValue() : null);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      LiveData<Integer> viewModelImageVisibility = viewModel != null ? viewModel.getImageVisibility() : null;
      updateLiveDataRegistration(1, viewModelImageVisibility);
      Integer visibility = viewModelImageVisibility != null ? viewModelImageVisibility.getValue() : null;
      // A missing visibility hides the row with GONE; for example, a model whose imageVisibility
      // has no value yet leaves the whole row hidden rather than visible.
      this.mboundView0.setVisibility(visibility != null ? visibility : View.GONE);
    }
  }
}
