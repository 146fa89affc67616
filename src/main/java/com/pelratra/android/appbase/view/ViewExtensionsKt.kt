package com.pelratra.android.appbase.view

import android.content.res.TypedArray
import android.view.View
import com.pelratra.android.core.util.ViewLayoutListener

/**
 * If the [View] is already laid out, executes the given [action] immediately. Otherwise,
 * waits for the [View] to be laid out, and then executes [action].
 */
fun View.executeWhenLaidOut(action: () -> Unit) {
    if (isLaidOut) {
        action()
    } else {
        // Registered only when the view is not yet laid out; when the callback runs is decided by
        // ViewLayoutListener.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewLayoutListener<View>(this) {
            override fun onLayout() {
                action()
            }
        })
    }
}

/**
 * Calls [View.post] with the given [action]. Useful for cases where the [View] reference
 * is not available until the post block is executed.
 */
inline fun <T : View> T.postRun(crossinline action: T.() -> Unit) =
    post {
        // The block runs with the view as its receiver, so it can use the view's members once the
        // posted message is handled.
        action()
    }

/**
 * Like [Closeable.use], this extension function makes sure that the subject is always
 * finally "closed" after operating on it. This extension function is "useful" for [TypedArray]
 * references, which should be "recycled" after they are read. For example:
 *
 * ```
 * context.obtainStyledAttributes(null, R.styleable.LayoutAttrs).use {
 *     // read attrs
 * }
 * ```
 */
inline fun <R> TypedArray.use(block: TypedArray.() -> R): R {
    // The result is captured before recycling, so the block must not return anything that keeps
    // reading from this TypedArray.
    val result = try {
        block()
    } finally {
        recycle()
    }
    return result
}

/**
 * Turns the view upside down when [flipped], and back otherwise, with a short rotation.
 */
fun View.setFlipped(flipped: Boolean?) = ViewUtils.setFlipped(this, flipped)
