/*
 * Describes one backend server and derives country- and server-specific behaviour from it for the
 * rest of the app. Most flags compare countryCode against a single country or one of several
 * private country lists, and the lists are rebuilt on every read because they are getters. Where
 * staticProperties has been loaded, some answers come from it instead, such as price modes, the
 * impressum link, EU status and the cabin bag and Bfc flags, with built-in country rules or
 * defaults used otherwise. URL, host and port values are worked out from domain and isSslRequired
 * through the companion's schemes and regex.
 */
package com.pelratra.android.common.models

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.util.StringUtils
import com.pelratra.android.preferences.ClusterBinding
import com.pelratra.android.preferences.LegalLinks
import com.pelratra.android.preferences.PreferenceAccess
import com.pelratra.android.preferences.ServerType
import com.pelratra.android.search.hotels.model.HotelPriceOption
import com.pelratra.android.serverproperties.ServerHotelPriceMode
import com.pelratra.android.serverproperties.ServerStaticProperties
import java.util.Locale

/**
 * Gson fills these constructor fields by their serialized names; domain, staticProperties,
 * qaCluster and isSslRequired are mutable, so every derived getter below reads their current
 * values rather than a snapshot.
 */
data class ServerConfig(
    @SerializedName("domain") var domain: String,
    @SerializedName("serverType") val serverType: ServerType,
    @SerializedName("countryCode") val countryCode: String,
    @SerializedName("countryName") val countryName: String,
    @SerializedName("userDefinedServer") val isUserDefinedServer: Boolean = false,
    @SerializedName("staticProperties") var staticProperties: ServerStaticProperties? = null,
    @SerializedName("qaCluster") var qaCluster: ClusterBinding = ClusterBinding.AUTO,
    @SerializedName("isSslRequired") var isSslRequired: Boolean = true,
    @SerializedName("legalConfig") val legalConfig: LegalLinks = LegalLinks.DEFAULT,
) {
    private val countriesWithExtraLongHotelNames: List<String>
        get() = listOf(
            Country.CHINA.code,
            Country.HONG_KONG.code,
            Country.JAPAN.code,
            Country.SOUTH_KOREA.code,
            Country.TAIWAN.code,
        )

    private val countriesWithNightlyTaxes: List<String>
        get() = listOf(
            Country.ARGENTINA.code,
            Country.BELGIUM.code,
            Country.BELARUS.code,
            Country.BRAZIL.code,
            Country.GERMANY.code,
            Country.SPAIN.code,
            Country.FRANCE.code,
            Country.INDIA.code,
            Country.MEXICO.code,
            Country.NETHERLANDS.code,
            Country.NORWAY.code,
            Country.AUSTRIA.code,
            Country.SWITZERLAND.code,
            Country.SWEDEN.code,
            Country.BANGLADESH.code,
            Country.PAKISTAN.code,
            Country.NIGERIA.code,
            Country.QATAR.code,
            Country.SOUTH_AFRICA.code,
            Country.SAUDI_ARABIA.code,
            Country.UNITED_STATES.code,
        )

    /**
     * Unlike most flags here, this one is stored once at construction; that is sound only because
     * countryCode is a val.
     */
    val isFlexibleCancellationLabelRequired: Boolean = countryCode == Country.SINGAPORE.code

    private val countriesWithRequiredBaggageFeeDisclaimer: List<String>
        get() = listOf(
            Country.CANADA.code,
            Country.UNITED_STATES.code,
        )

    private val countriesWithRequiredImpressum: List<String>
        get() = listOf(
            Country.BELGIUM.code,
            Country.DENMARK.code,
            Country.CZECH_REPUBLIC.code,
            Country.ESTONIA.code,
            Country.GERMANY.code,
            Country.SPAIN.code,
            Country.FRANCE.code,
            Country.GREECE.code,
            Country.IRELAND.code,
            Country.ITALY.code,
            Country.NETHERLANDS.code,
            Country.NORWAY.code,
            Country.AUSTRIA.code,
            Country.POLAND.code,
            Country.PORTUGAL.code,
            Country.SWITZERLAND.code,
            Country.FINLAND.code,
            Country.SWEDEN.code,
            Country.TURKEY.code,
            Country.UNITED_KINGDOM.code,
            Country.LITHUANIA.code,
            Country.UKRAINE.code,
            Country.ROMANIA.code,
            Country.NIGERIA.code,
            Country.QATAR.code,
            Country.SOUTH_AFRICA.code,
        )

    private val countriesWithRequiredRankingCriteriaEuropeanTerms: List<String>
        get() = listOf(
            Country.AUSTRALIA.code,
            Country.BELGIUM.code,
            Country.DENMARK.code,
            Country.CZECH_REPUBLIC.code,
            Country.ESTONIA.code,
            Country.GERMANY.code,
            Country.SPAIN.code,
            Country.FRANCE.code,
            Country.GREECE.code,
            Country.IRELAND.code,
            Country.ITALY.code,
            Country.NETHERLANDS.code,
            Country.NORWAY.code,
            Country.AUSTRIA.code,
            Country.POLAND.code,
            Country.PORTUGAL.code,
            Country.SWITZERLAND.code,
            Country.FINLAND.code,
            Country.SWEDEN.code,
            Country.UNITED_KINGDOM.code,
            Country.LITHUANIA.code,
            Country.ROMANIA.code,
        )

    /**
     * True only for countryCode values in the list above, which includes AUSTRALIA alongside the
     * European entries.
     */
    val isRankingCriteriaEuropeanTermsRequired: Boolean
        get() {
            return countriesWithRequiredRankingCriteriaEuropeanTerms.contains(countryCode)
        }

    /**
     * Read through canShowBaseHotelPrices, which getHotelPriceModes passes on when the server
     * sends no price modes of its own.
     */
    private val countriesWithoutBaseHotelPrices: List<String>
        get() = listOf(
            Country.BELGIUM.code,
            Country.BELARUS.code,
            Country.ESTONIA.code,
            Country.GERMANY.code,
            Country.AUSTRIA.code,
        )

    private val euMembers: List<String>
        get() = listOf(
            Country.BELGIUM.code,
            Country.DENMARK.code,
            Country.CZECH_REPUBLIC.code,
            Country.ESTONIA.code,
            Country.GERMANY.code,
            Country.SPAIN.code,
            Country.FRANCE.code,
            Country.GREECE.code,
            Country.IRELAND.code,
            Country.ITALY.code,
            Country.NETHERLANDS.code,
            Country.AUSTRIA.code,
            Country.POLAND.code,
            Country.PORTUGAL.code,
            Country.FINLAND.code,
            Country.SWEDEN.code,
            Country.UNITED_KINGDOM.code,
            Country.LITHUANIA.code,
            Country.ROMANIA.code,
        )

    val isCabinBagFeeEnabled: Boolean
        get() = staticProperties?.isCabinBagFeeEnabled == true

    val isDriverAgeInputRequired: Boolean
        get() = countryCode == Country.UNITED_KINGDOM.code

    val isEnableSeniorForPTC: Boolean
        get() = countryCode == Country.UNITED_STATES.code

    val isFacebookBlocked: Boolean
        get() = countryCode == Country.CHINA.code

    private val secureUrl: String
        get() = "${SCHEME_SECURE}${domain}"

    private val unsecureUrl: String
        get() = "${SCHEME_UNSECURE}${domain}"

    /**
     * When domain ends in a separator followed by digits, group 1 holds the host part; because
     * ".+" is greedy, only the last such separator-and-digits run is cut off. Without a match,
     * domain is returned unchanged.
     */
    val domainWithoutPort: String
        get() = DOMAIN_PORT_REGEX.matchEntire(domain)?.groupValues?.get(REGEX_GROUP_DOMAIN) ?: domain

    /**
     * domain is appended to the scheme as stored, so any port in it is kept in the resulting URL.
     */
    val fullUrl: String
        get() = if (isSslRequired) secureUrl else unsecureUrl

    val hasExtraLongHotelNames: Boolean
        get() = countriesWithExtraLongHotelNames.contains(countryCode)

    private val canShowBaseHotelPrices: Boolean
        get() = !countriesWithoutBaseHotelPrices.contains(countryCode)

    val impressumUrl: String
        get() {
            // A blank server value counts as absent, just like null, so the legalConfig default is
            // used in both cases.
            val customImpressum = staticProperties?.impressumURL
            return if (customImpressum.isNullOrBlank()) {
                legalConfig.impressumUrl
            } else {
                // Otherwise the custom value is passed to PreferenceAccess before it is returned,
                // rather than being used as given.
                PreferenceAccess.getKayakUrl(customImpressum)
            }
        }

    val isImpressumRequired: Boolean
        get() = countriesWithRequiredImpressum.contains(countryCode)

    /**
     * This is a plain substring test, so the domain matches wherever either marker appears in it,
     * not only as the first label.
     */
    val isK4BDomain: Boolean
        get() = domain.contains(TEST_K4B_SUBDOMAIN) || domain.contains(PROD_K4B_SUBDOMAIN)

    val isMemberOfEU: Boolean
        get() {
            // The server's staticProperties are trusted only when the device locale's country
            // matches the server country; otherwise the device country decides.
            return if (!StringUtils.eq(Locale.getDefault().country, countryCode)) {
                // Current device country doesn't match server, fall back on the provided country list.
                euMembers.contains(Locale.getDefault().country.lowercase(Locale.ROOT))
            } else {
                // Use static properties booleanMember to determine EU status. Provides more finer grained status than just uses country lists.
                if (staticProperties != null) staticProperties?.isEULocale == true else euMembers.contains(countryCode)
            }
        }

    val isPaymentFeeDisclaimerRequired: Boolean
        get() = countryCode == Country.FRANCE.code

    val isRankingCriteriaFrenchTermsRequired: Boolean
        get() = countryCode == Country.FRANCE.code

    /**
     * Only these two countries get non-metric units; an empty or unknown countryCode counts as
     * metric.
     */
    val isMetricUnits: Boolean
        get() = countryCode != Country.UNITED_STATES.code && countryCode != Country.UNITED_KINGDOM.code

    val isNaverMapsAllowed: Boolean
        get() = countryCode == Country.SOUTH_KOREA.code

    val isRegularDomain: Boolean
        get() = !isK4BDomain

    val isStrongOptInRequired: Boolean
        get() = countryCode == Country.GERMANY.code

    val isSouthKorea: Boolean
        get() = countryCode == Country.SOUTH_KOREA.code

    /**
     * Stored at construction like isFlexibleCancellationLabelRequired, so it is fixed by the
     * countryCode given at creation.
     */
    val isTotalDefaultCarPriceMode: Boolean = countryCode == Country.CANADA.code

    /**
     * A server-supplied list is returned as is, even when it is empty, because the elvis only
     * covers null; the emulated list is built only when no list is present.
     */
    fun getHotelPriceModes(appContext: Context, defaultOption: HotelPriceOption): List<ServerHotelPriceMode> {
        return staticProperties?.priceModesConfig?.hotelPriceModes ?: HotelPriceOption.generateEmulatedPriceModesList(
            appContext, canShowBaseHotelPrices, defaultOption
        )
    }

    val hotelsPriceOption: HotelPriceOption
        get() {
            // Sets the country-based fallback first: AUSTRALIA gets TOTAL_TAXES, countries in the
            // nightly-tax list get NIGHTLY_TAXES, and all others get NIGHTLY_BASE.
            var defaultOption = when {
                countryCode == Country.AUSTRALIA.code -> HotelPriceOption.TOTAL_TAXES
                countriesWithNightlyTaxes.contains(countryCode) -> HotelPriceOption.NIGHTLY_TAXES
                else -> HotelPriceOption.NIGHTLY_BASE
            }
            // Server modes can override the fallback. The first mode whose isDefaultPriceMode is
            // exactly true wins, and otherwise the first mode is used.
            staticProperties?.priceModesConfig?.hotelPriceModes?.apply {
                if (this.isNotEmpty()) {
                    var mode = this[0]
                    for (priceMode in this) {
                        // TODO Question: Should this use a safe .first call?
                        if (priceMode.isDefaultPriceMode == true) {
                            mode = priceMode
                            break
                        }
                    }
                    // The override happens only if the chosen mode carries a priceOption. For
                    // example, if the modes are [A(default=false, option=X), B(default=true,
                    // option=null)], B is chosen, and since it has no option the country fallback
                    // stays in place.
                    mode.priceOption?.run { defaultOption = this }
                }
            }
            return defaultOption
        }

    val maxGuestPerRoom: Int?
        get() = staticProperties?.hotelSearchConfig?.maxGuestsPerRoom

    val portNumber: String
        get() {
            // An explicit port in domain wins; otherwise the port follows isSslRequired, giving
            // "443" for SSL and "80" without it.
            return DOMAIN_PORT_REGEX.matchEntire(domain)?.groupValues?.get(REGEX_GROUP_PORT_NUMBER)
                ?: if (isSslRequired) HTTPS_PORT_NUMBER else HTTP_PORT_NUMBER
        }

    /**
     * The built-in address is used only until staticProperties is loaded.
     */
    val tripsEmailAddress: String
        get() = if (staticProperties == null) "trips@mail.example" else staticProperties!!.tripsEmailAddress

    val isBaggageFeeDisclaimerRequired: Boolean
        get() = countriesWithRequiredBaggageFeeDisclaimer.contains(countryCode)

    val isBfcEnabled: Boolean
        get() = staticProperties?.isBfcEnabled == true

    /**
     * This replaces the data class output, labels the object "Server" and lists only the
     * constructor fields, not the derived properties.
     */
    override fun toString(): String {
        return "Server(domain=$domain, serverType=$serverType, countryCode=$countryCode, " +
            "countryName=$countryName, isUserDefinedServer=$isUserDefinedServer, " +
            "staticProperties=$staticProperties, qaCluster=$qaCluster, isSslRequired=$isSslRequired, " +
            "legalConfig=$legalConfig)"
    }

    companion object {
        private const val HTTP_PORT_NUMBER = "80"
        private const val HTTPS_PORT_NUMBER = "443"
        /**
         * These group indices match the two capture groups in DOMAIN_PORT_REGEX, host first and
         * port second, and must change along with it.
         */
        private const val REGEX_GROUP_DOMAIN = 1
        private const val REGEX_GROUP_PORT_NUMBER = 2
        /**
         * These schemes are public and are prefixed directly onto domain by secureUrl and
         * unsecureUrl.
         */
        const val SCHEME_SECURE = "https://"
        const val SCHEME_UNSECURE = "http://"
        private val DOMAIN_PORT_REGEX = Regex("(.+)\\x3A([0-9]+)")
        /**
         * Both markers are matched as substrings of domain by isK4BDomain.
         */
        const val PROD_K4B_SUBDOMAIN = "business"
        const val TEST_K4B_SUBDOMAIN = "k4b"
    }
}
