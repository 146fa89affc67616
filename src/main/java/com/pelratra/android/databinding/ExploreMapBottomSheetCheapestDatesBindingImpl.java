/*
 * Binds the cheapest dates bottom sheet to a CheapestDatesViewModel. The bound parts are click
 * listeners, the chart, month filter and sorting sub-bindings, and eight LiveData values shown as
 * text, visibility, a switch state and list items. Dirty bits 0 to 7 track the LiveData slots, and
 * bit 8 (0x100) tracks the model itself. setViewModel and onFieldChange set bits; executeBindings
 * reads and clears them and updates only the views whose bits are set. Lifecycle owner,
 * invalidation and pending checks are passed on to the three included bindings, and each pass ends
 * by running their bindings.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.ui.binding.ListItem;
import com.pelratra.android.explore.details.CheapestDatesViewModel;
import com.pelratra.android.swoodoo.R;

import java.util.List;

public class ExploreMapBottomSheetCheapestDatesBindingImpl extends ExploreMapBottomSheetCheapestDatesBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Index 0 is the root that holds the three included layouts. mapBindings places those layouts
    // in slots 1 to 3 as their own bindings, out of 16 slots in all.
    sIncludes = new ViewDataBinding.IncludedLayouts(16);
    sIncludes.setIncludes(0,
        new String[] {"explore_map_bottom_sheet_cheapest_dates_chart", "explore_map_bottom_sheet_cheapest_dates_month_filter", "explore_map_bottom_sheet_cheapest_dates_sorting"},
        new int[] {1, 2, 3},
        new int[] {R.layout.explore_map_bottom_sheet_cheapest_dates_chart, R.layout.explore_map_bottom_sheet_cheapest_dates_month_filter, R.layout.explore_map_bottom_sheet_cheapest_dates_sorting});
    // Views with ids take slots 4 to 15, matching the casts in the constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cheapestPrice, 4);
    sViewsWithIds.put(R.id.decrementDeparture, 5);
    sViewsWithIds.put(R.id.departureDate, 6);
    sViewsWithIds.put(R.id.incrementDeparture, 7);
    sViewsWithIds.put(R.id.decrementReturn, 8);
    sViewsWithIds.put(R.id.returnDate, 9);
    sViewsWithIds.put(R.id.incrementReturn, 10);
    sViewsWithIds.put(R.id.tripDuration, 11);
    sViewsWithIds.put(R.id.nonStopSwitch, 12);
    sViewsWithIds.put(R.id.cheapestDatesList, 13);
    sViewsWithIds.put(R.id.showMore, 14);
    sViewsWithIds.put(R.id.findMoreButton, 15);
  }

  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final ExploreMapBottomSheetCheapestDatesChartBinding chart;
  @NonNull
  private final ExploreMapBottomSheetCheapestDatesMonthFilterBinding monthFilter;
  @NonNull
  private final ExploreMapBottomSheetCheapestDatesSortingBinding sorting;
  @NonNull
  private final TextView cheapestPrice;
  @NonNull
  private final TextView decrementDeparture;
  @NonNull
  private final TextView departureDate;
  @NonNull
  private final TextView incrementDeparture;
  @NonNull
  private final TextView decrementReturn;
  @NonNull
  private final TextView returnDate;
  @NonNull
  private final TextView incrementReturn;
  @NonNull
  private final TextView tripDuration;
  @NonNull
  private final SwitchCompat nonStopSwitch;
  @NonNull
  private final RecyclerView cheapestDatesList;
  @NonNull
  private final TextView showMore;
  @NonNull
  private final TextView findMoreButton;
  private long mDirtyFlags = -1;

  public ExploreMapBottomSheetCheapestDatesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private ExploreMapBottomSheetCheapestDatesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Reserves 8 local field slots, one per observed LiveData, so that updateLiveDataRegistration
    // accepts slots 0 to 7.
    super(bindingComponent,
        root,
        8);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.chart = (ExploreMapBottomSheetCheapestDatesChartBinding) bindings[1];
    // setContainedBinding links the child to this binding, so the child's rebinds are scheduled
    // through this one.
    setContainedBinding(this.chart);
    this.monthFilter = (ExploreMapBottomSheetCheapestDatesMonthFilterBinding) bindings[2];
    setContainedBinding(this.monthFilter);
    this.sorting = (ExploreMapBottomSheetCheapestDatesSortingBinding) bindings[3];
    setContainedBinding(this.sorting);
    this.cheapestPrice = (TextView) bindings[4];
    this.decrementDeparture = (TextView) bindings[5];
    this.departureDate = (TextView) bindings[6];
    this.incrementDeparture = (TextView) bindings[7];
    this.decrementReturn = (TextView) bindings[8];
    this.returnDate = (TextView) bindings[9];
    this.incrementReturn = (TextView) bindings[10];
    this.tripDuration = (TextView) bindings[11];
    this.nonStopSwitch = (SwitchCompat) bindings[12];
    this.cheapestDatesList = (RecyclerView) bindings[13];
    this.showMore = (TextView) bindings[14];
    this.findMoreButton = (TextView) bindings[15];
    // two-way: the switch writes viewModel.nonStop
    this.nonStopSwitch.setOnCheckedChangeListener((button, checked) -> {
      CheapestDatesViewModel viewModel = mViewModel;
      // The value check stops a write when the LiveData already holds the switch state, which is
      // the case when executeBindings itself calls setChecked. Without the check, each pass would
      // write the LiveData back and trigger another pass.
      if (viewModel != null && !Boolean.valueOf(checked).equals(viewModel.getNonStop().getValue())) {
        viewModel.getNonStop().setValue(checked);
      }
    });
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x1ff sets all nine bits, forcing every LiveData slot and the model branch to rebind. The
      // included bindings are invalidated as well.
      mDirtyFlags = 0x1ffL;
    }
    chart.invalidateAll();
    monthFilter.invalidateAll();
    sorting.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in any included binding also counts, since this binding's pass runs theirs.
    return chart.hasPendingBindings() || monthFilter.hasPendingBindings() || sorting.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((CheapestDatesViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable CheapestDatesViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // Bit 8 covers every view set directly from the model, and every LiveData check in
      // executeBindings includes it. A new model therefore re-reads all eight values.
      mDirtyFlags |= 0x100L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Included bindings get the same owner, so their LiveData observers follow this lifecycle.
    chart.setLifecycleOwner(lifecycleOwner);
    monthFilter.setLifecycleOwner(lifecycleOwner);
    sorting.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // slots 0 to 7: cheapestDatesVisible, cheapestPriceText, departureDateText, returnDateText, tripDurationText,
    // nonStop, cheapestDates, showMoreVisibility
    if (localFieldId >= 0 && localFieldId <= 7 && fieldId == BR._all) {
      synchronized(this) {
        // Example: a change in slot 1 sets 1L << 1 = 0x2, which only the cheapestPrice check (mask
        // 0x102) picks up. Notifications for a specific field id, rather than BR._all, are
        // ignored.
        mDirtyFlags |= 1L << localFieldId;
      }
      return true;
    }
    return false;
  }

  private <T> T observe(int slot, @Nullable LiveData<T> liveData) {
    // Registering under the slot points that slot's observation at liveData on each pass. Passing
    // null when there is no model drops the earlier registration for that slot, and the method
    // then returns null.
    updateLiveDataRegistration(slot, liveData);
    return liveData != null ? liveData.getValue() : null;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Flags are copied and cleared under the lock, so a bit set during this pass triggers
      // another pass instead of being lost.
      mDirtyFlags = 0;
    }
    CheapestDatesViewModel viewModel = mViewModel;
    boolean hasViewModel = viewModel != null;
    if ((dirtyFlags & 0x100L) != 0) {
      // The month filter and sorting get the whole model, while the chart gets only its chart
      // model, or null when there is no model.
      this.chart.setViewModel(hasViewModel ? viewModel.getChartViewModel() : null);
      this.monthFilter.setViewModel(viewModel);
      this.sorting.setViewModel(viewModel);
      this.decrementDeparture.setOnClickListener(hasViewModel ? viewModel.getDecrementDepartureClickListener() : null);
      this.incrementDeparture.setOnClickListener(hasViewModel ? viewModel.getIncrementDepartureClickListener() : null);
      this.decrementReturn.setOnClickListener(hasViewModel ? viewModel.getDecrementReturnClickListener() : null);
      this.incrementReturn.setOnClickListener(hasViewModel ? viewModel.getIncrementReturnClickListener() : null);
      this.showMore.setOnClickListener(hasViewModel ? viewModel.getShowMoreClickListener() : null);
      this.findMoreButton.setOnClickListener(hasViewModel ? viewModel.getFindMoreClickListener() : null);
      // The divider is set only when a model exists; this code does not remove a divider set
      // earlier.
      if (hasViewModel) {
        com.pelratra.android.appbase.view.ViewUtils.setRecyclerViewVerticalItemDecorationDrawable(this.cheapestDatesList, viewModel.getListDivider());
      }
    }
    if ((dirtyFlags & 0x101L) != 0) {
      // The root's visibility follows slot 0. With no model, the LiveData and its value are both
      // null.
      com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.mboundView0, observe(0, hasViewModel ? viewModel.getCheapestDatesVisible() : null));
    }
    if ((dirtyFlags & 0x102L) != 0) {
      this.cheapestPrice.setText(observe(1, hasViewModel ? viewModel.getCheapestPriceText() : null));
    }
    if ((dirtyFlags & 0x104L) != 0) {
      this.departureDate.setText(observe(2, hasViewModel ? viewModel.getDepartureDateText() : null));
    }
    if ((dirtyFlags & 0x108L) != 0) {
      this.returnDate.setText(observe(3, hasViewModel ? viewModel.getReturnDateText() : null));
    }
    if ((dirtyFlags & 0x110L) != 0) {
      this.tripDuration.setText(observe(4, hasViewModel ? viewModel.getTripDurationText() : null));
    }
    if ((dirtyFlags & 0x120L) != 0) {
      MutableLiveData<Boolean> viewModelNonStop = hasViewModel ? viewModel.getNonStop() : null;
      // Boolean.TRUE.equals maps a null value to false. setChecked runs only on a real difference,
      // so the switch listener does not fire without need.
      boolean nonStop = Boolean.TRUE.equals(observe(5, viewModelNonStop));
      if (this.nonStopSwitch.isChecked() != nonStop) {
        this.nonStopSwitch.setChecked(nonStop);
      }
    }
    if ((dirtyFlags & 0x140L) != 0) {
      List<ListItem> viewModelCheapestDates = observe(6, hasViewModel ? viewModel.getCheapestDates() : null);
      // A null list (no model, or no value yet) is passed to bindAdapterItems as it is.
      com.pelratra.android.appbase.ui.binding.RecyclerBindings.bindAdapterItems(this.cheapestDatesList, viewModelCheapestDates, null);
    }
    if ((dirtyFlags & 0x180L) != 0) {
      Integer visibility = observe(7, hasViewModel ? viewModel.getShowMoreVisibility() : null);
      // With no model or no value yet, the button is hidden with View.GONE.
      this.showMore.setVisibility(visibility != null ? visibility : View.GONE);
    }
    // The included bindings run last, after their view models were set earlier in the same pass.
    executeBindingsOn(chart);
    executeBindingsOn(monthFilter);
    executeBindingsOn(sorting);
  }
}
