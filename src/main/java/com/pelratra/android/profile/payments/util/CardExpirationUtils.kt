/*
 * Helps card forms pick a country from a WhiskyCountry list and check two-digit card expiry dates.
 * Validation runs in a fixed order: split "MM/YY", check the month range, widen the year with
 * getFullExpirationYearFromTwoDigits, then test it with isExpired against the current month.
 * Application settings are injected through Koin and read for the default country and for error
 * reports.
 */
package com.pelratra.android.profile.payments.util

import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.StringUtils
import com.pelratra.android.whisky.api.WhiskyCountry
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.security.InvalidParameterException
import java.time.LocalDate
import java.time.YearMonth

object CardExpirationUtils : KoinComponent {

    private val appSettings by inject<ApplicationSettings>()

    private const val MAX_YEAR_LENGTH = 2
    private const val CENTURY_YEARS = 100
    private const val MAX_CARD_EXPIRATION_YEARS = 10
    private const val FIRST_MONTH = 1
    private const val LAST_MONTH = 12
    private const val EXPIRATION_DATE_PIECES = 2

    /**
     * Linear scan that returns the first list position whose cciso2 equals the code; a miss is
     * reported as a non-fatal error and defaultIndex is returned.
     */
    @JvmStatic
    fun getCountryIndex(whiskyCountries: List<WhiskyCountry>, cciso2: String, defaultIndex: Int): Int {
        for (i in 0 until whiskyCountries.size) {
            if (whiskyCountries[i].cciso2 == cciso2) {
                return i
            }
        }

        // Report the missing country code before falling back to the default index.
        CrashReporter.crashlyticsNoContext(Exception("Could not find cciso2 " + cciso2 +
                " for server " + appSettings.domain))
        return defaultIndex
    }

    /**
     * Same scan against the app's configured country code, but a miss (or an empty list) silently
     * yields 0 and reports nothing.
     */
    @JvmStatic
    fun getDefaultCountryIndex(whiskyCountries: List<WhiskyCountry>): Int {
        for (i in 0 until whiskyCountries.size) {
            if (whiskyCountries[i].cciso2 == appSettings.countryCode) {
                return i
            }
        }

        return 0
    }

    /**
     * Widens "YY" to a four-digit year within ten years of date's year. With 2024: "27" gives
     * 2027; "99" gives 2099, which is more than ten years ahead, so it becomes 1999. With 2095:
     * "03" gives 2003, which is too far behind, so it becomes 2103. Input that is not two
     * characters, or not numeric, throws an IllegalArgumentException.
     */
    @JvmStatic
    fun getFullExpirationYearFromTwoDigits(date: LocalDate, year: String): String {
        if (year.length != MAX_YEAR_LENGTH) {
            throw InvalidParameterException("Invalid two digit year $year")
        }

        val currentYear = date.year
        try {
            var twoWordd = Integer.parseInt(year)
            // Keeps the current century and adds the two digits, e.g. 2024 / 100 * 100 + 27 =
            // 2027.
            var fullValue = currentYear / CENTURY_YEARS * CENTURY_YEARS + twoWordd
            //have to figure out which century to put it in
            if (Math.abs(fullValue - currentYear) > MAX_CARD_EXPIRATION_YEARS) {
                if (fullValue > currentYear) {
                    //too far ahead of the current year: use the previous century
                    fullValue -= CENTURY_YEARS
                } else {
                    //too far behind the current year: use the next century
                    fullValue += CENTURY_YEARS
                }
            }
            // Final bound so no result lies more than ten years after the current year.
            if (fullValue > currentYear + MAX_CARD_EXPIRATION_YEARS) {
                //fix dates too far in the future
                fullValue -= CENTURY_YEARS
            }
            return Integer.toString(fullValue)
        } catch (e: NumberFormatException) {
            throw IllegalArgumentException("Invalid year: $year")
        }

    }

    /**
     * Year and month are compared as YearMonth, so a card stays valid through its whole expiry
     * month: 05/2024 is not expired during May 2024. Non-numeric input counts as expired.
     */
    @JvmStatic
    fun isExpired(month: String, year: String): Boolean {
        try {
            val monthNumber = Integer.parseInt(month)
            val yearNumber = Integer.parseInt(year)
            val expirationYear = YearMonth.of(yearNumber, monthNumber)
            val currentYear = YearMonth.now()

            return currentYear.isAfter(expirationYear)
        } catch (e: NumberFormatException) {
            return true
        }

    }

    /**
     * Empty input, fewer than two pieces, a month outside 1–12, or a year that is not exactly two
     * characters all give false before any date work is done.
     */
    @JvmStatic
    fun isValidCardExpirationDate(cardExpirationDate: CharSequence): Boolean {
        if (StringUtils.isEmpty(cardExpirationDate.toString())) {
            return false
        }

        // Dropping empty pieces means "12//27" still splits into "12" and "27"; any pieces after
        // the second are ignored.
        val expirationPieces = cardExpirationDate.toString().split('/').filter { it.isNotEmpty() }
        if (expirationPieces.size < EXPIRATION_DATE_PIECES) {
            return false
        }

        try {
            val month = expirationPieces[0].toInt()
            if (month < FIRST_MONTH || month > LAST_MONTH) {
                return false
            }

            if (StringUtils.isEmpty(expirationPieces[1]) || expirationPieces[1].length != MAX_YEAR_LENGTH) {
                return false
            }

            val date = LocalDate.now()
            val fullYear = getFullExpirationYearFromTwoDigits(date, expirationPieces[1])

            return !isExpired(expirationPieces[0], fullYear)

        } catch (e: NumberFormatException) {
            // InvalidParameterException and NumberFormatException are both
            // IllegalArgumentException subclasses, so every parse or widen failure ends here as
            // false.
            return false
        } catch (e: IllegalArgumentException) {
            return false
        }

    }

}
