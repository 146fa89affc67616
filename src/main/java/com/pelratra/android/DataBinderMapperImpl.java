package com.pelratra.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.databinding.AboutSettingsBinding;
import com.pelratra.android.databinding.AccountRowsBinding;
import com.pelratra.android.databinding.ActionTextBindingImpl;
import com.pelratra.android.databinding.ActiveTripUnavailableBinding;
import com.pelratra.android.databinding.ActivityDateSelectorBinding2;
import com.pelratra.android.databinding.AddEditPlaceActivityBindingImpl;
import com.pelratra.android.databinding.AdminSettingsBindingImpl;
import com.pelratra.android.databinding.AirlineItemBinding;
import com.pelratra.android.databinding.AirlineItemBinding2;
import com.pelratra.android.databinding.AirlinePolicyItemViewBinding2;
import com.pelratra.android.databinding.AirlinesFragmentBindingImpl;
import com.pelratra.android.databinding.AirportItemBindingImpl;
import com.pelratra.android.databinding.AlertCardBindingImpl;
import com.pelratra.android.databinding.AlertMessageBinding;
import com.pelratra.android.databinding.AvoidedBookingProviderAdapterItemBinding;
import com.pelratra.android.databinding.AvoidedHotelChainAdapterItemBindingImpl;
import com.pelratra.android.databinding.BadgeBindingImpl;
import com.pelratra.android.databinding.BaggageFeeCalculatorBottomSheetBinding;
import com.pelratra.android.databinding.BaggageFeeCalculatorBottomSheetFaresAndFeesHorizontalFilterBinding;
import com.pelratra.android.databinding.BaggageFeeCalculatorBottomSheetFaresAndFeesRevampBinding;
import com.pelratra.android.databinding.BaggageInfoSectionBinding2;
import com.pelratra.android.databinding.BaggageInfoSectionFeatureRowBindingImpl;
import com.pelratra.android.databinding.BagsAndFeesBindingImpl;
import com.pelratra.android.databinding.BagsAndFeesItemBindingImpl;
import com.pelratra.android.databinding.BaseFeaturesHostFragmentBindingImpl;
import com.pelratra.android.databinding.BaseTripRequestAccessBindingImpl;
import com.pelratra.android.databinding.BdcLoginSignupContentBindingImpl;
import com.pelratra.android.databinding.BdcLoginSignupContentKoBindingImpl;
import com.pelratra.android.databinding.BookLaterBannerBindingImpl;
import com.pelratra.android.databinding.BookingSitesBinding;
import com.pelratra.android.databinding.CabinClassSelectorBinding;
import com.pelratra.android.databinding.CalendarOptionsFlexHoursBindingImpl;
import com.pelratra.android.databinding.CallToActionMessageBindingImpl;
import com.pelratra.android.databinding.CarCardBinding;
import com.pelratra.android.databinding.CarMapPullLineBinding;
import com.pelratra.android.databinding.CarResultItemBinding;
import com.pelratra.android.databinding.CarResultItemBinding2Impl;
import com.pelratra.android.databinding.CarSearchFormBinding;
import com.pelratra.android.databinding.CarSearchResultBinding;
import com.pelratra.android.databinding.CarSearchResultBottomRedesignBindingImpl;
import com.pelratra.android.databinding.CarSearchResultItemBindingImpl;
import com.pelratra.android.databinding.CarSearchResultLocationBindingImpl;
import com.pelratra.android.databinding.CarSharingFilterBindingImpl;
import com.pelratra.android.databinding.CarSortSelectionBindingImpl;
import com.pelratra.android.databinding.CarSpecialRateBindingImpl;
import com.pelratra.android.databinding.CarTypeOptionsBinding;
import com.pelratra.android.databinding.CarTypeResultBinding;
import com.pelratra.android.databinding.CarouselSectionBinding;
import com.pelratra.android.databinding.CashbackOnboardingBottomSheetBindingImpl;
import com.pelratra.android.databinding.CashbackOnboardingCardBindingImpl;
import com.pelratra.android.databinding.CashbackSectionBinding;
import com.pelratra.android.databinding.ChangeDisplayNameActivityBindingImpl;
import com.pelratra.android.databinding.ChangeNameActivityNamesBindingImpl;
import com.pelratra.android.databinding.ChangeNameActivityNamesCjkBindingImpl;
import com.pelratra.android.databinding.ChangeNameActivityNamesJaBindingImpl;
import com.pelratra.android.databinding.ChangeNameActivityNamesKoBindingImpl;
import com.pelratra.android.databinding.ChangeNameActivityNamesZhBindingImpl;
import com.pelratra.android.databinding.ChangeRealNameBinding;
import com.pelratra.android.databinding.CheckboxSettingItemBinding;
import com.pelratra.android.databinding.ChildrenAgesBinding;
import com.pelratra.android.databinding.CompoundSubscriptionChildViewLayoutBinding;
import com.pelratra.android.databinding.CompoundSubscriptionViewLayoutBindingImpl;
import com.pelratra.android.databinding.CookieAddEditDialogBindingImpl;
import com.pelratra.android.databinding.CookieEditDialogBindingImpl;
import com.pelratra.android.databinding.CookieListFragmentBindingImpl;
import com.pelratra.android.databinding.CookieManagementDialogBindingImpl;
import com.pelratra.android.databinding.CookieOptionBindingImpl;
import com.pelratra.android.databinding.CookiesSettingsBinding;
import com.pelratra.android.databinding.CounterBinding;
import com.pelratra.android.databinding.CurrencyHeaderBinding;
import com.pelratra.android.databinding.CurrencyItemBinding2;
import com.pelratra.android.databinding.CurrencyListBinding;
import com.pelratra.android.databinding.CustomToolbarSearchHotelResultsActivityBindingImpl;
import com.pelratra.android.databinding.DataSharingFragmentBinding;
import com.pelratra.android.databinding.DateOptionBindingImpl;
import com.pelratra.android.databinding.DateSelectorCalendarBinding;
import com.pelratra.android.databinding.DateSelectorTimeSpinnerBinding;
import com.pelratra.android.databinding.DebugMetaCookieBindingImpl;
import com.pelratra.android.databinding.DebugVestigoFragmentBindingImpl;
import com.pelratra.android.databinding.DebugVestigoLogBindingImpl;
import com.pelratra.android.databinding.DebugVestigoProductionLogBindingImpl;
import com.pelratra.android.databinding.DeletePhoneNumberBottomSheetBindingImpl;
import com.pelratra.android.databinding.DestinationItemBindingImpl;
import com.pelratra.android.databinding.DetailsPrivateDealsBannerBindingImpl;
import com.pelratra.android.databinding.DialogRecyclerBinding;
import com.pelratra.android.databinding.DigitsInputBindingImpl;
import com.pelratra.android.databinding.DisplayMessageBannerBindingImpl;
import com.pelratra.android.databinding.DoNotSellMyInformationFragmentBindingImpl;
import com.pelratra.android.databinding.DriverAgeBottomSheetBindingImpl;
import com.pelratra.android.databinding.EmailSignUpDialogBinding;
import com.pelratra.android.databinding.EnterEmailFragmentBindingImpl;
import com.pelratra.android.databinding.ExpandableSectionBinding;
import com.pelratra.android.databinding.ExploreAirportListItemContentBinding;
import com.pelratra.android.databinding.ExploreCountryDestinationsFragmentBindingImpl;
import com.pelratra.android.databinding.ExploreCovidInfoLayoutBindingImpl;
import com.pelratra.android.databinding.ExploreCovidInfoListItemBindingImpl;
import com.pelratra.android.databinding.ExploreDestinationAdapterItemBindingImpl;
import com.pelratra.android.databinding.ExploreDestinationsAdapterItemBindingImpl;
import com.pelratra.android.databinding.ExploreDestinationsTitleAdapterItemBindingImpl;
import com.pelratra.android.databinding.ExploreDetailsBarChartItemBinding;
import com.pelratra.android.databinding.ExploreDetailsBarChartLineBindingImpl;
import com.pelratra.android.databinding.ExploreDetailsBarChartLineTitleBindingImpl;
import com.pelratra.android.databinding.ExploreDiscoveryCardAdapterItemBindingImpl;
import com.pelratra.android.databinding.ExploreFiltersBinding;
import com.pelratra.android.databinding.ExploreHorizontalDatesFilterBindingImpl;
import com.pelratra.android.databinding.ExploreHorizontalDistanceFilterBindingImpl;
import com.pelratra.android.databinding.ExploreHorizontalEmptySpaceAdapterItemBindingImpl;
import com.pelratra.android.databinding.ExploreHorizontalFilterViewBindingImpl;
import com.pelratra.android.databinding.ExploreHorizontalFiltersThemesAdapterItemBindingImpl;
import com.pelratra.android.databinding.ExploreHorizontalPriceFilterBindingImpl;
import com.pelratra.android.databinding.ExploreHorizontalThemesFilterBindingImpl;
import com.pelratra.android.databinding.ExploreListViewFragmentBindingImpl;
import com.pelratra.android.databinding.ExploreMapBottomSheetCheapestDatesBindingImpl;
import com.pelratra.android.databinding.ExploreMapBottomSheetCheapestDatesChartBindingImpl;
import com.pelratra.android.databinding.ExploreMapBottomSheetCheapestDatesChartItemBindingImpl;
import com.pelratra.android.databinding.ExploreMapBottomSheetCheapestDatesItemBindingImpl;
import com.pelratra.android.databinding.ExploreMapBottomSheetCheapestDatesMonthFilterBindingImpl;
import com.pelratra.android.databinding.ExploreMapBottomSheetCheapestDatesMonthFilterNightBinding;
import com.pelratra.android.databinding.ExploreMapBottomSheetCheapestDatesSortingBindingImpl;
import com.pelratra.android.databinding.ExploreMapBottomSheetCheapestDatesSortingNightBindingImpl;
import com.pelratra.android.databinding.ExploreMapBottomSheetCityImageGalleryBindingImpl;
import com.pelratra.android.databinding.ExploreMapBottomSheetHotelBindingImpl;
import com.pelratra.android.databinding.ExploreMapBottomSheetHotelSpaceBindingImpl;
import com.pelratra.android.databinding.ExploreMapBottomSheetHotelsBindingImpl;
import com.pelratra.android.databinding.ExploreMapBottomSheetPriceAlertBindingImpl;
import com.pelratra.android.databinding.ExploreMapBottomSheetViewBindingImpl;
import com.pelratra.android.databinding.ExploreMapBottomSheetWeatherBindingImpl;
import com.pelratra.android.databinding.ExploreMapLegendBottomSheetBindingImpl;
import com.pelratra.android.databinding.ExploreMapLegendListItemBindingImpl;
import com.pelratra.android.databinding.ExplorePriceChangeLayoutBindingImpl;
import com.pelratra.android.databinding.ExplorePriceDisclaimerAdapterItemBindingImpl;
import com.pelratra.android.databinding.ExploreResultsBinding;
import com.pelratra.android.databinding.ExploreScheduleInfoLayoutBindingImpl;
import com.pelratra.android.databinding.ExploreUpcomingDeparturesLayoutBindingImpl;
import com.pelratra.android.databinding.ExploreUpcomingDeparturesListItemBindingImpl;
import com.pelratra.android.databinding.ExploreVerticalEmptySpaceAdapterItemBindingImpl;
import com.pelratra.android.databinding.FareOptionAccordionBindingImpl;
import com.pelratra.android.databinding.FareOptionSectionBindingImpl;
import com.pelratra.android.databinding.FareOptionSectionFeatureRowBinding;
import com.pelratra.android.databinding.FeatureAnnouncementBinding;
import com.pelratra.android.databinding.FeaturesSearchBinding;
import com.pelratra.android.databinding.FilterBlockTextBinding;
import com.pelratra.android.databinding.FilterOptionsBinding;
import com.pelratra.android.databinding.FlightBottomSheetBinding;
import com.pelratra.android.databinding.FlightCheckableBinding;
import com.pelratra.android.databinding.FlightDetailsProvidersBinding;
import com.pelratra.android.databinding.FlightFilterBagsButtonBindingImpl;
import com.pelratra.android.databinding.FlightHorizontalFiltersBindingImpl;
import com.pelratra.android.databinding.FlightInfoItemBinding;
import com.pelratra.android.databinding.FlightLayoverBinding;
import com.pelratra.android.databinding.FlightLegContainerRevampViewBinding;
import com.pelratra.android.databinding.FlightMessageBindingImpl;
import com.pelratra.android.databinding.FlightOptionBinding;
import com.pelratra.android.databinding.FlightPoliciesBinding;
import com.pelratra.android.databinding.FlightPoliciesHeaderBinding;
import com.pelratra.android.databinding.FlightPriceCalendarBinding;
import com.pelratra.android.databinding.FlightResultItemBindingImpl;
import com.pelratra.android.databinding.FlightResultListItemBinding;
import com.pelratra.android.databinding.FlightResultsFeesBinding;
import com.pelratra.android.databinding.FlightSearchFormFragmentBinding2;
import com.pelratra.android.databinding.FlightSearchParamsBindingImpl;
import com.pelratra.android.databinding.FlightSearchResultContentBinding2Impl;
import com.pelratra.android.databinding.FlightSearchResultLegItemBindingImpl;
import com.pelratra.android.databinding.FlightSegmentRevampBinding;
import com.pelratra.android.databinding.FlightSortBindingImpl;
import com.pelratra.android.databinding.FlightSortRowBindingImpl;
import com.pelratra.android.databinding.FlightSummaryItemBinding;
import com.pelratra.android.databinding.FlightTimesFilterBinding;
import com.pelratra.android.databinding.FlightsFiltersStopsViewBinding;
import com.pelratra.android.databinding.FlightsHorizontalFilterBottomSheetBinding;
import com.pelratra.android.databinding.FlightsHorizontalFilterButtonsBindingImpl;
import com.pelratra.android.databinding.FlightsHorizontalFilterSortBottomSheetBinding;
import com.pelratra.android.databinding.FlightsHorizontalFilterStopsBottomSheetBinding;
import com.pelratra.android.databinding.FlightsHorizontalFiltersButtonBindingImpl;
import com.pelratra.android.databinding.FragmentDialogFlightRatingInfoBindingImpl;
import com.pelratra.android.databinding.FragmentExplodedHotelDealsBinding;
import com.pelratra.android.databinding.FragmentFlightSearchFormEmbeddedBindingImpl;
import com.pelratra.android.databinding.FragmentHotelsMapBindingImpl;
import com.pelratra.android.databinding.FragmentInfoDialogBinding;
import com.pelratra.android.databinding.FragmentPasskeysBindingImpl;
import com.pelratra.android.databinding.FragmentPriceCheckBindingImpl;
import com.pelratra.android.databinding.FragmentPriceCheckErrorBindingImpl;
import com.pelratra.android.databinding.FrontDoorBagsBottomSheetBindingImpl;
import com.pelratra.android.databinding.FrontDoorByCarTypePromoBindingImpl;
import com.pelratra.android.databinding.FrontDoorCarTypeOptionBindingImpl;
import com.pelratra.android.databinding.FrontDoorCarouselBinding2;
import com.pelratra.android.databinding.FrontDoorCarouselItemTallBindingImpl;
import com.pelratra.android.databinding.FrontDoorCashbackPromoBindingImpl;
import com.pelratra.android.databinding.FrontDoorDealItemBindingImpl;
import com.pelratra.android.databinding.FrontDoorDisplayFaqQuestionBindingImpl;
import com.pelratra.android.databinding.FrontDoorExpanderBinding;
import com.pelratra.android.databinding.FrontDoorExploreDiscoveryBindingImpl;
import com.pelratra.android.databinding.FrontDoorFaqAnswerBindingImpl;
import com.pelratra.android.databinding.FrontDoorFaqLinkBindingImpl;
import com.pelratra.android.databinding.FrontDoorFeatureAnnouncementItemBindingImpl;
import com.pelratra.android.databinding.FrontDoorFeatureAnnouncementItemLandBinding;
import com.pelratra.android.databinding.FrontDoorFlightDealsBindingImpl;
import com.pelratra.android.databinding.FrontDoorFragmentBindingImpl;
import com.pelratra.android.databinding.FrontDoorGuestsBottomSheetBinding;
import com.pelratra.android.databinding.FrontDoorGuestsChildAgeViewBindingImpl;
import com.pelratra.android.databinding.FrontDoorHeroImageBinding;
import com.pelratra.android.databinding.FrontDoorItemsBinding;
import com.pelratra.android.databinding.FrontDoorListItemBindingImpl;
import com.pelratra.android.databinding.FrontDoorNearbyHotelItemBindingImpl;
import com.pelratra.android.databinding.FrontDoorNearbyHotelsPromoBindingImpl;
import com.pelratra.android.databinding.FrontDoorProfileBinding;
import com.pelratra.android.databinding.FrontDoorPromoCardBindingImpl;
import com.pelratra.android.databinding.FrontDoorPropertyCardBinding;
import com.pelratra.android.databinding.FrontDoorPropertyTypeOptionBindingImpl;
import com.pelratra.android.databinding.FrontDoorRecentSearchesBinding2;
import com.pelratra.android.databinding.FrontDoorSeeAllSectionBinding;
import com.pelratra.android.databinding.FrontDoorStopsBottomSheetBindingImpl;
import com.pelratra.android.databinding.FrontDoorTitleBinding;
import com.pelratra.android.databinding.FrontDoorTravelToolsPromoBinding2;
import com.pelratra.android.databinding.FrontDoorTravelersBottomSheetBinding2;
import com.pelratra.android.databinding.FrontDoorTripsBindingImpl;
import com.pelratra.android.databinding.FrontdoorCardBinding;
import com.pelratra.android.databinding.FrontdoorIconTextBinding;
import com.pelratra.android.databinding.GroundTransferSearchResultsWebViewBindingImpl;
import com.pelratra.android.databinding.GuideCardBinding;
import com.pelratra.android.databinding.GuideLinkItemBindingImpl;
import com.pelratra.android.databinding.HelpBinding;
import com.pelratra.android.databinding.HorizontalFilterSortItemBinding2;
import com.pelratra.android.databinding.HorizontalFilterStopItemBindingImpl;
import com.pelratra.android.databinding.HotelAdResultBindingImpl;
import com.pelratra.android.databinding.HotelAdResultBindingImpl2;
import com.pelratra.android.databinding.HotelBadgeBinding;
import com.pelratra.android.databinding.HotelBadgeDealBinding;
import com.pelratra.android.databinding.HotelBannerBindingImpl;
import com.pelratra.android.databinding.HotelBedDetailsBinding;
import com.pelratra.android.databinding.HotelChainItemBinding;
import com.pelratra.android.databinding.HotelChainItemBinding2;
import com.pelratra.android.databinding.HotelChainsPreferencesBinding;
import com.pelratra.android.databinding.HotelContactBinding;
import com.pelratra.android.databinding.HotelDatesBindingImpl;
import com.pelratra.android.databinding.HotelDatesSubtitleBinding;
import com.pelratra.android.databinding.HotelDetailPhotosBindingImpl;
import com.pelratra.android.databinding.HotelDetailsItemBinding;
import com.pelratra.android.databinding.HotelDetailsMemberRateDialogBindingImpl;
import com.pelratra.android.databinding.HotelDetailsPreferredIntroLayoutBindingImpl;
import com.pelratra.android.databinding.HotelDetailsPressCoverageBindingImpl;
import com.pelratra.android.databinding.HotelDetailsPriceAlertToggleBinding2;
import com.pelratra.android.databinding.HotelDetailsReviewDetailsBinding2;
import com.pelratra.android.databinding.HotelDetailsSleepingArrangementsBindingImpl;
import com.pelratra.android.databinding.HotelFilterItemBindingImpl;
import com.pelratra.android.databinding.HotelFreebieBindingImpl;
import com.pelratra.android.databinding.HotelLinkTextBinding;
import com.pelratra.android.databinding.HotelMapItemBinding;
import com.pelratra.android.databinding.HotelPreferredBadgeBinding2;
import com.pelratra.android.databinding.HotelPriceSavingsBinding;
import com.pelratra.android.databinding.HotelPropertyTypesBindingImpl;
import com.pelratra.android.databinding.HotelResultHeaderBindingImpl;
import com.pelratra.android.databinding.HotelResultItemBinding;
import com.pelratra.android.databinding.HotelSearchFormFragmentBindingImpl;
import com.pelratra.android.databinding.HotelSearchResultsMapFragmentBinding2;
import com.pelratra.android.databinding.HotelStarsRowWhiteDataBindingBinding;
import com.pelratra.android.databinding.HotelStayListItemBinding;
import com.pelratra.android.databinding.HotelSummaryCardBinding;
import com.pelratra.android.databinding.HotelTeaserBindingImpl;
import com.pelratra.android.databinding.HotelTopAmenitiesBinding;
import com.pelratra.android.databinding.HotelTopFeaturesItemBindingImpl;
import com.pelratra.android.databinding.ItemsListBinding;
import com.pelratra.android.databinding.LayoutCalendarOptionsTimeSelectorBinding;
import com.pelratra.android.databinding.LayoutCalendarWeekdaysBindingImpl;
import com.pelratra.android.databinding.LayoutHotelDealsCashBackItemBinding2;
import com.pelratra.android.databinding.LayoutHotelDealsDisclaimerBinding2;
import com.pelratra.android.databinding.LayoutHotelDealsFrenchDisclaimerBinding;
import com.pelratra.android.databinding.LayoutHotelSecretDealsRoomBinding2;
import com.pelratra.android.databinding.LayoutHotelSummaryNavigationBinding;
import com.pelratra.android.databinding.LayoutPrivateDealBannerBinding;
import com.pelratra.android.databinding.LetSomeoneViewEditBindingImpl;
import com.pelratra.android.databinding.LocationContainerBindingImpl;
import com.pelratra.android.databinding.LoginOptionsBinding2;
import com.pelratra.android.databinding.LoginOptionsBottomSheetBinding;
import com.pelratra.android.databinding.MagicLinkConfirmationFragmentBinding2;
import com.pelratra.android.databinding.MagicLinkPasswordBinding;
import com.pelratra.android.databinding.MagicLinkPasswordBinding2;
import com.pelratra.android.databinding.MagicLinkPasswordBinding3;
import com.pelratra.android.databinding.MagicLinkRegisterBinding;
import com.pelratra.android.databinding.MemberRateBannersBinding;
import com.pelratra.android.databinding.MemberRateBinding;
import com.pelratra.android.databinding.NavigationDrawerActivityNavigationViewBinding2;
import com.pelratra.android.databinding.NavigationTitleBindingImpl;
import com.pelratra.android.databinding.NotificationItemBinding;
import com.pelratra.android.databinding.NotificationPermissionBinding;
import com.pelratra.android.databinding.PackageOptionBinding;
import com.pelratra.android.databinding.PackageOptionBinding2Impl;
import com.pelratra.android.databinding.PackageSearchFormFragmentBindingImpl;
import com.pelratra.android.databinding.PaymentMethodsAdapterItemBinding2;
import com.pelratra.android.databinding.PaymentMethodsBinding;
import com.pelratra.android.databinding.PhoneConfirmationFragmentBinding;
import com.pelratra.android.databinding.PhoneInputBinding;
import com.pelratra.android.databinding.PlaceAddBindingImpl;
import com.pelratra.android.databinding.PlaceItemBinding;
import com.pelratra.android.databinding.PlacesFragmentBinding2;
import com.pelratra.android.databinding.PreferencesBinding;
import com.pelratra.android.databinding.PreferredBookingProviderAdapterItemBinding;
import com.pelratra.android.databinding.PriceAlertCreateBinding;
import com.pelratra.android.databinding.PriceAlertCreateButtonBinding;
import com.pelratra.android.databinding.PriceAlertFlightDetailsBinding;
import com.pelratra.android.databinding.PriceAlertStatusBinding;
import com.pelratra.android.databinding.PriceCalendarFragmentBinding;
import com.pelratra.android.databinding.PriceCalendarItemBindingImpl;
import com.pelratra.android.databinding.PriceGraphBinding;
import com.pelratra.android.databinding.PricealertListitemErrorBinding;
import com.pelratra.android.databinding.PricealertListitemFlightsearchExactdatesBinding;
import com.pelratra.android.databinding.PricealertListitemFlightsearchLowestfaresBinding;
import com.pelratra.android.databinding.PricealertListitemFlightsearchTopcitiesBinding;
import com.pelratra.android.databinding.PricealertListitemHotelsearchBinding;
import com.pelratra.android.databinding.PricealertListitemMoreLessBinding2;
import com.pelratra.android.databinding.PricealertListitemSavedcarBinding;
import com.pelratra.android.databinding.PricealertListitemSavedflightBinding;
import com.pelratra.android.databinding.PricealertListitemSavedhotelBinding;
import com.pelratra.android.databinding.ProfileAccountBinding;
import com.pelratra.android.databinding.ProfileAirportsBinding;
import com.pelratra.android.databinding.ProfileBindingImpl;
import com.pelratra.android.databinding.ProfileHomeRowsBinding;
import com.pelratra.android.databinding.ProfileLogoutBinding;
import com.pelratra.android.databinding.ProfileSettingsBinding;
import com.pelratra.android.databinding.PropertyTypeOptionsBindingImpl;
import com.pelratra.android.databinding.ProviderRedirectOverlayBinding2;
import com.pelratra.android.databinding.PtcCountBinding;
import com.pelratra.android.databinding.PushNotificationToggleBinding;
import com.pelratra.android.databinding.QuestionExpanderBinding;
import com.pelratra.android.databinding.ResultsSheetBinding;
import com.pelratra.android.databinding.SaveToTripsSavedItemDialogBinding2;
import com.pelratra.android.databinding.SearchDisplayMessageStackedBannerItemBindingImpl;
import com.pelratra.android.databinding.SearchModalItemBindingImpl;
import com.pelratra.android.databinding.SearchStaysFiltersFragmentPropertyTypesOptionBinding;
import com.pelratra.android.databinding.SearchStaysListFragmentBinding;
import com.pelratra.android.databinding.SearchStaysResultsListitemEuropeanDisclaimerBinding;
import com.pelratra.android.databinding.SearchStaysResultsListitemFrenchDisclaimerBinding;
import com.pelratra.android.databinding.SearchStaysResultsListitemInlineAdBinding;
import com.pelratra.android.databinding.SearchStaysResultsListitemK4bPoliciesBannerBinding;
import com.pelratra.android.databinding.SearchStaysResultsListitemMultipleDisplayMessagesBannerItemBinding;
import com.pelratra.android.databinding.SearchStaysResultsListitemNumberOfResultsBannerBinding;
import com.pelratra.android.databinding.SearchStaysResultsListitemSortSelectionBinding;
import com.pelratra.android.databinding.SearchStaysResultsListitemStayBadgeBinding;
import com.pelratra.android.databinding.SearchStaysResultsListitemStayFeaturedAmenityBinding;
import com.pelratra.android.databinding.SearchStaysResultsListitemStayNarrowContentBinding;
import com.pelratra.android.databinding.SearchStaysResultsListitemTopDestinationsBinding;
import com.pelratra.android.databinding.SearchStaysResultsMapitemStayLargeContentBinding;
import com.pelratra.android.databinding.SearchThisAreaBlockImpl;
import com.pelratra.android.databinding.SearchVerticalTabViewBinding;
import com.pelratra.android.databinding.SettingsCookieManagementListItemRegularCookieBinding;
import com.pelratra.android.databinding.ShimmerLoadingBinding;
import com.pelratra.android.databinding.ShimmerPlaceholderBinding;
import com.pelratra.android.databinding.SimilarHotelsTitleBinding;
import com.pelratra.android.databinding.SiteListBindingImpl;
import com.pelratra.android.databinding.SitePreferencesPagerBinding;
import com.pelratra.android.databinding.SitesAdminCustomServerFormBinding2;
import com.pelratra.android.databinding.SitesAdminServerListItemBinding2;
import com.pelratra.android.databinding.SocialConnectionsBinding;
import com.pelratra.android.databinding.SocialConnectionsHeaderItemBinding;
import com.pelratra.android.databinding.SocialConnectionsListItemBinding2;
import com.pelratra.android.databinding.SplashLogoBinding;
import com.pelratra.android.databinding.StatusActionBindingImpl;
import com.pelratra.android.databinding.StayLargeItemBinding;
import com.pelratra.android.databinding.StayListItemBinding;
import com.pelratra.android.databinding.StayNarrowMapItemBinding;
import com.pelratra.android.databinding.StayResultCardBinding;
import com.pelratra.android.databinding.StayResultItemBinding;
import com.pelratra.android.databinding.StaysAmenityCategoryBinding;
import com.pelratra.android.databinding.StaysAmenityGroupedItemBindingImpl;
import com.pelratra.android.databinding.StaysDetailsAmenitiesSectionBindingImpl;
import com.pelratra.android.databinding.StaysDetailsFreebyBindingImpl;
import com.pelratra.android.databinding.StaysDetailsGroupedAmenitiesBinding;
import com.pelratra.android.databinding.StaysHsiNarrowBinding;
import com.pelratra.android.databinding.StreamingResultsCloseBinding;
import com.pelratra.android.databinding.StreamingSearchHeaderBinding;
import com.pelratra.android.databinding.StreamingSearchResultsFeesBinding;
import com.pelratra.android.databinding.StreamingSearchResultsPhoenixSavedViewBindingImpl;
import com.pelratra.android.databinding.StreamingsearchCarsMapReduxResultsListHeaderBindingImpl;
import com.pelratra.android.databinding.StreamingsearchCarsResultsListitemSearchresultBinding;
import com.pelratra.android.databinding.StreamingsearchCarsResultsListitemSearchresultRedesignBinding;
import com.pelratra.android.databinding.StreamingsearchFiltersYourFiltersEntryBinding;
import com.pelratra.android.databinding.StreamingsearchFlightsFiltersExposedFlexibleOptionItemBinding;
import com.pelratra.android.databinding.StreamingsearchFlightsFiltersExposedFlexibleOptionsBinding;
import com.pelratra.android.databinding.StreamingsearchHotelsDetailsPressCoverageCarouselItemBinding;
import com.pelratra.android.databinding.StreamingsearchResultsListitemNoOrLowResultsAreaV2Binding;
import com.pelratra.android.databinding.StreamingsearchResultsListitemSimilarResultsTitleV2BindingImpl;
import com.pelratra.android.databinding.StreamingsearchStaysDetailsAmenitiesDialogBindingImpl;
import com.pelratra.android.databinding.StreamingsearchStaysDetailsAmenityWithIconBindingImpl;
import com.pelratra.android.databinding.SubscriptionPushItemBindingImpl;
import com.pelratra.android.databinding.SubscriptionsBinding;
import com.pelratra.android.databinding.SubscriptionsFragmentBindingImpl;
import com.pelratra.android.databinding.SuggestedAirlineItemBindingImpl;
import com.pelratra.android.databinding.SuggestedAirportAdapterItemBindingImpl;
import com.pelratra.android.databinding.TabTitleBinding;
import com.pelratra.android.databinding.TitleVisibleListBinding;
import com.pelratra.android.databinding.TravelPolicyListItemBindingImpl;
import com.pelratra.android.databinding.TravelerAdapterItemBindingImpl;
import com.pelratra.android.databinding.TravelerListBindingImpl;
import com.pelratra.android.databinding.TripCardBinding;
import com.pelratra.android.databinding.TripDetailsBinding;
import com.pelratra.android.databinding.TripGroupDetailsBinding;
import com.pelratra.android.databinding.TripNoteCreateBindingImpl;
import com.pelratra.android.databinding.TripShareBinding;
import com.pelratra.android.databinding.TripSharePermissionBinding;
import com.pelratra.android.databinding.TripShareSuggestionAdapterItemBindingImpl;
import com.pelratra.android.databinding.TripSharingBinding;
import com.pelratra.android.databinding.TripTimelineDisplayMessageStackedBannerItemBindingImpl;
import com.pelratra.android.databinding.TripTrainStationBindingImpl;
import com.pelratra.android.databinding.TripTrainStatusBindingImpl;
import com.pelratra.android.databinding.TripsDisplayMessageStackedBannerItemBindingImpl;
import com.pelratra.android.databinding.TripsExpandableHeaderBinding;
import com.pelratra.android.databinding.TripsItemBindingImpl;
import com.pelratra.android.databinding.UnlockPrivateDealsBinding;
import com.pelratra.android.swoodoo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// Integer IDs that identify each generated binding layout.
public class DataBinderMapperImpl extends DataBinderMapper {
    
    /**
     * Values start at 1, and no constant holds 0. Each is a private compile-time int, so it is
     * inlined wherever this class uses it, and only this class can see it. A new constant needs a
     * value no other constant holds, since each ID is meant to name exactly one layout.
     */
    private static final int LAYOUT_ACCOUNTACTIVITY = 1;
    
    private static final int LAYOUT_ACTIVITYDATESELECTOR = 2;
    
    private static final int LAYOUT_ADDEDITPLACEACTIVITY = 3;
    
    private static final int LAYOUT_ADDEDITPLACEFRAGMENT = 4;
    
    private static final int LAYOUT_AIRLINEPOLICIESVIEW = 5;
    
    private static final int LAYOUT_AIRLINEPOLICYITEMVIEW = 6;
    
    private static final int LAYOUT_AIRLINEPOLICYVIEW = 7;
    
    private static final int LAYOUT_AIRLINESFRAGMENT = 8;
    
    private static final int LAYOUT_AIRPORTSFRAGMENT = 9;
    
    private static final int LAYOUT_AVOIDAIRLINEADAPTERITEM = 10;
    
    private static final int LAYOUT_AVOIDEDBOOKINGPROVIDERADAPTERITEM = 11;
    
    private static final int LAYOUT_AVOIDEDHOTELCHAINADAPTERITEM = 12;
    
    private static final int LAYOUT_BAGGAGEFEECALCULATORBOTTOMSHEET = 13;
    
    private static final int LAYOUT_BAGGAGEFEECALCULATORBOTTOMSHEETFARESANDFEESHORIZONTALFILTER = 14;
    
    private static final int LAYOUT_BAGGAGEFEECALCULATORBOTTOMSHEETFARESANDFEESREVAMP = 15;
    
    private static final int LAYOUT_BAGGAGEINFOSECTION = 16;
    
    private static final int LAYOUT_BAGGAGEINFOSECTIONFEATUREROW = 17;
    
    private static final int LAYOUT_BASEFEATURESHOSTFRAGMENT = 18;
    
    private static final int LAYOUT_BASEFEATURESTABFRAGMENT = 19;
    
    private static final int LAYOUT_BDCLOGINSIGNUPCONTENT = 20;
    
    private static final int LAYOUT_BDCLOGINSIGNUPCONTENTKO = 21;
    
    private static final int LAYOUT_BOOKINGSITESFRAGMENT = 22;
    
    private static final int LAYOUT_CARSEARCHFORMFRAGMENT = 23;
    
    private static final int LAYOUT_CARSPECIALRATE = 24;
    
    private static final int LAYOUT_CASHBACKONBOARDINGBOTTOMSHEET = 25;
    
    private static final int LAYOUT_CASHBACKONBOARDINGCARD = 26;
    
    private static final int LAYOUT_CHANGEDISPLAYNAMEACTIVITY = 27;
    
    private static final int LAYOUT_CHANGENAMEACTIVITYNAMES = 28;
    
    private static final int LAYOUT_CHANGENAMEACTIVITYNAMESCJK = 29;
    
    private static final int LAYOUT_CHANGENAMEFRAGMENT = 30;
    
    private static final int LAYOUT_COMPOUNDSUBSCRIPTIONCHILDVIEWLAYOUT = 31;
    
    private static final int LAYOUT_COMPOUNDSUBSCRIPTIONVIEWLAYOUT = 32;
    
    private static final int LAYOUT_CURRENCIESFRAGMENT = 33;
    
    private static final int LAYOUT_CURRENCIESHEADER = 34;
    
    private static final int LAYOUT_CURRENCIESITEM = 35;
    
    private static final int LAYOUT_CUSTOMTOOLBARSEARCHHOTELRESULTSACTIVITY = 36;
    
    private static final int LAYOUT_DATASHARINGFRAGMENT = 37;
    
    private static final int LAYOUT_DEBUGVESTIGOFRAGMENT = 38;
    
    private static final int LAYOUT_DEBUGVESTIGOLOG = 39;
    
    private static final int LAYOUT_DEBUGVESTIGOPRODUCTIONLOG = 40;
    
    private static final int LAYOUT_DELETEPHONENUMBERBOTTOMSHEET = 41;
    
    private static final int LAYOUT_DETAILSPRIVATEDEALSBANNER = 42;
    
    private static final int LAYOUT_DONOTSELLMYINFORMATIONFRAGMENT = 43;
    
    private static final int LAYOUT_DRIVERAGEBOTTOMSHEET = 44;
    
    private static final int LAYOUT_ENTEREMAILFRAGMENT = 45;
    
    private static final int LAYOUT_ENTERPASSWORDFRAGMENT = 46;
    
    private static final int LAYOUT_ENTERPHONENUMBERFRAGMENT = 47;
    
    private static final int LAYOUT_EXPLOREAIRPORTLISTITEMCONTENT = 48;
    
    private static final int LAYOUT_EXPLORECOUNTRYDESTINATIONSFRAGMENT = 49;
    
    private static final int LAYOUT_EXPLORECOVIDINFOLAYOUT = 50;
    
    private static final int LAYOUT_EXPLORECOVIDINFOLISTITEM = 51;
    
    private static final int LAYOUT_EXPLOREDESTINATIONADAPTERITEM = 52;
    
    private static final int LAYOUT_EXPLOREDESTINATIONSADAPTERITEM = 53;
    
    private static final int LAYOUT_EXPLOREDESTINATIONSTITLEADAPTERITEM = 54;
    
    private static final int LAYOUT_EXPLOREDETAILSBARCHARTITEM = 55;
    
    private static final int LAYOUT_EXPLOREDETAILSBARCHARTLINE = 56;
    
    private static final int LAYOUT_EXPLOREDETAILSBARCHARTLINETITLE = 57;
    
    private static final int LAYOUT_EXPLOREDISCOVERYCARDADAPTERITEM = 58;
    
    private static final int LAYOUT_EXPLOREHORIZONTALDATESFILTER = 59;
    
    private static final int LAYOUT_EXPLOREHORIZONTALDISTANCEFILTER = 60;
    
    private static final int LAYOUT_EXPLOREHORIZONTALEMPTYSPACEADAPTERITEM = 61;
    
    /**
     * This constant holds 63 but is declared before the one holding 62. Declaration order does not
     * follow numeric order here, so read each value rather than counting lines to find an ID.
     */
    private static final int LAYOUT_EXPLOREHORIZONTALFILTERSFRAGMENT = 63;
    
    /**
     * Holds 62, one below the constant declared just above it. Swapping the two values would make
     * each ID name the other layout.
     */
    private static final int LAYOUT_EXPLOREHORIZONTALFILTERVIEW = 62;
    
    private static final int LAYOUT_EXPLOREHORIZONTALFILTERSTHEMESADATAPERITEM = 64;
    
    private static final int LAYOUT_EXPLOREHORIZONTALPRICEFILTER = 65;
    
    private static final int LAYOUT_EXPLOREHORIZONTALTHEMESFILTER = 66;
    
    private static final int LAYOUT_EXPLORELISTVIEWFRAGMENT = 67;
    
    private static final int LAYOUT_EXPLOREMAPACTIVITY = 68;
    
    private static final int LAYOUT_EXPLOREMAPBOTTOMSHEETCHEAPESTDATES = 69;
    
    private static final int LAYOUT_EXPLOREMAPBOTTOMSHEETCHEAPESTDATESCHART = 70;
    
    private static final int LAYOUT_EXPLOREMAPBOTTOMSHEETCHEAPESTDATESCHARTITEM = 71;
    
    private static final int LAYOUT_EXPLOREMAPBOTTOMSHEETCHEAPESTDATESITEM = 72;
    
    private static final int LAYOUT_EXPLOREMAPBOTTOMSHEETCHEAPESTDATESMONTHFILTER = 73;
    
    private static final int LAYOUT_EXPLOREMAPBOTTOMSHEETCHEAPESTDATESSORTING = 74;
    
    private static final int LAYOUT_EXPLOREMAPBOTTOMSHEETCITYIMAGEGALLERY = 75;
    
    private static final int LAYOUT_EXPLOREMAPBOTTOMSHEETHOTEL = 76;
    
    /**
     * Holds 78 while the next constant holds 77. This pair is numbered against declaration order,
     * like 62 and 63 above.
     */
    private static final int LAYOUT_EXPLOREMAPBOTTOMSHEETHOTELS = 78;
    
    private static final int LAYOUT_EXPLOREMAPBOTTOMSHEETHOTELSPACE = 77;
    
    private static final int LAYOUT_EXPLOREMAPBOTTOMSHEETPRICEALERT = 79;
    
    private static final int LAYOUT_EXPLOREMAPBOTTOMSHEETVIEW = 80;
    
    private static final int LAYOUT_EXPLOREMAPBOTTOMSHEETWEATHER = 81;
    
    private static final int LAYOUT_EXPLOREMAPLEGENDBOTTOMSHEET = 82;
    
    private static final int LAYOUT_EXPLOREMAPLEGENDLISTITEM = 83;
    
    private static final int LAYOUT_EXPLOREPRICECHANGELAYOUT = 84;
    
    private static final int LAYOUT_EXPLOREPRICEDISCLAIMERADAPTERITEM = 85;
    
    private static final int LAYOUT_EXPLORESCHEDULEINFOLAYOUT = 86;
    
    private static final int LAYOUT_EXPLOREUPCOMINGDEPARTURESLAYOUT = 87;
    
    private static final int LAYOUT_EXPLOREUPCOMINGDEPARTURESLISTITEM = 88;
    
    private static final int LAYOUT_EXPLOREVERTICALEMPTYSPACEADAPTERITEM = 89;
    
    private static final int LAYOUT_FAREOPTIONACCORDION = 90;
    
    private static final int LAYOUT_FAREOPTIONSECTION = 91;
    
    private static final int LAYOUT_FAREOPTIONSECTIONFEATUREROW = 92;
    
    private static final int LAYOUT_FLIGHTLEGCONTAINERREVAMPVIEW = 93;
    
    private static final int LAYOUT_FLIGHTPROVIDERBADGEADAPTERITEM = 94;
    
    private static final int LAYOUT_FLIGHTSEARCHFORMFRAGMENT = 95;
    
    private static final int LAYOUT_FLIGHTSEARCHPARAMS = 96;
    
    private static final int LAYOUT_FLIGHTSEARCHRESULTSNAVIGATIONBUTTONS = 97;
    
    private static final int LAYOUT_FLIGHTSFILTERSSTOPSVIEW = 98;
    
    private static final int LAYOUT_FLIGHTSHORIZONTALFILTERBOTTOMSHEET = 99;
    
    private static final int LAYOUT_FLIGHTSHORIZONTALFILTERBUTTONS = 100;
    
    private static final int LAYOUT_FLIGHTSHORIZONTALFILTERSORTBOTTOMSHEET = 101;
    
    private static final int LAYOUT_FLIGHTSHORIZONTALFILTERSTOPSBOTTOMSHEET = 102;
    
    private static final int LAYOUT_FRAGMENTCALENDAR = 103;
    
    private static final int LAYOUT_FRAGMENTDIALOGFLIGHTRATINGINFO = 104;
    
    private static final int LAYOUT_FRAGMENTEXPLODEDHOTELDEALS = 105;
    
    private static final int LAYOUT_FRAGMENTINFODIALOG = 106;
    
    private static final int LAYOUT_FRAGMENTPRICECALENDAR = 107;
    
    private static final int LAYOUT_FRAGMENTPRICECALENDARWRAPPER = 108;
    
    private static final int LAYOUT_FRONTDOORBAGSBOTTOMSHEET = 109;
    
    private static final int LAYOUT_FRONTDOORBYCARTYPEITEM = 110;
    
    private static final int LAYOUT_FRONTDOORBYCARTYPEPROMO = 111;
    
    private static final int LAYOUT_FRONTDOORCABINCLASSBOTTOMSHEET = 112;
    
    private static final int LAYOUT_FRONTDOORCARTYPEOPTION = 113;
    
    private static final int LAYOUT_FRONTDOORCARTYPEOPTIONSBOTTOMSHEET = 114;
    
    private static final int LAYOUT_FRONTDOORCAROUSEL = 115;
    
    private static final int LAYOUT_FRONTDOORCAROUSELITEM = 116;
    
    private static final int LAYOUT_FRONTDOORCAROUSELITEMTALL = 117;
    
    private static final int LAYOUT_FRONTDOORCASHBACKPROMO = 118;
    
    private static final int LAYOUT_FRONTDOORDISPLAYFAQQUESTION = 119;
    
    private static final int LAYOUT_FRONTDOORDISPLAYMESSAGELIST = 120;
    
    private static final int LAYOUT_FRONTDOORDISPLAYWARNINGBANNER = 121;
    
    private static final int LAYOUT_FRONTDOOREXPLOREDISCOVERY = 122;
    
    private static final int LAYOUT_FRONTDOOREXPLOREPROMO = 123;
    
    private static final int LAYOUT_FRONTDOORFAQ = 124;
    
    private static final int LAYOUT_FRONTDOORFAQANSWER = 125;
    
    private static final int LAYOUT_FRONTDOORFAQLINK = 126;
    
    private static final int LAYOUT_FRONTDOORFAQQUESTION = 127;
    
    private static final int LAYOUT_FRONTDOORFEATUREANNOUNCEMENT = 128;
    
    private static final int LAYOUT_FRONTDOORFEATUREANNOUNCEMENTITEM = 129;
    
    private static final int LAYOUT_FRONTDOORFLIGHTDEALADAPTERITEM = 130;
    
    private static final int LAYOUT_FRONTDOORFLIGHTDEALS = 131;
    
    private static final int LAYOUT_FRONTDOORFRAGMENT = 132;
    
    private static final int LAYOUT_FRONTDOORGENERICLOADINGVIEW = 133;
    
    private static final int LAYOUT_FRONTDOORGUESTSBOTTOMSHEET = 134;
    
    private static final int LAYOUT_FRONTDOORGUESTSCHILDAGEVIEW = 135;
    
    private static final int LAYOUT_FRONTDOORHEROIMAGE = 136;
    
    private static final int LAYOUT_FRONTDOORLIST = 137;
    
    private static final int LAYOUT_FRONTDOORLISTITEM = 138;
    
    private static final int LAYOUT_FRONTDOORLOADINGLIST = 139;
    
    private static final int LAYOUT_FRONTDOORMEDIACAROUSELLIST = 140;
    
    private static final int LAYOUT_FRONTDOORMEDIACAROUSELUNIT = 141;
    
    private static final int LAYOUT_FRONTDOORMEDIACAROUSELUNITITEM = 142;
    
    private static final int LAYOUT_FRONTDOORMEDIACAROUSELUNITSINGLEITEM = 143;
    
    private static final int LAYOUT_FRONTDOORMESSAGEBANNER = 144;
    
    private static final int LAYOUT_FRONTDOORNEARBYHOTELITEM = 145;
    
    private static final int LAYOUT_FRONTDOORNEARBYHOTELSPROMO = 146;
    
    private static final int LAYOUT_FRONTDOORPROMOCARD = 147;
    
    private static final int LAYOUT_FRONTDOORPROPERTYTYPEOPTION = 148;
    
    private static final int LAYOUT_FRONTDOORPROPERTYTYPEOPTIONSBOTTOMSHEET = 149;
    
    private static final int LAYOUT_FRONTDOORPTCVIEW = 150;
    
    private static final int LAYOUT_FRONTDOORRECENTSEARCHES = 151;
    
    private static final int LAYOUT_FRONTDOORRECENTSEARCHESITEM = 152;
    
    private static final int LAYOUT_FRONTDOORSTARTLOGO = 153;
    
    private static final int LAYOUT_FRONTDOORSTAYSBYPROPERTYTYPEITEM = 154;
    
    private static final int LAYOUT_FRONTDOORSTAYSBYPROPERTYTYPEPROMO = 155;
    
    private static final int LAYOUT_FRONTDOORSTOPSBOTTOMSHEET = 156;
    
    /**
     * Holds 159, ahead of the two constants that hold 157 and 158. Each of the three values is
     * still used exactly once.
     */
    private static final int LAYOUT_FRONTDOORTRAVELERSBOTTOMSHEET = 159;
    
    private static final int LAYOUT_FRONTDOORTRAVELTOOLITEMVIEW = 157;
    
    private static final int LAYOUT_FRONTDOORTRAVELTOOLSPROMO = 158;
    
    private static final int LAYOUT_FRONTDOORTRIPS = 160;
    
    private static final int LAYOUT_FRONTDOORTRIPSADAPTERITEM = 161;
    
    private static final int LAYOUT_FRONTDOORWARNINGMESSAGE = 162;
    
    private static final int LAYOUT_HELPANDFEEDBACKACTIVITY = 163;
    
    private static final int LAYOUT_HORIZONTALFILTERSORTITEM = 164;
    
    private static final int LAYOUT_HORIZONTALFILTERSTOPITEM = 165;
    
    private static final int LAYOUT_HORIZONTALFILTERTIMEITEM = 166;
    
    private static final int LAYOUT_HOTELCHAINSFRAGMENT = 167;
    
    private static final int LAYOUT_HOTELDETAILSMEMBERRATE = 168;
    
    private static final int LAYOUT_HOTELDETAILSMEMBERRATEDIALOG = 169;
    
    private static final int LAYOUT_HOTELDETAILSMEMBERRATES = 170;
    
    private static final int LAYOUT_HOTELDETAILSPRICEALERTTOGGLE = 171;
    
    private static final int LAYOUT_HOTELDETAILSREVIEWDETAILS = 172;
    
    private static final int LAYOUT_HOTELDETAILSROOMSDETAILS = 173;
    
    private static final int LAYOUT_HOTELPREFERREDBADGE = 174;
    
    private static final int LAYOUT_HOTELPROPERTYTYPEBADGE = 175;
    
    private static final int LAYOUT_HOTELSEARCHFORMFRAGMENT = 176;
    
    private static final int LAYOUT_HOTELSEARCHRESULTSMAPFRAGMENT = 177;
    
    private static final int LAYOUT_HOTELSTARSROWWHITEDATABINDING = 178;
    
    private static final int LAYOUT_KAYAKHOTELEMAILSIGNUPCONFIRMATIONDIALOG = 179;
    
    private static final int LAYOUT_LAYOUTCALENDAROPTIONSFLEXHOURS = 180;
    
    private static final int LAYOUT_LAYOUTCALENDAROPTIONSPACKAGESFLEXOPTIONS = 181;
    
    private static final int LAYOUT_LAYOUTCALENDAROPTIONSTIMESELECTOR = 182;
    
    private static final int LAYOUT_LAYOUTCALENDARWEEKDAYS = 183;
    
    private static final int LAYOUT_LAYOUTHOTELDEALSCASHBACKITEM = 184;
    
    private static final int LAYOUT_LAYOUTHOTELDEALSDISCLAIMER = 185;
    
    private static final int LAYOUT_LAYOUTHOTELDEALSDISCOUNTPROMOITEM = 186;
    
    private static final int LAYOUT_LAYOUTHOTELDEALSFRENCHDISCLAIMER = 187;
    
    private static final int LAYOUT_LAYOUTHOTELDEALSNORESULTS = 188;
    
    private static final int LAYOUT_LAYOUTHOTELDEALSROOM = 189;
    
    private static final int LAYOUT_LAYOUTHOTELSECRETDEALSROOM = 190;
    
    private static final int LAYOUT_LAYOUTHOTELSUMMARYNAVIGATION = 191;
    
    private static final int LAYOUT_LAYOUTICONTABITEM = 192;
    
    private static final int LAYOUT_LAYOUTPRIVATEDEALBANNER = 193;
    
    private static final int LAYOUT_LAYOUTSUBSCRIPTIONSLIST = 194;
    
    private static final int LAYOUT_LOGINOPTIONSBOTTOMSHEET = 195;
    
    private static final int LAYOUT_LOGINSIGNUPCONTENT = 196;
    
    private static final int LAYOUT_MAGICLINKCONFIRMATIONFRAGMENT = 197;
    
    private static final int LAYOUT_NAVIGATIONDRAWERACTIVITYNAVIGATIONVIEW = 198;
    
    private static final int LAYOUT_NEARBYHOTELITEMPRICE = 199;
    
    
    private static final int LAYOUT_NEWTRIPSHAREDIALOG = 201;
    
    private static final int LAYOUT_NOTIFICATIONSLISTITEM = 202;
    
    private static final int LAYOUT_NOTIFICATIONSPUSHLISTITEM = 203;
    
    private static final int LAYOUT_PACKAGESEARCHFORMFRAGMENT = 204;
    
    private static final int LAYOUT_PACKAGETRAVELERSBOTTOMSHEET = 205;
    
    private static final int LAYOUT_PAYMENTMETHODSADAPTERITEM = 206;
    
    private static final int LAYOUT_PAYMENTMETHODSFRAGMENT = 207;
    
    private static final int LAYOUT_PHONECONFIRMATIONFRAGMENT = 208;
    
    private static final int LAYOUT_PLACEADAPTERITEM = 209;
    
    private static final int LAYOUT_PLACESFRAGMENT = 210;
    
    private static final int LAYOUT_PREFERENCESFRAGMENT = 211;
    
    private static final int LAYOUT_PREFERREDAIRLINEADAPTERITEM = 212;
    
    private static final int LAYOUT_PREFERREDBOOKINGPROVIDERADAPTERITEM = 213;
    
    private static final int LAYOUT_PREFERREDHOTELCHAINADAPTERITEM = 214;
    
    /**
     * The numbering jumps from 214 to 216: 215 belongs to LAYOUT_PRICEALERTSSTRONGOPTINDIALOG,
     * which sorts after the PRICEALERTLISTITEM group below.
     */
    private static final int LAYOUT_PRICEALERTLISTITEMCREATEALERT = 216;

    private static final int LAYOUT_PRICEALERTLISTITEMEMPTY = 218;
    private static final int LAYOUT_PRICEALERTLISTITEMERROR = 219;
    private static final int LAYOUT_PRICEALERTLISTITEMFLIGHTSEARCHEXACTDATES = 220;
    private static final int LAYOUT_PRICEALERTLISTITEMFLIGHTSEARCHLOWESTFARES = 222;
    private static final int LAYOUT_PRICEALERTLISTITEMFLIGHTSEARCHTOPCITIES = 223;
    private static final int LAYOUT_PRICEALERTLISTITEMHOTELSEARCH = 224;
    private static final int LAYOUT_PRICEALERTLISTITEMMORELESS = 225;
    private static final int LAYOUT_PRICEALERTLISTITEMSAVEDCAR = 226;
    private static final int LAYOUT_PRICEALERTLISTITEMSAVEDFLIGHT = 227;
    private static final int LAYOUT_PRICEALERTLISTITEMSAVEDFLIGHTLEG = 228;
    private static final int LAYOUT_PRICEALERTLISTITEMSAVEDHOTEL = 229;
    /**
     * This name sorts after the PRICEALERTLISTITEM group, so it is listed below entries numbered
     * up to 229, yet its value is 215. The constants are ordered by name, not by value. Only the
     * value identifies the layout, so a new entry needs a number no other constant uses, not one
     * taken from the line above it.
     */
    private static final int LAYOUT_PRICEALERTSSTRONGOPTINDIALOG = 215;
    /**
     * Numbering resumes at 230 after the 215 entry, following on from the 229 listed before it.
     */
    private static final int LAYOUT_PROFILEACTIVITY = 230;
    private static final int LAYOUT_PROFILEADMINSECTION = 231;
    private static final int LAYOUT_PROFILEFEATURESSECTION = 232;
    private static final int LAYOUT_PROFILEINFOSECTION = 233;
    private static final int LAYOUT_PROFILELOGOUTSECTION = 234;
    private static final int LAYOUT_PROFILELOYALTYPROGRAMSSECTION = 235;
    private static final int LAYOUT_PROFILEPERSONALDETAILSSECTION = 236;
    private static final int LAYOUT_PROFILEPICTUREVIEW = 237;
    private static final int LAYOUT_PROFILESETTINGSSECTION = 238;
    private static final int LAYOUT_PROVIDERREDIRECTOVERLAY = 239;
    private static final int LAYOUT_PROVIDERSBOTTOMSHEETANCHOR = 240;
    private static final int LAYOUT_PROVIDERSBOTTOMSHEETMODAL = 241;
    private static final int LAYOUT_PUSHAUTHORIZATIONFRAGMENT = 242;
    private static final int LAYOUT_PUSHAUTHORIZATIONSUBSCRIPTIONLISTITEM = 243;
    private static final int LAYOUT_REGISTERFRAGMENT = 244;
    private static final int LAYOUT_RESETPASSWORDCONFIRMATIONFRAGMENT = 245;
    private static final int LAYOUT_RESETPASSWORDFRAGMENT = 246;
    /**
     * Both SAVEDSTREAMINGSEARCH entries, 253 and 254, come before the SAVETOTRIPS group by name
     * but after it by number; that group runs from 247 to 252. Renumbering either group to match
     * the listing order would change which layout each number stands for. Every comparison against
     * these constants in this class would then have to agree with the new values.
     */
    private static final int LAYOUT_SAVEDSTREAMINGSEARCHFLIGHTSRESULTSLISTITEMSEARCHRESULTCONTENT = 253;
    private static final int LAYOUT_SAVEDSTREAMINGSEARCHFLIGHTSRESULTSLISTITEMSEARCHRESULTLEG = 254;
    /**
     * These six run 247 to 252 and fill the gap between 246 and the 253 listed just above.
     */
    private static final int LAYOUT_SAVETOTRIPSEMPTYSAVEDITEMDIALOG = 247;
    private static final int LAYOUT_SAVETOTRIPSSAVEDITEMDIALOG = 248;
    private static final int LAYOUT_SAVETOTRIPSSAVEDITEMGROUPDIALOG = 249;
    private static final int LAYOUT_SAVETOTRIPSSAVEDITEMOTHERSEARCHGROUP = 250;
    private static final int LAYOUT_SAVETOTRIPSSELECTTRIPDIALOG = 251;
    private static final int LAYOUT_SAVETOTRIPSSELECTTRIPDIALOGITEM = 252;
    private static final int LAYOUT_SEARCHCARSSORTSELECTION = 255;
    private static final int LAYOUT_SEARCHDISPLAYMESSAGESTACKEDBANNERITEM = 256;
    private static final int LAYOUT_SEARCHMODALBOTTOMSHEET = 257;
    private static final int LAYOUT_SEARCHMODALITEM = 258;
    private static final int LAYOUT_SEARCHOPTIONSTEPPERVIEW = 259;
    private static final int LAYOUT_SEARCHSTAYSFILTERSFRAGMENTPROPERTYTYPES = 260;
    private static final int LAYOUT_SEARCHSTAYSFILTERSFRAGMENTPROPERTYTYPESOPTION = 261;
    private static final int LAYOUT_SEARCHSTAYSFILTERSNAVIGATIONPROPERTYTYPES = 262;
    private static final int LAYOUT_SEARCHSTAYSFILTERSNAVIGATIONPROPERTYTYPESITEM = 263;
    private static final int LAYOUT_SEARCHSTAYSLISTFRAGMENT = 264;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMCHEAPEROPTIONSFILTEREDBANNER = 265;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMDEALSBANNER = 266;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMEUROPEANDISCLAIMER = 267;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMFRENCHDISCLAIMER = 268;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMFRENCHDISCLAIMERFOOTER = 269;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMHSI = 270;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMHSILARGECONTENT = 271;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMHSINARROWCONTENT = 272;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMINLINEAD = 273;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMINLINEADLARGECONTENT = 274;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMINLINEADNARROWCONTENT = 275;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMK4BPOLICIESBANNER = 276;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMMULTIPLEDISPLAYMESSAGESBANNER = 277;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMMULTIPLEDISPLAYMESSAGESBANNERITEM = 278;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMNUMBEROFRESULTSBANNER = 279;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMPRIVATEDEALSTEASER = 280;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMSINGLEDISPLAYMESSAGEBANNER = 281;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMSORTSELECTION = 282;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMSTAY = 283;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMSTAYBADGE = 284;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMSTAYFEATUREDAMENITY = 285;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMSTAYFREEBIE = 286;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMSTAYK4B = 287;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMSTAYLARGECONTENT = 288;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMSTAYLARGECONTENTK4B = 289;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMSTAYNARROWCONTENT = 290;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMSTAYNARROWCONTENTMAIN = 291;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMTOPDESTINATION = 292;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMTOPDESTINATIONS = 293;
    private static final int LAYOUT_SEARCHSTAYSRESULTSMAPITEMSTAY = 294;
    private static final int LAYOUT_SEARCHSTAYSRESULTSMAPITEMSTAYLARGECONTENT = 295;
    private static final int LAYOUT_SEARCHSTAYSRESULTSMAPITEMSTAYNARROWCONTENT = 296;
    private static final int LAYOUT_SEARCHVERTICALTABVIEW = 297;
    private static final int LAYOUT_SECONDARYAIRPORTADAPTERITEM = 298;
    private static final int LAYOUT_SELFTRANSFERWARNINGVIEW = 299;
    private static final int LAYOUT_SETTINGSCOOKIEMANAGEMENTADDEDITDEBUGMETACOOKIEFRAGMENT = 300;
    private static final int LAYOUT_SETTINGSCOOKIEMANAGEMENTADDEDITREGULARCOOKIEFRAGMENT = 301;
    private static final int LAYOUT_SETTINGSCOOKIEMANAGEMENTCOOKIELISTFRAGMENT = 302;
    private static final int LAYOUT_SETTINGSCOOKIEMANAGEMENTFRAGMENT = 303;
    private static final int LAYOUT_SETTINGSCOOKIEMANAGEMENTLISTITEMCLEARSESSIONCOOKIES = 304;
    private static final int LAYOUT_SETTINGSCOOKIEMANAGEMENTLISTITEMDEBUGMETACOOKIE = 305;
    private static final int LAYOUT_SETTINGSCOOKIEMANAGEMENTLISTITEMREGULARCOOKIE = 306;
    private static final int LAYOUT_SETTINGSFEATURESLISTITEM = 307;
    private static final int LAYOUT_SHARETRIPUSERADAPTERITEM = 308;
    private static final int LAYOUT_SITESADMINACTIVITY = 309;
    private static final int LAYOUT_SITESADMINCUSTOMSERVERFORM = 310;
    private static final int LAYOUT_SITESADMINSERVERLIST = 311;
    private static final int LAYOUT_SITESADMINSERVERLISTITEM = 312;
    private static final int LAYOUT_SOCIALCONNECTIONSACTIVITY = 313;
    private static final int LAYOUT_SOCIALCONNECTIONSHEADERITEM = 314;
    private static final int LAYOUT_SOCIALCONNECTIONSLISTITEM = 315;
    private static final int LAYOUT_STAYDETAILSDATESPICKER = 316;
    private static final int LAYOUT_STAYDETAILSDATESPICKERWITHUNAVAILABLEHOTELDISPLAY = 317;
    private static final int LAYOUT_STREAMINGSEARCHCARRESULTSLISTITEMSEARCHRESULTLOCATION = 318;
    private static final int LAYOUT_STREAMINGSEARCHCARRESULTSLISTITEMSEARCHRESULTLOCATIONREDESIGN = 319;
    private static final int LAYOUT_STREAMINGSEARCHCARSMAPREDUXRESULTSLIST = 320;
    private static final int LAYOUT_STREAMINGSEARCHCARSMAPREDUXRESULTSLISTHEADER = 321;
    private static final int LAYOUT_STREAMINGSEARCHCARSRESULTSLISTITEMCONTENT = 322;
    private static final int LAYOUT_STREAMINGSEARCHCARSRESULTSLISTITEMSEARCHRESULT = 323;
    private static final int LAYOUT_STREAMINGSEARCHCARSRESULTSLISTITEMSEARCHRESULTBOTTOM = 324;
    private static final int LAYOUT_STREAMINGSEARCHCARSRESULTSLISTITEMSEARCHRESULTBOTTOMREDESIGN = 325;
    private static final int LAYOUT_STREAMINGSEARCHCARSRESULTSLISTITEMSEARCHRESULTCONTENTREDESIGN = 326;
    private static final int LAYOUT_STREAMINGSEARCHCARSRESULTSLISTITEMSEARCHRESULTREDESIGN = 327;
    private static final int LAYOUT_STREAMINGSEARCHCARSRESULTSLISTITEMSEARCHRESULTTOP = 328;
    private static final int LAYOUT_STREAMINGSEARCHCARSRESULTSLISTITEMSEARCHRESULTTOPREDESIGN = 329;
    private static final int LAYOUT_STREAMINGSEARCHDETAILSPROVIDERSV2NAVIGATIONFLIGHTSREVAMP = 330;
    private static final int LAYOUT_STREAMINGSEARCHFILTERSYOURFILTERSENTRY = 331;
    private static final int LAYOUT_STREAMINGSEARCHFLIGHTSDETAILSFLIGHTLEGFLIGHTSEGMENTREVAMP = 332;
    private static final int LAYOUT_STREAMINGSEARCHFLIGHTSDETAILSFLIGHTLEGLAYOVERREVAMP = 333;
    private static final int LAYOUT_STREAMINGSEARCHFLIGHTSDISPLAYMESSAGEBANNER = 334;
    private static final int LAYOUT_STREAMINGSEARCHFLIGHTSFILTERSEXPOSEDFLEXIBLEOPTIONITEM = 335;
    private static final int LAYOUT_STREAMINGSEARCHFLIGHTSFILTERSEXPOSEDFLEXIBLEOPTIONS = 336;
    private static final int LAYOUT_STREAMINGSEARCHFLIGHTSHORIZONTALFILTERSBAGSBUTTON = 337;
    private static final int LAYOUT_STREAMINGSEARCHFLIGHTSHORIZONTALFILTERSBUTTON = 338;
    private static final int LAYOUT_STREAMINGSEARCHFLIGHTSHORIZONTALFILTERSLAYOUT = 339;
    private static final int LAYOUT_STREAMINGSEARCHFLIGHTSHORIZONTALFILTERSSORTBUTTON = 340;
    private static final int LAYOUT_STREAMINGSEARCHFLIGHTSRESULTSLISTITEMFLIGHTFEESBANNERBUTTON = 341;
    private static final int LAYOUT_STREAMINGSEARCHFLIGHTSRESULTSLISTITEMPRIVATEDEALTOUNLOCK = 342;
    private static final int LAYOUT_STREAMINGSEARCHFLIGHTSRESULTSLISTITEMSEARCHRESULT = 343;
    private static final int LAYOUT_STREAMINGSEARCHFLIGHTSRESULTSLISTITEMSEARCHRESULTBAGSANDFEES = 344;
    private static final int LAYOUT_STREAMINGSEARCHFLIGHTSRESULTSLISTITEMSEARCHRESULTBAGSANDFEESITEM = 345;
    private static final int LAYOUT_STREAMINGSEARCHFLIGHTSRESULTSLISTITEMSEARCHRESULTCONTENT = 346;
    private static final int LAYOUT_STREAMINGSEARCHFLIGHTSRESULTSSORTROW = 347;
    private static final int LAYOUT_STREAMINGSEARCHHOTELSDETAILSPREFERREDINTROLAYOUT = 348;
    private static final int LAYOUT_STREAMINGSEARCHHOTELSDETAILSPRESSCOVERAGECAROUSELITEM = 349;
    private static final int LAYOUT_STREAMINGSEARCHHOTELSDETAILSPRESSCOVERAGELAYOUT = 350;
    private static final int LAYOUT_STREAMINGSEARCHHOTELSDETAILSTOPAMENITIESLAYOUT = 351;
    private static final int LAYOUT_STREAMINGSEARCHHOTELSDETAILSTOPFEATURESCAROUSELITEM = 352;
    private static final int LAYOUT_STREAMINGSEARCHHOTELSRESULTSSEARCHTHISAREABUTTON = 353;
    private static final int LAYOUT_STREAMINGSEARCHPAYMENTFEELISTITEM = 354;
    private static final int LAYOUT_STREAMINGSEARCHPAYMENTFEELISTITEMFARESANDFEESREVAMP = 355;
    private static final int LAYOUT_STREAMINGSEARCHRESULTLISTITEMFLIGHTRESULTBADGE = 356;
    private static final int LAYOUT_STREAMINGSEARCHRESULTSLISTITEMNOORLOWRESULTSAREAV2 = 357;
    private static final int LAYOUT_STREAMINGSEARCHRESULTSLISTITEMNOORLOWRESULTSFILTERV2 = 358;
    private static final int LAYOUT_STREAMINGSEARCHRESULTSLISTITEMSIMILARRESULTSTITLE = 359;
    private static final int LAYOUT_STREAMINGSEARCHRESULTSLISTITEMSIMILARRESULTSTITLEV2 = 360;
    private static final int LAYOUT_STREAMINGSEARCHRESULTSPHOENIXSAVEDLAYOUTSAVEDVIEW = 361;
    private static final int LAYOUT_STREAMINGSEARCHSTAYSDETAILSAMENITIESDIALOG = 362;
    private static final int LAYOUT_STREAMINGSEARCHSTAYSDETAILSAMENITIESSECTION = 363;
    private static final int LAYOUT_STREAMINGSEARCHSTAYSDETAILSAMENITYCATEGORY = 364;
    private static final int LAYOUT_STREAMINGSEARCHSTAYSDETAILSAMENITYGROUPEDAMENITY = 365;
    private static final int LAYOUT_STREAMINGSEARCHSTAYSDETAILSAMENITYWITHICON = 366;
    private static final int LAYOUT_STREAMINGSEARCHSTAYSDETAILSFREEBY = 367;
    private static final int LAYOUT_STREAMINGSEARCHSTAYSDETAILSGROUPEDAMENITIESSECTION = 368;
    private static final int LAYOUT_SUBSCRIPTIONSFRAGMENT = 369;
    private static final int LAYOUT_SUGGESTEDAIRLINEADAPTERITEM = 370;
    private static final int LAYOUT_SUGGESTEDAIRPORTADAPTERITEM = 371;
    private static final int LAYOUT_SUGGESTEDHOTELCHAINADAPTERITEM = 372;
    /**
     * The same pattern appears here. TRAVELERADAPTERITEM and TRAVELERSFRAGMENT, 375 and 376, are
     * listed before the TRAVELPOLICY pair, 373 and 374. If two constants shared a value, their
     * layouts could not be told apart. When adding an entry, check that its value is unique;
     * sorted order does not matter.
     */
    private static final int LAYOUT_TRAVELERADAPTERITEM = 375;
    private static final int LAYOUT_TRAVELERSFRAGMENT = 376;
    private static final int LAYOUT_TRAVELPOLICYDIALOG = 373;
    private static final int LAYOUT_TRAVELPOLICYLISTITEM = 374;
    private static final int LAYOUT_TRIPDETAILACTIVITY = 377;
    private static final int LAYOUT_TRIPDETAILSCREATENOTEACTIVITY = 378;
    /**
     * At 384 this is the highest of the TRIP entries, while the TRIPSHARE and TRIPTIMELINE entries
     * listed below it run from 379 to 383.
     */
    private static final int LAYOUT_TRIPSDISPLAYMESSAGESTACKEDBANNERITEM = 384;
    private static final int LAYOUT_TRIPSHARELETSOMEONEVIEWEDITLAYOUT = 379;
    private static final int LAYOUT_TRIPSHAREREQUESTACCESSTOTRIPDIALOG = 380;
    private static final int LAYOUT_TRIPSHARESHARELINKBYEMAILLAYOUT = 381;
    private static final int LAYOUT_TRIPSHARESUGGESTIONADAPTERITEM = 382;
    private static final int LAYOUT_TRIPTIMELINEDISPLAYMESSAGESTACKEDBANNERITEM = 383;
    private static final int LAYOUT_VIEWCALLTOACTIONMESSAGE = 385;
    private static final int LAYOUT_VIEWDATEHOUR = 386;
    private static final int LAYOUT_VIEWDATEOPTION = 387;
    private static final int LAYOUT_VIEWPACKAGEOPTION = 388;
    private static final int LAYOUT_VIEWPRICECALENDAR = 389;
    private static final int LAYOUT_VIEWPRICECALENDARITEM = 390;

  // Maps layout resource IDs to the internal layout IDs used by the binding lookup.
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(411);

  static {
    // Numbering starts at 1, not 0. SparseIntArray.get(key) returns 0 when the key is absent, so 0
    // has to stay free to mean "this layout has no entry". If a real layout were given 0, nothing
    // could tell it apart from a layout that is missing from the table.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_activity, 1);
    // Entries follow the alphabetical order of the layout names, and each value is one more than
    // the value before it. That makes the nth put carry the value n, and it tells you where a
    // layout belongs when you add one.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_date_selector, 2);
    // SparseIntArray keeps its keys sorted. Each put binary-searches for the key and may shift
    // later slots, so the order of these calls does not change the final mapping, only how much
    // work filling it takes.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_edit_place_activity, 3);
    // A second put with a key already in the map overwrites the earlier value. If a layout
    // appeared twice, the earlier number would silently drop out of the map and never be returned
    // by any lookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_edit_place_fragment, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.airline_policies_view, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.airline_policy_item_view, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.airline_policy_view, 7);
    // Layout files in qualified resource folders share one R.layout name and ID with the default
    // file, so they share this single entry. Only a separately named layout gets its own line,
    // like the _ko variant on the next line.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.airlines_fragment, 8);
    // This is its own resource name, so it gets a value (21) separate from the one for the layout
    // above it (20). A lookup for one never returns the other's number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.airports_fragment, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.avoid_airline_adapter_item, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.avoided_booking_provider_adapter_item, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.avoided_hotel_chain_adapter_item, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.baggage_fee_calculator_bottom_sheet, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.baggage_fee_calculator_bottom_sheet_fares_and_fees_horizontal_filter, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.baggage_fee_calculator_bottom_sheet_fares_and_fees_revamp, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.baggage_info_section, 16);
    // This works the same way as the _ko entry above. The _cjk layout is a distinct R.layout
    // field, so it needs its own number instead of borrowing 28.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.baggage_info_section_feature_row, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_features_host_fragment, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_features_tab_fragment, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bdc_login_signup_content, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bdc_login_signup_content_ko, 21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.booking_sites_fragment, 22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.car_search_form_fragment, 23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.car_special_rate, 24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cashback_onboarding_bottom_sheet, 25);
    // The debug layouts are listed in the same table and sequence as the rest, so their numbers
    // sit in the middle of the range. Removing them would change every value that follows them.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cashback_onboarding_card, 26);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.change_display_name_activity, 27);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.change_name_activity_names, 28);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.change_name_activity_names_cjk, 29);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.change_name_fragment, 30);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.compound_subscription_child_view_layout, 31);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.compound_subscription_view_layout, 32);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.currencies_fragment, 33);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.currencies_header, 34);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.currencies_item, 35);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_toolbar_search_hotel_results_activity, 36);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.data_sharing_fragment, 37);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.debug_vestigo_fragment, 38);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.debug_vestigo_log, 39);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.debug_vestigo_production_log, 40);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.delete_phone_number_bottom_sheet, 41);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.details_private_deals_banner, 42);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.do_not_sell_my_information_fragment, 43);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.driver_age_bottom_sheet, 44);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.enter_email_fragment, 45);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.enter_password_fragment, 46);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.enter_phone_number_fragment, 47);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_airport_list_item_content, 48);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_country_destinations_fragment, 49);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_covid_info_layout, 50);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_covid_info_list_item, 51);
    // The field name must match the layout resource name exactly, including its spelling. R.layout
    // fields are resolved at compile time, so if the layout file is renamed, this line fails to
    // compile until it is renamed to match.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_destination_adapter_item, 52);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_destinations_adapter_item, 53);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_destinations_title_adapter_item, 54);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_details_bar_chart_item, 55);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_details_bar_chart_line, 56);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_details_bar_chart_line_title, 57);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_discovery_card_adapter_item, 58);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_horizontal_dates_filter, 59);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_horizontal_distance_filter, 60);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_horizontal_empty_space_adapter_item, 61);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_horizontal_filter_view, 62);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_horizontal_filters_fragment, 63);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_horizontal_filters_themes_adataper_item, 64);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_horizontal_price_filter, 65);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_horizontal_themes_filter, 66);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_list_view_fragment, 67);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_map_activity, 68);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_map_bottom_sheet_cheapest_dates, 69);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_map_bottom_sheet_cheapest_dates_chart, 70);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_map_bottom_sheet_cheapest_dates_chart_item, 71);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_map_bottom_sheet_cheapest_dates_item, 72);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_map_bottom_sheet_cheapest_dates_month_filter, 73);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_map_bottom_sheet_cheapest_dates_sorting, 74);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_map_bottom_sheet_city_image_gallery, 75);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_map_bottom_sheet_hotel, 76);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_map_bottom_sheet_hotel_space, 77);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_map_bottom_sheet_hotels, 78);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_map_bottom_sheet_price_alert, 79);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_map_bottom_sheet_view, 80);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_map_bottom_sheet_weather, 81);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_map_legend_bottom_sheet, 82);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_map_legend_list_item, 83);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_price_change_layout, 84);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_price_disclaimer_adapter_item, 85);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_schedule_info_layout, 86);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_upcoming_departures_layout, 87);
    // This is a worked check on the numbering. flights_horizontal_filter_buttons is the hundredth
    // put, so its value is 100.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_upcoming_departures_list_item, 88);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_vertical_empty_space_adapter_item, 89);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fare_option_accordion, 90);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fare_option_section, 91);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fare_option_section_feature_row, 92);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flight_leg_container_revamp_view, 93);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flight_provider_badge_adapter_item, 94);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flight_search_form_fragment, 95);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flight_search_params, 96);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flight_search_results_navigation_buttons, 97);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flights_filters_stops_view, 98);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flights_horizontal_filter_bottom_sheet, 99);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flights_horizontal_filter_buttons, 100);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flights_horizontal_filter_sort_bottom_sheet, 101);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flights_horizontal_filter_stops_bottom_sheet, 102);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_calendar, 103);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialog_flight_rating_info, 104);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_exploded_hotel_deals, 105);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_info_dialog, 106);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_price_calendar, 107);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_price_calendar_wrapper, 108);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_bags_bottom_sheet, 109);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_by_car_type_item, 110);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_by_car_type_promo, 111);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_cabin_class_bottom_sheet, 112);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_car_type_option, 113);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_car_type_options_bottom_sheet, 114);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_carousel, 115);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_carousel_item, 116);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_carousel_item_tall, 117);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_cashback_promo, 118);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_display_faq_question, 119);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_display_message_list, 120);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_display_warning_banner, 121);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_explore_discovery, 122);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_explore_promo, 123);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_faq, 124);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_faq_answer, 125);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_faq_link, 126);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_faq_question, 127);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_feature_announcement, 128);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_feature_announcement_item, 129);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_flight_deal_adapter_item, 130);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_flight_deals, 131);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_fragment, 132);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_generic_loading_view, 133);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_guests_bottom_sheet, 134);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_guests_child_age_view, 135);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_hero_image, 136);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_list, 137);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_list_item, 138);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_loading_list, 139);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_media_carousel_list, 140);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_media_carousel_unit, 141);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_media_carousel_unit_item, 142);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_media_carousel_unit_single_item, 143);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_message_banner, 144);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_nearby_hotel_item, 145);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_nearby_hotels_promo, 146);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_promo_card, 147);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_property_type_option, 148);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_property_type_options_bottom_sheet, 149);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_ptc_view, 150);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_recent_searches, 151);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_recent_searches_item, 152);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_start_logo, 153);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_stays_by_property_type_item, 154);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_stays_by_property_type_promo, 155);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_stops_bottom_sheet, 156);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_travel_tool_item_view, 157);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_travel_tools_promo, 158);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_travelers_bottom_sheet, 159);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_trips, 160);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_trips_adapter_item, 161);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_warning_message, 162);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.help_and_feedback_activity, 163);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.horizontal_filter_sort_item, 164);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.horizontal_filter_stop_item, 165);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.horizontal_filter_time_item, 166);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hotel_chains_fragment, 167);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hotel_details_member_rate, 168);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hotel_details_member_rate_dialog, 169);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hotel_details_member_rates, 170);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hotel_details_price_alert_toggle, 171);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hotel_details_review_details, 172);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hotel_details_rooms_details, 173);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hotel_preferred_badge, 174);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hotel_property_type_badge, 175);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hotel_search_form_fragment, 176);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hotel_search_results_map_fragment, 177);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hotel_stars_row_white_data_binding, 178);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kayak_hotel_email_signup_confirmation_dialog, 179);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_calendar_options_flex_hours, 180);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_calendar_options_packages_flex_options, 181);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_calendar_options_time_selector, 182);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_calendar_weekdays, 183);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_hotel_deals_cash_back_item, 184);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_hotel_deals_disclaimer, 185);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_hotel_deals_discount_promo_item, 186);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_hotel_deals_french_disclaimer, 187);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_hotel_deals_no_results, 188);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_hotel_deals_room, 189);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_hotel_secret_deals_room, 190);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_hotel_summary_navigation, 191);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_icon_tab_item, 192);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_private_deal_banner, 193);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_subscriptions_list, 194);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_options_bottom_sheet, 195);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_signup_content, 196);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.magic_link_confirmation_fragment, 197);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.navigation_drawer_activity_navigation_view, 198);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nearby_hotel_item_price, 199);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_trip_share_dialog, 201);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notifications_list_item, 202);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notifications_push_list_item, 203);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.package_search_form_fragment, 204);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.package_travelers_bottom_sheet, 205);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payment_methods_adapter_item, 206);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payment_methods_fragment, 207);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.phone_confirmation_fragment, 208);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.place_adapter_item, 209);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.places_fragment, 210);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.preferences_fragment, 211);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.preferred_airline_adapter_item, 212);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.preferred_booking_provider_adapter_item, 213);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.preferred_hotel_chain_adapter_item, 214);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.price_alerts_strong_optin_dialog, 215);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pricealert_listitem_create_alert, 216);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pricealert_listitem_empty, 218);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pricealert_listitem_error, 219);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pricealert_listitem_flightsearch_exactdates, 220);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pricealert_listitem_flightsearch_lowestfares, 222);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pricealert_listitem_flightsearch_topcities, 223);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pricealert_listitem_hotelsearch, 224);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pricealert_listitem_more_less, 225);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pricealert_listitem_savedcar, 226);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pricealert_listitem_savedflight, 227);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pricealert_listitem_savedflight_leg, 228);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pricealert_listitem_savedhotel, 229);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_activity, 230);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_admin_section, 231);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_features_section, 232);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_info_section, 233);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_logout_section, 234);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_loyalty_programs_section, 235);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_personal_details_section, 236);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_picture_view, 237);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_settings_section, 238);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.provider_redirect_overlay, 239);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.providers_bottom_sheet_anchor, 240);
    // The keys are resource IDs, not these small numbers. The small numbers only have meaning
    // inside this table and must stay unique across all 411 entries.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.providers_bottom_sheet_modal, 241);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.push_authorization_fragment, 242);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.push_authorization_subscription_list_item, 243);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.register_fragment, 244);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reset_password_confirmation_fragment, 245);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reset_password_fragment, 246);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.save_to_trips_empty_saved_item_dialog, 247);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.save_to_trips_saved_item_dialog, 248);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.save_to_trips_saved_item_group_dialog, 249);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.save_to_trips_saved_item_other_search_group, 250);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.save_to_trips_select_trip_dialog, 251);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.save_to_trips_select_trip_dialog_item, 252);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.saved_streamingsearch_flights_results_listitem_searchresult_content, 253);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.saved_streamingsearch_flights_results_listitem_searchresult_leg, 254);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_cars_sort_selection, 255);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_display_message_stacked_banner_item, 256);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_modal_bottom_sheet, 257);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_modal_item, 258);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_option_stepper_view, 259);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_filters_fragment_property_types, 260);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_filters_fragment_property_types_option, 261);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_filters_navigation_property_types, 262);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_filters_navigation_property_types_item, 263);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_list_fragment, 264);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_cheaper_options_filtered_banner, 265);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_deals_banner, 266);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_european_disclaimer, 267);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_french_disclaimer, 268);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_french_disclaimer_footer, 269);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_hsi, 270);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_hsi_large_content, 271);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_hsi_narrow_content, 272);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_inline_ad, 273);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_inline_ad_large_content, 274);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_inline_ad_narrow_content, 275);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_k4b_policies_banner, 276);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_multiple_display_messages_banner, 277);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_multiple_display_messages_banner_item, 278);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_number_of_results_banner, 279);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_private_deals_teaser, 280);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_single_display_message_banner, 281);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_sort_selection, 282);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_stay, 283);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_stay_badge, 284);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_stay_featured_amenity, 285);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_stay_freebie, 286);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_stay_k4b, 287);
    // All the settings_cookie_management layouts, from here to 306, are consecutive because their
    // names sort together. A new layout with that prefix goes inside this run, and every value
    // after it has to be renumbered.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_stay_large_content, 288);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_stay_large_content_k4b, 289);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_stay_narrow_content, 290);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_stay_narrow_content_main, 291);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_top_destination, 292);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_top_destinations, 293);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_mapitem_stay, 294);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_mapitem_stay_large_content, 295);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_mapitem_stay_narrow_content, 296);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_vertical_tab_view, 297);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.secondary_airport_adapter_item, 298);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.self_transfer_warning_view, 299);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_cookie_management_add_edit_debug_meta_cookie_fragment, 300);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_cookie_management_add_edit_regular_cookie_fragment, 301);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_cookie_management_cookie_list_fragment, 302);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_cookie_management_fragment, 303);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_cookie_management_list_item_clear_session_cookies, 304);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_cookie_management_list_item_debug_meta_cookie, 305);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_cookie_management_list_item_regular_cookie, 306);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_features_list_item, 307);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.share_trip_user_adapter_item, 308);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sites_admin_activity, 309);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sites_admin_custom_server_form, 310);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sites_admin_server_list, 311);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sites_admin_server_list_item, 312);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_connections_activity, 313);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_connections_header_item, 314);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_connections_list_item, 315);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stay_details_dates_picker, 316);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stay_details_dates_picker_with_unavailable_hotel_display, 317);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_car_results_listitem_searchresult_location, 318);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_car_results_listitem_searchresult_location_redesign, 319);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_cars_map_redux_results_list, 320);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_cars_map_redux_results_list_header, 321);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_cars_results_listitem_content, 322);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_cars_results_listitem_searchresult, 323);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_cars_results_listitem_searchresult_bottom, 324);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_cars_results_listitem_searchresult_bottom_redesign, 325);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_cars_results_listitem_searchresult_content_redesign, 326);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_cars_results_listitem_searchresult_redesign, 327);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_cars_results_listitem_searchresult_top, 328);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_cars_results_listitem_searchresult_top_redesign, 329);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_details_providers_v2_navigation_flights_revamp, 330);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_filters_your_filters_entry, 331);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_flights_details_flightleg_flightsegment_revamp, 332);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_flights_details_flightleg_layover_revamp, 333);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_flights_display_message_banner, 334);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_flights_filters_exposed_flexible_option_item, 335);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_flights_filters_exposed_flexible_options, 336);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_flights_horizontal_filters_bags_button, 337);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_flights_horizontal_filters_button, 338);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_flights_horizontal_filters_layout, 339);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_flights_horizontal_filters_sort_button, 340);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_flights_results_listitem_flight_fees_banner_button, 341);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_flights_results_listitem_private_deal_to_unlock, 342);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_flights_results_listitem_searchresult, 343);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_flights_results_listitem_searchresult_bags_and_fees, 344);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_flights_results_listitem_searchresult_bags_and_fees_item, 345);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_flights_results_listitem_searchresult_content, 346);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_flights_results_sort_row, 347);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_hotels_details_preferred_intro_layout, 348);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_hotels_details_press_coverage_carousel_item, 349);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_hotels_details_press_coverage_layout, 350);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_hotels_details_top_amenities_layout, 351);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_hotels_details_top_features_carousel_item, 352);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_hotels_results_search_this_area_button, 353);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_payment_fee_listitem, 354);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_payment_fee_listitem_fares_and_fees_revamp, 355);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_result_listitem_flightresult_badge, 356);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_results_listitem_no_or_low_results_area_v2, 357);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_results_listitem_no_or_low_results_filter_v2, 358);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_results_listitem_similar_results_title, 359);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_results_listitem_similar_results_title_v2, 360);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_results_phoenix_savedlayout_savedview, 361);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_stays_details_amenities_dialog, 362);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_stays_details_amenities_section, 363);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_stays_details_amenity_category, 364);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_stays_details_amenity_grouped_amenity, 365);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_stays_details_amenity_with_icon, 366);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_stays_details_freeby, 367);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_stays_details_grouped_amenities_section, 368);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subscriptions_fragment, 369);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.suggested_airline_adapter_item, 370);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.suggested_airport_adapter_item, 371);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.suggested_hotel_chain_adapter_item, 372);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.travel_policy_dialog, 373);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.travel_policy_list_item, 374);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.traveler_adapter_item, 375);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.travelers_fragment, 376);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trip_detail_activity, 377);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trip_details_create_note_activity, 378);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trip_share_let_someone_view_edit_layout, 379);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trip_share_request_access_to_trip_dialog, 380);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trip_share_share_link_by_email_layout, 381);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trip_share_suggestion_adapter_item, 382);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trip_timeline_display_message_stacked_banner_item, 383);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trips_display_message_stacked_banner_item, 384);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_call_to_action_message, 385);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_date_hour, 386);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_date_option, 387);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_package_option, 388);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_price_calendar, 389);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_price_calendar_item, 390);
    // Layouts that came after the alphabetical block take the numbers from 391 on, so no earlier
    // value moves. Numbers of dropped layouts are not reused; the capacity passed to the
    // constructor is the number of puts.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_fragment, 391);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.book_later_banner, 394);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.car_search_form_embedded, 395);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.car_sharing_filter, 396);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cookie_add_edit_dialog, 397);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.digits_input, 398);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_pw_c_travel_arranger_delete, 400);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_pwc, 401);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_pwc_travel_arranger_add, 402);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_delete_account, 404);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_delete_account_confirmation, 405);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_flight_search_form_embedded, 407);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hotels_map, 408);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_passkeys, 409);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_phone_confirmation, 410);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_price_check, 411);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_price_check_error, 412);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ground_transfer_search_results_web_view, 414);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hotel_detail_photos, 415);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hotel_details_sleeping_arrangements, 416);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trips_train_event_detail_station, 418);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trip_details_train_event_view, 419);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sblrt_streamingsearch_flights_results_listitem_searchresult_contents, 420);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sblrt_streamingsearch_flights_results_listitem_searchresult_contents_revamp, 421);
  }

  // Creates the binding for layout ids 1 to 50, checking that the view's tag matches the layout.
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Ids outside 1 to 50 match no case and leave the switch, so the method returns null rather
    // than throwing. Only a known id with a wrong tag raises an exception.
    switch(internalId) {
        case  1: {
          // The literal is the receiver of equals, so a view with no tag compares false. It then
          // reaches the IllegalArgumentException below with "Received: null" instead of a
          // NullPointerException.
          if ("layout/account_activity_0".equals(tag)) {
            // The binding class name need not follow the layout name: account_activity produces
            // ProfileAccountBinding, and add_edit_place_fragment produces PlaceAddBindingImpl.
            // Only the tag string decides which view a case accepts.
            return new ProfileAccountBinding(component, view);
          }
          // Every case ends in a throw like this one, so no case falls through into the next. The
          // message names the expected layout and echoes the received tag as it is.
          throw new IllegalArgumentException("The tag for account_activity is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_date_selector_0".equals(tag)) {
            return new ActivityDateSelectorBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_date_selector is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/add_edit_place_activity_0".equals(tag)) {
            return new AddEditPlaceActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for add_edit_place_activity is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/add_edit_place_fragment_0".equals(tag)) {
            return new PlaceAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for add_edit_place_fragment is invalid. Received: " + tag);
        }
        // The tags for cases 5, 6 and 7 differ by only a word or two: airline_policies_view,
        // airline_policy_item_view and airline_policy_view. Their classes,
        // FlightPoliciesHeaderBinding and FlightPoliciesBinding, are not named after the layouts,
        // so keep each tag paired with its class when editing.
        case  5: {
          if ("layout/airline_policies_view_0".equals(tag)) {
            return new FlightPoliciesHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for airline_policies_view is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/airline_policy_item_view_0".equals(tag)) {
            return new AirlinePolicyItemViewBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for airline_policy_item_view is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/airline_policy_view_0".equals(tag)) {
            return new FlightPoliciesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for airline_policy_view is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/airlines_fragment_0".equals(tag)) {
            return new AirlinesFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for airlines_fragment is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/airports_fragment_0".equals(tag)) {
            return new ProfileAirportsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for airports_fragment is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/avoid_airline_adapter_item_0".equals(tag)) {
            return new AirlineItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for avoid_airline_adapter_item is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/avoided_booking_provider_adapter_item_0".equals(tag)) {
            return new AvoidedBookingProviderAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for avoided_booking_provider_adapter_item is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/avoided_hotel_chain_adapter_item_0".equals(tag)) {
            return new AvoidedHotelChainAdapterItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for avoided_hotel_chain_adapter_item is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/baggage_fee_calculator_bottom_sheet_0".equals(tag)) {
            return new BaggageFeeCalculatorBottomSheetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for baggage_fee_calculator_bottom_sheet is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/baggage_fee_calculator_bottom_sheet_fares_and_fees_horizontal_filter_0".equals(tag)) {
            return new BaggageFeeCalculatorBottomSheetFaresAndFeesHorizontalFilterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for baggage_fee_calculator_bottom_sheet_fares_and_fees_horizontal_filter is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/baggage_fee_calculator_bottom_sheet_fares_and_fees_revamp_0".equals(tag)) {
            return new BaggageFeeCalculatorBottomSheetFaresAndFeesRevampBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for baggage_fee_calculator_bottom_sheet_fares_and_fees_revamp is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/baggage_info_section_0".equals(tag)) {
            // This constructor takes an array of root views, so the single view is wrapped in a
            // one-element array. Cases 20, 21 and 29 and the unqualified variant in case 28 use
            // the same shape.
            return new BaggageInfoSectionBinding2(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for baggage_info_section is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/baggage_info_section_feature_row_0".equals(tag)) {
            return new BaggageInfoSectionFeatureRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for baggage_info_section_feature_row is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/base_features_host_fragment_0".equals(tag)) {
            return new BaseFeaturesHostFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_features_host_fragment is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/base_features_tab_fragment_0".equals(tag)) {
            return new FeaturesSearchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for base_features_tab_fragment is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/bdc_login_signup_content_0".equals(tag)) {
            return new BdcLoginSignupContentBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for bdc_login_signup_content is invalid. Received: " + tag);
        }
        case  21: {
          // This ko layout has its own name and id and keeps the plain "layout/" prefix. In case
          // 28, by contrast, the locale variants share one id and differ only in the folder prefix
          // of the tag.
          if ("layout/bdc_login_signup_content_ko_0".equals(tag)) {
            return new BdcLoginSignupContentKoBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for bdc_login_signup_content_ko is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/booking_sites_fragment_0".equals(tag)) {
            return new BookingSitesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for booking_sites_fragment is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/car_search_form_fragment_0".equals(tag)) {
            return new CarSearchFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for car_search_form_fragment is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/car_special_rate_0".equals(tag)) {
            return new CarSpecialRateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for car_special_rate is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/cashback_onboarding_bottom_sheet_0".equals(tag)) {
            return new CashbackOnboardingBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cashback_onboarding_bottom_sheet is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/cashback_onboarding_card_0".equals(tag)) {
            return new CashbackOnboardingCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cashback_onboarding_card is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/change_display_name_activity_0".equals(tag)) {
            return new ChangeDisplayNameActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for change_display_name_activity is invalid. Received: " + tag);
        }
        case  28: {
          // This layout has locale-specific variants, each with its own binding.
          if ("layout-zh/change_name_activity_names_0".equals(tag)) {
            return new ChangeNameActivityNamesZhBindingImpl(component, view);
          }
          if ("layout/change_name_activity_names_0".equals(tag)) {
            // Only the unqualified variant is built with a View array. The zh, ko and ja bindings
            // take the view directly, so constructor shapes differ between variants of the same
            // layout.
            return new ChangeNameActivityNamesBindingImpl(component, new View[]{view});
          }
          if ("layout-ko/change_name_activity_names_0".equals(tag)) {
            return new ChangeNameActivityNamesKoBindingImpl(component, view);
          }
          if ("layout-ja/change_name_activity_names_0".equals(tag)) {
            return new ChangeNameActivityNamesJaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for change_name_activity_names is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/change_name_activity_names_cjk_0".equals(tag)) {
            // The cjk layout has its own id rather than being a variant inside case 28. A view
            // inflated from it must come with id 29; passed with 28, its tag matches nothing there
            // and throws.
            return new ChangeNameActivityNamesCjkBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for change_name_activity_names_cjk is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/change_name_fragment_0".equals(tag)) {
            return new ChangeRealNameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for change_name_fragment is invalid. Received: " + tag);
        }
        case  31: {
          if ("layout/compound_subscription_child_view_layout_0".equals(tag)) {
            return new CompoundSubscriptionChildViewLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for compound_subscription_child_view_layout is invalid. Received: " + tag);
        }
        case  32: {
          if ("layout/compound_subscription_view_layout_0".equals(tag)) {
            return new CompoundSubscriptionViewLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for compound_subscription_view_layout is invalid. Received: " + tag);
        }
        case  33: {
          if ("layout/currencies_fragment_0".equals(tag)) {
            return new CurrencyListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for currencies_fragment is invalid. Received: " + tag);
        }
        case  34: {
          if ("layout/currencies_header_0".equals(tag)) {
            return new CurrencyHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for currencies_header is invalid. Received: " + tag);
        }
        case  35: {
          if ("layout/currencies_item_0".equals(tag)) {
            return new CurrencyItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for currencies_item is invalid. Received: " + tag);
        }
        case  36: {
          if ("layout/custom_toolbar_search_hotel_results_activity_0".equals(tag)) {
            return new CustomToolbarSearchHotelResultsActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_toolbar_search_hotel_results_activity is invalid. Received: " + tag);
        }
        case  37: {
          if ("layout/data_sharing_fragment_0".equals(tag)) {
            return new DataSharingFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for data_sharing_fragment is invalid. Received: " + tag);
        }
        case  38: {
          if ("layout/debug_vestigo_fragment_0".equals(tag)) {
            return new DebugVestigoFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for debug_vestigo_fragment is invalid. Received: " + tag);
        }
        case  39: {
          if ("layout/debug_vestigo_log_0".equals(tag)) {
            return new DebugVestigoLogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for debug_vestigo_log is invalid. Received: " + tag);
        }
        case  40: {
          if ("layout/debug_vestigo_production_log_0".equals(tag)) {
            return new DebugVestigoProductionLogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for debug_vestigo_production_log is invalid. Received: " + tag);
        }
        case  41: {
          if ("layout/delete_phone_number_bottom_sheet_0".equals(tag)) {
            return new DeletePhoneNumberBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for delete_phone_number_bottom_sheet is invalid. Received: " + tag);
        }
        case  42: {
          if ("layout/details_private_deals_banner_0".equals(tag)) {
            return new DetailsPrivateDealsBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for details_private_deals_banner is invalid. Received: " + tag);
        }
        case  43: {
          if ("layout/do_not_sell_my_information_fragment_0".equals(tag)) {
            return new DoNotSellMyInformationFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for do_not_sell_my_information_fragment is invalid. Received: " + tag);
        }
        case  44: {
          if ("layout/driver_age_bottom_sheet_0".equals(tag)) {
            return new DriverAgeBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for driver_age_bottom_sheet is invalid. Received: " + tag);
        }
        case  45: {
          if ("layout/enter_email_fragment_0".equals(tag)) {
            return new EnterEmailFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for enter_email_fragment is invalid. Received: " + tag);
        }
        case  46: {
          if ("layout/enter_password_fragment_0".equals(tag)) {
            return new MagicLinkPasswordBinding3(component, view);
          }
          throw new IllegalArgumentException("The tag for enter_password_fragment is invalid. Received: " + tag);
        }
        case  47: {
          if ("layout/enter_phone_number_fragment_0".equals(tag)) {
            return new PhoneInputBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for enter_phone_number_fragment is invalid. Received: " + tag);
        }
        case  48: {
          if ("layout/explore_airport_list_item_content_0".equals(tag)) {
            return new ExploreAirportListItemContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for explore_airport_list_item_content is invalid. Received: " + tag);
        }
        case  49: {
          if ("layout/explore_country_destinations_fragment_0".equals(tag)) {
            return new ExploreCountryDestinationsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for explore_country_destinations_fragment is invalid. Received: " + tag);
        }
        case  50: {
          if ("layout/explore_covid_info_layout_0".equals(tag)) {
            return new ExploreCovidInfoLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for explore_covid_info_layout is invalid. Received: " + tag);
        }
    }
    // Reached only for ids with no case above, so a caller passing an unknown id gets null, not an
    // exception.
    return null;
  }

  /**
   * Returns the binding for one layout id, chosen by the exact tag string found on the root view.
   * The tag has the form "<resource folder>/<layout name>_0". Its folder part selects between
   * qualifier variants where a layout has more than one. A tag of null never equals any expected
   * string, so for ids 51 to 100 it ends in IllegalArgumentException with "Received: null" in the
   * message.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent bindingComponent, View view,
      int internalId, Object tag) {
    // Each case pairs one id with the layout name repeated in its tag and message. Adding a layout
    // means adding a case with its own id. Reusing an id would make the earlier case swallow the
    // new one.
    switch(internalId) {
      case  51: {
        if ("layout/explore_covid_info_list_item_0".equals(tag)) {
          return new ExploreCovidInfoListItemBindingImpl(bindingComponent, view);
        }
        // Every case ends in this form of exception once its expected tags fail to match. The
        // message carries the layout name and the tag actually received, which is the quickest way
        // to spot a view inflated from an unexpected resource folder.
        throw new IllegalArgumentException("The tag for explore_covid_info_list_item is invalid. Received: " + tag);
      }
      // Two tags are accepted here. The "layout-night" variant and the default "layout" variant of
      // the same file each get their own binding class. The check order does not change the
      // result, because each tag is matched exactly and only one can be equal.
      case  52: {
        // Same two-variant rule as id 73, with the default tag tested first. Swapping the two
        // checks is harmless, since the strings are distinct. Dropping either check makes that
        // variant's views throw instead of binding.
        if ("layout/explore_destination_adapter_item_0".equals(tag)) {
          return new ExploreDestinationAdapterItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_destination_adapter_item is invalid. Received: " + tag);
      }
      case  53: {
        if ("layout/explore_destinations_adapter_item_0".equals(tag)) {
          return new ExploreDestinationsAdapterItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_destinations_adapter_item is invalid. Received: " + tag);
      }
      case  54: {
        if ("layout/explore_destinations_title_adapter_item_0".equals(tag)) {
          return new ExploreDestinationsTitleAdapterItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_destinations_title_adapter_item is invalid. Received: " + tag);
      }
      case  55: {
        if ("layout/explore_details_bar_chart_item_0".equals(tag)) {
          return new ExploreDetailsBarChartItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_details_bar_chart_item is invalid. Received: " + tag);
      }
      // This id is the only one in this block whose variants differ by width and orientation
      // rather than by night mode. The "layout-sw533dp-land" tag builds FlightResultsFeesBinding,
      // and the plain "layout" tag builds StreamingSearchResultsFeesBinding. Both classes share
      // one id, so callers may get either type and must not assume a single concrete class for id
      // 97.
      case  56: {
        if ("layout/explore_details_bar_chart_line_0".equals(tag)) {
          return new ExploreDetailsBarChartLineBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_details_bar_chart_line is invalid. Received: " + tag);
      }
      case  57: {
        if ("layout/explore_details_bar_chart_line_title_0".equals(tag)) {
          return new ExploreDetailsBarChartLineTitleBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_details_bar_chart_line_title is invalid. Received: " + tag);
      }
      case  58: {
        if ("layout/explore_discovery_card_adapter_item_0".equals(tag)) {
          return new ExploreDiscoveryCardAdapterItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_discovery_card_adapter_item is invalid. Received: " + tag);
      }
      case  59: {
        if ("layout/explore_horizontal_dates_filter_0".equals(tag)) {
          return new ExploreHorizontalDatesFilterBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_horizontal_dates_filter is invalid. Received: " + tag);
      }
      case  60: {
        if ("layout/explore_horizontal_distance_filter_0".equals(tag)) {
          return new ExploreHorizontalDistanceFilterBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_horizontal_distance_filter is invalid. Received: " + tag);
      }
      case  61: {
        if ("layout/explore_horizontal_empty_space_adapter_item_0".equals(tag)) {
          return new ExploreHorizontalEmptySpaceAdapterItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_horizontal_empty_space_adapter_item is invalid. Received: " + tag);
      }
      case  62: {
        if ("layout/explore_horizontal_filter_view_0".equals(tag)) {
          return new ExploreHorizontalFilterViewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_horizontal_filter_view is invalid. Received: " + tag);
      }
      case  63: {
        // Here the tag names explore_horizontal_filters_fragment, but the class built is
        // ExploreFiltersBinding. The tag string, not the class name, decides the match. Renaming
        // the layout file means changing this string; renaming the class only changes the
        // constructor call.
        if ("layout/explore_horizontal_filters_fragment_0".equals(tag)) {
          return new ExploreFiltersBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_horizontal_filters_fragment is invalid. Received: " + tag);
      }
      case  64: {
        // The spelling "adataper" in this tag must match the layout file name exactly. Correcting
        // it here alone would make every inflation of that layout throw.
        if ("layout/explore_horizontal_filters_themes_adataper_item_0".equals(tag)) {
          return new ExploreHorizontalFiltersThemesAdapterItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_horizontal_filters_themes_adataper_item is invalid. Received: " + tag);
      }
      case  65: {
        if ("layout/explore_horizontal_price_filter_0".equals(tag)) {
          return new ExploreHorizontalPriceFilterBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_horizontal_price_filter is invalid. Received: " + tag);
      }
      case  66: {
        if ("layout/explore_horizontal_themes_filter_0".equals(tag)) {
          return new ExploreHorizontalThemesFilterBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_horizontal_themes_filter is invalid. Received: " + tag);
      }
      case  67: {
        if ("layout/explore_list_view_fragment_0".equals(tag)) {
          return new ExploreListViewFragmentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_list_view_fragment is invalid. Received: " + tag);
      }
      case  68: {
        // The tag explore_map_activity maps to ExploreResultsBinding. As with id 63, keep the
        // string and the class in step when either side is renamed.
        if ("layout/explore_map_activity_0".equals(tag)) {
          return new ExploreResultsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_map_activity is invalid. Received: " + tag);
      }
      case  69: {
        if ("layout/explore_map_bottom_sheet_cheapest_dates_0".equals(tag)) {
          return new ExploreMapBottomSheetCheapestDatesBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_map_bottom_sheet_cheapest_dates is invalid. Received: " + tag);
      }
      case  70: {
        if ("layout/explore_map_bottom_sheet_cheapest_dates_chart_0".equals(tag)) {
          return new ExploreMapBottomSheetCheapestDatesChartBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_map_bottom_sheet_cheapest_dates_chart is invalid. Received: " + tag);
      }
      case  71: {
        if ("layout/explore_map_bottom_sheet_cheapest_dates_chart_item_0".equals(tag)) {
          return new ExploreMapBottomSheetCheapestDatesChartItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_map_bottom_sheet_cheapest_dates_chart_item is invalid. Received: " + tag);
      }
      case  72: {
        if ("layout/explore_map_bottom_sheet_cheapest_dates_item_0".equals(tag)) {
          return new ExploreMapBottomSheetCheapestDatesItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_map_bottom_sheet_cheapest_dates_item is invalid. Received: " + tag);
      }
      case  73: {
        if ("layout-night/explore_map_bottom_sheet_cheapest_dates_month_filter_0".equals(tag)) {
          return new ExploreMapBottomSheetCheapestDatesMonthFilterNightBinding(bindingComponent, view);
        }
        if ("layout/explore_map_bottom_sheet_cheapest_dates_month_filter_0".equals(tag)) {
          return new ExploreMapBottomSheetCheapestDatesMonthFilterBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_map_bottom_sheet_cheapest_dates_month_filter is invalid. Received: " + tag);
      }
      case  74: {
        if ("layout/explore_map_bottom_sheet_cheapest_dates_sorting_0".equals(tag)) {
          return new ExploreMapBottomSheetCheapestDatesSortingBindingImpl(bindingComponent, view);
        }
        if ("layout-night/explore_map_bottom_sheet_cheapest_dates_sorting_0".equals(tag)) {
          return new ExploreMapBottomSheetCheapestDatesSortingNightBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_map_bottom_sheet_cheapest_dates_sorting is invalid. Received: " + tag);
      }
      case  75: {
        if ("layout/explore_map_bottom_sheet_city_image_gallery_0".equals(tag)) {
          return new ExploreMapBottomSheetCityImageGalleryBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_map_bottom_sheet_city_image_gallery is invalid. Received: " + tag);
      }
      case  76: {
        if ("layout/explore_map_bottom_sheet_hotel_0".equals(tag)) {
          return new ExploreMapBottomSheetHotelBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_map_bottom_sheet_hotel is invalid. Received: " + tag);
      }
      case  77: {
        if ("layout/explore_map_bottom_sheet_hotel_space_0".equals(tag)) {
          return new ExploreMapBottomSheetHotelSpaceBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_map_bottom_sheet_hotel_space is invalid. Received: " + tag);
      }
      case  78: {
        if ("layout/explore_map_bottom_sheet_hotels_0".equals(tag)) {
          return new ExploreMapBottomSheetHotelsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_map_bottom_sheet_hotels is invalid. Received: " + tag);
      }
      case  79: {
        if ("layout/explore_map_bottom_sheet_price_alert_0".equals(tag)) {
          return new ExploreMapBottomSheetPriceAlertBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_map_bottom_sheet_price_alert is invalid. Received: " + tag);
      }
      case  80: {
        if ("layout/explore_map_bottom_sheet_view_0".equals(tag)) {
          return new ExploreMapBottomSheetViewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_map_bottom_sheet_view is invalid. Received: " + tag);
      }
      case  81: {
        if ("layout/explore_map_bottom_sheet_weather_0".equals(tag)) {
          return new ExploreMapBottomSheetWeatherBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_map_bottom_sheet_weather is invalid. Received: " + tag);
      }
      case  82: {
        if ("layout/explore_map_legend_bottom_sheet_0".equals(tag)) {
          return new ExploreMapLegendBottomSheetBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_map_legend_bottom_sheet is invalid. Received: " + tag);
      }
      case  83: {
        if ("layout/explore_map_legend_list_item_0".equals(tag)) {
          return new ExploreMapLegendListItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_map_legend_list_item is invalid. Received: " + tag);
      }
      case  84: {
        if ("layout/explore_price_change_layout_0".equals(tag)) {
          return new ExplorePriceChangeLayoutBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_price_change_layout is invalid. Received: " + tag);
      }
      case  85: {
        if ("layout/explore_price_disclaimer_adapter_item_0".equals(tag)) {
          return new ExplorePriceDisclaimerAdapterItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_price_disclaimer_adapter_item is invalid. Received: " + tag);
      }
      case  86: {
        if ("layout/explore_schedule_info_layout_0".equals(tag)) {
          return new ExploreScheduleInfoLayoutBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_schedule_info_layout is invalid. Received: " + tag);
      }
      case  87: {
        if ("layout/explore_upcoming_departures_layout_0".equals(tag)) {
          return new ExploreUpcomingDeparturesLayoutBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_upcoming_departures_layout is invalid. Received: " + tag);
      }
      case  88: {
        if ("layout/explore_upcoming_departures_list_item_0".equals(tag)) {
          return new ExploreUpcomingDeparturesListItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_upcoming_departures_list_item is invalid. Received: " + tag);
      }
      case  89: {
        if ("layout/explore_vertical_empty_space_adapter_item_0".equals(tag)) {
          return new ExploreVerticalEmptySpaceAdapterItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_vertical_empty_space_adapter_item is invalid. Received: " + tag);
      }
      case  90: {
        if ("layout/fare_option_accordion_0".equals(tag)) {
          // The constructors for ids 90, 91 and 93 take an array of root views rather than one
          // view. The single inflated view is wrapped in a one-element array, so these bindings
          // always see exactly one root from this path.
          return new FareOptionAccordionBindingImpl(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for fare_option_accordion is invalid. Received: " + tag);
      }
      case  91: {
        if ("layout/fare_option_section_0".equals(tag)) {
          return new FareOptionSectionBindingImpl(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for fare_option_section is invalid. Received: " + tag);
      }
      case  92: {
        if ("layout/fare_option_section_feature_row_0".equals(tag)) {
          return new FareOptionSectionFeatureRowBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fare_option_section_feature_row is invalid. Received: " + tag);
      }
      case  93: {
        if ("layout/flight_leg_container_revamp_view_0".equals(tag)) {
          return new FlightLegContainerRevampViewBinding(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for flight_leg_container_revamp_view is invalid. Received: " + tag);
      }
      case  94: {
        // The tag flight_provider_badge_adapter_item maps to FlightMessageBindingImpl. This is the
        // only case in this block that constructs an Impl class directly, and callers receive it
        // as a ViewDataBinding.
        if ("layout/flight_provider_badge_adapter_item_0".equals(tag)) {
          return new FlightMessageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for flight_provider_badge_adapter_item is invalid. Received: " + tag);
      }
      case  95: {
        if ("layout/flight_search_form_fragment_0".equals(tag)) {
          return new FlightSearchFormFragmentBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for flight_search_form_fragment is invalid. Received: " + tag);
      }
      case  96: {
        if ("layout/flight_search_params_0".equals(tag)) {
          return new FlightSearchParamsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for flight_search_params is invalid. Received: " + tag);
      }
      case  97: {
        if ("layout-sw533dp-land/flight_search_results_navigation_buttons_0".equals(tag)) {
          return new FlightResultsFeesBinding(bindingComponent, view);
        }
        if ("layout/flight_search_results_navigation_buttons_0".equals(tag)) {
          return new StreamingSearchResultsFeesBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for flight_search_results_navigation_buttons is invalid. Received: " + tag);
      }
      case  98: {
        if ("layout/flights_filters_stops_view_0".equals(tag)) {
          return new FlightsFiltersStopsViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for flights_filters_stops_view is invalid. Received: " + tag);
      }
      case  99: {
        if ("layout/flights_horizontal_filter_bottom_sheet_0".equals(tag)) {
          return new FlightsHorizontalFilterBottomSheetBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for flights_horizontal_filter_bottom_sheet is invalid. Received: " + tag);
      }
      case  100: {
        if ("layout/flights_horizontal_filter_buttons_0".equals(tag)) {
          return new FlightsHorizontalFilterButtonsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for flights_horizontal_filter_buttons is invalid. Received: " + tag);
      }
    }
    // Only ids 51 through 100 are handled here. Any other id falls through the switch and yields
    // null rather than an exception. A null result therefore means "not in this range", while a
    // wrong tag for a known id always throws.
    return null;
  }

  // Builds the view data binding for layout ids 101 to 150 (flights and front door layouts),
  // checking each layout tag; returns null when the id is not in this range.
  private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent bindingComponent, View view, int layoutId, Object tag) {
    // A known id whose tag matches none of its branches is treated as an error, not a miss, so it
    // throws. Returning null is left for ids that have no case at all. Keep each id, its tag
    // strings and its exception message naming the same layout.
    switch(layoutId) {
      case 101: {
        // The literal sits on the left so a null tag just compares false and falls through to the
        // throw, which then reports "Received: null" instead of failing here with a
        // NullPointerException. The match is exact, including the folder prefix and the trailing
        // "_0".
        if ("layout/flights_horizontal_filter_sort_bottom_sheet_0".equals(tag)) {
          return new FlightsHorizontalFilterSortBottomSheetBinding(bindingComponent, view);
        }
        // Reached for a null tag, a tag from a different layout, or a tag whose folder prefix has
        // no branch in this case. The received value goes into the message so the mismatch can be
        // read from the exception.
        throw new IllegalArgumentException("The tag for flights_horizontal_filter_sort_bottom_sheet is invalid. Received: " + tag);
      }
      case 102: {
        if ("layout/flights_horizontal_filter_stops_bottom_sheet_0".equals(tag)) {
          return new FlightsHorizontalFilterStopsBottomSheetBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for flights_horizontal_filter_stops_bottom_sheet is invalid. Received: " + tag);
      }
      case 103: {
        if ("layout/fragment_calendar_0".equals(tag)) {
          // The binding class name here does not follow from the layout name: fragment_calendar
          // builds DateSelectorCalendarBinding. Several other cases do the same, such as
          // front_door_display_warning_banner building StreamingSearchHeaderBinding. Look a
          // layout's binding up by its case rather than deriving it from the file name.
          return new DateSelectorCalendarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_calendar is invalid. Received: " + tag);
      }
      case 104: {
        if ("layout/fragment_dialog_flight_rating_info_0".equals(tag)) {
          return new FragmentDialogFlightRatingInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dialog_flight_rating_info is invalid. Received: " + tag);
      }
      case 105: {
        if ("layout/fragment_exploded_hotel_deals_0".equals(tag)) {
          return new FragmentExplodedHotelDealsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_exploded_hotel_deals is invalid. Received: " + tag);
      }
      case 106: {
        if ("layout/fragment_info_dialog_0".equals(tag)) {
          return new FragmentInfoDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_info_dialog is invalid. Received: " + tag);
      }
      case 107: {
        if ("layout/fragment_price_calendar_0".equals(tag)) {
          return new FlightPriceCalendarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_price_calendar is invalid. Received: " + tag);
      }
      case 108: {
        if ("layout/fragment_price_calendar_wrapper_0".equals(tag)) {
          return new PriceCalendarFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_price_calendar_wrapper is invalid. Received: " + tag);
      }
      case 109: {
        if ("layout/front_door_bags_bottom_sheet_0".equals(tag)) {
          return new FrontDoorBagsBottomSheetBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for front_door_bags_bottom_sheet is invalid. Received: " + tag);
      }
      case 110: {
        if ("layout/front_door_by_car_type_item_0".equals(tag)) {
          return new CarTypeResultBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for front_door_by_car_type_item is invalid. Received: " + tag);
      }
      case 111: {
        if ("layout/front_door_by_car_type_promo_0".equals(tag)) {
          return new FrontDoorByCarTypePromoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for front_door_by_car_type_promo is invalid. Received: " + tag);
      }
      case 112: {
        if ("layout/front_door_cabin_class_bottom_sheet_0".equals(tag)) {
          return new CabinClassSelectorBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for front_door_cabin_class_bottom_sheet is invalid. Received: " + tag);
      }
      case 113: {
        if ("layout/front_door_car_type_option_0".equals(tag)) {
          return new FrontDoorCarTypeOptionBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for front_door_car_type_option is invalid. Received: " + tag);
      }
      case 114: {
        if ("layout/front_door_car_type_options_bottom_sheet_0".equals(tag)) {
          return new CarTypeOptionsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for front_door_car_type_options_bottom_sheet is invalid. Received: " + tag);
      }
      case 115: {
        if ("layout/front_door_carousel_0".equals(tag)) {
          return new FrontDoorCarouselBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for front_door_carousel is invalid. Received: " + tag);
      }
      case 116: {
        if ("layout/front_door_carousel_item_0".equals(tag)) {
          return new HotelSummaryCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for front_door_carousel_item is invalid. Received: " + tag);
      }
      case 117: {
        if ("layout/front_door_carousel_item_tall_0".equals(tag)) {
          return new FrontDoorCarouselItemTallBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for front_door_carousel_item_tall is invalid. Received: " + tag);
      }
      case 118: {
        if ("layout/front_door_cashback_promo_0".equals(tag)) {
          return new FrontDoorCashbackPromoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for front_door_cashback_promo is invalid. Received: " + tag);
      }
      case 119: {
        if ("layout/front_door_display_faq_question_0".equals(tag)) {
          return new FrontDoorDisplayFaqQuestionBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for front_door_display_faq_question is invalid. Received: " + tag);
      }
      case 120: {
        if ("layout/front_door_display_message_list_0".equals(tag)) {
          return new ItemsListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for front_door_display_message_list is invalid. Received: " + tag);
      }
      case 121: {
        if ("layout/front_door_display_warning_banner_0".equals(tag)) {
          return new StreamingSearchHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for front_door_display_warning_banner is invalid. Received: " + tag);
      }
      case 122: {
        if ("layout/front_door_explore_discovery_0".equals(tag)) {
          return new FrontDoorExploreDiscoveryBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for front_door_explore_discovery is invalid. Received: " + tag);
      }
      case 123: {
        if ("layout/front_door_explore_promo_0".equals(tag)) {
          return new FrontDoorTitleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for front_door_explore_promo is invalid. Received: " + tag);
      }
      case 124: {
        if ("layout/front_door_faq_0".equals(tag)) {
          return new TitleVisibleListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for front_door_faq is invalid. Received: " + tag);
      }
      case 125: {
        if ("layout/front_door_faq_answer_0".equals(tag)) {
          return new FrontDoorFaqAnswerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for front_door_faq_answer is invalid. Received: " + tag);
      }
      case 126: {
        if ("layout/front_door_faq_link_0".equals(tag)) {
          return new FrontDoorFaqLinkBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for front_door_faq_link is invalid. Received: " + tag);
      }
      case 127: {
        if ("layout/front_door_faq_question_0".equals(tag)) {
          return new QuestionExpanderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for front_door_faq_question is invalid. Received: " + tag);
      }
      case 128: {
        // Id 128 has two variants: the default folder and the sw533dp folder. Each tag builds its
        // own class, so a view inflated from either folder gets a binding that matches its own
        // view tree.
        if ("layout/front_door_feature_announcement_0".equals(tag)) {
          return new FeatureAnnouncementBinding(bindingComponent, view);
        }
        // This branch runs only when the default tag did not match. Any further qualified folder
        // for this layout needs its own branch here, or views inflated from it will reach the
        // throw below.
        if ("layout-sw533dp/front_door_feature_announcement_0".equals(tag)) {
          return new FeatureAnnouncementBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for front_door_feature_announcement is invalid. Received: " + tag);
      }
      case 129: {
        if ("layout/front_door_feature_announcement_item_0".equals(tag)) {
          return new FrontDoorFeatureAnnouncementItemBindingImpl(bindingComponent, view);
        }
        // This follows the same pattern as id 128, with the land folder in place of sw533dp. A
        // view carrying the layout-land tag gets the Land binding class, and any other tag still
        // reaches the throw.
        if ("layout-land/front_door_feature_announcement_item_0".equals(tag)) {
          return new FrontDoorFeatureAnnouncementItemLandBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for front_door_feature_announcement_item is invalid. Received: " + tag);
      }
      case 130: {
        if ("layout/front_door_flight_deal_adapter_item_0".equals(tag)) {
          // The class built here carries the Impl suffix, unlike its neighbours. Keep the name
          // exactly as it stands when editing this case.
          return new FrontDoorDealItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for front_door_flight_deal_adapter_item is invalid. Received: " + tag);
      }
      case 131: {
        if ("layout/front_door_flight_deals_0".equals(tag)) {
          return new FrontDoorFlightDealsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for front_door_flight_deals is invalid. Received: " + tag);
      }
      case 132: {
        if ("layout/front_door_fragment_0".equals(tag)) {
          return new FrontDoorFragmentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for front_door_fragment is invalid. Received: " + tag);
      }
      case 133: {
        if ("layout/front_door_generic_loading_view_0".equals(tag)) {
          return new ShimmerLoadingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for front_door_generic_loading_view is invalid. Received: " + tag);
      }
      case 134: {
        if ("layout/front_door_guests_bottom_sheet_0".equals(tag)) {
          return new FrontDoorGuestsBottomSheetBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for front_door_guests_bottom_sheet is invalid. Received: " + tag);
      }
      case 135: {
        if ("layout/front_door_guests_child_age_view_0".equals(tag)) {
          return new FrontDoorGuestsChildAgeViewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for front_door_guests_child_age_view is invalid. Received: " + tag);
      }
      case 136: {
        if ("layout/front_door_hero_image_0".equals(tag)) {
          return new FrontDoorHeroImageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for front_door_hero_image is invalid. Received: " + tag);
      }
      case 137: {
        if ("layout/front_door_list_0".equals(tag)) {
          return new ExpandableSectionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for front_door_list is invalid. Received: " + tag);
      }
      case 138: {
        if ("layout/front_door_list_item_0".equals(tag)) {
          return new FrontDoorListItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for front_door_list_item is invalid. Received: " + tag);
      }
      case 139: {
        if ("layout/front_door_loading_list_0".equals(tag)) {
          return new ShimmerPlaceholderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for front_door_loading_list is invalid. Received: " + tag);
      }
      case 140: {
        if ("layout/front_door_media_carousel_list_0".equals(tag)) {
          return new FrontDoorItemsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for front_door_media_carousel_list is invalid. Received: " + tag);
      }
      case 141: {
        if ("layout/front_door_media_carousel_unit_0".equals(tag)) {
          return new FrontDoorSeeAllSectionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for front_door_media_carousel_unit is invalid. Received: " + tag);
      }
      case 142: {
        if ("layout/front_door_media_carousel_unit_item_0".equals(tag)) {
          return new GuideCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for front_door_media_carousel_unit_item is invalid. Received: " + tag);
      }
      case 143: {
        if ("layout/front_door_media_carousel_unit_single_item_0".equals(tag)) {
          // As with the flight deal item, the class built here carries the Impl suffix. Keep the
          // name as it stands.
          return new GuideLinkItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for front_door_media_carousel_unit_single_item is invalid. Received: " + tag);
      }
      case 144: {
        if ("layout/front_door_message_banner_0".equals(tag)) {
          return new FrontdoorCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for front_door_message_banner is invalid. Received: " + tag);
      }
      case 145: {
        if ("layout/front_door_nearby_hotel_item_0".equals(tag)) {
          return new FrontDoorNearbyHotelItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for front_door_nearby_hotel_item is invalid. Received: " + tag);
      }
      case 146: {
        if ("layout/front_door_nearby_hotels_promo_0".equals(tag)) {
          return new FrontDoorNearbyHotelsPromoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for front_door_nearby_hotels_promo is invalid. Received: " + tag);
      }
      case 147: {
        if ("layout/front_door_promo_card_0".equals(tag)) {
          return new FrontDoorPromoCardBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for front_door_promo_card is invalid. Received: " + tag);
      }
      case 148: {
        if ("layout/front_door_property_type_option_0".equals(tag)) {
          return new FrontDoorPropertyTypeOptionBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for front_door_property_type_option is invalid. Received: " + tag);
      }
      case 149: {
        if ("layout/front_door_property_type_options_bottom_sheet_0".equals(tag)) {
          return new PropertyTypeOptionsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for front_door_property_type_options_bottom_sheet is invalid. Received: " + tag);
      }
      case 150: {
        if ("layout/front_door_ptc_view_0".equals(tag)) {
          return new PtcCountBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for front_door_ptc_view is invalid. Received: " + tag);
      }
    }
    // Reached only when layoutId is outside 101 to 150. Every id inside that range either returns
    // a binding or throws, so null from this method means only that the id has no case here.
    return null;
  }

    // Creates the binding for layout ids 151 to 200 once the root view's tag matches the expected layout.
    private final ViewDataBinding internalGetViewDataBinding3(DataBindingComponent bindingComponent, View view, int layoutId, Object tag) {

        // Worked example: layoutId 171 with tag "layout/hotel_details_price_alert_toggle_0"
        // returns a HotelDetailsPriceAlertToggleBinding2. The same id with
        // "layout/hotel_details_price_alert_toggle_1" throws IllegalArgumentException. layoutId
        // 201 returns null for any tag.
        switch (layoutId) {
            case 151: {
                // The string literal is the receiver of equals, so a null tag fails the match
                // and reaches the throw below instead of raising a NullPointerException; the
                // message then ends in "Received: null". Because tag is typed Object, a
                // non-String value also fails the match. The comparison is exact and
                // case-sensitive, and covers the "layout/" prefix and the "_0" suffix.
                if ("layout/front_door_recent_searches_0".equals(tag)) {
                    return new FrontDoorRecentSearchesBinding2(bindingComponent, view);
                }
                // A known id whose tag does not match is an error, not a "not handled here"
                // result: it throws rather than falling out of the switch to the null return. Each
                // case block ends in a return or a throw, so no case can fall through into the
                // next one.
                throw new IllegalArgumentException(
                        "The tag for front_door_recent_searches is invalid. Received: "
                                + tag);
            }
            case 152: {
                // This tag shares its prefix with the one for id 151. The exact match keeps them
                // apart, so "layout/front_door_recent_searches_0" is rejected here and
                // "layout/front_door_recent_searches_item_0" is rejected by case 151.
                if ("layout/front_door_recent_searches_item_0".equals(tag)) {
                    // The binding class is chosen by id and tag, not by matching names. Here the
                    // tag names front_door_recent_searches_item, but the class built is
                    // FlightSummaryItemBinding. The error message names the layout, not the class.
                    return new FlightSummaryItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for front_door_recent_searches_item is invalid. Received: "
                                + tag);
            }
            case 153: {
                if ("layout/front_door_start_logo_0".equals(tag)) {
                    // The layout is front_door_start_logo, but the class built is
                    // SplashLogoBinding. Callers get a ViewDataBinding either way, and the
                    // concrete type depends only on this pairing.
                    return new SplashLogoBinding(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for front_door_start_logo is invalid. Received: "
                                + tag);
            }
            case 154: {
                if ("layout/front_door_stays_by_property_type_item_0".equals(tag)) {
                    // The layout is front_door_stays_by_property_type_item, but the class built is
                    // FrontDoorPropertyCardBinding. The promo for the same section, id 155, builds
                    // CarouselSectionBinding.
                    return new FrontDoorPropertyCardBinding(
                            bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for front_door_stays_by_property_type_item is invalid. Received: "
                                + tag);
            }
            case 155: {
                if ("layout/front_door_stays_by_property_type_promo_0".equals(tag)) {
                    return new CarouselSectionBinding(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for front_door_stays_by_property_type_promo is invalid. Received: "
                                + tag);
            }
            case 156: {
                if ("layout/front_door_stops_bottom_sheet_0".equals(tag)) {
                    return new FrontDoorStopsBottomSheetBindingImpl(
                            bindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for front_door_stops_bottom_sheet is invalid. Received: "
                                + tag);
            }
            case 157: {
                if ("layout/front_door_travel_tool_item_view_0".equals(tag)) {
                    // The layout is front_door_travel_tool_item_view, but the class built is
                    // FrontdoorIconTextBinding. Id 158, the tools promo, uses
                    // FrontDoorTravelToolsPromoBinding2.
                    return new FrontdoorIconTextBinding(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for front_door_travel_tool_item_view is invalid. Received: "
                                + tag);
            }
            case 158: {
                if ("layout/front_door_travel_tools_promo_0".equals(tag)) {
                    return new FrontDoorTravelToolsPromoBinding2(
                            bindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for front_door_travel_tools_promo is invalid. Received: "
                                + tag);
            }
            case 159: {
                if ("layout/front_door_travelers_bottom_sheet_0".equals(tag)) {
                    return new FrontDoorTravelersBottomSheetBinding2(
                            bindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for front_door_travelers_bottom_sheet is invalid. Received: "
                                + tag);
            }
            case 160: {
                if ("layout/front_door_trips_0".equals(tag)) {
                    return new FrontDoorTripsBindingImpl(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for front_door_trips is invalid. Received: "
                                + tag);
            }
            case 161: {
                if ("layout/front_door_trips_adapter_item_0".equals(tag)) {
                    // The layout is front_door_trips_adapter_item, but the class built is
                    // TripCardBinding. Id 160, front_door_trips, builds FrontDoorTripsBinding.
                    return new TripCardBinding(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for front_door_trips_adapter_item is invalid. Received: "
                                + tag);
            }
            case 162: {
                if ("layout/front_door_warning_message_0".equals(tag)) {
                    // The layout is front_door_warning_message, but the class built is
                    // FrontDoorExpanderBinding.
                    return new FrontDoorExpanderBinding(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for front_door_warning_message is invalid. Received: "
                                + tag);
            }
            case 163: {
                if ("layout/help_and_feedback_activity_0".equals(tag)) {
                    // The layout is help_and_feedback_activity, but the class built is
                    // HelpBinding.
                    return new HelpBinding(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for help_and_feedback_activity is invalid. Received: "
                                + tag);
            }
            case 164: {
                if ("layout/horizontal_filter_sort_item_0".equals(tag)) {
                    return new HorizontalFilterSortItemBinding2(
                            bindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for horizontal_filter_sort_item is invalid. Received: "
                                + tag);
            }
            case 165: {
                if ("layout/horizontal_filter_stop_item_0".equals(tag)) {
                    return new HorizontalFilterStopItemBindingImpl(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for horizontal_filter_stop_item is invalid. Received: "
                                + tag);
            }
            case 166: {
                if ("layout/horizontal_filter_time_item_0".equals(tag)) {
                    // The layout is horizontal_filter_time_item, but the class built is
                    // FlightTimesFilterBinding. The neighbouring sort and stop items, ids 164 and
                    // 165, use their own binding classes.
                    return new FlightTimesFilterBinding(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for horizontal_filter_time_item is invalid. Received: "
                                + tag);
            }
            case 167: {
                if ("layout/hotel_chains_fragment_0".equals(tag)) {
                    // The layout is hotel_chains_fragment, but the class built is
                    // HotelChainsPreferencesBinding.
                    return new HotelChainsPreferencesBinding(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for hotel_chains_fragment is invalid. Received: "
                                + tag);
            }
            case 168: {
                if ("layout/hotel_details_member_rate_0".equals(tag)) {
                    return new MemberRateBinding(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for hotel_details_member_rate is invalid. Received: "
                                + tag);
            }
            case 169: {
                if ("layout/hotel_details_member_rate_dialog_0".equals(tag)) {
                    return new HotelDetailsMemberRateDialogBindingImpl(
                            bindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for hotel_details_member_rate_dialog is invalid. Received: "
                                + tag);
            }
            case 170: {
                // This tag differs from the one for id 168 only by the trailing "s" in
                // member_rates. Id 168 builds MemberRateBinding and this id builds
                // MemberRateBannersBinding, so a tag swapped between the two throws instead of
                // producing the other binding.
                if ("layout/hotel_details_member_rates_0".equals(tag)) {
                    return new MemberRateBannersBinding(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for hotel_details_member_rates is invalid. Received: "
                                + tag);
            }
            case 171: {
                if ("layout/hotel_details_price_alert_toggle_0".equals(tag)) {
                    // This is the only binding in this range built from an array of root views.
                    // The single view is wrapped in a one-element array, so the array constructor
                    // is used for hotel_details_price_alert_toggle while every other case passes
                    // the view directly.
                    return new HotelDetailsPriceAlertToggleBinding2(
                            bindingComponent, new View[]{view});
                }
                throw new IllegalArgumentException(
                        "The tag for hotel_details_price_alert_toggle is invalid. Received: "
                                + tag);
            }
            case 172: {
                if ("layout/hotel_details_review_details_0".equals(tag)) {
                    return new HotelDetailsReviewDetailsBinding2(
                            bindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for hotel_details_review_details is invalid. Received: "
                                + tag);
            }
            case 173: {
                if ("layout/hotel_details_rooms_details_0".equals(tag)) {
                    // The layout is hotel_details_rooms_details, but the class built is
                    // HotelBedDetailsBinding.
                    return new HotelBedDetailsBinding(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for hotel_details_rooms_details is invalid. Received: "
                                + tag);
            }
            case 174: {
                if ("layout/hotel_preferred_badge_0".equals(tag)) {
                    return new HotelPreferredBadgeBinding2(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for hotel_preferred_badge is invalid. Received: "
                                + tag);
            }
            case 175: {
                if ("layout/hotel_property_type_badge_0".equals(tag)) {
                    // hotel_property_type_badge builds HotelBadgeBinding, while id 174,
                    // hotel_preferred_badge, builds HotelPreferredBadgeBinding2. The two badge
                    // layouts are not interchangeable here.
                    return new HotelBadgeBinding(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for hotel_property_type_badge is invalid. Received: "
                                + tag);
            }
            case 176: {
                if ("layout/hotel_search_form_fragment_0".equals(tag)) {
                    return new HotelSearchFormFragmentBindingImpl(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for hotel_search_form_fragment is invalid. Received: "
                                + tag);
            }
            case 177: {
                if ("layout/hotel_search_results_map_fragment_0".equals(tag)) {
                    return new HotelSearchResultsMapFragmentBinding2(
                            bindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for hotel_search_results_map_fragment is invalid. Received: "
                                + tag);
            }
            case 178: {
                if ("layout/hotel_stars_row_white_data_binding_0".equals(tag)) {
                    return new HotelStarsRowWhiteDataBindingBinding(
                            bindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for hotel_stars_row_white_data_binding is invalid. Received: "
                                + tag);
            }
            case 179: {
                if ("layout/kayak_hotel_email_signup_confirmation_dialog_0".equals(tag)) {
                    return new EmailSignUpDialogBinding(
                            bindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for kayak_hotel_email_signup_confirmation_dialog is invalid. Received: "
                                + tag);
            }
            case 180: {
                if ("layout/layout_calendar_options_flex_hours_0".equals(tag)) {
                    return new CalendarOptionsFlexHoursBindingImpl(
                            bindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for layout_calendar_options_flex_hours is invalid. Received: "
                                + tag);
            }
            case 181: {
                if ("layout/layout_calendar_options_packages_flex_options_0".equals(tag)) {
                    // The layout is layout_calendar_options_packages_flex_options, but the class
                    // built is PackageOptionBinding. The other calendar option layouts, ids 180
                    // and 182, have classes named after their layouts.
                    return new PackageOptionBinding(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for layout_calendar_options_packages_flex_options is invalid. Received: "
                                + tag);
            }
            case 182: {
                if ("layout/layout_calendar_options_time_selector_0".equals(tag)) {
                    return new LayoutCalendarOptionsTimeSelectorBinding(
                            bindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for layout_calendar_options_time_selector is invalid. Received: "
                                + tag);
            }
            case 183: {
                if ("layout/layout_calendar_weekdays_0".equals(tag)) {
                    return new LayoutCalendarWeekdaysBindingImpl(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for layout_calendar_weekdays is invalid. Received: "
                                + tag);
            }
            case 184: {
                if ("layout/layout_hotel_deals_cash_back_item_0".equals(tag)) {
                    return new LayoutHotelDealsCashBackItemBinding2(
                            bindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for layout_hotel_deals_cash_back_item is invalid. Received: "
                                + tag);
            }
            case 185: {
                if ("layout/layout_hotel_deals_disclaimer_0".equals(tag)) {
                    return new LayoutHotelDealsDisclaimerBinding2(
                            bindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for layout_hotel_deals_disclaimer is invalid. Received: "
                                + tag);
            }
            case 186: {
                if ("layout/layout_hotel_deals_discount_promo_item_0".equals(tag)) {
                    // The layout is layout_hotel_deals_discount_promo_item, but the class built is
                    // HotelBadgeDealBinding. This is a different class from HotelBadgeBinding,
                    // which id 175 builds for hotel_property_type_badge.
                    return new HotelBadgeDealBinding(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for layout_hotel_deals_discount_promo_item is invalid. Received: "
                                + tag);
            }
            case 187: {
                if ("layout/layout_hotel_deals_french_disclaimer_0".equals(tag)) {
                    return new LayoutHotelDealsFrenchDisclaimerBinding(
                            bindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for layout_hotel_deals_french_disclaimer is invalid. Received: "
                                + tag);
            }
            case 188: {
                if ("layout/layout_hotel_deals_no_results_0".equals(tag)) {
                    // The layout is layout_hotel_deals_no_results, but the class built is
                    // HotelContactBinding. Any cast of the result has to use this class, not a
                    // name derived from the layout.
                    return new HotelContactBinding(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for layout_hotel_deals_no_results is invalid. Received: "
                                + tag);
            }
            case 189: {
                if ("layout/layout_hotel_deals_room_0".equals(tag)) {
                    // The layout is layout_hotel_deals_room, but the class built is
                    // HotelDetailsItemBinding. Id 190, layout_hotel_secret_deals_room, builds its
                    // own LayoutHotelSecretDealsRoomBinding2.
                    return new HotelDetailsItemBinding(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for layout_hotel_deals_room is invalid. Received: "
                                + tag);
            }
            case 190: {
                if ("layout/layout_hotel_secret_deals_room_0".equals(tag)) {
                    return new LayoutHotelSecretDealsRoomBinding2(
                            bindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for layout_hotel_secret_deals_room is invalid. Received: "
                                + tag);
            }
            case 191: {
                if ("layout/layout_hotel_summary_navigation_0".equals(tag)) {
                    return new LayoutHotelSummaryNavigationBinding(
                            bindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for layout_hotel_summary_navigation is invalid. Received: "
                                + tag);
            }
            case 192: {
                if ("layout/layout_icon_tab_item_0".equals(tag)) {
                    // The layout is layout_icon_tab_item, but the class built is TabTitleBinding.
                    return new TabTitleBinding(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for layout_icon_tab_item is invalid. Received: "
                                + tag);
            }
            case 193: {
                if ("layout/layout_private_deal_banner_0".equals(tag)) {
                    return new LayoutPrivateDealBannerBinding(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for layout_private_deal_banner is invalid. Received: "
                                + tag);
            }
            case 194: {
                if ("layout/layout_subscriptions_list_0".equals(tag)) {
                    // The layout is layout_subscriptions_list, but the class built is
                    // SubscriptionsBinding.
                    return new SubscriptionsBinding(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for layout_subscriptions_list is invalid. Received: "
                                + tag);
            }
            case 195: {
                if ("layout/login_options_bottom_sheet_0".equals(tag)) {
                    return new LoginOptionsBottomSheetBinding(
                            bindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for login_options_bottom_sheet is invalid. Received: "
                                + tag);
            }
            case 196: {
                if ("layout/login_signup_content_0".equals(tag)) {
                    // The layout is login_signup_content, but the class built is
                    // LoginOptionsBinding2. Id 195, login_options_bottom_sheet, maps to the
                    // separate LoginOptionsBottomSheetBinding.
                    return new LoginOptionsBinding2(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for login_signup_content is invalid. Received: "
                                + tag);
            }
            case 197: {
                if ("layout/magic_link_confirmation_fragment_0".equals(tag)) {
                    return new MagicLinkConfirmationFragmentBinding2(
                            bindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for magic_link_confirmation_fragment is invalid. Received: "
                                + tag);
            }
            case 198: {
                if ("layout/navigation_drawer_activity_navigation_view_0".equals(tag)) {
                    return new NavigationDrawerActivityNavigationViewBinding2(
                            bindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for navigation_drawer_activity_navigation_view is invalid. Received: "
                                + tag);
            }
            case 199: {
                if ("layout/nearby_hotel_item_price_0".equals(tag)) {
                    return new HotelPriceSavingsBinding(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for nearby_hotel_item_price is invalid. Received: "
                                + tag);
            }
        }
        // This is reached only when layoutId is outside 151 to 200, because every case inside the
        // switch either returns or throws. An unknown id therefore yields null rather than an
        // exception, and tag is never examined. For example, layoutId 150 or 201 returns null
        // whatever tag is passed.
        return null;
    }

    /**
     * Handles only layout ids 201 through 250 and returns null for any other id. It returns a
     * fresh binding on a tag match and throws on a mismatch, so a non-null result always wraps the
     * given view.
     */
    private final ViewDataBinding internalGetViewDataBinding4(DataBindingComponent component, View view, int layoutId, Object tag) {
        // The tag is compared with String.equals on the literal, so a null or non-String tag never
        // matches. For a known id, that ends in the IllegalArgumentException with "Received: null"
        // or the object's string form.
        switch (layoutId) {
            case 201:
                // Tags follow "<resource folder>/<layout name>_0", e.g.
                // "layout/new_trip_share_dialog_0" for the default folder. The match is exact, so
                // a tag with another folder or suffix is rejected even when the layout name
                // agrees.
                if ("layout/new_trip_share_dialog_0".equals(tag)) {
                    return new TripShareBinding(component, view);
                }
                // A known id with an unknown tag fails loudly here rather than returning null.
                // That way a view inflated from one layout is never bound with another layout's
                // class.
                throw new IllegalArgumentException("The tag for new_trip_share_dialog is invalid. Received: " + tag);
            case 202:
                if ("layout/notifications_list_item_0".equals(tag)) {
                    return new NotificationItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for notifications_list_item is invalid. Received: " + tag);
            case 203:
                if ("layout/notifications_push_list_item_0".equals(tag)) {
                    return new PushNotificationToggleBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for notifications_push_list_item is invalid. Received: " + tag);
            case 204:
                if ("layout/package_search_form_fragment_0".equals(tag)) {
                    return new PackageSearchFormFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for package_search_form_fragment is invalid. Received: " + tag);
            case 205:
                if ("layout/package_travelers_bottom_sheet_0".equals(tag)) {
                    // The binding class name need not echo the layout name;
                    // package_travelers_bottom_sheet yields ChildrenAgesBinding. Only the case
                    // number and tag decide the class, so renaming either side means updating this
                    // line.
                    return new ChildrenAgesBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for package_travelers_bottom_sheet is invalid. Received: " + tag);
            case 206:
                if ("layout/payment_methods_adapter_item_0".equals(tag)) {
                    return new PaymentMethodsAdapterItemBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for payment_methods_adapter_item is invalid. Received: " + tag);
            case 207:
                if ("layout/payment_methods_fragment_0".equals(tag)) {
                    return new PaymentMethodsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for payment_methods_fragment is invalid. Received: " + tag);
            case 208:
                if ("layout/phone_confirmation_fragment_0".equals(tag)) {
                    return new PhoneConfirmationFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for phone_confirmation_fragment is invalid. Received: " + tag);
            case 209:
                if ("layout/place_adapter_item_0".equals(tag)) {
                    return new PlaceItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for place_adapter_item is invalid. Received: " + tag);
            case 210:
                if ("layout/places_fragment_0".equals(tag)) {
                    return new PlacesFragmentBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for places_fragment is invalid. Received: " + tag);
            case 211:
                if ("layout/preferences_fragment_0".equals(tag)) {
                    return new PreferencesBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for preferences_fragment is invalid. Received: " + tag);
            case 212:
                if ("layout/preferred_airline_adapter_item_0".equals(tag)) {
                    return new AirlineItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for preferred_airline_adapter_item is invalid. Received: " + tag);
            case 213:
                if ("layout/preferred_booking_provider_adapter_item_0".equals(tag)) {
                    return new PreferredBookingProviderAdapterItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for preferred_booking_provider_adapter_item is invalid. Received: " + tag);
            case 214:
                if ("layout/preferred_hotel_chain_adapter_item_0".equals(tag)) {
                    return new HotelChainItemBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for preferred_hotel_chain_adapter_item is invalid. Received: " + tag);
            case 215:
                if ("layout/price_alerts_strong_optin_dialog_0".equals(tag)) {
                    return new PriceAlertStatusBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for price_alerts_strong_optin_dialog is invalid. Received: " + tag);
            case 216:
                if ("layout/pricealert_listitem_create_alert_0".equals(tag)) {
                    return new PriceAlertCreateButtonBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for pricealert_listitem_create_alert is invalid. Received: " + tag);
            case 218:
                if ("layout/pricealert_listitem_empty_0".equals(tag)) {
                    return new PriceAlertCreateBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for pricealert_listitem_empty is invalid. Received: " + tag);
            case 219:
                if ("layout/pricealert_listitem_error_0".equals(tag)) {
                    return new PricealertListitemErrorBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for pricealert_listitem_error is invalid. Received: " + tag);
            case 220:
                if ("layout/pricealert_listitem_flightsearch_exactdates_0".equals(tag)) {
                    return new PricealertListitemFlightsearchExactdatesBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for pricealert_listitem_flightsearch_exactdates is invalid. Received: " + tag);
            case 222:
                if ("layout/pricealert_listitem_flightsearch_lowestfares_0".equals(tag)) {
                    return new PricealertListitemFlightsearchLowestfaresBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for pricealert_listitem_flightsearch_lowestfares is invalid. Received: " + tag);
            case 223:
                if ("layout/pricealert_listitem_flightsearch_topcities_0".equals(tag)) {
                    return new PricealertListitemFlightsearchTopcitiesBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for pricealert_listitem_flightsearch_topcities is invalid. Received: " + tag);
            case 224:
                if ("layout/pricealert_listitem_hotelsearch_0".equals(tag)) {
                    return new PricealertListitemHotelsearchBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for pricealert_listitem_hotelsearch is invalid. Received: " + tag);
            case 225:
                if ("layout/pricealert_listitem_more_less_0".equals(tag)) {
                    return new PricealertListitemMoreLessBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for pricealert_listitem_more_less is invalid. Received: " + tag);
            case 226:
                if ("layout/pricealert_listitem_savedcar_0".equals(tag)) {
                    return new PricealertListitemSavedcarBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for pricealert_listitem_savedcar is invalid. Received: " + tag);
            case 227:
                if ("layout/pricealert_listitem_savedflight_0".equals(tag)) {
                    return new PricealertListitemSavedflightBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for pricealert_listitem_savedflight is invalid. Received: " + tag);
            case 228:
                if ("layout/pricealert_listitem_savedflight_leg_0".equals(tag)) {
                    // The same layout id can have several resource folders, each with its own
                    // binding class. The tag's folder prefix picks which one, here the default
                    // folder versus "layout-sw360dp".
                    return new PriceAlertFlightDetailsBinding(component, view);
                }
                // Reached on devices where the sw360dp variant was inflated. The two tags differ
                // in prefix and equality is exact, so the order of these two checks does not
                // change the result.
                if ("layout-sw360dp/pricealert_listitem_savedflight_leg_0".equals(tag)) {
                    return new PriceAlertFlightDetailsBinding(component, view);
                }
                // A third variant of this layout, such as another qualifier folder, would fall
                // through to this throw until its tag gets its own check above.
                throw new IllegalArgumentException("The tag for pricealert_listitem_savedflight_leg is invalid. Received: " + tag);
            case 229:
                if ("layout/pricealert_listitem_savedhotel_0".equals(tag)) {
                    return new PricealertListitemSavedhotelBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for pricealert_listitem_savedhotel is invalid. Received: " + tag);
            case 230:
                if ("layout/profile_activity_0".equals(tag)) {
                    return new ProfileBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for profile_activity is invalid. Received: " + tag);
            case 231:
                if ("layout/profile_admin_section_0".equals(tag)) {
                    return new AdminSettingsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for profile_admin_section is invalid. Received: " + tag);
            case 232:
                if ("layout/profile_features_section_0".equals(tag)) {
                    return new ProfileHomeRowsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for profile_features_section is invalid. Received: " + tag);
            case 233:
                if ("layout/profile_info_section_0".equals(tag)) {
                    return new AboutSettingsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for profile_info_section is invalid. Received: " + tag);
            case 234:
                if ("layout/profile_logout_section_0".equals(tag)) {
                    return new ProfileLogoutBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for profile_logout_section is invalid. Received: " + tag);
            case 235:
                if ("layout/profile_loyalty_programs_section_0".equals(tag)) {
                    return new CashbackSectionBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for profile_loyalty_programs_section is invalid. Received: " + tag);
            case 236:
                if ("layout/profile_personal_details_section_0".equals(tag)) {
                    return new AccountRowsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for profile_personal_details_section is invalid. Received: " + tag);
            case 237:
                if ("layout/profile_picture_view_0".equals(tag)) {
                    return new FrontDoorProfileBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for profile_picture_view is invalid. Received: " + tag);
            case 238:
                if ("layout/profile_settings_section_0".equals(tag)) {
                    return new ProfileSettingsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for profile_settings_section is invalid. Received: " + tag);
            case 239:
                if ("layout/provider_redirect_overlay_0".equals(tag)) {
                    // Default-folder variant of provider_redirect_overlay. The "layout-sw533dp"
                    // variant below maps to a separate binding class, so the two may expose
                    // different fields.
                    return new ProviderRedirectOverlayBinding2(component, view);
                }
                if ("layout-sw533dp/provider_redirect_overlay_0".equals(tag)) {
                    return new ProviderRedirectOverlayBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for provider_redirect_overlay is invalid. Received: " + tag);
            case 240:
                if ("layout/providers_bottom_sheet_anchor_0".equals(tag)) {
                    // This binding's constructor takes an array of root views rather than one
                    // view, so the single view is wrapped in a one-element array. Passing the bare
                    // view would not match that constructor.
                    return new FlightBottomSheetBinding(component, new View[]{view});
                }
                throw new IllegalArgumentException("The tag for providers_bottom_sheet_anchor is invalid. Received: " + tag);
            case 241:
                if ("layout/providers_bottom_sheet_modal_0".equals(tag)) {
                    return new FlightDetailsProvidersBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for providers_bottom_sheet_modal is invalid. Received: " + tag);
            case 242:
                if ("layout/push_authorization_fragment_0".equals(tag)) {
                    // Portrait/default variant. The "layout-land" check below serves landscape
                    // inflation with a different binding class, and each tag reaches only its own
                    // class.
                    return new NotificationPermissionBinding(component, view);
                }
                if ("layout-land/push_authorization_fragment_0".equals(tag)) {
                    // Landscape variant of push_authorization_fragment. A tag from any other
                    // folder for this id still throws.
                    return new NotificationPermissionBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for push_authorization_fragment is invalid. Received: " + tag);
            case 243:
                if ("layout/push_authorization_subscription_list_item_0".equals(tag)) {
                    return new SubscriptionPushItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for push_authorization_subscription_list_item is invalid. Received: " + tag);
            case 244:
                if ("layout/register_fragment_0".equals(tag)) {
                    return new MagicLinkRegisterBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for register_fragment is invalid. Received: " + tag);
            case 245:
                if ("layout/reset_password_confirmation_fragment_0".equals(tag)) {
                    return new MagicLinkPasswordBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for reset_password_confirmation_fragment is invalid. Received: " + tag);
            case 246:
                if ("layout/reset_password_fragment_0".equals(tag)) {
                    return new MagicLinkPasswordBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for reset_password_fragment is invalid. Received: " + tag);
            case 247:
                if ("layout/save_to_trips_empty_saved_item_dialog_0".equals(tag)) {
                    return new ActiveTripUnavailableBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for save_to_trips_empty_saved_item_dialog is invalid. Received: " + tag);
            case 248:
                if ("layout/save_to_trips_saved_item_dialog_0".equals(tag)) {
                    return new SaveToTripsSavedItemDialogBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for save_to_trips_saved_item_dialog is invalid. Received: " + tag);
            case 249:
                // Cases 247 to 250 all start with "save_to_trips_" but each maps to an unrelated
                // class name. Match by case number, not by class name, when editing.
                if ("layout/save_to_trips_saved_item_group_dialog_0".equals(tag)) {
                    return new TripGroupDetailsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for save_to_trips_saved_item_group_dialog is invalid. Received: " + tag);
            case 250:
                if ("layout/save_to_trips_saved_item_other_search_group_0".equals(tag)) {
                    return new TripsExpandableHeaderBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for save_to_trips_saved_item_other_search_group is invalid. Received: " + tag);
            // Ids outside 201..250 give null instead of an exception. A null here means "not this
            // range", unlike the throws above, which mean the id was known but the tag was not.
            default:
                return null;
        }
    }

    // Builds the binding for layout ids 251 to 300, checking the view's tag against the known layout variants.
    private final ViewDataBinding internalGetViewDataBinding5(final DataBindingComponent component, final View view, final int layoutId, final Object tag) {
        // Only ids 251 to 300 have a case here. Any other id skips the switch and reaches the null
        // return, which tells the caller this method has no binding for it. A known id with an
        // unrecognised tag throws instead, so the two outcomes stay distinguishable.
        switch (layoutId) {
            case 251: {
                // The string literal is the receiver of equals, so a null tag is just a mismatch.
                // It ends in the IllegalArgumentException below with "Received: null", never a
                // NullPointerException. Every case in the switch uses the same form.
                if ("layout/save_to_trips_select_trip_dialog_0".equals(tag)) {
                    // The class name does not echo the layout name:
                    // save_to_trips_select_trip_dialog builds DialogRecyclerBinding.
                    return new DialogRecyclerBinding(component, view);
                }
                // Throwing here, rather than returning null, stops a view whose tag matches no
                // known variant of this layout from being bound at all. The message names the
                // layout and the tag actually received. If the layout is renamed, the tag literal
                // and this message both have to change together.
                throw new IllegalArgumentException("The tag for save_to_trips_select_trip_dialog is invalid. Received: " + tag);
            }
            case 252: {
                if ("layout/save_to_trips_select_trip_dialog_item_0".equals(tag)) {
                    return new TripsItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for save_to_trips_select_trip_dialog_item is invalid. Received: " + tag);
            }
            case 253: {
                if ("layout/saved_streamingsearch_flights_results_listitem_searchresult_content_0".equals(tag)) {
                    return new FlightSearchResultContentBinding2Impl(component, view);
                }
                throw new IllegalArgumentException("The tag for saved_streamingsearch_flights_results_listitem_searchresult_content is invalid. Received: " + tag);
            }
            case 254: {
                // Two folder variants share this id, w384dp and the default folder, and each has
                // its own binding class. Each tag is an exact string, so at most one branch can
                // match, and the order of the two checks does not affect the result. A new folder
                // variant needs its own branch before the throw, or views inflated from it fail
                // here.
                if ("layout-w384dp/saved_streamingsearch_flights_results_listitem_searchresult_leg_0".equals(tag)) {
                    return new FlightSearchResultLegItemBindingImpl(component, view);
                }
                if ("layout/saved_streamingsearch_flights_results_listitem_searchresult_leg_0".equals(tag)) {
                    return new FlightSearchResultLegItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for saved_streamingsearch_flights_results_listitem_searchresult_leg is invalid. Received: " + tag);
            }
            case 255: {
                if ("layout/search_cars_sort_selection_0".equals(tag)) {
                    return new CarSortSelectionBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for search_cars_sort_selection is invalid. Received: " + tag);
            }
            case 256: {
                if ("layout/search_display_message_stacked_banner_item_0".equals(tag)) {
                    return new SearchDisplayMessageStackedBannerItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for search_display_message_stacked_banner_item is invalid. Received: " + tag);
            }
            case 257: {
                if ("layout/search_modal_bottom_sheet_0".equals(tag)) {
                    // The bottom sheet layout maps to ResultsSheetBinding, another case where the
                    // class cannot be found from the layout name.
                    return new ResultsSheetBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_modal_bottom_sheet is invalid. Received: " + tag);
            }
            case 258: {
                if ("layout/search_modal_item_0".equals(tag)) {
                    return new SearchModalItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for search_modal_item is invalid. Received: " + tag);
            }
            case 259: {
                if ("layout/search_option_stepper_view_0".equals(tag)) {
                    // search_option_stepper_view builds CounterBinding, so searching for a class
                    // named after the layout finds nothing.
                    return new CounterBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_option_stepper_view is invalid. Received: " + tag);
            }
            case 260: {
                if ("layout/search_stays_filters_fragment_property_types_0".equals(tag)) {
                    return new FilterOptionsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_filters_fragment_property_types is invalid. Received: " + tag);
            }
            case 261: {
                if ("layout/search_stays_filters_fragment_property_types_option_0".equals(tag)) {
                    return new SearchStaysFiltersFragmentPropertyTypesOptionBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_filters_fragment_property_types_option is invalid. Received: " + tag);
            }
            case 262: {
                if ("layout/search_stays_filters_navigation_property_types_0".equals(tag)) {
                    return new HotelPropertyTypesBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_filters_navigation_property_types is invalid. Received: " + tag);
            }
            case 263: {
                if ("layout/search_stays_filters_navigation_property_types_item_0".equals(tag)) {
                    return new HotelFilterItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_filters_navigation_property_types_item is invalid. Received: " + tag);
            }
            case 264: {
                if ("layout/search_stays_list_fragment_0".equals(tag)) {
                    return new SearchStaysListFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_list_fragment is invalid. Received: " + tag);
            }
            case 265: {
                if ("layout/search_stays_results_listitem_cheaper_options_filtered_banner_0".equals(tag)) {
                    return new HotelLinkTextBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_cheaper_options_filtered_banner is invalid. Received: " + tag);
            }
            case 266: {
                if ("layout/search_stays_results_listitem_deals_banner_0".equals(tag)) {
                    return new HotelBannerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_deals_banner is invalid. Received: " + tag);
            }
            case 267: {
                if ("layout/search_stays_results_listitem_european_disclaimer_0".equals(tag)) {
                    return new SearchStaysResultsListitemEuropeanDisclaimerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_european_disclaimer is invalid. Received: " + tag);
            }
            case 268: {
                if ("layout/search_stays_results_listitem_french_disclaimer_0".equals(tag)) {
                    return new SearchStaysResultsListitemFrenchDisclaimerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_french_disclaimer is invalid. Received: " + tag);
            }
            case 269: {
                if ("layout/search_stays_results_listitem_french_disclaimer_footer_0".equals(tag)) {
                    // The footer layout builds HotelResultHeaderBindingImpl. The pairing is fixed
                    // here, not by any naming rule.
                    return new HotelResultHeaderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_french_disclaimer_footer is invalid. Received: " + tag);
            }
            case 270: {
                // Three folder variants share one id: sw533dp, default and land. The default tag
                // builds StaysHsiNarrowBinding, whose name does not follow the Sw533dp and Land
                // pattern of the other two, so that pattern cannot be used to predict it.
                if ("layout-sw533dp/search_stays_results_listitem_hsi_0".equals(tag)) {
                    return new StaysHsiNarrowBinding(component, view);
                }
                if ("layout/search_stays_results_listitem_hsi_0".equals(tag)) {
                    return new StaysHsiNarrowBinding(component, view);
                }
                if ("layout-land/search_stays_results_listitem_hsi_0".equals(tag)) {
                    return new StaysHsiNarrowBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_hsi is invalid. Received: " + tag);
            }
            case 271: {
                if ("layout/search_stays_results_listitem_hsi_large_content_0".equals(tag)) {
                    return new HotelResultItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_hsi_large_content is invalid. Received: " + tag);
            }
            case 272: {
                if ("layout/search_stays_results_listitem_hsi_narrow_content_0".equals(tag)) {
                    return new StayResultCardBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_hsi_narrow_content is invalid. Received: " + tag);
            }
            case 273: {
                // These are the same three folder variants as id 270, all built by one class. The
                // checks run in a different order than at 270. That is harmless, because the tags
                // are mutually exclusive exact strings.
                if ("layout-sw533dp/search_stays_results_listitem_inline_ad_0".equals(tag)) {
                    return new SearchStaysResultsListitemInlineAdBinding(component, view);
                }
                if ("layout/search_stays_results_listitem_inline_ad_0".equals(tag)) {
                    return new SearchStaysResultsListitemInlineAdBinding(component, view);
                }
                if ("layout-land/search_stays_results_listitem_inline_ad_0".equals(tag)) {
                    return new SearchStaysResultsListitemInlineAdBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_inline_ad is invalid. Received: " + tag);
            }
            case 274: {
                if ("layout/search_stays_results_listitem_inline_ad_large_content_0".equals(tag)) {
                    return new HotelAdResultBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_inline_ad_large_content is invalid. Received: " + tag);
            }
            case 275: {
                if ("layout/search_stays_results_listitem_inline_ad_narrow_content_0".equals(tag)) {
                    return new HotelAdResultBindingImpl2(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_inline_ad_narrow_content is invalid. Received: " + tag);
            }
            case 276: {
                if ("layout/search_stays_results_listitem_k4b_policies_banner_0".equals(tag)) {
                    return new SearchStaysResultsListitemK4bPoliciesBannerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_k4b_policies_banner is invalid. Received: " + tag);
            }
            case 277: {
                if ("layout/search_stays_results_listitem_multiple_display_messages_banner_0".equals(tag)) {
                    // The multiple display messages banner builds AlertCardBindingImpl, while its
                    // item layout at id 278 keeps a class named after the layout.
                    return new AlertCardBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_multiple_display_messages_banner is invalid. Received: " + tag);
            }
            case 278: {
                if ("layout/search_stays_results_listitem_multiple_display_messages_banner_item_0".equals(tag)) {
                    return new SearchStaysResultsListitemMultipleDisplayMessagesBannerItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_multiple_display_messages_banner_item is invalid. Received: " + tag);
            }
            case 279: {
                if ("layout/search_stays_results_listitem_number_of_results_banner_0".equals(tag)) {
                    return new SearchStaysResultsListitemNumberOfResultsBannerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_number_of_results_banner is invalid. Received: " + tag);
            }
            case 280: {
                if ("layout/search_stays_results_listitem_private_deals_teaser_0".equals(tag)) {
                    return new HotelTeaserBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_private_deals_teaser is invalid. Received: " + tag);
            }
            case 281: {
                if ("layout/search_stays_results_listitem_single_display_message_banner_0".equals(tag)) {
                    // The single display message banner builds AlertMessageBinding, which is
                    // unrelated by name to the multiple-message banner at id 277.
                    return new AlertMessageBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_single_display_message_banner is invalid. Received: " + tag);
            }
            case 282: {
                if ("layout/search_stays_results_listitem_sort_selection_0".equals(tag)) {
                    return new SearchStaysResultsListitemSortSelectionBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_sort_selection is invalid. Received: " + tag);
            }
            case 283: {
                // Here the land check comes first. As at ids 270 and 273, only the exact tag picks
                // the class, never the position of the check. The default tag builds
                // StayResultItemBinding, not a class named after the layout.
                if ("layout-land/search_stays_results_listitem_stay_0".equals(tag)) {
                    return new StayResultItemBinding(component, view);
                }
                if ("layout-sw533dp/search_stays_results_listitem_stay_0".equals(tag)) {
                    return new StayResultItemBinding(component, view);
                }
                if ("layout/search_stays_results_listitem_stay_0".equals(tag)) {
                    return new StayResultItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_stay is invalid. Received: " + tag);
            }
            case 284: {
                if ("layout/search_stays_results_listitem_stay_badge_0".equals(tag)) {
                    return new SearchStaysResultsListitemStayBadgeBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_stay_badge is invalid. Received: " + tag);
            }
            case 285: {
                if ("layout/search_stays_results_listitem_stay_featured_amenity_0".equals(tag)) {
                    return new SearchStaysResultsListitemStayFeaturedAmenityBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_stay_featured_amenity is invalid. Received: " + tag);
            }
            case 286: {
                if ("layout/search_stays_results_listitem_stay_freebie_0".equals(tag)) {
                    return new HotelFreebieBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_stay_freebie is invalid. Received: " + tag);
            }
            case 287: {
                if ("layout/search_stays_results_listitem_stay_k4b_0".equals(tag)) {
                    // The k4b stay layout builds StatusActionBindingImpl, and its large-content
                    // counterpart at id 289 builds ActionTextBindingImpl. Both names differ from
                    // their layouts.
                    return new StatusActionBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_stay_k4b is invalid. Received: " + tag);
            }
            case 288: {
                if ("layout/search_stays_results_listitem_stay_large_content_0".equals(tag)) {
                    return new StayLargeItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_stay_large_content is invalid. Received: " + tag);
            }
            case 289: {
                if ("layout/search_stays_results_listitem_stay_large_content_k4b_0".equals(tag)) {
                    return new ActionTextBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_stay_large_content_k4b is invalid. Received: " + tag);
            }
            case 290: {
                if ("layout/search_stays_results_listitem_stay_narrow_content_0".equals(tag)) {
                    return new SearchStaysResultsListitemStayNarrowContentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_stay_narrow_content is invalid. Received: " + tag);
            }
            case 291: {
                if ("layout/search_stays_results_listitem_stay_narrow_content_main_0".equals(tag)) {
                    return new HotelStayListItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_stay_narrow_content_main is invalid. Received: " + tag);
            }
            case 292: {
                if ("layout/search_stays_results_listitem_top_destination_0".equals(tag)) {
                    return new DestinationItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_top_destination is invalid. Received: " + tag);
            }
            case 293: {
                if ("layout/search_stays_results_listitem_top_destinations_0".equals(tag)) {
                    return new SearchStaysResultsListitemTopDestinationsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_top_destinations is invalid. Received: " + tag);
            }
            case 294: {
                // The land variant builds HotelMapItemBinding and the default variant builds
                // StayNarrowMapItemBinding. The runtime class of the result therefore depends on
                // which folder the view was inflated from, not on the id.
                if ("layout-land/search_stays_results_mapitem_stay_0".equals(tag)) {
                    return new HotelMapItemBinding(component, view);
                }
                if ("layout/search_stays_results_mapitem_stay_0".equals(tag)) {
                    return new StayNarrowMapItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_mapitem_stay is invalid. Received: " + tag);
            }
            case 295: {
                if ("layout/search_stays_results_mapitem_stay_large_content_0".equals(tag)) {
                    return new SearchStaysResultsMapitemStayLargeContentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_mapitem_stay_large_content is invalid. Received: " + tag);
            }
            case 296: {
                if ("layout/search_stays_results_mapitem_stay_narrow_content_0".equals(tag)) {
                    // The map narrow-content layout builds StayListItemBinding. Its list
                    // counterpart at id 291 builds HotelStayListItemBinding, so the two similar
                    // names belong to different layouts.
                    return new StayListItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_mapitem_stay_narrow_content is invalid. Received: " + tag);
            }
            case 297: {
                if ("layout/search_vertical_tab_view_0".equals(tag)) {
                    return new SearchVerticalTabViewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_vertical_tab_view is invalid. Received: " + tag);
            }
            case 298: {
                if ("layout/secondary_airport_adapter_item_0".equals(tag)) {
                    return new AirportItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for secondary_airport_adapter_item is invalid. Received: " + tag);
            }
            case 299: {
                if ("layout/self_transfer_warning_view_0".equals(tag)) {
                    // Unlike every other case here, this constructor is called with a one-element
                    // array holding the view instead of the view itself. The tag check is the same
                    // as in the single-view cases.
                    return new FlightInfoItemBinding(component, new View[]{view});
                }
                throw new IllegalArgumentException("The tag for self_transfer_warning_view is invalid. Received: " + tag);
            }
            case 300: {
                if ("layout/settings_cookie_management_add_edit_debug_meta_cookie_fragment_0".equals(tag)) {
                    return new CookieEditDialogBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for settings_cookie_management_add_edit_debug_meta_cookie_fragment is invalid. Received: " + tag);
            }
        }
        // This line is reached only when layoutId is outside 251 to 300. Every case inside that range
        // either returns a binding or throws, so a null result never means a bad tag.
        return null;
    }

  
  /**
   * Creates the binding for one layout id in the range 301 to 350. The id picks the case, and the
   * tag must then equal that layout's "layout/<name>_0" string. For example, id 303 with tag
   * "layout/settings_cookie_management_fragment_0" returns a new CookiesSettingsBinding. Id 303
   * with any other tag throws IllegalArgumentException. Id 351 returns null. The component and
   * view are passed through unchanged, and a new binding object is created on every successful
   * call.
   */
  private final ViewDataBinding internalGetViewDataBinding6(DataBindingComponent component, View view, int internalId, Object tag) {
    // The ids run one per case, without gaps, from 301 to 350, and each appears once. A new layout
    // in this range needs its own case with a matching tag check. Otherwise its id falls through
    // to the null return.
    switch(internalId) {
      // Every case follows one pattern: compare the tag, construct the binding on a match, and
      // throw naming the layout on a mismatch. The layout name in the exception message is the tag
      // with its "layout/" prefix and "_0" suffix removed. Keep the two in agreement so the
      // message points at the right file.
      case 301: {
        // The literal is the receiver of equals, so a null tag simply fails the test and throws
        // IllegalArgumentException instead of a NullPointerException. Only the exact "_0" variant
        // is accepted. For example,
        // "layout/settings_cookie_management_add_edit_regular_cookie_fragment_1" is rejected even
        // though it names the same layout.
        if ("layout/settings_cookie_management_add_edit_regular_cookie_fragment_0".equals(tag)) {
          return new CookieManagementDialogBindingImpl(component, view);
        }
              // Each case ends in a throw, so no case can fall through into the next one. A
              // mismatched tag is reported with the tag that was actually received, and a null tag
              // shows up as "Received: null". Keep the throw as the last statement of each block
              // when adding a case. Otherwise control would drop into the following case's tag
              // check.
              throw new IllegalArgumentException("The tag for settings_cookie_management_add_edit_regular_cookie_fragment is invalid. Received: " + tag);   }
      case 302: {
        if ("layout/settings_cookie_management_cookie_list_fragment_0".equals(tag)) {
          return new CookieListFragmentBindingImpl(component, view);
        }
              throw new IllegalArgumentException("The tag for settings_cookie_management_cookie_list_fragment is invalid. Received: " + tag);   }
      case 303: {
        if ("layout/settings_cookie_management_fragment_0".equals(tag)) {
          // The binding class name does not follow the layout name here:
          // settings_cookie_management_fragment is bound by CookiesSettingsBinding. Several other
          // cases do the same, for example CookieOptionBindingImpl, CarCardBinding and
          // FlightOptionBinding. The tag string is what the check compares, not the class name, so
          // renaming a class means editing only the constructor call in its case.
          return new CookiesSettingsBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for settings_cookie_management_fragment is invalid. Received: " + tag);   }
      case 304: {
        if ("layout/settings_cookie_management_list_item_clear_session_cookies_0".equals(tag)) {
          return new CookieOptionBindingImpl(component, view);
        }
              throw new IllegalArgumentException("The tag for settings_cookie_management_list_item_clear_session_cookies is invalid. Received: " + tag);   }
      case 305: {
        if ("layout/settings_cookie_management_list_item_debug_meta_cookie_0".equals(tag)) {
          return new DebugMetaCookieBindingImpl(component, view);
        }
              throw new IllegalArgumentException("The tag for settings_cookie_management_list_item_debug_meta_cookie is invalid. Received: " + tag);   }
      case 306: {
        if ("layout/settings_cookie_management_list_item_regular_cookie_0".equals(tag)) {
          return new SettingsCookieManagementListItemRegularCookieBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for settings_cookie_management_list_item_regular_cookie is invalid. Received: " + tag);   }
      case 307: {
        if ("layout/settings_features_list_item_0".equals(tag)) {
          return new CheckboxSettingItemBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for settings_features_list_item is invalid. Received: " + tag);   }
      case 308: {
        if ("layout/share_trip_user_adapter_item_0".equals(tag)) {
          return new TripSharePermissionBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for share_trip_user_adapter_item is invalid. Received: " + tag);   }
      case 309: {
        if ("layout/sites_admin_activity_0".equals(tag)) {
          return new SitePreferencesPagerBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for sites_admin_activity is invalid. Received: " + tag);   }
      case 310: {
        if ("layout/sites_admin_custom_server_form_0".equals(tag)) {
          // The class name carries a trailing 2, as do SitesAdminServerListItemBinding2 and
          // SocialConnectionsListItemBinding2. These names are used exactly as they stand, so the
          // constructor call must name that class and not the unsuffixed one.
          return new SitesAdminCustomServerFormBinding2(component, view);
        }
              throw new IllegalArgumentException("The tag for sites_admin_custom_server_form is invalid. Received: " + tag);   }
      case 311: {
        if ("layout/sites_admin_server_list_0".equals(tag)) {
          return new SiteListBindingImpl(component, view);
        }
              throw new IllegalArgumentException("The tag for sites_admin_server_list is invalid. Received: " + tag);   }
      case 312: {
        if ("layout/sites_admin_server_list_item_0".equals(tag)) {
          return new SitesAdminServerListItemBinding2(component, view);
        }
              throw new IllegalArgumentException("The tag for sites_admin_server_list_item is invalid. Received: " + tag);   }
      case 313: {
        if ("layout/social_connections_activity_0".equals(tag)) {
          return new SocialConnectionsBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for social_connections_activity is invalid. Received: " + tag);   }
      case 314: {
        if ("layout/social_connections_header_item_0".equals(tag)) {
          return new SocialConnectionsHeaderItemBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for social_connections_header_item is invalid. Received: " + tag);   }
      case 315: {
        if ("layout/social_connections_list_item_0".equals(tag)) {
          return new SocialConnectionsListItemBinding2(component, view);
        }
              throw new IllegalArgumentException("The tag for social_connections_list_item is invalid. Received: " + tag);   }
      case 316: {
        if ("layout/stay_details_dates_picker_0".equals(tag)) {
          return new HotelDatesSubtitleBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for stay_details_dates_picker is invalid. Received: " + tag);   }
      case 317: {
        if ("layout/stay_details_dates_picker_with_unavailable_hotel_display_0".equals(tag)) {
          // stay_details_dates_picker_with_unavailable_hotel_display gets its own id and binding
          // class, separate from stay_details_dates_picker at 316. A tag for one of them is
          // rejected by the other's case even though the names share a prefix.
          return new HotelDatesBindingImpl(component, view);
        }
              throw new IllegalArgumentException("The tag for stay_details_dates_picker_with_unavailable_hotel_display is invalid. Received: " + tag);   }
      case 318: {
        if ("layout/streamingsearch_car_results_listitem_searchresult_location_0".equals(tag)) {
          return new CarSearchResultLocationBindingImpl(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_car_results_listitem_searchresult_location is invalid. Received: " + tag);   }
      case 319: {
        if ("layout/streamingsearch_car_results_listitem_searchresult_location_redesign_0".equals(tag)) {
          return new LocationContainerBindingImpl(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_car_results_listitem_searchresult_location_redesign is invalid. Received: " + tag);   }
      case 320: {
        if ("layout/streamingsearch_cars_map_redux_results_list_0".equals(tag)) {
          return new CarMapPullLineBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_cars_map_redux_results_list is invalid. Received: " + tag);   }
      case 321: {
        if ("layout/streamingsearch_cars_map_redux_results_list_header_0".equals(tag)) {
          return new StreamingsearchCarsMapReduxResultsListHeaderBindingImpl(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_cars_map_redux_results_list_header is invalid. Received: " + tag);   }
      case 322: {
        if ("layout/streamingsearch_cars_results_listitem_content_0".equals(tag)) {
          return new CarResultItemBinding2Impl(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_cars_results_listitem_content is invalid. Received: " + tag);   }
      case 323: {
        if ("layout/streamingsearch_cars_results_listitem_searchresult_0".equals(tag)) {
          return new StreamingsearchCarsResultsListitemSearchresultBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_cars_results_listitem_searchresult is invalid. Received: " + tag);   }
      case 324: {
        if ("layout/streamingsearch_cars_results_listitem_searchresult_bottom_0".equals(tag)) {
          return new CarSearchResultItemBindingImpl(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_cars_results_listitem_searchresult_bottom is invalid. Received: " + tag);   }
      case 325: {
        if ("layout/streamingsearch_cars_results_listitem_searchresult_bottom_redesign_0".equals(tag)) {
          return new CarSearchResultBottomRedesignBindingImpl(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_cars_results_listitem_searchresult_bottom_redesign is invalid. Received: " + tag);   }
      case 326: {
        if ("layout/streamingsearch_cars_results_listitem_searchresult_content_redesign_0".equals(tag)) {
          return new CarSearchResultBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_cars_results_listitem_searchresult_content_redesign is invalid. Received: " + tag);   }
      case 327: {
        if ("layout/streamingsearch_cars_results_listitem_searchresult_redesign_0".equals(tag)) {
          return new StreamingsearchCarsResultsListitemSearchresultRedesignBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_cars_results_listitem_searchresult_redesign is invalid. Received: " + tag);   }
      case 328: {
        if ("layout/streamingsearch_cars_results_listitem_searchresult_top_0".equals(tag)) {
          return new CarCardBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_cars_results_listitem_searchresult_top is invalid. Received: " + tag);   }
      case 329: {
        if ("layout/streamingsearch_cars_results_listitem_searchresult_top_redesign_0".equals(tag)) {
          return new CarResultItemBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_cars_results_listitem_searchresult_top_redesign is invalid. Received: " + tag);   }
      case 330: {
        if ("layout/streamingsearch_details_providers_v2_navigation_flights_revamp_0".equals(tag)) {
          return new NavigationTitleBindingImpl(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_details_providers_v2_navigation_flights_revamp is invalid. Received: " + tag);   }
      case 331: {
        if ("layout/streamingsearch_filters_your_filters_entry_0".equals(tag)) {
          return new StreamingsearchFiltersYourFiltersEntryBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_filters_your_filters_entry is invalid. Received: " + tag);   }
      case 332: {
        if ("layout/streamingsearch_flights_details_flightleg_flightsegment_revamp_0".equals(tag)) {
          // FlightSegmentRevampBinding is built from a View array, not a single View, so the one
          // root view is wrapped in a one-element array. Changing this case to pass the bare view
          // would not match the constructor this branch calls. Any other binding whose constructor
          // takes an array needs the same wrapping.
          return new FlightSegmentRevampBinding(component, new View[]{view});
        }
              throw new IllegalArgumentException("The tag for streamingsearch_flights_details_flightleg_flightsegment_revamp is invalid. Received: " + tag);   }
      case 333: {
        if ("layout/streamingsearch_flights_details_flightleg_layover_revamp_0".equals(tag)) {
          // FlightLayoverBinding also takes a View array, so the root view goes in as a
          // one-element array, as in case 332 above.
          return new FlightLayoverBinding(component, new View[]{view});
        }
              throw new IllegalArgumentException("The tag for streamingsearch_flights_details_flightleg_layover_revamp is invalid. Received: " + tag);   }
      case 334: {
        if ("layout/streamingsearch_flights_display_message_banner_0".equals(tag)) {
          return new DisplayMessageBannerBindingImpl(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_flights_display_message_banner is invalid. Received: " + tag);   }
      case 335: {
        if ("layout/streamingsearch_flights_filters_exposed_flexible_option_item_0".equals(tag)) {
          return new StreamingsearchFlightsFiltersExposedFlexibleOptionItemBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_flights_filters_exposed_flexible_option_item is invalid. Received: " + tag);   }
      case 336: {
        if ("layout/streamingsearch_flights_filters_exposed_flexible_options_0".equals(tag)) {
          return new StreamingsearchFlightsFiltersExposedFlexibleOptionsBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_flights_filters_exposed_flexible_options is invalid. Received: " + tag);   }
      case 337: {
        if ("layout/streamingsearch_flights_horizontal_filters_bags_button_0".equals(tag)) {
          return new FlightFilterBagsButtonBindingImpl(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_flights_horizontal_filters_bags_button is invalid. Received: " + tag);   }
      case 338: {
        if ("layout/streamingsearch_flights_horizontal_filters_button_0".equals(tag)) {
          return new FlightsHorizontalFiltersButtonBindingImpl(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_flights_horizontal_filters_button is invalid. Received: " + tag);   }
      case 339: {
        if ("layout/streamingsearch_flights_horizontal_filters_layout_0".equals(tag)) {
          return new FlightHorizontalFiltersBindingImpl(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_flights_horizontal_filters_layout is invalid. Received: " + tag);   }
      case 340: {
        if ("layout/streamingsearch_flights_horizontal_filters_sort_button_0".equals(tag)) {
          return new FlightSortBindingImpl(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_flights_horizontal_filters_sort_button is invalid. Received: " + tag);   }
      case 341: {
        if ("layout/streamingsearch_flights_results_listitem_flight_fees_banner_button_0".equals(tag)) {
          return new FlightOptionBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_flights_results_listitem_flight_fees_banner_button is invalid. Received: " + tag);   }
      case 342: {
        if ("layout/streamingsearch_flights_results_listitem_private_deal_to_unlock_0".equals(tag)) {
          return new UnlockPrivateDealsBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_flights_results_listitem_private_deal_to_unlock is invalid. Received: " + tag);   }
      case 343: {
        if ("layout/streamingsearch_flights_results_listitem_searchresult_0".equals(tag)) {
          return new FlightResultListItemBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_flights_results_listitem_searchresult is invalid. Received: " + tag);   }
      case 344: {
        if ("layout/streamingsearch_flights_results_listitem_searchresult_bags_and_fees_0".equals(tag)) {
          return new BagsAndFeesBindingImpl(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_flights_results_listitem_searchresult_bags_and_fees is invalid. Received: " + tag);   }
      case 345: {
        if ("layout/streamingsearch_flights_results_listitem_searchresult_bags_and_fees_item_0".equals(tag)) {
          return new BagsAndFeesItemBindingImpl(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_flights_results_listitem_searchresult_bags_and_fees_item is invalid. Received: " + tag);   }
      case 346: {
        if ("layout/streamingsearch_flights_results_listitem_searchresult_content_0".equals(tag)) {
          return new FlightResultItemBindingImpl(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_flights_results_listitem_searchresult_content is invalid. Received: " + tag);   }
      case 347: {
        if ("layout/streamingsearch_flights_results_sort_row_0".equals(tag)) {
          return new FlightSortRowBindingImpl(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_flights_results_sort_row is invalid. Received: " + tag);   }
      case 348: {
        if ("layout/streamingsearch_hotels_details_preferred_intro_layout_0".equals(tag)) {
          return new HotelDetailsPreferredIntroLayoutBindingImpl(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_hotels_details_preferred_intro_layout is invalid. Received: " + tag);   }
      case 349: {
        if ("layout/streamingsearch_hotels_details_press_coverage_carousel_item_0".equals(tag)) {
          return new StreamingsearchHotelsDetailsPressCoverageCarouselItemBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_hotels_details_press_coverage_carousel_item is invalid. Received: " + tag);   }
      case 350: {
        if ("layout/streamingsearch_hotels_details_press_coverage_layout_0".equals(tag)) {
          return new HotelDetailsPressCoverageBindingImpl(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_hotels_details_press_coverage_layout is invalid. Received: " + tag);   }
      }
    // Ids outside 301 to 350 match no case and end up here, so the result is null rather than an
    // exception. This method therefore answers only for its own slice of ids, and null means "not
    // in this range". It does not mean a failed bind. An id inside the range never reaches this
    // line, because every case either returns a binding or throws.
    return null;
  }

  // Creates the binding for layout ids 351 to 400, checking that the view's tag matches the layout.
  private final ViewDataBinding internalGetViewDataBinding7(DataBindingComponent component, View view, int internalId, Object tag) {
    switch (internalId) {
      case 351: {
        if ("layout/streamingsearch_hotels_details_top_amenities_layout_0".equals(tag)) {
          return new HotelTopAmenitiesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for streamingsearch_hotels_details_top_amenities_layout is invalid. Received: " + tag);
      }
      case 352: {
        if ("layout/streamingsearch_hotels_details_top_features_carousel_item_0".equals(tag)) {
          return new HotelTopFeaturesItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for streamingsearch_hotels_details_top_features_carousel_item is invalid. Received: " + tag);
      }
      case 353: {
        if ("layout/streamingsearch_hotels_results_search_this_area_button_0".equals(tag)) {
          return new SearchThisAreaBlockImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for streamingsearch_hotels_results_search_this_area_button is invalid. Received: " + tag);
      }
      case 354: {
        if ("layout/streamingsearch_payment_fee_listitem_0".equals(tag)) {
          return new FlightCheckableBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for streamingsearch_payment_fee_listitem is invalid. Received: " + tag);
      }
      case 355: {
        if ("layout/streamingsearch_payment_fee_listitem_fares_and_fees_revamp_0".equals(tag)) {
          return new FlightCheckableBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for streamingsearch_payment_fee_listitem_fares_and_fees_revamp is invalid. Received: " + tag);
      }
      case 356: {
        if ("layout/streamingsearch_result_listitem_flightresult_badge_0".equals(tag)) {
          return new BadgeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for streamingsearch_result_listitem_flightresult_badge is invalid. Received: " + tag);
      }
      case 357: {
        if ("layout/streamingsearch_results_listitem_no_or_low_results_area_v2_0".equals(tag)) {
          return new StreamingsearchResultsListitemNoOrLowResultsAreaV2Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for streamingsearch_results_listitem_no_or_low_results_area_v2 is invalid. Received: " + tag);
      }
      case 358: {
        if ("layout/streamingsearch_results_listitem_no_or_low_results_filter_v2_0".equals(tag)) {
          return new FilterBlockTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for streamingsearch_results_listitem_no_or_low_results_filter_v2 is invalid. Received: " + tag);
      }
      case 359: {
        if ("layout/streamingsearch_results_listitem_similar_results_title_0".equals(tag)) {
          return new SimilarHotelsTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for streamingsearch_results_listitem_similar_results_title is invalid. Received: " + tag);
      }
      case 360: {
        if ("layout/streamingsearch_results_listitem_similar_results_title_v2_0".equals(tag)) {
          return new StreamingsearchResultsListitemSimilarResultsTitleV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for streamingsearch_results_listitem_similar_results_title_v2 is invalid. Received: " + tag);
      }
      case 361: {
        if ("layout/streamingsearch_results_phoenix_savedlayout_savedview_0".equals(tag)) {
          return new StreamingSearchResultsPhoenixSavedViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for streamingsearch_results_phoenix_savedlayout_savedview is invalid. Received: " + tag);
      }
      case 362: {
        if ("layout/streamingsearch_stays_details_amenities_dialog_0".equals(tag)) {
          return new StreamingsearchStaysDetailsAmenitiesDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for streamingsearch_stays_details_amenities_dialog is invalid. Received: " + tag);
      }
      case 363: {
        if ("layout/streamingsearch_stays_details_amenities_section_0".equals(tag)) {
          return new StaysDetailsAmenitiesSectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for streamingsearch_stays_details_amenities_section is invalid. Received: " + tag);
      }
      case 364: {
        if ("layout/streamingsearch_stays_details_amenity_category_0".equals(tag)) {
          return new StaysAmenityCategoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for streamingsearch_stays_details_amenity_category is invalid. Received: " + tag);
      }
      case 365: {
        if ("layout/streamingsearch_stays_details_amenity_grouped_amenity_0".equals(tag)) {
          return new StaysAmenityGroupedItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for streamingsearch_stays_details_amenity_grouped_amenity is invalid. Received: " + tag);
      }
      case 366: {
        if ("layout/streamingsearch_stays_details_amenity_with_icon_0".equals(tag)) {
          return new StreamingsearchStaysDetailsAmenityWithIconBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for streamingsearch_stays_details_amenity_with_icon is invalid. Received: " + tag);
      }
      case 367: {
        if ("layout/streamingsearch_stays_details_freeby_0".equals(tag)) {
          return new StaysDetailsFreebyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for streamingsearch_stays_details_freeby is invalid. Received: " + tag);
      }
      case 368: {
        if ("layout/streamingsearch_stays_details_grouped_amenities_section_0".equals(tag)) {
          return new StaysDetailsGroupedAmenitiesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for streamingsearch_stays_details_grouped_amenities_section is invalid. Received: " + tag);
      }
      case 369: {
        if ("layout/subscriptions_fragment_0".equals(tag)) {
          return new SubscriptionsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for subscriptions_fragment is invalid. Received: " + tag);
      }
      case 370: {
        if ("layout/suggested_airline_adapter_item_0".equals(tag)) {
          return new SuggestedAirlineItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for suggested_airline_adapter_item is invalid. Received: " + tag);
      }
      case 371: {
        if ("layout/suggested_airport_adapter_item_0".equals(tag)) {
          return new SuggestedAirportAdapterItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for suggested_airport_adapter_item is invalid. Received: " + tag);
      }
      case 372: {
        if ("layout/suggested_hotel_chain_adapter_item_0".equals(tag)) {
          return new HotelChainItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for suggested_hotel_chain_adapter_item is invalid. Received: " + tag);
      }
      case 373: {
        if ("layout/travel_policy_dialog_0".equals(tag)) {
          return new StreamingResultsCloseBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for travel_policy_dialog is invalid. Received: " + tag);
      }
      case 374: {
        if ("layout/travel_policy_list_item_0".equals(tag)) {
          return new TravelPolicyListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for travel_policy_list_item is invalid. Received: " + tag);
      }
      case 375: {
        if ("layout/traveler_adapter_item_0".equals(tag)) {
          return new TravelerAdapterItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for traveler_adapter_item is invalid. Received: " + tag);
      }
      case 376: {
        if ("layout/travelers_fragment_0".equals(tag)) {
          return new TravelerListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for travelers_fragment is invalid. Received: " + tag);
      }
      case 377: {
        if ("layout/trip_detail_activity_0".equals(tag)) {
          return new TripDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for trip_detail_activity is invalid. Received: " + tag);
      }
      case 378: {
        if ("layout/trip_details_create_note_activity_0".equals(tag)) {
          return new TripNoteCreateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for trip_details_create_note_activity is invalid. Received: " + tag);
      }
      case 379: {
        if ("layout/trip_share_let_someone_view_edit_layout_0".equals(tag)) {
          return new LetSomeoneViewEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for trip_share_let_someone_view_edit_layout is invalid. Received: " + tag);
      }
      case 380: {
        if ("layout/trip_share_request_access_to_trip_dialog_0".equals(tag)) {
          return new BaseTripRequestAccessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for trip_share_request_access_to_trip_dialog is invalid. Received: " + tag);
      }
      case 381: {
        if ("layout/trip_share_share_link_by_email_layout_0".equals(tag)) {
          return new TripSharingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for trip_share_share_link_by_email_layout is invalid. Received: " + tag);
      }
      case 382: {
        if ("layout/trip_share_suggestion_adapter_item_0".equals(tag)) {
          return new TripShareSuggestionAdapterItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for trip_share_suggestion_adapter_item is invalid. Received: " + tag);
      }
      case 383: {
        if ("layout/trip_timeline_display_message_stacked_banner_item_0".equals(tag)) {
          return new TripTimelineDisplayMessageStackedBannerItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for trip_timeline_display_message_stacked_banner_item is invalid. Received: " + tag);
      }
      case 384: {
        if ("layout/trips_display_message_stacked_banner_item_0".equals(tag)) {
          return new TripsDisplayMessageStackedBannerItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for trips_display_message_stacked_banner_item is invalid. Received: " + tag);
      }
      case 385: {
        if ("layout/view_call_to_action_message_0".equals(tag)) {
          return new CallToActionMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_call_to_action_message is invalid. Received: " + tag);
      }
      case 386: {
        if ("layout/view_date_hour_0".equals(tag)) {
          return new DateSelectorTimeSpinnerBinding(component, new View[] {view});
        }
        throw new IllegalArgumentException("The tag for view_date_hour is invalid. Received: " + tag);
      }
      case 387: {
        if ("layout/view_date_option_0".equals(tag)) {
          return new DateOptionBindingImpl(component, new View[] {view});
        }
        throw new IllegalArgumentException("The tag for view_date_option is invalid. Received: " + tag);
      }
      case 388: {
        if ("layout/view_package_option_0".equals(tag)) {
          return new PackageOptionBinding2Impl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_package_option is invalid. Received: " + tag);
      }
      case 389: {
        if ("layout/view_price_calendar_0".equals(tag)) {
          return new PriceCalendarItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_price_calendar is invalid. Received: " + tag);
      }
      case 390: {
        if ("layout/view_price_calendar_item_0".equals(tag)) {
          return new PriceGraphBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_price_calendar_item is invalid. Received: " + tag);
      }
      case 394: {
        if ("layout/book_later_banner_0".equals(tag)) {
          return new BookLaterBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for book_later_banner is invalid. Received: " + tag);
      }
      case 396: {
        if ("layout/car_sharing_filter_0".equals(tag)) {
          return new CarSharingFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for car_sharing_filter is invalid. Received: " + tag);
      }
      case 397: {
        if ("layout/cookie_add_edit_dialog_0".equals(tag)) {
          return new CookieAddEditDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cookie_add_edit_dialog is invalid. Received: " + tag);
      }
      case 398: {
        if ("layout/digits_input_0".equals(tag)) {
          return new DigitsInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for digits_input is invalid. Received: " + tag);
      }
    }
    return null;
  }

  // Creates the binding for layout ids 401 to 421, checking that the view's tag matches the layout.
  private final ViewDataBinding internalGetViewDataBinding8(DataBindingComponent component, View view, int internalId, Object tag) {
    switch (internalId) {
      case 407: {
        if ("layout/fragment_flight_search_form_embedded_0".equals(tag)) {
          return new FragmentFlightSearchFormEmbeddedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_flight_search_form_embedded is invalid. Received: " + tag);
      }
      case 408: {
        if ("layout/fragment_hotels_map_0".equals(tag)) {
          return new FragmentHotelsMapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_hotels_map is invalid. Received: " + tag);
      }
      case 409: {
        if ("layout/fragment_passkeys_0".equals(tag)) {
          return new FragmentPasskeysBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_passkeys is invalid. Received: " + tag);
      }
      case 411: {
        if ("layout/fragment_price_check_0".equals(tag)) {
          return new FragmentPriceCheckBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_price_check is invalid. Received: " + tag);
      }
      case 412: {
        if ("layout/fragment_price_check_error_0".equals(tag)) {
          return new FragmentPriceCheckErrorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_price_check_error is invalid. Received: " + tag);
      }
      case 414: {
        if ("layout/ground_transfer_search_results_web_view_0".equals(tag)) {
          return new GroundTransferSearchResultsWebViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ground_transfer_search_results_web_view is invalid. Received: " + tag);
      }
      case 415: {
        if ("layout/hotel_detail_photos_0".equals(tag)) {
          return new HotelDetailPhotosBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for hotel_detail_photos is invalid. Received: " + tag);
      }
      case 416: {
        if ("layout/hotel_details_sleeping_arrangements_0".equals(tag)) {
          return new HotelDetailsSleepingArrangementsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for hotel_details_sleeping_arrangements is invalid. Received: " + tag);
      }
      case 418: {
        if ("layout/trips_train_event_detail_station_0".equals(tag)) {
          return new TripTrainStationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for trips_train_event_detail_station is invalid. Received: " + tag);
      }
      case 419: {
        if ("layout/trip_details_train_event_view_0".equals(tag)) {
          return new TripTrainStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for trip_details_train_event_view is invalid. Received: " + tag);
      }
      case 420: {
        if ("layout/sblrt_streamingsearch_flights_results_listitem_searchresult_contents_0".equals(tag)) {
          return new FlightResultItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sblrt_streamingsearch_flights_results_listitem_searchresult_contents is invalid. Received: " + tag);
      }
      case 421: {
        if ("layout/sblrt_streamingsearch_flights_results_listitem_searchresult_contents_revamp_0".equals(tag)) {
          return new FlightResultItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sblrt_streamingsearch_flights_results_listitem_searchresult_contents_revamp is invalid. Received: " + tag);
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each internal method handles 50 consecutive ids, and the ids start at 1.
      int methodIndex = (localizedLayoutId - 1) / 50;
      switch (methodIndex) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        case 2: {
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
        case 3: {
          return internalGetViewDataBinding3(component, view, localizedLayoutId, tag);
        }
        case 4: {
          return internalGetViewDataBinding4(component, view, localizedLayoutId, tag);
        }
        case 5: {
          return internalGetViewDataBinding5(component, view, localizedLayoutId, tag);
        }
        case 6: {
          return internalGetViewDataBinding6(component, view, localizedLayoutId, tag);
        }
        case 7: {
          return internalGetViewDataBinding7(component, view, localizedLayoutId, tag);
        }
        case 8: {
          return internalGetViewDataBinding8(component, view, localizedLayoutId, tag);
        }
      }
    }
    // A layout this mapper does not know is left to the other mappers.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only merge layouts inflate to several root views; their bindings take all of them.
      switch (localizedLayoutId) {
        case 16: {
          if ("layout/baggage_info_section_0".equals(tag)) {
            return new BaggageInfoSectionBinding2(component, views);
          }
          throw new IllegalArgumentException("The tag for baggage_info_section is invalid. Received: " + tag);
        }
        case 20: {
          if ("layout/bdc_login_signup_content_0".equals(tag)) {
            return new BdcLoginSignupContentBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for bdc_login_signup_content is invalid. Received: " + tag);
        }
        case 21: {
          if ("layout/bdc_login_signup_content_ko_0".equals(tag)) {
            return new BdcLoginSignupContentKoBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for bdc_login_signup_content_ko is invalid. Received: " + tag);
        }
        case 28: {
          if ("layout/change_name_activity_names_0".equals(tag)) {
            return new ChangeNameActivityNamesBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for change_name_activity_names is invalid. Received: " + tag);
        }
        case 29: {
          if ("layout/change_name_activity_names_cjk_0".equals(tag)) {
            return new ChangeNameActivityNamesCjkBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for change_name_activity_names_cjk is invalid. Received: " + tag);
        }
        case 90: {
          if ("layout/fare_option_accordion_0".equals(tag)) {
            return new FareOptionAccordionBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for fare_option_accordion is invalid. Received: " + tag);
        }
        case 91: {
          if ("layout/fare_option_section_0".equals(tag)) {
            return new FareOptionSectionBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for fare_option_section is invalid. Received: " + tag);
        }
        case 93: {
          if ("layout/flight_leg_container_revamp_view_0".equals(tag)) {
            return new FlightLegContainerRevampViewBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for flight_leg_container_revamp_view is invalid. Received: " + tag);
        }
        case 171: {
          if ("layout/hotel_details_price_alert_toggle_0".equals(tag)) {
            return new HotelDetailsPriceAlertToggleBinding2(component, views);
          }
          throw new IllegalArgumentException("The tag for hotel_details_price_alert_toggle is invalid. Received: " + tag);
        }
        case 240: {
          if ("layout/providers_bottom_sheet_anchor_0".equals(tag)) {
            return new FlightBottomSheetBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for providers_bottom_sheet_anchor is invalid. Received: " + tag);
        }
        case 299: {
          if ("layout/self_transfer_warning_view_0".equals(tag)) {
            return new FlightInfoItemBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for self_transfer_warning_view is invalid. Received: " + tag);
        }
        case 332: {
          if ("layout/streamingsearch_flights_details_flightleg_flightsegment_revamp_0".equals(tag)) {
            return new FlightSegmentRevampBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for streamingsearch_flights_details_flightleg_flightsegment_revamp is invalid. Received: " + tag);
        }
        case 333: {
          if ("layout/streamingsearch_flights_details_flightleg_layover_revamp_0".equals(tag)) {
            return new FlightLayoverBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for streamingsearch_flights_details_flightleg_layover_revamp is invalid. Received: " + tag);
        }
        case 386: {
          if ("layout/view_date_hour_0".equals(tag)) {
            return new DateSelectorTimeSpinnerBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for view_date_hour is invalid. Received: " + tag);
        }
        case 387: {
          if ("layout/view_date_option_0".equals(tag)) {
            return new DateOptionBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_date_option is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.KEYS.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return BindingPropertyNames.propertyNamesById.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The module mappers and the base adapters mapper; MergedDataBinderMapper asks each in turn.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.pelratra.android.appbase.DataBinderMapperImpl());
    result.add(new com.pelratra.android.arbaggage.DataBinderMapperImpl());
    result.add(new com.pelratra.android.guides.DataBinderMapperImpl());
    result.add(new com.pelratra.android.kayakhotels.DataBinderMapperImpl());
    result.add(new com.pelratra.android.trips.summaries.DataBinderMapperImpl());
    result.add(new com.pelratra.android.tripsbase.DataBinderMapperImpl());
    return result;
  }

  // Maps layout tags ("<folder>/<name>_0") to their layout resource ids.
  private static class LayoutIdLookup {
    /**
     * The 430 is exactly the number of put calls in the static block below. It is an initial
     * capacity, not a limit, so the map still accepts more keys. The final modifier fixes only the
     * reference; the HashMap contents can still change. The map is not synchronized. It is only
     * safe to read from several threads because every put happens during class initialization. Any
     * put made after that would need its own synchronization. Lookups must match the whole string
     * exactly, including case, the folder part and the trailing "_0". A tag that is not here makes
     * get return null, not an id, so callers must check for null before unboxing to int.
     */
    static final HashMap<String,Integer> KEYS = new HashMap<String, Integer>(430);

    static {
      // The static block runs once, when LayoutIdLookup is first used, not when
      // DataBinderMapperImpl is loaded. Keeping the table in this nested class means it is built
      // only when a lookup is needed. The JVM's class-initialization lock finishes every put
      // before any other thread can read the map. Insertion order has no effect because all 430
      // keys are distinct. A repeated key would silently replace the earlier value, so a new line
      // must use a string that is not already present.
      KEYS.put("layout/account_activity_0", R.layout.account_activity);
      KEYS.put("layout/activity_date_selector_0", R.layout.activity_date_selector);
      KEYS.put("layout/add_edit_place_activity_0", R.layout.add_edit_place_activity);
      KEYS.put("layout/add_edit_place_fragment_0", R.layout.add_edit_place_fragment);
      KEYS.put("layout/airline_policies_view_0", R.layout.airline_policies_view);
      KEYS.put("layout/airline_policy_item_view_0", R.layout.airline_policy_item_view);
      KEYS.put("layout/airline_policy_view_0", R.layout.airline_policy_view);
      KEYS.put("layout/airlines_fragment_0", R.layout.airlines_fragment);
      KEYS.put("layout/airports_fragment_0", R.layout.airports_fragment);
      KEYS.put("layout/avoid_airline_adapter_item_0", R.layout.avoid_airline_adapter_item);
      KEYS.put("layout/avoided_booking_provider_adapter_item_0", R.layout.avoided_booking_provider_adapter_item);
      KEYS.put("layout/avoided_hotel_chain_adapter_item_0", R.layout.avoided_hotel_chain_adapter_item);
      KEYS.put("layout/baggage_fee_calculator_bottom_sheet_0", R.layout.baggage_fee_calculator_bottom_sheet);
      KEYS.put("layout/baggage_fee_calculator_bottom_sheet_fares_and_fees_horizontal_filter_0", R.layout.baggage_fee_calculator_bottom_sheet_fares_and_fees_horizontal_filter);
      KEYS.put("layout/baggage_fee_calculator_bottom_sheet_fares_and_fees_revamp_0", R.layout.baggage_fee_calculator_bottom_sheet_fares_and_fees_revamp);
      KEYS.put("layout/baggage_info_section_0", R.layout.baggage_info_section);
      KEYS.put("layout/baggage_info_section_feature_row_0", R.layout.baggage_info_section_feature_row);
      KEYS.put("layout/base_features_host_fragment_0", R.layout.base_features_host_fragment);
      KEYS.put("layout/base_features_tab_fragment_0", R.layout.base_features_tab_fragment);
      KEYS.put("layout/bdc_login_signup_content_0", R.layout.bdc_login_signup_content);
      KEYS.put("layout/bdc_login_signup_content_ko_0", R.layout.bdc_login_signup_content_ko);
      KEYS.put("layout/booking_sites_fragment_0", R.layout.booking_sites_fragment);
      KEYS.put("layout/car_search_form_fragment_0", R.layout.car_search_form_fragment);
      KEYS.put("layout/car_special_rate_0", R.layout.car_special_rate);
      KEYS.put("layout/cashback_onboarding_bottom_sheet_0", R.layout.cashback_onboarding_bottom_sheet);
      KEYS.put("layout/cashback_onboarding_card_0", R.layout.cashback_onboarding_card);
      KEYS.put("layout/change_display_name_activity_0", R.layout.change_display_name_activity);
      // Each resource folder that holds a copy of a layout gets its own key, and all of those keys
      // map to the same R.layout constant. Here "layout-zh", "layout", "layout-ko" and "layout-ja"
      // give four keys for one id. R has one id per layout name, whichever folders the file
      // appears in. That is why the qualified keys cannot point to different values. Deleting one
      // of these lines makes only that folder's tag fail the lookup; the other variants keep
      // working. Across the whole table, 430 keys map to 411 distinct ids. So you cannot invert
      // this map from id back to a key: several keys share an id, and keeping one key per id would
      // drop the other folders.
      KEYS.put("layout-zh/change_name_activity_names_0", R.layout.change_name_activity_names);
      KEYS.put("layout/change_name_activity_names_0", R.layout.change_name_activity_names);
      KEYS.put("layout-ko/change_name_activity_names_0", R.layout.change_name_activity_names);
      KEYS.put("layout-ja/change_name_activity_names_0", R.layout.change_name_activity_names);
      // This is a separate layout with its own name and its own id. It is not one of the "-zh",
      // "-ko" or "-ja" keys of change_name_activity_names above. Those map to
      // R.layout.change_name_activity_names, not to this constant.
      KEYS.put("layout/change_name_activity_names_cjk_0", R.layout.change_name_activity_names_cjk);
      KEYS.put("layout/change_name_fragment_0", R.layout.change_name_fragment);
      KEYS.put("layout/compound_subscription_child_view_layout_0", R.layout.compound_subscription_child_view_layout);
      KEYS.put("layout/compound_subscription_view_layout_0", R.layout.compound_subscription_view_layout);
      KEYS.put("layout/currencies_fragment_0", R.layout.currencies_fragment);
      KEYS.put("layout/currencies_header_0", R.layout.currencies_header);
      KEYS.put("layout/currencies_item_0", R.layout.currencies_item);
      KEYS.put("layout/custom_toolbar_search_hotel_results_activity_0", R.layout.custom_toolbar_search_hotel_results_activity);
      KEYS.put("layout/data_sharing_fragment_0", R.layout.data_sharing_fragment);
      KEYS.put("layout/debug_vestigo_fragment_0", R.layout.debug_vestigo_fragment);
      KEYS.put("layout/debug_vestigo_log_0", R.layout.debug_vestigo_log);
      KEYS.put("layout/debug_vestigo_production_log_0", R.layout.debug_vestigo_production_log);
      KEYS.put("layout/delete_phone_number_bottom_sheet_0", R.layout.delete_phone_number_bottom_sheet);
      KEYS.put("layout/details_private_deals_banner_0", R.layout.details_private_deals_banner);
      KEYS.put("layout/do_not_sell_my_information_fragment_0", R.layout.do_not_sell_my_information_fragment);
      KEYS.put("layout/driver_age_bottom_sheet_0", R.layout.driver_age_bottom_sheet);
      KEYS.put("layout/enter_email_fragment_0", R.layout.enter_email_fragment);
      KEYS.put("layout/enter_password_fragment_0", R.layout.enter_password_fragment);
      KEYS.put("layout/enter_phone_number_fragment_0", R.layout.enter_phone_number_fragment);
      KEYS.put("layout/explore_airport_list_item_content_0", R.layout.explore_airport_list_item_content);
      KEYS.put("layout/explore_country_destinations_fragment_0", R.layout.explore_country_destinations_fragment);
      KEYS.put("layout/explore_covid_info_layout_0", R.layout.explore_covid_info_layout);
      KEYS.put("layout/explore_covid_info_list_item_0", R.layout.explore_covid_info_list_item);
      KEYS.put("layout/explore_destination_adapter_item_0", R.layout.explore_destination_adapter_item);
      KEYS.put("layout/explore_destinations_adapter_item_0", R.layout.explore_destinations_adapter_item);
      KEYS.put("layout/explore_destinations_title_adapter_item_0", R.layout.explore_destinations_title_adapter_item);
      KEYS.put("layout/explore_details_bar_chart_item_0", R.layout.explore_details_bar_chart_item);
      KEYS.put("layout/explore_details_bar_chart_line_0", R.layout.explore_details_bar_chart_line);
      KEYS.put("layout/explore_details_bar_chart_line_title_0", R.layout.explore_details_bar_chart_line_title);
      KEYS.put("layout/explore_discovery_card_adapter_item_0", R.layout.explore_discovery_card_adapter_item);
      KEYS.put("layout/explore_horizontal_dates_filter_0", R.layout.explore_horizontal_dates_filter);
      KEYS.put("layout/explore_horizontal_distance_filter_0", R.layout.explore_horizontal_distance_filter);
      KEYS.put("layout/explore_horizontal_empty_space_adapter_item_0", R.layout.explore_horizontal_empty_space_adapter_item);
      KEYS.put("layout/explore_horizontal_filter_view_0", R.layout.explore_horizontal_filter_view);
      KEYS.put("layout/explore_horizontal_filters_fragment_0", R.layout.explore_horizontal_filters_fragment);
      KEYS.put("layout/explore_horizontal_filters_themes_adataper_item_0", R.layout.explore_horizontal_filters_themes_adataper_item);
      KEYS.put("layout/explore_horizontal_price_filter_0", R.layout.explore_horizontal_price_filter);
      KEYS.put("layout/explore_horizontal_themes_filter_0", R.layout.explore_horizontal_themes_filter);
      KEYS.put("layout/explore_list_view_fragment_0", R.layout.explore_list_view_fragment);
      KEYS.put("layout/explore_map_activity_0", R.layout.explore_map_activity);
      KEYS.put("layout/explore_map_bottom_sheet_cheapest_dates_0", R.layout.explore_map_bottom_sheet_cheapest_dates);
      KEYS.put("layout/explore_map_bottom_sheet_cheapest_dates_chart_0", R.layout.explore_map_bottom_sheet_cheapest_dates_chart);
      KEYS.put("layout/explore_map_bottom_sheet_cheapest_dates_chart_item_0", R.layout.explore_map_bottom_sheet_cheapest_dates_chart_item);
      KEYS.put("layout/explore_map_bottom_sheet_cheapest_dates_item_0", R.layout.explore_map_bottom_sheet_cheapest_dates_item);
      // The "layout-night" key and the plain "layout" key on the next line both map to the same
      // month-filter id. Put order between the two does not matter, since the keys differ.
      KEYS.put("layout-night/explore_map_bottom_sheet_cheapest_dates_month_filter_0", R.layout.explore_map_bottom_sheet_cheapest_dates_month_filter);
      KEYS.put("layout/explore_map_bottom_sheet_cheapest_dates_month_filter_0", R.layout.explore_map_bottom_sheet_cheapest_dates_month_filter);
      KEYS.put("layout/explore_map_bottom_sheet_cheapest_dates_sorting_0", R.layout.explore_map_bottom_sheet_cheapest_dates_sorting);
      // This is the night-folder copy of the sorting layout. It sits after the plain key here,
      // while the month-filter pair above lists the night key first. The map treats both orders
      // the same.
      KEYS.put("layout-night/explore_map_bottom_sheet_cheapest_dates_sorting_0", R.layout.explore_map_bottom_sheet_cheapest_dates_sorting);
      KEYS.put("layout/explore_map_bottom_sheet_city_image_gallery_0", R.layout.explore_map_bottom_sheet_city_image_gallery);
      KEYS.put("layout/explore_map_bottom_sheet_hotel_0", R.layout.explore_map_bottom_sheet_hotel);
      KEYS.put("layout/explore_map_bottom_sheet_hotel_space_0", R.layout.explore_map_bottom_sheet_hotel_space);
      KEYS.put("layout/explore_map_bottom_sheet_hotels_0", R.layout.explore_map_bottom_sheet_hotels);
      KEYS.put("layout/explore_map_bottom_sheet_price_alert_0", R.layout.explore_map_bottom_sheet_price_alert);
      KEYS.put("layout/explore_map_bottom_sheet_view_0", R.layout.explore_map_bottom_sheet_view);
      KEYS.put("layout/explore_map_bottom_sheet_weather_0", R.layout.explore_map_bottom_sheet_weather);
      KEYS.put("layout/explore_map_legend_bottom_sheet_0", R.layout.explore_map_legend_bottom_sheet);
      KEYS.put("layout/explore_map_legend_list_item_0", R.layout.explore_map_legend_list_item);
      KEYS.put("layout/explore_price_change_layout_0", R.layout.explore_price_change_layout);
      KEYS.put("layout/explore_price_disclaimer_adapter_item_0", R.layout.explore_price_disclaimer_adapter_item);
      KEYS.put("layout/explore_schedule_info_layout_0", R.layout.explore_schedule_info_layout);
      KEYS.put("layout/explore_upcoming_departures_layout_0", R.layout.explore_upcoming_departures_layout);
      KEYS.put("layout/explore_upcoming_departures_list_item_0", R.layout.explore_upcoming_departures_list_item);
      KEYS.put("layout/explore_vertical_empty_space_adapter_item_0", R.layout.explore_vertical_empty_space_adapter_item);
      KEYS.put("layout/fare_option_accordion_0", R.layout.fare_option_accordion);
      KEYS.put("layout/fare_option_section_0", R.layout.fare_option_section);
      KEYS.put("layout/fare_option_section_feature_row_0", R.layout.fare_option_section_feature_row);
      KEYS.put("layout/flight_leg_container_revamp_view_0", R.layout.flight_leg_container_revamp_view);
      KEYS.put("layout/flight_provider_badge_adapter_item_0", R.layout.flight_provider_badge_adapter_item);
      KEYS.put("layout/flight_search_form_fragment_0", R.layout.flight_search_form_fragment);
      KEYS.put("layout/flight_search_params_0", R.layout.flight_search_params);
      // "layout-sw533dp-land" is one folder name, so this key is distinct from a "layout-sw533dp"
      // key or a "layout-land" key. Only a tag carrying the full combined prefix matches it.
      KEYS.put("layout-sw533dp-land/flight_search_results_navigation_buttons_0", R.layout.flight_search_results_navigation_buttons);
      KEYS.put("layout/flight_search_results_navigation_buttons_0", R.layout.flight_search_results_navigation_buttons);
      KEYS.put("layout/flights_filters_stops_view_0", R.layout.flights_filters_stops_view);
      KEYS.put("layout/flights_horizontal_filter_bottom_sheet_0", R.layout.flights_horizontal_filter_bottom_sheet);
      KEYS.put("layout/flights_horizontal_filter_buttons_0", R.layout.flights_horizontal_filter_buttons);
      KEYS.put("layout/flights_horizontal_filter_sort_bottom_sheet_0", R.layout.flights_horizontal_filter_sort_bottom_sheet);
      KEYS.put("layout/flights_horizontal_filter_stops_bottom_sheet_0", R.layout.flights_horizontal_filter_stops_bottom_sheet);
      KEYS.put("layout/fragment_calendar_0", R.layout.fragment_calendar);
      KEYS.put("layout/fragment_dialog_flight_rating_info_0", R.layout.fragment_dialog_flight_rating_info);
      KEYS.put("layout/fragment_exploded_hotel_deals_0", R.layout.fragment_exploded_hotel_deals);
      KEYS.put("layout/fragment_info_dialog_0", R.layout.fragment_info_dialog);
      KEYS.put("layout/fragment_price_calendar_0", R.layout.fragment_price_calendar);
      KEYS.put("layout/fragment_price_calendar_wrapper_0", R.layout.fragment_price_calendar_wrapper);
      KEYS.put("layout/front_door_bags_bottom_sheet_0", R.layout.front_door_bags_bottom_sheet);
      KEYS.put("layout/front_door_by_car_type_item_0", R.layout.front_door_by_car_type_item);
      KEYS.put("layout/front_door_by_car_type_promo_0", R.layout.front_door_by_car_type_promo);
      KEYS.put("layout/front_door_cabin_class_bottom_sheet_0", R.layout.front_door_cabin_class_bottom_sheet);
      KEYS.put("layout/front_door_car_type_option_0", R.layout.front_door_car_type_option);
      KEYS.put("layout/front_door_car_type_options_bottom_sheet_0", R.layout.front_door_car_type_options_bottom_sheet);
      KEYS.put("layout/front_door_carousel_0", R.layout.front_door_carousel);
      KEYS.put("layout/front_door_carousel_item_0", R.layout.front_door_carousel_item);
      KEYS.put("layout/front_door_carousel_item_tall_0", R.layout.front_door_carousel_item_tall);
      KEYS.put("layout/front_door_cashback_promo_0", R.layout.front_door_cashback_promo);
      KEYS.put("layout/front_door_display_faq_question_0", R.layout.front_door_display_faq_question);
      KEYS.put("layout/front_door_display_message_list_0", R.layout.front_door_display_message_list);
      KEYS.put("layout/front_door_display_warning_banner_0", R.layout.front_door_display_warning_banner);
      KEYS.put("layout/front_door_explore_discovery_0", R.layout.front_door_explore_discovery);
      KEYS.put("layout/front_door_explore_promo_0", R.layout.front_door_explore_promo);
      KEYS.put("layout/front_door_faq_0", R.layout.front_door_faq);
      KEYS.put("layout/front_door_faq_answer_0", R.layout.front_door_faq_answer);
      KEYS.put("layout/front_door_faq_link_0", R.layout.front_door_faq_link);
      KEYS.put("layout/front_door_faq_question_0", R.layout.front_door_faq_question);
      KEYS.put("layout/front_door_feature_announcement_0", R.layout.front_door_feature_announcement);
      // This is the second of two keys for front_door_feature_announcement; both resolve to one
      // id.
      KEYS.put("layout-sw533dp/front_door_feature_announcement_0", R.layout.front_door_feature_announcement);
      KEYS.put("layout/front_door_feature_announcement_item_0", R.layout.front_door_feature_announcement_item);
      // The landscape key and the default key above share one id. Removing either line leaves the
      // other folder's tag still resolving.
      KEYS.put("layout-land/front_door_feature_announcement_item_0", R.layout.front_door_feature_announcement_item);
      KEYS.put("layout/front_door_flight_deal_adapter_item_0", R.layout.front_door_flight_deal_adapter_item);
      KEYS.put("layout/front_door_flight_deals_0", R.layout.front_door_flight_deals);
      KEYS.put("layout/front_door_fragment_0", R.layout.front_door_fragment);
      KEYS.put("layout/front_door_generic_loading_view_0", R.layout.front_door_generic_loading_view);
      KEYS.put("layout/front_door_guests_bottom_sheet_0", R.layout.front_door_guests_bottom_sheet);
      KEYS.put("layout/front_door_guests_child_age_view_0", R.layout.front_door_guests_child_age_view);
      KEYS.put("layout/front_door_hero_image_0", R.layout.front_door_hero_image);
      KEYS.put("layout/front_door_list_0", R.layout.front_door_list);
      KEYS.put("layout/front_door_list_item_0", R.layout.front_door_list_item);
      KEYS.put("layout/front_door_loading_list_0", R.layout.front_door_loading_list);
      KEYS.put("layout/front_door_media_carousel_list_0", R.layout.front_door_media_carousel_list);
      KEYS.put("layout/front_door_media_carousel_unit_0", R.layout.front_door_media_carousel_unit);
      KEYS.put("layout/front_door_media_carousel_unit_item_0", R.layout.front_door_media_carousel_unit_item);
      KEYS.put("layout/front_door_media_carousel_unit_single_item_0", R.layout.front_door_media_carousel_unit_single_item);
      KEYS.put("layout/front_door_message_banner_0", R.layout.front_door_message_banner);
      KEYS.put("layout/front_door_nearby_hotel_item_0", R.layout.front_door_nearby_hotel_item);
      KEYS.put("layout/front_door_nearby_hotels_promo_0", R.layout.front_door_nearby_hotels_promo);
      KEYS.put("layout/front_door_promo_card_0", R.layout.front_door_promo_card);
      KEYS.put("layout/front_door_property_type_option_0", R.layout.front_door_property_type_option);
      KEYS.put("layout/front_door_property_type_options_bottom_sheet_0", R.layout.front_door_property_type_options_bottom_sheet);
      KEYS.put("layout/front_door_ptc_view_0", R.layout.front_door_ptc_view);
      KEYS.put("layout/front_door_recent_searches_0", R.layout.front_door_recent_searches);
      KEYS.put("layout/front_door_recent_searches_item_0", R.layout.front_door_recent_searches_item);
      KEYS.put("layout/front_door_start_logo_0", R.layout.front_door_start_logo);
      KEYS.put("layout/front_door_stays_by_property_type_item_0", R.layout.front_door_stays_by_property_type_item);
      KEYS.put("layout/front_door_stays_by_property_type_promo_0", R.layout.front_door_stays_by_property_type_promo);
      KEYS.put("layout/front_door_stops_bottom_sheet_0", R.layout.front_door_stops_bottom_sheet);
      KEYS.put("layout/front_door_travel_tool_item_view_0", R.layout.front_door_travel_tool_item_view);
      KEYS.put("layout/front_door_travel_tools_promo_0", R.layout.front_door_travel_tools_promo);
      KEYS.put("layout/front_door_travelers_bottom_sheet_0", R.layout.front_door_travelers_bottom_sheet);
      KEYS.put("layout/front_door_trips_0", R.layout.front_door_trips);
      KEYS.put("layout/front_door_trips_adapter_item_0", R.layout.front_door_trips_adapter_item);
      KEYS.put("layout/front_door_warning_message_0", R.layout.front_door_warning_message);
      KEYS.put("layout/help_and_feedback_activity_0", R.layout.help_and_feedback_activity);
      KEYS.put("layout/horizontal_filter_sort_item_0", R.layout.horizontal_filter_sort_item);
      KEYS.put("layout/horizontal_filter_stop_item_0", R.layout.horizontal_filter_stop_item);
      KEYS.put("layout/horizontal_filter_time_item_0", R.layout.horizontal_filter_time_item);
      KEYS.put("layout/hotel_chains_fragment_0", R.layout.hotel_chains_fragment);
      KEYS.put("layout/hotel_details_member_rate_0", R.layout.hotel_details_member_rate);
      KEYS.put("layout/hotel_details_member_rate_dialog_0", R.layout.hotel_details_member_rate_dialog);
      KEYS.put("layout/hotel_details_member_rates_0", R.layout.hotel_details_member_rates);
      KEYS.put("layout/hotel_details_price_alert_toggle_0", R.layout.hotel_details_price_alert_toggle);
      KEYS.put("layout/hotel_details_review_details_0", R.layout.hotel_details_review_details);
      KEYS.put("layout/hotel_details_rooms_details_0", R.layout.hotel_details_rooms_details);
      KEYS.put("layout/hotel_preferred_badge_0", R.layout.hotel_preferred_badge);
      KEYS.put("layout/hotel_property_type_badge_0", R.layout.hotel_property_type_badge);
      KEYS.put("layout/hotel_search_form_fragment_0", R.layout.hotel_search_form_fragment);
      KEYS.put("layout/hotel_search_results_map_fragment_0", R.layout.hotel_search_results_map_fragment);
      KEYS.put("layout/hotel_stars_row_white_data_binding_0", R.layout.hotel_stars_row_white_data_binding);
      KEYS.put("layout/kayak_hotel_email_signup_confirmation_dialog_0", R.layout.kayak_hotel_email_signup_confirmation_dialog);
      KEYS.put("layout/layout_calendar_options_flex_hours_0", R.layout.layout_calendar_options_flex_hours);
      KEYS.put("layout/layout_calendar_options_packages_flex_options_0", R.layout.layout_calendar_options_packages_flex_options);
      KEYS.put("layout/layout_calendar_options_time_selector_0", R.layout.layout_calendar_options_time_selector);
      KEYS.put("layout/layout_calendar_weekdays_0", R.layout.layout_calendar_weekdays);
      KEYS.put("layout/layout_hotel_deals_cash_back_item_0", R.layout.layout_hotel_deals_cash_back_item);
      KEYS.put("layout/layout_hotel_deals_disclaimer_0", R.layout.layout_hotel_deals_disclaimer);
      KEYS.put("layout/layout_hotel_deals_discount_promo_item_0", R.layout.layout_hotel_deals_discount_promo_item);
      KEYS.put("layout/layout_hotel_deals_french_disclaimer_0", R.layout.layout_hotel_deals_french_disclaimer);
      KEYS.put("layout/layout_hotel_deals_no_results_0", R.layout.layout_hotel_deals_no_results);
      KEYS.put("layout/layout_hotel_deals_room_0", R.layout.layout_hotel_deals_room);
      KEYS.put("layout/layout_hotel_secret_deals_room_0", R.layout.layout_hotel_secret_deals_room);
      KEYS.put("layout/layout_hotel_summary_navigation_0", R.layout.layout_hotel_summary_navigation);
      KEYS.put("layout/layout_icon_tab_item_0", R.layout.layout_icon_tab_item);
      KEYS.put("layout/layout_private_deal_banner_0", R.layout.layout_private_deal_banner);
      KEYS.put("layout/layout_subscriptions_list_0", R.layout.layout_subscriptions_list);
      KEYS.put("layout/login_options_bottom_sheet_0", R.layout.login_options_bottom_sheet);
      KEYS.put("layout/login_signup_content_0", R.layout.login_signup_content);
      KEYS.put("layout/magic_link_confirmation_fragment_0", R.layout.magic_link_confirmation_fragment);
      KEYS.put("layout/navigation_drawer_activity_navigation_view_0", R.layout.navigation_drawer_activity_navigation_view);
      KEYS.put("layout/nearby_hotel_item_price_0", R.layout.nearby_hotel_item_price);
      KEYS.put("layout/new_trip_share_dialog_0", R.layout.new_trip_share_dialog);
      KEYS.put("layout/notifications_list_item_0", R.layout.notifications_list_item);
      KEYS.put("layout/notifications_push_list_item_0", R.layout.notifications_push_list_item);
      KEYS.put("layout/package_search_form_fragment_0", R.layout.package_search_form_fragment);
      KEYS.put("layout/package_travelers_bottom_sheet_0", R.layout.package_travelers_bottom_sheet);
      KEYS.put("layout/payment_methods_adapter_item_0", R.layout.payment_methods_adapter_item);
      KEYS.put("layout/payment_methods_fragment_0", R.layout.payment_methods_fragment);
      KEYS.put("layout/phone_confirmation_fragment_0", R.layout.phone_confirmation_fragment);
      KEYS.put("layout/place_adapter_item_0", R.layout.place_adapter_item);
      KEYS.put("layout/places_fragment_0", R.layout.places_fragment);
      KEYS.put("layout/preferences_fragment_0", R.layout.preferences_fragment);
      KEYS.put("layout/preferred_airline_adapter_item_0", R.layout.preferred_airline_adapter_item);
      KEYS.put("layout/preferred_booking_provider_adapter_item_0", R.layout.preferred_booking_provider_adapter_item);
      KEYS.put("layout/preferred_hotel_chain_adapter_item_0", R.layout.preferred_hotel_chain_adapter_item);
      KEYS.put("layout/price_alerts_strong_optin_dialog_0", R.layout.price_alerts_strong_optin_dialog);
      KEYS.put("layout/pricealert_listitem_create_alert_0", R.layout.pricealert_listitem_create_alert);
      KEYS.put("layout/pricealert_listitem_empty_0", R.layout.pricealert_listitem_empty);
      KEYS.put("layout/pricealert_listitem_error_0", R.layout.pricealert_listitem_error);
      KEYS.put("layout/pricealert_listitem_flightsearch_exactdates_0", R.layout.pricealert_listitem_flightsearch_exactdates);
      KEYS.put("layout/pricealert_listitem_flightsearch_lowestfares_0", R.layout.pricealert_listitem_flightsearch_lowestfares);
      KEYS.put("layout/pricealert_listitem_flightsearch_topcities_0", R.layout.pricealert_listitem_flightsearch_topcities);
      KEYS.put("layout/pricealert_listitem_hotelsearch_0", R.layout.pricealert_listitem_hotelsearch);
      KEYS.put("layout/pricealert_listitem_more_less_0", R.layout.pricealert_listitem_more_less);
      KEYS.put("layout/pricealert_listitem_savedcar_0", R.layout.pricealert_listitem_savedcar);
      KEYS.put("layout/pricealert_listitem_savedflight_0", R.layout.pricealert_listitem_savedflight);
      KEYS.put("layout/pricealert_listitem_savedflight_leg_0", R.layout.pricealert_listitem_savedflight_leg);
      // The "layout-sw360dp" copy of the saved-flight leg maps to the same id as the plain key on
      // the previous line.
      KEYS.put("layout-sw360dp/pricealert_listitem_savedflight_leg_0", R.layout.pricealert_listitem_savedflight_leg);
      KEYS.put("layout/pricealert_listitem_savedhotel_0", R.layout.pricealert_listitem_savedhotel);
      KEYS.put("layout/profile_activity_0", R.layout.profile_activity);
      KEYS.put("layout/profile_admin_section_0", R.layout.profile_admin_section);
      KEYS.put("layout/profile_features_section_0", R.layout.profile_features_section);
      KEYS.put("layout/profile_info_section_0", R.layout.profile_info_section);
      KEYS.put("layout/profile_logout_section_0", R.layout.profile_logout_section);
      KEYS.put("layout/profile_loyalty_programs_section_0", R.layout.profile_loyalty_programs_section);
      KEYS.put("layout/profile_personal_details_section_0", R.layout.profile_personal_details_section);
      KEYS.put("layout/profile_picture_view_0", R.layout.profile_picture_view);
      KEYS.put("layout/profile_settings_section_0", R.layout.profile_settings_section);
      KEYS.put("layout/provider_redirect_overlay_0", R.layout.provider_redirect_overlay);
      // This is the "layout-sw533dp" variant of provider_redirect_overlay. It gives two keys for
      // one id.
      KEYS.put("layout-sw533dp/provider_redirect_overlay_0", R.layout.provider_redirect_overlay);
      KEYS.put("layout/providers_bottom_sheet_anchor_0", R.layout.providers_bottom_sheet_anchor);
      KEYS.put("layout/providers_bottom_sheet_modal_0", R.layout.providers_bottom_sheet_modal);
      KEYS.put("layout/push_authorization_fragment_0", R.layout.push_authorization_fragment);
      // This is the landscape variant of push_authorization_fragment, with the same id as the
      // default key above.
      KEYS.put("layout-land/push_authorization_fragment_0", R.layout.push_authorization_fragment);
      KEYS.put("layout/push_authorization_subscription_list_item_0", R.layout.push_authorization_subscription_list_item);
      KEYS.put("layout/register_fragment_0", R.layout.register_fragment);
      KEYS.put("layout/reset_password_confirmation_fragment_0", R.layout.reset_password_confirmation_fragment);
      KEYS.put("layout/reset_password_fragment_0", R.layout.reset_password_fragment);
      KEYS.put("layout/save_to_trips_empty_saved_item_dialog_0", R.layout.save_to_trips_empty_saved_item_dialog);
      KEYS.put("layout/save_to_trips_saved_item_dialog_0", R.layout.save_to_trips_saved_item_dialog);
      KEYS.put("layout/save_to_trips_saved_item_group_dialog_0", R.layout.save_to_trips_saved_item_group_dialog);
      KEYS.put("layout/save_to_trips_saved_item_other_search_group_0", R.layout.save_to_trips_saved_item_other_search_group);
      KEYS.put("layout/save_to_trips_select_trip_dialog_0", R.layout.save_to_trips_select_trip_dialog);
      KEYS.put("layout/save_to_trips_select_trip_dialog_item_0", R.layout.save_to_trips_select_trip_dialog_item);
      KEYS.put("layout/saved_streamingsearch_flights_results_listitem_searchresult_content_0", R.layout.saved_streamingsearch_flights_results_listitem_searchresult_content);
      // The "layout-w384dp" key and the plain key on the next line both give the id of
      // saved_streamingsearch_flights_results_listitem_searchresult_leg.
      KEYS.put("layout-w384dp/saved_streamingsearch_flights_results_listitem_searchresult_leg_0", R.layout.saved_streamingsearch_flights_results_listitem_searchresult_leg);
      KEYS.put("layout/saved_streamingsearch_flights_results_listitem_searchresult_leg_0", R.layout.saved_streamingsearch_flights_results_listitem_searchresult_leg);
      KEYS.put("layout/search_cars_sort_selection_0", R.layout.search_cars_sort_selection);
      KEYS.put("layout/search_display_message_stacked_banner_item_0", R.layout.search_display_message_stacked_banner_item);
      KEYS.put("layout/search_modal_bottom_sheet_0", R.layout.search_modal_bottom_sheet);
      KEYS.put("layout/search_modal_item_0", R.layout.search_modal_item);
      KEYS.put("layout/search_option_stepper_view_0", R.layout.search_option_stepper_view);
      KEYS.put("layout/search_stays_filters_fragment_property_types_0", R.layout.search_stays_filters_fragment_property_types);
      KEYS.put("layout/search_stays_filters_fragment_property_types_option_0", R.layout.search_stays_filters_fragment_property_types_option);
      KEYS.put("layout/search_stays_filters_navigation_property_types_0", R.layout.search_stays_filters_navigation_property_types);
      KEYS.put("layout/search_stays_filters_navigation_property_types_item_0", R.layout.search_stays_filters_navigation_property_types_item);
      KEYS.put("layout/search_stays_list_fragment_0", R.layout.search_stays_list_fragment);
      KEYS.put("layout/search_stays_results_listitem_cheaper_options_filtered_banner_0", R.layout.search_stays_results_listitem_cheaper_options_filtered_banner);
      KEYS.put("layout/search_stays_results_listitem_deals_banner_0", R.layout.search_stays_results_listitem_deals_banner);
      KEYS.put("layout/search_stays_results_listitem_european_disclaimer_0", R.layout.search_stays_results_listitem_european_disclaimer);
      KEYS.put("layout/search_stays_results_listitem_french_disclaimer_0", R.layout.search_stays_results_listitem_french_disclaimer);
      KEYS.put("layout/search_stays_results_listitem_french_disclaimer_footer_0", R.layout.search_stays_results_listitem_french_disclaimer_footer);
      // These three lines give search_stays_results_listitem_hsi three keys ("layout-sw533dp",
      // "layout", "layout-land") and one id. The "_large_content" and "_narrow_content" entries
      // that follow are different layouts with ids of their own.
      KEYS.put("layout-sw533dp/search_stays_results_listitem_hsi_0", R.layout.search_stays_results_listitem_hsi);
      KEYS.put("layout/search_stays_results_listitem_hsi_0", R.layout.search_stays_results_listitem_hsi);
      KEYS.put("layout-land/search_stays_results_listitem_hsi_0", R.layout.search_stays_results_listitem_hsi);
      KEYS.put("layout/search_stays_results_listitem_hsi_large_content_0", R.layout.search_stays_results_listitem_hsi_large_content);
      KEYS.put("layout/search_stays_results_listitem_hsi_narrow_content_0", R.layout.search_stays_results_listitem_hsi_narrow_content);
      // The same three-folder pattern applies to the inline ad: three keys, one id. A tag from any
      // of the three folders resolves to R.layout.search_stays_results_listitem_inline_ad.
      KEYS.put("layout-sw533dp/search_stays_results_listitem_inline_ad_0", R.layout.search_stays_results_listitem_inline_ad);
      KEYS.put("layout/search_stays_results_listitem_inline_ad_0", R.layout.search_stays_results_listitem_inline_ad);
      KEYS.put("layout-land/search_stays_results_listitem_inline_ad_0", R.layout.search_stays_results_listitem_inline_ad);
      KEYS.put("layout/search_stays_results_listitem_inline_ad_large_content_0", R.layout.search_stays_results_listitem_inline_ad_large_content);
      KEYS.put("layout/search_stays_results_listitem_inline_ad_narrow_content_0", R.layout.search_stays_results_listitem_inline_ad_narrow_content);
      KEYS.put("layout/search_stays_results_listitem_k4b_policies_banner_0", R.layout.search_stays_results_listitem_k4b_policies_banner);
      KEYS.put("layout/search_stays_results_listitem_multiple_display_messages_banner_0", R.layout.search_stays_results_listitem_multiple_display_messages_banner);
      KEYS.put("layout/search_stays_results_listitem_multiple_display_messages_banner_item_0", R.layout.search_stays_results_listitem_multiple_display_messages_banner_item);
      KEYS.put("layout/search_stays_results_listitem_number_of_results_banner_0", R.layout.search_stays_results_listitem_number_of_results_banner);
      KEYS.put("layout/search_stays_results_listitem_private_deals_teaser_0", R.layout.search_stays_results_listitem_private_deals_teaser);
      KEYS.put("layout/search_stays_results_listitem_single_display_message_banner_0", R.layout.search_stays_results_listitem_single_display_message_banner);
      KEYS.put("layout/search_stays_results_listitem_sort_selection_0", R.layout.search_stays_results_listitem_sort_selection);
      // The stay list item has three keys ("layout-land", "layout-sw533dp", "layout") mapping to
      // one id. Its "_badge", "_k4b", "_large_content" and other suffixed entries below are
      // separate layouts with separate ids.
      KEYS.put("layout-land/search_stays_results_listitem_stay_0", R.layout.search_stays_results_listitem_stay);
      KEYS.put("layout-sw533dp/search_stays_results_listitem_stay_0", R.layout.search_stays_results_listitem_stay);
      KEYS.put("layout/search_stays_results_listitem_stay_0", R.layout.search_stays_results_listitem_stay);
      KEYS.put("layout/search_stays_results_listitem_stay_badge_0", R.layout.search_stays_results_listitem_stay_badge);
      KEYS.put("layout/search_stays_results_listitem_stay_featured_amenity_0", R.layout.search_stays_results_listitem_stay_featured_amenity);
      KEYS.put("layout/search_stays_results_listitem_stay_freebie_0", R.layout.search_stays_results_listitem_stay_freebie);
      KEYS.put("layout/search_stays_results_listitem_stay_k4b_0", R.layout.search_stays_results_listitem_stay_k4b);
      KEYS.put("layout/search_stays_results_listitem_stay_large_content_0", R.layout.search_stays_results_listitem_stay_large_content);
      KEYS.put("layout/search_stays_results_listitem_stay_large_content_k4b_0", R.layout.search_stays_results_listitem_stay_large_content_k4b);
      KEYS.put("layout/search_stays_results_listitem_stay_narrow_content_0", R.layout.search_stays_results_listitem_stay_narrow_content);
      KEYS.put("layout/search_stays_results_listitem_stay_narrow_content_main_0", R.layout.search_stays_results_listitem_stay_narrow_content_main);
      KEYS.put("layout/search_stays_results_listitem_top_destination_0", R.layout.search_stays_results_listitem_top_destination);
      KEYS.put("layout/search_stays_results_listitem_top_destinations_0", R.layout.search_stays_results_listitem_top_destinations);
      // The stay map item has only two keys, landscape and default, both with the same id. It has
      // no "layout-sw533dp" key, so a tag with that prefix returns null.
      KEYS.put("layout-land/search_stays_results_mapitem_stay_0", R.layout.search_stays_results_mapitem_stay);
      KEYS.put("layout/search_stays_results_mapitem_stay_0", R.layout.search_stays_results_mapitem_stay);
      KEYS.put("layout/search_stays_results_mapitem_stay_large_content_0", R.layout.search_stays_results_mapitem_stay_large_content);
      KEYS.put("layout/search_stays_results_mapitem_stay_narrow_content_0", R.layout.search_stays_results_mapitem_stay_narrow_content);
      KEYS.put("layout/search_vertical_tab_view_0", R.layout.search_vertical_tab_view);
      KEYS.put("layout/secondary_airport_adapter_item_0", R.layout.secondary_airport_adapter_item);
      KEYS.put("layout/self_transfer_warning_view_0", R.layout.self_transfer_warning_view);
      KEYS.put("layout/settings_cookie_management_add_edit_debug_meta_cookie_fragment_0", R.layout.settings_cookie_management_add_edit_debug_meta_cookie_fragment);
      KEYS.put("layout/settings_cookie_management_add_edit_regular_cookie_fragment_0", R.layout.settings_cookie_management_add_edit_regular_cookie_fragment);
      KEYS.put("layout/settings_cookie_management_cookie_list_fragment_0", R.layout.settings_cookie_management_cookie_list_fragment);
      KEYS.put("layout/settings_cookie_management_fragment_0", R.layout.settings_cookie_management_fragment);
      KEYS.put("layout/settings_cookie_management_list_item_clear_session_cookies_0", R.layout.settings_cookie_management_list_item_clear_session_cookies);
      KEYS.put("layout/settings_cookie_management_list_item_debug_meta_cookie_0", R.layout.settings_cookie_management_list_item_debug_meta_cookie);
      KEYS.put("layout/settings_cookie_management_list_item_regular_cookie_0", R.layout.settings_cookie_management_list_item_regular_cookie);
      KEYS.put("layout/settings_features_list_item_0", R.layout.settings_features_list_item);
      KEYS.put("layout/share_trip_user_adapter_item_0", R.layout.share_trip_user_adapter_item);
      KEYS.put("layout/sites_admin_activity_0", R.layout.sites_admin_activity);
      KEYS.put("layout/sites_admin_custom_server_form_0", R.layout.sites_admin_custom_server_form);
      KEYS.put("layout/sites_admin_server_list_0", R.layout.sites_admin_server_list);
      KEYS.put("layout/sites_admin_server_list_item_0", R.layout.sites_admin_server_list_item);
      KEYS.put("layout/social_connections_activity_0", R.layout.social_connections_activity);
      KEYS.put("layout/social_connections_header_item_0", R.layout.social_connections_header_item);
      KEYS.put("layout/social_connections_list_item_0", R.layout.social_connections_list_item);
      KEYS.put("layout/stay_details_dates_picker_0", R.layout.stay_details_dates_picker);
      KEYS.put("layout/stay_details_dates_picker_with_unavailable_hotel_display_0", R.layout.stay_details_dates_picker_with_unavailable_hotel_display);
      KEYS.put("layout/streamingsearch_car_results_listitem_searchresult_location_0", R.layout.streamingsearch_car_results_listitem_searchresult_location);
      KEYS.put("layout/streamingsearch_car_results_listitem_searchresult_location_redesign_0", R.layout.streamingsearch_car_results_listitem_searchresult_location_redesign);
      KEYS.put("layout/streamingsearch_cars_map_redux_results_list_0", R.layout.streamingsearch_cars_map_redux_results_list);
      KEYS.put("layout/streamingsearch_cars_map_redux_results_list_header_0", R.layout.streamingsearch_cars_map_redux_results_list_header);
      KEYS.put("layout/streamingsearch_cars_results_listitem_content_0", R.layout.streamingsearch_cars_results_listitem_content);
      KEYS.put("layout/streamingsearch_cars_results_listitem_searchresult_0", R.layout.streamingsearch_cars_results_listitem_searchresult);
      KEYS.put("layout/streamingsearch_cars_results_listitem_searchresult_bottom_0", R.layout.streamingsearch_cars_results_listitem_searchresult_bottom);
      KEYS.put("layout/streamingsearch_cars_results_listitem_searchresult_bottom_redesign_0", R.layout.streamingsearch_cars_results_listitem_searchresult_bottom_redesign);
      KEYS.put("layout/streamingsearch_cars_results_listitem_searchresult_content_redesign_0", R.layout.streamingsearch_cars_results_listitem_searchresult_content_redesign);
      KEYS.put("layout/streamingsearch_cars_results_listitem_searchresult_redesign_0", R.layout.streamingsearch_cars_results_listitem_searchresult_redesign);
      KEYS.put("layout/streamingsearch_cars_results_listitem_searchresult_top_0", R.layout.streamingsearch_cars_results_listitem_searchresult_top);
      KEYS.put("layout/streamingsearch_cars_results_listitem_searchresult_top_redesign_0", R.layout.streamingsearch_cars_results_listitem_searchresult_top_redesign);
      KEYS.put("layout/streamingsearch_details_providers_v2_navigation_flights_revamp_0", R.layout.streamingsearch_details_providers_v2_navigation_flights_revamp);
      KEYS.put("layout/streamingsearch_filters_your_filters_entry_0", R.layout.streamingsearch_filters_your_filters_entry);
      KEYS.put("layout/streamingsearch_flights_details_flightleg_flightsegment_revamp_0", R.layout.streamingsearch_flights_details_flightleg_flightsegment_revamp);
      KEYS.put("layout/streamingsearch_flights_details_flightleg_layover_revamp_0", R.layout.streamingsearch_flights_details_flightleg_layover_revamp);
      KEYS.put("layout/streamingsearch_flights_display_message_banner_0", R.layout.streamingsearch_flights_display_message_banner);
      KEYS.put("layout/streamingsearch_flights_filters_exposed_flexible_option_item_0", R.layout.streamingsearch_flights_filters_exposed_flexible_option_item);
      KEYS.put("layout/streamingsearch_flights_filters_exposed_flexible_options_0", R.layout.streamingsearch_flights_filters_exposed_flexible_options);
      KEYS.put("layout/streamingsearch_flights_horizontal_filters_bags_button_0", R.layout.streamingsearch_flights_horizontal_filters_bags_button);
      KEYS.put("layout/streamingsearch_flights_horizontal_filters_button_0", R.layout.streamingsearch_flights_horizontal_filters_button);
      KEYS.put("layout/streamingsearch_flights_horizontal_filters_layout_0", R.layout.streamingsearch_flights_horizontal_filters_layout);
      KEYS.put("layout/streamingsearch_flights_horizontal_filters_sort_button_0", R.layout.streamingsearch_flights_horizontal_filters_sort_button);
      KEYS.put("layout/streamingsearch_flights_results_listitem_flight_fees_banner_button_0", R.layout.streamingsearch_flights_results_listitem_flight_fees_banner_button);
      KEYS.put("layout/streamingsearch_flights_results_listitem_private_deal_to_unlock_0", R.layout.streamingsearch_flights_results_listitem_private_deal_to_unlock);
      KEYS.put("layout/streamingsearch_flights_results_listitem_searchresult_0", R.layout.streamingsearch_flights_results_listitem_searchresult);
      KEYS.put("layout/streamingsearch_flights_results_listitem_searchresult_bags_and_fees_0", R.layout.streamingsearch_flights_results_listitem_searchresult_bags_and_fees);
      KEYS.put("layout/streamingsearch_flights_results_listitem_searchresult_bags_and_fees_item_0", R.layout.streamingsearch_flights_results_listitem_searchresult_bags_and_fees_item);
      KEYS.put("layout/streamingsearch_flights_results_listitem_searchresult_content_0", R.layout.streamingsearch_flights_results_listitem_searchresult_content);
      KEYS.put("layout/streamingsearch_flights_results_sort_row_0", R.layout.streamingsearch_flights_results_sort_row);
      KEYS.put("layout/streamingsearch_hotels_details_preferred_intro_layout_0", R.layout.streamingsearch_hotels_details_preferred_intro_layout);
      KEYS.put("layout/streamingsearch_hotels_details_press_coverage_carousel_item_0", R.layout.streamingsearch_hotels_details_press_coverage_carousel_item);
      KEYS.put("layout/streamingsearch_hotels_details_press_coverage_layout_0", R.layout.streamingsearch_hotels_details_press_coverage_layout);
      KEYS.put("layout/streamingsearch_hotels_details_top_amenities_layout_0", R.layout.streamingsearch_hotels_details_top_amenities_layout);
      KEYS.put("layout/streamingsearch_hotels_details_top_features_carousel_item_0", R.layout.streamingsearch_hotels_details_top_features_carousel_item);
      KEYS.put("layout/streamingsearch_hotels_results_search_this_area_button_0", R.layout.streamingsearch_hotels_results_search_this_area_button);
      KEYS.put("layout/streamingsearch_payment_fee_listitem_0", R.layout.streamingsearch_payment_fee_listitem);
      KEYS.put("layout/streamingsearch_payment_fee_listitem_fares_and_fees_revamp_0", R.layout.streamingsearch_payment_fee_listitem_fares_and_fees_revamp);
      KEYS.put("layout/streamingsearch_result_listitem_flightresult_badge_0", R.layout.streamingsearch_result_listitem_flightresult_badge);
      KEYS.put("layout/streamingsearch_results_listitem_no_or_low_results_area_v2_0", R.layout.streamingsearch_results_listitem_no_or_low_results_area_v2);
      KEYS.put("layout/streamingsearch_results_listitem_no_or_low_results_filter_v2_0", R.layout.streamingsearch_results_listitem_no_or_low_results_filter_v2);
      KEYS.put("layout/streamingsearch_results_listitem_similar_results_title_0", R.layout.streamingsearch_results_listitem_similar_results_title);
      KEYS.put("layout/streamingsearch_results_listitem_similar_results_title_v2_0", R.layout.streamingsearch_results_listitem_similar_results_title_v2);
      KEYS.put("layout/streamingsearch_results_phoenix_savedlayout_savedview_0", R.layout.streamingsearch_results_phoenix_savedlayout_savedview);
      KEYS.put("layout/streamingsearch_stays_details_amenities_dialog_0", R.layout.streamingsearch_stays_details_amenities_dialog);
      KEYS.put("layout/streamingsearch_stays_details_amenities_section_0", R.layout.streamingsearch_stays_details_amenities_section);
      KEYS.put("layout/streamingsearch_stays_details_amenity_category_0", R.layout.streamingsearch_stays_details_amenity_category);
      KEYS.put("layout/streamingsearch_stays_details_amenity_grouped_amenity_0", R.layout.streamingsearch_stays_details_amenity_grouped_amenity);
      KEYS.put("layout/streamingsearch_stays_details_amenity_with_icon_0", R.layout.streamingsearch_stays_details_amenity_with_icon);
      KEYS.put("layout/streamingsearch_stays_details_freeby_0", R.layout.streamingsearch_stays_details_freeby);
      KEYS.put("layout/streamingsearch_stays_details_grouped_amenities_section_0", R.layout.streamingsearch_stays_details_grouped_amenities_section);
      KEYS.put("layout/subscriptions_fragment_0", R.layout.subscriptions_fragment);
      KEYS.put("layout/suggested_airline_adapter_item_0", R.layout.suggested_airline_adapter_item);
      KEYS.put("layout/suggested_airport_adapter_item_0", R.layout.suggested_airport_adapter_item);
      KEYS.put("layout/suggested_hotel_chain_adapter_item_0", R.layout.suggested_hotel_chain_adapter_item);
      KEYS.put("layout/travel_policy_dialog_0", R.layout.travel_policy_dialog);
      KEYS.put("layout/travel_policy_list_item_0", R.layout.travel_policy_list_item);
      KEYS.put("layout/traveler_adapter_item_0", R.layout.traveler_adapter_item);
      KEYS.put("layout/travelers_fragment_0", R.layout.travelers_fragment);
      KEYS.put("layout/trip_detail_activity_0", R.layout.trip_detail_activity);
      KEYS.put("layout/trip_details_create_note_activity_0", R.layout.trip_details_create_note_activity);
      KEYS.put("layout/trip_share_let_someone_view_edit_layout_0", R.layout.trip_share_let_someone_view_edit_layout);
      KEYS.put("layout/trip_share_request_access_to_trip_dialog_0", R.layout.trip_share_request_access_to_trip_dialog);
      KEYS.put("layout/trip_share_share_link_by_email_layout_0", R.layout.trip_share_share_link_by_email_layout);
      KEYS.put("layout/trip_share_suggestion_adapter_item_0", R.layout.trip_share_suggestion_adapter_item);
      KEYS.put("layout/trip_timeline_display_message_stacked_banner_item_0", R.layout.trip_timeline_display_message_stacked_banner_item);
      KEYS.put("layout/trips_display_message_stacked_banner_item_0", R.layout.trips_display_message_stacked_banner_item);
      KEYS.put("layout/view_call_to_action_message_0", R.layout.view_call_to_action_message);
      KEYS.put("layout/view_date_hour_0", R.layout.view_date_hour);
      KEYS.put("layout/view_date_option_0", R.layout.view_date_option);
      KEYS.put("layout/view_package_option_0", R.layout.view_package_option);
      KEYS.put("layout/view_price_calendar_0", R.layout.view_price_calendar);
      KEYS.put("layout/view_price_calendar_item_0", R.layout.view_price_calendar_item);
      // This is the last group of the 430 puts: the layouts numbered from 391 on. If you add or
      // remove entries, update the 430 passed to the HashMap constructor above so that it still
      // equals the number of puts.
      KEYS.put("layout/account_fragment_0", R.layout.account_fragment);
      KEYS.put("layout/book_later_banner_0", R.layout.book_later_banner);
      KEYS.put("layout/car_search_form_embedded_0", R.layout.car_search_form_embedded);
      KEYS.put("layout/car_sharing_filter_0", R.layout.car_sharing_filter);
      KEYS.put("layout/cookie_add_edit_dialog_0", R.layout.cookie_add_edit_dialog);
      KEYS.put("layout/digits_input_0", R.layout.digits_input);
      KEYS.put("layout/fragment_account_pw_c_travel_arranger_delete_0", R.layout.fragment_account_pw_c_travel_arranger_delete);
      KEYS.put("layout/fragment_account_pwc_0", R.layout.fragment_account_pwc);
      KEYS.put("layout/fragment_account_pwc_travel_arranger_add_0", R.layout.fragment_account_pwc_travel_arranger_add);
      KEYS.put("layout/fragment_delete_account_0", R.layout.fragment_delete_account);
      KEYS.put("layout/fragment_delete_account_confirmation_0", R.layout.fragment_delete_account_confirmation);
      KEYS.put("layout/fragment_flight_search_form_embedded_0", R.layout.fragment_flight_search_form_embedded);
      KEYS.put("layout/fragment_hotels_map_0", R.layout.fragment_hotels_map);
      KEYS.put("layout/fragment_passkeys_0", R.layout.fragment_passkeys);
      KEYS.put("layout/fragment_phone_confirmation_0", R.layout.fragment_phone_confirmation);
      KEYS.put("layout/fragment_price_check_0", R.layout.fragment_price_check);
      KEYS.put("layout/fragment_price_check_error_0", R.layout.fragment_price_check_error);
      KEYS.put("layout/ground_transfer_search_results_web_view_0", R.layout.ground_transfer_search_results_web_view);
      KEYS.put("layout/hotel_detail_photos_0", R.layout.hotel_detail_photos);
      KEYS.put("layout/hotel_details_sleeping_arrangements_0", R.layout.hotel_details_sleeping_arrangements);
      KEYS.put("layout/trips_train_event_detail_station_0", R.layout.trips_train_event_detail_station);
      KEYS.put("layout/trip_details_train_event_view_0", R.layout.trip_details_train_event_view);
      KEYS.put("layout/sblrt_streamingsearch_flights_results_listitem_searchresult_contents_0", R.layout.sblrt_streamingsearch_flights_results_listitem_searchresult_contents);
      KEYS.put("layout/sblrt_streamingsearch_flights_results_listitem_searchresult_contents_revamp_0", R.layout.sblrt_streamingsearch_flights_results_listitem_searchresult_contents_revamp);
    }
  }

  // Maps numeric binding ids to their property names.
  private static class BindingPropertyNames {
    /**
     * As a static field of a nested class, this table is filled only when the holder class is
     * first used, not when the mapper class loads. The initial capacity of 105 equals the number
     * of entries, ids 0 through 104, so the array never has to grow; keep the two in step when
     * adding names.
     */
    static final SparseArray<String> propertyNamesById = new SparseArray<String>(105);
    static {
      // Id 0 is reserved for "_all", the data binding name meaning every property of an observable
      // changed at once, so named properties start at 1.
      propertyNamesById.put(0, "_all");
      // After "_all", ids rise by one in the code-point order of the names, with uppercase before
      // lowercase, so "onTouchListener" comes before "onboardingIsVisible". Keys arrive already
      // sorted, so each put appends at the end of the SparseArray instead of shifting existing
      // entries. A lookup for an id outside 0..104 returns null.
      propertyNamesById.put(1, "anyStopsIcon");
      propertyNamesById.put(2, "anyStopsLayoutBackground");
      propertyNamesById.put(3, "anyStopsTextColor");
      propertyNamesById.put(4, "bookingViewModel");
      propertyNamesById.put(5, "bottomSheetViewModel");
      propertyNamesById.put(6, "buttonClickListener");
      propertyNamesById.put(7, "buttonText");
      propertyNamesById.put(8, "buttonVisibility");
      propertyNamesById.put(9, "card");
      propertyNamesById.put(10, "cheapestDatesViewModel");
      propertyNamesById.put(11, "contentGone");
      propertyNamesById.put(12, "contentGravity");
      propertyNamesById.put(13, "covidInfoViewModel");
      propertyNamesById.put(14, "dateRangeVisibility");
      propertyNamesById.put(15, "dateSubtitleText");
      propertyNamesById.put(16, "directFlightFilterVisibility");
      propertyNamesById.put(17, "directFlightOnly");
      propertyNamesById.put(18, "displaySummary");
      propertyNamesById.put(19, "enabled");
      propertyNamesById.put(20, "endDateTimeViewModel");
      propertyNamesById.put(21, "endFlexOptionsViewModel");
      propertyNamesById.put(22, "errorGone");
      propertyNamesById.put(23, "errorViewModel");
      propertyNamesById.put(24, "facebookViewModel");
      propertyNamesById.put(25, "flexChecked");
      propertyNamesById.put(26, "goToLoginViewModel");
      propertyNamesById.put(27, "goToSignUpViewModel");
      propertyNamesById.put(28, "googleViewModel");
      propertyNamesById.put(29, "header");
      propertyNamesById.put(30, "headerVisibility");
      propertyNamesById.put(31, "height");
      propertyNamesById.put(32, "hotelsViewModel");
      propertyNamesById.put(33, "iconDrawable");
      propertyNamesById.put(34, "iconDrawableVisible");
      propertyNamesById.put(35, "iconGone");
      propertyNamesById.put(36, "inProgress");
      propertyNamesById.put(37, "infoVisibility");
      propertyNamesById.put(38, "item");
      propertyNamesById.put(39, "itemSize");
      propertyNamesById.put(40, "items");
      propertyNamesById.put(41, "likedStatus");
      propertyNamesById.put(42, "listIsVisible");
      propertyNamesById.put(43, "loaderGone");
      propertyNamesById.put(44, "loading");
      propertyNamesById.put(45, "locationModel");
      propertyNamesById.put(46, "markerParams");
      propertyNamesById.put(47, "markerVisibility");
      propertyNamesById.put(48, "message");
      propertyNamesById.put(49, "model");
      propertyNamesById.put(50, "naverViewModel");
      propertyNamesById.put(51, "nonStopIcon");
      propertyNamesById.put(52, "nonStopLayoutBackground");
      propertyNamesById.put(53, "nonStopTextColor");
      propertyNamesById.put(54, "noteText");
      propertyNamesById.put(55, "onButtonClicked");
      propertyNamesById.put(56, "onDoneClickListener");
      propertyNamesById.put(57, "onTouchListener");
      propertyNamesById.put(58, "onboardingIsVisible");
      propertyNamesById.put(59, "oneStopIcon");
      propertyNamesById.put(60, "oneStopLayoutBackground");
      propertyNamesById.put(61, "oneStopTextColor");
      propertyNamesById.put(62, "packageOptionViewViewModel");
      propertyNamesById.put(63, "personsTitleText");
      propertyNamesById.put(64, "photoGalleryViewModel");
      propertyNamesById.put(65, "placeDescription");
      propertyNamesById.put(66, "placeTypesExpanderIcon");
      propertyNamesById.put(67, "placeTypesListVisibility");
      propertyNamesById.put(68, "priceAlertViewModel");
      propertyNamesById.put(69, "priceChangeViewModel");
      propertyNamesById.put(70, "productionViewModel");
      propertyNamesById.put(71, "recyclerViewAdapter");
      propertyNamesById.put(72, "returnFlexOptionsVisibility");
      propertyNamesById.put(73, "returnGone");
      propertyNamesById.put(74, "roomCountTitleText");
      propertyNamesById.put(75, "scheduleInfoViewModel");
      propertyNamesById.put(76, "searchThisAreaModel");
      propertyNamesById.put(77, "secondButtonClickListener");
      propertyNamesById.put(78, "secondButtonText");
      propertyNamesById.put(79, "secondButtonVisibility");
      propertyNamesById.put(80, "sectionId");
      propertyNamesById.put(81, "selectedItemPosition");
      propertyNamesById.put(82, "selectedPlaceTypeIcon");
      propertyNamesById.put(83, "selectedPlaceTypeIconVisibility");
      propertyNamesById.put(84, "selectedPlaceTypeText");
      propertyNamesById.put(85, "selectorViewModel");
      propertyNamesById.put(86, "showColorCodedLegend");
      propertyNamesById.put(87, "specialRateModel");
      propertyNamesById.put(88, "startDateTimeViewModel");
      propertyNamesById.put(89, "startFlexOptionsViewModel");
      propertyNamesById.put(90, "tabItem");
      propertyNamesById.put(91, "text");
      propertyNamesById.put(92, "textPaddingTop");
      propertyNamesById.put(93, "textVisibility");
      propertyNamesById.put(94, "title");
      propertyNamesById.put(95, "titleGone");
      propertyNamesById.put(96, "titleText");
      propertyNamesById.put(97, "titleVisibility");
      propertyNamesById.put(98, "topCardViewModel");
      propertyNamesById.put(99, "upcomingDeparturesViewModel");
      propertyNamesById.put(100, "userNameSectionVisible");
      propertyNamesById.put(101, "viewModel");
      propertyNamesById.put(102, "viewMoreViewModel");
      propertyNamesById.put(103, "visible");
      // The highest id is 104; counting id 0, that makes the 105 entries the initial capacity
      // allows for.
      propertyNamesById.put(104, "weatherViewModel");
    }
  }
}
