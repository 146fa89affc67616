package com.pelratra.android.core.deeplink

/**
 * Attaches debugging information to an action.
 */
object DeepLinkActionWrapper {

    fun wrap(action: DeepLinkAction, debugInfo: Map<String, String>): DeepLinkAction =
        AttributedDeepLinkAction(action, debugInfo)
}
