/*
 * Binds a PropertyTypeOptionItem to three views located without ids: the root LinearLayout, a
 * title TextView and a CheckBox. setModel sets dirty bit 0x1 and invalidateAll sets 0x2. Either
 * bit makes executeBindings read isSelected, getTitle and getPadding from the model and write them
 * to the check, the text and the start padding. The row's single click listener is built once and
 * reads the current model when tapped, so replacing the model needs no new listener.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.frontdoor.occupancy.PropertyTypeOptionItem;
import com.pelratra.android.swoodoo.R;

/**
 * One row of the stays form's property type sheet: the group's or type's title, indented by the item's padding, its
 * check, and a tap on the row that toggles it.
 */
public class FrontDoorPropertyTypeOptionBindingImpl extends FrontDoorPropertyTypeOptionBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // There is no id map or include table. The three slots are the root and its two bound
    // children.
    sViewsWithIds = null;
  }

  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final TextView mboundView1;
  @NonNull
  private final CheckBox mboundView2;
  @NonNull
  private final View.OnClickListener mCallback1;
  private long mDirtyFlags = -1;

  public FrontDoorPropertyTypeOptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots, indexes 0 to 2, matching the casts in the constructor below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FrontDoorPropertyTypeOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent,
        root,
        0);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (CheckBox) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new View.OnClickListener() {
      @Override
      public void onClick(View callbackArg_0) {
        // The model is read at click time, so a tap on a row with no model does nothing.
        PropertyTypeOptionItem model = mModel;
        if (model != null) {
          model.onItemClicked(callbackArg_0);
        }
      }
    };
    // Runs after mCallback1 is assigned, so the first full bind attaches a non-null listener.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the "null" flag in the mapping below. It matches the 0x3 masks, so everything
      // rebinds.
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
    // Only BR.model is recognised. Other ids return false and leave the binding unchanged.
    if (BR.model == variableId) {
      setModel((PropertyTypeOptionItem) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable PropertyTypeOptionItem model) {
    this.mModel = model;
    synchronized(this) {
      // Bit 0x1 also matches the 0x3 masks, so a new model rewrites padding, title, check and
      // listener in one pass.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The observable slot count is 0, so no field changes ever arrive here.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    PropertyTypeOptionItem model = mModel;
    // These defaults apply when the model is null: start padding 0, no title, and unchecked.
    boolean modelIsSelected = false;
    CharSequence modelTitle = null;
    int modelPadding = 0;

    // Values are read only when dirty. For example, after setModel the flags are 0x1, and 0x1 &
    // 0x3 is nonzero, so the three getters run once.
    if ((dirtyFlags & 0x3L) != 0) {
      if (model != null) {
        modelIsSelected = model.isSelected();
        modelTitle = model.getTitle();
        modelPadding = model.getPadding();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // Reattached on every matching pass, always using the same listener object.
      this.mboundView0.setOnClickListener(mCallback1);
      androidx.databinding.adapters.ViewBindingAdapter.setPaddingStart(this.mboundView1, modelPadding);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelTitle);
      // The library adapter changes the check only when it differs from the current state, so an
      // unchanged value leaves the box alone.
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView2, modelIsSelected);
    }
  }
  // dirty flag
  /* flag mapping
      flag 0 (0x1L): model
      flag 1 (0x2L): null
  flag mapping end*/
}
