package com.pelratra.android.search.frontdoor

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Periodic work that reloads the blocks of the search screen (display messages, FAQ, carousels)
 * from the network into the front door message store.
 */
class FrontDoorBlockElementsUpdateWorker(
        context: Context,
        params: WorkerParameters
) : Worker(context, params), KoinComponent {

    private val frontDoorMessageStore: FrontDoorMessageStore by inject()

    override fun doWork(): Result {
        frontDoorMessageStore.loadMessagesFromNetwork()
        return Result.success()
    }
}
