package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.frontdoor.searchforms.flight.FlightSearchLegViewModel;
import com.pelratra.android.swoodoo.R;

public class FlightSearchParamsBindingImpl extends FlightSearchParamsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.calendarIcon, 1);
    sViewsWithIds.put(R.id.dash, 2);
    sViewsWithIds.put(R.id.departureDate, 3);
    sViewsWithIds.put(R.id.departureDateLayout, 4);
    sViewsWithIds.put(R.id.departureFlexDate, 5);
    sViewsWithIds.put(R.id.destination, 6);
    sViewsWithIds.put(R.id.destinationIcon, 7);
    sViewsWithIds.put(R.id.destinationLayout, 8);
    sViewsWithIds.put(R.id.destinationNearby, 9);
    sViewsWithIds.put(R.id.origin, 10);
    sViewsWithIds.put(R.id.originIcon, 11);
    sViewsWithIds.put(R.id.originLayout, 12);
    sViewsWithIds.put(R.id.originNearby, 13);
    sViewsWithIds.put(R.id.returnDate, 14);
    sViewsWithIds.put(R.id.returnDateLayout, 15);
    sViewsWithIds.put(R.id.returnFlexDate, 16);
    sViewsWithIds.put(R.id.smarty, 17);
    sViewsWithIds.put(R.id.swap, 18);
    sViewsWithIds.put(R.id.title, 19);
  }

  @NonNull
  private final LinearLayout mboundView0;
  private long mDirtyFlags = -1;

  public FlightSearchParamsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }

  private FlightSearchParamsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent,
        root,
        0,
        (ImageView) bindings[1],
        (TextView) bindings[2],
        (TextView) bindings[3],
        (LinearLayout) bindings[4],
        (TextView) bindings[5],
        (EditText) bindings[6],
        (ImageView) bindings[7],
        (ConstraintLayout) bindings[8],
        (TextView) bindings[9],
        (EditText) bindings[10],
        (ImageView) bindings[11],
        (ConstraintLayout) bindings[12],
        (TextView) bindings[13],
        (TextView) bindings[14],
        (LinearLayout) bindings[15],
        (TextView) bindings[16],
        (RecyclerView) bindings[17],
        (ImageView) bindings[18],
        (TextView) bindings[19]);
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
    if (101 == variableId) {
      setViewModel((FlightSearchLegViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable FlightSearchLegViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(101);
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
