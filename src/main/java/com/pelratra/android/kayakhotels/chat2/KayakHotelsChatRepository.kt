/*
 * Keeps a hotel stay's chat in a local Room database and syncs it with the chat server. Outgoing
 * messages are split into queued rows and drained one at a time by a single queue loop. Each loop
 * pass uploads attachments, sends the text and then refreshes the affected events from the server.
 * Reads go through LiveData that merges stored and queued messages. That merged list is re-sorted
 * off the main thread, gets labels and a welcome message, and is delivered back on the main
 * thread. Login triggers a bulk refresh, logout wipes the chat tables, and a short-lived ping
 * tells whether a given event's chat screen is alive.
 */
package com.pelratra.android.kayakhotels.chat2

import android.app.Application
import android.net.Uri
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.login.AuthStateLiveData
import com.pelratra.android.core.login.HotelsConfig
import com.pelratra.android.core.login.LoginState
import com.pelratra.android.core.login.LoginState.LoginStateType
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.kayakhotels.R
import com.pelratra.android.kayakhotels.chat.data.ChatMessageRepository
import com.pelratra.android.kayakhotels.database.KayakHotelsRoomDatabase
import com.pelratra.android.kayakhotels.database.chat.ChatMessageDao
import com.pelratra.android.kayakhotels.chat.model.ChatAuthorType
import com.pelratra.android.kayakhotels.chat.model.ChatMessage as ChatMessageModel
import com.pelratra.android.kayakhotels.chat.model.SuggestedMessage
import com.pelratra.android.kayakhotels.chatdata.items.TripEventLabel
import com.pelratra.android.trips.database.TripDetailsDatabaseDelegate
import com.pelratra.android.trips.models.details.events.HotelDetails
import app.rx.SchedulersProvider
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.ArrayList
import java.util.HashSet
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Related trip events are the ones that share a hotel stay id. Reads, unread counts and refreshes
 * cover the whole group, not just the id passed in.
 */
internal class KayakHotelsChatRepository(
    private val application: Application,
    private val appConfig: AppConfig,
    private val tripsDatabaseDelegate: TripDetailsDatabaseDelegate,
    private val kayakHotelsDatabase: KayakHotelsRoomDatabase,
    private val networkRepository: ChatMessageRepository,
    private val schedulersProvider: SchedulersProvider,
    loginSessionRenewLiveData: HotelsConfig,
    loginStateLiveData: AuthStateLiveData,
) : ChatRepository {

    /**
     * Holds the trip event id and the local time of the last updateChatPing call. It is read and
     * written only inside synchronized(this), so pings and checks from different threads see a
     * consistent pair.
     */
    private var chatAlive: Pair<String, LocalDateTime>? = null
    /**
     * True while a queue-draining loop runs. actOnMessageQueue flips it with getAndSet so that at
     * most one loop is active, and the loop's completion action sets it back to false.
     */
    private val messageQueueActive = AtomicBoolean(false)

    // Latest mix run per result, read and written on the main thread only.
    private val mixGenerations = WeakHashMap<MediatorLiveData<List<ChatItem>>, Int>()

    /**
     * The observers are registered at construction, so a session renewal triggers a server refresh
     * and a successful logout clears the chat tables for as long as this instance lives.
     */
    init {
        loginSessionRenewLiveData.observeForever { onLogin() }
        loginStateLiveData.observeForever { onLoginStateChange(it) }
    }

    /**
     * Does nothing if a loop is already running, so repeated calls from every list re-mix cannot
     * start parallel senders.
     */
    private fun actOnMessageQueue() {
        if (!messageQueueActive.getAndSet(true)) {
            val queuedTripEventIds = HashSet<String>()
            // Each resubscription from repeat() re-runs this callable on the io scheduler and
            // pulls the next queued message from the database. A null result makes the Maybe
            // empty.
            val queuedMessageMaybe = Maybe
                .fromCallable<QueuedMessage> { chatDao.getNextQueuedMessage() }
                .subscribeOn(schedulersProvider.io())

            // Each pass becomes true when a message was handled or when it failed and was
            // reported, and false when no queued message is left. repeat() keeps pulling, and
            // takeUntil ends the loop on the first false. With three queued rows the stream emits
            // true, true, true, false and stops.
            processQueuedMessage(queuedMessageMaybe)
                .doOnSuccess { queuedTripEventIds.add(it.body.tripEventId) }
                .map { true }
                .onErrorResumeNext { t -> CrashReporter.crashlytics(t); Maybe.just(true) }
                .defaultIfEmpty(false)
                .toObservable()
                .repeat()
                .takeUntil { !it }
                .doAfterTerminate {
                    // Refresh affected events
                    queuedTripEventIds.forEach {
                        // Runs once after the whole loop ends, with one refresh per distinct event
                        // that had a message processed. Server copies of the sent messages then
                        // replace the queued rows in the mixed list.
                        refreshEventMessagesFromServer(it)
                    }
                }
                .subscribe({ }, RxUtils.rx3LogExceptions(), { messageQueueActive.set(false) })
        }
    }

    /**
     * Splits the message into database rows and inserts them on the io scheduler. Sending only
     * starts on the next actOnMessageQueue call, for example when the inserted rows re-trigger a
     * list mix.
     */
    override fun addMessageToQueue(tripEventMessage: QueuedMessage) {
        // Single result ignored
        Single
            .fromCallable { splitBodyAndAttachments(tripEventMessage) }
            .subscribeOn(schedulersProvider.io())
            .doOnSuccess { chatDao.insertChatQueuedMessages(it) }
            .subscribe({ }, RxUtils.rx3LogExceptions())
    }

    /**
     * If the event is a hotel stay, all events with the same stay id are returned, and the given
     * id is always among them. For an event A whose stay maps to [B, C], the result is [B, C, A].
     * A non-hotel or unknown event gives just [A].
     */
    private fun collectRelatedTripEvents(eventId: String): List<String> {
        val hotelStayId = (tripsDatabaseDelegate.findTripEventDetailsByEventId(eventId) as? HotelDetails)?.hid
        return (hotelStayId?.let { tripsDatabaseDelegate.findTripEventIdsByStayId(it) }
            ?: listOf())
            .let {
                // The event itself is appended when the stay lookup did not return it or returned
                // nothing at all.
                if (!it.contains(eventId)) {
                    it.toMutableList()
                        .apply { add(eventId) }
                } else {
                    it
                }
            }
    }

    /**
     * Removes a queued message by its local chat id on the io scheduler. Any errors are only
     * logged.
     */
    override fun dropQueuedMessage(chatId: Long) {
        // Single result ignored
        Single
            .fromCallable { chatDao.deleteQueuedMessageById(chatId) }
            .subscribeOn(schedulersProvider.io())
            .subscribe({ }, RxUtils.rx3LogExceptions())
    }

    /**
     * The result is a LiveData over the unread messages of the whole related group, mapped to a
     * count and the first message in the list. A null list maps to 0 and null.
     */
    override fun getUnreadChatMessagesInfo(tripEventId: String): Single<LiveData<Pair<Int, ChatMessage?>>> =
        Single.fromCallable { collectRelatedTripEvents(tripEventId) }
            .subscribeOn(schedulersProvider.io())
            .map {
                chatDao.getLatestUnreadChatMessages(it)
            }.map {
                it.map { messages ->
                    if (messages == null) 0 to null else messages.size to messages.firstOrNull()
                }
            }

    /**
     * Fetched from the database on every access rather than cached in a field.
     */
    private val chatDao: ChatMessageDao
        @VisibleForTesting
        get() = kayakHotelsDatabase.chatMessagesDAO()

    /**
     * A chat counts as alive only for the same event id and only if the last ping is at most
     * MIN_MILLIS_SINCE_LAST_PING old. A ping 800 ms ago gives true, a ping 1200 ms ago gives
     * false, and no ping at all gives false.
     */
    override fun isChatAliveForTripEventId(tripEventId: String): Boolean {
        synchronized(this) {
            return chatAlive?.let { chatAlive ->
                val chatTripEventId = chatAlive.first
                val lastPingTimestamp = chatAlive.second
                val timeNow = LocalDateTime.now()
                tripEventId == chatTripEventId && ChronoUnit.MILLIS.between(lastPingTimestamp, timeNow) <= MIN_MILLIS_SINCE_LAST_PING
            } ?: false
        }
    }

    /**
     * When the out-of-window feature flag is on, sending is always allowed and the server is not
     * asked.
     */
    override fun isMessageSendingWindowOpen(tripEventId: String): Single<Boolean> =
        if (appConfig.Feature_Kayak_Hotels_Messaging_Out_Of_Window()) {
            Single.just(true)
        } else {
            // Check-in and checkout dates come from the server and are compared with today's local
            // date on the computation scheduler. An empty response means the window is closed.
            networkRepository
                .getTripEventCheckInCheckOut(tripEventId)
                .observeOn(schedulersProvider.computation())
                .map { (checkIn, checkOut) ->
                    val today = LocalDate.now()
                    // True once today is past checkout plus OPEN_CHAT_DAYS_AFTER_CHECKOUT days. A
                    // checkout two days ago is still open, and a checkout three days ago is
                    // closed.
                    val afterWindowEnd = checkOut.plusDays(OPEN_CHAT_DAYS_AFTER_CHECKOUT).isBefore(today)
                    // Despite its name, this is true once today has reached check-in minus
                    // OPEN_CHAT_DAYS_BEFORE_CHECK_IN days. A check-in three days away is already
                    // open, and one four days away is not.
                    val beforeWindowStart = !checkIn.minusDays(OPEN_CHAT_DAYS_BEFORE_CHECK_IN).isAfter(today)
                    !afterWindowEnd && beforeWindowStart
                }.defaultIfEmpty(false)
        }

    /**
     * A label is built for every hotel event in the map. Its last argument is true while today is
     * not past checkout plus the after-checkout days, which is the same end-of-window rule as
     * isMessageSendingWindowOpen.
     */
    private fun includeTripEventLabelsInMessageMix(mix: MutableList<ChatItem>, eventDetailsMap: Map<String, HotelDetails>) {
        val today = LocalDate.now()
        val labelMap = eventDetailsMap
            .mapValues { (tripEventId, eventDetails) ->
                TripEventLabel(eventDetails.checkinDate, eventDetails.checkoutDate, tripEventId, !eventDetails.checkoutDate.plusDays(OPEN_CHAT_DAYS_AFTER_CHECKOUT).isBefore(today))
            }
        // Inserts a label before each run of consecutive items that share a trip event id. For the
        // sorted mix [A1, A2, B1] the result is [LabelA, A1, A2, LabelB, B1]. Events with no entry
        // in the map get no label.
        if (mix.isNotEmpty()) {
            var tripEventId = mix.first().tripEventId
            ArrayList<ChatItem>()
                .apply {
                    labelMap[tripEventId]?.let(::add)
                    mix.forEach { mixItem ->
                        if (mixItem.tripEventId != tripEventId) {
                            tripEventId = mixItem.tripEventId
                            labelMap[tripEventId]?.let(::add)
                        }
                        add(mixItem)
                    }
                }.also { sortedMessages ->
                    mix.clear()
                    mix.addAll(sortedMessages)
                }
        }
    }

    /**
     * Picks the first event in the map whose chat window is open now, using the same date rules as
     * isMessageSendingWindowOpen. If none is open, the mix stays unchanged.
     */
    private fun includeWelcomeMessageInMessageMix(mix: MutableList<ChatItem>, eventDetailsMap: Map<String, HotelDetails>) {
        val today = LocalDate.now()
        eventDetailsMap
            .map { it.value }
            // Filter events that appears to be visible to the user now.
            .filter {
                val afterWindowEnd = it.checkoutDate.plusDays(OPEN_CHAT_DAYS_AFTER_CHECKOUT).isBefore(today)
                val beforeWindowStart = !it.checkinDate.minusDays(OPEN_CHAT_DAYS_BEFORE_CHECK_IN).isAfter(today)
                !afterWindowEnd && beforeWindowStart
            }
            .take(1)
            .firstOrNull()
            ?.let { openEvent ->
                val welcomeMessage = ChatMessageBody(
                    messageId = openEvent.hid,
                    createdAt = openEvent.checkinDate.atStartOfDay(ZoneId.systemDefault()),
                    tripEventId = openEvent.tripEventId.toString(),
                    author = ChatAuthor(
                        name = openEvent.place?.localizedName.orEmpty(),
                        type = ChatAuthorType.KAYAK_BOT,
                    ),
                    messageText = application.getString(R.string.KAYAK_HOTELS_CHAT_WELCOME),
                    isRead = true,
                ).let(::ChatMessage)
                // In an otherwise empty chat, the welcome message becomes the only item.
                if (mix.isEmpty()) {
                    mix.add(welcomeMessage)
                } else {
                    // Insert the welcome message before the open event's first message
                    var tripEventId: String? = null
                    // The welcome message goes in before each item that starts a run of the open
                    // event's id. In a grouped mix that means just ahead of that event's first
                    // item, or its label when labels were added. If the open event has no items,
                    // nothing is added.
                    ArrayList<ChatItem>()
                        .apply {
                            mix.forEach { mixItem ->
                                if (mixItem.tripEventId != tripEventId) {
                                    tripEventId = mixItem.tripEventId
                                    if (mixItem.tripEventId == openEvent.tripEventId.toString()) {
                                        add(welcomeMessage)
                                    }
                                }
                                add(mixItem)
                            }
                        }.also { sortedMessages ->
                            mix.clear()
                            mix.addAll(sortedMessages)
                        }
                }
            }
    }

    /**
     * Answers whether any unread message exists across all events, by counting on the io
     * scheduler.
     */
    override fun isThereUnreadChatMessages(): Single<Boolean> =
        Single
            .fromCallable { chatDao.countUnreadChatMessages() }
            .subscribeOn(schedulersProvider.io())
            .map { it > 0 }

    /**
     * The two origin fields must both be present to update a queued message. A true origin marks
     * it acknowledged, and false marks an acknowledgment error. Either way, the event is refreshed
     * from the server afterwards.
     */
    override fun kayakHotelsChatMessageSilentNotification(
        tripEventId: String,
        messageOrigin: Boolean?,
        originKayakMessageId: String?,
    ) {
        // andThen subscribes to the refresh only after the database update completes.
        // ignoreElement drops the fetched list because only completion matters here.
        Completable
            .fromCallable {
                if (messageOrigin != null && originKayakMessageId != null) {
                    if (messageOrigin) {
                        chatDao.updateQueuedMessageToAcknowledged(tripEventId, originKayakMessageId)
                    } else {
                        chatDao.updateQueuedMessageToAcknowledgmentError(tripEventId, originKayakMessageId)
                    }
                }
            }
            .subscribeOn(schedulersProvider.io())
            .andThen(refreshEventMessagesFromServerFlow(tripEventId))
            .ignoreElement()
            .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions())
    }

    /**
     * Empty when the event is not a hotel stay or has no place name, because a null from
     * Maybe.fromCallable completes without a value.
     */
    override fun loadEventPlaceName(tripEventId: String): Maybe<String> =
        Maybe
            .fromCallable<String> { (tripsDatabaseDelegate.findTripEventDetailsByEventId(tripEventId) as? HotelDetails)?.place?.localizedName }
            .subscribeOn(schedulersProvider.io())

    /**
     * The related ids are resolved on the io scheduler, and two DAO LiveData sources are created
     * for the whole group. If the Maybe is empty, the caller gets an empty MutableLiveData that
     * never receives a value.
     */
    override fun loadMessages(eventDetailsId: String): Single<LiveData<List<ChatItem>>> =
        Maybe
            .fromCallable<List<String>> { collectRelatedTripEvents(eventDetailsId).let { if (it.isEmpty()) null else it } }
            .subscribeOn(schedulersProvider.io())
            .flatMapSingle { eventIds ->
                Single.fromCallable<LiveData<List<ChatItem>>> {
                    MediatorLiveData<List<ChatItem>>().apply {
                        with(chatDao) {
                            val chatMessages = getChatMessagesForTripEvents(eventIds)
                            val chatMessagesQueue = getChatMessagesQueueForTripEvents(eventIds)
                            // Either source changing triggers a re-mix that takes the other
                            // source's latest value. Until both have loaded, the missing one is
                            // treated as an empty list.
                            addSource(chatMessages) {
                                mixRegularAndQueuedMessages(it, chatMessagesQueue.value, this@apply, eventDetailsId)
                            }
                            addSource(chatMessagesQueue) {
                                mixRegularAndQueuedMessages(chatMessages.value, it, this@apply, eventDetailsId)
                            }
                        }
                    }
                }
            }
            .defaultIfEmpty(MutableLiveData<List<ChatItem>>())

    /**
     * A null event id is sent to the server as an empty string.
     */
    override fun loadSuggestedMessages(eventId: String?): Single<List<SuggestedMessage>> = networkRepository.getSuggestedMessages(eventId.orEmpty())

    /**
     * The four scheduler hops build the list on computation, read trip details on io, sort on
     * computation and publish on main. The generation counter makes only the newest run for a
     * given result write its value.
     */
    private fun mixRegularAndQueuedMessages(
        regularMessages: List<ChatMessage>?,
        queuedMessages: List<QueuedMessage>?,
        result: MediatorLiveData<List<ChatItem>>,
        tripEventId: String,
    ) {
        // Runs on the main thread inside the LiveData source callbacks. When two changes arrive
        // close together, generations 1 and 2 are taken, and if run 1 finishes after run 2, its
        // outdated list is dropped.
        val generation = (mixGenerations[result] ?: 0) + 1
        mixGenerations[result] = generation
        Single
            .fromCallable<java.util.ArrayList<ChatItem>> {
                ArrayList<ChatItem>()
                    .apply {
                        addAll(regularMessages.orEmpty())
                        addAll(queuedMessages.orEmpty())
                    }
            }
            .subscribeOn(schedulersProvider.computation())
            .observeOn(schedulersProvider.io())
            .map { mix ->
                val tripEventIds = mix
                    .map(ChatItem::tripEventId)
                    .distinct()
                // With no messages at all, the screen's own event is looked up. This still lets an
                // empty chat receive a welcome message.
                val eventDetails = if (tripEventIds.isNotEmpty()) {
                    tripsDatabaseDelegate.findTripEventDetailsListByEventId(tripEventIds)
                } else {
                    // Fallback, have to load details for at least one trip event.
                    tripsDatabaseDelegate.findTripEventDetailsListByEventId(listOf(tripEventId))
                }
                // Filter out non-hotel events
                mix to eventDetails.filterIsInstance<HotelDetails>()
                    .associateBy { it.tripEventId.toString() }
            }
            .observeOn(schedulersProvider.computation())
            .map { (mix, eventDetailsMap) ->
                when (eventDetailsMap.size) {
                    // No hotel details were found, so the list keeps its source order: stored
                    // messages first, then queued ones.
                    0 -> Unit
                    // With a single hotel event, the list is ordered only by timestamp before the
                    // welcome message is inserted.
                    1 -> {
                        if (mix.size > 1) {
                            // Sort messages by time to fulfill time line requirement.
                            mix.sortWith(compareBy<ChatItem> { it.timeStamp })
                        }
                        includeWelcomeMessageInMessageMix(mix, eventDetailsMap)
                    }
                    else -> sortMultipleEventMessageMix(mix, eventDetailsMap)
                }
                // The same mutable list is passed on after being sorted and extended in place.
                mix
            }.observeOn(schedulersProvider.main())
            // Start processing queue if it is not processing already.
            .doAfterTerminate { actOnMessageQueue() }
            .subscribe(
                { if (mixGenerations[result] == generation) result.value = it },
                { CrashReporter.crashlytics(it); if (mixGenerations[result] == generation) result.value = emptyList() },
            )
    }

    /**
     * Marks as read exactly the ids passed in. Callers are expected to pass the related group when
     * needed.
     */
    override fun markTripEventsMessagesAsRead(tripEventIds: List<String>) {
        // Result ignored
        Completable
            .fromCallable { chatDao.markMessagesAsRead(tripEventIds) }
            .subscribeOn(schedulersProvider.io())
            .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions())
    }

    /**
     * Fire-and-forget variant of the refresh. Errors are logged and the fetched list is dropped.
     */
    override fun refreshEventMessagesFromServer(tripEventId: String) {
        // Result ignored
        refreshEventMessagesFromServerFlow(tripEventId)
            .subscribe({ }, RxUtils.rx3LogExceptions())
    }

    /**
     * Asks the server only for messages after the newest cached one across the related events.
     * With nothing cached, the id becomes null. Fetched messages are converted and inserted one by
     * one.
     */
    private fun refreshEventMessagesFromServerFlow(tripEventId: String): Single<List<ChatMessage>> =
        Single
            .fromCallable {
                // The DAO may return null here. orEmpty and the later ifEmpty both map that case,
                // and an empty id, to a null request parameter.
                collectRelatedTripEvents(tripEventId)
                    .let(chatDao::getLastCachedMessageId).orEmpty()
            }
            .subscribeOn(schedulersProvider.io())
            .flatMap { lastKnownMessageId -> networkRepository.getMessages(tripEventId, lastKnownMessageId.ifEmpty { null }) }
            .doOnSuccess { messages ->
                // Remove sent queued messages that are included in server response - they most likely came back from server
                messages
                    .filter { it.author?.authorType == ChatAuthorType.GUEST }
                    .mapNotNull(ChatMessageModel::chatId)
                    .takeIf { it.isNotEmpty() }
                    ?.let(chatDao::deleteChatQueuedMessages)
            }
            .observeOn(schedulersProvider.computation())
            .map { it.map { message -> toDatabaseModel(message) } }
            .observeOn(schedulersProvider.io())
            .flatMapObservable { Observable.fromIterable(it) }
            .flatMapMaybe { message ->
                Completable
                    .fromCallable { chatDao.insertChatMessage(message) }
                    .andThen(Maybe.just(message))
                    .onErrorComplete() // Ignore insert error, continue storing data
            }
            .toList()

    /**
     * Refreshes every event the server reports as needing an update and adds up the unread
     * messages among the stored results. Only a non-zero total is logged.
     */
    private fun onLogin() {
        networkRepository
            .getTripEventIdsToUpdate()
            .flatMapSingle { refreshEventMessagesFromServerFlow(it) }
            .collectInto(AtomicInteger(0)) { counter, messages ->
                counter.addAndGet(messages.count { !it.body.isRead })
            }
            .map { it.get() }
            .subscribe(
                { if (it > 0) CrashReporter.debug("KAYAKCHAT", "There are $it messages after login") },
                RxUtils.rx3LogExceptions(),
            )
    }

    /**
     * Only a successful logout clears data. Every other state, including null, is ignored.
     */
    private fun onLoginStateChange(loginState: LoginState?) {
        if (loginState?.state == LoginStateType.LOGOUT_SUCCESS) {
            onLogout()
        }
    }

    /**
     * Wipes all chat tables on the io scheduler so the next account does not see the previous
     * one's messages.
     */
    private fun onLogout() {
        // Result ignored
        Completable
            .fromCallable { chatDao.clearDatabase() }
            .subscribeOn(schedulersProvider.io())
            .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions())
    }

    /**
     * Mutates and persists the passed attachment in place. It is written as SENDING before the
     * upload, then as SENT with the returned URL when the server returns exactly one file. Any
     * other count, or any upload error, stores ERROR with no URL.
     */
    private fun processQueuedAttachment(queuedAttachment: QueuedAttachment): Single<QueuedAttachment> =
        Single
            .just(queuedAttachment)
            .subscribeOn(schedulersProvider.io())
            .doOnSuccess { attachment ->
                attachment.apply { status = QueuedAttachmentStatus.SENDING }
                    .let { chatDao.updateChatQueuedAttachments(listOf(it)) }
            }
            .flatMap { attachmentToUpload ->
                Single
                    .fromCallable { listOf(Uri.parse(attachmentToUpload.uri) to attachmentToUpload.mimeType) }
                    .subscribeOn(schedulersProvider.io())
                    .flatMap { filesToUpload ->
                        networkRepository
                            .uploadFiles(filesToUpload)
                            .map {
                                // Only one file is uploaded, so anything other than one returned
                                // entry cannot be matched to this attachment.
                                if (it.size == 1) {
                                    attachmentToUpload.apply {
                                        status = QueuedAttachmentStatus.SENT
                                        url = it.first().url
                                    }
                                } else {
                                    attachmentToUpload.apply {
                                        status = QueuedAttachmentStatus.ERROR
                                        url = null
                                    }
                                }
                            }
                            .onErrorResumeNext { t ->
                                CrashReporter.crashlytics(t)
                                Single
                                    .just(
                                        attachmentToUpload.apply {
                                            status = QueuedAttachmentStatus.ERROR
                                            url = null
                                        },
                                    )
                            }
                    }
                    .doOnSuccess { chatDao.updateChatQueuedAttachments(listOf(it)) }
            }

    /**
     * Persists SENDING before any network work and the final body status afterwards. An empty
     * input Maybe passes through untouched.
     */
    private fun processQueuedMessage(queuedMessageMaybe: Maybe<QueuedMessage>): Maybe<QueuedMessage> =
        queuedMessageMaybe
            .doOnSuccess { // Side effect - update db status
                it.body.apply { status = QueuedMessageStatus.SENDING }
                    .also(chatDao::updateChatQueuedMessageBody)
            }
            .flatMapSingle {
                processQueuedMessageAndAttachments(it)
            }
            .doOnSuccess { // Side effect - update db status
                chatDao.updateChatQueuedMessageBody(it.body)
            }

    /**
     * Attachments are uploaded through flatMapSingle, which may run them concurrently. The text is
     * sent only after every upload has finished.
     */
    private fun processQueuedMessageAndAttachments(message: QueuedMessage) =
        if (message.attachments.isEmpty()) {
            // No attachments
            processQueuedMessageBody(message)
        } else {
            // One or more attachments
            Observable
                .fromIterable(message.attachments)
                .flatMapSingle { processQueuedAttachment(it) }
                .collectInto(AtomicBoolean(false)) { allAttachmentsUploaded, attachment ->
                    if (attachment.status == QueuedAttachmentStatus.ERROR) {
                        // The AtomicBoolean is set when any attachment ends in ERROR. One failed
                        // attachment among three is enough to block the send.
                        allAttachmentsUploaded.set(true)
                    }
                }
                .flatMapMaybe {
                    // A clear flag lets the body be sent. Otherwise the empty Maybe falls through
                    // to switchIfEmpty, which marks the body ERROR without contacting the server.
                    if (!it.get()) {
                        Maybe.just(message)
                    } else {
                        Maybe.empty()
                    }
                }
                .flatMapSingle {
                    processQueuedMessageBody(message)
                }.switchIfEmpty(Single.fromCallable { message.apply { body.status = QueuedMessageStatus.ERROR } })
        }

    /**
     * Only attachments that reached SENT with a URL are attached, and an empty selection is sent
     * as null. Network errors are reported and turned into an ERROR status, so the returned Single
     * does not fail for that reason.
     */
    private fun processQueuedMessageBody(message: QueuedMessage): Single<QueuedMessage> {
        return networkRepository
            .sendMessage(
                message.body.tripEventId,
                message.body.messageText,
                // Map attachments for message
                message.attachments
                    .filter {
                        it.status == QueuedAttachmentStatus.SENT && !it.url.isNullOrEmpty()
                    }
                    .map {
                        it.url!! to it.mimeType
                    }
                    .takeIf { it.isNotEmpty() },
            )
            .map {
                message.apply {
                    // The server's id is kept on the body, which is how a later refresh can
                    // recognise this message.
                    body.messageId = it // "id" from server
                    body.status = QueuedMessageStatus.SENT
                }
            }
            .onErrorResumeNext { t ->
                CrashReporter.crashlytics(t)
                Single.just(
                    message.apply { body.status = QueuedMessageStatus.ERROR },
                )
            }
    }

    /**
     * Retries one specific queued message outside the queue loop, with the same status updates. An
     * unknown chat id gives an empty Maybe and does nothing.
     */
    override fun sendQueuedMessage(chatId: Long) {
        // Result ignored
        Maybe
            .fromCallable<QueuedMessage> { chatDao.getQueuedMessage(chatId) }
            .subscribeOn(schedulersProvider.io())
            .let { processQueuedMessage(it) }
            .subscribe({ }, RxUtils.rx3LogExceptions())
    }

    /**
     * Items of different known events are ordered by their event's check-in date, and by checkout
     * date when the check-ins are equal. Items of the same event, or with an unknown event, are
     * ordered by timestamp. With A checking in on day 1 and B on day 5, every A item precedes
     * every B item.
     */
    private fun sortMultipleEventMessageMix(mix: MutableList<ChatItem>, eventDetailsMap: Map<String, HotelDetails>) {
        // Sort multiple event messages
        mix.sortWith(
            Comparator { first, second ->
                val firstDetails = eventDetailsMap[first.tripEventId]
                val secondDetails = eventDetailsMap[second.tripEventId]
                if (first.tripEventId != second.tripEventId && firstDetails != null && secondDetails != null) {
                    // Order events by check-in date, then by checkout date
                    val checkinComparison = firstDetails.checkinDate.compareTo(secondDetails.checkinDate)
                    val checkoutComparison = firstDetails.checkoutDate.compareTo(secondDetails.checkoutDate)
                    if (checkinComparison == 0) checkoutComparison else checkinComparison
                } else {
                    first.timeStamp.compareTo(second.timeStamp)
                }
            },
        )
        // Include event labels into multiple events mix
        includeTripEventLabelsInMessageMix(mix, eventDetailsMap)
        // Include welcome message into multiple events mix
        includeWelcomeMessageInMessageMix(mix, eventDetailsMap)
    }

    /**
     * Produces the rows stored by addMessageToQueue. The ids are reset to 0, the statuses to
     * QUEUED and the message ids to null, and the text is trimmed to MESSAGES_MAXIMUM_LENGTH
     * characters.
     */
    private fun splitBodyAndAttachments(message: QueuedMessage) =
        if (message.attachments.isEmpty()) {
            // No attachments
            listOf(
                message.copy(
                    // Update body message and status (new entry)
                    body = message.body.let { body ->
                        body.copy(
                            0L,
                            // No attachments, message trimmed to maximum allowed length
                            messageText = message.body.messageText?.take(MESSAGES_MAXIMUM_LENGTH),
                            messageId = null,
                            status = QueuedMessageStatus.QUEUED,
                        )
                    },
                ),
            )
        } else {
            // With attachments, each one gets its own message with an empty body that copies the
            // original creation time. The text, if not blank, follows as a final attachment-free
            // message. Two photos plus "hi" become three rows: photo one, photo two, then the
            // text.
            mutableListOf<QueuedMessage>()
                .apply {
                    addAll(
                        // Map attachment to separate queued messages
                        message
                            .attachments
                            .map { queuedAttachment ->
                                QueuedMessage(
                                    // Make new independent message request
                                    body = QueuedMessageBody(
                                        createdAt = message.body.createdAt, // Copy original time
                                        tripEventId = message.tripEventId,
                                        status = QueuedMessageStatus.QUEUED,
                                    ),
                                    // One queued attachment per message
                                    attachments = listOf(
                                        queuedAttachment.copy(0L, 0L, status = QueuedAttachmentStatus.QUEUED),
                                    ),
                                )
                            },
                    )
                    // Add queued message if there are some message
                    message
                        .body
                        .messageText
                        ?.takeIf(String::isNotBlank)
                        ?.let {
                            QueuedMessage(
                                body = message.body.copy(
                                    0L,
                                    // Update message and status (new entry)
                                    // Message trimmed to maximum allowed length
                                    messageText = message.body.messageText?.take(MESSAGES_MAXIMUM_LENGTH),
                                    messageId = null,
                                    status = QueuedMessageStatus.QUEUED,
                                ),
                                // Attachments in separate queued messages as long as there are some attachments.
                                attachments = emptyList(),
                            )
                        }?.also(::add)
                }
        }

    /**
     * Remembers which trip event's chat was pinged last, and when.
     */
    override fun updateChatPing(tripEventId: String?) {
        // A null or empty id leaves the previous ping in place.
        if (!tripEventId.isNullOrEmpty()) {
            synchronized(this) {
                chatAlive = Pair(tripEventId, LocalDateTime.now())
            }
        }
    }

    /**
     * Converts a server message into a stored message. A missing id or text becomes an empty
     * string, a missing timestamp becomes the current time, and a missing author type becomes
     * KAYAK_BOT.
     */
    private fun toDatabaseModel(source: ChatMessageModel) =
        ChatMessageBody(
            messageId = source.chatId.orEmpty(),
            createdAt = source.timestamp ?: ZonedDateTime.now(), // Should not happen
            tripEventId = source.eventId.orEmpty(),
            author = ChatAuthor(
                name = source.author?.authorName.orEmpty(),
                type = source.author?.authorType ?: ChatAuthorType.KAYAK_BOT,
            ),
            messageText = source.message?.text.orEmpty(),
        ).let {
            ChatMessage(
                body = it,
                attachments = source.message?.attachments.orEmpty().map { attachment ->
                    ChatAttachment(
                        mimeType = attachment.mimeType,
                        url = attachment.url,
                    )
                },
            )
        }

    companion object {

        /**
         * Maximum length of a queued message text.
         */
        private const val MESSAGES_MAXIMUM_LENGTH = 8000

        /**
         * Maximum age of the last chat ping for the chat to count as alive.
         */
        private const val MIN_MILLIS_SINCE_LAST_PING = 1000

        /**
         * Days before check-in when messaging opens.
         */
        private const val OPEN_CHAT_DAYS_BEFORE_CHECK_IN: Long = 3

        /**
         * Days after checkout while messaging stays open.
         */
        private const val OPEN_CHAT_DAYS_AFTER_CHECKOUT: Long = 2
    }
}
