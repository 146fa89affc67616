package com.pelratra.android.preferences.site

import com.pelratra.android.common.models.ServerDomain
import com.pelratra.android.preferences.LegalLinks

/**
 * Event to send when we submit the custom value
 */
data class CustomServerSelectionEvent(val model: ServerDomain?,
                                      val legalConfig: LegalLinks?)
