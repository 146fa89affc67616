/*
 * Turns one stored event, kept as a JSON string, into a bindable list row. The init block parses
 * the JSON to derive the type label, name, name visibility and colour resource. A separate parse
 * builds an indented copy that a click shows in a dialog. Malformed JSON makes JSONObject throw,
 * so construction fails for that event.
 */
package com.pelratra.android.setting.vestigo

import android.view.View
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.vestigo.batch.database.VestigoEventHolder
import com.pelratra.android.core.vestigo.model.VestigoEventType
import com.pelratra.android.swoodoo.R
import org.json.JSONObject

class VestigoLogItem internal constructor(eventHolder: VestigoEventHolder) : ListItem {

    /**
     * Built eagerly at construction, so each row keeps its full pretty-printed text in memory.
     */
    private val message: String = getUiMessage(eventHolder)

    override fun getBindingGenerator(): ListItem.BindingGenerator {
        return ListItem.BindingGenerator(R.layout.debug_vestigo_production_log, 101)
    }

    // Properties
    val onClickListener = View.OnClickListener { v -> MessageDialogFragment.showDialog(v.context, message) }

    val eventType: CharSequence

    val eventName: CharSequence

    val eventNameVisibility: Int

    val eventTypeColor: Int

    // Message
    private fun getUiMessage(eventHolder: VestigoEventHolder): String {
        val event = JSONObject(eventHolder.event)
        // Indents each nesting level by INDENT_SPACES spaces.
        return event.toString(INDENT_SPACES)
    }

    // Initialize
    init {

        // Parse the event details
        val event = JSONObject(eventHolder.event)

        // Get the event type
        val eventTypeApiKey = event.optString(PROPERTY_EVENT_TYPE) ?: ""
        // A key matching no apiKey gives null, so the label falls back to the raw key, the name is
        // hidden and the colour is text_black.
        val eventType = VestigoEventType.values().firstOrNull { t -> t.apiKey == eventTypeApiKey }

        this.eventType = eventType?.name ?: eventTypeApiKey
        this.eventName = event.optString(PROPERTY_EVENT_NAME) ?: ""
        // INVISIBLE still reserves the name's space in the row.
        this.eventNameVisibility = if (eventType == VestigoEventType.ACTION || eventType == VestigoEventType.EVENT) View.VISIBLE else View.INVISIBLE
        // Holds a colour resource id, not a resolved colour value.
        this.eventTypeColor = when (eventType) {
            VestigoEventType.ACTION -> R.color.text_blue
            VestigoEventType.EVENT -> R.color.text_green
            VestigoEventType.VIEW -> R.color.text_red
            else -> R.color.text_black
        }
    }

    companion object {
        //region Constants
        private const val PROPERTY_EVENT_TYPE = "eventType"
        private const val PROPERTY_EVENT_NAME = "eventName"
        private const val INDENT_SPACES = 4
    }
}
