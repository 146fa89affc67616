package com.pelratra.android.f1.features.service

import com.pelratra.android.f1.features.model.ServerFeature
import io.reactivex.rxjava3.functions.BiFunction

internal object FeatureStateMerger : BiFunction<List<ServerFeature>, List<ServerFeature>, List<ServerFeature>> {

    /**
     * Merges the all and active server features responses together.
     *
     * @return the list of all features with active ones accounted for
     */
    override fun apply(allFeatures: List<ServerFeature>, activeFeatures: List<ServerFeature>): List<ServerFeature> {
        // A feature is on when any active entry has the same name. The all-features list is
        // changed in place and returned; active names missing from it are dropped.
        allFeatures.forEach { feature -> feature.isOn = activeFeatures.contains(feature) }
        return allFeatures
    }
}
