/*
 * Loads the place name for a trip event and publishes it as the chat title, falling back to a
 * string resource. Results are observed on the main scheduler so chatTitle is set on the main
 * thread.
 */
package com.pelratra.android.kayakhotels.chat

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.rx.SchedulersProvider
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.kayakhotels.R
import com.pelratra.android.kayakhotels.chat2.ChatRepository
import org.koin.core.component.inject

class KayakHotelsChatActivityViewModel(application: Application) : BaseViewModel(application) {

    private val schedulersProvider: SchedulersProvider by inject()
    private val kayakHotelsChatRepository: ChatRepository by inject()

    val chatTitle: LiveData<CharSequence> = MutableLiveData()

    fun setup(tripEventId: String) {
        val defaultTitle = getString(R.string.KAYAK_HOTELS_CHAT_TITLE)
        // An empty result becomes defaultTitle, and an error is reported and also sets
        // defaultTitle, so success, empty and failure all post a title.
        kayakHotelsChatRepository.loadEventPlaceName(tripEventId)
                .defaultIfEmpty(defaultTitle)
                .observeOn(schedulersProvider.main())
                .subscribe({ placeName ->
                    (chatTitle as MutableLiveData).value = placeName
                }, {
                    CrashReporter.crashlytics(it)
                    (chatTitle as MutableLiveData).value = defaultTitle
                })
    }
}
