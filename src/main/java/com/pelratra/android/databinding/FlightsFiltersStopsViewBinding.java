/*
 * Binds a three-row stops filter (any stops, one stop, non-stop) to a FlightStopsViewModel, where
 * each row is a LinearLayout holding an icon ImageView and a label TextView. Setting the view
 * model, or a property change reported by it, sets bits in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits under the lock, calls only the getters whose
 * masks match, and pushes the values into the nine child views. Clicks on the rows pass through
 * ViewClickListener objects with source ids 1 to 3 into _internalCallbackOnClick, which calls the
 * matching view-model method. The constructor ends with invalidateAll, so the first pass also
 * attaches the click listeners.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.explore.filters.views.ExploreHorizontalFlightStopsView.FlightStopsViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Implements ViewClickCallback so the three ViewClickListener instances can call back into this
 * binding with their source id.
 */
public class FlightsFiltersStopsViewBinding extends FlightStopsViewBinding implements com.pelratra.android.listeners.ViewClickListener.ViewClickCallback {

  /**
   * Both tables are null, so this layout has no included layouts and no views looked up by id;
   * mapBindings places the ten bound views into the array by their binding index alone.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * Array indices: 0 is the root, 1/4/7 are the any-stops, one-stop and non-stop rows, 2/5/8 their
   * icons and 3/6/9 their labels.
   */
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final LinearLayout mboundView1;
  @NonNull
  private final ImageView mboundView2;
  @NonNull
  private final TextView mboundView3;
  @NonNull
  private final LinearLayout mboundView4;
  @NonNull
  private final ImageView mboundView5;
  @NonNull
  private final TextView mboundView6;
  @NonNull
  private final LinearLayout mboundView7;
  @NonNull
  private final ImageView mboundView8;
  @NonNull
  private final TextView mboundView9;
  // listeners
  @NonNull
  private final View.OnClickListener mCallback1;
  /**
   * Each listener field holds a ViewClickListener built with this binding and a source id: 1 for
   * any stops, 2 for one stop, 3 for non-stop. _internalCallbackOnClick switches on that id.
   */
  @NonNull
  private final View.OnClickListener mCallback2;
  @NonNull
  private final View.OnClickListener mCallback3;

  public FlightsFiltersStopsViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 10 is the number of bound views the array must hold, indices 0 to 9.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private FlightsFiltersStopsViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local observable field is reserved; slot 0 is the view model, which setViewModel
    // registers and onFieldChange handles.
    super(bindingComponent,
        root,
        1);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (ImageView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (LinearLayout) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (ImageView) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (TextView) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (LinearLayout) bindings[7];
    this.mboundView7.setTag(null);
    this.mboundView8 = (ImageView) bindings[8];
    this.mboundView8.setTag(null);
    this.mboundView9 = (TextView) bindings[9];
    this.mboundView9.setTag(null);
    // Records this binding on the root view so the root can be mapped back to it.
    setRootTag(root);
    // listeners
    mCallback1 = new com.pelratra.android.listeners.ViewClickListener(this, 1);
    mCallback2 = new com.pelratra.android.listeners.ViewClickListener(this, 2);
    mCallback3 = new com.pelratra.android.listeners.ViewClickListener(this, 3);
    // Must run last, after every view and listener field is assigned, because the first bind
    // touches all of them.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns instead of ORing; nothing is lost because 0x400 is part of every mask in
      // executeBindings. For example, a pending 0x2 is replaced, yet 0x400 & 0x403 is still
      // non-zero, so the icon is rebound anyway.
      mDirtyFlags = 0x400L;
    }
    // Only schedules executeBindings; the views change on the later pass, not inside this call.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any bit left unread by executeBindings counts as pending.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only BR.viewModel is accepted, and the value is cast to FlightStopsViewModel. Any other id
    // returns false so the caller knows this layout has no such variable.
    if (BR.viewModel == variableId) {
      setViewModel((FlightStopsViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable FlightStopsViewModel viewModel) {
    // Moves the observer in slot 0 to the new view model, so its later property notifications
    // reach onFieldChange with localFieldId 0.
    updateRegistration(0, viewModel);
    this.mViewModel = viewModel;
    synchronized(this) {
      // Bit 0x1 is in every value mask, so a new view model refreshes every text, icon, colour and
      // background. It leaves out 0x400, so the click listeners are not reattached; they read
      // mViewModel at click time.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the only registered observable; any other slot returns false, meaning no rebind is
    // needed.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((FlightStopsViewModel) object, fieldId);
    }
    return false;
  }
  /**
   * Turns a view-model field id into its dirty bit, and BR._all maps to 0x1 so every value is
   * refreshed. For example, a change to anyStopsTextColor sets 0x8, and in executeBindings only
   * mask 0x409 matches, so only mboundView3's colour is reset. An unlisted field id returns false
   * and triggers no rebind.
   */
  private boolean onChangeViewModel(FlightStopsViewModel ViewModel, int fieldId) {
    long flag;
    if (fieldId == BR._all) {
      flag = 0x1L;
    } else if (fieldId == BR.anyStopsIcon) {
      flag = 0x2L;
    } else if (fieldId == BR.anyStopsLayoutBackground) {
      flag = 0x4L;
    } else if (fieldId == BR.anyStopsTextColor) {
      flag = 0x8L;
    } else if (fieldId == BR.nonStopIcon) {
      flag = 0x10L;
    } else if (fieldId == BR.nonStopLayoutBackground) {
      flag = 0x20L;
    } else if (fieldId == BR.nonStopTextColor) {
      flag = 0x40L;
    } else if (fieldId == BR.oneStopIcon) {
      flag = 0x80L;
    } else if (fieldId == BR.oneStopLayoutBackground) {
      flag = 0x100L;
    } else if (fieldId == BR.oneStopTextColor) {
      flag = 0x200L;
    } else {
      return false;
    }
    synchronized(this) {
      mDirtyFlags |= flag;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The bits are taken and cleared in one locked step, so a change that arrives during the
      // pass sets new bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // These defaults stay in place when viewModel is null, so the views then get null text and
    // drawables, colour 0 and icon 0.
    java.lang.String viewModelAnyStopsFlightOptionText = null;
    int viewModelAnyStopsIcon = 0;
    android.graphics.drawable.Drawable viewModelAnyStopsLayoutBackground = null;
    int viewModelAnyStopsTextColor = 0;
    java.lang.String viewModelNonStopFlightOptionText = null;
    int viewModelNonStopIcon = 0;
    android.graphics.drawable.Drawable viewModelNonStopLayoutBackground = null;
    int viewModelNonStopTextColor = 0;
    java.lang.String viewModelOneStopFlightOptionText = null;
    int viewModelOneStopIcon = 0;
    android.graphics.drawable.Drawable viewModelOneStopLayoutBackground = null;
    int viewModelOneStopTextColor = 0;
    FlightStopsViewModel viewModel = mViewModel;

    // 0x7ff covers all eleven flags, bits 0 to 10.
    if ((dirtyFlags & 0x7ffL) != 0) {
      if (viewModel != null) {
        // The three label texts have no per-property bit. They are reread only on a new view
        // model, a BR._all change or a full invalidation (0x401).
        if ((dirtyFlags & 0x401L) != 0) {
          viewModelAnyStopsFlightOptionText = viewModel.getAnyStopsFlightOptionText();
          viewModelNonStopFlightOptionText = viewModel.getNonStopFlightOptionText();
          viewModelOneStopFlightOptionText = viewModel.getOneStopFlightOptionText();
        }
        // Each mask is the property's own bit plus 0x1 (view model) plus 0x400 (invalidate all);
        // for example 0x403 = 0x2 | 0x1 | 0x400.
        if ((dirtyFlags & 0x403L) != 0) {
          viewModelAnyStopsIcon = viewModel.getAnyStopsIcon();
        }
        if ((dirtyFlags & 0x405L) != 0) {
          viewModelAnyStopsLayoutBackground = viewModel.getAnyStopsLayoutBackground();
        }
        if ((dirtyFlags & 0x409L) != 0) {
          viewModelAnyStopsTextColor = viewModel.getAnyStopsTextColor();
        }
        if ((dirtyFlags & 0x411L) != 0) {
          viewModelNonStopIcon = viewModel.getNonStopIcon();
        }
        if ((dirtyFlags & 0x421L) != 0) {
          viewModelNonStopLayoutBackground = viewModel.getNonStopLayoutBackground();
        }
        if ((dirtyFlags & 0x441L) != 0) {
          viewModelNonStopTextColor = viewModel.getNonStopTextColor();
        }
        if ((dirtyFlags & 0x481L) != 0) {
          viewModelOneStopIcon = viewModel.getOneStopIcon();
        }
        if ((dirtyFlags & 0x501L) != 0) {
          viewModelOneStopLayoutBackground = viewModel.getOneStopLayoutBackground();
        }
        if ((dirtyFlags & 0x601L) != 0) {
          viewModelOneStopTextColor = viewModel.getOneStopTextColor();
        }
      }
    }
    // batch finished
    if ((dirtyFlags & 0x405L) != 0) {
      // The any-stops row background; the one-stop row at 251 and the non-stop row at 260 follow
      // the same pattern with their own masks.
      com.pelratra.android.appbase.view.ImageViewBindings.setBackgroundDrawable(this.mboundView1, viewModelAnyStopsLayoutBackground);
    }
    // The listeners do not depend on view-model values, so they are attached only on a full
    // invalidation.
    if ((dirtyFlags & 0x400L) != 0) {
      this.mboundView1.setOnClickListener(mCallback1);
      this.mboundView4.setOnClickListener(mCallback2);
      this.mboundView7.setOnClickListener(mCallback3);
    }
    if ((dirtyFlags & 0x403L) != 0) {
      com.pelratra.android.appbase.view.ImageViewBindings.setAndroidImageSource(this.mboundView2, viewModelAnyStopsIcon);
    }
    if ((dirtyFlags & 0x401L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelAnyStopsFlightOptionText);
      // mboundView6 is in the one-stop row and mboundView9 in the non-stop row, matching the
      // getters for those rows.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelOneStopFlightOptionText);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewModelNonStopFlightOptionText);
    }
    if ((dirtyFlags & 0x409L) != 0) {
      this.mboundView3.setTextColor(viewModelAnyStopsTextColor);
    }
    if ((dirtyFlags & 0x501L) != 0) {
      com.pelratra.android.appbase.view.ImageViewBindings.setBackgroundDrawable(this.mboundView4, viewModelOneStopLayoutBackground);
    }
    if ((dirtyFlags & 0x481L) != 0) {
      com.pelratra.android.appbase.view.ImageViewBindings.setAndroidImageSource(this.mboundView5, viewModelOneStopIcon);
    }
    if ((dirtyFlags & 0x601L) != 0) {
      this.mboundView6.setTextColor(viewModelOneStopTextColor);
    }
    if ((dirtyFlags & 0x421L) != 0) {
      com.pelratra.android.appbase.view.ImageViewBindings.setBackgroundDrawable(this.mboundView7, viewModelNonStopLayoutBackground);
    }
    if ((dirtyFlags & 0x411L) != 0) {
      com.pelratra.android.appbase.view.ImageViewBindings.setAndroidImageSource(this.mboundView8, viewModelNonStopIcon);
    }
    if ((dirtyFlags & 0x441L) != 0) {
      this.mboundView9.setTextColor(viewModelNonStopTextColor);
    }
  }
  // callback impl
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // viewModel
    FlightStopsViewModel viewModel = mViewModel;
    // A click that arrives before any view model is set does nothing.
    if (viewModel == null) {
      return;
    }
    // sourceId is the id given to the ViewClickListener in the constructor; an id outside 1 to 3
    // is ignored.
    switch(sourceId) {
      case 1: {
        viewModel.onAnyStopsViewClicked();
        break;
      }
      case 2: {
        viewModel.onOneStopViewClicked();
        break;
      }
      case 3: {
        viewModel.onNonStopViewClicked();
        break;
      }
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): viewModel.anyStopsIcon
      flag 2 (0x4L): viewModel.anyStopsLayoutBackground
      flag 3 (0x8L): viewModel.anyStopsTextColor
      flag 4 (0x10L): viewModel.nonStopIcon
      flag 5 (0x20L): viewModel.nonStopLayoutBackground
      flag 6 (0x40L): viewModel.nonStopTextColor
      flag 7 (0x80L): viewModel.oneStopIcon
      flag 8 (0x100L): viewModel.oneStopLayoutBackground
      flag 9 (0x200L): viewModel.oneStopTextColor
      flag 10 (0x400L): invalidate all
  flag mapping end*/
}
