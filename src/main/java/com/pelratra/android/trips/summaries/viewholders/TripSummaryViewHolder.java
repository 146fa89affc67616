package com.pelratra.android.trips.summaries.viewholders;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.pelratra.android.FlavorChecker;
import com.pelratra.android.adapter.Bindable;
import com.pelratra.android.appbase.views.scrim.PaletteScrimTransformation;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.core.account.AccountDataStore;
import com.pelratra.android.core.util.CollectionUtils;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.core.util.ProfilePictureTransformation;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.k4b.ApprovalSummaryState;
import com.pelratra.android.k4b.BusinessTripLabel;
import com.pelratra.android.k4b.BusinessTripStatusView;
import com.pelratra.android.k4b.StatusLabelState;
import com.pelratra.android.kayakhotels.chat.banner.BannerItem;
import com.pelratra.android.kayakhotels.chat.banner.UnreadMessagesBanner;
import com.pelratra.android.kayakhotels.databinding.ChatUnreadMessagesBannerBinding;
import com.pelratra.android.kayakhotels.chat2.ChatMessage;
import com.pelratra.android.kayakhotels.chat2.ChatMessageBody;
import com.pelratra.android.kayakhotels.chat2.ChatRepository;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.common.DestinationImageTransformation;
import com.pelratra.android.trips.database.TripDetailsDatabaseDelegate;
import com.pelratra.android.trips.models.details.TripDetailsResponse;
import com.pelratra.android.trips.models.details.events.EventDetails;
import com.pelratra.android.trips.models.details.events.EventType;
import com.pelratra.android.trips.models.details.events.HotelDetails;
import com.pelratra.android.trips.summaries.activities.TripsSummariesActivity;
import com.pelratra.android.trips.summaries.adapters.items.TripEventPreviewItem;
import com.pelratra.android.trips.summaries.adapters.items.TripSummaryItem;
import com.pelratra.android.trips.tracking.ConnectInboxTracker;
import com.pelratra.android.trips.util.CheckInNotificationPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.rx.SchedulersProvider;
import org.koin.java.KoinJavaComponent;
import androidx.core.view.ViewCompat;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;

public class TripSummaryViewHolder extends TripSummaryBaseViewHolder implements Bindable<TripSummaryItem>, ViewRecycledListener, Observer<BannerItem> {

    private final TextView tripName;
    private final TextView shareLabel;
    private final TextView tripOwner;
    private final TextView tripInfo;
    private final TextView flightInfo;
    private final TextView removeHint;
    private final TextView removeButton;
    private final ImageView tripImage;
    private final ImageView removeIcon;
    private final View tripImageMask;
    private final View content;
    private final View removeOverlay;
    private final View shareOverlay;
    private final View cancel;
    private final ImageView tripOwnerProfilePicture;
    private final View tripOwnerContainer;
    private final BusinessTripLabel businessTripLabel;
    private final BusinessTripStatusView businessTripStatus;
    private final View warningLayout;
    private final TextView warningText;
    private final View chatBanner;
    private final ChatUnreadMessagesBannerBinding chatBinding;

    private LiveData<BannerItem> bannerLiveData = null;

    public TripSummaryViewHolder(View itemView) {
        super(itemView);
        tripName = (TextView) itemView.findViewById(R.id.tripName);
        shareLabel = (TextView) itemView.findViewById(R.id.shareLabel);
        tripOwner = (TextView) itemView.findViewById(R.id.tripOwner);
        tripInfo = (TextView) itemView.findViewById(R.id.tripInfo);
        flightInfo = (TextView) itemView.findViewById(R.id.flightInfo);
        removeHint = (TextView) itemView.findViewById(R.id.removeHint);
        removeButton = (TextView) itemView.findViewById(R.id.delete);
        tripImage = (ImageView) itemView.findViewById(R.id.tripImage);
        removeIcon = (ImageView) itemView.findViewById(R.id.removeIcon);
        tripImageMask = itemView.findViewById(R.id.tripImageMask);
        content = itemView.findViewById(R.id.tripSummaryContainer);
        removeOverlay = itemView.findViewById(R.id.removeOverlay);
        shareOverlay = itemView.findViewById(R.id.shareOverlay);
        cancel = itemView.findViewById(R.id.cancel);
        tripOwnerProfilePicture = itemView.findViewById(R.id.ownerProfilePicture);
        tripOwnerContainer = itemView.findViewById(R.id.tripOwnerContainer);
        businessTripLabel = itemView.findViewById(R.id.businessTripLabel);
        businessTripStatus = itemView.findViewById(R.id.businessTripStatus);
        warningLayout = itemView.findViewById(R.id.warningLayout);
        warningText = itemView.findViewById(R.id.warningText);
        chatBanner = itemView.findViewById(R.id.chatBanner);
        chatBinding = ChatUnreadMessagesBannerBinding.bind(itemView.findViewById(R.id.chatBannerView));
    }

    private void onTripClicked(TripSummaryItem item, Context context, View view) {
        openTripDetails(item, context);
    }

    private void addPaletteScrimTransformation(RequestCreator requestCreator) {
        if (KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo()) {
            requestCreator.transform(new PaletteScrimTransformation());
        }
    }

    private void onWarningClicked(TripSummaryItem item, Context context, View view) {
        openTripDetails(item, context);
    }

    private HotelDetails fetchHotelDetails(TripDetailsResponse tripDetailsResponse) {
        return getFirstCandidate(tripDetailsResponse);
    }

    private HotelDetails getFirstCandidate(TripDetailsResponse tripDetailsResponse) {
        if (tripDetailsResponse.getTrip() != null && tripDetailsResponse.getTrip().getEventDetails() != null) {
            for (EventDetails eventDetails : tripDetailsResponse.getTrip().getEventDetails()) {
                if (eventDetails.isBooked() && EventType.HOTEL.equals(eventDetails.getType())) {
                    HotelDetails hotelDetails = (HotelDetails) eventDetails;
                    if ("5536187".equals(hotelDetails.getHid())) {
                        return hotelDetails;
                    }
                }
            }
        }
        return null;
    }

    private BannerItem buildChatBannerItem(String tripEventId, kotlin.Pair<Integer, ChatMessage> messageAndMessageCount) {
        if (messageAndMessageCount == null) {
            return null;
        }
        int messagesCount = messageAndMessageCount.getFirst();
        ChatMessage unreadChatMessage = messageAndMessageCount.getSecond();
        ChatMessageBody body = unreadChatMessage != null ? unreadChatMessage.getBody() : null;
        return new UnreadMessagesBanner(null, body == null ? "" : body.getAuthor().getName(), messagesCount,
                body != null ? body.getMessageText() : "",
                body != null ? body.getTripEventId() : tripEventId,
                itemView.getContext());
    }

    private MaybeSource<HotelDetails> loadHotelDetails(TripDetailsResponse tripDetailsResponse) throws Throwable {
        return Maybe.fromCallable(() -> fetchHotelDetails(tripDetailsResponse));
    }

    private void observeUnreadChatBanner(kotlin.Pair<LiveData<kotlin.Pair<Integer, ChatMessage>>, String> unreadDataPair) throws Throwable {
        LiveData<kotlin.Pair<Integer, ChatMessage>> countWithMessage = unreadDataPair.getFirst();
        String tripEventId = unreadDataPair.getSecond();

        bannerLiveData = Transformations.map(countWithMessage, unreadData -> buildChatBannerItem(tripEventId, unreadData));
        bannerLiveData.observeForever(this);
    }

    private void openTripDetails(TripSummaryItem item, Context context) {
        TripsSummariesActivity activity = ContextUtils.castContextTo(context, TripsSummariesActivity.class);
        if (activity != null) {
            activity.openTripDetailsActivity(
                    item,
                    tripImage,
                    tripImageMask,
                    tripName,
                    tripInfo,
                    flightInfo,
                    tripOwnerContainer,
                    businessTripLabel,
                    businessTripStatus
            );
            trackClickAction(item);
        }
    }

    private void processUnreadChatMessages(String tripId) {
        chatBinding.setModel(null);
        chatBanner.setVisibility(View.GONE);

        AppConfig config = KoinJavaComponent.<AppConfig>get(AppConfig.class);

        if (config.Feature_Kayak_Hotels_Messaging()) {
            TripDetailsDatabaseDelegate tripDetailsDB = KoinJavaComponent.<TripDetailsDatabaseDelegate>get(TripDetailsDatabaseDelegate.class);
            ChatRepository chatRepository = KoinJavaComponent.<ChatRepository>get(ChatRepository.class);
            SchedulersProvider schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
            Maybe.fromCallable(() -> tripDetailsDB.getTrip(tripId))
                    .subscribeOn(schedulersProvider.io())
                    .flatMap(this::loadHotelDetails)
                    .flatMapSingle(hotelDetails -> chatRepository.getUnreadChatMessagesInfo("" + hotelDetails.getTripEventId())
                            .map(messagesWithCount -> new kotlin.Pair<>(messagesWithCount, "" + hotelDetails.getTripEventId())))
                    .observeOn(schedulersProvider.main())
                    .subscribe(this::observeUnreadChatBanner, RxUtils.rx3LogExceptions());
        }
    }

    private void setFlightInfo(Context context, TripEventPreviewItem flight) {
        flightInfo.setText(StringUtils.fromHtml(flight.getFlightStatus()));
        flightInfo.setVisibility(View.VISIBLE);
        if (flightInfo instanceof AppCompatTextView) {
            ColorStateList colorState = ColorStateList.valueOf(ContextCompat.getColor(context, flight.getFlightStatusColor()));
            ViewCompat.setBackgroundTintList(flightInfo, colorState);
        }
    }

    private void setTripImage(TripSummaryItem item) {
        if (TextUtils.isEmpty(item.getDestinationImageUrl())) {
            tripImage.setImageResource(R.drawable.trip_destination_placeholder);
        } else {
            RequestCreator requestCreator = Picasso.get()
                    .load(item.getDestinationImageUrl());
            requestCreator.transform(new DestinationImageTransformation());
            requestCreator.error(R.drawable.trip_destination_placeholder);
            addPaletteScrimTransformation(requestCreator);
            requestCreator.into(tripImage);
        }
    }

    private void setupBusinessTripInfo(TripSummaryItem item) {
        boolean showStatus = KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_K4B() && KoinJavaComponent.<AccountDataStore>get(AccountDataStore.class).isBusinessModeSupported();
        if (showStatus) {
            businessTripLabel.bind(new StatusLabelState(item.isBusinessTrip()));
            businessTripLabel.setVisibility(View.VISIBLE);
            if (item.isBusinessTrip() && !CollectionUtils.isEmpty(item.getApprovalSummary())) {
                businessTripStatus.bind(new ApprovalSummaryState(itemView.getContext(), item.getApprovalSummary()));
                businessTripStatus.setVisibility(View.VISIBLE);
            } else {
                businessTripStatus.setVisibility(View.GONE);
            }
        } else {
            businessTripLabel.setVisibility(View.GONE);
            businessTripStatus.setVisibility(View.GONE);
        }
    }

    private void trackClickAction(TripSummaryItem item) {
        if (!item.isUpcoming()) {
            ConnectInboxTracker.onSelectPastTrip();
        } else if (!item.isOwner()) {
            ConnectInboxTracker.onSelectSharedUpcomingTrip();
        } else if (item.isActive()) {
            ConnectInboxTracker.onSelectCurrentTrip();
        } else {
            ConnectInboxTracker.onSelectUpcomingTrip();
        }
    }

    @Override
    public View getContentView() {
        return content;
    }

    @Override
    public View getRemoveOverlayView() {
        return removeOverlay;
    }

    @Override
    public View getShareOverlayView() {
        return shareOverlay;
    }

    @Override
    public void onViewRecycled() {
        if (bannerLiveData != null) {
            bannerLiveData.removeObserver(this);
            bannerLiveData = null;
        }
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        cancel.setOnClickListener(listener);
    }

    public void setOnDeleteClickListener(View.OnClickListener listener) {
        removeButton.setOnClickListener(listener);
    }

    @Override
    public void bindTo(TripSummaryItem item) {
        final Context context = itemView.getContext();

        content.setTranslationX(0);
        content.setVisibility(View.VISIBLE);
        removeOverlay.setVisibility(View.GONE);
        shareOverlay.setVisibility(View.GONE);
        tripName.setText(item.getTripName());
        shareLabel.setText(item.getShareLabel());

        if (item.isOwner()) {
            tripOwnerContainer.setVisibility(View.GONE);
            removeHint.setText(R.string.TRIPS_EDITING_BUTTON_DELETE);
            removeIcon.setImageResource(R.drawable.ic_delete_white_24dp);
            removeOverlay.setBackgroundColor(ContextCompat.getColor(context, R.color.brand_red));
        } else {
            tripOwnerContainer.setVisibility(View.VISIBLE);
            tripOwner.setText(context.getString(R.string.TRIPS_SUMMARY_OWNED_BY_ANOTHER_USER, item.getSharedName()));

            final Drawable userImagePlaceholder = AppCompatResources.getDrawable(context, R.drawable.ic_trip_owner);
            RequestCreator requestCreator = Picasso.get().load(item.getOwnerProfilePicUrl());
            requestCreator.transform(new ProfilePictureTransformation());
            requestCreator.placeholder(userImagePlaceholder);
            requestCreator.error(userImagePlaceholder);
            requestCreator.into(tripOwnerProfilePicture);

            removeHint.setText(R.string.TRIPS_SHARED_REMOVE);
            removeIcon.setImageResource(R.drawable.ic_remove_circle_white_24dp);
            removeOverlay.setBackgroundColor(ContextCompat.getColor(context, R.color.brand_yellow));
        }

        tripInfo.setText(item.getTripDates());
        flightInfo.setVisibility(View.GONE);

        boolean displayFlightStatus = false;
        if (item.isActive()) {
            TripEventPreviewItem flight = item.getUpcomingEvent();
            displayFlightStatus = !TextUtils.isEmpty(flight.getFlightStatus());
            if (displayFlightStatus) {
                setFlightInfo(context, flight);
                tripInfo.setText(item.getTripDates());
            } else {
                tripInfo.setText(StringUtils.fromHtml(flight.getTitle()));
                tripInfo.setVisibility(View.VISIBLE);
            }
        }

        setTripImage(item);

        ViewCompat.setTransitionName(tripImage, CheckInNotificationPolicy.getTripImageViewTransitionName(item.getTripID()));
        ViewCompat.setTransitionName(tripImageMask, CheckInNotificationPolicy.getTripImageViewMaskTransitionName(item.getTripID()));
        ViewCompat.setTransitionName(tripName, CheckInNotificationPolicy.getTripNameViewTransitionName(item.getTripID()));
        if (!item.isOwner()) {
            ViewCompat.setTransitionName(tripOwnerContainer, CheckInNotificationPolicy.getTripOwnerViewTransitionName(item.getTripID()));
        }
        ViewCompat.setTransitionName(tripInfo, CheckInNotificationPolicy.getTripInfoViewTransitionName(item.getTripID()));
        if (displayFlightStatus) {
            ViewCompat.setTransitionName(flightInfo, CheckInNotificationPolicy.getTripFlightInfoViewTransitionName(item.getTripID()));
        }

        if (businessTripLabel != null && businessTripStatus != null) {
            ViewCompat.setTransitionName(businessTripLabel, CheckInNotificationPolicy.getBusinessTripLabelTransitionName(item.getTripID()));
            ViewCompat.setTransitionName(businessTripStatus, CheckInNotificationPolicy.getBusinessTripStatusTransitionName(item.getTripID()));
            setupBusinessTripInfo(item);
        }

        content.setOnClickListener(view -> onTripClicked(item, context, view));

        warningLayout.setVisibility(TextUtils.isEmpty(item.getWarningMessage()) ? View.GONE : View.VISIBLE);

        warningText.setOnClickListener(view -> onWarningClicked(item, context, view));
        warningText.setText(item.getWarningMessage());

        // Unread chat messages banner integration.
        chatBanner.setVisibility(View.GONE);
        processUnreadChatMessages(item.getTripID());
    }

    @Override
    public void onChanged(BannerItem data) {
        chatBinding.setModel(data);
        chatBanner.setVisibility(data == null ? View.GONE : View.VISIBLE);
    }

}
