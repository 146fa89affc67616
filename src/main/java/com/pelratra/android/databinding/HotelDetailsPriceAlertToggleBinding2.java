/*
 * Binds a price-alert layout to a PriceAlertToggleViewModel. The toggle switch's enabled state
 * follows the model's isEnabled LiveData, and its checked state and user listener follow
 * isResultSaved and getListener through SwitchBindingAdapter. The two LiveData objects are
 * observed as local fields 0 and 1; when one of them emits, onFieldChange sets that field's dirty
 * bit and executeBindings refreshes only the views whose masks match. Replacing the model sets bit
 * 0x4, which refreshes both views and re-registers both observers.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pelratra.android.BR;
import com.pelratra.android.streamingsearch.results.details.hotel.PriceAlertToggleViewModel;
import com.pelratra.android.streamingsearch.results.details.hotel.SwitchBindingAdapter;
import com.pelratra.android.swoodoo.R;

public class HotelDetailsPriceAlertToggleBinding2 extends HotelDetailsPriceAlertToggleBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 1 and 2 of the bindings array are filled by view id. Slot 0 is cast to ImageView by
    // the constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.priceAlertMessage, 1);
    sViewsWithIds.put(R.id.toggle, 2);
  }

  /**
   * Bit meanings: 0x1 means isEnabled emitted, 0x2 means isResultSaved emitted, 0x4 means the
   * model was replaced, and 0x8 means a full rebind. The initial -1 sets every bit.
   */
  private long mDirtyFlags = -1;

  public HotelDetailsPriceAlertToggleBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
    // Here 3 is the size of the bindings array, one slot per view the constructor passes up.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private HotelDetailsPriceAlertToggleBinding2(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
    // The 2 is the count of observable local fields, one each for the isEnabled and isResultSaved
    // LiveData.
    super(bindingComponent,
        root[0],
        2,
        (ImageView) bindings[0],
        (TextView) bindings[1],
        (SwitchCompat) bindings[2]);
    // Clears the lookup tag on the bell view once it is captured.
    this.bell.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Only 0x8 is set here. Because both masks in executeBindings contain 0x8, a full
      // invalidation refreshes the enabled state and the checked state.
      mDirtyFlags = 0x8L;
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
    // Only BR.model is accepted; any other id returns false without touching state.
    if (BR.model == variableId) {
      setModel((PriceAlertToggleViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable PriceAlertToggleViewModel model) {
    this.mModel = model;
    synchronized(this) {
      // Bit 0x4 is in both 0xd and 0xe, so a new model refreshes both views and re-registers both
      // LiveData observers.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only notifications carrying the catch-all _all id are handled; any other property id is
    // ignored.
    if (fieldId != com.pelratra.android.swoodoo.BR._all) {
      return false;
    }
    // Local field 0 is the isEnabled LiveData and field 1 is isResultSaved, as registered in
    // executeBindings. Any other id returns false.
    switch (localFieldId) {
      case 0:
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      case 1:
        synchronized(this) {
          mDirtyFlags |= 0x2L;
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
    PriceAlertToggleViewModel model = mModel;
    // 0xd is 0x1|0x4|0x8, so this block runs when isEnabled emitted, the model changed or
    // everything was invalidated. An isResultSaved emission alone (0x2) skips it.
    if ((dirtyFlags & 0xdL) != 0) {
      MutableLiveData<Boolean> modelIsEnabled = model != null ? model.isEnabled() : null;
      // Points local field 0 at the current LiveData, or at none when the model is null, so later
      // emissions reach onFieldChange.
      updateLiveDataRegistration(0, modelIsEnabled);
      Boolean modelIsEnabledGetValue = modelIsEnabled != null ? modelIsEnabled.getValue() : null;
      // safeUnbox turns a null value into false, so without a model, or before the LiveData holds
      // a value, the switch is disabled.
      this.toggle.setEnabled(safeUnbox(modelIsEnabledGetValue));
    }
    // 0xe is 0x2|0x4|0x8, so an isEnabled emission alone (0x1) does not reapply the checked state
    // or the listener.
    if ((dirtyFlags & 0xeL) != 0) {
      LiveData<Boolean> modelIsResultSaved = model != null ? model.isResultSaved() : null;
      updateLiveDataRegistration(1, modelIsResultSaved);
      Boolean modelIsResultSavedGetValue = modelIsResultSaved != null ? modelIsResultSaved.getValue() : null;
      CompoundButton.OnCheckedChangeListener modelListener = model != null ? model.getListener() : null;
      // The checked state and the listener are applied together through SwitchBindingAdapter. A
      // null value unboxes to false, and a null model passes a null listener.
      SwitchBindingAdapter.setUserCheckedChangeListener(this.toggle, safeUnbox(modelIsResultSavedGetValue), modelListener);
    }
  }
  // dirty flag
  /* flag mapping
      flag 0 (0x1L): model.isEnabled
      flag 1 (0x2L): model.isResultSaved
      flag 2 (0x4L): model
      flag 3 (0x8L): null
  flag mapping end*/
}
