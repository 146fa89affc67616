/*
 * Pairs HotelReviewsEmailSignUpItem with the hotel_details_no_reviews_emails_signup layout and a
 * factory that wraps each view in HotelReviewsEmailSignUpViewHolder.
 */
package com.pelratra.android.streamingsearch.results.details.hotel.reviews

import com.pelratra.android.adapter.AbstractViewHolderDelegate
import com.pelratra.android.swoodoo.R

class HotelReviewsEmailSignUpDelegate :
    AbstractViewHolderDelegate<HotelReviewsEmailSignUpItem, HotelReviewsEmailSignUpViewHolder>(
        R.layout.hotel_details_no_reviews_emails_signup,
        HotelReviewsEmailSignUpItem::class.java,
        { HotelReviewsEmailSignUpViewHolder(it) }
    )
