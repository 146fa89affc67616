package com.pelratra.android.core.session

import com.pelratra.android.backend.Backend
import com.pelratra.android.core.cookies.CookieStore2
import com.pelratra.android.preferences.currency.CurrencyRepository
import com.pelratra.android.run.Device
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Currency
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class SessionBootstrapTest {
    @Test
    fun theStartKeepsTheSessionTheServerIssuedAndLoadsItsCurrencies() {
        // the app has asked this device for sign-in before (that prompt, the login screen, belongs to the account jobs)
        Device().startFromLauncher()

        val sid = CookieStore2.getInstance().sessionId
        assertTrue("sid cookie $sid was issued by the server", sid != null && Backend.state.sessions.containsKey(sid))

        // the currencies the server offers (those of the data set's countries, the site's USD among them), not the
        // app's built-in list, and the currency the server keeps selected for the new user
        val currencies = KoinJavaComponent.get<CurrencyRepository>(CurrencyRepository::class.java)
        val codes = currencies.currencyList.subscribeOn(Schedulers.io()).blockingGet().mapNotNull { it.code }.toSet()
        assertEquals(Backend.data.cities.map { Currency.getInstance(Locale("", it.countryCode)).currencyCode }.toSet() + "USD", codes)
        assertEquals("USD", currencies.selectedCurrencyCode)
    }
}
