/*
 * Turns search text into a repository tag query, adding the device's default language and the
 * app's configured country code.
 */
package com.pelratra.android.guides.ui.tags

import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.guides.GuidesRepository
import java.util.Locale

internal class GuideTagsViewModel(private val guidesRepository: GuidesRepository, private val appSettings: ApplicationSettings) {

    fun queryPlaces(query: CharSequence) = guidesRepository.queryTags(query.toString(), languageCode = Locale.getDefault().language, countryCode = appSettings.countryCode)

}
