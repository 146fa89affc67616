/*
 * Decides whether an experiment is on for this client by combining targeting checks, the stored
 * assignment and pool rules, assigning lazily on the first query. hasExperimentEnabled reads from
 * the repository and asks the assigner only when the experiment is unassigned, its pool holds no
 * other assignment and the pool is eligible; it then stores and reports the result. update prunes
 * assignments against the session's experiment keys, then fetches a fresh response in the
 * background, whose storage in the repository prunes again.
 */
package com.pelratra.android.xp.client

import app.rx.SchedulersProvider
import com.pelratra.android.core.experiments.ExperimentsService
import com.pelratra.android.core.session.Session
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.util.RxUtils
import java.io.IOException
import org.koin.core.component.KoinComponent
import org.koin.java.KoinJavaComponent

internal class ClientExperimentManager(
    private val matcher: ExperimentMatcher,
    private val assigner: ExperimentAssigner,
    private val repository: ExperimentRepository,
    private val assignmentNotifier: AssignmentNotifier
) : ClientExperiments, KoinComponent {

    private val schedulersProvider: SchedulersProvider by lazy(LazyThreadSafetyMode.NONE) { getKoin().get() }

    override val assignedClientExperiments: Set<String>
        get() = repository.assignedClientExperiments

    @Throws(IOException::class)
    override fun hasExperimentEnabled(experimentName: String): Boolean {
        val experimentAndPool = repository.findExperimentAndPool(experimentName) ?: return false
        val (experiment, pool) = experimentAndPool
        if (!matcher.matches(experiment)) return false
        when (repository.currentClientAssignment(experiment)) {
            ExperimentAssignment.CONTROL -> return false
            ExperimentAssignment.EXPERIMENT -> return true
            else -> Unit // Unassigned (no-op)
        }
        // One experiment per pool: if another experiment of this pool already holds a value, or
        // the pool was assigned inside its cooldown, this one stays off without being assigned.
        if (repository.hasAssignmentInPool(pool)) return false
        if (!repository.isEligibleForAssignment(pool)) return false

        // The assigner sees only pool experiments that pass targeting.
        val matchedExperiments = pool.experiments.orEmpty().filter { matcher.matches(it) }
        val assignment = assigner.getAssignment(experiment, matchedExperiments)
        repository.storeAssignment(assignment, experiment, pool)

        // Under Robolectric unit tests the assignment is still stored but no notification is sent.
        if (!KoinJavaComponent.get<ApplicationSettings>(ApplicationSettings::class.java).isRobolectricUnitTest) {
            assignmentNotifier.notifyAssignment(assignment, experiment, pool)
        }
        return assignment == ExperimentAssignment.EXPERIMENT
    }

    @Synchronized
    override fun update(session: Session) {
        // Pruning against the session keys is skipped while the notifier reports it is running.
        if (!assignmentNotifier.isRunning()) {
            repository.clearStaleAssignments(session.experiments.keys.toList())
        }

        // The fetch is asynchronous, so update returns before the new response is stored; errors
        // are only logged.
        KoinJavaComponent.get<ExperimentsService>(ExperimentsService::class.java).clientExperiments
            .subscribeOn(schedulersProvider.io())
            .subscribe({ repository.clientExperimentResponse = it }, RxUtils.rx3LogExceptions())
    }
}
