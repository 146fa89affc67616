/*
 * Contract for building the login intent and the search FD intent from a caller's context.
 */
package com.pelratra.android.appbase

import android.content.Context
import android.content.Intent

interface IntentBuilder {

    fun buildLoginIntent(context: Context): Intent

    fun buildSearchFDIntent(context: Context): Intent
}
