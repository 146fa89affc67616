/*
 * Keeps a fee-assistant bottom sheet in step with a FeeAssistantViewState by observing fifteen
 * LiveData values, one per slot. Each observed change flows through onFieldChange, which raises
 * that slot's bit. A rebind then runs executeBindings, which re-reads and re-registers only the
 * dirty slots and pushes their values into texts, visibility, enabled state and the payment-fee
 * list. The click listeners and list decorations come from plain getters, so they are re-read only
 * when the view state itself is replaced or everything is invalidated.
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
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.ui.binding.ListItem;
import com.pelratra.android.appbase.ui.binding.RecyclerBindings;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.streamingsearch.results.list.flight.FeeAssistantViewState;

import java.util.List;

/**
 * Binds the fee sheet's view state: the baggage title and description, the carry-on and checked bag steppers, the
 * payment-fee rows, the bag-size tool entry and the apply button. Slots 0 to 14 observe the view state's LiveData
 * (the slot's bit marks it dirty), bit 0x8000 a new view state and 0x10000 a full invalidation.
 */
public class BaggageFeeCalculatorBottomSheetBinding extends BaggageFeesBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * Bits 0 to 14 belong to the observation slots, so these two flags sit just above them at bits
   * 15 and 16.
   */
  private static final long VIEW_MODEL = 0x8000L;
  private static final long ALL = 0x10000L;

  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final TextView baggageFeesTitle;
  @NonNull
  private final TextView baggageFeesDescription;
  @NonNull
  private final LinearLayout carryOnBags;
  @NonNull
  private final TextView carryOnBagsDecrement;
  @NonNull
  private final TextView carryOnBagsCount;
  @NonNull
  private final TextView carryOnBagsIncrement;
  @NonNull
  private final LinearLayout checkedBags;
  @NonNull
  private final TextView checkedBagsDecrement;
  @NonNull
  private final TextView checkedBagsCount;
  @NonNull
  private final TextView checkedBagsIncrement;
  @NonNull
  private final RecyclerView paymentFees;
  @NonNull
  private final TextView arBaggageMeasurement;
  @NonNull
  private final View apply;
  /**
   * Starts with all bits set; the constructor's invalidateAll replaces that with ALL, which
   * dirty() counts for every slot, so the first pass still binds everything.
   */
  private long mDirtyFlags = -1;

  public BaggageFeeCalculatorBottomSheetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 14 is the number of views mapBindings collects, indexes 0 to 13 below; the 15 passed to
    // super is the separate count of observation slots.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private BaggageFeeCalculatorBottomSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent,
        root,
        15);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.baggageFeesTitle = (TextView) bindings[1];
    this.baggageFeesTitle.setTag(null);
    this.baggageFeesDescription = (TextView) bindings[2];
    this.baggageFeesDescription.setTag(null);
    this.carryOnBags = (LinearLayout) bindings[3];
    this.carryOnBags.setTag(null);
    this.carryOnBagsDecrement = (TextView) bindings[4];
    this.carryOnBagsDecrement.setTag(null);
    this.carryOnBagsCount = (TextView) bindings[5];
    this.carryOnBagsCount.setTag(null);
    this.carryOnBagsIncrement = (TextView) bindings[6];
    this.carryOnBagsIncrement.setTag(null);
    this.checkedBags = (LinearLayout) bindings[7];
    this.checkedBags.setTag(null);
    this.checkedBagsDecrement = (TextView) bindings[8];
    this.checkedBagsDecrement.setTag(null);
    this.checkedBagsCount = (TextView) bindings[9];
    this.checkedBagsCount.setTag(null);
    this.checkedBagsIncrement = (TextView) bindings[10];
    this.checkedBagsIncrement.setTag(null);
    this.paymentFees = (RecyclerView) bindings[11];
    this.paymentFees.setTag(null);
    this.arBaggageMeasurement = (TextView) bindings[12];
    this.arBaggageMeasurement.setTag(null);
    this.apply = (View) bindings[13];
    this.apply.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces rather than ORs the flags, since ALL already makes dirty() true for every slot
      // and also reattaches the listeners.
      mDirtyFlags = ALL;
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
      setViewModel((FeeAssistantViewState) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable FeeAssistantViewState viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // VIEW_MODEL marks all fifteen slots dirty at once, since every LiveData may now come from a
      // different view state.
      mDirtyFlags |= VIEW_MODEL;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // every slot holds a LiveData; its whole value changed (fieldId 0) marks the slot's bit
    if (localFieldId >= 0 && localFieldId < 15 && fieldId == BR._all) {
      synchronized(this) {
        // Example: a change on slot 5 ORs in 1L << 5 = 0x20, so only the carry-on count text is
        // re-read on the next pass.
        mDirtyFlags |= 1L << localFieldId;
      }
      return true;
    }
    // Other slot numbers, or a change reported for a single property, are ignored and do not
    // trigger a rebind.
    return false;
  }

  /** True when the slot's LiveData changed or the view state is new (or all is invalid). */
  private static boolean dirty(long dirtyFlags, int slot) {
    // Example: dirtyFlags 0x40 makes dirty(..., 6) true and dirty(..., 5) false, while 0x8000
    // makes every slot true.
    return (dirtyFlags & ((1L << slot) | VIEW_MODEL | ALL)) != 0;
  }

  /** Moves observation slot [slot] onto [liveData] and reads its value (null when there is none). */
  private <T> T observe(int slot, @Nullable LiveData<T> liveData) {
    // Registration happens before the read, so the slot is re-pointed to the current view state's
    // LiveData, and a null argument drops the slot's old observation.
    updateLiveDataRegistration(slot, liveData);
    return liveData != null ? liveData.getValue() : null;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and zeroing under the lock lets a change that arrives mid-pass raise bits for the
      // next pass instead of being cleared.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    FeeAssistantViewState viewModel = mViewModel;
    // With no view state every observe call gets null, so each dirty slot stops observing and its
    // view receives a null value.
    boolean hasViewModel = viewModel != null;

    if (dirty(dirtyFlags, 0)) {
      // Title text (slot 0) and title visibility (slot 2) are separate slots on the same view, so
      // either can change without re-reading the other.
      TextViewBindingAdapter.setText(this.baggageFeesTitle, observe(0, hasViewModel ? viewModel.getBaggageFeesTitle() : null));
    }
    if (dirty(dirtyFlags, 1)) {
      TextViewBindingAdapter.setText(this.baggageFeesDescription, observe(1, hasViewModel ? viewModel.getBaggageFeesDescription() : null));
    }
    if (dirty(dirtyFlags, 2)) {
      ViewUtils.setViewVisible(this.baggageFeesTitle, observe(2, hasViewModel ? viewModel.getBaggageFeesTitleVisible() : null));
    }
    if (dirty(dirtyFlags, 3)) {
      ViewUtils.setViewVisible(this.baggageFeesDescription, observe(3, hasViewModel ? viewModel.getBaggageFeesDescriptionVisible() : null));
    }
    if (dirty(dirtyFlags, 4)) {
      ViewUtils.setViewVisible(this.carryOnBags, observe(4, hasViewModel ? viewModel.getCarryOnBagsVisible() : null));
    }
    if (dirty(dirtyFlags, 5)) {
      TextViewBindingAdapter.setText(this.carryOnBagsCount, observe(5, hasViewModel ? viewModel.getCarryOnBagsCountText() : null));
    }
    if (dirty(dirtyFlags, 6)) {
      // safeUnbox turns a missing Boolean into false, so the stepper button is disabled when the
      // LiveData holds no value or there is no view state.
      this.carryOnBagsDecrement.setEnabled(safeUnbox(observe(6, hasViewModel ? viewModel.getCarryOnBagsDecrementEnabled() : null)));
    }
    if (dirty(dirtyFlags, 7)) {
      this.carryOnBagsIncrement.setEnabled(safeUnbox(observe(7, hasViewModel ? viewModel.getCarryOnBagsIncrementEnabled() : null)));
    }
    if (dirty(dirtyFlags, 8)) {
      ViewUtils.setViewVisible(this.checkedBags, observe(8, hasViewModel ? viewModel.getCheckedBagsVisible() : null));
    }
    if (dirty(dirtyFlags, 9)) {
      TextViewBindingAdapter.setText(this.checkedBagsCount, observe(9, hasViewModel ? viewModel.getCheckedBagsCountText() : null));
    }
    if (dirty(dirtyFlags, 10)) {
      this.checkedBagsDecrement.setEnabled(safeUnbox(observe(10, hasViewModel ? viewModel.getCheckedBagsDecrementEnabled() : null)));
    }
    if (dirty(dirtyFlags, 11)) {
      this.checkedBagsIncrement.setEnabled(safeUnbox(observe(11, hasViewModel ? viewModel.getCheckedBagsIncrementEnabled() : null)));
    }
    if (dirty(dirtyFlags, 12)) {
      ViewUtils.setViewVisible(this.paymentFees, observe(12, hasViewModel ? viewModel.getPaymentFeesVisible() : null));
    }
    if (dirty(dirtyFlags, 13)) {
      List<ListItem> items = observe(13, hasViewModel ? viewModel.getPaymentFeeItems() : null);
      // The payment-fee list is rebuilt from slot 13's items; its visibility is the independent
      // slot 12.
      RecyclerBindings.bindAdapterItems(this.paymentFees, items, null);
    }
    if (dirty(dirtyFlags, 14)) {
      ViewUtils.setViewVisible(this.arBaggageMeasurement, observe(14, hasViewModel ? viewModel.getArBaggageMeasurementVisible() : null));
    }
    // Listeners and decorations are not LiveData, so a change in what these getters return is only
    // picked up after setViewModel or invalidateAll; a null view state clears every listener.
    if ((dirtyFlags & (VIEW_MODEL | ALL)) != 0) {
      ViewUtils.setRecyclerViewDecorations(this.paymentFees, hasViewModel ? (List) viewModel.getItemDecorations() : null);
      this.carryOnBagsDecrement.setOnClickListener(hasViewModel ? viewModel.getCarryOnBagsDecrementListener() : null);
      this.carryOnBagsIncrement.setOnClickListener(hasViewModel ? viewModel.getCarryOnBagsIncrementListener() : null);
      this.checkedBagsDecrement.setOnClickListener(hasViewModel ? viewModel.getCheckedBagsDecrementListener() : null);
      this.checkedBagsIncrement.setOnClickListener(hasViewModel ? viewModel.getCheckedBagsIncrementListener() : null);
      this.arBaggageMeasurement.setOnClickListener(hasViewModel ? viewModel.getArBaggageMeasurementListener() : null);
      this.apply.setOnClickListener(hasViewModel ? viewModel.getApplyListener() : null);
    }
  }
}
