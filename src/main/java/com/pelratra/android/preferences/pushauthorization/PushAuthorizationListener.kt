/*
 * Empty interface with no members in the push authorization package.
 */
package com.pelratra.android.preferences.pushauthorization

internal interface PushAuthorizationListener
