/*
 * Fills the title and text views of one list row from a CovidInfoListItem. setViewModel, directly
 * or through setVariable, stores the item, sets a dirty bit and requests a rebind. executeBindings
 * then copies getTitle and getText into the two views through androidx's TextViewBindingAdapter.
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
import com.pelratra.android.explore.details.CovidInfoListItem;
import com.pelratra.android.swoodoo.R;

/**
 * Shows one travel restriction entry: its title and text.
 */
public class ExploreCovidInfoListItemBindingImpl extends ExploreCovidInfoListItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Index 1 is title and index 2 is text. The constructor passes them in reverse order to match
    // the superclass parameters, which take text before title.
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.text, 2);
  }

  @NonNull
  private final LinearLayout mboundView0;
  private long mDirtyFlags = -1;

  public ExploreCovidInfoListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ExploreCovidInfoListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields: nothing is observed, so onFieldChange never records a change.
    super(bindingComponent,
        root,
        0,
        (TextView) bindings[2],
        (TextView) bindings[1]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // invalidateAll uses bit 0x2 and setViewModel uses bit 0x1. executeBindings tests neither
      // bit, so any pending pass rebinds both views.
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
    // Any other variable id is left untouched and reported as not set.
    if (BR.viewModel == variableId) {
      setViewModel((CovidInfoListItem) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable CovidInfoListItem viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // The bit keeps hasPendingBindings true until executeBindings runs.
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
    CovidInfoListItem viewModel = mViewModel;
    // With no view model, both the title and the text are set to null.
    String prop0 = viewModel != null ? viewModel.getTitle() : null;
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, prop0);
    String prop1 = viewModel != null ? viewModel.getText() : null;
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, prop1);
  }
}
