/*
 * Reads the four happiness score colours for flight result items from the current theme once, at
 * construction, and exposes them as one StyledResources value. Any attribute the theme leaves
 * unset falls back to text_black, and so does every colour when there is no theme at all.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import android.content.Context
import androidx.core.content.ContextCompat
import com.pelratra.android.ResourceIds
import com.pelratra.android.swoodoo.R

class StyledResourcesProvider(context: Context) {
    /**
     * This must stay above styledResources, because properties initialise in declaration order and
     * initStyledResources reads this fallback colour.
     */
    private val defaultColor: Int = ContextCompat.getColor(context, R.color.text_black)

    val styledResources: StyledResources = initStyledResources(context)

    private fun initStyledResources(context: Context): StyledResources {
        return context.theme?.obtainStyledAttributes(ResourceIds.Styleable.SearchFlightResultListItem)?.let {
            val styledResources = StyledResources(
                happinessScoreUnsureColor = it.getColor(R.styleable.SearchFlightResultListItem_sfrHappinessUnsureColor, defaultColor),
                happinessScoreSadColor = it.getColor(R.styleable.SearchFlightResultListItem_sfrHappinessSadColor, defaultColor),
                happinessScoreHappyColor = it.getColor(R.styleable.SearchFlightResultListItem_sfrHappinessHappyColor, defaultColor),
                happinessScoreJoyfulColor = it.getColor(R.styleable.SearchFlightResultListItem_sfrHappinessJoyfulColor, defaultColor),
            )
            // The typed array is recycled after all four colours are read and before the value is
            // returned, as TypedArray requires.
            it.recycle()
            styledResources
        } ?: StyledResources(
            happinessScoreUnsureColor = defaultColor,
            happinessScoreSadColor = defaultColor,
            happinessScoreHappyColor = defaultColor,
            happinessScoreJoyfulColor = defaultColor
        )
    }

    data class StyledResources(
        val happinessScoreUnsureColor: Int,
        val happinessScoreSadColor: Int,
        val happinessScoreHappyColor: Int,
        val happinessScoreJoyfulColor: Int,
    )
}
