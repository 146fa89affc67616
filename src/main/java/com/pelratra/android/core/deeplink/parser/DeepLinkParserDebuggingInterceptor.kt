package com.pelratra.android.core.deeplink.parser

import com.pelratra.android.core.deeplink.DeepLinkAction

/**
 * Lets debug builds see how a deep link was parsed: it is told which plugin parsed the link, may
 * replace the resulting action, and supplies an action when no plugin could parse it.
 */
interface DeepLinkParserDebuggingInterceptor {

    fun setCapablePlugin(plugin: DeepLinkParserPlugin<*>?)

    fun interceptAction(action: DeepLinkAction): DeepLinkAction

    fun provideDefaultAction(): DeepLinkAction
}
