package com.pelratra.android.hotels.search

/**
 * The hotel search results' resource ids, grouped by the names their screens use for them. Each is
 * the id of the same name in R.
 */
object SearchResultStrings {

    @JvmField
    val DISCOUNT_COUPON_COPIED_MESSAGE = R.string.DISCOUNT_COUPON_COPIED_MESSAGE

    object RankingCriteriaStrings {
        @JvmField
        val RANKING_CRITERIA_HEADER = R.string.RANKING_CRITERIA_HEADER
        @JvmField
        val RANKING_CRITERIA_LINE_ONE_HOTELS_BRANDED = R.string.RANKING_CRITERIA_LINE_ONE_HOTELS_BRANDED
        @JvmField
        val RANKING_CRITERIA_LINE_TWO_HOTELS = R.string.RANKING_CRITERIA_LINE_TWO_HOTELS
        @JvmField
        val NAVER_CASHBACK_TOOLTIP_TITLE = R.string.NAVER_CASHBACK_TOOLTIP_TITLE
        @JvmField
        val NAVER_CASHBACK_TOOLTIP_TEXT = R.string.NAVER_CASHBACK_TOOLTIP_TEXT
        @JvmField
        val TRIPBTOZ_TOOLTIP_TITLE = R.string.TRIPBTOZ_TOOLTIP_TITLE
        @JvmField
        val TRIPBTOZ_TOOLTIP_TEXT = R.string.TRIPBTOZ_TOOLTIP_TEXT
        @JvmField
        val TOOLTIP_URL_TEXT = R.string.TOOLTIP_URL_TEXT
    }

    object Gaps {
        @JvmField
        val gap_xxx_large = R.dimen.gap_xxx_large
    }
}
