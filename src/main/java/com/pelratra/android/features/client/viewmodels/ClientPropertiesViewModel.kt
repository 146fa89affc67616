/*
 * Supplies the client-properties list by reading the full list synchronously from FeatureToggle
 * into canonicalFeaturesList. onIntermediateFeaturesListUpdate then filters it by the current
 * search text. updateFeatureList is a refresh trigger that the host sets after changing toggles
 * outside this class.
 */
package com.pelratra.android.features.client.viewmodels

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.core.SettingToggle
import com.pelratra.android.features.FeatureToggle
import com.pelratra.android.features.base.BaseFeaturesViewModel
import com.pelratra.android.preferences.social.base.SocialPreferences
import com.pelratra.android.swoodoo.R

class ClientPropertiesViewModel(app: Application) : BaseFeaturesViewModel<SocialPreferences>(app) {

    override val loadingLabel: Int = R.string.CLIENT_PROPERTIES_LOADING

    override val explanationText: String? = getString(R.string.CLIENT_PROPERTIES_EXPLANATION)

    val updateFeatureList: MutableLiveData<Boolean> = MutableLiveData(false)

    init {
        // The callback ignores the emitted Boolean. Any set of updateFeatureList re-filters the
        // canonical list, including the initial false once the mediator is observed.
        intermediateFeaturesList.addSource(updateFeatureList) { onIntermediateFeaturesListUpdate(canonicalFeaturesList.value, searchBoxText.value) }
    }

    private fun fetchClientProperties() {
        canonicalFeaturesList.value = FeatureToggle.getItems()
        onIntermediateFeaturesListUpdate(canonicalFeaturesList.value, searchBoxText.value)
    }

    override fun loadFeatures() {
        // Loads only once, because a non-empty list is kept across calls.
        if (canonicalFeaturesList.value.isNullOrEmpty()) {
            loadingViewVisible.value = true
            fetchClientProperties()
        }
    }

    override fun processOnFeatureClicked(feature: SettingToggle) {
        canonicalFeaturesList.value?.let {
            // indexOf compares by equals, so a feature that is not in the canonical list causes no
            // refresh.
            if (it.indexOf(feature) != -1) {
                onIntermediateFeaturesListUpdate(canonicalFeaturesList.value, searchBoxText.value)
            }
        }
    }

}
