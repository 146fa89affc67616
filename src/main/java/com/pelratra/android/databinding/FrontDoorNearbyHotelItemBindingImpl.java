/*
 * Concrete binding for one card in the nearby hotels carousel. It maps the root, twelve id'd views
 * and the included hotel_stars_row_white_data_binding layout, which it keeps as the child binding
 * starsContainer. Invalidation, pending checks, lifecycle owner and execution all pass down to
 * that child. Setting a NearbyHotelItem marks bit 0x1. executeBindings then writes the hotel name
 * and formatted price and sets the root's click handler, and it always ends by executing the child
 * binding.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.pelratra.android.BR;
import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.frontdoor.carousel.NearbyHotelItem;
import com.pelratra.android.swoodoo.R;

public class FrontDoorNearbyHotelItemBindingImpl extends FrontDoorNearbyHotelItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // There are fourteen slots: 0 is the root, 1 to 12 come from the id table below, and 13 holds
    // the included stars row.
    sIncludes = new ViewDataBinding.IncludedLayouts(14);
    // The include sits inside the view at index 0 (the root), and its binding is stored in slot
    // 13.
    sIncludes.setIncludes(0,
        new String[] {"hotel_stars_row_white_data_binding"},
        new int[] {13},
        new int[] {R.layout.hotel_stars_row_white_data_binding});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.badgeBarrier, 1);
    sViewsWithIds.put(R.id.hotelIdForDebugging, 2);
    sViewsWithIds.put(R.id.image, 3);
    sViewsWithIds.put(R.id.mobileRateBadge, 4);
    sViewsWithIds.put(R.id.name, 5);
    sViewsWithIds.put(R.id.neighborhood, 6);
    sViewsWithIds.put(R.id.price, 7);
    sViewsWithIds.put(R.id.privateDealBadge, 8);
    sViewsWithIds.put(R.id.reviewLabel, 9);
    sViewsWithIds.put(R.id.reviewScore, 10);
    sViewsWithIds.put(R.id.starsReviewsRow, 11);
    sViewsWithIds.put(R.id.strikeThroughPrice, 12);
  }

  @NonNull
  private final LinearLayout mboundView0;
  private long mDirtyFlags = -1;

  public FrontDoorNearbyHotelItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private FrontDoorNearbyHotelItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent,
        root,
        0,
        (Barrier) bindings[1],
        (TextView) bindings[2],
        (CardView) bindings[3],
        (TextView) bindings[4],
        (TextView) bindings[5],
        (TextView) bindings[6],
        (FitTextView) bindings[7],
        (TextView) bindings[8],
        (TextView) bindings[9],
        (TextView) bindings[10],
        (HotelStarsContainer) bindings[13],
        (LinearLayout) bindings[11],
        (FitTextView) bindings[12]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Registers the stars binding as a child of this one.
    setContainedBinding(this.starsContainer);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    // A full invalidation also forces the included stars row to rebind.
    starsContainer.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the child counts as pending work for the whole card.
    if (starsContainer.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((NearbyHotelItem) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable NearbyHotelItem viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The child gets the same owner so any LiveData it observes follows the same lifecycle.
    starsContainer.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable slots are tracked (the count is 0), so field change events never dirty this
    // binding.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    NearbyHotelItem viewModel = mViewModel;
    // The mask 0x3 covers a new view model (0x1) and a full invalidation (0x2). For example, after
    // invalidateAll the flags are 0x2, and 0x2 & 0x3 is nonzero, so the texts and click handler
    // are rewritten.
    if ((dirtyFlags & 0x3L) != 0) {
      // With no view model, the name, price and click listener all become null.
      String name = viewModel != null ? viewModel.getResult().getName() : null;
      // Price formatting needs a Context, which is taken from the root view.
      String price = viewModel != null ? viewModel.getHotelPriceViewModel().getFormattedPrice(getRoot().getContext()) : null;
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, name);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.price, price);
      this.mboundView0.setOnClickListener(viewModel != null ? viewModel.getOnHotelClick() : null);
    }
    // This runs outside the flag check, so the stars row's own pending changes are applied on
    // every pass.
    executeBindingsOn(starsContainer);
  }
}
