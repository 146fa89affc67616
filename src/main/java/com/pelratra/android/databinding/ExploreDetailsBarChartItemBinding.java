/*
 * Binds one chart bar. It finds ten views (the root plus nine ids), forwards root clicks to
 * onBarClick, and fills the texts, the bar values and the precipitation indicators from the view
 * model. Two dirty bits drive executeBindings. Bit 0x2 is set by setViewModel and rebinds every
 * plain field; bit 0x1 is set when the observed selected LiveData changes and only re-reads the
 * selection. invalidateAll sets both bits. The selection lives in observable slot 0 and is
 * registered through observe on each pass that rebinds it, so a new view model's LiveData takes
 * over that slot.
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
import androidx.lifecycle.LiveData;
import com.pelratra.android.BR;
import com.pelratra.android.explore.details.ExploreBarChartBarView;
import com.pelratra.android.explore.details.ExploreBarChartBarViewModel;
import com.pelratra.android.swoodoo.R;

public class ExploreDetailsBarChartItemBinding extends ExploreDetailsBarChartBarBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers index the array from mapBindings, with slot 0 as the root. The 10 passed there
    // is these nine ids plus the root, so R.id.bar lands in slot 4 and is cast to
    // ExploreBarChartBarView.
    sViewsWithIds.put(R.id.primaryText, 1);
    sViewsWithIds.put(R.id.secondaryText, 2);
    sViewsWithIds.put(R.id.extraText, 3);
    sViewsWithIds.put(R.id.bar, 4);
    sViewsWithIds.put(R.id.precipitation, 5);
    sViewsWithIds.put(R.id.precipitationLow, 6);
    sViewsWithIds.put(R.id.precipitationMedium, 7);
    sViewsWithIds.put(R.id.precipitationHigh, 8);
    sViewsWithIds.put(R.id.monthLabel, 9);
  }

  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final TextView primaryText;
  @NonNull
  private final TextView secondaryText;
  @NonNull
  private final TextView extraText;
  @NonNull
  private final ExploreBarChartBarView bar;
  @NonNull
  private final LinearLayout precipitation;
  @NonNull
  private final View precipitationLow;
  @NonNull
  private final View precipitationMedium;
  @NonNull
  private final View precipitationHigh;
  @NonNull
  private final TextView monthLabel;
  /**
   * Starts with all bits set, so hasPendingBindings is true before the first pass.
   */
  private long mDirtyFlags = -1;

  public ExploreDetailsBarChartItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private ExploreDetailsBarChartItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent,
        root,
        1);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.primaryText = (TextView) bindings[1];
    this.secondaryText = (TextView) bindings[2];
    this.extraText = (TextView) bindings[3];
    this.bar = (ExploreBarChartBarView) bindings[4];
    this.precipitation = (LinearLayout) bindings[5];
    this.precipitationLow = (View) bindings[6];
    this.precipitationMedium = (View) bindings[7];
    this.precipitationHigh = (View) bindings[8];
    this.monthLabel = (TextView) bindings[9];
    // Reads mViewModel on each click, so the listener tracks later setViewModel calls. A click
    // with no view model is ignored.
    this.mboundView0.setOnClickListener(v -> {
      ExploreBarChartBarViewModel viewModel = mViewModel;
      if (viewModel != null) {
        viewModel.onBarClick();
      }
    });
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x3 sets both the view model bit and the selection bit, so the next pass runs both blocks
      // of executeBindings.
      mDirtyFlags = 0x3L;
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
      setViewModel((ExploreBarChartBarViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable ExploreBarChartBarViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  /**
   * Accepts only slot 0 with fieldId BR._all. It ORs in 1L << 0, which is 0x1, the selection bit,
   * and returns true so a rebind follows. Any other slot or field id returns false and marks
   * nothing.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // slots: selected
    if (localFieldId >= 0 && localFieldId < 1 && fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 1L << localFieldId;
      }
      return true;
    }
    return false;
  }

  /**
   * Registers liveData in the given slot so that its changes reach onFieldChange, then returns its
   * current value. A null LiveData yields null.
   */
  private <T> T observe(int slot, @Nullable LiveData<T> liveData) {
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
    ExploreBarChartBarViewModel viewModel = mViewModel;
    boolean hasViewModel = viewModel != null;
    // These setters run only when the view model bit is set and a view model is present.
    if ((dirtyFlags & 0x2L) != 0) {
      if (hasViewModel) {
        this.primaryText.setText(viewModel.getPrimaryText());
        this.secondaryText.setText(viewModel.getSecondaryText());
        com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.secondaryText, viewModel.getSecondaryTextVisible());
        this.extraText.setText(viewModel.getExtraText());
        com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.extraText, viewModel.getExtraTextVisible());
        this.bar.setValues(viewModel.getValues());
        com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.precipitation, viewModel.getPrecipitationVisible());
        com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.precipitationLow, viewModel.getPrecipitationLowVisible());
        com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.precipitationMedium, viewModel.getPrecipitationMediumVisible());
        com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.precipitationHigh, viewModel.getPrecipitationHighVisible());
        this.monthLabel.setText(viewModel.getMonthLabel());
      }
    }
    // For example, a change of the selected LiveData sets only 0x1, so this block runs and the one
    // above is skipped. A new view model sets 0x2, which this mask also catches. A null LiveData
    // or a null value counts as not selected, because Boolean.TRUE.equals returns false for null.
    if ((dirtyFlags & 0x3L) != 0) {
      // the selected bar is drawn above its neighbours, its month in bold
      boolean selected = Boolean.TRUE.equals(observe(0, hasViewModel ? viewModel.getSelected() : null));
      ExploreBarChartBarViewModel.bringToFront(this.mboundView0, selected);
      com.pelratra.android.appbase.view.ViewUtils.setTextBold(this.monthLabel, selected);
    }
  }
}
