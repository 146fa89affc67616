/*
 * Concrete binding for the features host fragment layout, holding a BaseFeaturesViewModel. Static
 * sViewsWithIds assigns the app bar, explanation text, loading view, pager and tab layout to slots
 * 1 to 5 of the array that mapBindings fills. The constructor casts those slots, in that order,
 * into the parent constructor. setViewModel records bit 0x1 in mDirtyFlags and invalidateAll sets
 * 0x2, each followed by a rebind request. executeBindings reads and zeroes the flags under the
 * same lock that hasPendingBindings uses.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.pelratra.android.BR;
import com.pelratra.android.appbase.views.LoadingLayout;
import com.pelratra.android.features.base.BaseFeaturesViewModel;
import com.pelratra.android.swoodoo.R;

public class BaseFeaturesHostFragmentBindingImpl extends BaseFeaturesHostFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Reordering these indices without changing the casts in the private constructor would hand a
    // view of the wrong type and fail with ClassCastException.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.appBar, 1);
    sViewsWithIds.put(R.id.featuresExplanation, 2);
    sViewsWithIds.put(R.id.loading, 3);
    sViewsWithIds.put(R.id.pagerFeatures, 4);
    sViewsWithIds.put(R.id.tabsFeatures, 5);
  }

  @NonNull
  private final LinearLayout mboundView0;
  private long mDirtyFlags = -1;

  public BaseFeaturesHostFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root LinearLayout at 0 and the five mapped ids at 1 to 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private BaseFeaturesHostFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent,
        root,
        0,
        (AppBarLayout) bindings[1],
        (TextView) bindings[2],
        (LoadingLayout) bindings[3],
        (ViewPager) bindings[4],
        (TabLayout) bindings[5]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces the flags instead of ORing, so a pending 0x1 is absorbed into the full rebind.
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
      // A null value passes the cast and clears the stored view model.
      setViewModel((BaseFeaturesViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable BaseFeaturesViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies listeners registered for the viewModel id before scheduling the rebind, so
    // observers see the new value first.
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
  }
}
