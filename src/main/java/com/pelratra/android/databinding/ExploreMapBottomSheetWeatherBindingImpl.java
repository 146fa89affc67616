/*
 * Binds the weather section of the map bottom sheet: one view model drives both the visibility of
 * the root LinearLayout and an included cheapest-dates chart binding. Setting the view model, or a
 * change in its visible LiveData, sets a dirty bit and requests a rebind, and executeBindings
 * later applies only the parts those bits cover. The chart is a contained child binding, so
 * invalidation, the pending check, the lifecycle owner and execution are each forwarded to it.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.pelratra.android.BR;
import com.pelratra.android.explore.details.WeatherGraphViewModel;
import com.pelratra.android.swoodoo.R;

public class ExploreMapBottomSheetWeatherBindingImpl extends ExploreMapBottomSheetWeatherBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Two binding slots: the include sits inside slot 0, the root, and its binding is placed in
    // slot 1, which the constructor casts to the chart binding.
    sIncludes = new ViewDataBinding.IncludedLayouts(2);
    sIncludes.setIncludes(0,
        new String[] {"explore_map_bottom_sheet_cheapest_dates_chart"},
        new int[] {1},
        new int[] {R.layout.explore_map_bottom_sheet_cheapest_dates_chart});
    sViewsWithIds = null;
  }

  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final ExploreMapBottomSheetCheapestDatesChartBinding chart;
  /**
   * Bit 0x1 means the visible LiveData changed and bit 0x2 means the view model was replaced; the
   * value starts with every bit set until invalidateAll narrows it to 0x3.
   */
  private long mDirtyFlags = -1;

  public ExploreMapBottomSheetWeatherBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ExploreMapBottomSheetWeatherBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field slot is reserved; executeBindings uses it for the observer on the visible
    // LiveData.
    super(bindingComponent,
        root,
        1);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.chart = (ExploreMapBottomSheetCheapestDatesChartBinding) bindings[1];
    // Registers the chart as a child binding so the library treats it as part of this one.
    setContainedBinding(this.chart);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x3L;
    }
    // The chart is invalidated too, since it is refreshed as part of this binding's pass.
    chart.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Only when this binding has no pending bits does the chart's own state decide the answer.
    return chart.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((WeatherGraphViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable WeatherGraphViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // Only the view-model bit is set, yet visibility is recomputed too because the 0x3 mask in
      // executeBindings covers it. Example: flags 0 become 0x2, so the next pass both hands the
      // model to the chart and re-reads visible.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so the chart's own LiveData bindings observe under the same owner as this one.
    chart.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // slot 0: viewModel.visible
    if (localFieldId == 0 && fieldId == BR._all) {
      synchronized(this) {
        // A visible-only change sets 0x1, which skips the chart handoff in executeBindings but
        // still updates visibility.
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and clearing under the lock means a bit set by another thread after this point is
      // kept for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    WeatherGraphViewModel viewModel = mViewModel;
    if ((dirtyFlags & 0x2L) != 0) {
      // Runs only on a view-model change; a visible-only change (0x1) leaves the chart's view
      // model as it is.
      this.chart.setViewModel(viewModel);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // the section shows with its chart
      LiveData<Boolean> viewModelVisible = viewModel != null ? viewModel.getVisible() : null;
      // Swaps the slot-0 observer to the new LiveData, or drops it when the view model is null;
      // later value changes then arrive through onFieldChange.
      updateLiveDataRegistration(0, viewModelVisible);
      com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.mboundView0, viewModelVisible != null ? viewModelVisible.getValue() : null);
    }
    // Runs the chart's pending bindings last, after it has received the view model.
    executeBindingsOn(chart);
  }
}
