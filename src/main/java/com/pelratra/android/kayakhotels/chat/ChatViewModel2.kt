/*
 * Runs one trip event's chat screen. It loads the event's messages from ChatRepository, maps each
 * ChatMessage, QueuedMessage and TripEventLabel to a list item, and merges the result into `items`
 * with an optional suggestion group and an optional notification banner. setup must be called
 * first, because sending, refreshing and pinging use the stored tripEventId, and onMessageSent
 * fails with `!!` without it. Sent text and attachments go into the repository queue and come back
 * through the same message stream with a delivery status. Camera and gallery images become files
 * handed to inputViewModel, and one-shot events ask the screen to open images, show dialogs,
 * scroll or open notification settings.
 */
package com.pelratra.android.kayakhotels.chat

import android.app.Application
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.rx.SchedulersProvider
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.appbase.ui.binding.ItemAdapter
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.appbase.view.TextViewBindings
import com.pelratra.android.core.decoration.SpacingDecoration
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.kayakhotels.R
import com.pelratra.android.kayakhotels.chat.message2.MessageViewModel
import com.pelratra.android.kayakhotels.chat.indicator.CurrentTripIndicator
import com.pelratra.android.kayakhotels.chat.indicator.PastTripIndicator
import com.pelratra.android.kayakhotels.chat.input.ChatInputViewModel
import com.pelratra.android.kayakhotels.chat.media.ChatMediaViewModel
import com.pelratra.android.kayakhotels.chat.message.DeliveryStatus
import com.pelratra.android.kayakhotels.chat.message.MessageItem
import com.pelratra.android.kayakhotels.chat.message.OutboundMessageItem
import com.pelratra.android.kayakhotels.chat.model.ChatAuthorType
import com.pelratra.android.kayakhotels.chat.model.SuggestedMessage
import com.pelratra.android.kayakhotels.chat.notification.NotificationCtaItem
import com.pelratra.android.kayakhotels.chat.suggestions.SuggestionGroupItem
import com.pelratra.android.kayakhotels.chat.suggestions.TextSuggestionItem
import com.pelratra.android.kayakhotels.chat2.ChatItem
import com.pelratra.android.kayakhotels.chat2.ChatMessage
import com.pelratra.android.kayakhotels.chat2.ChatRepository
import com.pelratra.android.kayakhotels.chat2.QueuedAttachment
import com.pelratra.android.kayakhotels.chat2.QueuedMessage
import com.pelratra.android.kayakhotels.chat2.QueuedMessageBody
import com.pelratra.android.kayakhotels.chat2.QueuedMessageStatus
import com.pelratra.android.kayakhotels.chatdata.items.TripEventLabel
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import org.koin.core.component.inject
import java.io.File
import java.io.FileOutputStream
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit

class ChatViewModel2(app: Application) : BaseViewModel(app), ChatView {

    /**
     * Target file from the latest onTakePhotoRequested. onCameraRequestGranted and onPhotoTaken
     * reuse it, and both do nothing while it is still null.
     */
    private var cameraFile: File? = null

    /**
     * Set by setupMessageSendingWindow and read on demand by inputViewModel through a lambda. It
     * stays false until the repository answers, and it returns to false after an error.
     */
    private var isMessageSendingWindowOpen = false

    /**
     * Current LiveData source of mappedMessages, kept so a later setup call can remove it before
     * adding the next one.
     */
    private var messages: LiveData<List<ChatItem>>? = null

    private var pingDisposable: Disposable? = null

    /**
     * Incremented on every message update. A finished mapping is applied only if its generation is
     * still the latest, so a slow older mapping cannot overwrite a newer one.
     */
    private var messagesGeneration = 0

    private var tripEventId: String? = null

    private val schedulersProvider by inject<SchedulersProvider>()

    private val applicationSettings by inject<ApplicationSettings>()
    private val kayakHotelsChatRepository by inject<ChatRepository>()
    /**
     * Holds the mapping subscriptions from onMessagesUpdated and is disposed in onCleared.
     */
    private val compositeDisposable by inject<CompositeDisposable>()

    private val mappedMessages = MediatorLiveData<List<ListItem>>()
    private val suggestedMessages = MutableLiveData<ListItem?>()
    /**
     * Computed once at construction, then set to null by onNotificationBannerDismissed.
     */
    private val notificationCTABanner = MutableLiveData(getNotificationCTABanner())

    override val itemsAdapter: ItemAdapter<ListItem> = ItemAdapter()

    val openImageSingleLiveEvent = SingleLiveEvent<String>()
    val showDeleteMessageDialogLiveEvent = SingleLiveEvent<Long>()

    /**
     * Each source change rebuilds the list from the new value plus the other two sources' current
     * values. A change to any one of the three therefore always yields the full combination.
     */
    val items = MediatorLiveData<List<ListItem>>().apply {
        addSource(mappedMessages) { joinChatContent(it, notificationCTABanner.value, suggestedMessages.value) }
        addSource(notificationCTABanner) { joinChatContent(mappedMessages.value, it, suggestedMessages.value) }
        addSource(suggestedMessages) { joinChatContent(mappedMessages.value, notificationCTABanner.value, it) }
    }

    /**
     * The camera action goes through onTakePhotoRequested, which prepares a file. The gallery
     * action only fires browseGalleryEvent.
     */
    override val mediaSelectionViewModel: ChatMediaViewModel = ChatMediaViewModel(
        { onTakePhotoRequested() },
        { browseGalleryEvent.call() }
    )

    /**
     * Emits the content Uri of the file the camera should write to.
     */
    val takePhotoEvent = SingleLiveEvent<Uri>()
    val browseGalleryEvent = SingleLiveEvent<Unit>()

    val scrollToPositionLiveEvent = SingleLiveEvent<Int>()

    /**
     * The last lambda reads isMessageSendingWindowOpen at call time, so later updates to that flag
     * are seen without rebuilding this view model.
     */
    override val inputViewModel = ChatInputViewModel(
        mediaSelectionViewModel.getMediaLayoutVisible(),
        ContextCompat.getColor(context, R.color.foreground_negative_default),
        { onImageUploadRequested() },
        { text, attachment -> onMessageSent(text, attachment) },
        { openImageSingleLiveEvent.value = it.toString() },
        { isMessageSendingWindowOpen }
    )

    val showNotificationScreen = SingleLiveEvent<Unit>()

    private val timeStampRefreshSubscription = Observable
        .interval(TIME_STAMP_REFRESH_MILLIS, TimeUnit.MILLISECONDS)
        .subscribeOn(schedulersProvider.computation())
        .observeOn(schedulersProvider.main())
        .subscribe({
            // Runs on the main thread once per second and tells every adapter item that implements
            // TimestampUpdater to refresh its shown time.
            itemsAdapter.items.filterIsInstance<TimestampUpdater>().forEach { it.updateTimestamp() }
        }, RxUtils.rx3LogExceptions())

    private fun getNotificationCTABanner(): ListItem? {
        // No banner is shown if the user dismissed it, or if push is both authorized and enabled.
        // For example, authorized but with system notifications off still shows the banner.
        return if (applicationSettings.isHotelsChatNotificationBannerDismissed ||
            (applicationSettings.isPushAuthorizationGranted && applicationSettings.isPushNotificationEnabled(context))
        ) {
            null
        } else {
            NotificationCtaItem(
                context,
                "Harbor View Hotel",
                { onAllowNotificationClicked() },
                { onNotificationBannerDismissed() }
            )
        }
    }

    /**
     * Order is messages first, then suggestions when shouldShowSuggestedMessages allows them, then
     * the banner last.
     */
    private fun joinChatContent(
        mappedMessages: List<ListItem>?,
        notificationCTABanner: ListItem?,
        suggestedMessages: ListItem?
    ) {
        val content = arrayListOf<ListItem>().apply {
            mappedMessages?.let { addAll(it) }
            if (suggestedMessages != null && shouldShowSuggestedMessages(mappedMessages)) add(suggestedMessages)
            notificationCTABanner?.let { add(it) }
        }

        items.value = content
    }

    override val itemDecorations: List<RecyclerView.ItemDecoration>
        get() = listOf(
            SpacingDecoration(
                paddingBottom = resources.getDimensionPixelSize(R.dimen.gap_large)
            )
        )

    /**
     * Also used as the action of DeliveryStatus.AcknowledgementError in mapQueuedMessage.
     */
    fun deleteQueuedMessage(id: Long) = kayakHotelsChatRepository.dropQueuedMessage(id)

    fun onCameraRequestGranted() {
        // Re-emits takePhotoEvent for the file prepared earlier; this does nothing if no file was
        // prepared.
        cameraFile?.let {
            takePhotoEvent.value = it.toUri()
        }
    }

    override fun onCleared() {
        super.onCleared()
        timeStampRefreshSubscription.dispose()
        compositeDisposable.dispose()
    }

    /**
     * Copies the gallery content into a cache file so inputViewModel gets a file Uri. It returns
     * early when the resolver gives no MIME type, and any exception is reported without a picture
     * being selected.
     */
    fun onPhotoSelected(imageUri: Uri) {
        try {
            val mimeType = context.contentResolver.getType(imageUri) ?: return

            // The pattern gives a 17-digit string from year down to milliseconds, and
            // createTempFile adds its own unique part between the prefix and the suffix.
            val imageFileName = CAMERA_IMAGE_FILE_TIMESTAMP_FORMATTER.format(LocalDateTime.now())
            val imageFile = File.createTempFile("GALLERY", "$imageFileName.bin", context.cacheDir)

            imageUri.let { uri ->
                context.contentResolver.openInputStream(uri)?.use { inputStream ->
                    FileOutputStream(imageFile).use { outputStream ->
                        var b = inputStream.read()
                        // Copies one byte per read until read returns -1 at end of stream.
                        while (b >= 0) {
                            outputStream.write(b)
                            b = inputStream.read()
                        }
                    }
                }
            }

            if (imageFile.exists()) {
                // Passes the copy's file Uri together with the MIME type reported for the original
                // content.
                inputViewModel.onPictureSelected(Uri.fromFile(imageFile), mimeType)
            }
        } catch (exception: Exception) {
            CrashReporter.crashlytics(exception)
        }
    }

    fun onPhotoTaken() {
        // The camera wrote through a FileProvider Uri, but the result is passed on as a plain file
        // Uri with a fixed JPEG type.
        cameraFile?.let { inputViewModel.onPictureSelected(Uri.fromFile(it), CAMERA_IMAGE_MIME_TYPE) }
    }

    override fun refreshChat() {
        // Does nothing before setup has stored a trip event id.
        tripEventId?.let { tripEventId -> kayakHotelsChatRepository.refreshEventMessagesFromServer(tripEventId) }
    }

    /**
     * A null list is treated as empty. The scroll target is the last index, which is -1 when the
     * adapter is empty.
     */
    fun refreshChatItems(items: List<ListItem>?) {
        itemsAdapter.updateItems(items.orEmpty())
        scrollToPositionLiveEvent.value = itemsAdapter.itemCount - 1
    }

    fun setLifecycleOwner(lifecycleOwner: LifecycleOwner) {
        itemsAdapter.setLifecycleOwner(lifecycleOwner)
    }

    fun setup(tripEventId: String) {
        // Stored first, since onMessageSent, refreshChat and the ping read this field later. A
        // repeated call swaps the message source in setupMessages.
        this.tripEventId = tripEventId
        setupMessages(tripEventId)
        setupSuggestedMessages(tripEventId)
        setupMessageSendingWindow(tripEventId)
    }

    fun startChatScreenPing() {
        // Disposing the previous timer keeps at most one ping running.
        pingDisposable?.dispose()
        // The first ping fires at once and the next every 500 ms on RxJava's default interval
        // scheduler. Before setup, each ping passes a null tripEventId.
        pingDisposable = Observable
            .interval(0L, PING_INTERVAL_MILLIS, TimeUnit.MILLISECONDS)
            .subscribe({ kayakHotelsChatRepository.updateChatPing(tripEventId) }, RxUtils.rx3LogExceptions())
    }

    fun stopChatScreenPing() {
        pingDisposable?.dispose()
        pingDisposable = null
    }

    private fun mapQueuedMessage(message: QueuedMessage): ListItem {
        return OutboundMessageItem(
            deliveryStatus = when (message.body.status) {
                // Both SENDING and ATTACHMENTS_SENDING show as Sending. SENT shows the queue
                // timestamp in the device zone, and any status not listed becomes Error.
                QueuedMessageStatus.QUEUED -> DeliveryStatus.ToBeSent
                QueuedMessageStatus.SENDING -> DeliveryStatus.Sending
                QueuedMessageStatus.ATTACHMENTS_SENDING -> DeliveryStatus.Sending
                QueuedMessageStatus.SENT -> DeliveryStatus.Delivered(
                    message.timeStamp.withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime()
                )
                QueuedMessageStatus.ACKNOWLEDGEMENT_ERROR -> DeliveryStatus.AcknowledgementError(
                    message.body.id,
                    { deleteQueuedMessage(this) }
                )
                QueuedMessageStatus.ACKNOWLEDGED -> DeliveryStatus.Acknowledged
                else -> DeliveryStatus.Error(message.body.id,
                    { kayakHotelsChatRepository.sendQueuedMessage(this) },
                    {
                        showDeleteMessageDialogLiveEvent.value = this
                        true
                    }
                )
            },
            messageContent = message.body.messageText.orEmpty(),
            attachmentUrl = message.attachments.firstOrNull()?.url ?: message.attachments.firstOrNull()?.uri,
            imageClickedAction = { openImageSingleLiveEvent.value = it }
        )
    }

    private fun mapRegularMessage(message: ChatMessage): ListItem {
        // The guest's own messages are drawn as outbound and delivered. All others get author
        // name, initial and local time.
        return if (message.body.author.type == ChatAuthorType.GUEST) {
            OutboundMessageItem(
                DeliveryStatus.Delivered(
                    message.body.createdAt.withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime()
                ),
                message.body.messageText,
                message.attachments.firstOrNull()?.url,
                { openImageSingleLiveEvent.value = it }
            )
        } else {
            MessageViewModel(
                null,
                authorName = message.body.author.name,
                timestamp = message.body.createdAt.withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime(),
                message = TextViewBindings.processTextWithEscapedUnicode(message.body.messageText)!!,
                imageUrl = message.attachments.firstOrNull()?.url,
                onImageClickListener = { openImageSingleLiveEvent.value = it },
                initial = message.body.author.initial
            )
        }
    }

    /**
     * An empty list gives null, so no suggestion group is added. A tapped suggestion goes to
     * onSuggestionClicked.
     */
    private fun mapSuggestedMessages(suggestedMessages: List<SuggestedMessage>) = if (suggestedMessages.isEmpty()) {
        null
    } else {
        SuggestionGroupItem(
            label = context.getString(R.string.KAYAK_HOTELS_SUGGESTED_MESSAGES_LABEL),
            suggestions = suggestedMessages.map { suggestedMessage ->
                TextSuggestionItem(suggestedMessage.label, suggestedMessage.message, { onSuggestionClicked(it) })
            }
        )
    }

    private fun mapTripEventLabel(label: TripEventLabel): ListItem {
        // An open event shows the current-trip marker; a closed one shows its check-in and
        // checkout dates.
        return if (label.isOpen) {
            CurrentTripIndicator(context)
        } else {
            PastTripIndicator(label.checkIn, label.checkout, context)
        }
    }

    private fun onAllowNotificationClicked() {
        // Dismisses the banner for good, records push authorization, and opens the notification
        // screen only while system notifications are still off.
        onNotificationBannerDismissed()
        applicationSettings.setPushAuthorizationGranted()
        if (!applicationSettings.isPushNotificationEnabled(context)) {
            showNotificationScreen.call()
        }
    }

    private fun onImageUploadRequested() {
        mediaSelectionViewModel.toggleMediaLayout()
    }

    private fun onMessageSent(messageText: CharSequence?, attachment: Pair<Uri, String>?) {
        // At most one attachment is queued, stored with its Uri as a string.
        val attachments = attachment?.let {
            listOf(QueuedAttachment(mimeType = it.second, uri = it.first.toString()))
        }.orEmpty()

        val message = QueuedMessageBody(
            tripEventId = tripEventId!!,
            messageText = messageText?.toString()?.takeIf { it.isNotBlank() }
        )
        val queuedMessage = QueuedMessage(message, attachments)

        kayakHotelsChatRepository.addMessageToQueue(queuedMessage)
    }

    private fun onMessagesUpdated(messages: List<ChatItem>?) {
        // Off the main thread, every ChatMessage id is first marked as read. All items are then
        // mapped, and types other than the three handled ones are dropped.
        val generation = ++messagesGeneration
        compositeDisposable.add(Single.fromSupplier { messages.orEmpty() }
            .doOnSuccess { messages ->
                val messageIds = messages.filterIsInstance(ChatMessage::class.java).map { it.body.messageId }
                // Skips the repository call when the update has no ChatMessage.
                if (messageIds.isNotEmpty()) kayakHotelsChatRepository.markTripEventsMessagesAsRead(messageIds)
            }
            .map {
                it.mapNotNull { message ->
                    when (message) {
                        is ChatMessage -> mapRegularMessage(message)
                        is QueuedMessage -> mapQueuedMessage(message)
                        is TripEventLabel -> mapTripEventLabel(message)
                        else -> null
                    }
                }
            }
            .subscribeOn(schedulersProvider.computation())
            .observeOn(schedulersProvider.main())
            .subscribe(
                { if (generation == messagesGeneration) mappedMessages.value = it },
                {
                    // On failure the error is reported and, if this update is still the latest,
                    // the list is cleared.
                    CrashReporter.crashlytics(it)
                    if (generation == messagesGeneration) mappedMessages.value = emptyList()
                }
            ))
    }

    private fun onNotificationBannerDismissed() {
        // The dismissal is stored in settings, so getNotificationCTABanner also returns null for
        // later instances.
        applicationSettings.setHotelsChatNotificationBannerDismissed()
        notificationCTABanner.value = null
    }

    private fun onSuggestionClicked(message: CharSequence) {
        // Only fills the input field; the user still sends the message.
        inputViewModel.inputText.value = message
    }

    private fun onTakePhotoRequested() {
        val imageFileName = CAMERA_IMAGE_FILE_TIMESTAMP_FORMATTER.format(LocalDateTime.now())
        // The file is not created here, only named for the camera to write into, and it is
        // remembered for onPhotoTaken.
        val imageFile = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "CAMERA_FILE_$imageFileName.jpg")
            .also { cameraFile = it }

        takePhotoEvent.value = imageFile.toUri()
    }

    private fun setupMessageSendingWindow(tripEventId: String) {
        // No schedulers are applied, so the flag is set on whichever thread the repository emits
        // on.
        kayakHotelsChatRepository.isMessageSendingWindowOpen(tripEventId).subscribe(
            { isMessageSendingWindowOpen = it },
            {
                CrashReporter.crashlytics(it)
                isMessageSendingWindowOpen = false
            }
        )
    }

    private fun setupMessages(tripEventId: String) {
        // Removes the previous trip event's source so only one stream feeds mappedMessages.
        this.messages?.let { mappedMessages.removeSource(it) }
        kayakHotelsChatRepository.loadMessages(tripEventId)
            .observeOn(schedulersProvider.main())
            .subscribe({
                mappedMessages.addSource(it) { messages -> onMessagesUpdated(messages) }
                this.messages = it
            }, {
                CrashReporter.crashlytics(it)

                // On a load failure an empty LiveData is registered. It holds no value and never
                // fires, but it keeps `messages` removable by a later setup.
                val liveData = MutableLiveData<List<ChatItem>>()
                mappedMessages.addSource(liveData) { messages -> onMessagesUpdated(messages) }
                this.messages = liveData
            })
    }

    private fun setupSuggestedMessages(tripEventId: String) {
        // Maybe.fromSupplier completes with no value when mapSuggestedMessages returns null. The
        // completion callback then clears suggestedMessages, as the error callback does.
        kayakHotelsChatRepository.loadSuggestedMessages(tripEventId)
            .subscribeOn(schedulersProvider.io())
            .flatMapMaybe { suggestedMessages ->  Maybe.fromSupplier { mapSuggestedMessages(suggestedMessages) }.subscribeOn(schedulersProvider.computation()) }
            .observeOn(schedulersProvider.main())
            .subscribe(
                {
                    suggestedMessages.value = it
                }, {
                CrashReporter.crashlytics(it)
                suggestedMessages.value = null
            }, { suggestedMessages.value = null }
            )
    }

    private fun shouldShowSuggestedMessages(messages: List<ListItem>?): Boolean {
        // Finds the first CurrentTripIndicator. With none, suggestions show only if the list has
        // no MessageItem, and a null or empty list counts as none. With one, they show only if no
        // MessageItem follows it. For example, a list of a PastTripIndicator, a message and then a
        // CurrentTripIndicator gives index 2 and a sublist holding only the indicator, so
        // suggestions show.
        return when (val lastTripEventDateIndex = (messages ?: emptyList()).indexOfFirst { listItem -> listItem is CurrentTripIndicator }) {
            -1 ->
                // does not contain the item
                !(messages ?: emptyList()).any { listItem -> listItem is CurrentTripIndicator } &&
                    (messages.isNullOrEmpty() || !messages.any { listItem -> listItem is MessageItem })
            else ->
                // contains the item
                messages?.subList(lastTripEventDateIndex, messages.size)?.any { listItem -> listItem is MessageItem } == false
        }
    }

    private fun File.toUri(): Uri {
        // From API 24 a FileProvider content Uri is built, whose authority must match the provider
        // the app declares. Older versions get a plain file Uri.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                context,
                applicationSettings.applicationId + ".FileProvider",
                this
            )
        } else {
            Uri.fromFile(this)
        }
    }

    companion object {
        private const val CAMERA_IMAGE_MIME_TYPE = "image/jpeg"
        private const val PING_INTERVAL_MILLIS: Long = 500
        private const val TIME_STAMP_REFRESH_MILLIS: Long = 1000

        /**
         * Millisecond resolution gives two files made in the same second different names.
         */
        private val CAMERA_IMAGE_FILE_TIMESTAMP_FORMATTER =
            DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS")
    }
}
