package com.pelratra.android.core.ui.tooling.compose.message

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * A snackbar host state kept across recompositions, to share between a screen's scaffold and
 * whatever posts messages to it.
 */
@Composable
fun rememberSnackbarHostState(): SnackbarHostState = remember { SnackbarHostState() }
