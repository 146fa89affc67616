/*
 * Binds the guide detail screen to a GuideDetailViewModel using a six-bit mask. Bits 0x1 to 0x8
 * track four observed LiveData (photos pager adapter, action button visibility, guide title, edit
 * icon), 0x10 tracks the model itself, and 0x20 is set by invalidateAll. LiveData changes arrive
 * through onFieldChange, which sets the matching bit, and executeBindings runs each block only
 * when its own bit or the model bit is set. The photos LiveData is registered in setModel; the
 * other three are registered during each executeBindings.
 */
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
    sViewsWithIds.put(R.id.app_bar, 1);
    sViewsWithIds.put(R.id.bubbles, 2);
    sViewsWithIds.put(R.id.photosViewPager, 3);
    sViewsWithIds.put(R.id.guideDetailSwipeRefresh, 4);
    sViewsWithIds.put(R.id.guideDetailList, 5);
    sViewsWithIds.put(R.id.addEntryButton, 6);
    sViewsWithIds.put(R.id.guideName, 7);
  }

  @NonNull
  private final com.google.android.material.floatingactionbutton.FloatingActionButton addEntryButton;

  @NonNull
  private final android.widget.TextView guideName;

  private long mDirtyFlags = -1;

  public GuidesDetailFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight slots: the root and seven id'd views, of which the button and the title stay private
    // here.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private GuidesDetailFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 4,
        (com.google.android.material.appbar.AppBarLayout) bindings[1],
        (com.pelratra.android.appbase.ui.component.ImageGalleryBubblesView) bindings[2],
        (androidx.viewpager.widget.ViewPager) bindings[3],
        (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4],
        (androidx.recyclerview.widget.RecyclerView) bindings[5]);
    ((View) bindings[0]).setTag(null);
    this.addEntryButton = (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[6];
    this.guideName = (android.widget.TextView) bindings[7];
    // Reads mModel at click time, so the button follows model swaps and does nothing when no model
    // is set.
    this.addEntryButton.setOnClickListener(v -> { if (mModel != null) mModel.onAddEntryButtonClicked(); });
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x1f includes the model bit and all four LiveData bits, so a full pass runs every block
      // once a model exists.
      mDirtyFlags = 0x20L | 0x1fL;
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
    // Moves the photos observer to the new model's LiveData right away; a null model registers
    // null, which drops the previous observer.
    updateLiveDataRegistration(0, model == null ? null : model.getPhotosPagerAdapter());
    this.mModel = model;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(com.pelratra.android.guides.BR.model);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field id n becomes bit 1 << n; for example, the title LiveData, field 2, sets 0x4.
    if (localFieldId >= 0 && localFieldId <= 3) {
      synchronized(this) {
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
    com.pelratra.android.guides.ui.details.items.GuideDetailViewModel model = mModel;
    // Entered on a model change or invalidateAll, never on a LiveData update; with a null model
    // the views keep their previous adapter and listeners.
    if ((dirtyFlags & 0x10L) != 0 && model != null) {
      // The list, its swipe handling and the pull to refresh follow the model it is given.
      this.guideDetailList.setAdapter(model.getGuidesAdapter());
      model.getItemTouchHelper().attachToRecyclerView(this.guideDetailList);
      // Captured so the listener calls the model of this pass, not whatever mModel holds at
      // refresh time.
      final com.pelratra.android.guides.ui.details.items.GuideDetailViewModel refreshTarget = model;
      this.guideDetailSwipeRefresh.setOnRefreshListener(() -> refreshTarget.onRefresh());
      this.guideName.setOnClickListener(model.getOnGuideNameClicked());
    }
    if ((dirtyFlags & 0x11L) != 0 && model != null) {
      com.pelratra.android.guides.ui.photogallery.PhotoGalleryPagerAdapter photos = model.getPhotosPagerAdapter().getValue();
      // The reference check keeps the pager from being reset with the adapter it already has; a
      // null value leaves the current adapter.
      if (photos != null && this.photosViewPager.getAdapter() != photos) {
        this.photosViewPager.setAdapter(photos);
      }
    }
    // Registered anew on each pass that has a model; registering the same LiveData again keeps the
    // existing observer.
    if (model != null) updateLiveDataRegistration(1, model.getActionButtonVisibility());
    // Example: the LiveData emits View.VISIBLE and onFieldChange(1) sets 0x2. 0x2 meets only the
    // 0x12 test, so this is the one block that runs. A null value hides the button.
    if ((dirtyFlags & 0x12L) != 0 && model != null) {
      Integer visibility = model.getActionButtonVisibility().getValue();
      this.addEntryButton.setVisibility(visibility == null ? View.GONE : visibility);
    }
    if (model != null) updateLiveDataRegistration(2, model.getGuideTitle());
    if ((dirtyFlags & 0x14L) != 0 && model != null) {
      this.guideName.setText(model.getGuideTitle().getValue());
    }
    if (model != null) updateLiveDataRegistration(3, model.getEditIconResId());
    if ((dirtyFlags & 0x18L) != 0 && model != null) {
      Integer icon = model.getEditIconResId().getValue();
      // Sets the end-side drawable; a null value or 0 shows no icon.
      this.guideName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, icon == null ? 0 : icon, 0);
    }
  }
}
