/*
 * Keeps the five star icons of the hotel_stars_row_black layout in step with a StarRating.
 * setViewModel stores the model, sets a dirty bit and asks for a rebind, and executeBindings later
 * reads the model once and writes each star's visibility, icon and tint. mDirtyFlags is written by
 * setters and cleared by executeBindings, always under synchronized(this). Nothing here is
 * observed: the local field count is 0 and onFieldChange returns false, so only setViewModel and
 * invalidateAll cause a new pass.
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

import com.pelratra.android.BR;
import com.pelratra.android.streamingsearch.results.list.hotel.card.StarRating;
import com.pelratra.android.swoodoo.R;

/**
 * Shows one icon per star of the StarRating, in its icon and tint.
 */
public class HotelStarsRowBlackBinding extends HotelStarsRowBlackBindingBase {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each star id to its slot in the array from mapBindings, with slot 0 for the root; for
    // example R.id.star3 goes to slot 3, which the constructor passes on as star3.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.star1, 1);
    sViewsWithIds.put(R.id.star2, 2);
    sViewsWithIds.put(R.id.star3, 3);
    sViewsWithIds.put(R.id.star4, 4);
    sViewsWithIds.put(R.id.star5, 5);
  }

  @NonNull
  private final LinearLayout mboundView0;
  /**
   * Starts with every bit set, and the constructor's invalidateAll then replaces that with 0x2.
   * Bit 0x1 marks a new view model and 0x2 marks a full rebind.
   */
  private long mDirtyFlags = -1;

  public HotelStarsRowBlackBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Array size 6 covers the root plus the five stars.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private HotelStarsRowBlackBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The bindings slots must stay in star1 to star5 order, since all five share one type and a
    // swap would still compile.
    super(bindingComponent,
        root,
        0,
        (ImageView) bindings[1],
        (ImageView) bindings[2],
        (ImageView) bindings[3],
        (ImageView) bindings[4],
        (ImageView) bindings[5]);
    this.mboundView0 = (LinearLayout) bindings[0];
    // The root's own tag is cleared first, and setRootTag then records this binding on the root
    // view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Schedules a first pass, which hides all five stars because no model is set yet.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This is an assignment, not an OR, so a pending 0x1 is folded into the full-rebind bit.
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
    // Only BR.viewModel is handled, and any other id returns false and changes nothing. A value
    // that is not a StarRating fails the cast.
    if (BR.viewModel == variableId) {
      setViewModel((StarRating) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable StarRating viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Observers of the bindable viewModel property are told first, and requestRebind then
    // schedules executeBindings.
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
      // Flags are copied and cleared under the lock, so a setViewModel that runs during this pass
      // sets a fresh bit and gets its own rebind.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The model is read once into a local, so all five stars use the same model even if
    // setViewModel replaces the field mid-pass.
    com.pelratra.android.streamingsearch.results.list.hotel.card.StarRating viewModel = mViewModel;
    if (viewModel != null) {
      // The tint resource is resolved once and shared by all five stars, and each pass rewrites
      // all five whichever bits were set. For example, a model whose isStarVisible is true for 1
      // to 3 shows star1 to star3 and hides star4 and star5.
      android.content.res.ColorStateList tint = androidx.core.content.ContextCompat.getColorStateList(getRoot().getContext(), viewModel.getTint());
      this.star1.setVisibility(viewModel.isStarVisible(1) ? View.VISIBLE : View.GONE);
      this.star1.setImageResource(viewModel.getStarIcon());
      androidx.core.widget.ImageViewCompat.setImageTintList(this.star1, tint);
      this.star2.setVisibility(viewModel.isStarVisible(2) ? View.VISIBLE : View.GONE);
      this.star2.setImageResource(viewModel.getStarIcon());
      androidx.core.widget.ImageViewCompat.setImageTintList(this.star2, tint);
      this.star3.setVisibility(viewModel.isStarVisible(3) ? View.VISIBLE : View.GONE);
      this.star3.setImageResource(viewModel.getStarIcon());
      androidx.core.widget.ImageViewCompat.setImageTintList(this.star3, tint);
      this.star4.setVisibility(viewModel.isStarVisible(4) ? View.VISIBLE : View.GONE);
      this.star4.setImageResource(viewModel.getStarIcon());
      androidx.core.widget.ImageViewCompat.setImageTintList(this.star4, tint);
      this.star5.setVisibility(viewModel.isStarVisible(5) ? View.VISIBLE : View.GONE);
      this.star5.setImageResource(viewModel.getStarIcon());
      androidx.core.widget.ImageViewCompat.setImageTintList(this.star5, tint);
    } else {
      // With no model only visibility changes, and icons and tints keep whatever an earlier model
      // set.
      this.star1.setVisibility(View.GONE);
      this.star2.setVisibility(View.GONE);
      this.star3.setVisibility(View.GONE);
      this.star4.setVisibility(View.GONE);
      this.star5.setVisibility(View.GONE);
    }
  }
}
