/*
 * Binds the ChatBannerViewModel type to a new FrontDoorViewModel, so any caller asking for
 * ChatBannerViewModel receives that subtype. Koin resolves its seven arguments by type.
 */
package com.pelratra.android.di

import com.pelratra.android.kayakhotels.chatbanner.ChatBannerViewModel
import com.pelratra.android.kayakhotels.chatbanner.FrontDoorViewModel
import org.koin.core.definition.Definition

internal val HotelsComponentFactory: Definition<ChatBannerViewModel> =

    {
        FrontDoorViewModel(
            application = get(),
            schedulersProvider = get(),
            tripSummaryDatabaseDelegate = get(),
            tripDetailsDatabaseDelegate = get(),
            appConfig = get(),
            tripDetailsIntentFactory = get(),
            chatRepository = get())
    }
