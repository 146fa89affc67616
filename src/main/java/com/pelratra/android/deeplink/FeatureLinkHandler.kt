/*
 * Handles deep links whose path starts with /feature by opening the search form and, through
 * enableFeature, switching on each server feature whose salted name hash equals the link's second
 * path segment. Activation of a match also forces a session refresh and shows a toast with the
 * outcome. The session manager, feature repository and schedulers are resolved from Koin when the
 * handler is built.
 */
package com.pelratra.android.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import app.rx.SchedulersProvider
import com.pelratra.android.core.session.SessionManager
import com.pelratra.android.core.util.HashUtils
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.f1.features.service.ServerFeaturesRepository
import com.pelratra.android.streamingsearch.params.FrontDoorActivityHelper
import com.pelratra.android.swoodoo.R
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import org.koin.java.KoinJavaComponent

internal class FeatureLinkHandler(context: Context) : DeepLinkHandler(context) {

    companion object {
        /**
         * Appended to the feature name before hashing, so changing it makes every existing feature
         * link stop matching.
         */
        private const val HASH_SALT = "_salt_20141215"
    }

    private val sessionManager: SessionManager = KoinJavaComponent.get<SessionManager>(SessionManager::class.java)
    private val featuresRepository: ServerFeaturesRepository = KoinJavaComponent.get<ServerFeaturesRepository>(ServerFeaturesRepository::class.java)
    private val schedulersProvider: SchedulersProvider = KoinJavaComponent.get<SchedulersProvider>(SchedulersProvider::class.java)

    override fun constructIntent(uri: Uri): Array<Intent> =
            asSingleIntentArray(Intent(applicationContext, FrontDoorActivityHelper.searchFormActivityClass))

    override fun handles(uri: Uri): Boolean =
            pathStartsWith(uri, "/feature")

    /**
     * For /feature/abc the second segment "abc" is the hash; with no second segment the result
     * completes at once without fetching features. Errors from fetching the feature list are
     * passed on, while each activation swallows its own error.
     */
    fun enableFeature(uri: Uri): Completable {
        val featureHash = getFeatureHash(uri)
        return if (featureHash != null) {
            featuresRepository.fetchAllServerFeatures()
                    .flatMapObservable { Observable.fromIterable(it) }
                    .map { serverFeature -> serverFeature.name }
                    .filter { name -> matches(name, featureHash) }
                    .flatMapCompletable { activateFeature(it) }
        } else {
            Completable.complete()
        }
    }

    private fun getFeatureHash(uri: Uri): String? {
        with(uri.pathSegments) {
            return this?.getOrNull(1)
        }
    }

    @VisibleForTesting
    internal fun matches(featureName: String, featureHash: String): Boolean =
            HashUtils.hashString(featureName + HASH_SALT) == featureHash

    /**
     * Switches to the main thread before the toasts, since a Toast needs a Looper thread, then
     * back to io; doOnError runs before onErrorComplete so the failure toast still shows, and one
     * failed feature does not stop the other matches.
     */
    private fun activateFeature(name: String): Completable =
            featuresRepository.activateFeature(name)
                    .andThen(sessionManager.forceRefreshSession())
                    .observeOn(schedulersProvider.main())
                    .doOnComplete { showToast(R.string.SERVER_FEATURE_ENABLE_SUCCESS_MESSAGE, name) }
                    .doOnError { showToast(R.string.SERVER_FEATURE_ENABLE_FAIL_MESSAGE, name) }
                    .observeOn(schedulersProvider.io())
                    .onErrorComplete()

    private fun showToast(messageResId: Int, featureName: String) {
        val message = applicationContext.getString(messageResId, featureName)
        Toast.makeText(applicationContext, ViewUtils.makeSubstringBold(message, featureName), Toast.LENGTH_LONG).show()
    }

}
