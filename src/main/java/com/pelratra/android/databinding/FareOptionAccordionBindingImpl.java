/*
 * Concrete binding for the accordion layout when it inflates to an array of top-level views, with
 * the first one used as the root. The baggage fee reminder is mapped by id into slot 1, and the
 * RadioGroup tagged as slot 0 fills slot 0. With no variables and no observed fields, the dirty
 * flags hold only the 0x1 invalidate-all bit, which executeBindings clears.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.swoodoo.R;

public class FareOptionAccordionBindingImpl extends FareOptionAccordionBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The id-matched view goes to slot 1 because slot 0 is kept for the tagged view, so
    // mapBindings is asked for two slots.
    sViewsWithIds.put(R.id.baggageFeeReminder, 1);
  }

  private long mDirtyFlags = -1;

  public FareOptionAccordionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private FareOptionAccordionBindingImpl(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
    // root[0] becomes the binding's root. bindings[0], the view tagged for slot 0, must be a
    // RadioGroup or the cast throws.
    super(bindingComponent,
        root[0],
        0,
        (TextView) bindings[1],
        (RadioGroup) bindings[0]);
    this.fareFamilyAccordion.setTag(null);
    // The array overload tags every view in root with this binding, not just root[0].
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
      mDirtyFlags = 0;
    }
  }
}
