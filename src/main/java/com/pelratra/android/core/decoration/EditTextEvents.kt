/*
 * Exposes RxBinding's Kotlin extension functions for view clicks and text changes as @JvmStatic
 * methods on a singleton, so Java code can call them as plain static methods. Each one returns the
 * library observable unchanged.
 */
package com.pelratra.android.core.decoration

import android.view.View
import android.widget.TextView
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent
import com.jakewharton.rxbinding4.widget.TextViewTextChangeEvent
import com.jakewharton.rxbinding4.widget.afterTextChangeEvents
import com.jakewharton.rxbinding4.widget.textChangeEvents
import com.jakewharton.rxbinding4.widget.textChanges
import io.reactivex.rxjava3.core.Observable

object EditTextEvents {
    @JvmStatic
    fun afterTextChangeEvents(textView: TextView): Observable<TextViewAfterTextChangeEvent> {
        return textView.afterTextChangeEvents()
    }

    @JvmStatic
    fun clicks(view: View): Observable<Unit> {
        return view.clicks()
    }

    @JvmStatic
    fun textChangeEvents(textView: TextView): Observable<TextViewTextChangeEvent> {
        return textView.textChangeEvents()
    }

    /**
     * RxBinding emits the view's current text as soon as this is subscribed, before any edit, and
     * it reports an error if subscribed off the main thread.
     */
    @JvmStatic
    fun textChanges(textView: TextView): Observable<CharSequence> {
        return textView.textChanges()
    }
}
