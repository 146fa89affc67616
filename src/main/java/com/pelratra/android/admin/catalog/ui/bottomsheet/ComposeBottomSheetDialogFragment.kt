/*
 * Shows a bottom-sheet dialog whose whole body is a Compose KameleonBottomSheetContent. Title,
 * label and button texts are read with stringResource during composition, so they follow the
 * current locale and configuration.
 */
package com.pelratra.android.admin.catalog.ui.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import com.pelratra.android.common.view.BaseBottomSheetDialogFragment
import com.pelratra.android.core.ui.tooling.compose.createComposeView
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonBottomSheetContent
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonButtonState
import resources.DSRModuleEntry

class ComposeBottomSheetDialogFragment : BaseBottomSheetDialogFragment() {

    /**
     * Returns the ComposeView built by createComposeView instead of inflating a layout, so
     * inflater and container go unused.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = createComposeView {
        // All three buttons are wired to dismiss, so any tap simply closes the dialog and reports
        // no choice back to whoever opened it, and the trailing lambda adds no further content.
        KameleonBottomSheetContent(
            title = stringResource(id = DSRModuleEntry.Strings.COMPOSE_BOTTOM_SHEET_TITLE),
            label = stringResource(id = DSRModuleEntry.Strings.COMPOSE_BOTTOM_SHEET_LABEL),
            primaryButton = KameleonButtonState(
                text = stringResource(id = DSRModuleEntry.Strings.CATALOG_BOTTOM_SHEET_POSITIVE_BUTTON_TEXT),
                onClick = ::dismiss,
            ),
            secondaryButton = KameleonButtonState(
                text = stringResource(id = DSRModuleEntry.Strings.CATALOG_BOTTOM_SHEET_NEGATIVE_BUTTON_TEXT),
                onClick = ::dismiss,
            ),
            tertiaryButton = KameleonButtonState(
                text = stringResource(id = DSRModuleEntry.Strings.CATALOG_BOTTOM_SHEET_NEGATIVE_BUTTON_TEXT),
                onClick = ::dismiss,
            ),
        ) {
        }
    }
}
