/*
 * Concrete binding that fills the empty-state layout from an EmptyExplanation model. The
 * constructor maps the layout's views into an array, hands them to the base class and schedules a
 * first bind. setModel and setVariable store the model, mark it dirty and ask for a rebind;
 * executeBindings then copies every model value onto the views. A null model hides the icon,
 * subtitle and action and clears the texts and the click listener. No model field is observed, so
 * changes inside the model reach the views only after setModel or invalidateAll.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.ui.component.EmptyExplanation;
import com.pelratra.android.swoodoo.R;

/**
 * Shows an EmptyExplanation: each part is shown only when the model has it.
 */
public class EmptyExplanationLayoutV2Binding extends EmptyExplanationLayoutV2BindingBase {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so
    // the ids take slots 1 to 4, matching the casts in the private constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.icon, 1);
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.subtitle, 3);
    sViewsWithIds.put(R.id.action, 4);
  }

  @NonNull
  private final LinearLayout mboundView0;
  /**
   * Dirty bits: setModel sets 0x1 and invalidateAll sets 0x2. Any non-zero value means a rebind is
   * pending.
   */
  private long mDirtyFlags = -1;

  public EmptyExplanationLayoutV2Binding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 5 covers the root at index 0 plus the four mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private EmptyExplanationLayoutV2Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent,
        root,
        0,
        (Button) bindings[4],
        (ImageView) bindings[1],
        (TextView) bindings[3],
        (TextView) bindings[2]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the all-dirty flag so the views get their first values at the next rebind, even before
    // any model is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces rather than ORs the flags. 0x2 alone is enough because executeBindings writes
      // every view whichever bits are set.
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
    // Returns false for any id other than BR.model, so callers can tell the variable belongs to
    // another binding.
    if (BR.model == variableId) {
      setModel((EmptyExplanation) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable EmptyExplanation model) {
    this.mModel = model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Tells observers of this binding that the model property changed, then schedules
    // executeBindings.
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because this binding registers no observable fields (local field count 0), so
    // nothing here triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are read and cleared under the same lock that setModel uses, so a model set
      // during this pass leaves a fresh bit for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    EmptyExplanation model = mModel;
    boolean prop0 = model != null ? model.isIconVisible() : false;
    this.icon.setVisibility(prop0 ? View.VISIBLE : View.GONE);
    // Example: with a null icon id and isIconVisible true, the icon view is shown but keeps
    // whatever image it had before.
    Integer prop1 = model != null ? model.getIconResId() : null;
    if (prop1 != null) {
      this.icon.setImageResource(prop1);
    }
    String prop2 = model != null ? model.getIconContentDescription() : null;
    this.icon.setContentDescription(prop2);
    CharSequence prop3 = model != null ? model.getTitleText() : null;
    // TextViewBindingAdapter.setText skips the update when the new text equals the current text.
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, prop3);
    CharSequence prop4 = model != null ? model.getSubtitleText() : null;
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, prop4);
    boolean prop5 = model != null ? model.getSubtitleVisible() : false;
    this.subtitle.setVisibility(prop5 ? View.VISIBLE : View.GONE);
    CharSequence prop6 = model != null ? model.getActionText() : null;
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.action, prop6);
    boolean prop7 = model != null ? model.getActionVisible() : false;
    this.action.setVisibility(prop7 ? View.VISIBLE : View.GONE);
    View.OnClickListener prop8 = model != null ? model.getActionListener() : null;
    // A null model passes a null listener, which removes any earlier click handler from the action
    // button.
    this.action.setOnClickListener(prop8);
  }
}
