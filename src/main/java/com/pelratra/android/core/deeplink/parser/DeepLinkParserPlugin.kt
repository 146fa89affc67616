package com.pelratra.android.core.deeplink.parser

import com.pelratra.android.core.deeplink.DeepLinkAction

/**
 * Parses one kind of deep link into actions of type [T].
 */
interface DeepLinkParserPlugin<T : DeepLinkAction>
