/*
 * Groups optional lists of press articles and pull quotes for a hotel and carries them across
 * Android parcels. Each list is written as a presence flag, then its size, then each element's own
 * record, with articles before pull quotes. PressCreator reads them back in exactly that order, so
 * any change to one side must be matched on the other. A null list and an empty list stay
 * distinct: null writes only a 0 flag, while an empty list writes 1 and then a size of 0.
 */
package com.pelratra.android.streamingsearch.model.hotel.modular

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class HotelModularPress(
    @SerializedName("articles")
    private val articles: List<HotelModularArticle>? = null,
    @SerializedName("pullQuotes")
    private val pullQuotes: List<HotelModularPullQuote>? = null
) : Parcelable {

    fun getArticles(): List<HotelModularArticle>? {
        return articles
    }

    fun getPullQuotes(): List<HotelModularPullQuote>? {
        return pullQuotes
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, two articles and null pull quotes produce 1, 2, the two article records, and
     * then a single 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (articles != null) {
            parcel.writeInt(1)
            parcel.writeInt(articles.size)
            for (article in articles) {
                article.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (pullQuotes != null) {
            parcel.writeInt(1)
            parcel.writeInt(pullQuotes.size)
            for (quote in pullQuotes) {
                quote.writeToParcel(parcel, 0)
            }
            // Returning here skips the trailing 0 that marks absent pull quotes.
            return
        }
        parcel.writeInt(0)
    }

    class PressCreator : Parcelable.Creator<HotelModularPress> {

        override fun createFromParcel(parcel: Parcel): HotelModularPress {
            var index = 0
            val articles: ArrayList<HotelModularArticle>? =
                if (parcel.readInt() != 0) {
                    val articleCount = parcel.readInt()
                    val articleList: ArrayList<HotelModularArticle> = ArrayList(articleCount)
                    while (index < articleCount) {
                        articleList.add(
                            HotelModularArticle.CREATOR.createFromParcel(parcel)
                        )
                        index++
                    }
                    articleList
                } else null

            return HotelModularPress(
                articles,
                if (parcel.readInt() != 0) {
                    // Counting quoteCount down to zero reads the same number of records as the
                    // index loop for articles does. A stored count of 0 gives an empty list rather
                    // than null.
                    var quoteCount = parcel.readInt()
                    val quoteList: ArrayList<HotelModularPullQuote> = ArrayList(quoteCount)
                    while (quoteCount != 0) {
                        quoteList.add(
                            HotelModularPullQuote.CREATOR.createFromParcel(
                                parcel
                            )
                        )
                        quoteCount--
                    }
                    quoteList
                } else null
            )
        }

        override fun newArray(size: Int): Array<HotelModularPress?> {
            return arrayOfNulls<HotelModularPress>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HotelModularPress> = PressCreator()
    }
}
