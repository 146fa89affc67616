package com.pelratra.android.common.uicomponents

/**
 * The progress dialog of the app is [ProgressDialog]; this is its other name.
 */
typealias ProgressDialogFragment = ProgressDialog
