/*
 * Concrete binding for a fare option section whose top-level views arrive as an array, with the
 * first used as the root. Four child views are found by id into slots 1 to 4. Together with the
 * tagged ImageView in slot 0, they make the five views handed to the FareOptionSectionBinding
 * constructor. It holds no variables or observed fields, so its only state is the 0x1
 * invalidate-all bit that executeBindings clears.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.swoodoo.R;

public class FareOptionSectionBindingImpl extends FareOptionSectionBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.fareOptionButton, 1);
    sViewsWithIds.put(R.id.fareOptionFeatures, 2);
    sViewsWithIds.put(R.id.fareOptionName, 3);
    // Each number is that view's slot in the bindings array. These four slots plus slot 0 give the
    // count of five passed to mapBindings, so changing this table means changing the count and the
    // casts below in step.
    sViewsWithIds.put(R.id.fareOptionPrice, 4);
  }

  private long mDirtyFlags = -1;

  public FareOptionSectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FareOptionSectionBindingImpl(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
    // The casts must follow the base constructor's parameter order. A view of another type at any
    // of these slots throws ClassCastException here.
    super(bindingComponent,
        root[0],
        0,
        (ImageView) bindings[0],
        (AppCompatRadioButton) bindings[1],
        (LinearLayout) bindings[2],
        (FitTextView) bindings[3],
        (FitTextView) bindings[4]);
    // Clears the tag on expanderCollapser so it no longer carries the marker that mapBindings
    // matched.
    this.expanderCollapser.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Setting 0x1 keeps hasPendingBindings true until the next executeBindings.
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
    // No variable id is accepted, so the result is always false.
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
      // Clearing the flags is the whole pass; its only effect is on hasPendingBindings.
      mDirtyFlags = 0;
    }
  }
}
