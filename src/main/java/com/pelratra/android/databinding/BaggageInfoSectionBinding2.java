/*
 * Concrete binding for the baggage info section, built from an array of root views with the first
 * used as the binding's root. The constructor maps the views, tags the roots and calls
 * invalidateAll. setModel and setVariable record changes as bits in mDirtyFlags and request a
 * rebind, and executeBindings later takes and clears those bits under the object's lock. Bit 0x1
 * marks a new model and bit 0x2 a full invalidation.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.streamingsearch.results.details.flight.FlightBaggageViewModel;
import com.pelratra.android.swoodoo.R;

public class BaggageInfoSectionBinding2 extends BaggageInfoSectionBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  @NonNull
  private final LinearLayout mboundView0;
  /**
   * Starts at -1, with every bit set, so hasPendingBindings is true even before invalidateAll
   * narrows it to 0x2.
   */
  private long mDirtyFlags = -1;

  public BaggageInfoSectionBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
    // mapBindings is asked for one slot, the top LinearLayout, because no view ids or included
    // layouts are mapped.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private BaggageInfoSectionBinding2(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
    super(bindingComponent,
        root[0],
        0);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, so an earlier model bit is dropped: 0x3 becomes 0x2.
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
    // Only the model id is accepted. Any other id returns false and changes nothing, and a value
    // of the wrong type fails the cast.
    if (BR.model == variableId) {
      setModel((FlightBaggageViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable FlightBaggageViewModel model) {
    this.mModel = model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.model);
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
