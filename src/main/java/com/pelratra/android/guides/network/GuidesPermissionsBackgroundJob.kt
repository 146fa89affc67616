/*
 * Fetches the guides permissions in a background job and stores them in GuidesPreferences.
 * fetchGuidesPermissions gets the JobScheduler from Koin and submits a new job. When run,
 * handleJob builds a GuideBooksApi service, requests the permissions and subscribes with two
 * consumers. A successful reply goes to SaveGuidesPermissionsOnJob, and an error goes to
 * GuidesPermissionsErrorOnJob, which passes it to the crash reporter.
 */
package com.pelratra.android.guides.network

import android.content.Context
import com.pelratra.android.core.jobs.BackgroundJob
import com.pelratra.android.core.jobs.JobAttributes
import com.pelratra.android.core.jobs.JobScheduler
import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.guides.GuidesPreferences
import com.pelratra.android.guides.network.response.GuidesPermissionsResponse
import io.reactivex.rxjava3.functions.Consumer
import org.koin.java.KoinJavaComponent

class GuidesPermissionsBackgroundJob private constructor() : BackgroundJob(JOB_ID) {
    companion object {

        /**
         * This fixed id is passed to BackgroundJob, so every instance of this job carries the same
         * id.
         */
        private const val JOB_ID = 1457

        @JvmStatic
        fun fetchGuidesPermissions() {
            val jobScheduler = KoinJavaComponent.get<JobScheduler>(JobScheduler::class.java) as JobScheduler
            jobScheduler.submitJob(GuidesPermissionsBackgroundJob())
        }
    }

    /**
     * The attributes are ignored because the job has no fields, which makes every instance
     * equivalent.
     */
    constructor(bundle: JobAttributes) : this()

    override fun handleJob(context: Context, intentServiceExecution: Boolean) {
        // Supplying an error consumer means a failed request is handled here instead of reaching
        // RxJava's global error handler.
        ServiceFactory.newService(GuideBooksApi::class.java)
            .getPermissions()
            .subscribe(SaveGuidesPermissionsOnJob(context), GuidesPermissionsErrorOnJob)
    }
}

// Stores the fetched permissions for the guides feature
private class SaveGuidesPermissionsOnJob(private val context: Context) : Consumer<GuidesPermissionsResponse> {
    override fun accept(t: GuidesPermissionsResponse) {
        GuidesPreferences.savePermissions(
            context,
            t
        )
    }
}

// Reports a failed permissions request
private object GuidesPermissionsErrorOnJob : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        CrashReporter.crashlytics(t)
    }
}
