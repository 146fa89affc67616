package com.pelratra.android.dateselector.calendar.model

import android.content.Context
import com.pelratra.android.search.packages.model.FlexUnit

/**
 * The stay lengths a flexible (German style) package search offers: a stay of so many nights
 * anywhere within the picked dates.
 */
enum class GermanFlexDateOptions(val amount: Int, val unit: FlexUnit) {
    NIGHTS_1(1, FlexUnit.NIGHTS),
    NIGHTS_2(2, FlexUnit.NIGHTS),
    NIGHTS_3(3, FlexUnit.NIGHTS),
    NIGHTS_4(4, FlexUnit.NIGHTS),
    NIGHTS_5(5, FlexUnit.NIGHTS),
    NIGHTS_6(6, FlexUnit.NIGHTS),
    NIGHTS_7(7, FlexUnit.NIGHTS),
    NIGHTS_8(8, FlexUnit.NIGHTS),
    NIGHTS_9(9, FlexUnit.NIGHTS),
    NIGHTS_10(10, FlexUnit.NIGHTS),
    NIGHTS_11(11, FlexUnit.NIGHTS),
    NIGHTS_12(12, FlexUnit.NIGHTS),
    NIGHTS_13(13, FlexUnit.NIGHTS),
    NIGHTS_14(14, FlexUnit.NIGHTS);

    val nights: Int
        get() = unit.toNights(amount)

    /**
     * The text of the option in the stay length menu, e.g. "3 nights".
     */
    fun getMenuString(context: Context): String = unit.getDisplayString(context, amount)
}
