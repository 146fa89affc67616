package com.pelratra.android.smarty.model

/**
 * Heads the previous searches of the smarty list.
 */
class PreviousSearchesHeader
