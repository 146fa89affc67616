package com.pelratra.android.preferences.social.base

/**
 * Marks the repositories that view models built on NetworkBaseViewModel load their data from.
 */
interface SocialPreferences
