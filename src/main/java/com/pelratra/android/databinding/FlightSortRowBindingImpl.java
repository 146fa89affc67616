/*
 * Drives a row of four sort buttons (recommended, cheapest, shortest and earliest departure) from
 * a SortBarViewModel. Plain model properties, such as row visibility, the four minimum prices and
 * the click handlers, are read again only when the model is replaced or everything is invalidated.
 * Each button's selected state comes from its own LiveData, observed in local field slots 0 to 3.
 * Each trigger sets a bit in mDirtyFlags, and executeBindings tests masks over those bits so that
 * one LiveData change updates only its own button.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.search.common.sort.SearchResultsSortButton;
import com.pelratra.android.streamingsearch.results.filters.flight.sortbar.SortBarViewModel;
import com.pelratra.android.swoodoo.BR;
import com.pelratra.android.swoodoo.R;

public class FlightSortRowBindingImpl extends FlightSortRowBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // With no id map, mapBindings finds all five views through their layout tags alone.
    sViewsWithIds = null;
  }

  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final SearchResultsSortButton mboundView1;
  @NonNull
  private final SearchResultsSortButton mboundView2;
  @NonNull
  private final SearchResultsSortButton mboundView3;
  @NonNull
  private final SearchResultsSortButton mboundView4;
  /**
   * Each of the four listener fields is created on first use and reused on later passes. Only its
   * view model reference is replaced.
   */
  @Nullable
  private OnClickListenerImpl mViewModelOnRecommendedSortClickedAndroidViewViewOnClickListener;
  @Nullable
  private OnClickListenerImpl1 mViewModelOnCheapestSortClickedAndroidViewViewOnClickListener;
  @Nullable
  private OnClickListenerImpl2 mViewModelOnShortestSortClickedAndroidViewViewOnClickListener;
  @Nullable
  private OnClickListenerImpl3 mViewModelOnEarliestDepartureSortClickedAndroidViewViewOnClickListener;
  /**
   * All bits are set until the constructor's invalidateAll narrows this to 0x20, so
   * hasPendingBindings is true from the start.
   */
  private long mDirtyFlags = -1;

  public FlightSortRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Slot 0 is the LinearLayout root. Slots 1 to 4 are the recommended, cheapest, shortest and
    // earliest departure buttons, in that order.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FlightSortRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Four local fields, one for each selection LiveData.
    super(bindingComponent,
        root,
        4);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (SearchResultsSortButton) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (SearchResultsSortButton) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (SearchResultsSortButton) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (SearchResultsSortButton) bindings[4];
    this.mboundView4.setTag(null);
    setRootTag(root);
    // Schedules the first pass with the invalidate bit set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Only bit 5 is set. Every mask tested in executeBindings includes it, so all views are
      // refreshed.
      mDirtyFlags = 0x20L;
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
    // Only the viewModel variable is accepted. Any other id returns false, and a value of the
    // wrong type fails the cast.
    if (BR.viewModel == variableId) {
      setViewModel((SortBarViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable SortBarViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // Bit 4 is part of every mask in executeBindings, so a new model refreshes all views and
      // re-registers all four LiveData.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot numbers match the updateLiveDataRegistration calls in executeBindings. An unknown slot
    // returns false, and no rebind is requested.
    switch (localFieldId) {
      case 0:
        return onChangeViewModelIsRecommendedSelected((LiveData<Boolean>) object, fieldId);
      case 1:
        return onChangeViewModelIsCheapestSelected((LiveData<Boolean>) object, fieldId);
      case 2:
        return onChangeViewModelIsShortestSelected((LiveData<Boolean>) object, fieldId);
      case 3:
        return onChangeViewModelIsEarliestDepartureSelected((LiveData<Boolean>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModelIsRecommendedSelected(LiveData<Boolean> viewModelIsRecommendedSelected, int fieldId) {
    // A LiveData change arrives with BR._all. Any other field id returns false.
    if (fieldId == BR._all) {
      synchronized(this) {
        // Bit 0 feeds only the recommended button's selected state.
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelIsCheapestSelected(LiveData<Boolean> viewModelIsCheapestSelected, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        // Bit 1 feeds only the cheapest button's selected state.
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelIsShortestSelected(LiveData<Boolean> viewModelIsShortestSelected, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        // Bit 2 feeds only the shortest button's selected state.
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelIsEarliestDepartureSelected(LiveData<Boolean> viewModelIsEarliestDepartureSelected, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        // Bit 3 feeds only the earliest departure button's selected state.
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // The flags are taken and cleared under the lock. A change that arrives during this pass
      // therefore sets fresh bits and requests another pass instead of being lost.
      mDirtyFlags = 0;
    }
    SortBarViewModel viewModel = mViewModel;
    // These defaults stay in place when the model is null: false visibility, and null prices,
    // listeners and selection values.
    LiveData<Boolean> viewModelIsRecommendedSelected = null;
    Boolean viewModelIsRecommendedSelectedValue = null;
    LiveData<Boolean> viewModelIsCheapestSelected = null;
    Boolean viewModelIsCheapestSelectedValue = null;
    LiveData<Boolean> viewModelIsShortestSelected = null;
    Boolean viewModelIsShortestSelectedValue = null;
    LiveData<Boolean> viewModelIsEarliestDepartureSelected = null;
    Boolean viewModelIsEarliestDepartureSelectedValue = null;
    boolean viewModelSortBarVisible = false;
    String viewModelRecommendedMinPrice = null;
    String viewModelCheapestMinPrice = null;
    String viewModelShortestMinPrice = null;
    String viewModelEarliestMinPrice = null;
    View.OnClickListener viewModelOnRecommendedSortClickedAndroidViewViewOnClickListener = null;
    View.OnClickListener viewModelOnCheapestSortClickedAndroidViewViewOnClickListener = null;
    View.OnClickListener viewModelOnShortestSortClickedAndroidViewViewOnClickListener = null;
    View.OnClickListener viewModelOnEarliestDepartureSortClickedAndroidViewViewOnClickListener = null;

    // 0x3f covers all six bits, so reading is skipped only when no flag is set.
    if ((dirtyFlags & 0x3fL) != 0) {
      // 0x30 is the model bit or the invalidate bit. Plain properties and listeners are not
      // observed, so they are refreshed only through these two bits.
      if ((dirtyFlags & 0x30L) != 0) {
        // With a null model the locals keep their defaults, and each button gets a null listener.
        if (viewModel != null) {
          // read viewModel.sortBarVisible
          viewModelSortBarVisible = viewModel.getSortBarVisible();
          // read viewModel.recommendedMinPrice
          viewModelRecommendedMinPrice = viewModel.getRecommendedMinPrice();
          // read viewModel.cheapestMinPrice
          viewModelCheapestMinPrice = viewModel.getCheapestMinPrice();
          // read viewModel.shortestMinPrice
          viewModelShortestMinPrice = viewModel.getShortestMinPrice();
          // read viewModel.earliestMinPrice
          viewModelEarliestMinPrice = viewModel.getEarliestMinPrice();
          // read viewModel::onRecommendedSortClicked
          viewModelOnRecommendedSortClickedAndroidViewViewOnClickListener = (((mViewModelOnRecommendedSortClickedAndroidViewViewOnClickListener == null)
              ? (mViewModelOnRecommendedSortClickedAndroidViewViewOnClickListener = new OnClickListenerImpl())
              : mViewModelOnRecommendedSortClickedAndroidViewViewOnClickListener).setValue(viewModel));
          // read viewModel::onCheapestSortClicked
          viewModelOnCheapestSortClickedAndroidViewViewOnClickListener = (((mViewModelOnCheapestSortClickedAndroidViewViewOnClickListener == null)
              ? (mViewModelOnCheapestSortClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1())
              : mViewModelOnCheapestSortClickedAndroidViewViewOnClickListener).setValue(viewModel));
          // read viewModel::onShortestSortClicked
          viewModelOnShortestSortClickedAndroidViewViewOnClickListener = (((mViewModelOnShortestSortClickedAndroidViewViewOnClickListener == null)
              ? (mViewModelOnShortestSortClickedAndroidViewViewOnClickListener = new OnClickListenerImpl2())
              : mViewModelOnShortestSortClickedAndroidViewViewOnClickListener).setValue(viewModel));
          // read viewModel::onEarliestDepartureSortClicked
          viewModelOnEarliestDepartureSortClickedAndroidViewViewOnClickListener = (((mViewModelOnEarliestDepartureSortClickedAndroidViewViewOnClickListener == null)
              ? (mViewModelOnEarliestDepartureSortClickedAndroidViewViewOnClickListener = new OnClickListenerImpl3())
              : mViewModelOnEarliestDepartureSortClickedAndroidViewViewOnClickListener).setValue(viewModel));
        }
      }
      // Example: after the cheapest LiveData fires, dirtyFlags is 0x2. Masking with 0x30 and with
      // 0x31 gives zero, while 0x32 gives 0x2. So only the cheapest LiveData is re-read, and only
      // mboundView2 has its selection set.
      if ((dirtyFlags & 0x31L) != 0) {
        if (viewModel != null) {
          // read viewModel.isRecommendedSelected
          viewModelIsRecommendedSelected = viewModel.isRecommendedSelected();
        }
        // Called even with a null LiveData, so the previous model's LiveData stops being observed
        // in slot 0.
        updateLiveDataRegistration(0, viewModelIsRecommendedSelected);
        if (viewModelIsRecommendedSelected != null) {
          // getValue is null until the LiveData holds a value.
          viewModelIsRecommendedSelectedValue = viewModelIsRecommendedSelected.getValue();
        }
      }
      if ((dirtyFlags & 0x32L) != 0) {
        if (viewModel != null) {
          // read viewModel.isCheapestSelected
          viewModelIsCheapestSelected = viewModel.isCheapestSelected();
        }
        // Same registration rule as slot 0, here for the cheapest LiveData in slot 1.
        updateLiveDataRegistration(1, viewModelIsCheapestSelected);
        if (viewModelIsCheapestSelected != null) {
          viewModelIsCheapestSelectedValue = viewModelIsCheapestSelected.getValue();
        }
      }
      if ((dirtyFlags & 0x34L) != 0) {
        if (viewModel != null) {
          // read viewModel.isShortestSelected
          viewModelIsShortestSelected = viewModel.isShortestSelected();
        }
        // Slot 2 holds the shortest LiveData.
        updateLiveDataRegistration(2, viewModelIsShortestSelected);
        if (viewModelIsShortestSelected != null) {
          viewModelIsShortestSelectedValue = viewModelIsShortestSelected.getValue();
        }
      }
      if ((dirtyFlags & 0x38L) != 0) {
        if (viewModel != null) {
          // read viewModel.isEarliestDepartureSelected
          viewModelIsEarliestDepartureSelected = viewModel.isEarliestDepartureSelected();
        }
        // Slot 3 holds the earliest departure LiveData.
        updateLiveDataRegistration(3, viewModelIsEarliestDepartureSelected);
        if (viewModelIsEarliestDepartureSelected != null) {
          viewModelIsEarliestDepartureSelectedValue = viewModelIsEarliestDepartureSelected.getValue();
        }
      }
    }
    // batch finished
    if ((dirtyFlags & 0x30L) != 0) {
      // Visibility, prices and listeners are applied together because all of them come from the
      // 0x30 read above.
      ViewUtils.setViewVisible(this.mboundView0, viewModelSortBarVisible);
      // A null price is shown as an empty string, and the same holds for the other three buttons.
      this.mboundView1.setPrice(viewModelRecommendedMinPrice == null ? "" : viewModelRecommendedMinPrice);
      this.mboundView1.setOnClickListener(viewModelOnRecommendedSortClickedAndroidViewViewOnClickListener);
      this.mboundView2.setPrice(viewModelCheapestMinPrice == null ? "" : viewModelCheapestMinPrice);
      this.mboundView2.setOnClickListener(viewModelOnCheapestSortClickedAndroidViewViewOnClickListener);
      this.mboundView3.setPrice(viewModelShortestMinPrice == null ? "" : viewModelShortestMinPrice);
      this.mboundView3.setOnClickListener(viewModelOnShortestSortClickedAndroidViewViewOnClickListener);
      this.mboundView4.setPrice(viewModelEarliestMinPrice == null ? "" : viewModelEarliestMinPrice);
      this.mboundView4.setOnClickListener(viewModelOnEarliestDepartureSortClickedAndroidViewViewOnClickListener);
    }
    if ((dirtyFlags & 0x31L) != 0) {
      // safeUnbox turns a null selection, from a null model or an unset LiveData, into false, so
      // the button shows as unselected.
      this.mboundView1.setSelected(safeUnbox(viewModelIsRecommendedSelectedValue));
    }
    if ((dirtyFlags & 0x32L) != 0) {
      this.mboundView2.setSelected(safeUnbox(viewModelIsCheapestSelectedValue));
    }
    if ((dirtyFlags & 0x34L) != 0) {
      this.mboundView3.setSelected(safeUnbox(viewModelIsShortestSelectedValue));
    }
    if ((dirtyFlags & 0x38L) != 0) {
      this.mboundView4.setSelected(safeUnbox(viewModelIsEarliestDepartureSelectedValue));
    }
  }

  /**
   * Forwards a click to the model's recommended sort handler.
   */
  public static class OnClickListenerImpl implements View.OnClickListener {
    private SortBarViewModel value;

    /**
     * Stores the model and returns this, so the caller can keep and assign the listener in one
     * expression. A null model returns null, so the view gets no listener.
     */
    public OnClickListenerImpl setValue(SortBarViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }

    @Override
    public void onClick(View arg0) {
      // value is the model from the latest setValue call.
      this.value.onRecommendedSortClicked(arg0);
    }
  }

  /**
   * Same pattern, forwarding to the cheapest sort handler.
   */
  public static class OnClickListenerImpl1 implements View.OnClickListener {
    private SortBarViewModel value;

    public OnClickListenerImpl1 setValue(SortBarViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }

    @Override
    public void onClick(View arg0) {
      this.value.onCheapestSortClicked(arg0);
    }
  }

  /**
   * Same pattern, forwarding to the shortest sort handler.
   */
  public static class OnClickListenerImpl2 implements View.OnClickListener {
    private SortBarViewModel value;

    public OnClickListenerImpl2 setValue(SortBarViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }

    @Override
    public void onClick(View arg0) {
      this.value.onShortestSortClicked(arg0);
    }
  }

  /**
   * Same pattern, forwarding to the earliest departure sort handler.
   */
  public static class OnClickListenerImpl3 implements View.OnClickListener {
    private SortBarViewModel value;

    public OnClickListenerImpl3 setValue(SortBarViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }

    @Override
    public void onClick(View arg0) {
      this.value.onEarliestDepartureSortClicked(arg0);
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel.isRecommendedSelected
      flag 1 (0x2L): viewModel.isCheapestSelected
      flag 2 (0x4L): viewModel.isShortestSelected
      flag 3 (0x8L): viewModel.isEarliestDepartureSelected
      flag 4 (0x10L): viewModel
      flag 5 (0x20L): null
  flag mapping end*/
}
