package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.swoodoo.R;

public class ExploreMapBottomSheetViewBindingImpl extends ExploreMapBottomSheetViewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  @NonNull
  private final LinearLayout mboundView0;
  private long mDirtyFlags = -1;

  public ExploreMapBottomSheetViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private ExploreMapBottomSheetViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent,
        root,
        0);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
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
    if (13 == variableId) {
      setCovidInfoViewModel((com.pelratra.android.explore.details.CovidInfoViewModel) variable);
    }
    else if (98 == variableId) {
      setTopCardViewModel((com.pelratra.android.explore.ExploreCardViewModel) variable);
    }
    else if (64 == variableId) {
      setPhotoGalleryViewModel((com.pelratra.android.explore.details.CityImagesViewModel) variable);
    }
    else if (104 == variableId) {
      setWeatherViewModel((com.pelratra.android.explore.details.WeatherGraphViewModel) variable);
    }
    else if (99 == variableId) {
      setUpcomingDeparturesViewModel((com.pelratra.android.explore.details.UpcomingDeparturesViewModel) variable);
    }
    else if (68 == variableId) {
      setPriceAlertViewModel((com.pelratra.android.explore.details.ExplorePriceAlertViewModel) variable);
    }
    else if (10 == variableId) {
      setCheapestDatesViewModel((com.pelratra.android.explore.details.CheapestDatesViewModel) variable);
    }
    else if (75 == variableId) {
      setScheduleInfoViewModel((com.pelratra.android.explore.details.ScheduleGraphViewModel) variable);
    }
    else if (69 == variableId) {
      setPriceChangeViewModel((com.pelratra.android.explore.details.FlightPriceGraphViewModel) variable);
    }
    else if (32 == variableId) {
      setHotelsViewModel((com.pelratra.android.explore.details.ExploreCityHotelsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCovidInfoViewModel(@Nullable com.pelratra.android.explore.details.CovidInfoViewModel covidInfoViewModel) {
    this.mCovidInfoViewModel = covidInfoViewModel;
    notifyPropertyChanged(13);
  }

  @Override
  public void setTopCardViewModel(@Nullable com.pelratra.android.explore.ExploreCardViewModel topCardViewModel) {
    this.mTopCardViewModel = topCardViewModel;
    notifyPropertyChanged(98);
  }

  @Override
  public void setPhotoGalleryViewModel(@Nullable com.pelratra.android.explore.details.CityImagesViewModel photoGalleryViewModel) {
    this.mPhotoGalleryViewModel = photoGalleryViewModel;
    notifyPropertyChanged(64);
  }

  @Override
  public void setWeatherViewModel(@Nullable com.pelratra.android.explore.details.WeatherGraphViewModel weatherViewModel) {
    this.mWeatherViewModel = weatherViewModel;
    notifyPropertyChanged(104);
  }

  @Override
  public void setUpcomingDeparturesViewModel(@Nullable com.pelratra.android.explore.details.UpcomingDeparturesViewModel upcomingDeparturesViewModel) {
    this.mUpcomingDeparturesViewModel = upcomingDeparturesViewModel;
    notifyPropertyChanged(99);
  }

  @Override
  public void setPriceAlertViewModel(@Nullable com.pelratra.android.explore.details.ExplorePriceAlertViewModel priceAlertViewModel) {
    this.mPriceAlertViewModel = priceAlertViewModel;
    notifyPropertyChanged(68);
  }

  @Override
  public void setCheapestDatesViewModel(@Nullable com.pelratra.android.explore.details.CheapestDatesViewModel cheapestDatesViewModel) {
    this.mCheapestDatesViewModel = cheapestDatesViewModel;
    notifyPropertyChanged(10);
  }

  @Override
  public void setScheduleInfoViewModel(@Nullable com.pelratra.android.explore.details.ScheduleGraphViewModel scheduleInfoViewModel) {
    this.mScheduleInfoViewModel = scheduleInfoViewModel;
    notifyPropertyChanged(75);
  }

  @Override
  public void setPriceChangeViewModel(@Nullable com.pelratra.android.explore.details.FlightPriceGraphViewModel priceChangeViewModel) {
    this.mPriceChangeViewModel = priceChangeViewModel;
    notifyPropertyChanged(69);
  }

  @Override
  public void setHotelsViewModel(@Nullable com.pelratra.android.explore.details.ExploreCityHotelsViewModel hotelsViewModel) {
    this.mHotelsViewModel = hotelsViewModel;
    notifyPropertyChanged(32);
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
