/*
 * Binds the footer below a guide from a GuideDetailHeaderItem, filling two lists, a tag button and
 * a clone button. Each rebind copies the model's visibilities, button text, layout manager, margin
 * and list items onto those views. The two button listeners are installed once in the constructor
 * instead. setModel and invalidateAll set dirty bits under the instance lock and request a rebind,
 * and executeBindings consumes them when a model is set. No field inside the model is observed.
 */
package com.pelratra.android.guides.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.guides.R;

/**
 * Binds guides_details_footer: the foot of a guide: its tags (with the add and remove controls for its owner), the
 * customise button and the road trips near it for another user's road trip.
 */
public class GuidesDetailsFooterBindingImpl extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 0 of the bindings array is the root, so slots 1 to 4 must match the casts in the
    // private constructor.
    sViewsWithIds.put(R.id.guideTags, 1);
    sViewsWithIds.put(R.id.addTag, 2);
    sViewsWithIds.put(R.id.cloneGuide, 3);
    sViewsWithIds.put(R.id.roadTripsCarousel, 4);
  }

  @NonNull
  private final androidx.recyclerview.widget.RecyclerView guideTags;
  @NonNull
  private final android.widget.TextView addTag;
  @NonNull
  private final android.widget.Button cloneGuide;
  @NonNull
  private final androidx.recyclerview.widget.RecyclerView roadTripsCarousel;

  /**
   * The footer is driven by the same item type that is named for the header.
   */
  @Nullable
  private com.pelratra.android.guides.ui.details.items.GuideDetailHeaderItem mModel;

  /**
   * Starting at -1 sets every bit, so the binding reports pending work before its first pass.
   */
  private long mDirtyFlags = -1;

  public GuidesDetailsFooterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count of 5 is the root plus the four views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private GuidesDetailsFooterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    ((View) bindings[0]).setTag(null);
    this.guideTags = (androidx.recyclerview.widget.RecyclerView) bindings[1];
    this.addTag = (android.widget.TextView) bindings[2];
    this.cloneGuide = (android.widget.Button) bindings[3];
    this.roadTripsCarousel = (androidx.recyclerview.widget.RecyclerView) bindings[4];
    // These listeners are set once and read mModel when tapped. They always act on the latest
    // model and do nothing while no model is set.
    this.addTag.setOnClickListener(v -> { if (mModel != null) mModel.onAddTagClicked(); });
    this.cloneGuide.setOnClickListener(v -> { if (mModel != null) mModel.onCloneGuideClicked(); });
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Only bit 0x2 is set here, but executeBindings tests 0x3, so a full invalidation still
      // rebinds.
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
    if (com.pelratra.android.guides.BR.model == variableId) {
      setModel((com.pelratra.android.guides.ui.details.items.GuideDetailHeaderItem) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setModel(@Nullable com.pelratra.android.guides.ui.details.items.GuideDetailHeaderItem model) {
    this.mModel = model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(com.pelratra.android.guides.BR.model);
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
      // Copying and clearing under the lock means a setModel during the pass sets its bit again
      // and schedules its own bind.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.pelratra.android.guides.ui.details.items.GuideDetailHeaderItem model = mModel;
    if ((dirtyFlags & 0x3L) != 0 && model != null) {
      // A layout manager is requested from the model on every rebind, built with the root's
      // context, so each bind replaces the previous one.
      this.guideTags.setLayoutManager(model.getRecyclerViewLayoutManager(getRoot().getContext()));
      // Only the start margin comes from the model; the other five arguments are null.
      com.pelratra.android.appbase.view.ViewUtils.setMargins(this.guideTags, model.getTagListMarginStart(), null, null, null, null, null);
      com.pelratra.android.appbase.ui.binding.RecyclerBindings.bindAdapterItems(this.guideTags, model.getTagItems(), null);
      this.addTag.setVisibility(model.getEditTagsVisible() ? View.VISIBLE : View.GONE);
      // The clone button's label comes from the item held by the model, while its visibility comes
      // from getEditButtonVisible.
      this.cloneGuide.setText(model.getItem().getButtonText());
      this.cloneGuide.setVisibility(model.getEditButtonVisible() ? View.VISIBLE : View.GONE);
      // The carousel's visibility and its items are set separately, so its items are bound even
      // when it is hidden.
      this.roadTripsCarousel.setVisibility(model.getRoadTripCarouselVisible() ? View.VISIBLE : View.GONE);
      com.pelratra.android.appbase.ui.binding.RecyclerBindings.bindAdapterItems(this.roadTripsCarousel, model.getItems(), null);
    }
  }
}
