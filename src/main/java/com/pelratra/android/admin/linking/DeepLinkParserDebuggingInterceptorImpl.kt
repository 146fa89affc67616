/*
 * Wraps a parsed deep-link action together with a map of debug info that names the plugin recorded
 * for it. setCapablePlugin stores that plugin, and interceptAction reads it later. The plugin must
 * therefore be set before interception, and it stays set until it is replaced or cleared with
 * null. When nothing is parsed, provideDefaultAction returns a placeholder action.
 */
package com.pelratra.android.admin.linking

import com.pelratra.android.core.deeplink.DeepLinkAction
import com.pelratra.android.core.deeplink.DeepLinkActionWrapper
import com.pelratra.android.core.deeplink.action.RecursiveDeepLinkAction
import com.pelratra.android.core.deeplink.parser.DeepLinkParserDebuggingInterceptor
import com.pelratra.android.core.deeplink.parser.DeepLinkParserPlugin
import kotlinx.parcelize.Parcelize

class DeepLinkParserDebuggingInterceptorImpl : DeepLinkParserDebuggingInterceptor {

    private var capablePlugin: DeepLinkParserPlugin<*>? = null

    override fun setCapablePlugin(plugin: DeepLinkParserPlugin<*>?) {
        capablePlugin = plugin
    }

    override fun interceptAction(action: DeepLinkAction): DeepLinkAction {
        // If no plugin was set, or it was cleared with null, the map records a marker value
        // instead of a plugin name.
        val pluginName = capablePlugin?.javaClass?.kotlin?.simpleName ?: DEBUG_VALUE_NO_PLUGIN
        val debugInfo = buildMap {
            // The key includes the action's class name. For example, a FeatureDeepLinkAction
            // produces the key "debug:plugin:FeatureDeepLinkAction".
            put("$DEBUG_PLUGIN_NAME_PARAM:${action.javaClass.simpleName}", pluginName)
            if (action is RecursiveDeepLinkAction) {
                // Only recursive actions add this entry, which holds their inner URI as a string.
                put(DEBUG_RECURSIVE_ACTION, action.innerUri.toString())
            }
        }
        return DeepLinkActionWrapper.wrap(
                action = action,
                debugInfo = debugInfo,
        )
    }

    override fun provideDefaultAction() = NotParsedDebugAction

    /**
     * Parcelize lets this placeholder travel in a Parcel the same way real actions do.
     */
    @Parcelize
    object NotParsedDebugAction : DeepLinkAction

    companion object {
        private const val DEBUG_VALUE_NO_PLUGIN = "debug:no-plugin-found"
        private const val DEBUG_PLUGIN_NAME_PARAM = "debug:plugin"
        private const val DEBUG_RECURSIVE_ACTION = "debug:recursive-action"
    }
}
