/*
 * Holds the display values for one logged event row, all computed once at construction from a
 * VestigoDebuggingEventHolder. These are an ISO date-time string, the event JSON re-printed with
 * four-space indentation, the type text and a color chosen by type. Checkbox visibility and state
 * come from constructor flags. A checkbox click and a long press both invoke the same onLongClick
 * callback. getBindingGenerator pairs the debug_vestigo_log layout with variable id 101.
 */
package com.pelratra.android.setting.vestigo

import android.view.View
import androidx.annotation.ColorRes
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.vestigo.batch.database.VestigoDebuggingEventHolder
import com.pelratra.android.core.vestigo.model.VestigoEventType
import com.pelratra.android.swoodoo.R
import java.time.format.DateTimeFormatter
import org.json.JSONObject

class VestigoLogListItem internal constructor(
    eventHolder: VestigoDebuggingEventHolder,
    isLogSelected: Boolean,
    isCheckboxVisible: Boolean,
    onLongClick: ((View) -> Unit)?
) : ListItem {

    val date: CharSequence = eventHolder.timeStamp.format(DATE_FORMATTER)
    val message: CharSequence = getUiMessage(eventHolder)
    val eventType: CharSequence = eventHolder.eventType
    /**
     * valueOf throws for a name that matches no constant, and the catch turns that into null. For
     * example, "EVENT" maps to green, while an unknown type such as "FOO" falls to black.
     */
    @ColorRes val eventTypeColor = (try {
        VestigoEventType.valueOf(eventHolder.eventType)
    } catch (e: Exception) {
        null
    }).let {
        when(it) {
            VestigoEventType.EVENT -> R.color.text_green
            VestigoEventType.ACTION -> R.color.text_blue
            VestigoEventType.VIEW -> R.color.text_red
            else -> R.color.text_black
        }
    }
    val isLogSelected = isLogSelected
    val selectionVisibility = if (isCheckboxVisible) View.VISIBLE else View.GONE
    val checkboxClickListener = View.OnClickListener {
        onLongClick?.invoke(it)
    }
    /**
     * Consumes the long press only when a callback exists. Otherwise it returns false, so the
     * event passes on.
     */
    val longClickListener = View.OnLongClickListener {
        if (onLongClick != null) {
            onLongClick.invoke(it)
            return@OnLongClickListener true
        }
        return@OnLongClickListener false
    }
    val isLongClickable = onLongClick != null

    /**
     * The JSONObject constructor throws JSONException if the stored event is not a JSON object,
     * and that would fail construction of the item.
     */
    private fun getUiMessage(eventHolder: VestigoDebuggingEventHolder): String =
        JSONObject(eventHolder.event)
            .toString(INDENT_SPACES)

    override fun getBindingGenerator(): ListItem.BindingGenerator = ListItem.BindingGenerator(R.layout.debug_vestigo_log, 101)

    companion object {
        private const val INDENT_SPACES = 4
        private val DATE_FORMATTER = DateTimeFormatter.ISO_DATE_TIME
    }
}
