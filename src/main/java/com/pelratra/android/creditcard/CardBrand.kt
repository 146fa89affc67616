package com.pelratra.android.creditcard

import com.pelratra.android.swoodoo.R
import java.util.Locale

/**
 * The card networks the stored cards can belong to, with the ids the payment services name them
 * by. toString gives the name shown to the user.
 */
enum class CardBrand(private val displayName: String, val drawableId: Int, private vararg val brandIds: String) {
    VISA("Visa", R.drawable.ic_credit_card, "VISA", "VI"),
    MASTERCARD("Mastercard", R.drawable.ic_credit_card, "MASTERCARD", "MC"),
    AMERICAN_EXPRESS("American Express", R.drawable.ic_credit_card, "AMEX", "AMERICANEXPRESS", "AX"),
    DISCOVER("Discover", R.drawable.ic_credit_card, "DISCOVER", "DS"),
    DINERS_CLUB("Diners Club", R.drawable.ic_credit_card, "DINERS", "DINERSCLUB", "DC"),
    JCB("JCB", R.drawable.ic_credit_card, "JCB"),
    UNION_PAY("UnionPay", R.drawable.ic_credit_card, "UNIONPAY", "CUP"),
    OTHER("Card", R.drawable.ic_credit_card);

    override fun toString(): String = displayName

    companion object {
        /**
         * Matches the upper-case id with spaces and separators removed; an unknown id gives OTHER.
         */
        @JvmStatic
        fun fromBrandId(brandId: String?): CardBrand {
            val normalized = brandId.orEmpty().filter { it.isLetterOrDigit() }.uppercase(Locale.ROOT)
            return values().firstOrNull { normalized in it.brandIds } ?: OTHER
        }
    }
}
