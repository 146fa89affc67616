/*
 * Binds an AirlinesProfileViewModel to airlines_fragment: three RecyclerViews get the model's
 * adapters, and two TextViews get click listeners that call back into the model. The
 * suggested-airlines title, the suggested list and a LoadingLayout are shown or hidden from three
 * LiveData<Boolean> values. mDirtyFlags packs five bits: bits 0 to 2 mark a changed LiveData, bit
 * 3 a new model and bit 4 a full invalidation. executeBindings takes the flags once under the
 * lock, re-reads only the parts whose bits are set, re-registers LiveData observers, then pushes
 * values into views.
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
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.ui.binding.ItemAdapter;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.appbase.views.LoadingLayout;
import com.pelratra.android.profile.airlines.AirlinesProfileViewModel;
import com.pelratra.android.profile.airlines.AvoidAirlineItem;
import com.pelratra.android.profile.airlines.PreferredAirlineItem;
import com.pelratra.android.profile.airlines.SuggestedAirlineItem;

public class AirlinesFragmentBindingImpl extends AirlinesFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * Root view at index 0; only its tag is cleared and no value is bound to it.
   */
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final RecyclerView preferredAirlines;
  @NonNull
  private final TextView preferredAirlinesSearchView;
  @NonNull
  private final RecyclerView avoidAirlines;
  @NonNull
  private final TextView avoidAirlinesSearchView;
  @NonNull
  private final TextView suggestedAirlinesTitle;
  @NonNull
  private final RecyclerView suggestedAirlines;
  /**
   * Index 7 from mapBindings; its visibility follows loadingViewVisibility.
   */
  @NonNull
  private final LoadingLayout mboundView7;
  /**
   * Cached so executeBindings creates each listener once and afterwards only retargets it with
   * setValue.
   */
  @Nullable
  private PreferredSearchClickListener mViewModelPreferredAirlinesSearchViewClickListener;
  @Nullable
  private AvoidSearchClickListener mViewModelAvoidAirlinesSearchViewClickListener;
  @Nullable
  private AirlinesProfileViewModel mViewModel;
  /* flag mapping
      flag 0 (0x1L): viewModel.suggestedAirlinesTitleVisibility
      flag 1 (0x2L): viewModel.suggestedAirlinesVisibility
      flag 2 (0x4L): viewModel.loadingViewVisibility
      flag 3 (0x8L): viewModel
      flag 4 (0x10L): null
  flag mapping end*/
  private long mDirtyFlags = -1;

  public AirlinesFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 slots: the root at index 0 plus the seven tagged views at indices 1 to 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private AirlinesFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 3 local fields, one for each LiveData registered in executeBindings under ids 0, 1 and 2.
    super(bindingComponent,
        root,
        3);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.preferredAirlines = (RecyclerView) bindings[1];
    this.preferredAirlines.setTag(null);
    this.preferredAirlinesSearchView = (TextView) bindings[2];
    this.preferredAirlinesSearchView.setTag(null);
    this.avoidAirlines = (RecyclerView) bindings[3];
    this.avoidAirlines.setTag(null);
    this.avoidAirlinesSearchView = (TextView) bindings[4];
    this.avoidAirlinesSearchView.setTag(null);
    this.suggestedAirlinesTitle = (TextView) bindings[5];
    this.suggestedAirlinesTitle.setTag(null);
    this.suggestedAirlines = (RecyclerView) bindings[6];
    this.suggestedAirlines.setTag(null);
    this.mboundView7 = (LoadingLayout) bindings[7];
    this.mboundView7.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 4 (0x10) is in every mask executeBindings tests, so a full invalidation refreshes
      // every bound view.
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
    // Only BR.viewModel is accepted; any other id returns false.
    if (BR.viewModel == variableId) {
      setViewModel((AirlinesProfileViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable AirlinesProfileViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 3 (0x8) is in every mask, so a new model re-reads all three LiveData as well as the
      // adapters and listeners.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Accepts only changes to a whole value (fieldId 0) from the three registered LiveData;
    // example: a change on localFieldId 2 sets 1L << 2 = 0x4, which matches only the 0x1f and 0x1c
    // masks, so only the LoadingLayout visibility is refreshed.
    if (fieldId != 0 || localFieldId < 0 || localFieldId > 2) {
      return false;
    }
    synchronized(this) {
      mDirtyFlags |= 1L << localFieldId;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot taken and cleared under the lock; changes arriving later set fresh bits for the
      // next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Local copy, so the whole pass works from one model even if setViewModel runs meanwhile.
    AirlinesProfileViewModel viewModel = mViewModel;
    MutableLiveData<Boolean> viewModelSuggestedAirlinesTitleVisibility = null;
    Boolean viewModelSuggestedAirlinesTitleVisibilityGetValue = null;
    MutableLiveData<Boolean> viewModelSuggestedAirlinesVisibility = null;
    Boolean viewModelSuggestedAirlinesVisibilityGetValue = null;
    MutableLiveData<Boolean> viewModelLoadingViewVisibility = null;
    Boolean viewModelLoadingViewVisibilityGetValue = null;
    ItemAdapter<PreferredAirlineItem> viewModelPreferredAirlinesAdapter = null;
    ItemAdapter<AvoidAirlineItem> viewModelAvoidAirlinesAdapter = null;
    ItemAdapter<SuggestedAirlineItem> viewModelSuggestedAirlinesAdapter = null;
    PreferredSearchClickListener viewModelPreferredAirlinesSearchViewClickListener = null;
    AvoidSearchClickListener viewModelAvoidAirlinesSearchViewClickListener = null;

    // 0x1f covers all five bits; with none set nothing is read, and the view blocks below are
    // skipped as well.
    if ((dirtyFlags & 0x1fL) != 0) {
      // 0x19 is bits 0, 3 and 4: the title LiveData changed, a new model arrived, or everything
      // was invalidated.
      if ((dirtyFlags & 0x19L) != 0) {
        if (viewModel != null) {
          // read viewModel.suggestedAirlinesTitleVisibility
          viewModelSuggestedAirlinesTitleVisibility = viewModel.getSuggestedAirlinesTitleVisibility();
        }
        // Registering under id 0 moves observation to the current LiveData, or drops it when the
        // model or LiveData is null; its later changes arrive in onFieldChange as localFieldId 0.
        updateLiveDataRegistration(0, viewModelSuggestedAirlinesTitleVisibility);
        if (viewModelSuggestedAirlinesTitleVisibility != null) {
          viewModelSuggestedAirlinesTitleVisibilityGetValue = viewModelSuggestedAirlinesTitleVisibility.getValue();
        }
      }
      // 0x1a is bits 1, 3 and 4: the list LiveData, a new model, or a full invalidation.
      if ((dirtyFlags & 0x1aL) != 0) {
        if (viewModel != null) {
          // read viewModel.suggestedAirlinesVisibility
          viewModelSuggestedAirlinesVisibility = viewModel.getSuggestedAirlinesVisibility();
        }
        updateLiveDataRegistration(1, viewModelSuggestedAirlinesVisibility);
        if (viewModelSuggestedAirlinesVisibility != null) {
          viewModelSuggestedAirlinesVisibilityGetValue = viewModelSuggestedAirlinesVisibility.getValue();
        }
      }
      // 0x1c is bits 2, 3 and 4: the loading LiveData, a new model, or a full invalidation.
      if ((dirtyFlags & 0x1cL) != 0) {
        if (viewModel != null) {
          // read viewModel.loadingViewVisibility
          viewModelLoadingViewVisibility = viewModel.getLoadingViewVisibility();
        }
        updateLiveDataRegistration(2, viewModelLoadingViewVisibility);
        if (viewModelLoadingViewVisibility != null) {
          viewModelLoadingViewVisibilityGetValue = viewModelLoadingViewVisibility.getValue();
        }
      }
      // 0x18 is bits 3 and 4 only: adapters and listeners depend on the model itself, so a
      // LiveData change alone skips them.
      if ((dirtyFlags & 0x18L) != 0) {
        if (viewModel != null) {
          viewModelPreferredAirlinesAdapter = viewModel.getPreferredAirlinesAdapter();
          viewModelAvoidAirlinesAdapter = viewModel.getAvoidAirlinesAdapter();
          viewModelSuggestedAirlinesAdapter = viewModel.getSuggestedAirlinesAdapter();
          // read viewModel::preferredAirlinesSearchViewClick, viewModel::avoidAirlinesSearchViewClick
          viewModelPreferredAirlinesSearchViewClickListener = (((mViewModelPreferredAirlinesSearchViewClickListener == null) ? (mViewModelPreferredAirlinesSearchViewClickListener = new PreferredSearchClickListener()) : mViewModelPreferredAirlinesSearchViewClickListener).setValue(viewModel));
          viewModelAvoidAirlinesSearchViewClickListener = (((mViewModelAvoidAirlinesSearchViewClickListener == null) ? (mViewModelAvoidAirlinesSearchViewClickListener = new AvoidSearchClickListener()) : mViewModelAvoidAirlinesSearchViewClickListener).setValue(viewModel));
        }
      }
    }
    // Same 0x18 mask as the reads above; with a null model the views receive null adapters and
    // null listeners.
    if ((dirtyFlags & 0x18L) != 0) {
      ViewUtils.setRecyclerViewAdapter(this.preferredAirlines, viewModelPreferredAirlinesAdapter);
      ViewUtils.setRecyclerViewAdapter(this.avoidAirlines, viewModelAvoidAirlinesAdapter);
      ViewUtils.setRecyclerViewAdapter(this.suggestedAirlines, viewModelSuggestedAirlinesAdapter);
      this.preferredAirlinesSearchView.setOnClickListener(viewModelPreferredAirlinesSearchViewClickListener);
      this.avoidAirlinesSearchView.setOnClickListener(viewModelAvoidAirlinesSearchViewClickListener);
    }
    // Each visibility update uses the same mask as the read of its LiveData, so it passes the
    // value just read, or null when there was no LiveData.
    if ((dirtyFlags & 0x19L) != 0) {
      ViewUtils.setViewVisible(this.suggestedAirlinesTitle, viewModelSuggestedAirlinesTitleVisibilityGetValue);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
      ViewUtils.setViewVisible(this.suggestedAirlines, viewModelSuggestedAirlinesVisibilityGetValue);
    }
    if ((dirtyFlags & 0x1cL) != 0) {
      ViewUtils.setViewVisible(this.mboundView7, viewModelLoadingViewVisibilityGetValue);
    }
  }

  /**
   * Forwards clicks to preferredAirlinesSearchViewClick on the model last given to setValue;
   * executeBindings reuses one instance per binding.
   */
  public static class PreferredSearchClickListener implements View.OnClickListener {
    private AirlinesProfileViewModel value;
    public PreferredSearchClickListener setValue(AirlinesProfileViewModel value) {
      this.value = value;
      // Returns null for a null model, so the result can go straight to setOnClickListener.
      return value == null ? null : this;
    }
    @Override
    public void onClick(View arg0) {
      // When executeBindings attaches this listener, value has just been set to a non-null model.
      this.value.preferredAirlinesSearchViewClick(arg0);
    }
  }

  /**
   * Same pattern as PreferredSearchClickListener, forwarding to avoidAirlinesSearchViewClick
   * instead.
   */
  public static class AvoidSearchClickListener implements View.OnClickListener {
    private AirlinesProfileViewModel value;
    public AvoidSearchClickListener setValue(AirlinesProfileViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(View arg0) {
      this.value.avoidAirlinesSearchViewClick(arg0);
    }
  }
}
