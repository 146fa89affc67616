/*
 * Binds a horizontal filter bar whose root LinearLayout holds a FrameLayout, a button container
 * and thirteen included button layouts, each with its own child binding. The parent keeps one
 * HorizontalFilterViewModels model, tracked by bit 0x1 of mDirtyFlags, and uses bit 0x2 for
 * invalidate-all. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings are
 * each forwarded to all thirteen children in one fixed order. The children are registered with
 * setContainedBinding in the constructor before invalidateAll requests the first rebind.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.pelratra.android.BR;
import com.pelratra.android.streamingsearch.results.filters.flight.base.HorizontalFilterViewModels;
import com.pelratra.android.swoodoo.R;

public class FlightHorizontalFiltersBindingImpl extends FlightHorizontalFiltersBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Sixteen slots: 0 for the root, 1 and 2 for the views mapped by id, and 3 to 15 for the
    // included layouts.
    sIncludes = new ViewDataBinding.IncludedLayouts(16);
    // The includes sit under slot 0. The three parallel arrays pair each layout name with its slot
    // and layout id, so entry k lands in slot k+3. For example, the third entry (the bags button)
    // goes to slot 5, and the eleventh (the sort button) goes to slot 13, matching the casts in
    // the constructor. All three arrays must keep the same length and order.
    sIncludes.setIncludes(0,
        new String[] {"streamingsearch_flights_horizontal_filters_button", "streamingsearch_flights_horizontal_filters_button", "streamingsearch_flights_horizontal_filters_bags_button", "streamingsearch_flights_horizontal_filters_button", "streamingsearch_flights_horizontal_filters_button", "streamingsearch_flights_horizontal_filters_button", "streamingsearch_flights_horizontal_filters_button", "streamingsearch_flights_horizontal_filters_button", "streamingsearch_flights_horizontal_filters_button", "streamingsearch_flights_horizontal_filters_button", "streamingsearch_flights_horizontal_filters_sort_button", "streamingsearch_flights_horizontal_filters_button", "streamingsearch_flights_horizontal_filters_button"},
        new int[] {3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15},
        new int[] {R.layout.streamingsearch_flights_horizontal_filters_button, R.layout.streamingsearch_flights_horizontal_filters_button, R.layout.streamingsearch_flights_horizontal_filters_bags_button, R.layout.streamingsearch_flights_horizontal_filters_button, R.layout.streamingsearch_flights_horizontal_filters_button, R.layout.streamingsearch_flights_horizontal_filters_button, R.layout.streamingsearch_flights_horizontal_filters_button, R.layout.streamingsearch_flights_horizontal_filters_button, R.layout.streamingsearch_flights_horizontal_filters_button, R.layout.streamingsearch_flights_horizontal_filters_button, R.layout.streamingsearch_flights_horizontal_filters_sort_button, R.layout.streamingsearch_flights_horizontal_filters_button, R.layout.streamingsearch_flights_horizontal_filters_button});
    sViewsWithIds = new SparseIntArray();
    // airportsFilter fills slot 1 and buttonsContainer fills slot 2. These are cast to FrameLayout
    // and LinearLayout in the constructor.
    sViewsWithIds.put(R.id.airportsFilter, 1);
    sViewsWithIds.put(R.id.buttonsContainer, 2);
  }

  @NonNull
  private final LinearLayout mboundView0;
  /**
   * All bits are set until the constructor's invalidateAll replaces them with 0x2.
   */
  private long mDirtyFlags = -1;

  public FlightHorizontalFiltersBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the inflated tree and fills the sixteen slots. For each included layout it
    // stores that layout's binding rather than its view, which is why slots 3 to 15 are cast to
    // binding types.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private FlightHorizontalFiltersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments are positional and must match the base constructor's order. Slot numbers do not
    // run in argument order: bindings[1] is the third argument and bindings[5] the fourth.
    super(bindingComponent,
        root,
        0,
        (FlightsHorizontalFiltersButtonBinding) bindings[3],
        (FlightsHorizontalFiltersButtonBinding) bindings[4],
        (FrameLayout) bindings[1],
        (FlightBagsFilterButtonBinding) bindings[5],
        (LinearLayout) bindings[2],
        (FlightsHorizontalFiltersButtonBinding) bindings[6],
        (FlightsHorizontalFiltersButtonBinding) bindings[7],
        (FlightsHorizontalFiltersButtonBinding) bindings[8],
        (FlightsHorizontalFiltersButtonBinding) bindings[9],
        (FlightsHorizontalFiltersButtonBinding) bindings[10],
        (FlightsHorizontalFiltersButtonBinding) bindings[11],
        (FlightsHorizontalFiltersButtonBinding) bindings[12],
        (FlightSortBinding) bindings[13],
        (FlightsHorizontalFiltersButtonBinding) bindings[14],
        (FlightsHorizontalFiltersButtonBinding) bindings[15]);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the marker tag that mapBindings matched on the root, before setRootTag stores this
    // binding there.
    this.mboundView0.setTag(null);
    // Registering each child makes this binding its container, so the child's rebind requests
    // route through the parent. All thirteen are registered before invalidateAll asks for the
    // first pass.
    setContainedBinding(this.aircraftFilter);
    setContainedBinding(this.airlinesFilter);
    setContainedBinding(this.bagsFilter);
    setContainedBinding(this.cabinFilter);
    setContainedBinding(this.durationFilter);
    setContainedBinding(this.flexDates);
    setContainedBinding(this.flexibleOptionsFilter);
    setContainedBinding(this.priceFilter);
    setContainedBinding(this.qualityFilter);
    setContainedBinding(this.sitesFilter);
    setContainedBinding(this.sort);
    setContainedBinding(this.stopsFilter);
    setContainedBinding(this.timesFilter);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Resets the flags to the invalidate-all bit alone, then invalidates every child so the next
      // pass covers the whole tree.
      mDirtyFlags = 0x2L;
    }
    aircraftFilter.invalidateAll();
    airlinesFilter.invalidateAll();
    bagsFilter.invalidateAll();
    cabinFilter.invalidateAll();
    durationFilter.invalidateAll();
    flexDates.invalidateAll();
    flexibleOptionsFilter.invalidateAll();
    priceFilter.invalidateAll();
    qualityFilter.invalidateAll();
    sitesFilter.invalidateAll();
    sort.invalidateAll();
    stopsFilter.invalidateAll();
    timesFilter.invalidateAll();
    // The children's own requests route up to this binding as their container, so repeated
    // requests share one pending rebind.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Checks its own flags under the lock first, then asks the children in order and returns at
    // the first one with pending work. It returns false only when all fourteen bindings are clean.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (aircraftFilter.hasPendingBindings()) {
      return true;
    }
    if (airlinesFilter.hasPendingBindings()) {
      return true;
    }
    if (bagsFilter.hasPendingBindings()) {
      return true;
    }
    if (cabinFilter.hasPendingBindings()) {
      return true;
    }
    if (durationFilter.hasPendingBindings()) {
      return true;
    }
    if (flexDates.hasPendingBindings()) {
      return true;
    }
    if (flexibleOptionsFilter.hasPendingBindings()) {
      return true;
    }
    if (priceFilter.hasPendingBindings()) {
      return true;
    }
    if (qualityFilter.hasPendingBindings()) {
      return true;
    }
    if (sitesFilter.hasPendingBindings()) {
      return true;
    }
    if (sort.hasPendingBindings()) {
      return true;
    }
    if (stopsFilter.hasPendingBindings()) {
      return true;
    }
    if (timesFilter.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only BR.model is accepted; other ids return false with no side effects. A value of another
    // type throws ClassCastException.
    if (BR.model == variableId) {
      setModel((HorizontalFilterViewModels) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable HorizontalFilterViewModels model) {
    // Adds bit 0x1 alongside any 0x2 already pending. The model is not handed to the child
    // bindings here.
    this.mModel = model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // Each child receives the same owner as the parent, so all fourteen bindings observe under one
    // lifecycle. A null owner is forwarded the same way.
    super.setLifecycleOwner(lifecycleOwner);
    aircraftFilter.setLifecycleOwner(lifecycleOwner);
    airlinesFilter.setLifecycleOwner(lifecycleOwner);
    bagsFilter.setLifecycleOwner(lifecycleOwner);
    cabinFilter.setLifecycleOwner(lifecycleOwner);
    durationFilter.setLifecycleOwner(lifecycleOwner);
    flexDates.setLifecycleOwner(lifecycleOwner);
    flexibleOptionsFilter.setLifecycleOwner(lifecycleOwner);
    priceFilter.setLifecycleOwner(lifecycleOwner);
    qualityFilter.setLifecycleOwner(lifecycleOwner);
    sitesFilter.setLifecycleOwner(lifecycleOwner);
    sort.setLifecycleOwner(lifecycleOwner);
    stopsFilter.setLifecycleOwner(lifecycleOwner);
    timesFilter.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No local fields are registered, so no observed change triggers a rebind of the parent.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copy and reset share one lock, so a concurrent setModel either lands before the reset or
      // sets a bit for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Runs each child's pending bindings inside this pass, in the same order as registration.
    executeBindingsOn(aircraftFilter);
    executeBindingsOn(airlinesFilter);
    executeBindingsOn(bagsFilter);
    executeBindingsOn(cabinFilter);
    executeBindingsOn(durationFilter);
    executeBindingsOn(flexDates);
    executeBindingsOn(flexibleOptionsFilter);
    executeBindingsOn(priceFilter);
    executeBindingsOn(qualityFilter);
    executeBindingsOn(sitesFilter);
    executeBindingsOn(sort);
    executeBindingsOn(stopsFilter);
    executeBindingsOn(timesFilter);
  }
}
