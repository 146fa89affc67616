/*
 * Binds one destination row to an ExploreDestinationItemViewModel. The row shows an image, name,
 * dates, price and cabin type, and a click on the whole row is forwarded to the view model. The
 * constructor keeps the five child views in private fields, installs the click listener and marks
 * the binding dirty. setViewModel stores the model and requests a rebind, and executeBindings then
 * writes all five views in one step.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.explore.destinations.ExploreDestinationItemViewModel;
import com.pelratra.android.swoodoo.R;

public class ExploreDestinationAdapterItemBindingImpl extends ExploreDestinationAdapterItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Indices 1 to 5 match the bindings array slots read in the constructor, and slot 0 is the
    // root LinearLayout.
    sViewsWithIds.put(R.id.destinationImage, 1);
    sViewsWithIds.put(R.id.destinationName, 2);
    sViewsWithIds.put(R.id.dates, 3);
    sViewsWithIds.put(R.id.price, 4);
    sViewsWithIds.put(R.id.cabinType, 5);
  }

  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final android.widget.ImageView destinationImage;
  @NonNull
  private final android.widget.TextView destinationName;
  @NonNull
  private final android.widget.TextView dates;
  @NonNull
  private final android.widget.TextView price;
  @NonNull
  private final android.widget.TextView cabinType;
  /**
   * Bit 0x1 marks a new view model and bit 0x2 a full invalidation. executeBindings tests both
   * bits together with the mask 0x3.
   */
  private long mDirtyFlags = -1;

  public ExploreDestinationAdapterItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ExploreDestinationAdapterItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent,
        root,
        0);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.destinationImage = (android.widget.ImageView) bindings[1];
    this.destinationName = (android.widget.TextView) bindings[2];
    this.dates = (android.widget.TextView) bindings[3];
    this.price = (android.widget.TextView) bindings[4];
    this.cabinType = (android.widget.TextView) bindings[5];
    // The listener reads mViewModel when the click happens, so a later setViewModel takes effect
    // without a new listener. A click with no view model does nothing.
    this.mboundView0.setOnClickListener(view -> {
      ExploreDestinationItemViewModel viewModel = mViewModel;
      if (viewModel != null) {
        viewModel.onItemClicked(view);
      }
    });
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Example: right after construction the flags are 0x2 but there is no view model, so that
      // pass writes nothing. A later setViewModel adds 0x1, and the next pass fills all five
      // views.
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
    // Only BR.viewModel is accepted, and the object is cast to ExploreDestinationItemViewModel.
    if (BR.viewModel == variableId) {
      setViewModel((ExploreDestinationItemViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable ExploreDestinationItemViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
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
      mDirtyFlags = 0;
    }
    ExploreDestinationItemViewModel viewModel = mViewModel;
    // With no view model the pass writes nothing, and the views keep their current content.
    if (viewModel != null && (dirtyFlags & 0x3L) != 0) {
      // The view model's URL and error image are passed; every other image option is left null.
      com.pelratra.android.appbase.view.ImageViewBindings.setImageUrl(this.destinationImage, viewModel.getDestinationImageUrl(), null, null, null, viewModel.getDestinationErrorImage(), null, null, null, null, null);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.destinationName, viewModel.getDestinationName());
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dates, viewModel.getDates());
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.price, viewModel.getPrice());
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cabinType, viewModel.getCabinType());
    }
  }
}
