/*
 * Wires client-side experiments into Koin by assembling a ClientExperimentManager from a targeting
 * matcher, a weighted assigner, a repository and an assignment notifier. Private helpers build the
 * matcher and the repository from the application context, settings and profile repository. The
 * module exposes the result as one shared ClientExperiments instance. A factory also creates an
 * ExperimentsService through ServiceFactory on each request.
 */
package com.pelratra.android.di

import android.content.Context
import com.pelratra.android.core.experiments.ExperimentsService
import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.profile.preferences2.ProfileRepository
import com.pelratra.android.xp.client.AssignmentRepository
import com.pelratra.android.xp.client.ClientExperimentAssignmentNotifier
import com.pelratra.android.xp.client.ClientExperimentManager
import com.pelratra.android.xp.client.ClientExperimentResponseStore
import com.pelratra.android.xp.client.ClientExperiments
import com.pelratra.android.xp.client.CompositeMatcher
import com.pelratra.android.xp.client.CountryCodeTargetingRule
import com.pelratra.android.xp.client.ExperimentMatcher
import com.pelratra.android.xp.client.ExperimentRepository
import com.pelratra.android.xp.client.PlatformMatcher
import com.pelratra.android.xp.client.SharedPreferencesExperimentStore
import com.pelratra.android.xp.client.TargetingRule
import com.pelratra.android.xp.client.UserTypeMatcher
import com.pelratra.android.xp.client.WeightedExperimentAssigner
import org.koin.dsl.module

object ClientExperimentModule {
    @JvmField
    val clientExperimentModule = module {
        // The three get() calls resolve Context, ApplicationSettings and ProfileRepository from
        // the graph, so another module must bind each of them.
        single<ClientExperiments> { getClientExperimentManager(get(), get(), get()) }
        // Declared as a factory rather than a single, so each injection receives a newly created
        // service.
        factory { ServiceFactory.newService(ExperimentsService::class.java) }
    }

    internal fun getClientExperimentManager(appContext: Context, appSettings: ApplicationSettings, userRepository: ProfileRepository): ClientExperimentManager = ClientExperimentManager(
        getClientExperimentMatcher(appContext, appSettings, userRepository),
        WeightedExperimentAssigner(),
        getClientExperimentRepository(appContext),
        ClientExperimentAssignmentNotifier(appContext)
    )

    private fun getClientExperimentMatcher(appContext: Context, appSettings: ApplicationSettings, userRepository: ProfileRepository): ExperimentMatcher = CompositeMatcher(listOf<TargetingRule>(
        CountryCodeTargetingRule(appSettings),
        PlatformMatcher(appContext),
        UserTypeMatcher(userRepository)
    ))

    /**
     * Assignments live in a SharedPreferences-backed store, kept beside a separate store for
     * experiment responses. Both are built from the application context.
     */
    private fun getClientExperimentRepository(appContext: Context): ExperimentRepository = AssignmentRepository(
        SharedPreferencesExperimentStore(appContext),
        ClientExperimentResponseStore(appContext)
    )
}
