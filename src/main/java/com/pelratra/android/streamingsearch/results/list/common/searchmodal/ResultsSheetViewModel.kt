/*
 * Builds the bindable state of the search-modal sheet from one SearchModal when the object is
 * created. It resizes the header icon, copies the localized texts, and maps each modal item to a
 * ResultsSheetItem with a resized icon. onCloseClick fires closeDialogCommand, and the bottom
 * sheet listens to it to dismiss.
 */
package com.pelratra.android.streamingsearch.results.list.common.searchmodal

import android.app.Application
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.core.appstate.DarkModeProvider
import com.pelratra.android.core.decoration.DividerItemDecoration2
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.util.ImageResizer
import com.pelratra.android.streamingsearch.model.SearchModal
import com.pelratra.android.swoodoo.R

class ResultsSheetViewModel(
    app: Application,
    searchModal: SearchModal,
    darkModeStateHolder: DarkModeProvider,
    resizeServlet: ImageResizer
) : BaseViewModel(app) {

    /**
     * Width and height use the same dimension, so the icon is requested square.
     */
    val iconUrl = resizeServlet.getImageResizeUrl(
        searchModal.iconUrl,
        getDimensionPixelSize(R.dimen.search_results_modal_header_icon_size),
        getDimensionPixelSize(R.dimen.search_results_modal_header_icon_size), true
    )
    val category = searchModal.localizedCategory
    val title = searchModal.localizedTitle
    val body = searchModal.localizedBody
    val action = searchModal.localizedActionText
    val itemDecorations = listOf(DividerItemDecoration2(context, R.drawable.divider_1dp, true))
    val closeDialogCommand = SingleLiveEvent<Unit>()
    /**
     * items is null when the modal has no item list.
     */
    val items = searchModal.items?.map {
        // Dark mode is read once here. In dark mode an item without darkModeImageUrl falls back to
        // imageUrl.
        val iconUrl = if (darkModeStateHolder.isDarkMode()) {
            it.darkModeImageUrl ?: it.imageUrl
        } else {
            it.imageUrl
        }
        ResultsSheetItem(
            it.localizedTitle,
            it.localizedBody,
            resizeServlet.getImageResizeUrl(
                iconUrl,
                getDimensionPixelSize(R.dimen.search_results_modal_item_icon_size),
                getDimensionPixelSize(R.dimen.search_results_modal_item_icon_size), true
            )
        )
    }

    fun onCloseClick() {
        closeDialogCommand.call()
    }
}
