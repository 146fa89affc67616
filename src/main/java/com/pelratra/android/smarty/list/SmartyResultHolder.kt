/*
 * Renders one search-suggestion row with an icon, a title, a subtitle and an optional airport
 * code, each chosen by the concrete SmartyResultBase subtype. The companion functions bindIconView
 * and bindTextView take the views as arguments. Each one first resets state a recycled row may
 * carry (icon margin, code and subtitle visibility), and then a when branch picks the drawable or
 * the text. The text branches return a two-element list of title and subtitle. That list comes
 * from setTextAs, which falls back to the result's search-form strings, or from
 * setTitleHideSubtitle, which also hides the subtitle. The holder looks up its four views once,
 * styles them in init, and bindTo sends clicks to the context's SmartyActionListener.
 */
package com.pelratra.android.smarty.list

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.frontdoor.commands.FrontDoorSearchUtils
import com.pelratra.android.smarty.SmartyActivity
import com.pelratra.android.smarty.SmartyActionListener
import com.pelratra.android.smarty.model.SmartyHotelChain
import com.pelratra.android.smarty.model.SmartyResultAddress
import com.pelratra.android.smarty.model.SmartyResultAirline
import com.pelratra.android.smarty.model.SmartyResultAirport
import com.pelratra.android.smarty.model.SmartyResultBase
import com.pelratra.android.smarty.model.SmartyResultCity
import com.pelratra.android.smarty.model.SmartyResultCountry
import com.pelratra.android.smarty.model.SmartyResultCountryGroup
import com.pelratra.android.smarty.model.SmartyResultFreeRegion
import com.pelratra.android.smarty.model.SmartyResultHotel
import com.pelratra.android.smarty.model.SmartyResultHotelBrand
import com.pelratra.android.smarty.model.SmartyResultHotelBrandGroup
import com.pelratra.android.smarty.model.SmartyResultLandmark
import com.pelratra.android.smarty.model.SmartyResultNeighborhood
import com.pelratra.android.smarty.model.SmartyResultRegion
import com.pelratra.android.swoodoo.R
import com.squareup.picasso.Picasso
import org.koin.java.KoinJavaComponent

class SmartyResultHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {

        /**
         * Compared with result.subMetro in both the icon and the text branch for airports.
         */
        private const val subMetroCode = "1"

        /**
         * isFlightStyle changes the output only for airports, and every other type ignores it. A
         * result type that matches no branch gets no new image set.
         */
        fun bindIconView(icon: ImageView, result: SmartyResultBase, isFlightStyle: Boolean) {
            // First reset in case cells are being reused.
            resetMargins(icon)

            when (result) {
                is SmartyResultAddress -> {
                    icon.setImageResource(R.drawable.smarty_address)
                }

                is SmartyResultAirline -> {
                    // The square logo path is turned into a full URL by the ApplicationSettings
                    // instance fetched from Koin, and Picasso then loads it into the icon
                    // asynchronously.
                    val squareImageUrl = KoinJavaComponent.get<ApplicationSettings>(ApplicationSettings::class.java).getServerImageUrl(result.squareLogoPath)

                    val request = Picasso.get().load(squareImageUrl)

                    // If the image load fails, Picasso shows the generic airline drawable in its
                    // place.
                    request.error(R.drawable.smarty_airline)

                    request.into(icon)
                }

                is SmartyResultAirport -> {
                    // Example: in flight style, an airport whose subMetro equals subMetroCode gets
                    // the airport icon indented by gap_base, and any other airport gets the city
                    // icon. Outside flight style, every airport gets the airport icon with no
                    // indent.
                    if (result.subMetro == subMetroCode || !isFlightStyle) {
                        if (isFlightStyle) {
                            setSubRowMargins(icon)
                        }

                        icon.setImageResource(R.drawable.smarty_airport)
                    } else {
                        icon.setImageResource(R.drawable.smarty_city)
                    }
                }

                is SmartyResultCity -> {
                    icon.setImageResource(R.drawable.smarty_city)
                }

                is SmartyResultNeighborhood -> {
                    icon.setImageResource(R.drawable.smarty_city)
                }

                is SmartyResultCountry -> {
                    icon.setImageResource(R.drawable.smarty_country)
                }

                is SmartyResultCountryGroup -> {
                    icon.setImageResource(R.drawable.smarty_flag)
                }

                is SmartyResultFreeRegion -> {
                    icon.setImageResource(R.drawable.smarty_flag)
                }

                is SmartyResultLandmark -> {
                    icon.setImageResource(R.drawable.smarty_flag)
                }

                is SmartyResultRegion -> {
                    icon.setImageResource(R.drawable.smarty_flag)
                }

                is SmartyResultHotel -> {
                    icon.setImageResource(R.drawable.smarty_hotel)
                }

                is SmartyHotelChain -> {
                    icon.setImageResource(R.drawable.smarty_hotel)
                }

                is SmartyResultHotelBrand -> {
                    icon.setImageResource(R.drawable.smarty_hotel_brand)
                }

                is SmartyResultHotelBrandGroup -> {
                    icon.setImageResource(R.drawable.smarty_hotel_brand)
                }
            }
        }

        /**
         * The icon's layout params must be MarginLayoutParams, or the cast throws. Assigning
         * layoutParams back makes the view request a new layout with the changed margin.
         */
        private fun resetMargins(view: View) {
            val marginLP = view.layoutParams as ViewGroup.MarginLayoutParams
            marginLP.marginStart = 0
            view.layoutParams = marginLP
        }

        private fun setSubRowMargins(view: View) {
            val marginLP = view.layoutParams as ViewGroup.MarginLayoutParams
            val context = view.context
            // gap_base is converted to whole pixels for the current screen density.
            marginLP.marginStart = context.resources.getDimensionPixelSize(R.dimen.gap_base)
            view.layoutParams = marginLP
        }

        /**
         * Both strings in the returned list are always written, so a type that hides the subtitle
         * also has its subtitle text set to empty.
         */
        fun bindTextView(title: TextView, subtitle: TextView, code: TextView, result: SmartyResultBase, isFlightStyle: Boolean) {
            // Default to hide code.
            // Different search result types might display it.
            code.visibility = View.GONE
            // Subtitle is shown unless a result type hides it.
            subtitle.visibility = View.VISIBLE

            val text = when (result) {
                is SmartyResultAddress -> {
                    setTitleHideSubtitle(result.localizedDisplayName, subtitle)
                }

                is SmartyResultAirline -> {
                    setTitleHideSubtitle(result.localizedDisplayName, subtitle)
                }

                is SmartyResultAirport -> {
                    code.text = result.airportCode
                    code.visibility = View.VISIBLE
                    // Uses the same condition as the icon branch. Example: a non-sub-metro airport
                    // in flight style gets its city name as the title and its airport name as the
                    // subtitle, while the code view shows airportCode in every case.
                    if (result.subMetro == subMetroCode || !isFlightStyle) {
                        // show airport name in title
                        setTextAs(result.airportName, result.localizedCityName, result)
                    } else {
                        // show city name in title
                        setTextAs(result.localizedCityName, result.airportName, result)
                    }
                }

                is SmartyResultCity -> {
                    // use the city as the title and the country as the subtitle
                    setTextAs(result.localizedCityNameWithoutCountry, result.country, result)
                }

                is SmartyResultNeighborhood -> {
                    setTextAs(result.searchFormPrimary, result.searchFormSecondary, result)
                }

                is SmartyResultCountry -> {
                    setTitleHideSubtitle(result.localizedDisplayName, subtitle)
                }

                is SmartyResultCountryGroup -> {
                    setTitleHideSubtitle(result.localizedDisplayName, subtitle)
                }

                is SmartyResultFreeRegion -> {
                    setTextAs(result.searchFormPrimary, result.searchFormSecondary, result)
                }

                is SmartyResultLandmark -> {
                    setTextAs(result.landmarkName, result.localizedCityName, result)
                }

                is SmartyResultRegion -> {
                    setTextAs(result.localizedRegionName, result.country, result)
                }

                is SmartyResultHotel -> {
                    setTextAs(result.hotelName, result.localizedCityName, result)
                }

                is SmartyHotelChain -> {
                    setTitleHideSubtitle(result.localizedDisplayName, subtitle)
                }

                is SmartyResultHotelBrand -> {
                    setTitleHideSubtitle(result.localizedDisplayName, subtitle)
                }

                is SmartyResultHotelBrandGroup -> {
                    setTitleHideSubtitle(result.localizedDisplayName, subtitle)
                }

                else -> {
                    // Subtypes not matched above show only their display name, with the subtitle
                    // hidden.
                    setTitleHideSubtitle(result.localizedDisplayName, subtitle)
                }
            }

            // Both helpers always return exactly two elements, so these indexes are always in
            // range.
            title.text = text[0]
            subtitle.text = text[1]
        }

        /**
         * The infix or does not short-circuit, so both checks run. If either string is null or
         * blank, both are replaced as a pair. Example: a hotel with a name but a blank city name
         * shows searchFormPrimary and searchFormSecondary instead of a half-filled row.
         */
        private fun setTextAs(title: String?, subtitle: String?, result: SmartyResultBase): List<String> {
            return if (title.isNullOrBlank() or subtitle.isNullOrBlank()) {
                listOf(result.searchFormPrimary, result.searchFormSecondary)
            } else {
                // The !! cannot throw here, because both values have just passed the null-or-blank
                // check.
                listOf(title!!, subtitle!!)
            }
        }

        /**
         * Hides the subtitle view as a side effect, and bindTextView then writes the empty second
         * element into it.
         */
        private fun setTitleHideSubtitle(title: String, subtitle: View): List<String> {
            subtitle.visibility = View.GONE
            return listOf(title, "")
        }

    }

    /**
     * The views are looked up once per holder and reused on every bind of the recycled row.
     */
    private val icon: ImageView = itemView.findViewById(R.id.smarty_location_icon)

    private val titleText: TextView = itemView.findViewById(R.id.smarty_title_text)

    private val subtitleText: TextView = itemView.findViewById(R.id.smarty_subtitle_text)

    private val airportCodeText: TextView = itemView.findViewById(R.id.smarty_airport_code)

    init {
        FrontDoorSearchUtils.decorateSmartyIcon(icon)

        FrontDoorSearchUtils.decorateSmartyTextView(titleText)
        FrontDoorSearchUtils.decorateSmartyTextView(subtitleText)
        FrontDoorSearchUtils.decorateSmartyTextView(airportCodeText)
    }

    /**
     * The context must implement SmartyActionListener. The click is logged as LIST_ITEM with a null
     * third argument.
     */
    private fun onSmartyResultClick(result: SmartyResultBase) {
        val context = itemView.context
        val listener = context as SmartyActionListener
        listener.onSmartyLocationItemClicked(result, SmartyActivity.LoggingMode.LIST_ITEM, null);
    }

    fun bindTo(result: SmartyResultBase?) {
        // result must be non-null, or !! throws before anything is bound.
        bindIconView(icon, result!!, false)
        bindTextView(titleText, subtitleText, airportCodeText, result!!, true)

        // The lambda captures this bind's result and replaces any listener left by an earlier bind
        // of the recycled row.
        itemView.setOnClickListener{ onSmartyResultClick(result) }
    }
}
