/*
 * Maps this module's layout resource ids to their data binding classes for the androidx data
 * binding runtime. In getDataBinder, a layout id is first turned into a small local code through
 * INTERNAL_LAYOUT_ID_LOOKUP. The view's tag is then compared with the one tag expected for that
 * layout before the binding is built. getLayoutId goes the other way, from tag to layout id,
 * through InnerLayoutIdLookup, and convertBrIdToString turns binding variable ids into names.
 * collectDependencies lists the mappers of the libraries this module builds on, so the data
 * binding runtime can try them for layouts this one does not know.
 */
package com.pelratra.android.kayakhotels;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.kayakhotels.databinding.ChatFragmentBindingImpl;
import com.pelratra.android.kayakhotels.databinding.ChatInboundMessageBindingImpl;
import com.pelratra.android.kayakhotels.databinding.ChatInputBindingImpl;
import com.pelratra.android.kayakhotels.databinding.ChatInputPictureBindingImpl;
import com.pelratra.android.kayakhotels.databinding.ChatNotificationCtaMessageBindingImpl;
import com.pelratra.android.kayakhotels.databinding.ChatOutboundMessageBindingImpl;
import com.pelratra.android.kayakhotels.databinding.ChatOutboundMessageOnlyImageBindingImpl;
import com.pelratra.android.kayakhotels.databinding.ChatSuggestionMessageBindingImpl;
import com.pelratra.android.kayakhotels.databinding.ChatSuggestionMessagesBindingImpl;
import com.pelratra.android.kayakhotels.databinding.ChatTripIndicationBindingImpl;
import com.pelratra.android.kayakhotels.databinding.ChatTypingMessageBindingImpl;
import com.pelratra.android.kayakhotels.databinding.ChatUnreadMessagesBannerBindingImpl;
import com.pelratra.android.kayakhotels.databinding.HotelTripCardBinding;
import com.pelratra.android.kayakhotels.databinding.ChatMediaLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not one of this module's.
   */
  private static final int LAYOUT_FRAGMENTKAYAKHOTELSCHAT = 1;

  private static final int LAYOUT_VIEWKAYAKHOTELSCHATINBOUNDMESSAGE = 2;

  private static final int LAYOUT_VIEWKAYAKHOTELSCHATINPUT = 3;

  private static final int LAYOUT_VIEWKAYAKHOTELSCHATINPUTPICTUREPREVIEW = 4;

  private static final int LAYOUT_VIEWKAYAKHOTELSCHATNOTIFICATIONCTAMESSAGE = 5;

  private static final int LAYOUT_VIEWKAYAKHOTELSCHATOUTBOUNDMESSAGE = 6;

  private static final int LAYOUT_VIEWKAYAKHOTELSCHATOUTBOUNDMESSAGEONLYIMAGE = 7;

  private static final int LAYOUT_VIEWKAYAKHOTELSCHATSUGGESTIONMESSAGE = 8;

  private static final int LAYOUT_VIEWKAYAKHOTELSCHATSUGGESTIONMESSAGES = 9;

  private static final int LAYOUT_VIEWKAYAKHOTELSCHATTRIPINDICATION = 10;

  private static final int LAYOUT_VIEWKAYAKHOTELSCHATTYPINGMESSAGE = 11;

  private static final int LAYOUT_VIEWKAYAKHOTELSCHATUNREADMESSAGESBANNER = 12;

  private static final int LAYOUT_VIEWKAYAKHOTELSFRONTDOOR = 13;

  private static final int LAYOUT_VIEWKAYAKHOTELSUPLOADMEDIALAYOUT = 14;

  /**
   * Sized for the 14 layouts, one entry per local code from 1 to 14.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelratra.android.kayakhotels.R.layout.fragment_kayak_hotels_chat, LAYOUT_FRAGMENTKAYAKHOTELSCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelratra.android.kayakhotels.R.layout.view_kayak_hotels_chat_inbound_message, LAYOUT_VIEWKAYAKHOTELSCHATINBOUNDMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelratra.android.kayakhotels.R.layout.view_kayak_hotels_chat_input, LAYOUT_VIEWKAYAKHOTELSCHATINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelratra.android.kayakhotels.R.layout.view_kayak_hotels_chat_input_picture_preview, LAYOUT_VIEWKAYAKHOTELSCHATINPUTPICTUREPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelratra.android.kayakhotels.R.layout.view_kayak_hotels_chat_notification_cta_message, LAYOUT_VIEWKAYAKHOTELSCHATNOTIFICATIONCTAMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelratra.android.kayakhotels.R.layout.view_kayak_hotels_chat_outbound_message, LAYOUT_VIEWKAYAKHOTELSCHATOUTBOUNDMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelratra.android.kayakhotels.R.layout.view_kayak_hotels_chat_outbound_message_only_image, LAYOUT_VIEWKAYAKHOTELSCHATOUTBOUNDMESSAGEONLYIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelratra.android.kayakhotels.R.layout.view_kayak_hotels_chat_suggestion_message, LAYOUT_VIEWKAYAKHOTELSCHATSUGGESTIONMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelratra.android.kayakhotels.R.layout.view_kayak_hotels_chat_suggestion_messages, LAYOUT_VIEWKAYAKHOTELSCHATSUGGESTIONMESSAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelratra.android.kayakhotels.R.layout.view_kayak_hotels_chat_trip_indication, LAYOUT_VIEWKAYAKHOTELSCHATTRIPINDICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelratra.android.kayakhotels.R.layout.view_kayak_hotels_chat_typing_message, LAYOUT_VIEWKAYAKHOTELSCHATTYPINGMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelratra.android.kayakhotels.R.layout.view_kayak_hotels_chat_unread_messages_banner, LAYOUT_VIEWKAYAKHOTELSCHATUNREADMESSAGESBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelratra.android.kayakhotels.R.layout.view_kayak_hotels_front_door, LAYOUT_VIEWKAYAKHOTELSFRONTDOOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelratra.android.kayakhotels.R.layout.view_kayak_hotels_upload_media_layout, LAYOUT_VIEWKAYAKHOTELSUPLOADMEDIALAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout id from another module this yields 0, the test below fails, and the method
    // returns null so another mapper can handle the view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag identifies which layout the view was inflated from; a known layout whose root has
      // no tag throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string. Any other tag throws IllegalArgumentException
      // naming the layout and the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTKAYAKHOTELSCHAT: {
          if ("layout/fragment_kayak_hotels_chat_0".equals(tag)) {
            return new ChatFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_kayak_hotels_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWKAYAKHOTELSCHATINBOUNDMESSAGE: {
          if ("layout/view_kayak_hotels_chat_inbound_message_0".equals(tag)) {
            return new ChatInboundMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_kayak_hotels_chat_inbound_message is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWKAYAKHOTELSCHATINPUT: {
          if ("layout/view_kayak_hotels_chat_input_0".equals(tag)) {
            return new ChatInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_kayak_hotels_chat_input is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWKAYAKHOTELSCHATINPUTPICTUREPREVIEW: {
          if ("layout/view_kayak_hotels_chat_input_picture_preview_0".equals(tag)) {
            return new ChatInputPictureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_kayak_hotels_chat_input_picture_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWKAYAKHOTELSCHATNOTIFICATIONCTAMESSAGE: {
          if ("layout/view_kayak_hotels_chat_notification_cta_message_0".equals(tag)) {
            return new ChatNotificationCtaMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_kayak_hotels_chat_notification_cta_message is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWKAYAKHOTELSCHATOUTBOUNDMESSAGE: {
          if ("layout/view_kayak_hotels_chat_outbound_message_0".equals(tag)) {
            return new ChatOutboundMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_kayak_hotels_chat_outbound_message is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWKAYAKHOTELSCHATOUTBOUNDMESSAGEONLYIMAGE: {
          if ("layout/view_kayak_hotels_chat_outbound_message_only_image_0".equals(tag)) {
            return new ChatOutboundMessageOnlyImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_kayak_hotels_chat_outbound_message_only_image is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWKAYAKHOTELSCHATSUGGESTIONMESSAGE: {
          if ("layout/view_kayak_hotels_chat_suggestion_message_0".equals(tag)) {
            return new ChatSuggestionMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_kayak_hotels_chat_suggestion_message is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWKAYAKHOTELSCHATSUGGESTIONMESSAGES: {
          if ("layout/view_kayak_hotels_chat_suggestion_messages_0".equals(tag)) {
            return new ChatSuggestionMessagesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_kayak_hotels_chat_suggestion_messages is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWKAYAKHOTELSCHATTRIPINDICATION: {
          if ("layout/view_kayak_hotels_chat_trip_indication_0".equals(tag)) {
            return new ChatTripIndicationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_kayak_hotels_chat_trip_indication is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWKAYAKHOTELSCHATTYPINGMESSAGE: {
          if ("layout/view_kayak_hotels_chat_typing_message_0".equals(tag)) {
            return new ChatTypingMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_kayak_hotels_chat_typing_message is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWKAYAKHOTELSCHATUNREADMESSAGESBANNER: {
          if ("layout/view_kayak_hotels_chat_unread_messages_banner_0".equals(tag)) {
            return new ChatUnreadMessagesBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_kayak_hotels_chat_unread_messages_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWKAYAKHOTELSFRONTDOOR: {
          if ("layout/view_kayak_hotels_front_door_0".equals(tag)) {
            // This case builds HotelTripCardBinding, whose name differs from the layout name,
            // unlike the other Impl classes.
            return new HotelTripCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_kayak_hotels_front_door is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWKAYAKHOTELSUPLOADMEDIALAYOUT: {
          if ("layout/view_kayak_hotels_upload_media_layout_0".equals(tag)) {
            // The upload media layout maps to ChatMediaLayoutBindingImpl, so class and layout
            // names do not line up here either.
            return new ChatMediaLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_kayak_hotels_upload_media_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for unknown layout ids, since each of the 14 known codes either returns a
    // binding or throws inside the switch.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/view_kayak_hotels_chat_input_0" yields
    // R.layout.view_kayak_hotels_chat_input, and any string not in the map yields null here.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check avoids unboxing a missing entry, turning it into 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This overload serves layouts whose root is several views; a null or empty array returns null
    // at once.
    if(views == null || views.length == 0) {
      return  null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // A known id whose first view has a tag still ends here, so this overload returns null unless
    // it throws for a missing tag.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // The androidx base adapters mapper is listed first, then the app-level and trips-level
    // mappers.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.pelratra.android.appbase.DataBinderMapperImpl());
    result.add(new com.pelratra.android.tripsbase.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, so ids other than 0 to 3 give null.
    return InnerBrLookup.sKeys.get(localId);
  }

  private static class InnerBrLookup {
    /**
     * Entry 0 is "_all", the id data binding uses to mean every variable at once; the others are
     * this module's variable names.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "card");
      sKeys.put(2, "model");
      sKeys.put(3, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys must equal the tag strings compared in getDataBinder, or getLayoutId and getDataBinder
     * would disagree about which tags belong to which layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      sKeys.put("layout/fragment_kayak_hotels_chat_0", com.pelratra.android.kayakhotels.R.layout.fragment_kayak_hotels_chat);
      sKeys.put("layout/view_kayak_hotels_chat_inbound_message_0", com.pelratra.android.kayakhotels.R.layout.view_kayak_hotels_chat_inbound_message);
      sKeys.put("layout/view_kayak_hotels_chat_input_0", com.pelratra.android.kayakhotels.R.layout.view_kayak_hotels_chat_input);
      sKeys.put("layout/view_kayak_hotels_chat_input_picture_preview_0", com.pelratra.android.kayakhotels.R.layout.view_kayak_hotels_chat_input_picture_preview);
      sKeys.put("layout/view_kayak_hotels_chat_notification_cta_message_0", com.pelratra.android.kayakhotels.R.layout.view_kayak_hotels_chat_notification_cta_message);
      sKeys.put("layout/view_kayak_hotels_chat_outbound_message_0", com.pelratra.android.kayakhotels.R.layout.view_kayak_hotels_chat_outbound_message);
      sKeys.put("layout/view_kayak_hotels_chat_outbound_message_only_image_0", com.pelratra.android.kayakhotels.R.layout.view_kayak_hotels_chat_outbound_message_only_image);
      sKeys.put("layout/view_kayak_hotels_chat_suggestion_message_0", com.pelratra.android.kayakhotels.R.layout.view_kayak_hotels_chat_suggestion_message);
      sKeys.put("layout/view_kayak_hotels_chat_suggestion_messages_0", com.pelratra.android.kayakhotels.R.layout.view_kayak_hotels_chat_suggestion_messages);
      sKeys.put("layout/view_kayak_hotels_chat_trip_indication_0", com.pelratra.android.kayakhotels.R.layout.view_kayak_hotels_chat_trip_indication);
      sKeys.put("layout/view_kayak_hotels_chat_typing_message_0", com.pelratra.android.kayakhotels.R.layout.view_kayak_hotels_chat_typing_message);
      sKeys.put("layout/view_kayak_hotels_chat_unread_messages_banner_0", com.pelratra.android.kayakhotels.R.layout.view_kayak_hotels_chat_unread_messages_banner);
      sKeys.put("layout/view_kayak_hotels_front_door_0", com.pelratra.android.kayakhotels.R.layout.view_kayak_hotels_front_door);
      sKeys.put("layout/view_kayak_hotels_upload_media_layout_0", com.pelratra.android.kayakhotels.R.layout.view_kayak_hotels_upload_media_layout);
    }
  }
}
