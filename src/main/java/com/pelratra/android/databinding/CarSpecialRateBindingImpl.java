/*
 * Mirrors a CarSpecialRateModel onto a special-rate card. setSpecialRateModel stores the model,
 * sets dirty bit 0x1 and asks for a rebind. executeBindings later copies the model's overlay
 * visibility and surprise-agency text onto the opaqueOverlay and surpriseAgencyText views. Bit 0x2
 * means a full refresh; invalidateAll sets it, and the constructor calls invalidateAll so the
 * first pass binds everything. The flags are only touched under the instance lock, so a setter on
 * one thread and a rebind pass on another do not lose bits.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelratra.android.BR;
import com.pelratra.android.streamingsearch.results.list.car.card.CarSpecialRateModel;
import com.pelratra.android.swoodoo.R;

public class CarSpecialRateBindingImpl extends CarSpecialRateBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each id maps to a slot in the array that mapBindings fills. Slot 0 holds the root, and slots
    // 1 to 5 go to the superclass constructor in this order.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.opaqueOverlay, 1);
    sViewsWithIds.put(R.id.surpriseAgencyDot, 2);
    sViewsWithIds.put(R.id.surpriseAgencyInfo, 3);
    sViewsWithIds.put(R.id.surpriseAgencyText, 4);
    sViewsWithIds.put(R.id.surpriseAgencyWrapper, 5);
  }

  @NonNull
  private final LinearLayout mboundView0;
  /**
   * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2 before any
   * pass runs.
   */
  private long mDirtyFlags = -1;

  public CarSpecialRateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private CarSpecialRateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent,
        root,
        0,
        (ConstraintLayout) bindings[1],
        (ImageView) bindings[2],
        (ImageView) bindings[3],
        (TextView) bindings[4],
        (ConstraintLayout) bindings[5]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This is a plain assignment, not an OR. A pending 0x1 is dropped because 0x2 alone already
      // passes the 0x3 test in executeBindings.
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
    // Only the specialRateModel id is handled; any other id changes nothing and returns false. A
    // value of the wrong type fails the cast.
    if (BR.specialRateModel == variableId) {
      setSpecialRateModel((CarSpecialRateModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSpecialRateModel(@Nullable CarSpecialRateModel specialRateModel) {
    this.mSpecialRateModel = specialRateModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.specialRateModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The superclass was given zero local fields, so no observed field can report a change here.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copies and clears the flags under the lock. A setter that runs after this point sets a
      // fresh bit and schedules another pass, so its change is not wiped out.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    CarSpecialRateModel specialRateModel = mSpecialRateModel;
    // With a null model these defaults are applied. Visibility 0 is View.VISIBLE, so the overlay
    // shows and the text view is given null.
    int specialRateModelOpaqueOverlayVisibility = 0;
    String specialRateModelSurpriseAgencyText = null;

    if ((dirtyFlags & 0x3L) != 0) {
      if (specialRateModel != null) {
        // read specialRateModel.opaqueOverlayVisibility
        specialRateModelOpaqueOverlayVisibility = specialRateModel.getOpaqueOverlayVisibility();
        // read specialRateModel.surpriseAgencyText
        specialRateModelSurpriseAgencyText = specialRateModel.getSurpriseAgencyText();
      }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
      this.opaqueOverlay.setVisibility(specialRateModelOpaqueOverlayVisibility);
      TextViewBindingAdapter.setText(this.surpriseAgencyText, specialRateModelSurpriseAgencyText);
    }
  }
}
