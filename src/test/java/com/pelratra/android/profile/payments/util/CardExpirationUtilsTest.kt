/*
 * Checks the two card-expiry helpers: which century a two-digit year is given for a reference day,
 * and whether an MM/yy string names a month not yet past.
 */
package com.pelratra.android.profile.payments.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter

class CardExpirationUtilsTest {

    @Test
    fun twoDigitYearGoesToTheCenturyWithinTenYearsOfToday() {
        val today = LocalDate.of(2026, 5, 1)
        assertEquals("2030", CardExpirationUtils.getFullExpirationYearFromTwoDigits(today, "30"))
        assertEquals("2036", CardExpirationUtils.getFullExpirationYearFromTwoDigits(today, "36"))
        // With today in 2026 the window ends at 2036, so "37" falls back a century to 1937.
        assertEquals("1937", CardExpirationUtils.getFullExpirationYearFromTwoDigits(today, "37"))
        assertEquals("1995", CardExpirationUtils.getFullExpirationYearFromTwoDigits(today, "95"))
        assertEquals("2005", CardExpirationUtils.getFullExpirationYearFromTwoDigits(today, "05"))
        // The window moves with the reference day: from 2095, "01" lies within ten years ahead and
        // so becomes 2101.
        assertEquals("2099", CardExpirationUtils.getFullExpirationYearFromTwoDigits(LocalDate.of(2095, 1, 1), "99"))
        assertEquals("2101", CardExpirationUtils.getFullExpirationYearFromTwoDigits(LocalDate.of(2095, 1, 1), "01"))
        // Only exactly two digits are accepted; one digit or letters throw.
        assertThrows(IllegalArgumentException::class.java) { CardExpirationUtils.getFullExpirationYearFromTwoDigits(today, "5") }
        assertThrows(IllegalArgumentException::class.java) { CardExpirationUtils.getFullExpirationYearFromTwoDigits(today, "ab") }
    }

    @Test
    fun validExpiryIsMonthSlashTwoDigitYearNotYetPast() {
        val mmYy = DateTimeFormatter.ofPattern("MM/yy")
        // Inputs are built from the current month, so the test holds on any run date.
        val now = YearMonth.now()
        // The current month itself still counts as valid.
        assertTrue(CardExpirationUtils.isValidCardExpirationDate(now.format(mmYy)))
        assertTrue(CardExpirationUtils.isValidCardExpirationDate(now.plusYears(2).format(mmYy)))
        assertFalse(CardExpirationUtils.isValidCardExpirationDate(now.minusMonths(1).format(mmYy)))
        // A month of 13 fails even with a future year.
        assertFalse(CardExpirationUtils.isValidCardExpirationDate("13/" + now.plusYears(1).format(DateTimeFormatter.ofPattern("yy"))))
        // A four-digit year fails even for a future month.
        assertFalse(CardExpirationUtils.isValidCardExpirationDate(now.plusYears(1).format(DateTimeFormatter.ofPattern("MM/yyyy"))))
        assertFalse(CardExpirationUtils.isValidCardExpirationDate("12"))
        assertFalse(CardExpirationUtils.isValidCardExpirationDate(""))
    }
}
