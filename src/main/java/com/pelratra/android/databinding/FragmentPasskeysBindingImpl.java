/*
 * Concrete binding for the passkeys layout: its constructor locates the root LinearLayout and
 * seven identified views in one pass and hands the seven to the abstract parent. The layout
 * declares no variables, so setVariable accepts nothing. The only dirty state is the single bit
 * set by invalidateAll, which executeBindings clears under the same lock that hasPendingBindings
 * reads.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.swoodoo.R;

public class FragmentPasskeysBindingImpl extends FragmentPasskeysBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Ids are numbered 1 to 7 because slot 0 holds the root, giving the 8 slots requested from
    // mapBindings.
    sViewsWithIds.put(R.id.passkeysHero, 1);
    sViewsWithIds.put(R.id.tvPageDescription, 2);
    sViewsWithIds.put(R.id.rvPasskeys, 3);
    sViewsWithIds.put(R.id.tvEmptyStateTitle, 4);
    sViewsWithIds.put(R.id.tvEmptyStateDescription, 5);
    sViewsWithIds.put(R.id.btnEmptyStateSetupPasskey, 6);
    sViewsWithIds.put(R.id.loading, 7);
  }

  @NonNull
  private final LinearLayout mboundView0;
  private long mDirtyFlags = -1;

  public FragmentPasskeysBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private FragmentPasskeysBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow the parent constructor's parameter order: button 6, loading 7, hero 1, list 3,
    // empty-state description 5, empty-state title 4, page description 2.
    super(bindingComponent,
        root,
        0,
        (Button) bindings[6],
        (ProgressBar) bindings[7],
        (ImageView) bindings[1],
        (RecyclerView) bindings[3],
        (TextView) bindings[5],
        (TextView) bindings[4],
        (TextView) bindings[2]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the one binding bit dirty so a first pass is scheduled.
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
    // Any variableId yields false, telling callers that this layout holds no variable of that id.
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
