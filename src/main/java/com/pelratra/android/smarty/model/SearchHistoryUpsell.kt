package com.pelratra.android.smarty.model

/**
 * The row asking a signed-out user to sign in to see their search history.
 */
class SearchHistoryUpsell
