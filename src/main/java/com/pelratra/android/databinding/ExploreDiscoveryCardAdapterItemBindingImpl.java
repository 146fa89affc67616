/*
 * Binds a discovery card. The root LinearLayout holds an image, which is handed to the base class,
 * and a title text view. A root click passes the clicked view to the item's onItemClicked. Bit 0x1
 * marks a new item and bit 0x2 a full invalidation. executeBindings loads the image URL with its
 * error image and sets the title, but only when an item is present and either bit was set.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.frontdoor.explore.ExploreDiscoveryCardItem;
import com.pelratra.android.swoodoo.R;

public class ExploreDiscoveryCardAdapterItemBindingImpl extends ExploreDiscoveryCardAdapterItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // The image and the title take slots 1 and 2 after the root in slot 0, so mapBindings is given
    // a count of 3.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.exploreCardImage, 1);
    sViewsWithIds.put(R.id.exploreCardTitle, 2);
  }

  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final TextView exploreCardTitle;
  private long mDirtyFlags = -1;

  public ExploreDiscoveryCardAdapterItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ExploreDiscoveryCardAdapterItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The image view goes to the base class constructor, which holds it as exploreCardImage; only
    // the title view is kept here.
    super(bindingComponent,
        root,
        0,
        (ImageView) bindings[1]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.exploreCardTitle = (TextView) bindings[2];
    // Reads mViewModel on each click, so a click before any item is bound does nothing.
    this.mboundView0.setOnClickListener(view -> {
      ExploreDiscoveryCardItem viewModel = mViewModel;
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
    // Only viewModel is accepted; other ids return false. A value that is not an
    // ExploreDiscoveryCardItem makes the cast throw.
    if (BR.viewModel == variableId) {
      setViewModel((ExploreDiscoveryCardItem) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable ExploreDiscoveryCardItem viewModel) {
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
    ExploreDiscoveryCardItem viewModel = mViewModel;
    // For example, after invalidateAll only 0x2 is set, and with an item bound both the image and
    // the title are refreshed. With no item bound, nothing is written whatever the flags are.
    if (viewModel != null && (dirtyFlags & 0x3L) != 0) {
      // Only the URL and the error image resource are supplied; every other argument is null.
      com.pelratra.android.appbase.view.ImageViewBindings.setImageUrl(this.exploreCardImage, viewModel.getImageUrl(), null, null, null, viewModel.getErrorImageRes(), null, null, null, null, null);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.exploreCardTitle, viewModel.getTitle());
    }
  }
}
