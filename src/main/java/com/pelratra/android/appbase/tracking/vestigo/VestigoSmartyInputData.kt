package com.pelratra.android.appbase.tracking.vestigo

/**
 * The location a search field was filled with, as tracked: its id or name and the kind of
 * location it is.
 */
data class VestigoSmartyInputData(val location: String?, val locationType: String?)
