/*
 * Loads experiments through the repository off the main thread, publishes them to
 * canonicalFeaturesList, then re-filters them by the search text. Assigning or unassigning calls
 * the repository and then forces a session refresh. Once that refresh succeeds, experiments are
 * fetched again, so the list follows the server. Every subscription is added to disposables, and
 * errors go to handleError except in unassignAll.
 */
package com.pelratra.android.features.experiment.viewmodels

import android.app.Application
import android.view.View
import app.rx.SchedulersProvider
import com.pelratra.android.core.SettingToggle
import com.pelratra.android.core.session.SessionManager
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.f1.experiments.ExperimentsRepository
import com.pelratra.android.features.base.BaseFeaturesViewModel
import com.pelratra.android.swoodoo.R
import org.koin.core.component.inject
import org.koin.java.KoinJavaComponent

class ExperimentsViewModel(app: Application) : BaseFeaturesViewModel<ExperimentsRepository>(app) {

    override val loadingLabel: Int = R.string.EXPERIMENTS_LOADING

    override val explanationViewVisibility: Int = View.GONE

    /**
     * Resolved lazily through Koin on first use, it supplies the io scheduler for work and the
     * main scheduler for LiveData updates.
     */
    private val schedulersProvider: SchedulersProvider by inject()

    private fun fetchExperiments() {
        val disposable = repository
                .fetchExperiments()
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe({
                    canonicalFeaturesList.value = it
                    onIntermediateFeaturesListUpdate(canonicalFeaturesList.value, searchBoxText.value)
                }, {
                    handleError()
                })
        disposables.add(disposable)
    }

    override fun loadFeatures() {
        if (canonicalFeaturesList.value.isNullOrEmpty()) {
            // When offline with no list yet, only the no-internet dialog is requested and no fetch
            // starts.
            if (deviceIsOnline()) {
                loadingViewVisible.value = true
                fetchExperiments()
            } else {
                showNoInternetDialog.value = true
            }
        }
    }

    override fun processOnFeatureClicked(feature: SettingToggle) {
        canonicalFeaturesList.value?.let {
            if (it.indexOf(feature) != -1) {
                // A click re-sends the full set of experiments that are on, with no custom name.
                assignXPs(null)
            }
        }
    }

    // Assigns the given experiment together with every experiment that is currently on
    fun assignXPs(customExperimentName: String?) {
        val experiments = mutableListOf<String>()

        customExperimentName?.takeIf { it.isNotBlank() }?.let { experiments.add(it) }

        canonicalFeaturesList.value?.let { canonicalList ->
            experiments.addAll(canonicalList.filter { it.isOn }.map { it.name })
        }

        // Sorting fixes the joined order: a custom "b" with "c" and "a" on sends "a,b,c". A
        // duplicate name is kept and sent twice.
        experiments.sort()

        val disposable = repository
                .assign(experiments.joinToString(","))
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .doOnSuccess { refreshSessionAndServerProperties() }
                .subscribe({
                    // doOnSuccess has already started the session refresh, which runs
                    // asynchronously. This call therefore filters the list held before the later
                    // fetch replaces it.
                    onIntermediateFeaturesListUpdate(canonicalFeaturesList.value, searchBoxText.value)
                }, {
                    handleError()
                })
        disposables.add(disposable)
    }

    private fun refreshSessionAndServerProperties() {
        val disposable = KoinJavaComponent.get<SessionManager>(SessionManager::class.java)
                .forceRefreshSession()
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe({
                    fetchExperiments()
                }, {
                    handleError()
                })
        disposables.add(disposable)
    }

    fun unassignAll() {
        val disposable = repository
                .unassignAllXps()
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe({
                    refreshSessionAndServerProperties()
                }, {
                    // On failure the error is reported and experiments are fetched anyway,
                    // skipping the session refresh.
                    CrashReporter.crashlytics(it)
                    fetchExperiments()
                })
        disposables.add(disposable)
    }
}
