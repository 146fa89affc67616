package com.pelratra.android;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.databinding.ActivityDateSelectorBinding2;
import com.pelratra.android.databinding.AddEditPlaceActivityBinding;
import com.pelratra.android.databinding.AirlineItemBinding2;
import com.pelratra.android.databinding.AirlinePolicyItemViewBinding2;
import com.pelratra.android.databinding.AirlinesFragmentBinding;
import com.pelratra.android.databinding.AirportsFragmentBinding;
import com.pelratra.android.databinding.AvoidedBookingProviderAdapterItemBinding;
import com.pelratra.android.databinding.AvoidedHotelChainAdapterItemBinding;
import com.pelratra.android.databinding.BaggageFeeCalculatorBottomSheetBinding;
import com.pelratra.android.databinding.BaggageFeeCalculatorBottomSheetFaresAndFeesHorizontalFilterBinding;
import com.pelratra.android.databinding.BaggageFeeCalculatorBottomSheetFaresAndFeesRevampBinding;
import com.pelratra.android.databinding.BaggageInfoSectionBinding2;
import com.pelratra.android.databinding.BaggageInfoSectionFeatureRowBinding;
import com.pelratra.android.databinding.BaseFeaturesHostFragmentBinding;
import com.pelratra.android.databinding.BaseFeaturesTabFragmentBinding;
import com.pelratra.android.databinding.BdcLoginSignupContentBinding;
import com.pelratra.android.databinding.BdcLoginSignupContentKoBinding;
import com.pelratra.android.databinding.BookingSitesFragmentBinding;
import com.pelratra.android.databinding.CarSearchFormFragmentBinding;
import com.pelratra.android.databinding.CarSpecialRateBinding;
import com.pelratra.android.databinding.CashbackOnboardingBottomSheetBinding;
import com.pelratra.android.databinding.CashbackOnboardingCardBinding;
import com.pelratra.android.databinding.ChangeDisplayNameActivityBinding;
import com.pelratra.android.databinding.ChangeNameActivityNamesBinding;
import com.pelratra.android.databinding.ChangeNameActivityNamesCjkBinding;
import com.pelratra.android.databinding.ChangeNameActivityNamesJaBinding;
import com.pelratra.android.databinding.ChangeNameActivityNamesKoBinding;
import com.pelratra.android.databinding.ChangeNameActivityNamesZhBinding;
import com.pelratra.android.databinding.ChangeNameFragmentBinding;
import com.pelratra.android.databinding.CompoundSubscriptionChildViewLayoutBinding;
import com.pelratra.android.databinding.CompoundSubscriptionViewLayoutBinding;
import com.pelratra.android.databinding.CurrenciesFragmentBinding;
import com.pelratra.android.databinding.CurrenciesHeaderBinding;
import com.pelratra.android.databinding.CurrenciesItemBinding;
import com.pelratra.android.databinding.CustomToolbarSearchHotelResultsActivityBinding;
import com.pelratra.android.databinding.DataSharingFragmentBinding;
import com.pelratra.android.databinding.DebugVestigoFragmentBinding;
import com.pelratra.android.databinding.DebugVestigoLogBinding;
import com.pelratra.android.databinding.DebugVestigoProductionLogBinding;
import com.pelratra.android.databinding.DeletePhoneNumberBottomSheetBinding;
import com.pelratra.android.databinding.DetailsPrivateDealsBannerBinding;
import com.pelratra.android.databinding.DoNotSellMyInformationFragmentBinding;
import com.pelratra.android.databinding.DriverAgeBottomSheetBinding;
import com.pelratra.android.databinding.EnterEmailFragmentBinding;
import com.pelratra.android.databinding.EnterPasswordFragmentBinding;
import com.pelratra.android.databinding.EnterPhoneNumberFragmentBinding;
import com.pelratra.android.databinding.ExploreAirportListItemContentBinding;
import com.pelratra.android.databinding.ExploreCountryDestinationsFragmentBinding;
import com.pelratra.android.databinding.ExploreCovidInfoLayoutBinding;
import com.pelratra.android.databinding.FlightPoliciesBinding;
import com.pelratra.android.databinding.FlightPoliciesHeaderBinding;
import com.pelratra.android.databinding.PlaceAddBindingImpl;
import com.pelratra.android.databinding.ProfileAccountBinding;

/**
 * Maps a numeric layout id and the root view inflated from that layout to the generated binding
 * for it. Every case checks the view's tag against one exact tag string before it builds anything.
 * A view from a different layout, or from a resource folder with no matching string here, is
 * therefore rejected instead of being bound with the wrong class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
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
            return new AddEditPlaceActivityBinding(component, view);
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
            return new AirlinesFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for airlines_fragment is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/airports_fragment_0".equals(tag)) {
            return new AirportsFragmentBinding(component, view);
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
            return new AvoidedHotelChainAdapterItemBinding(component, view);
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
            return new BaggageInfoSectionFeatureRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for baggage_info_section_feature_row is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/base_features_host_fragment_0".equals(tag)) {
            return new BaseFeaturesHostFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for base_features_host_fragment is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/base_features_tab_fragment_0".equals(tag)) {
            return new BaseFeaturesTabFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for base_features_tab_fragment is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/bdc_login_signup_content_0".equals(tag)) {
            return new BdcLoginSignupContentBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for bdc_login_signup_content is invalid. Received: " + tag);
        }
        case  21: {
          // This ko layout has its own name and id and keeps the plain "layout/" prefix. In case
          // 28, by contrast, the locale variants share one id and differ only in the folder prefix
          // of the tag.
          if ("layout/bdc_login_signup_content_ko_0".equals(tag)) {
            return new BdcLoginSignupContentKoBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for bdc_login_signup_content_ko is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/booking_sites_fragment_0".equals(tag)) {
            return new BookingSitesFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for booking_sites_fragment is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/car_search_form_fragment_0".equals(tag)) {
            return new CarSearchFormFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for car_search_form_fragment is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/car_special_rate_0".equals(tag)) {
            return new CarSpecialRateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for car_special_rate is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/cashback_onboarding_bottom_sheet_0".equals(tag)) {
            return new CashbackOnboardingBottomSheetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cashback_onboarding_bottom_sheet is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/cashback_onboarding_card_0".equals(tag)) {
            return new CashbackOnboardingCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cashback_onboarding_card is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/change_display_name_activity_0".equals(tag)) {
            return new ChangeDisplayNameActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for change_display_name_activity is invalid. Received: " + tag);
        }
        case  28: {
          // This layout has locale-specific variants, each with its own binding.
          if ("layout-zh/change_name_activity_names_0".equals(tag)) {
            return new ChangeNameActivityNamesZhBinding(component, view);
          }
          if ("layout/change_name_activity_names_0".equals(tag)) {
            // Only the unqualified variant is built with a View array. The zh, ko and ja bindings
            // take the view directly, so constructor shapes differ between variants of the same
            // layout.
            return new ChangeNameActivityNamesBinding(component, new View[]{view});
          }
          if ("layout-ko/change_name_activity_names_0".equals(tag)) {
            return new ChangeNameActivityNamesKoBinding(component, view);
          }
          if ("layout-ja/change_name_activity_names_0".equals(tag)) {
            return new ChangeNameActivityNamesJaBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for change_name_activity_names is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/change_name_activity_names_cjk_0".equals(tag)) {
            // The cjk layout has its own id rather than being a variant inside case 28. A view
            // inflated from it must come with id 29; passed with 28, its tag matches nothing there
            // and throws.
            return new ChangeNameActivityNamesCjkBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for change_name_activity_names_cjk is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/change_name_fragment_0".equals(tag)) {
            return new ChangeNameFragmentBinding(component, view);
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
            return new CompoundSubscriptionViewLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for compound_subscription_view_layout is invalid. Received: " + tag);
        }
        case  33: {
          if ("layout/currencies_fragment_0".equals(tag)) {
            return new CurrenciesFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for currencies_fragment is invalid. Received: " + tag);
        }
        case  34: {
          if ("layout/currencies_header_0".equals(tag)) {
            return new CurrenciesHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for currencies_header is invalid. Received: " + tag);
        }
        case  35: {
          if ("layout/currencies_item_0".equals(tag)) {
            return new CurrenciesItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for currencies_item is invalid. Received: " + tag);
        }
        case  36: {
          if ("layout/custom_toolbar_search_hotel_results_activity_0".equals(tag)) {
            return new CustomToolbarSearchHotelResultsActivityBinding(component, view);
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
            return new DebugVestigoFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for debug_vestigo_fragment is invalid. Received: " + tag);
        }
        case  39: {
          if ("layout/debug_vestigo_log_0".equals(tag)) {
            return new DebugVestigoLogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for debug_vestigo_log is invalid. Received: " + tag);
        }
        case  40: {
          if ("layout/debug_vestigo_production_log_0".equals(tag)) {
            return new DebugVestigoProductionLogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for debug_vestigo_production_log is invalid. Received: " + tag);
        }
        case  41: {
          if ("layout/delete_phone_number_bottom_sheet_0".equals(tag)) {
            return new DeletePhoneNumberBottomSheetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for delete_phone_number_bottom_sheet is invalid. Received: " + tag);
        }
        case  42: {
          if ("layout/details_private_deals_banner_0".equals(tag)) {
            return new DetailsPrivateDealsBannerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for details_private_deals_banner is invalid. Received: " + tag);
        }
        case  43: {
          if ("layout/do_not_sell_my_information_fragment_0".equals(tag)) {
            return new DoNotSellMyInformationFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for do_not_sell_my_information_fragment is invalid. Received: " + tag);
        }
        case  44: {
          if ("layout/driver_age_bottom_sheet_0".equals(tag)) {
            return new DriverAgeBottomSheetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for driver_age_bottom_sheet is invalid. Received: " + tag);
        }
        case  45: {
          if ("layout/enter_email_fragment_0".equals(tag)) {
            return new EnterEmailFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for enter_email_fragment is invalid. Received: " + tag);
        }
        case  46: {
          if ("layout/enter_password_fragment_0".equals(tag)) {
            return new EnterPasswordFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for enter_password_fragment is invalid. Received: " + tag);
        }
        case  47: {
          if ("layout/enter_phone_number_fragment_0".equals(tag)) {
            return new EnterPhoneNumberFragmentBinding(component, view);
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
            return new ExploreCountryDestinationsFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for explore_country_destinations_fragment is invalid. Received: " + tag);
        }
        case  50: {
          if ("layout/explore_covid_info_layout_0".equals(tag)) {
            return new ExploreCovidInfoLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for explore_covid_info_layout is invalid. Received: " + tag);
        }
    }
    // Reached only for ids with no case above, so a caller passing an unknown id gets null, not an
    // exception.
    return null;
  }
}
