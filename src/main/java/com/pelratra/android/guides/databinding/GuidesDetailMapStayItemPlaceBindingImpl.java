/*
 * Maps the twelve views of the card that have ids into fields, then copies values and click
 * handlers from a GuideDetailMapPlaceItem onto them. setModel and invalidateAll only mark the
 * binding dirty and request a rebind. executeBindings later takes and clears the dirty bits under
 * the instance lock and, when a model is present, writes every view in one pass. No field inside
 * the model is observed, so a change there shows only after another setModel or invalidateAll.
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
 * Binds guides_detail_map_stay_item_place: a road trip stay's card under the guide's map: its number, name, stars,
 * price per night, rating and its deal, selected while it is the place shown; a tap opens the place.
 */
public class GuidesDetailMapStayItemPlaceBindingImpl extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each id gets its slot in the bindings array built by mapBindings, with slot 0 holding the
    // root. Slots 1 to 12 must match the casts in the private constructor, or a view is cast to
    // the wrong field.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.placeNumber, 1);
    sViewsWithIds.put(R.id.placeName, 2);
    sViewsWithIds.put(R.id.starsRow, 3);
    sViewsWithIds.put(R.id.star1, 4);
    sViewsWithIds.put(R.id.star2, 5);
    sViewsWithIds.put(R.id.star3, 6);
    sViewsWithIds.put(R.id.star4, 7);
    sViewsWithIds.put(R.id.star5, 8);
    sViewsWithIds.put(R.id.priceText, 9);
    sViewsWithIds.put(R.id.ratingValue, 10);
    sViewsWithIds.put(R.id.ratingLabel, 11);
    sViewsWithIds.put(R.id.viewDealButton, 12);
  }

  @NonNull
  private final android.widget.TextView placeNumber;
  @NonNull
  private final android.widget.TextView placeName;
  @NonNull
  private final android.view.View starsRow;
  /**
   * Holds the five star views in layout order, so index i shows star number i + 1.
   */
  @NonNull
  private final android.widget.ImageView[] stars;
  @NonNull
  private final android.widget.TextView priceText;
  @NonNull
  private final android.widget.TextView ratingValue;
  @NonNull
  private final android.widget.TextView ratingLabel;
  @NonNull
  private final android.view.View viewDealButton;

  @Nullable
  private com.pelratra.android.guides.ui.details.items.GuideDetailMapPlaceItem mModel;

  /**
   * Bit 0x1 marks a new model and bit 0x2 a full invalidation. Starting at -1 sets every bit, so
   * hasPendingBindings reports true before the first bind.
   */
  private long mDirtyFlags = -1;

  public GuidesDetailMapStayItemPlaceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count of 13 is the root plus the twelve views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private GuidesDetailMapStayItemPlaceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    ((View) bindings[0]).setTag(null);
    this.placeNumber = (android.widget.TextView) bindings[1];
    this.placeName = (android.widget.TextView) bindings[2];
    this.starsRow = (android.view.View) bindings[3];
    this.stars = new android.widget.ImageView[] {
        (android.widget.ImageView) bindings[4], (android.widget.ImageView) bindings[5], (android.widget.ImageView) bindings[6],
        (android.widget.ImageView) bindings[7], (android.widget.ImageView) bindings[8] };
    this.priceText = (android.widget.TextView) bindings[9];
    this.ratingValue = (android.widget.TextView) bindings[10];
    this.ratingLabel = (android.widget.TextView) bindings[11];
    this.viewDealButton = (android.view.View) bindings[12];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This replaces the flags rather than ORing them. executeBindings tests 0x3, so this bit
      // alone is enough to rebind.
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
      setModel((com.pelratra.android.guides.ui.details.items.GuideDetailMapPlaceItem) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setModel(@Nullable com.pelratra.android.guides.ui.details.items.GuideDetailMapPlaceItem model) {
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
      // Reading and clearing the flags in one locked step means a setModel during this pass sets
      // its bit again and gets its own rebind instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.pelratra.android.guides.ui.details.items.GuideDetailMapPlaceItem model = mModel;
    // With a null model nothing is written, and the views keep whatever the previous bind set.
    if ((dirtyFlags & 0x3L) != 0 && model != null) {
      this.placeNumber.setText(model.getPlaceNumber());
      this.placeNumber.setVisibility(model.isPlaceNumberVisible() ? View.VISIBLE : View.GONE);
      this.placeName.setText(model.getPlaceName());
      this.starsRow.setVisibility(model.getStarsRowVisibility());
      com.pelratra.android.appbase.ui.StarRating starRating = model.getHotelStarsViewModel();
      // Every star gets the same icon and tint, and only its visibility depends on position. With
      // five views the loop asks isStarVisible about stars 1 through 5.
      for (int i = 0; i < this.stars.length; i++) {
        this.stars[i].setVisibility(starRating.isStarVisible(i + 1) ? View.VISIBLE : View.GONE);
        com.pelratra.android.appbase.view.ImageViewBindings.setAndroidImageSource(this.stars[i], starRating.getStarIcon());
        com.pelratra.android.appbase.view.ImageViewBindings.setImageTint(this.stars[i], starRating.getTint());
      }
      this.priceText.setText(model.getPriceText());
      // Only a null price hides the view; an empty string leaves it visible with no text.
      this.priceText.setVisibility(model.getPriceText() == null ? View.GONE : View.VISIBLE);
      this.ratingValue.setText(model.getRating());
      this.ratingLabel.setText(model.getRatingLabel());
      this.viewDealButton.setVisibility(model.getViewDealVisible() ? View.VISIBLE : View.GONE);
      this.viewDealButton.setOnClickListener(model.getOnViewDealClicked());
      // The root's selected state marks this card as the place currently shown.
      getRoot().setSelected(model.isSelected());
      getRoot().setOnClickListener(model.getOnMapCardClicked());
    }
  }
}
