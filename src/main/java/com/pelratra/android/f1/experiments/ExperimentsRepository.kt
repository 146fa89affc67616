/*
 * Wraps the experiments network service. Fetching and assigning both unwrap the experiments list
 * from the returned config and sort it by name, while unassigning passes the service's Completable
 * straight through.
 */
package com.pelratra.android.f1.experiments

import com.pelratra.android.core.experiments.Experiment
import com.pelratra.android.core.experiments.ExperimentConfig
import com.pelratra.android.core.experiments.ExperimentsService
import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.preferences.social.base.SocialPreferences
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class ExperimentsRepository : SocialPreferences {

    /**
     * Built once per repository instance through ServiceFactory.
     */
    private val experimentsService: ExperimentsService = ServiceFactory.newService(ExperimentsService::class.java)

    fun fetchExperiments(): Single<List<Experiment>> {
        // Names come back sorted; a null experiments list fails the Single with
        // NullPointerException.
        return experimentsService.experiments.map { config: ExperimentConfig -> config.experiments!! }.map(FetchedSorter)
    }

    fun assign(experimentNames: String): Single<List<Experiment>> {
        // As with fetching, a null experiments list fails the Single with NullPointerException,
        // and the list is sorted by name through AssignedSorter.
        return experimentsService.assign(experimentNames).map { config: ExperimentConfig -> config.experiments!! }.map(AssignedSorter)
    }

    fun unassignAllXps(): Completable {
        return experimentsService.unassignAllXps()
    }
}
