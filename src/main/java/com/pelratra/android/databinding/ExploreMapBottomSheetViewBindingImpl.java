/*
 * Binds the map bottom sheet: a scroll view whose inner column holds six included section bindings
 * and a find-flights button, with the top card and photo gallery inside a container whose height
 * follows the top card model. Each setter that matters stores its model, sets one dirty bit and
 * requests a rebind. executeBindings pushes each changed model into its included binding, then
 * runs the pending work of every included binding so the children update in the same pass.
 * invalidateAll, hasPendingBindings and setLifecycleOwner also reach all six children, keeping
 * them in step with this binding.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.core.widget.NestedScrollView;

import com.pelratra.android.BR;
import com.pelratra.android.swoodoo.R;

public class ExploreMapBottomSheetViewBindingImpl extends ExploreMapBottomSheetViewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Ten binding slots: scroll view 0, column 1, top card container 2, the two includes inside
    // the container at 3 and 4, the four includes in the column at 5 to 8, and the find-flights
    // button at 9.
    sIncludes = new ViewDataBinding.IncludedLayouts(10);
    // Includes under view 1 fill indexes 5 to 8 in the listed order, and the constructor casts
    // those slots to the matching binding types in that same order.
    sIncludes.setIncludes(1,
        new String[] {"explore_map_bottom_sheet_price_alert", "explore_map_bottom_sheet_cheapest_dates", "explore_map_bottom_sheet_weather", "explore_map_bottom_sheet_hotels"},
        new int[] {5, 6, 7, 8},
        new int[] {R.layout.explore_map_bottom_sheet_price_alert, R.layout.explore_map_bottom_sheet_cheapest_dates, R.layout.explore_map_bottom_sheet_weather, R.layout.explore_map_bottom_sheet_hotels});
    // The gallery and top card are nested inside the container at index 2, so resizing that
    // container affects both.
    sIncludes.setIncludes(2,
        new String[] {"explore_map_bottom_sheet_city_image_gallery", "explore_airport_list_item_content"},
        new int[] {3, 4},
        new int[] {R.layout.explore_map_bottom_sheet_city_image_gallery, R.layout.explore_airport_list_item_content});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.findFlightsButton, 9);
  }

  @NonNull
  private final NestedScrollView mboundView0;
  @NonNull
  private final LinearLayout mboundView1;
  @NonNull
  private final FrameLayout topCardContainer;
  @NonNull
  private final ExploreMapBottomSheetCityImageGalleryBinding cityImageGallery;
  @NonNull
  private final ExploreAirportItemBinding topCard;
  @NonNull
  private final ExploreMapBottomSheetPriceAlertBinding priceAlert;
  @NonNull
  private final ExploreMapBottomSheetCheapestDatesBinding cheapestDates;
  @NonNull
  private final ExploreMapBottomSheetWeatherBinding weather;
  @NonNull
  private final ExploreMapBottomSheetHotelsBinding hotels;
  @NonNull
  private final TextView findFlightsButton;
  private long mDirtyFlags = -1;

  public ExploreMapBottomSheetViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private ExploreMapBottomSheetViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent,
        root,
        1);
    this.mboundView0 = (NestedScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.topCardContainer = (FrameLayout) bindings[2];
    this.topCardContainer.setTag(null);
    this.cityImageGallery = (ExploreMapBottomSheetCityImageGalleryBinding) bindings[3];
    // Each child is registered as contained before the constructor's invalidateAll, which calls
    // into every child.
    setContainedBinding(this.cityImageGallery);
    this.topCard = (ExploreAirportItemBinding) bindings[4];
    setContainedBinding(this.topCard);
    this.priceAlert = (ExploreMapBottomSheetPriceAlertBinding) bindings[5];
    setContainedBinding(this.priceAlert);
    this.cheapestDates = (ExploreMapBottomSheetCheapestDatesBinding) bindings[6];
    setContainedBinding(this.cheapestDates);
    this.weather = (ExploreMapBottomSheetWeatherBinding) bindings[7];
    setContainedBinding(this.weather);
    this.hotels = (ExploreMapBottomSheetHotelsBinding) bindings[8];
    setContainedBinding(this.hotels);
    this.findFlightsButton = (TextView) bindings[9];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x7f sets bits 0x1 through 0x40: height, top card, gallery, price alert, cheapest dates,
      // weather and hotels.
      mDirtyFlags = 0x7fL;
    }
    // Children are invalidated as well, so a full refresh of the sheet also redraws every
    // section's own views.
    cityImageGallery.invalidateAll();
    topCard.invalidateAll();
    priceAlert.invalidateAll();
    cheapestDates.invalidateAll();
    weather.invalidateAll();
    hotels.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // This binding's flags are checked first; otherwise any child with pending work makes the
    // sheet pending.
    return cityImageGallery.hasPendingBindings() || topCard.hasPendingBindings() || priceAlert.hasPendingBindings()
        || cheapestDates.hasPendingBindings() || weather.hasPendingBindings() || hotels.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Ids are tested in turn and the first match casts and delegates to its setter; a wrong value
    // type throws ClassCastException, and an unknown id returns false.
    if (BR.covidInfoViewModel == variableId) {
      setCovidInfoViewModel((com.pelratra.android.explore.details.CovidInfoViewModel) variable);
    }
    else if (BR.topCardViewModel == variableId) {
      setTopCardViewModel((com.pelratra.android.explore.ExploreCardViewModel) variable);
    }
    else if (BR.photoGalleryViewModel == variableId) {
      setPhotoGalleryViewModel((com.pelratra.android.explore.details.CityImagesViewModel) variable);
    }
    else if (BR.weatherViewModel == variableId) {
      setWeatherViewModel((com.pelratra.android.explore.details.WeatherGraphViewModel) variable);
    }
    else if (BR.upcomingDeparturesViewModel == variableId) {
      setUpcomingDeparturesViewModel((com.pelratra.android.explore.details.UpcomingDeparturesViewModel) variable);
    }
    else if (BR.priceAlertViewModel == variableId) {
      setPriceAlertViewModel((com.pelratra.android.explore.details.ExplorePriceAlertViewModel) variable);
    }
    else if (BR.cheapestDatesViewModel == variableId) {
      setCheapestDatesViewModel((com.pelratra.android.explore.details.CheapestDatesViewModel) variable);
    }
    else if (BR.scheduleInfoViewModel == variableId) {
      setScheduleInfoViewModel((com.pelratra.android.explore.details.ScheduleGraphViewModel) variable);
    }
    else if (BR.priceChangeViewModel == variableId) {
      setPriceChangeViewModel((com.pelratra.android.explore.details.FlightPriceGraphViewModel) variable);
    }
    else if (BR.hotelsViewModel == variableId) {
      setHotelsViewModel((com.pelratra.android.explore.details.ExploreCityHotelsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCovidInfoViewModel(@Nullable com.pelratra.android.explore.details.CovidInfoViewModel covidInfoViewModel) {
    // Sets no dirty bit and requests no rebind, so changing this model alone updates no view; the
    // upcoming departures, schedule info and price change setters behave the same way.
    this.mCovidInfoViewModel = covidInfoViewModel;
    notifyPropertyChanged(BR.covidInfoViewModel);
  }

  @Override
  public void setTopCardViewModel(@Nullable com.pelratra.android.explore.ExploreCardViewModel topCardViewModel) {
    this.mTopCardViewModel = topCardViewModel;
    synchronized(this) {
      // Bit 0x2 drives the top card binding and the find-flights listener. Because executeBindings
      // tests 0x3, it also makes the height LiveData be re-read.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.topCardViewModel);
    super.requestRebind();
  }

  @Override
  public void setPhotoGalleryViewModel(@Nullable com.pelratra.android.explore.details.CityImagesViewModel photoGalleryViewModel) {
    this.mPhotoGalleryViewModel = photoGalleryViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.photoGalleryViewModel);
    super.requestRebind();
  }

  @Override
  public void setWeatherViewModel(@Nullable com.pelratra.android.explore.details.WeatherGraphViewModel weatherViewModel) {
    this.mWeatherViewModel = weatherViewModel;
    synchronized(this) {
      // Each forwarded section has its own bit: gallery 0x4, price alert 0x8, cheapest dates 0x10,
      // weather 0x20, hotels 0x40.
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.weatherViewModel);
    super.requestRebind();
  }

  @Override
  public void setUpcomingDeparturesViewModel(@Nullable com.pelratra.android.explore.details.UpcomingDeparturesViewModel upcomingDeparturesViewModel) {
    this.mUpcomingDeparturesViewModel = upcomingDeparturesViewModel;
    notifyPropertyChanged(BR.upcomingDeparturesViewModel);
  }

  @Override
  public void setPriceAlertViewModel(@Nullable com.pelratra.android.explore.details.ExplorePriceAlertViewModel priceAlertViewModel) {
    this.mPriceAlertViewModel = priceAlertViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.priceAlertViewModel);
    super.requestRebind();
  }

  @Override
  public void setCheapestDatesViewModel(@Nullable com.pelratra.android.explore.details.CheapestDatesViewModel cheapestDatesViewModel) {
    this.mCheapestDatesViewModel = cheapestDatesViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.cheapestDatesViewModel);
    super.requestRebind();
  }

  @Override
  public void setScheduleInfoViewModel(@Nullable com.pelratra.android.explore.details.ScheduleGraphViewModel scheduleInfoViewModel) {
    this.mScheduleInfoViewModel = scheduleInfoViewModel;
    notifyPropertyChanged(BR.scheduleInfoViewModel);
  }

  @Override
  public void setPriceChangeViewModel(@Nullable com.pelratra.android.explore.details.FlightPriceGraphViewModel priceChangeViewModel) {
    this.mPriceChangeViewModel = priceChangeViewModel;
    notifyPropertyChanged(BR.priceChangeViewModel);
  }

  @Override
  public void setHotelsViewModel(@Nullable com.pelratra.android.explore.details.ExploreCityHotelsViewModel hotelsViewModel) {
    this.mHotelsViewModel = hotelsViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(BR.hotelsViewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // Every child gets the same owner, so their LiveData observers follow the same lifecycle as
    // this binding's.
    super.setLifecycleOwner(lifecycleOwner);
    cityImageGallery.setLifecycleOwner(lifecycleOwner);
    topCard.setLifecycleOwner(lifecycleOwner);
    priceAlert.setLifecycleOwner(lifecycleOwner);
    cheapestDates.setLifecycleOwner(lifecycleOwner);
    weather.setLifecycleOwner(lifecycleOwner);
    hotels.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // slot 0: topCardViewModel.hotelCityCardHeightPx
    if (localFieldId == 0 && fieldId == BR._all) {
      // Only the height LiveData is observed here; each child binding observes its own data.
      synchronized(this) {
        mDirtyFlags |= 0x1L;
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
    com.pelratra.android.explore.ExploreCardViewModel topCardViewModel = mTopCardViewModel;
    // 0x3 means the height value changed (0x1) or a new top card model arrived (0x2) that may hold
    // a different LiveData to observe.
    if ((dirtyFlags & 0x3L) != 0) {
      // read topCardViewModel.hotelCityCardHeightPx: the card is taller while the sheet is expanded
      LiveData<Integer> topCardViewModelHotelCityCardHeightPx = topCardViewModel != null ? topCardViewModel.getHotelCityCardHeightPx() : null;
      updateLiveDataRegistration(0, topCardViewModelHotelCityCardHeightPx);
      Integer height = topCardViewModelHotelCityCardHeightPx != null ? topCardViewModelHotelCityCardHeightPx.getValue() : null;
      // A null height leaves the container's current layout height as it is; for example, a model
      // whose height LiveData has no value yet keeps the previous height, and a null model stops
      // observation without resizing.
      if (height != null) {
        com.pelratra.android.appbase.view.ViewUtils.setLayoutHeight(this.topCardContainer, height);
      }
    }
    if ((dirtyFlags & 0x2L) != 0) {
      // The child receives the model even when it is null; its views update in the
      // executeBindingsOn calls below.
      this.topCard.setViewModel(topCardViewModel);
      this.findFlightsButton.setOnClickListener(topCardViewModel != null ? topCardViewModel.getFindFlightsClicked() : null);
    }
    if ((dirtyFlags & 0x4L) != 0) {
      // Each section model below is forwarded only when its own bit is set, so unchanged children
      // keep their current model.
      this.cityImageGallery.setViewModel(mPhotoGalleryViewModel);
    }
    if ((dirtyFlags & 0x8L) != 0) {
      this.priceAlert.setViewModel(mPriceAlertViewModel);
    }
    if ((dirtyFlags & 0x10L) != 0) {
      this.cheapestDates.setViewModel(mCheapestDatesViewModel);
    }
    if ((dirtyFlags & 0x20L) != 0) {
      this.weather.setViewModel(mWeatherViewModel);
    }
    if ((dirtyFlags & 0x40L) != 0) {
      this.hotels.setViewModel(mHotelsViewModel);
    }
    // Children run after this binding has pushed new models, so each child's pass already sees the
    // model set above.
    executeBindingsOn(cityImageGallery);
    executeBindingsOn(topCard);
    executeBindingsOn(priceAlert);
    executeBindingsOn(cheapestDates);
    executeBindingsOn(weather);
    executeBindingsOn(hotels);
  }
}
