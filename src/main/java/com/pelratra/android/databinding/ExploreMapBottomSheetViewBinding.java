/*
 * Declares the binding type for the map bottom sheet, which carries ten nullable section view
 * models, each stored in a field and set through an abstract setter. The implementing class
 * decides which setters schedule a rebind and forwards the models it uses to the included section
 * bindings. The static inflate and bind factories follow the same pattern as the section bindings:
 * overloads without a component use DataBindingUtil's default and delegate to a deprecated
 * overload that passes the fixed layout id to ViewDataBinding.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.swoodoo.R;

public abstract class ExploreMapBottomSheetViewBinding extends ViewDataBinding {
  /**
   * Stored and announced by its setter; the implementation schedules no rebind when it changes.
   */
  @Bindable
  protected com.pelratra.android.explore.details.CovidInfoViewModel mCovidInfoViewModel;

  /**
   * Besides feeding the top card binding, this model supplies the find-flights click listener and
   * the height LiveData for the card container.
   */
  @Bindable
  protected com.pelratra.android.explore.ExploreCardViewModel mTopCardViewModel;

  @Bindable
  protected com.pelratra.android.explore.details.CityImagesViewModel mPhotoGalleryViewModel;

  @Bindable
  protected com.pelratra.android.explore.details.WeatherGraphViewModel mWeatherViewModel;

  @Bindable
  protected com.pelratra.android.explore.details.UpcomingDeparturesViewModel mUpcomingDeparturesViewModel;

  /**
   * Forwarded unchanged to the included price alert binding on the next pass.
   */
  @Bindable
  protected com.pelratra.android.explore.details.ExplorePriceAlertViewModel mPriceAlertViewModel;

  @Bindable
  protected com.pelratra.android.explore.details.CheapestDatesViewModel mCheapestDatesViewModel;

  @Bindable
  protected com.pelratra.android.explore.details.ScheduleGraphViewModel mScheduleInfoViewModel;

  @Bindable
  protected com.pelratra.android.explore.details.FlightPriceGraphViewModel mPriceChangeViewModel;

  /**
   * Forwarded unchanged to the included hotels binding on the next pass.
   */
  @Bindable
  protected com.pelratra.android.explore.details.ExploreCityHotelsViewModel mHotelsViewModel;

  /**
   * _localFieldCount is how many observable slots the subclass tracks; the implementation passes
   * one.
   */
  protected ExploreMapBottomSheetViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * A subclass must store the value in the matching field, since getters are not declared here and
   * the binding pass reads the fields directly.
   */
  public abstract void setCovidInfoViewModel(@Nullable com.pelratra.android.explore.details.CovidInfoViewModel covidInfoViewModel);

  public abstract void setTopCardViewModel(@Nullable com.pelratra.android.explore.ExploreCardViewModel topCardViewModel);

  public abstract void setPhotoGalleryViewModel(@Nullable com.pelratra.android.explore.details.CityImagesViewModel photoGalleryViewModel);

  public abstract void setWeatherViewModel(@Nullable com.pelratra.android.explore.details.WeatherGraphViewModel weatherViewModel);

  public abstract void setUpcomingDeparturesViewModel(@Nullable com.pelratra.android.explore.details.UpcomingDeparturesViewModel upcomingDeparturesViewModel);

  public abstract void setPriceAlertViewModel(@Nullable com.pelratra.android.explore.details.ExplorePriceAlertViewModel priceAlertViewModel);

  public abstract void setCheapestDatesViewModel(@Nullable com.pelratra.android.explore.details.CheapestDatesViewModel cheapestDatesViewModel);

  public abstract void setScheduleInfoViewModel(@Nullable com.pelratra.android.explore.details.ScheduleGraphViewModel scheduleInfoViewModel);

  public abstract void setPriceChangeViewModel(@Nullable com.pelratra.android.explore.details.FlightPriceGraphViewModel priceChangeViewModel);

  public abstract void setHotelsViewModel(@Nullable com.pelratra.android.explore.details.ExploreCityHotelsViewModel hotelsViewModel);

  @NonNull
  public static ExploreMapBottomSheetViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExploreMapBottomSheetViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated sheet is added to root.
    return ViewDataBinding.<ExploreMapBottomSheetViewBinding>inflateInternal(inflater, R.layout.explore_map_bottom_sheet_view, root, attachToRoot, component);
  }

  @NonNull
  public static ExploreMapBottomSheetViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExploreMapBottomSheetViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching it.
    return ViewDataBinding.<ExploreMapBottomSheetViewBinding>inflateInternal(inflater, R.layout.explore_map_bottom_sheet_view, null, false, component);
  }

  public static ExploreMapBottomSheetViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExploreMapBottomSheetViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding returned for this layout id is of this type.
    return (ExploreMapBottomSheetViewBinding)bind(component, view, R.layout.explore_map_bottom_sheet_view);
  }
}
