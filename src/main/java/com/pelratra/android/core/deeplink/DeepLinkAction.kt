package com.pelratra.android.core.deeplink

import android.os.Parcelable

/**
 * What a parsed deep link asks the app to do; parcelable so it can be handed to a screen.
 */
interface DeepLinkAction : Parcelable
