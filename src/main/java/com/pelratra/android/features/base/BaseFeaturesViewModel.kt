/*
 * Turns a canonical list of setting toggles and the current search text into two filtered lists
 * for the features screen, one of toggles that are on and one of toggles that are off. Data flows
 * from canonicalFeaturesList and searchBoxText into intermediateFeaturesList, which feeds
 * activeFeaturesList and inactiveFeaturesList through MediatorLiveData sources wired in init.
 * Subclasses load the canonical list and handle clicks. The dialog flags raised here are shown and
 * reset by the hosting fragment.
 */
package com.pelratra.android.features.base

import android.app.Application
import android.text.Editable
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.pelratra.android.core.SettingToggle
import com.pelratra.android.core.decoration.SimpleTextWatcher
import com.pelratra.android.core.util.StringUtils
import com.pelratra.android.preferences.social.base.NetworkBaseViewModel
import com.pelratra.android.preferences.social.base.SocialPreferences
import java.util.Locale

abstract class BaseFeaturesViewModel<REPOSITORY : SocialPreferences>(app: Application) :
    NetworkBaseViewModel<REPOSITORY>(app), LifecycleObserver {

    companion object {
        const val NOT_FOUND = -1
        const val OFFSCREEN_PAGE_LIMIT = 2
    }

    val showUnexpectedErrorDialog = createMutableLiveDataOf(false)
    val showNoInternetDialog = createMutableLiveDataOf(false)
    val loadingViewVisible = createMutableLiveDataOf(false)
    val searchEditTextTextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            onSearchTextChanged(s.toString())
        }
    }

    open val explanationText: String? = null
    open val explanationViewVisibility: Int = 0

    val cancelSearchButtonVisible = MediatorLiveData<Boolean>()
    var searchBoxText = createMutableLiveDataOf("")
    var canonicalFeaturesList = MutableLiveData<List<SettingToggle>>()
    var intermediateFeaturesList = MediatorLiveData<List<SettingToggle>>()
    var activeFeaturesList = MediatorLiveData<List<SettingToggle>>()
    var inactiveFeaturesList = MediatorLiveData<List<SettingToggle>>()


    /**
     * MediatorLiveData listens to its sources only while it has an active observer, so this chain
     * recomputes only while something observes the active or inactive lists.
     */
    init {
        // A fresh canonical list means loading has finished, so the loading view is hidden before
        // filtering with the current search text.
        intermediateFeaturesList.addSource(canonicalFeaturesList, Observer { updatedCanonical ->
            loadingViewVisible.value = false
            onIntermediateFeaturesListUpdate(updatedCanonical, searchBoxText.value)
        })
        intermediateFeaturesList.addSource(searchBoxText, Observer { searchBoxText ->
            onIntermediateFeaturesListUpdate(canonicalFeaturesList.value, searchBoxText)
        })
        activeFeaturesList.addSource(intermediateFeaturesList, Observer { intermediate ->
            onActiveFeaturesListUpdate(intermediate)
        })
        inactiveFeaturesList.addSource(intermediateFeaturesList, Observer { intermediate ->
            onInactiveFeaturesListUpdate(intermediate)
        })
        // The cancel button shows only for non-empty search text; a null text leaves the previous
        // value in place.
        cancelSearchButtonVisible.addSource(searchBoxText, Observer { value ->
            value?.let { text ->
                cancelSearchButtonVisible.value = text.isNotEmpty()
            }
        })
    }

    abstract val loadingLabel: Int

    abstract fun loadFeatures()

    abstract fun processOnFeatureClicked(feature: SettingToggle)

    /**
     * Case-insensitive substring match on name or description, with a missing description treated
     * as empty; for example, the search "WI" matches a toggle named "Wi-Fi calling".
     */
    private fun matchesSearchCriteria(feature: SettingToggle, currentSearchBoxText: String) =
        feature.name.lowercase(Locale.ROOT).contains(currentSearchBoxText.lowercase(Locale.ROOT))
            || feature.description.orEmpty().lowercase(Locale.ROOT).contains(
            currentSearchBoxText.lowercase(Locale.ROOT)
        )

    private fun onActiveFeaturesListUpdate(currentIntermediateFeaturesList: List<SettingToggle>?) {
        currentIntermediateFeaturesList?.let {
            // For example, the intermediate list [A on, B off, C on] gives active [A, C] here and
            // inactive [B] in the next method.
            activeFeaturesList.value = it.filter { feature -> feature.isOn }
        }
    }

    private fun onInactiveFeaturesListUpdate(currentIntermediateFeaturesList: List<SettingToggle>?) {
        currentIntermediateFeaturesList?.let {
            inactiveFeaturesList.value = it.filter { feature -> !feature.isOn }
        }
    }

    private fun onSearchTextChanged(updatedSearchText: String) {
        if (updatedSearchText != searchBoxText.value) {
            // postValue applies the value later on the main thread, so filtering runs after this
            // call returns; skipping equal text avoids refiltering.
            searchBoxText.postValue(updatedSearchText)
        }
    }

    private fun processIntermediateFeaturesListUpdate(
        currentCanonical: List<SettingToggle>,
        currentSearchText: String?,
    ) {
        if (StringUtils.isEmpty(currentSearchText)) {
            intermediateFeaturesList.value = currentCanonical
        } else {
            intermediateFeaturesList.value = currentCanonical.filter { feature ->
                matchesSearchCriteria(feature, currentSearchText!!)
            }
        }
    }

    fun handleError() {
        showUnexpectedErrorDialog.value = true
    }

    fun onCancelSearchButtonClicked() {
        onSearchTextChanged("")
    }

    fun onFeatureClicked(feature: SettingToggle) {
        // Offline clicks are not processed; instead the filtered lists are re-emitted from the
        // unchanged canonical data, pushing fresh lists to the active and inactive observers.
        if (deviceIsOnline()) {
            processOnFeatureClicked(feature)
        } else {
            showNoInternetDialog.value = true
            onIntermediateFeaturesListUpdate(canonicalFeaturesList.value, searchBoxText.value)
        }
    }

    /**
     * Does nothing until a canonical list exists, so search edits made before loading finishes
     * stay in searchBoxText and are applied when the list arrives.
     */
    fun onIntermediateFeaturesListUpdate(
        currentCanonical: List<SettingToggle>?,
        currentSearchBoxText: String?,
    ) {
        currentCanonical?.let {
            processIntermediateFeaturesListUpdate(it, currentSearchBoxText)
        }
    }
}
