/*
 * Binds the gallery layout: a ViewPager for city images and an ImageGalleryBubblesView indicator
 * inside a FrameLayout root. When the view model changes, executeBindings installs the pager
 * adapter, the page transformer, the page-selected action and the bubbles link. Whenever the model
 * or its items LiveData changes, it registers that LiveData again in slot 0 and passes the current
 * list to setGalleryItems. Bit 0 of mDirtyFlags tracks the items and bit 1 the view model.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.viewpager.widget.ViewPager;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.ui.component.ImageGalleryBubblesView;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.explore.details.CityImagesViewModel;
import com.pelratra.android.swoodoo.R;

import java.util.List;

public class ExploreMapBottomSheetCityImageGalleryBindingImpl extends ExploreMapBottomSheetCityImageGalleryBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Maps the pager and bubbles ids to indices 1 and 2 so mapBindings can place them; only the
    // root at index 0 is found by tag.
    sViewsWithIds.put(R.id.cityImagesPager, 1);
    sViewsWithIds.put(R.id.bubbles, 2);
  }

  @NonNull
  private final FrameLayout mboundView0;
  @NonNull
  private final ViewPager cityImagesPager;
  @NonNull
  private final ImageGalleryBubblesView bubbles;
  private long mDirtyFlags = -1;

  public ExploreMapBottomSheetCityImageGalleryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ExploreMapBottomSheetCityImageGalleryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field slot, slot 0, reserved for the items LiveData.
    super(bindingComponent,
        root,
        1);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.cityImagesPager = (ViewPager) bindings[1];
    this.bubbles = (ImageGalleryBubblesView) bindings[2];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets both bits, so the first pass after construction runs the pager setup when a model is
      // present and always pushes the items.
      mDirtyFlags = 0x3L;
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
      setViewModel((CityImagesViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable CityImagesViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // slot 0: viewModel.items
    if (localFieldId == 0 && fieldId == BR._all) {
      synchronized(this) {
        // Raises only bit 0, so an items change sends the list again without reinstalling the
        // adapter, transformer or listeners.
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    CityImagesViewModel viewModel = mViewModel;
    // A null view model skips this block, so the adapter, transformer and listeners set by an
    // earlier model stay on the pager.
    if ((dirtyFlags & 0x2L) != 0 && viewModel != null) {
      ViewUtils.setPagerAdapter(this.cityImagesPager, viewModel.getPagerAdapter());
      ViewUtils.setViewPagerPageTransformer(this.cityImagesPager, viewModel.getViewPagerPageTransformer(), viewModel.getViewPagerPageReverseDrawingOrder());
      // the page listener first: it clears the pager's listeners, the bubbles' one among them
      ViewUtils.bindPageSelectedAction(this.cityImagesPager, viewModel.getPageSelectedAction(), null);
      CityImagesViewModel.setGalleryBubbles(this.bubbles, this.cityImagesPager);
    }
    // Runs after the setup block in the same pass, so a new model's adapter is already on the
    // pager when its items are passed in.
    if ((dirtyFlags & 0x3L) != 0) {
      LiveData<List<String>> viewModelItems = viewModel != null ? viewModel.getItems() : null;
      updateLiveDataRegistration(0, viewModelItems);
      // When there is no model, or the LiveData holds no value yet, null is passed to
      // setGalleryItems.
      CityImagesViewModel.setGalleryItems(this.cityImagesPager, viewModelItems != null ? viewModelItems.getValue() : null);
    }
  }
}
