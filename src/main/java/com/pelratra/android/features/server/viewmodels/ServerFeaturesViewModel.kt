/*
 * Loads the server feature list once and turns taps on features into activate or deactivate calls.
 * loadFeatures fetches only when the cached canonicalFeaturesList is null or empty, and shows the
 * no-internet dialog when offline. A fetched list is stored and passed with the search text to the
 * base update path. Each toggle request chains a forced session refresh and, on success, re-sends
 * the cached list. Every request runs on the io scheduler, delivers on main, is kept in
 * disposables and sends any error to handleError.
 */
package com.pelratra.android.features.server.viewmodels

import android.app.Application
import app.rx.SchedulersProvider
import com.pelratra.android.core.SettingToggle
import com.pelratra.android.core.session.SessionManager
import com.pelratra.android.f1.features.model.ServerFeature
import com.pelratra.android.f1.features.service.ServerFeaturesRepository
import com.pelratra.android.features.base.BaseFeaturesViewModel
import com.pelratra.android.swoodoo.R

class ServerFeaturesViewModel(app: Application) : BaseFeaturesViewModel<ServerFeaturesRepository>(app) {

    override val loadingLabel: Int = R.string.SERVER_FEATURES_LOADING
    override val explanationText: String = getString(R.string.SERVER_FEATURES_EXPLANATION)

    /**
     * Resolved from Koin on first use; NONE mode skips locking, so first access is expected from a
     * single thread.
     */
    private val sessionManager: SessionManager by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<SessionManager>() }
    private val schedulersProvider: SchedulersProvider by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<SchedulersProvider>() }

    /**
     * Fetches the server features, stores them in [canonicalFeaturesList] and passes them
     * on to [onIntermediateFeaturesListUpdate] together with the current search box text.
     */
    private fun fetchServerFeatures() {
        val d = repository.fetchServerFeatures()
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe({ responseList: List<ServerFeature> ->
                    canonicalFeaturesList.value = responseList
                    this@ServerFeaturesViewModel.onIntermediateFeaturesListUpdate(canonicalFeaturesList.value,
                            searchBoxText.value)
                }) { this@ServerFeaturesViewModel.handleError() }
        disposables.add(d)
    }

    /**
     * Sends an activation features request API call, and refreshes the session.
     */
    private fun sendActivateFeatureRequest(feature: SettingToggle) {
        val d = repository.activateFeature(feature.name)
                .andThen(sessionManager.forceRefreshSession())
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe({
                    // The cached list is re-sent unchanged rather than refetched, re-running the
                    // update with the current search text.
                    this@ServerFeaturesViewModel.onIntermediateFeaturesListUpdate(canonicalFeaturesList.value,
                            searchBoxText.value)
                }) { this@ServerFeaturesViewModel.handleError() }
        disposables.add(d)
    }

    /**
     * Sends a deactivation features request API call, and refreshes the session.
     */
    private fun sendDeactivateFeatureRequest(feature: SettingToggle) {
        val d = repository.deactivateFeature(feature.name)
                .andThen(sessionManager.forceRefreshSession())
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe({
                    this@ServerFeaturesViewModel.onIntermediateFeaturesListUpdate(canonicalFeaturesList.value,
                            searchBoxText.value)
                }) { this@ServerFeaturesViewModel.handleError() }
        disposables.add(d)
    }

    override fun loadFeatures() {
        val value = canonicalFeaturesList.value
        // A non-empty cache short-circuits the load, so reopening a tab does not fetch again; an
        // empty server reply leaves the cache empty and allows a retry on the next call.
        if (value == null || value.isEmpty()) {
            if (this.deviceIsOnline()) {
                loadingViewVisible.value = true
                fetchServerFeatures()
            } else {
                showNoInternetDialog.value = true
            }
        }
    }

    override fun processOnFeatureClicked(feature: SettingToggle) {
        val value = canonicalFeaturesList.value
        // indexOf relies on equals, so a toggle not found in the cache, or a null cache, is
        // ignored without any request.
        if (value != null && value.indexOf(feature) != -1) {
            // isOn true sends activation; false sends deactivation.
            if (feature.isOn) {
                sendActivateFeatureRequest(feature)
            } else {
                sendDeactivateFeatureRequest(feature)
            }
        }
    }
}
