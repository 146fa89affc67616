/*
 * Hosts the currency picker and returns the chosen code to its caller. createIntent stores
 * optional tracking info in the intent, and onCreate builds the shared CurrencySelectionViewModel
 * with that info, observes selections and adds CurrenciesFragment once. A non-empty selection is
 * written into a result intent with RESULT_OK, and then the activity finishes. Leaving through
 * back or the toolbar home button only tracks the current selection.
 */
package com.pelratra.android.preferences.currency.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.pelratra.android.common.models.CurrencyCodeHelper
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import com.pelratra.android.preferences.currency2.CurrencySelectionViewModel
import com.pelratra.android.swoodoo.R
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class CurrenciesActivity : NavigationDrawerActivity() {

    // The view model is created with the activity's vestigo info as its parameter
    private val currencyViewModel: CurrencySelectionViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<CurrencySelectionViewModel>(parameters = { parametersOf(vestigoActivityInfo) })
    }

    /**
     * This is null when the intent has no extras or no info was passed.
     */
    val vestigoActivityInfo: VestigoActivityInfo?
        get() = intent.extras?.getParcelable(EXTRA_VESTIGO_ACTIVITY_INFO)

    companion object {
        private const val EXTRA_VESTIGO_ACTIVITY_INFO = "CurrenciesActivity.EXTRA_VESTIGO_ACTIVITY_INFO"

        @JvmStatic
        fun createIntent(context: Context, vestigoActivityInfo: VestigoActivityInfo?): Intent {
            val intent = Intent(context, CurrenciesActivity::class.java)
            intent.putExtra(EXTRA_VESTIGO_ACTIVITY_INFO, vestigoActivityInfo)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.currencies_activity)
        // Reading currencyViewModel here creates it with the vestigo parameter before the fragment
        // asks for the same activity-scoped instance without parameters.
        setupObservers()
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would give a duplicate.
        if (savedInstanceState == null) {
            val fragment = supportFragmentManager.findFragmentByTag(CurrenciesFragment.TAG) ?: CurrenciesFragment()
            supportFragmentManager.beginTransaction().add(R.id.currenciesFragment, fragment, CurrenciesFragment.TAG).commit()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        currencyViewModel.trackCurrencySelected()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                currencyViewModel.trackCurrencySelected()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupObservers() {
        // Null or empty codes are ignored, so only a real pick closes the screen.
        currencyViewModel.currencySelected.observe(this, { code ->
            if (!code.isNullOrEmpty()) {
                onCurrencySelected(code)
            }
        })
    }

    private fun onCurrencySelected(code: String) {
        val data = Intent()
        // The helper decides how the code is stored in the result intent.
        org.koin.java.KoinJavaComponent.get<CurrencyCodeHelper>(CurrencyCodeHelper::class.java).setCurrencyCode(data, code)
        setResult(Activity.RESULT_OK, data)
        finish()
    }
}
