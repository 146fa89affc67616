/*
 * Holds the text, colour resources and visibility values for a stay's price block. In the primary
 * constructor, every visibility defaults to View.GONE, the texts default to null or empty, and the
 * colours default to staysPrice. Callers can therefore name only the parts they show. The
 * secondary constructor instead takes nullable pairs and triples and derives each field from
 * whether a part was given.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.listitems

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.pelratra.android.swoodoo.R

/**
 * Data holder class for a stay's price.
 */
class StayPrice(
    val dealAnnotationText: CharSequence? = null,
    val dealAnnotationVisibility: Int = View.GONE,
    @param:DrawableRes val dealAnnotationIcon: Int? = null,
    val dealAnnotationIconVisibility: Int = View.GONE,
    val bestProviderText: CharSequence? = null,
    @param:ColorRes val bestProviderTextColor: Int = R.color.staysPrice,
    val bestProviderTextVisibility: Int = View.GONE,
    val dealAnnotation2Text: CharSequence? = null,
    val dealAnnotation2Visibility: Int = View.GONE,
    @param:ColorRes val priceColor: Int = R.color.staysPrice,
    val priceText: CharSequence = "",
    val priceStrikeLineVisibility: Int = View.GONE,
    val priceUnderText: CharSequence? = null,
    val priceUnderVisibility: Int = View.GONE,
    val priceUnderStrikeLineVisibility: Int = View.GONE,
    @param:ColorRes val priceUnderColor: Int = R.color.staysPrice,
) {

    /**
     * Example: dealAnnotation = Pair("Deal", null) gives the annotation text with visibility from
     * true, but icon visibility from false. price = Pair(text, true) enables the strike line, and
     * a null price leaves priceText empty. priceUnder is read as text, colour resource and strike
     * flag. A bestProvider with a null colour still counts as present but uses staysPrice.
     */
    constructor(
        dealAnnotation: Pair<CharSequence?, Int?>?,
        bestProvider: Pair<CharSequence?, Int?>?,
        dealAnnotation2: CharSequence?,
        price: Pair<CharSequence, Boolean>?,
        priceUnder: Triple<CharSequence, Int, Boolean>?,
        @ColorRes priceColor: Int
    ) : this(
        dealAnnotationText = dealAnnotation?.first,
        dealAnnotationVisibility = (dealAnnotation != null).toVisibility(),
        dealAnnotationIcon = dealAnnotation?.second,
        dealAnnotationIconVisibility = (dealAnnotation?.second != null).toVisibility(),
        bestProviderText = bestProvider?.first,
        bestProviderTextColor = bestProvider?.second ?: R.color.staysPrice,
        bestProviderTextVisibility = (bestProvider != null).toVisibility(),
        dealAnnotation2Text = dealAnnotation2,
        dealAnnotation2Visibility = dealAnnotation2.toVisibility(),
        priceColor = priceColor,
        priceText = price?.first ?: "",
        priceStrikeLineVisibility = (price != null && price.second).toVisibility(),
        priceUnderText = priceUnder?.first,
        priceUnderVisibility = (priceUnder != null).toVisibility(),
        priceUnderStrikeLineVisibility = (priceUnder != null && priceUnder.third).toVisibility(),
        priceUnderColor = priceUnder?.second ?: R.color.staysPrice
    )
}
