/*
 * Contract for a chat screen host: exposes media and input view models, an item adapter with its
 * decorations, and a refresh call.
 */
package com.pelratra.android.kayakhotels.chat

import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.kayakhotels.chat.input.ChatInput
import com.pelratra.android.kayakhotels.chat.media.ChatMediaActions

interface ChatView {

    val mediaSelectionViewModel: ChatMediaActions

    val inputViewModel: ChatInput

    val itemsAdapter: RecyclerView.Adapter<*>

    val itemDecorations: List<RecyclerView.ItemDecoration>

    fun refreshChat()



}
