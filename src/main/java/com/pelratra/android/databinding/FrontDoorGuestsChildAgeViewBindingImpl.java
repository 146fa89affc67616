/*
 * Fills a child age row from a ChildAgeViewModel: the title and age text, the separator visibility
 * and the root's click listener. Nothing is observed, so the row changes only when setViewModel is
 * called or the binding is invalidated. Both set a dirty bit and request a rebind, and
 * executeBindings then rewrites all four values.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.frontdoor.occupancy.ChildAgeViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Shows one child's age row; a tap goes to the row's listener.
 */
public class FrontDoorGuestsChildAgeViewBindingImpl extends FrontDoorGuestsChildAgeViewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Title, age and separator get indices 1 to 3; the private constructor casts them in the
    // superclass's order of age, separator, title.
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.age, 2);
    sViewsWithIds.put(R.id.separator, 3);
  }

  @NonNull
  private final LinearLayout mboundView0;
  private long mDirtyFlags = -1;

  public FrontDoorGuestsChildAgeViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private FrontDoorGuestsChildAgeViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent,
        root,
        0,
        (TextView) bindings[2],
        (View) bindings[3],
        (TextView) bindings[1]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    if (BR.viewModel == variableId) {
      setViewModel((ChildAgeViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable ChildAgeViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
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
    // dirtyFlags is not checked, so every pass rewrites all values from the current view model.
    ChildAgeViewModel viewModel = mViewModel;
    String prop0 = viewModel != null ? viewModel.getTitle() : null;
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, prop0);
    String prop1 = viewModel != null ? viewModel.getAge() : null;
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.age, prop1);
    // Without a view model the texts are cleared, the separator is set to GONE and the row loses
    // its click listener.
    int prop2 = viewModel != null ? viewModel.getSeparatorVisibility() : View.GONE;
    this.separator.setVisibility(prop2);
    View.OnClickListener prop3 = viewModel != null ? viewModel.getOnItemClicked() : null;
    // The listener goes on the root view, so a tap anywhere on the row reaches it.
    this.getRoot().setOnClickListener(prop3);
  }
}
