/*
 * Wires the country title row to its view model and to a click handler. It maps the root and three
 * ids into an array, keeps the root LinearLayout, and sends clicks on seeAll to the view model's
 * onItemClicked. setViewModel and invalidateAll set bits in mDirtyFlags and ask for a rebind.
 * executeBindings then takes and clears those bits under the lock and copies the country, the
 * count text and the see-all visibility into the views. Bit 0x1 marks a new view model and bit 0x2
 * marks a full invalidation.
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
import com.pelratra.android.explore.destinations.CountryTitleViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Shows a country title with its destination count and a see-all link.
 */
public class ExploreDestinationsTitleAdapterItemBindingImpl extends ExploreDestinationsTitleAdapterItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so
    // the 4 passed to mapBindings covers the root plus these three ids.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.country, 1);
    sViewsWithIds.put(R.id.destinationsCount, 2);
    sViewsWithIds.put(R.id.seeAll, 3);
  }

  @NonNull
  private final LinearLayout mboundView0;
  /**
   * Starts with every bit set, so hasPendingBindings reports true even before the constructor
   * calls invalidateAll.
   */
  private long mDirtyFlags = -1;

  public ExploreDestinationsTitleAdapterItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ExploreDestinationsTitleAdapterItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent,
        root,
        0,
        (TextView) bindings[1],
        (TextView) bindings[2],
        (TextView) bindings[3]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // The listener reads mViewModel at click time, so it follows later setViewModel calls. With no
    // view model the click does nothing.
    this.seeAll.setOnClickListener(view -> {
      CountryTitleViewModel viewModel = mViewModel;
      if (viewModel != null) {
        viewModel.onItemClicked();
      }
    });
    // Schedules the first executeBindings so the views get their first values even before any view
    // model is set.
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
    // Only the viewModel variable is known here; any other id returns false and leaves state
    // unchanged. A value of the wrong type makes the cast throw ClassCastException.
    if (BR.viewModel == variableId) {
      setViewModel((CountryTitleViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable CountryTitleViewModel viewModel) {
    // The field is stored before the dirty bit and the notification, so listeners and the coming
    // executeBindings see the new view model.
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
    // The dirty bits are not checked, so every pass rewrites all three views. With a null view
    // model both texts are set to null and seeAll becomes GONE, as it also does when
    // getSeeAllTextVisibility() returns false.
    CountryTitleViewModel viewModel = mViewModel;
    String prop0 = viewModel != null ? viewModel.getCountry() : null;
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.country, prop0);
    String prop1 = viewModel != null ? viewModel.getDestinationsCountText() : null;
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.destinationsCount, prop1);
    boolean prop2 = viewModel != null ? viewModel.getSeeAllTextVisibility() : false;
    this.seeAll.setVisibility(prop2 ? View.VISIBLE : View.GONE);
  }
}
