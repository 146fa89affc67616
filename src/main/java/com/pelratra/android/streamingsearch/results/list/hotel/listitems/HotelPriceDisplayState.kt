/*
 * Holds the display state for a hotel price row as fixed colours, texts, icons and visibility
 * values. The secondary constructor derives those values from optional annotation pairs and
 * boolean flags. The best-provider label is the only mutable part: it starts empty and is filled
 * only when onBound runs with a context. Its visibility follows from the text, so it stays hidden
 * until onBound has run with a non-blank string and a colour.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.listitems

import android.content.Context
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.swoodoo.R

class HotelPriceDisplayState(
    @ColorRes val priceColor: Int = R.color.staysPrice,
    @ColorRes val priceAnnotationColor: Int = R.color.staysPrice,
    val priceAnnotationText: CharSequence? = null,
    val priceAnnotationVisibility: Int = View.GONE,
    @ColorRes val priceAnnotation2Color: Int = R.color.staysPrice,
    val priceAnnotation2Text: CharSequence? = null,
    val priceAnnotation2Visibility: Int = View.GONE,
    val priceAnnotationsVisibility: Int = View.GONE,
    val priceText: CharSequence? = null,
    val priceVisibility: Int = View.GONE,
    private val bestProviderTextString: String? = null,
    @ColorRes private val bestProviderTextColor: Int? = R.color.staysPrice,
    @DrawableRes val priceLockIcon: Int = PRICE_UNLOCKED_ICON,
    val priceLockIconVisibility: Int = View.GONE,
    val priceStrikeThroughVisibility: Int = View.GONE,
    val isUnavailableDisplayVisible: Boolean = false
) {


    /**
     * These are the drawables for the lock icon, and the unlocked one is also the default of the
     * primary constructor.
     */
    companion object {
        private val PRICE_LOCKED_ICON = R.drawable.ic_deal_locked
        private val PRICE_UNLOCKED_ICON = R.drawable.ic_deal_unlocked

    }


    /**
     * Each annotation pair holds text first and colour second. A missing colour falls back to
     * staysPrice, so Pair("x", null) shows "x" in staysPrice. The shared annotation group is
     * derived as shown whenever at least one pair is non-null. The price is VISIBLE only for text
     * with non-whitespace characters while the unavailable display is off, so a priceText of " "
     * gives GONE.
     */
    constructor(
        @ColorRes priceColor: Int,
        priceAnnotation1: Pair<CharSequence?, Int?>?,
        priceAnnotation2: Pair<CharSequence?, Int?>?,
        priceText: CharSequence?,
        bestProviderTextString: String?,
        @ColorRes bestProviderTextColor: Int?,
        isPriceLocked: Boolean,
        isPriceLockIconVisible: Boolean,
        isPriceStrikeThrough: Boolean,
        isUnavailableDisplayVisible: Boolean
    ) : this(
        priceColor = priceColor,
        priceAnnotationColor = priceAnnotation1?.second ?: R.color.staysPrice,
        priceAnnotationText = priceAnnotation1?.first,
        priceAnnotationVisibility = (priceAnnotation1 != null).toVisibility(),
        priceAnnotation2Color = priceAnnotation2?.second ?: R.color.staysPrice,
        priceAnnotation2Text = priceAnnotation2?.first,
        priceAnnotation2Visibility = (priceAnnotation2 != null).toVisibility(),
        priceAnnotationsVisibility = (priceAnnotation1 != null || priceAnnotation2 != null).toVisibility(),
        priceText = priceText,
        priceVisibility = if (!priceText.isNullOrBlank() && !isUnavailableDisplayVisible) View.VISIBLE else View.GONE,
        bestProviderTextString = bestProviderTextString,
        bestProviderTextColor = bestProviderTextColor,
        priceLockIcon = if (isPriceLocked) PRICE_LOCKED_ICON else PRICE_UNLOCKED_ICON,
        priceLockIconVisibility = isPriceLockIconVisible.toVisibility(),
        priceStrikeThroughVisibility = isPriceStrikeThrough.toVisibility(),
        isUnavailableDisplayVisible = isUnavailableDisplayVisible
    )

    /**
     * This is exposed as read-only LiveData, and onBound casts it back to write to it. The initial
     * empty string means the label starts hidden.
     */
    val bestProviderText: LiveData<CharSequence> = MutableLiveData<CharSequence>("")

    /**
     * Nothing changes when the string is null or blank or the colour is null, and any earlier
     * value is kept.
     */
    internal fun onBound(context: Context) {
        if (!bestProviderTextString.isNullOrBlank()) {
            bestProviderTextColor?.let {
                (bestProviderText as MutableLiveData<CharSequence>).value =
                    ViewUtils.makeDelimitedSubstringBoldWithColor(context, bestProviderTextString, it)
            }
        }
    }

    // The best provider label is hidden while its text is empty
    val bestProviderVisibility: LiveData<Int> = bestProviderText.map {
        // Text made only of whitespace counts as blank here too.
        when (it.isNullOrBlank()) {
            true -> View.GONE
            false -> View.VISIBLE
        }
    }
}
