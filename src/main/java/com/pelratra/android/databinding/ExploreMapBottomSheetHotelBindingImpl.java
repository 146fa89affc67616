/*
 * Fills a hotel card from an ExploreHotelItem. It sizes the root to the item's card width
 * percentage and loads the hotel image. It also sets the name, review score, review label, price
 * text and price colour, and installs the click handler. No LiveData is observed, so a single
 * dirty bit drives every update in executeBindings; invalidateAll and setViewModel both set it.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import com.pelratra.android.BR;
import com.pelratra.android.explore.details.ExploreHotelItem;
import com.pelratra.android.swoodoo.R;

public class ExploreMapBottomSheetHotelBindingImpl extends ExploreMapBottomSheetHotelBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Five ids map to indices 1 to 5; mapBindings fills those slots and the root takes index 0.
    sViewsWithIds.put(R.id.hotelImage, 1);
    sViewsWithIds.put(R.id.hotelName, 2);
    sViewsWithIds.put(R.id.reviewScore, 3);
    sViewsWithIds.put(R.id.reviewLabel, 4);
    sViewsWithIds.put(R.id.hotelPrice, 5);
  }

  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final ImageView hotelImage;
  @NonNull
  private final TextView hotelName;
  @NonNull
  private final TextView reviewScore;
  @NonNull
  private final TextView reviewLabel;
  @NonNull
  private final TextView hotelPrice;
  private long mDirtyFlags = -1;

  public ExploreMapBottomSheetHotelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six entries: the root plus the five id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ExploreMapBottomSheetHotelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local field slots, because the item's values are read once per pass and not observed.
    super(bindingComponent,
        root,
        0);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.hotelImage = (ImageView) bindings[1];
    this.hotelName = (TextView) bindings[2];
    this.reviewScore = (TextView) bindings[3];
    this.reviewLabel = (TextView) bindings[4];
    this.hotelPrice = (TextView) bindings[5];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // One bit covers every view, so there is no partial rebind.
      mDirtyFlags = 0x1L;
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
      setViewModel((ExploreHotelItem) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable ExploreHotelItem viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No slots are registered, so this never receives a change. Updated item data shows only after
    // setViewModel or invalidateAll.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ExploreHotelItem viewModel = mViewModel;
    boolean hasViewModel = viewModel != null;
    if ((dirtyFlags & 0x1L) != 0) {
      // A null item skips these updates, so the views keep the width, image and text from the
      // previous item; only the click listener below is cleared.
      if (hasViewModel) {
        com.pelratra.android.appbase.view.ViewUtils.adjustCardWidth(this.mboundView0, viewModel.getCardWidthPercent());
        // Passes the placeholder resource in two positions along with the item's scrim generator;
        // all remaining arguments are null.
        com.pelratra.android.appbase.view.ImageViewBindings.setImageUrl(this.hotelImage, viewModel.getLowResUrl(), null, viewModel.getPlaceHolderResource(), null,
            viewModel.getPlaceHolderResource(), viewModel.getHotelImageScrimGenerator(), null, null, null, null);
        this.hotelName.setText(viewModel.getName());
        this.reviewScore.setText(viewModel.getReviewScore());
        this.reviewLabel.setText(viewModel.getReviewLabel());
        // The price text and colour both come from the item's price view model and use the root
        // view's Context for formatting.
        this.hotelPrice.setText(viewModel.getHotelPriceViewModel().getFormattedPrice(getRoot().getContext()));
        this.hotelPrice.setTextColor(viewModel.getHotelPriceViewModel().getPriceColor(getRoot().getContext()));
      }
      // Sits outside the null check, so a null item removes the card's click handler.
      this.mboundView0.setOnClickListener(hasViewModel ? viewModel.getOnHotelClick() : null);
    }
  }
}
