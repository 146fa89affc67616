/*
 * Holds the answer text of an FAQ entry; the class is open for subclassing.
 */
package com.pelratra.android.streamingsearch.params.frontdoorcards

open class FaqAnswer(val answer: String)
