/*
 * Binds a place card under the guide map to a PlaceItem, using 0x1 for the observed description
 * LiveData, 0x2 for the model and 0x4 for invalidateAll. A model change or invalidate re-registers
 * the LiveData and rewrites the number, name, address, visibilities, selection and click listeners
 * from plain getters. A description emission only rewrites the description text. The deal button's
 * listener is fixed at construction and reads mModel on each tap.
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
 * Binds guides_detail_map_item_place: a place's card under the guide's map: its number, name, description or address
 * (which opens it in a map app), its deal, selected while it is the place shown; a tap opens the place.
 */
public class GuidesDetailMapItemPlaceBindingImpl extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.placeNumber, 1);
    sViewsWithIds.put(R.id.placeName, 2);
    sViewsWithIds.put(R.id.placeDescription, 3);
    sViewsWithIds.put(R.id.placeAddress, 4);
    sViewsWithIds.put(R.id.viewDealButton, 5);
  }

  @NonNull
  private final android.widget.TextView placeNumber;
  @NonNull
  private final android.widget.TextView placeName;
  @NonNull
  private final android.widget.TextView placeDescription;
  @NonNull
  private final android.widget.TextView placeAddress;
  @NonNull
  private final android.view.View viewDealButton;

  @Nullable
  private com.pelratra.android.guides.ui.details.items.PlaceItem mModel;

  private long mDirtyFlags = -1;

  public GuidesDetailMapItemPlaceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root and five id'd views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private GuidesDetailMapItemPlaceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One LiveData slot, id 0.
    super(bindingComponent, root, 1);
    ((View) bindings[0]).setTag(null);
    this.placeNumber = (android.widget.TextView) bindings[1];
    this.placeName = (android.widget.TextView) bindings[2];
    this.placeDescription = (android.widget.TextView) bindings[3];
    this.placeAddress = (android.widget.TextView) bindings[4];
    this.viewDealButton = (android.view.View) bindings[5];
    // Checks for null because the listener exists before any model is set.
    this.viewDealButton.setOnClickListener(v -> { if (mModel != null) mModel.onViewDealsClicked(); });
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Both tests in executeBindings include 0x4, so this bit alone runs every block.
      mDirtyFlags = 0x4L;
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
      setModel((com.pelratra.android.guides.ui.details.items.PlaceItem) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setModel(@Nullable com.pelratra.android.guides.ui.details.items.PlaceItem model) {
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
      // the model's description (LiveData)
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
    com.pelratra.android.guides.ui.details.items.PlaceItem model = mModel;
    if ((dirtyFlags & 0x6L) != 0) {
      // Done before the null check so that clearing the model also drops the old observer.
      updateLiveDataRegistration(0, model == null ? null : model.getDescription());
    }
    // With no model, the card keeps its last contents and listeners.
    if (model == null) return;
    if ((dirtyFlags & 0x6L) != 0) {
      this.placeNumber.setText(model.getPlaceNumber());
      this.placeNumber.setVisibility(model.isPlaceNumberVisible() ? View.VISIBLE : View.GONE);
      this.placeName.setText(model.getPlaceName());
      // The description's visibility comes from a plain getter, while its text, set below, follows
      // the LiveData.
      this.placeDescription.setVisibility(model.getMapDescriptionVisible() ? View.VISIBLE : View.GONE);
      this.placeAddress.setText(model.getAddress());
      this.placeAddress.setVisibility(model.getMapAddressVisible() ? View.VISIBLE : View.GONE);
      this.placeAddress.setOnClickListener(model.getOnAddressClicked());
      this.viewDealButton.setVisibility(model.getViewDealsVisible() ? View.VISIBLE : View.GONE);
      // isSelected is a plain getter read only here, so a change of selection shows after setModel
      // or invalidateAll, not on its own.
      getRoot().setSelected(model.isSelected());
      getRoot().setOnClickListener(model.getOnMapCardClicked());
    }
    // Example: the description emits and onFieldChange(0) sets 0x1. Since 0x1 & 0x6 is 0, only the
    // description text is rewritten.
    if ((dirtyFlags & 0x7L) != 0) {
      this.placeDescription.setText(model.getDescription().getValue());
    }
  }
}
