package com.pelratra.android;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.pelratra.android.databinding.CabinClassSelectorBinding;
import com.pelratra.android.databinding.CarTypeOptionsBinding;
import com.pelratra.android.databinding.CarTypeResultBinding;
import com.pelratra.android.databinding.DateSelectorCalendarBinding;
import com.pelratra.android.databinding.ExpandableSectionBinding;
import com.pelratra.android.databinding.FeatureAnnouncementBinding;
import com.pelratra.android.databinding.FlightPriceCalendarBinding;
import com.pelratra.android.databinding.FlightsHorizontalFilterSortBottomSheetBinding;
import com.pelratra.android.databinding.FlightsHorizontalFilterStopsBottomSheetBinding;
import com.pelratra.android.databinding.FragmentDialogFlightRatingInfoBinding;
import com.pelratra.android.databinding.FragmentExplodedHotelDealsBinding;
import com.pelratra.android.databinding.FragmentInfoDialogBinding;
import com.pelratra.android.databinding.FrontDoorBagsBottomSheetBinding;
import com.pelratra.android.databinding.FrontDoorByCarTypePromoBinding;
import com.pelratra.android.databinding.FrontDoorCarTypeOptionBinding;
import com.pelratra.android.databinding.FrontDoorCarouselBinding2;
import com.pelratra.android.databinding.FrontDoorCarouselItemTallBinding;
import com.pelratra.android.databinding.FrontDoorCashbackPromoBinding;
import com.pelratra.android.databinding.FrontDoorDealItemBindingImpl;
import com.pelratra.android.databinding.FrontDoorDisplayFaqQuestionBinding;
import com.pelratra.android.databinding.FrontDoorExploreDiscoveryBinding;
import com.pelratra.android.databinding.FrontDoorFaqAnswerBinding;
import com.pelratra.android.databinding.FrontDoorFaqLinkBinding;
import com.pelratra.android.databinding.FrontDoorFeatureAnnouncementItemBinding;
import com.pelratra.android.databinding.FrontDoorFeatureAnnouncementItemLandBinding;
import com.pelratra.android.databinding.FrontDoorFeatureAnnouncementLargeBinding;
import com.pelratra.android.databinding.FrontDoorFlightDealsBinding;
import com.pelratra.android.databinding.FrontDoorFragmentBinding;
import com.pelratra.android.databinding.FrontDoorGuestsBottomSheetBinding;
import com.pelratra.android.databinding.FrontDoorGuestsChildAgeViewBinding;
import com.pelratra.android.databinding.FrontDoorHeroImageBinding;
import com.pelratra.android.databinding.FrontDoorItemsBinding;
import com.pelratra.android.databinding.FrontDoorListItemBinding;
import com.pelratra.android.databinding.FrontDoorNearbyHotelItemBinding;
import com.pelratra.android.databinding.FrontDoorNearbyHotelsPromoBinding;
import com.pelratra.android.databinding.FrontDoorPromoCardBinding;
import com.pelratra.android.databinding.FrontDoorPropertyTypeOptionBinding;
import com.pelratra.android.databinding.FrontDoorPropertyTypeOptionsBottomSheetBinding;
import com.pelratra.android.databinding.FrontDoorSeeAllSectionBinding;
import com.pelratra.android.databinding.FrontDoorTitleBinding;
import com.pelratra.android.databinding.FrontdoorCardBinding;
import com.pelratra.android.databinding.GuideCardBinding;
import com.pelratra.android.databinding.GuideLinkItemBindingImpl;
import com.pelratra.android.databinding.HotelSummaryCardBinding;
import com.pelratra.android.databinding.ItemsListBinding;
import com.pelratra.android.databinding.PriceCalendarFragmentBinding;
import com.pelratra.android.databinding.PtcCountBinding;
import com.pelratra.android.databinding.QuestionExpanderBinding;
import com.pelratra.android.databinding.ShimmerLoadingBinding;
import com.pelratra.android.databinding.ShimmerPlaceholderBinding;
import com.pelratra.android.databinding.StreamingSearchHeaderBinding;
import com.pelratra.android.databinding.TitleVisibleListBinding;

/**
 * Turns a layout id and the tag on that layout's root view into the binding class for that layout.
 * The method below covers ids 101 to 150. Each id stands for one layout name, and the tag then
 * picks which folder variant of that layout was inflated.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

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
          return new FragmentDialogFlightRatingInfoBinding(bindingComponent, view);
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
          return new FrontDoorBagsBottomSheetBinding(bindingComponent, view);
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
          return new FrontDoorByCarTypePromoBinding(bindingComponent, view);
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
          return new FrontDoorCarTypeOptionBinding(bindingComponent, view);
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
          return new FrontDoorCarouselItemTallBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for front_door_carousel_item_tall is invalid. Received: " + tag);
      }
      case 118: {
        if ("layout/front_door_cashback_promo_0".equals(tag)) {
          return new FrontDoorCashbackPromoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for front_door_cashback_promo is invalid. Received: " + tag);
      }
      case 119: {
        if ("layout/front_door_display_faq_question_0".equals(tag)) {
          return new FrontDoorDisplayFaqQuestionBinding(bindingComponent, view);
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
          return new FrontDoorExploreDiscoveryBinding(bindingComponent, view);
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
          return new FrontDoorFaqAnswerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for front_door_faq_answer is invalid. Received: " + tag);
      }
      case 126: {
        if ("layout/front_door_faq_link_0".equals(tag)) {
          return new FrontDoorFaqLinkBinding(bindingComponent, view);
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
          return new FrontDoorFeatureAnnouncementLargeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for front_door_feature_announcement is invalid. Received: " + tag);
      }
      case 129: {
        if ("layout/front_door_feature_announcement_item_0".equals(tag)) {
          return new FrontDoorFeatureAnnouncementItemBinding(bindingComponent, view);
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
          return new FrontDoorFlightDealsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for front_door_flight_deals is invalid. Received: " + tag);
      }
      case 132: {
        if ("layout/front_door_fragment_0".equals(tag)) {
          return new FrontDoorFragmentBinding(bindingComponent, view);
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
          return new FrontDoorGuestsChildAgeViewBinding(bindingComponent, view);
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
          return new FrontDoorListItemBinding(bindingComponent, view);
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
          return new FrontDoorNearbyHotelItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for front_door_nearby_hotel_item is invalid. Received: " + tag);
      }
      case 146: {
        if ("layout/front_door_nearby_hotels_promo_0".equals(tag)) {
          return new FrontDoorNearbyHotelsPromoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for front_door_nearby_hotels_promo is invalid. Received: " + tag);
      }
      case 147: {
        if ("layout/front_door_promo_card_0".equals(tag)) {
          return new FrontDoorPromoCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for front_door_promo_card is invalid. Received: " + tag);
      }
      case 148: {
        if ("layout/front_door_property_type_option_0".equals(tag)) {
          return new FrontDoorPropertyTypeOptionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for front_door_property_type_option is invalid. Received: " + tag);
      }
      case 149: {
        if ("layout/front_door_property_type_options_bottom_sheet_0".equals(tag)) {
          return new FrontDoorPropertyTypeOptionsBottomSheetBinding(bindingComponent, view);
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

}
