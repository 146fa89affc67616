/*
 * Receives the current search id, which may be null.
 */
package com.pelratra.android.core.vestigo.service

interface SearchIdListener {

    fun newSearchId(searchId: String?)
}
