/*
 * Holds the texts, hotel id, subscription callback and flags for one email sign-up row in the
 * hotel reviews list. When constructed, it builds a styled disclaimer with two tappable links. The
 * view holder reads these fields each time it binds.
 */
package com.pelratra.android.streamingsearch.results.details.hotel.reviews

import android.content.Context
import android.text.SpannableStringBuilder
import com.pelratra.android.appbase.ui.component.UrlClickableSpan
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.preferences.LegalLinks
import com.pelratra.android.swoodoo.R
import org.koin.core.component.KoinComponent

data class HotelReviewsEmailSignUpItem @JvmOverloads constructor(
    val context: Context,
    val title: String?,
    val description: String?,
    val formText: String,
    val buttonText: String,
    val hotelId: String,
    val onSubscriptionCallback: (String, String) -> Unit,
    val buttonEnabled: Boolean = true,
    val hasMessage: Boolean = !title.isNullOrEmpty() && !description.isNullOrEmpty(),
) : KoinComponent {

    /**
     * Because it is declared in the class body, equals, hashCode and copy ignore it, and each copy
     * rebuilds it from its own context.
     */
    val disclaimer: SpannableStringBuilder

    /**
     * The disclaimer is built once, from the context passed here, and always links to the
     * LegalLinks.DEFAULT URLs.
     */
    init {
        val termsAndConditionsText = context.getString(R.string.SIGNUP_TERMS_TEXT)

        val termsOfUseClickableSpan = UrlClickableSpan(LegalLinks.DEFAULT.termsOfUseUrl, false)
        val privacyPolicyTextClickableSpan = UrlClickableSpan(LegalLinks.DEFAULT.privacyPolicyUrl, false)

        disclaimer =
            ViewUtils.makeDoubleSpanTextClickable(
                context,
                termsAndConditionsText,
                termsOfUseClickableSpan,
                privacyPolicyTextClickableSpan,
                R.style.SignupTermsAndConditions
            )
    }
}
