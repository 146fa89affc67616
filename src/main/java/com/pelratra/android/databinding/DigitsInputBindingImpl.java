/*
 * Concrete binding for the six-digit input. mapBindings finds the digit fields by id and stores
 * them in numbered slots, and the constructor hands them to the base class in that class's
 * parameter order. Nothing is bound from data, so the single dirty flag only records that the
 * first pass is still pending.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.swoodoo.R;

public class DigitsInputBindingImpl extends DigitsInputBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots follow digit order, 1 through 6, with slot 0 holding the root.
    sViewsWithIds.put(R.id.firstDigit, 1);
    sViewsWithIds.put(R.id.secondDigit, 2);
    sViewsWithIds.put(R.id.thirdDigit, 3);
    sViewsWithIds.put(R.id.fourthDigit, 4);
    sViewsWithIds.put(R.id.fifthDigit, 5);
    sViewsWithIds.put(R.id.sixthDigit, 6);
  }

  @NonNull
  private final LinearLayout mboundView0;
  private long mDirtyFlags = -1;

  public DigitsInputBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots are needed: the root plus the six digit fields.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private DigitsInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes zero local fields because nothing is observed, then reorders the slots to match the
    // base parameters: bindings[5] (fifthDigit) goes first and bindings[1] (firstDigit) second,
    // and so on alphabetically.
    super(bindingComponent,
        root,
        0,
        (EditText) bindings[5],
        (EditText) bindings[1],
        (EditText) bindings[4],
        (EditText) bindings[2],
        (EditText) bindings[6],
        (EditText) bindings[3]);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Only the root's tag is cleared, because the digit fields were found by id, not by tag.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Returns false for every variable id, since the binding declares no variables.
    variableSet = false;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Clearing the flags ends the pass; no view changes here.
      mDirtyFlags = 0;
    }
  }
}
