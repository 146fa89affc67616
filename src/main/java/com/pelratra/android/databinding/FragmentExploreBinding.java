/*
 * Types the binding for the explore_map_activity layout. It exposes twelve views as final fields
 * and eleven view model variables, each with an abstract setter and a plain getter. A subclass
 * passes the views into the constructor and implements the setters, and each getter returns the
 * matching protected field, null until its setter runs. The static inflate and bind methods return
 * a binding for that same layout resource. The overloads that take no component fall back to the
 * default component.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.appbase.ui.component.R9Toolbar;
import com.pelratra.android.explore.ExploreCardViewModel;
import com.pelratra.android.explore.ExploreOriginDetailLayout;
import com.pelratra.android.explore.ExploreResultsRecyclerView;
import com.pelratra.android.explore.destinations.ExploreToggleViewModel;
import com.pelratra.android.explore.details.CheapestDatesViewModel;
import com.pelratra.android.explore.details.CityImagesViewModel;
import com.pelratra.android.explore.details.CovidInfoViewModel;
import com.pelratra.android.explore.details.ExploreCityHotelsViewModel;
import com.pelratra.android.explore.details.ExplorePriceAlertViewModel;
import com.pelratra.android.explore.details.FlightPriceGraphViewModel;
import com.pelratra.android.explore.details.ScheduleGraphViewModel;
import com.pelratra.android.explore.details.UpcomingDeparturesViewModel;
import com.pelratra.android.explore.details.WeatherGraphViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class FragmentExploreBinding extends ViewDataBinding {
  /**
   * Every view field is final and set once in the constructor from views the subclass supplies.
   */
  @NonNull
  public final ExploreResultsRecyclerView airportCardsList;

  /**
   * Holds the binding object of the bottom sheet layout rather than a View; reach the sheet's own
   * views through it.
   */
  @NonNull
  public final ExploreMapBottomSheetViewBinding cityDetailsBottomSheet;

  @NonNull
  public final FrameLayout filtersFragment;

  @NonNull
  public final CoordinatorLayout generalContent;

  @NonNull
  public final FrameLayout listViewFragment;

  @NonNull
  public final TextView noResultsMessage;

  @NonNull
  public final ExploreOriginDetailLayout originDetailLayout;

  /**
   * A ConstraintLayout Barrier is a helper that positions other views and draws nothing itself.
   */
  @NonNull
  public final Barrier pageToggleBarrier;

  @NonNull
  public final LinearLayout pageToggleButton;

  @NonNull
  public final ImageView toggleIcon;

  @NonNull
  public final TextView toggleText;

  @NonNull
  public final R9Toolbar toolbar;

  @Bindable
  protected CovidInfoViewModel mCovidInfoViewModel;

  /**
   * Variable names and types differ. topCardViewModel holds an ExploreCardViewModel,
   * photoGalleryViewModel a CityImagesViewModel, scheduleInfoViewModel a ScheduleGraphViewModel
   * and priceChangeViewModel a FlightPriceGraphViewModel. Search by both the type and the variable
   * name when tracing uses.
   */
  @Bindable
  protected ExploreCardViewModel mTopCardViewModel;

  @Bindable
  protected CityImagesViewModel mPhotoGalleryViewModel;

  @Bindable
  protected WeatherGraphViewModel mWeatherViewModel;

  @Bindable
  protected UpcomingDeparturesViewModel mUpcomingDeparturesViewModel;

  @Bindable
  protected ExplorePriceAlertViewModel mPriceAlertViewModel;

  @Bindable
  protected CheapestDatesViewModel mCheapestDatesViewModel;

  @Bindable
  protected ScheduleGraphViewModel mScheduleInfoViewModel;

  @Bindable
  protected FlightPriceGraphViewModel mPriceChangeViewModel;

  /**
   * The unqualified viewModel variable holds the ExploreToggleViewModel.
   */
  @Bindable
  protected ExploreToggleViewModel mViewModel;

  @Bindable
  protected ExploreCityHotelsViewModel mHotelsViewModel;

  /**
   * Parameters follow the alphabetical field order. Several parameters share a type: two
   * FrameLayouts, filtersFragment and listViewFragment, and two TextViews, noResultsMessage and
   * toggleText. Swapping either pair in a caller would still compile but would wire the wrong
   * views.
   */
  protected FragmentExploreBinding(Object _bindingComponent, View _root, int _localFieldCount, ExploreResultsRecyclerView airportCardsList, ExploreMapBottomSheetViewBinding cityDetailsBottomSheet, FrameLayout filtersFragment, CoordinatorLayout generalContent, FrameLayout listViewFragment, TextView noResultsMessage, ExploreOriginDetailLayout originDetailLayout, Barrier pageToggleBarrier, LinearLayout pageToggleButton, ImageView toggleIcon, TextView toggleText, R9Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.airportCardsList = airportCardsList;
    this.cityDetailsBottomSheet = cityDetailsBottomSheet;
    this.filtersFragment = filtersFragment;
    this.generalContent = generalContent;
    this.listViewFragment = listViewFragment;
    this.noResultsMessage = noResultsMessage;
    this.originDetailLayout = originDetailLayout;
    this.pageToggleBarrier = pageToggleBarrier;
    this.pageToggleButton = pageToggleButton;
    this.toggleIcon = toggleIcon;
    this.toggleText = toggleText;
    this.toolbar = toolbar;
  }

  /**
   * Each abstract setter is implemented by the subclass. The getters that follow only read the
   * field it writes and never request a rebind.
   */
  public abstract void setCovidInfoViewModel(@Nullable CovidInfoViewModel covidInfoViewModel);

  @Nullable
  public CovidInfoViewModel getCovidInfoViewModel() {
    return mCovidInfoViewModel;
  }

  public abstract void setTopCardViewModel(@Nullable ExploreCardViewModel topCardViewModel);

  @Nullable
  public ExploreCardViewModel getTopCardViewModel() {
    return mTopCardViewModel;
  }

  public abstract void setPhotoGalleryViewModel(@Nullable CityImagesViewModel photoGalleryViewModel);

  @Nullable
  public CityImagesViewModel getPhotoGalleryViewModel() {
    return mPhotoGalleryViewModel;
  }

  public abstract void setWeatherViewModel(@Nullable WeatherGraphViewModel weatherViewModel);

  @Nullable
  public WeatherGraphViewModel getWeatherViewModel() {
    return mWeatherViewModel;
  }

  public abstract void setUpcomingDeparturesViewModel(@Nullable UpcomingDeparturesViewModel upcomingDeparturesViewModel);

  @Nullable
  public UpcomingDeparturesViewModel getUpcomingDeparturesViewModel() {
    return mUpcomingDeparturesViewModel;
  }

  public abstract void setPriceAlertViewModel(@Nullable ExplorePriceAlertViewModel priceAlertViewModel);

  @Nullable
  public ExplorePriceAlertViewModel getPriceAlertViewModel() {
    return mPriceAlertViewModel;
  }

  public abstract void setCheapestDatesViewModel(@Nullable CheapestDatesViewModel cheapestDatesViewModel);

  @Nullable
  public CheapestDatesViewModel getCheapestDatesViewModel() {
    return mCheapestDatesViewModel;
  }

  public abstract void setScheduleInfoViewModel(@Nullable ScheduleGraphViewModel scheduleInfoViewModel);

  @Nullable
  public ScheduleGraphViewModel getScheduleInfoViewModel() {
    return mScheduleInfoViewModel;
  }

  public abstract void setPriceChangeViewModel(@Nullable FlightPriceGraphViewModel priceChangeViewModel);

  @Nullable
  public FlightPriceGraphViewModel getPriceChangeViewModel() {
    return mPriceChangeViewModel;
  }

  public abstract void setViewModel(@Nullable ExploreToggleViewModel viewModel);

  @Nullable
  public ExploreToggleViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setHotelsViewModel(@Nullable ExploreCityHotelsViewModel hotelsViewModel);

  @Nullable
  public ExploreCityHotelsViewModel getHotelsViewModel() {
    return mHotelsViewModel;
  }

  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component, which is null unless the app has installed one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The inflated resource is explore_map_activity, the same id used by every inflate and bind
    // method here. The new view is added to root only when attachToRoot is true.
    return ViewDataBinding.<FragmentExploreBinding>inflateInternal(inflater, R.layout.explore_map_activity, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the returned root is unattached and the caller
    // places it.
    return ViewDataBinding.<FragmentExploreBinding>inflateInternal(inflater, R.layout.explore_map_activity, null, false, component);
  }

  public static FragmentExploreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentExploreBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from explore_map_activity instead of inflating a new one; the
    // result is cast to this type.
    return (FragmentExploreBinding)bind(component, view, R.layout.explore_map_activity);
  }
}
