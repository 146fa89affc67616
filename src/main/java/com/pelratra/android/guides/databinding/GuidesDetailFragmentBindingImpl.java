package com.pelratra.android.guides.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.guides.R;

public class GuidesDetailFragmentBindingImpl extends GuidesDetailFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.appBar, 1);
    sViewsWithIds.put(R.id.bubbles, 2);
    sViewsWithIds.put(R.id.photosViewPager, 3);
    sViewsWithIds.put(R.id.guideDetailSwipeRefresh, 4);
    sViewsWithIds.put(R.id.guideDetailList, 5);
  }

  private long mDirtyFlags = -1;

  public GuidesDetailFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private GuidesDetailFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1,
        (com.google.android.material.appbar.AppBarLayout) bindings[1],
        (com.pelratra.android.appbase.ui.component.ImageGalleryBubblesView) bindings[2],
        (androidx.viewpager.widget.ViewPager) bindings[3],
        (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4],
        (androidx.recyclerview.widget.RecyclerView) bindings[5]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L | 0x3L;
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
    if (com.pelratra.android.guides.BR.model == variableId) {
      setModel((com.pelratra.android.guides.ui.details.items.GuideDetailViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable com.pelratra.android.guides.ui.details.items.GuideDetailViewModel model) {
    updateLiveDataRegistration(0, model == null ? null : model.getPhotosPagerAdapter());
    this.mModel = model;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(com.pelratra.android.guides.BR.model);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (localFieldId == 0) {
      synchronized(this) {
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
    com.pelratra.android.guides.ui.details.items.GuideDetailViewModel model = mModel;
    if ((dirtyFlags & 0x2L) != 0 && model != null) {
      // The list, its swipe handling and the pull to refresh follow the model it is given.
      this.guideDetailList.setAdapter(model.getGuidesAdapter());
      model.getItemTouchHelper().attachToRecyclerView(this.guideDetailList);
      final com.pelratra.android.guides.ui.details.items.GuideDetailViewModel refreshTarget = model;
      this.guideDetailSwipeRefresh.setOnRefreshListener(() -> refreshTarget.onRefresh());
    }
    if ((dirtyFlags & 0x3L) != 0 && model != null) {
      com.pelratra.android.guides.ui.photogallery.PhotoGalleryPagerAdapter photos = model.getPhotosPagerAdapter().getValue();
      if (photos != null && this.photosViewPager.getAdapter() != photos) {
        this.photosViewPager.setAdapter(photos);
      }
    }
  }
}
