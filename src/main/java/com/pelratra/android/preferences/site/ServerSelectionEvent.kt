package com.pelratra.android.preferences.site

import com.pelratra.android.common.models.ServerDomain
import com.pelratra.android.preferences.LegalLinks
import com.pelratra.android.preferences.ServerType

/**
 * Event to send when we select a server domain, server type, and legal configuration.
 */
data class ServerSelectionEvent(val serverType: ServerType?,
                                val server: ServerDomain?,
                                val legalConfig: LegalLinks?)
