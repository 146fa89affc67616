/*
 * Loads server features and parses each response body, a flat JSON object of name-to-description
 * strings, by string splitting. fetchServerFeatures zips the full and active lists so each
 * feature's isOn reflects membership in the active list.
 */
package com.pelratra.android.f1.features.service

import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.f1.features.api.ServerFeaturesApi
import com.pelratra.android.f1.features.model.ServerFeature
import com.pelratra.android.preferences.social.base.SocialPreferences
import io.reactivex.rxjava3.core.Single

class ServerFeaturesRepository : SocialPreferences {

    private val serverFeaturesService: ServerFeaturesApi = ServiceFactory.newService(ServerFeaturesApi::class.java)

    private fun parseServerFeaturesList(response: String, isActiveFeature: Boolean = false): List<ServerFeature> {
        // Without this check, "{}" would survive the replacements as one entry, and
        // parsedFeature[1] would throw IndexOutOfBoundsException.
        if (response == "{}") {
            return arrayListOf()
        }

        // Example: {"a":"x","b":"y"} loses its outer braces and quotes to give a":"x","b":"y,
        // which splits into a":"x and b":"y, and then into the pairs (a, x) and (b, y).
        val parsedJson = response
                .replace("{\"", "")
                .replace("\"}", "")
                .split("\",\"")

        val features: MutableList<ServerFeature> = mutableListOf()

        parsedJson.forEach { entry ->
            val parsedFeature = entry.split("\":\"")
            features.add(ServerFeature(parsedFeature[0], parsedFeature[1], isActiveFeature))
        }
        return features
    }

    fun fetchAllServerFeatures(): Single<List<ServerFeature>> {
        val allServerFeaturesObservable = serverFeaturesService.getAllServerFeatures().map { response ->
            parseServerFeaturesList(response.string(), false)
        }
        return allServerFeaturesObservable
    }

    fun fetchServerFeatures(): Single<List<ServerFeature>> {
        val allServerFeaturesObservable = serverFeaturesService.getAllServerFeatures().map { response ->
            parseServerFeaturesList(response.string(), false)
        }
        val activeServerFeaturesObservable = serverFeaturesService.getActiveServerFeature().map { response ->
            parseServerFeaturesList(response.string(), true)
        }

        // zip emits only after both requests succeed, and either failure fails the result.
        return Single.zip(allServerFeaturesObservable, activeServerFeaturesObservable, FeatureStateMerger)
    }

    fun activateFeature(featureName: String) = serverFeaturesService.activateFeature(featureName)

    fun deactivateFeature(featureName: String) = serverFeaturesService.deactivateFeature(featureName)
}
