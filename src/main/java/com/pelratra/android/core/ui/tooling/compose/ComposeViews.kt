package com.pelratra.android.core.ui.tooling.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment

/**
 * Creates the view of a fragment whose screen is drawn with Compose. The composition is disposed
 * with the fragment's view, not when the view is detached, so it survives back-stack changes.
 */
fun Fragment.createComposeView(content: @Composable () -> Unit): ComposeView =
    createComposeView(this, content)

/**
 * Same as [Fragment.createComposeView], for the given fragment.
 */
@JvmName("createComposeViewOf")
fun createComposeView(fragment: Fragment, content: @Composable () -> Unit): ComposeView =
    ComposeView(fragment.requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent(content)
    }
