/*
 * Registers the hotel chat bindings in Koin: a chat repository created eagerly, a Room database, a
 * message repository and an API service that is created anew on each request.
 */
package com.pelratra.android.di

import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.kayakhotels.chat.data.ChatApiService
import com.pelratra.android.kayakhotels.chat.data.ChatMessageRepository
import com.pelratra.android.kayakhotels.chat.data.HotelChatRepository
import com.pelratra.android.kayakhotels.chat2.ChatRepository
import com.pelratra.android.kayakhotels.chat2.KayakHotelsChatRepository
import com.pelratra.android.kayakhotels.database.KayakHotelsRoomDatabase
import org.koin.dsl.module

object KayakHotelsModule {

    @JvmField
    val kayakHotelsModule = module {

        // createdAtStart builds this repository when Koin starts, not on first use, so all eight
        // of its dependencies, matched by type, must resolve at startup.
        single<ChatRepository>(createdAtStart = true) {
            KayakHotelsChatRepository(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }

        single<KayakHotelsRoomDatabase> { KayakHotelsRoomDatabase.createDatabase(get()) }

        single<ChatMessageRepository> { HotelChatRepository(get()) }

        // A factory, so every request for ChatApiService calls ServiceFactory again.
        factory<ChatApiService> { ServiceFactory.newService(ChatApiService::class.java) }
    }
}
