package com.pelratra.android.core.server.business.impl

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.core.util.AppLog
import com.pelratra.android.preferences.CoreSettingsRepository
import java.time.LocalDateTime
import java.util.concurrent.CancellationException
import kotlinx.coroutines.rx3.await
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * A worker that refreshes the server config and records the time of the last successful refresh.
 */
class ServerConfigRefreshWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params), KoinComponent {

    private val serverConfigRepository: ServersRepository by inject()
    private val coreSettingsRepository: CoreSettingsRepository by inject()

    /**
     * The refresh time is stored only after await() returns, so a failed refresh never moves it
     * forward.
     */
    override suspend fun doWork() = try {
        serverConfigRepository.updateStaticProperties().await()
        coreSettingsRepository.lastServerConfigRefreshTime = LocalDateTime.now()
        Result.success()
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the stopped work ends without being logged or retried. This
        // clause must stay ahead of the Exception clause, which would otherwise catch it.
        throw e
    } catch (e: Exception) {
        handleError(e)
    }

    /**
     * Logs the failed refresh and decides whether the work should be retried.
     *
     * @param throwable reason for the call failure.
     * @return failure once the retry limit is reached, otherwise retry
     */
    private fun handleError(throwable: Throwable): Result {
        // runAttemptCount starts at 0, so the third failed run gives attempt 3 and returns
        // failure.
        val attempt = runAttemptCount + 1
        AppLog.attachToNextMessage("attempt", attempt.toString())
        AppLog.error(message = "Attempt to refresh server config failed", throwable = throwable)
        return if (attempt >= RETRY_COUNT) {
            Result.failure()
        } else {
            Result.retry()
        }
    }

    companion object {
        /**
         * Our retry limit. After 3 consecutive failures, the work fails.
         */
        const val RETRY_COUNT = 3
    }
}
