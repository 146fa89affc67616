package com.pelratra.android.kayakhotels.chatbanner

import android.app.Application
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.rx.SchedulersProvider
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.kayakhotels.BR
import com.pelratra.android.kayakhotels.R
import com.pelratra.android.kayakhotels.chat.KayakHotelsChatActivity
import com.pelratra.android.kayakhotels.chat.banner.BannerItem
import com.pelratra.android.kayakhotels.chat.banner.UnreadMessagesBanner
import com.pelratra.android.kayakhotels.chat2.ChatMessage
import com.pelratra.android.kayakhotels.chat2.ChatRepository
import com.pelratra.android.trips.TripDetailsIntentFactory
import com.pelratra.android.trips.database.TripDetailsDatabaseDelegate
import com.pelratra.android.trips.database.TripSummaryDatabaseDelegate
import com.pelratra.android.trips.models.details.events.HotelDetails
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Front door card of the user's upcoming stay at the messaging hotel, with a banner of its unread
 * chat messages. The card stays hidden while messaging is off or no such stay is saved.
 */
class FrontDoorViewModel(
        private val application: Application,
        private val schedulersProvider: SchedulersProvider,
        private val tripSummaryDatabaseDelegate: TripSummaryDatabaseDelegate,
        private val tripDetailsDatabaseDelegate: TripDetailsDatabaseDelegate,
        private val appConfig: AppConfig,
        private val tripDetailsIntentFactory: TripDetailsIntentFactory,
        private val chatRepository: ChatRepository
) : ChatBannerViewModel {

    private var stay: StayData? = null
    private var stayDisposable: Disposable? = null
    private var unreadDisposable: Disposable? = null
    private var unreadSource: LiveData<BannerItem?>? = null

    override val isVisible = MutableLiveData(false)

    override val placeholderResId = R.drawable.trip_destination_placeholder

    override val chatBannerModel = MediatorLiveData<BannerItem>()

    override val kayakHotelName = MutableLiveData<CharSequence>()

    override val tripImagePath = MutableLiveData<String>()

    override val chatBannerVisible: LiveData<Boolean> = chatBannerModel.map { it != null }

    override fun getBindingGenerator() = ListItem.BindingGenerator(R.layout.view_kayak_hotels_front_door, BR.model)

    /**
     * Looks the stay up again in the saved upcoming trips, then follows its unread messages.
     */
    override fun update() {
        stayDisposable?.dispose()
        unreadDisposable?.dispose()
        if (!appConfig.Feature_Kayak_Hotels_Messaging()) {
            onStayFound(null)
            return
        }
        stayDisposable = tripSummaryDatabaseDelegate.upcomingTrips
                .flatMapMaybe { summaries ->
                    Maybe.fromCallable<StayData> {
                        summaries.asSequence().mapNotNull { summary ->
                            tripDetailsDatabaseDelegate.getTrip(summary.encodedTripId)?.trip?.eventDetails.orEmpty()
                                    .filterIsInstance(HotelDetails::class.java)
                                    .firstOrNull { it.hid == KayakHotelsChatActivity.ALLOWED_KAYAK_HOTEL_ID }
                                    ?.let { StayData(summary.encodedTripId, it.tripEventId, it.place?.displayName.orEmpty(), summary.destinationImagePath) }
                        }.firstOrNull()
                    }
                }
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe({ onStayFound(it) }, {
                    CrashReporter.crashlytics(it)
                    onStayFound(null)
                }, { onStayFound(null) })
    }

    override fun onClicked(view: View) {
        stay?.let { view.context.startActivity(tripDetailsIntentFactory.newIntent(view.context, it.encodedTripId, it.tripEventId)) }
    }

    private fun onStayFound(stay: StayData?) {
        this.stay = stay
        kayakHotelName.value = stay?.hotelName
        tripImagePath.value = stay?.tripImagePath
        isVisible.value = stay != null
        setUnreadSource(null)
        if (stay != null) {
            val tripEventId = stay.tripEventId.toString()
            unreadDisposable = chatRepository.getUnreadChatMessagesInfo(tripEventId)
                    .observeOn(schedulersProvider.main())
                    .subscribe({ unread -> setUnreadSource(unread.map { buildBannerItem(tripEventId, it) }) }, { CrashReporter.crashlytics(it) })
        }
    }

    private fun setUnreadSource(source: LiveData<BannerItem?>?) {
        unreadSource?.let { chatBannerModel.removeSource(it) }
        unreadSource = source
        if (source == null) {
            chatBannerModel.value = null
        } else {
            chatBannerModel.addSource(source) { chatBannerModel.value = it }
        }
    }

    /**
     * No banner while nothing is unread.
     */
    private fun buildBannerItem(tripEventId: String, unread: Pair<Int, ChatMessage?>?): BannerItem? {
        if (unread == null || unread.first == 0) {
            return null
        }
        val body = unread.second?.body
        return UnreadMessagesBanner(null, body?.author?.name.orEmpty(), unread.first, body?.messageText.orEmpty(),
                body?.tripEventId ?: tripEventId, application)
    }
}
