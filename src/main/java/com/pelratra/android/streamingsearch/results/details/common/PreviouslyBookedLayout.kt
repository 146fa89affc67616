/*
 * Shows a "previously booked" line for a search result, or hides the whole view when there is
 * nothing to show. The constructor inflates one of two item layouts depending on an app-config
 * flag and reads the label format from XML attributes. configure and setPersonalizedRanking turn a
 * personalized ranking into that label. When the ranking's event is a past or present booking date
 * it uses one text, when the date is in the future the other, and otherwise the view is hidden.
 */
package com.pelratra.android.streamingsearch.results.details.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.pelratra.android.ResourceIds
import com.pelratra.android.appbase.view.TimeFormatUtils
import com.pelratra.android.common.AppConfig
import com.pelratra.android.streamingsearch.model.common.SearchResultPersonalizedRanking
import com.pelratra.android.swoodoo.R
import java.time.LocalDate

class PreviouslyBookedLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val previouslyBookedInfo: TextView
    private val divider: View

    private var defaultPreviouslyBookedText: String = ""
    private var previouslyBookedFutureText: String = ""

    init {
        // AppConfig is fetched from Koin at construction time, so the layout variant is fixed for
        // the life of this view.
        View.inflate(context, if ((org.koin.java.KoinJavaComponent.get<AppConfig>(AppConfig::class.java)).Feature_Fares_And_Fees_Revamp()) R.layout.previously_booked_item_revamp else R.layout.previously_booked_item, this)
        orientation = LinearLayout.VERTICAL
        previouslyBookedInfo = findViewById(R.id.previouslyBookedInfo)
        divider = findViewById(R.id.previouslyBookedDivider)

        val array = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.PreviouslyBookedLayout)
        setDividerVisibility(array.getBoolean(R.styleable.PreviouslyBookedLayout_pblShowDivider, false))
        // both texts are read from the same attribute
        defaultPreviouslyBookedText = array.getString(R.styleable.PreviouslyBookedLayout_pblLabel) as String
        previouslyBookedFutureText = array.getString(R.styleable.PreviouslyBookedLayout_pblLabel) as String

        // The styled attributes are recycled only after every value has been read from them.
        array.recycle()
    }

    private fun hasBeenBooked(personalizedRanking: SearchResultPersonalizedRanking): Boolean {
        return personalizedRanking.eventType === SearchResultPersonalizedRanking.EventType.PREVIOUSLY_BOOKED
    }

    private fun setDividerVisibility(visible: Boolean) {
        divider.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setText(personalizedRankingText: String?) {
        previouslyBookedInfo.text = personalizedRankingText
        // A null text hides the entire layout, not only the TextView, so a parent sees no gap for
        // it.
        visibility = if (personalizedRankingText != null) View.VISIBLE else View.GONE
    }

    /**
     * Returns whether the view ended up visible, which callers can use to lay out neighbouring
     * views.
     */
    fun configure(personalizedRanking: SearchResultPersonalizedRanking?): Boolean {
        setText(getPersonalizedRankingText(personalizedRanking))
        return visibility == View.VISIBLE
    }

    fun setPersonalizedRanking(personalizedRanking: SearchResultPersonalizedRanking?) {
        configure(personalizedRanking)
    }

    /**
     * Returns null unless the event type is PREVIOUSLY_BOOKED and an eventDate is present. For
     * example, an eventDate of tomorrow picks the future text, while today's date fails isBefore
     * and picks the default text. The label is used as a format string with the formatted date as
     * its only argument.
     */
    private fun getPersonalizedRankingText(personalizedRanking: SearchResultPersonalizedRanking?): String? {
        if (personalizedRanking != null && hasBeenBooked(personalizedRanking)) {
            personalizedRanking.eventDate?.let {
                val formattedDate = TimeFormatUtils.formatSimpleDate(context, it)
                return if (LocalDate.now().isBefore(it)) {
                    String.format(previouslyBookedFutureText, formattedDate)
                } else {
                    String.format(defaultPreviouslyBookedText, formattedDate)
                }
            }
        }
        return null
    }
}
