/*
 * Requests one location image sized to the device screen from a remote image endpoint and emits
 * the URL of the first result, or completes with no value when the list is empty.
 * getInterstitialImagePath reads the display metrics, scales them, and builds a Retrofit service
 * through ServiceFactory on each call. It then filters out empty responses and maps the first
 * response to a URL. InterstitialResponse is the Gson-filled item type and is also Parcelable
 * through hand-written write and read code.
 */
package com.pelratra.android.streamingsearch.service

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.DisplayMetrics
import android.view.WindowManager
import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.preferences.PreferenceAccess
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

object InterstitialImageService {
    private const val REDUCE_IMAGE_SIZE_DIVIDER = 1.5
    private const val EXTRA_WIDTH_PERCENTAGE = 10

    fun getInterstitialImagePath(context: Context, locationType: String?, destinationId: String?): Maybe<String> {
        val displayMetrics = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(displayMetrics)

        // Dividing by 1.5 asks for two thirds of the screen size. For example, a 1080x1920 screen
        // gives a width of 720.0 and a height of 1280.0.
        val height = (displayMetrics.heightPixels / REDUCE_IMAGE_SIZE_DIVIDER)
        val width = (displayMetrics.widthPixels / REDUCE_IMAGE_SIZE_DIVIDER)

        val interstitialApi = ServiceFactory.newService(InterstitialApi::class.java)

        // locationType fills both the path segment and the locType query, and limit "1" asks for a
        // single image. The width gains width/10, so 720.0 becomes 792.0 and is sent as "792",
        // with the height sent as "1280".
        return interstitialApi.fetchInterstitialImage(locationType, destinationId, locationType, (width + (width / EXTRA_WIDTH_PERCENTAGE)).toInt().toString(), height.toInt().toString(), "1")
            .filter(NonEmptyResponseFilter)
            .map(ResponseUrlMapper)
    }

    /**
     * filter turns the Single into a Maybe: an empty list completes without a value, so
     * ResponseUrlMapper never indexes an empty list.
     */
    private object NonEmptyResponseFilter : Predicate<MutableList<InterstitialResponse>> {
        override fun test(responses: MutableList<InterstitialResponse>): Boolean {
            return !responses.isEmpty()
        }
    }

    private object ResponseUrlMapper : Function<MutableList<InterstitialResponse>, String> {
        override fun apply(responses: MutableList<InterstitialResponse>): String {
            // Only the first response is used, and its url is passed through PreferenceAccess
            // before it is emitted.
            return PreferenceAccess.getKayakUrl(responses[0].url)
        }
    }

    private interface InterstitialApi {
        @GET("/picapi/api/getLocImages/{locationType}/{destId}")
        fun fetchInterstitialImage(@Path("locationType") locationTypeOne: String?,
                                   @Path("destId") destinationId: String?,
                                   @Query("locType") locationTypeTwo: String?,
                                   @Query("width") width: String?,
                                   @Query("height") height: String?,
                                   @Query("limit") limit: String?): Single<MutableList<InterstitialResponse>>
    }

    @SuppressLint("ParcelCreator")
    data class InterstitialResponse(@SerializedName("id") val id: String?, @SerializedName("url") val url: String?) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order (id, then url) must match the read order in createFromParcel.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(url)
        }

        private class ResponseCreator : Parcelable.Creator<InterstitialResponse> {
            override fun createFromParcel(source: Parcel): InterstitialResponse {
                return InterstitialResponse(source.readString(), source.readString())
            }

            override fun newArray(size: Int): Array<out InterstitialResponse?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<InterstitialResponse> = ResponseCreator()
        }
    }
}
