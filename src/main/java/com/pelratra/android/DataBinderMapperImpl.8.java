package com.pelratra.android;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.pelratra.android.databinding.ProfileBindingImpl;
import com.pelratra.android.databinding.NotificationPermissionBinding;
import com.pelratra.android.databinding.ChildrenAgesBinding;
import com.pelratra.android.databinding.PriceAlertCreateBinding;
import com.pelratra.android.databinding.AdminSettingsBindingImpl;
import com.pelratra.android.databinding.SubscriptionPushItemBindingImpl;
import com.pelratra.android.databinding.PaymentMethodsAdapterItemBinding2;
import com.pelratra.android.databinding.PricealertListitemErrorBinding;
import com.pelratra.android.databinding.ProfileHomeRowsBinding;
import com.pelratra.android.databinding.MagicLinkRegisterBinding;
import com.pelratra.android.databinding.PaymentMethodsBinding;
import com.pelratra.android.databinding.PricealertListitemFlightsearchExactdatesBinding;
import com.pelratra.android.databinding.AboutSettingsBinding;
import com.pelratra.android.databinding.MagicLinkPasswordBinding;
import com.pelratra.android.databinding.PhoneConfirmationFragmentBinding;
import com.pelratra.android.databinding.PricealertListitemFlightsearchLftcBinding;
import com.pelratra.android.databinding.ProfileLogoutBinding;
import com.pelratra.android.databinding.MagicLinkPasswordBinding2;
import com.pelratra.android.databinding.PlaceItemBinding;
import com.pelratra.android.databinding.PricealertListitemFlightsearchLowestfaresBinding;
import com.pelratra.android.databinding.CashbackSectionBinding;
import com.pelratra.android.databinding.ActiveTripUnavailableBinding;
import com.pelratra.android.databinding.PlacesFragmentBinding2;
import com.pelratra.android.databinding.PricealertListitemFlightsearchTopcitiesBinding;
import com.pelratra.android.databinding.AccountRowsBinding;
import com.pelratra.android.databinding.SaveToTripsSavedItemDialogBinding2;
import com.pelratra.android.databinding.PreferencesBinding;
import com.pelratra.android.databinding.PricealertListitemHotelsearchBinding;
import com.pelratra.android.databinding.FrontDoorProfileBinding;
import com.pelratra.android.databinding.TripGroupDetailsBinding;
import com.pelratra.android.databinding.AirlineItemBinding;
import com.pelratra.android.databinding.PricealertListitemMoreLessBinding2;
import com.pelratra.android.databinding.ProfileSettingsBinding;
import com.pelratra.android.databinding.TripsExpandableHeaderBinding;
import com.pelratra.android.databinding.PreferredBookingProviderAdapterItemBinding;
import com.pelratra.android.databinding.PricealertListitemSavedcarBinding;
import com.pelratra.android.databinding.ProviderRedirectOverlayBinding2;
import com.pelratra.android.databinding.TripShareBinding;
import com.pelratra.android.databinding.HotelChainItemBinding2;
import com.pelratra.android.databinding.PricealertListitemSavedflightBinding;
import com.pelratra.android.databinding.ProviderRedirectOverlaySw533Binding;
import com.pelratra.android.databinding.NotificationsListItemBinding;
import com.pelratra.android.databinding.PriceAlertsStrongOptinDialogBinding;
import com.pelratra.android.databinding.PriceAlertSavedFlightLegBinding;
import com.pelratra.android.databinding.ProvidersBottomSheetAnchorBinding;
import com.pelratra.android.databinding.NotificationsPushListItemBinding;
import com.pelratra.android.databinding.PriceAlertFlightDetailsBinding;
import com.pelratra.android.databinding.PriceAlertCreateButtonBinding;
import com.pelratra.android.databinding.FlightDetailsProvidersBinding;
import com.pelratra.android.databinding.PricealertListitemSavedhotelBinding;
import com.pelratra.android.databinding.PackageSearchFormFragmentBinding;
import com.pelratra.android.databinding.PricealertListitemDeletesearchBinding;
import com.pelratra.android.databinding.PushAuthorizationFragmentBinding;

/**
 * Maps a layout id and the root view's tag to the binding class for that layout. Each case number
 * stands for exactly one layout, so the numbers and the tag strings must be changed together, or a
 * view would be bound to the wrong binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Handles only layout ids 201 through 250 and returns null for any other id. It returns a
     * fresh binding on a tag match and throws on a mismatch, so a non-null result always wraps the
     * given view.
     */
    private final ViewDataBinding internalGetViewDataBinding4(DataBindingComponent tbl, View view, int i, Object tag) {
        // The tag is compared with String.equals on the literal, so a null or non-String tag never
        // matches. For a known id, that ends in the IllegalArgumentException with "Received: null"
        // or the object's string form.
        switch (i) {
            case 201:
                // Tags follow "<resource folder>/<layout name>_0", e.g.
                // "layout/new_trip_share_dialog_0" for the default folder. The match is exact, so
                // a tag with another folder or suffix is rejected even when the layout name
                // agrees.
                if ("layout/new_trip_share_dialog_0".equals(tag)) {
                    return new TripShareBinding(tbl, view);
                }
                // A known id with an unknown tag fails loudly here rather than returning null.
                // That way a view inflated from one layout is never bound with another layout's
                // class.
                throw new IllegalArgumentException("The tag for new_trip_share_dialog is invalid. Received: " + tag);
            case 202:
                if ("layout/notifications_list_item_0".equals(tag)) {
                    return new NotificationsListItemBinding(tbl, view);
                }
                throw new IllegalArgumentException("The tag for notifications_list_item is invalid. Received: " + tag);
            case 203:
                if ("layout/notifications_push_list_item_0".equals(tag)) {
                    return new NotificationsPushListItemBinding(tbl, view);
                }
                throw new IllegalArgumentException("The tag for notifications_push_list_item is invalid. Received: " + tag);
            case 204:
                if ("layout/package_search_form_fragment_0".equals(tag)) {
                    return new PackageSearchFormFragmentBinding(tbl, view);
                }
                throw new IllegalArgumentException("The tag for package_search_form_fragment is invalid. Received: " + tag);
            case 205:
                if ("layout/package_travelers_bottom_sheet_0".equals(tag)) {
                    // The binding class name need not echo the layout name;
                    // package_travelers_bottom_sheet yields ChildrenAgesBinding. Only the case
                    // number and tag decide the class, so renaming either side means updating this
                    // line.
                    return new ChildrenAgesBinding(tbl, view);
                }
                throw new IllegalArgumentException("The tag for package_travelers_bottom_sheet is invalid. Received: " + tag);
            case 206:
                if ("layout/payment_methods_adapter_item_0".equals(tag)) {
                    return new PaymentMethodsAdapterItemBinding2(tbl, view);
                }
                throw new IllegalArgumentException("The tag for payment_methods_adapter_item is invalid. Received: " + tag);
            case 207:
                if ("layout/payment_methods_fragment_0".equals(tag)) {
                    return new PaymentMethodsBinding(tbl, view);
                }
                throw new IllegalArgumentException("The tag for payment_methods_fragment is invalid. Received: " + tag);
            case 208:
                if ("layout/phone_confirmation_fragment_0".equals(tag)) {
                    return new PhoneConfirmationFragmentBinding(tbl, view);
                }
                throw new IllegalArgumentException("The tag for phone_confirmation_fragment is invalid. Received: " + tag);
            case 209:
                if ("layout/place_adapter_item_0".equals(tag)) {
                    return new PlaceItemBinding(tbl, view);
                }
                throw new IllegalArgumentException("The tag for place_adapter_item is invalid. Received: " + tag);
            case 210:
                if ("layout/places_fragment_0".equals(tag)) {
                    return new PlacesFragmentBinding2(tbl, view);
                }
                throw new IllegalArgumentException("The tag for places_fragment is invalid. Received: " + tag);
            case 211:
                if ("layout/preferences_fragment_0".equals(tag)) {
                    return new PreferencesBinding(tbl, view);
                }
                throw new IllegalArgumentException("The tag for preferences_fragment is invalid. Received: " + tag);
            case 212:
                if ("layout/preferred_airline_adapter_item_0".equals(tag)) {
                    return new AirlineItemBinding(tbl, view);
                }
                throw new IllegalArgumentException("The tag for preferred_airline_adapter_item is invalid. Received: " + tag);
            case 213:
                if ("layout/preferred_booking_provider_adapter_item_0".equals(tag)) {
                    return new PreferredBookingProviderAdapterItemBinding(tbl, view);
                }
                throw new IllegalArgumentException("The tag for preferred_booking_provider_adapter_item is invalid. Received: " + tag);
            case 214:
                if ("layout/preferred_hotel_chain_adapter_item_0".equals(tag)) {
                    return new HotelChainItemBinding2(tbl, view);
                }
                throw new IllegalArgumentException("The tag for preferred_hotel_chain_adapter_item is invalid. Received: " + tag);
            case 215:
                if ("layout/price_alerts_strong_optin_dialog_0".equals(tag)) {
                    return new PriceAlertsStrongOptinDialogBinding(tbl, view);
                }
                throw new IllegalArgumentException("The tag for price_alerts_strong_optin_dialog is invalid. Received: " + tag);
            case 216:
                if ("layout/pricealert_listitem_create_alert_0".equals(tag)) {
                    return new PriceAlertCreateButtonBinding(tbl, view);
                }
                throw new IllegalArgumentException("The tag for pricealert_listitem_create_alert is invalid. Received: " + tag);
            case 217:
                if ("layout/pricealert_listitem_deletesearch_0".equals(tag)) {
                    return new PricealertListitemDeletesearchBinding(tbl, view);
                }
                throw new IllegalArgumentException("The tag for pricealert_listitem_deletesearch is invalid. Received: " + tag);
            case 218:
                if ("layout/pricealert_listitem_empty_0".equals(tag)) {
                    return new PriceAlertCreateBinding(tbl, view);
                }
                throw new IllegalArgumentException("The tag for pricealert_listitem_empty is invalid. Received: " + tag);
            case 219:
                if ("layout/pricealert_listitem_error_0".equals(tag)) {
                    return new PricealertListitemErrorBinding(tbl, view);
                }
                throw new IllegalArgumentException("The tag for pricealert_listitem_error is invalid. Received: " + tag);
            case 220:
                if ("layout/pricealert_listitem_flightsearch_exactdates_0".equals(tag)) {
                    return new PricealertListitemFlightsearchExactdatesBinding(tbl, view);
                }
                throw new IllegalArgumentException("The tag for pricealert_listitem_flightsearch_exactdates is invalid. Received: " + tag);
            case 221:
                if ("layout/pricealert_listitem_flightsearch_lftc_0".equals(tag)) {
                    return new PricealertListitemFlightsearchLftcBinding(tbl, view);
                }
                throw new IllegalArgumentException("The tag for pricealert_listitem_flightsearch_lftc is invalid. Received: " + tag);
            case 222:
                if ("layout/pricealert_listitem_flightsearch_lowestfares_0".equals(tag)) {
                    return new PricealertListitemFlightsearchLowestfaresBinding(tbl, view);
                }
                throw new IllegalArgumentException("The tag for pricealert_listitem_flightsearch_lowestfares is invalid. Received: " + tag);
            case 223:
                if ("layout/pricealert_listitem_flightsearch_topcities_0".equals(tag)) {
                    return new PricealertListitemFlightsearchTopcitiesBinding(tbl, view);
                }
                throw new IllegalArgumentException("The tag for pricealert_listitem_flightsearch_topcities is invalid. Received: " + tag);
            case 224:
                if ("layout/pricealert_listitem_hotelsearch_0".equals(tag)) {
                    return new PricealertListitemHotelsearchBinding(tbl, view);
                }
                throw new IllegalArgumentException("The tag for pricealert_listitem_hotelsearch is invalid. Received: " + tag);
            case 225:
                if ("layout/pricealert_listitem_more_less_0".equals(tag)) {
                    return new PricealertListitemMoreLessBinding2(tbl, view);
                }
                throw new IllegalArgumentException("The tag for pricealert_listitem_more_less is invalid. Received: " + tag);
            case 226:
                if ("layout/pricealert_listitem_savedcar_0".equals(tag)) {
                    return new PricealertListitemSavedcarBinding(tbl, view);
                }
                throw new IllegalArgumentException("The tag for pricealert_listitem_savedcar is invalid. Received: " + tag);
            case 227:
                if ("layout/pricealert_listitem_savedflight_0".equals(tag)) {
                    return new PricealertListitemSavedflightBinding(tbl, view);
                }
                throw new IllegalArgumentException("The tag for pricealert_listitem_savedflight is invalid. Received: " + tag);
            case 228:
                if ("layout/pricealert_listitem_savedflight_leg_0".equals(tag)) {
                    // The same layout id can have several resource folders, each with its own
                    // binding class. The tag's folder prefix picks which one, here the default
                    // folder versus "layout-sw360dp".
                    return new PriceAlertSavedFlightLegBinding(tbl, view);
                }
                // Reached on devices where the sw360dp variant was inflated. The two tags differ
                // in prefix and equality is exact, so the order of these two checks does not
                // change the result.
                if ("layout-sw360dp/pricealert_listitem_savedflight_leg_0".equals(tag)) {
                    return new PriceAlertFlightDetailsBinding(tbl, view);
                }
                // A third variant of this layout, such as another qualifier folder, would fall
                // through to this throw until its tag gets its own check above.
                throw new IllegalArgumentException("The tag for pricealert_listitem_savedflight_leg is invalid. Received: " + tag);
            case 229:
                if ("layout/pricealert_listitem_savedhotel_0".equals(tag)) {
                    return new PricealertListitemSavedhotelBinding(tbl, view);
                }
                throw new IllegalArgumentException("The tag for pricealert_listitem_savedhotel is invalid. Received: " + tag);
            case 230:
                if ("layout/profile_activity_0".equals(tag)) {
                    return new ProfileBindingImpl(tbl, view);
                }
                throw new IllegalArgumentException("The tag for profile_activity is invalid. Received: " + tag);
            case 231:
                if ("layout/profile_admin_section_0".equals(tag)) {
                    return new AdminSettingsBindingImpl(tbl, view);
                }
                throw new IllegalArgumentException("The tag for profile_admin_section is invalid. Received: " + tag);
            case 232:
                if ("layout/profile_features_section_0".equals(tag)) {
                    return new ProfileHomeRowsBinding(tbl, view);
                }
                throw new IllegalArgumentException("The tag for profile_features_section is invalid. Received: " + tag);
            case 233:
                if ("layout/profile_info_section_0".equals(tag)) {
                    return new AboutSettingsBinding(tbl, view);
                }
                throw new IllegalArgumentException("The tag for profile_info_section is invalid. Received: " + tag);
            case 234:
                if ("layout/profile_logout_section_0".equals(tag)) {
                    return new ProfileLogoutBinding(tbl, view);
                }
                throw new IllegalArgumentException("The tag for profile_logout_section is invalid. Received: " + tag);
            case 235:
                if ("layout/profile_loyalty_programs_section_0".equals(tag)) {
                    return new CashbackSectionBinding(tbl, view);
                }
                throw new IllegalArgumentException("The tag for profile_loyalty_programs_section is invalid. Received: " + tag);
            case 236:
                if ("layout/profile_personal_details_section_0".equals(tag)) {
                    return new AccountRowsBinding(tbl, view);
                }
                throw new IllegalArgumentException("The tag for profile_personal_details_section is invalid. Received: " + tag);
            case 237:
                if ("layout/profile_picture_view_0".equals(tag)) {
                    return new FrontDoorProfileBinding(tbl, view);
                }
                throw new IllegalArgumentException("The tag for profile_picture_view is invalid. Received: " + tag);
            case 238:
                if ("layout/profile_settings_section_0".equals(tag)) {
                    return new ProfileSettingsBinding(tbl, view);
                }
                throw new IllegalArgumentException("The tag for profile_settings_section is invalid. Received: " + tag);
            case 239:
                if ("layout/provider_redirect_overlay_0".equals(tag)) {
                    // Default-folder variant of provider_redirect_overlay. The "layout-sw533dp"
                    // variant below maps to a separate binding class, so the two may expose
                    // different fields.
                    return new ProviderRedirectOverlayBinding2(tbl, view);
                }
                if ("layout-sw533dp/provider_redirect_overlay_0".equals(tag)) {
                    return new ProviderRedirectOverlaySw533Binding(tbl, view);
                }
                throw new IllegalArgumentException("The tag for provider_redirect_overlay is invalid. Received: " + tag);
            case 240:
                if ("layout/providers_bottom_sheet_anchor_0".equals(tag)) {
                    // This binding's constructor takes an array of root views rather than one
                    // view, so the single view is wrapped in a one-element array. Passing the bare
                    // view would not match that constructor.
                    return new ProvidersBottomSheetAnchorBinding(tbl, new View[]{view});
                }
                throw new IllegalArgumentException("The tag for providers_bottom_sheet_anchor is invalid. Received: " + tag);
            case 241:
                if ("layout/providers_bottom_sheet_modal_0".equals(tag)) {
                    return new FlightDetailsProvidersBinding(tbl, view);
                }
                throw new IllegalArgumentException("The tag for providers_bottom_sheet_modal is invalid. Received: " + tag);
            case 242:
                if ("layout/push_authorization_fragment_0".equals(tag)) {
                    // Portrait/default variant. The "layout-land" check below serves landscape
                    // inflation with a different binding class, and each tag reaches only its own
                    // class.
                    return new PushAuthorizationFragmentBinding(tbl, view);
                }
                if ("layout-land/push_authorization_fragment_0".equals(tag)) {
                    // Landscape variant of push_authorization_fragment. A tag from any other
                    // folder for this id still throws.
                    return new NotificationPermissionBinding(tbl, view);
                }
                throw new IllegalArgumentException("The tag for push_authorization_fragment is invalid. Received: " + tag);
            case 243:
                if ("layout/push_authorization_subscription_list_item_0".equals(tag)) {
                    return new SubscriptionPushItemBindingImpl(tbl, view);
                }
                throw new IllegalArgumentException("The tag for push_authorization_subscription_list_item is invalid. Received: " + tag);
            case 244:
                if ("layout/register_fragment_0".equals(tag)) {
                    return new MagicLinkRegisterBinding(tbl, view);
                }
                throw new IllegalArgumentException("The tag for register_fragment is invalid. Received: " + tag);
            case 245:
                if ("layout/reset_password_confirmation_fragment_0".equals(tag)) {
                    return new MagicLinkPasswordBinding(tbl, view);
                }
                throw new IllegalArgumentException("The tag for reset_password_confirmation_fragment is invalid. Received: " + tag);
            case 246:
                if ("layout/reset_password_fragment_0".equals(tag)) {
                    return new MagicLinkPasswordBinding2(tbl, view);
                }
                throw new IllegalArgumentException("The tag for reset_password_fragment is invalid. Received: " + tag);
            case 247:
                if ("layout/save_to_trips_empty_saved_item_dialog_0".equals(tag)) {
                    return new ActiveTripUnavailableBinding(tbl, view);
                }
                throw new IllegalArgumentException("The tag for save_to_trips_empty_saved_item_dialog is invalid. Received: " + tag);
            case 248:
                if ("layout/save_to_trips_saved_item_dialog_0".equals(tag)) {
                    return new SaveToTripsSavedItemDialogBinding2(tbl, view);
                }
                throw new IllegalArgumentException("The tag for save_to_trips_saved_item_dialog is invalid. Received: " + tag);
            case 249:
                // Cases 247 to 250 all start with "save_to_trips_" but each maps to an unrelated
                // class name. Match by case number, not by class name, when editing.
                if ("layout/save_to_trips_saved_item_group_dialog_0".equals(tag)) {
                    return new TripGroupDetailsBinding(tbl, view);
                }
                throw new IllegalArgumentException("The tag for save_to_trips_saved_item_group_dialog is invalid. Received: " + tag);
            case 250:
                if ("layout/save_to_trips_saved_item_other_search_group_0".equals(tag)) {
                    return new TripsExpandableHeaderBinding(tbl, view);
                }
                throw new IllegalArgumentException("The tag for save_to_trips_saved_item_other_search_group is invalid. Received: " + tag);
            // Ids outside 201..250 give null instead of an exception. A null here means "not this
            // range", unlike the throws above, which mean the id was known but the tag was not.
            default:
                return null;
        }
    }

}
