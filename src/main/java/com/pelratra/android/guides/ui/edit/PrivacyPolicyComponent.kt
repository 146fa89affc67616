/*
 * Clickable span bound to the privacy policy URL, which is fetched from Koin's ApplicationSettings
 * each time one is constructed.
 */
package com.pelratra.android.guides.ui.edit

import com.pelratra.android.appbase.ui.component.UrlClickableSpan
import com.pelratra.android.core.settings.ApplicationSettings
import org.koin.java.KoinJavaComponent.get

class PrivacyPolicyComponent : UrlClickableSpan(get<ApplicationSettings>(ApplicationSettings::class.java).privacyPolicyUrl, false)
