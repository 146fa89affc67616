/*
 * Binds the price chart in the cheapest dates sheet to an ExplorePriceChartViewModel. Three
 * LiveData values (visibility, bars, titles) occupy slots 0 to 2 and dirty bits 0x1, 0x2 and 0x4,
 * while 0x8 marks a new model. executeBindings clears the flags and redraws only the parts whose
 * bit is set. It does this by passing the views to static helpers on the view model class.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import com.pelratra.android.BR;
import com.pelratra.android.explore.details.ExplorePriceChartViewModel;
import com.pelratra.android.swoodoo.R;

public class ExploreMapBottomSheetCheapestDatesChartBindingImpl extends ExploreMapBottomSheetCheapestDatesChartBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.chartLines, 1);
    sViewsWithIds.put(R.id.priceTitles, 2);
    sViewsWithIds.put(R.id.chartScroll, 3);
    sViewsWithIds.put(R.id.chartBars, 4);
  }

  @NonNull
  private final FrameLayout mboundView0;
  @NonNull
  private final LinearLayout chartLines;
  @NonNull
  private final HorizontalScrollView chartScroll;
  @NonNull
  private final LinearLayout chartBars;
  private long mDirtyFlags = -1;

  public ExploreMapBottomSheetCheapestDatesChartBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ExploreMapBottomSheetCheapestDatesChartBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The titles layout in slot 2 is handed to the parent constructor, and 3 reserves one local
    // field slot per observed LiveData.
    super(bindingComponent,
        root,
        3,
        (LinearLayout) bindings[2]);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.chartLines = (LinearLayout) bindings[1];
    this.chartScroll = (HorizontalScrollView) bindings[3];
    this.chartBars = (LinearLayout) bindings[4];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0xf sets the three slot bits plus the model bit 0x8, so the next pass redraws everything.
      mDirtyFlags = 0xfL;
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
      setViewModel((ExplorePriceChartViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable ExplorePriceChartViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // slots: visible, chartBars, chartTitles
    if (localFieldId >= 0 && localFieldId < 3 && fieldId == BR._all) {
      synchronized(this) {
        // Example: a new bar list in slot 1 sets 0x2, which the 0xa check picks up. Only BR._all
        // notifications are handled.
        mDirtyFlags |= 1L << localFieldId;
      }
      return true;
    }
    return false;
  }

  private <T> T observe(int slot, @Nullable LiveData<T> liveData) {
    // Passing null when there is no model drops the slot's earlier registration, and the method
    // then returns null.
    updateLiveDataRegistration(slot, liveData);
    return liveData != null ? liveData.getValue() : null;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ExplorePriceChartViewModel viewModel = mViewModel;
    boolean hasViewModel = viewModel != null;
    if ((dirtyFlags & 0x8L) != 0) {
      // Line count and scroll listener are applied only for a non-null model; clearing the model
      // does not undo them here.
      if (hasViewModel) {
        ExplorePriceChartViewModel.configureChartLines(this.chartLines, viewModel.getChartLineCount());
        com.pelratra.android.appbase.view.ViewUtils.setGenericViewOnScrollListener(this.chartScroll, viewModel);
      }
    }
    if ((dirtyFlags & 0x9L) != 0) {
      com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.mboundView0, observe(0, hasViewModel ? viewModel.getVisible() : null));
    }
    if ((dirtyFlags & 0xaL) != 0) {
      // Bars and titles are redrawn from the current LiveData values, which are null when there is
      // no model. The helpers receive that null as it is.
      ExplorePriceChartViewModel.configureChartBars(this.chartBars, observe(1, hasViewModel ? viewModel.getChartBars() : null));
    }
    if ((dirtyFlags & 0xcL) != 0) {
      ExplorePriceChartViewModel.configureChartTitles(this.priceTitles, observe(2, hasViewModel ? viewModel.getChartTitles() : null));
    }
  }
}
