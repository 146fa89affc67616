/*
 * Binds the car sort bar. A CarSortViewModel supplies the bar's visibility plus a minimum-price
 * text and a click listener for each of the recommended, cheapest and closest sort buttons. Three
 * LiveData<Boolean> values mark which button is selected. Each LiveData is observed in its own
 * local field slot, 0 to 2, and a change to it raises its own dirty bit. executeBindings masks the
 * taken flags, so a selection change rebinds only its own button, while a new model or a full
 * invalidation refreshes everything.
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

import com.pelratra.android.swoodoo.BR;
import com.pelratra.android.appbase.view.ViewUtils;

import com.pelratra.android.search.common.sort.SearchResultsSortButton;
import com.pelratra.android.streamingsearch.results.list.car.sort.CarSortViewModel;
import com.pelratra.android.swoodoo.R;

public class CarSortSelectionBindingImpl extends CarSortSelectionBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cheapest, 1);
    sViewsWithIds.put(R.id.closest, 2);
    sViewsWithIds.put(R.id.recommended, 3);
    sViewsWithIds.put(R.id.sortOptionsContainer, 4);
  }

  @NonNull
  private final LinearLayout mboundView0;

  public CarSortSelectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private CarSortSelectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent,
        root,
        3,
        (SearchResultsSortButton) bindings[1],
        (SearchResultsSortButton) bindings[2],
        (SearchResultsSortButton) bindings[3],
        (LinearLayout) bindings[4]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x10 alone is enough, because every mask in executeBindings includes it, so every block
      // runs.
      mDirtyFlags = 0x10L;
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
    if (BR.model == variableId) {
      setModel((CarSortViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable CarSortViewModel model) {
    this.mModel = model;
    synchronized(this) {
      // Only 0x8 is raised here; the new model's LiveData objects are registered in the next
      // executeBindings.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The slot id says which selection changed; returning true tells the base class a rebind is
    // needed.
    switch (localFieldId) {
      case 0:
        return onChangeModelIsRecommendedSelected((LiveData<Boolean>) object, fieldId);
      case 1:
        return onChangeModelIsCheapestSelected((LiveData<Boolean>) object, fieldId);
      case 2:
        return onChangeModelIsClosestSelected((LiveData<Boolean>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeModelIsRecommendedSelected(LiveData<Boolean> modelIsRecommendedSelected, int fieldId) {
    // Only BR._all, the id that a LiveData change arrives with, marks the button dirty; other ids
    // are ignored.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeModelIsCheapestSelected(LiveData<Boolean> modelIsCheapestSelected, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeModelIsClosestSelected(LiveData<Boolean> modelIsClosestSelected, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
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
      mDirtyFlags = 0;
    }
    CarSortViewModel model = mModel;
    LiveData<Boolean> modelIsRecommendedSelected = null;
    Boolean modelIsRecommendedSelectedValue = null;
    LiveData<Boolean> modelIsCheapestSelected = null;
    Boolean modelIsCheapestSelectedValue = null;
    LiveData<Boolean> modelIsClosestSelected = null;
    Boolean modelIsClosestSelectedValue = null;
    boolean modelSortBarVisible = false;
    String modelRecommendedMinPrice = null;
    String modelCheapestMinPrice = null;
    String modelClosestMinPrice = null;
    View.OnClickListener modelRecommendedClickListener = null;
    View.OnClickListener modelCheapestClickListener = null;
    View.OnClickListener modelClosestClickListener = null;

    // 0x1f covers all five flags, so the block is skipped only when nothing changed.
    if ((dirtyFlags & 0x1fL) != 0) {
      // 0x18 means model or invalidation; prices, listeners and bar visibility depend on the model
      // alone, not on any LiveData value.
      if ((dirtyFlags & 0x18L) != 0) {
        if (model != null) {
          // read model.sortBarVisible
          modelSortBarVisible = model.getSortBarVisible();
          // read model.recommendedMinPrice
          modelRecommendedMinPrice = model.getRecommendedMinPrice();
          // read model.cheapestMinPrice
          modelCheapestMinPrice = model.getCheapestMinPrice();
          // read model.closestMinPrice
          modelClosestMinPrice = model.getClosestMinPrice();
          // read model.recommendedClickListener
          modelRecommendedClickListener = model.getRecommendedClickListener();
          // read model.cheapestClickListener
          modelCheapestClickListener = model.getCheapestClickListener();
          // read model.closestClickListener
          modelClosestClickListener = model.getClosestClickListener();
        }
      }
      // 0x19 adds the recommended bit. For example, when only that LiveData changes the flags are
      // 0x1, so 0x1 & 0x18 is 0 and the price block is skipped, but 0x1 & 0x19 is 1 and the
      // recommended selection is read again.
      if ((dirtyFlags & 0x19L) != 0) {
        if (model != null) {
          // read model.isRecommendedSelected
          modelIsRecommendedSelected = model.isRecommendedSelected();
        }
        // Runs even with a null model, and passing null stops observation of the previous model's
        // LiveData in slot 0.
        updateLiveDataRegistration(0, modelIsRecommendedSelected);
        if (modelIsRecommendedSelected != null) {
          // read model.isRecommendedSelected.getValue()
          modelIsRecommendedSelectedValue = modelIsRecommendedSelected.getValue();
        }
      }
      // 0x1a means model, invalidation or the cheapest LiveData in slot 1.
      if ((dirtyFlags & 0x1aL) != 0) {
        if (model != null) {
          // read model.isCheapestSelected
          modelIsCheapestSelected = model.isCheapestSelected();
        }
        updateLiveDataRegistration(1, modelIsCheapestSelected);
        if (modelIsCheapestSelected != null) {
          // read model.isCheapestSelected.getValue()
          modelIsCheapestSelectedValue = modelIsCheapestSelected.getValue();
        }
      }
      // 0x1c means model, invalidation or the closest LiveData in slot 2.
      if ((dirtyFlags & 0x1cL) != 0) {
        if (model != null) {
          // read model.isClosestSelected
          modelIsClosestSelected = model.isClosestSelected();
        }
        updateLiveDataRegistration(2, modelIsClosestSelected);
        if (modelIsClosestSelected != null) {
          // read model.isClosestSelected.getValue()
          modelIsClosestSelectedValue = modelIsClosestSelected.getValue();
        }
      }
    }
    // batch finished
    if ((dirtyFlags & 0x18L) != 0) {
      ViewUtils.setViewVisible(this.mboundView0, modelSortBarVisible);
      // A null price becomes an empty string, so the buttons never receive null.
      this.recommended.setPrice(modelRecommendedMinPrice == null ? "" : modelRecommendedMinPrice);
      this.recommended.setOnClickListener(modelRecommendedClickListener);
      this.cheapest.setPrice(modelCheapestMinPrice == null ? "" : modelCheapestMinPrice);
      this.cheapest.setOnClickListener(modelCheapestClickListener);
      this.closest.setPrice(modelClosestMinPrice == null ? "" : modelClosestMinPrice);
      this.closest.setOnClickListener(modelClosestClickListener);
    }
    if ((dirtyFlags & 0x19L) != 0) {
      // safeUnbox turns a null value into false, whether it comes from a null model, a null
      // LiveData or a LiveData that was never set.
      this.recommended.setSelected(safeUnbox(modelIsRecommendedSelectedValue));
    }
    if ((dirtyFlags & 0x1aL) != 0) {
      this.cheapest.setSelected(safeUnbox(modelIsCheapestSelectedValue));
    }
    if ((dirtyFlags & 0x1cL) != 0) {
      this.closest.setSelected(safeUnbox(modelIsClosestSelectedValue));
    }
  }
  /**
   * Starting with every bit set keeps the binding pending until the first pass; the constructor's
   * invalidateAll then narrows it to 0x10.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): model.isRecommendedSelected
      flag 1 (0x2L): model.isCheapestSelected
      flag 2 (0x4L): model.isClosestSelected
      flag 3 (0x8L): model
      flag 4 (0x10L): null
  flag mapping end*/
}
