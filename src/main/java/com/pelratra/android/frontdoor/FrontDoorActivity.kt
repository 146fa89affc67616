package com.pelratra.android.frontdoor

import android.content.Intent
import android.os.Bundle
import com.pelratra.android.appbase.ui.component.NavigationDrawerItem
import com.pelratra.android.cashback.CashbackOptinListener
import com.pelratra.android.common.PermissionHandler
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.user.models.CashBackStatus
import com.pelratra.android.streamingsearch.params.FrontDoorActivityHelper
import com.pelratra.android.swoodoo.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The front door: hosts FrontDoorFragment under the navigation drawer. It is the search form the
 * launcher, the drawer and the notifications open, and it shares FrontDoorViewModel with its
 * fragment.
 */
class FrontDoorActivity : NavigationDrawerActivity(), CashbackOptinListener {

    private val viewModel: FrontDoorViewModel by viewModel()
    private val permissionHandler: PermissionHandler by inject()

    private val frontDoorFragment: FrontDoorFragment?
        get() = supportFragmentManager.findFragmentById(R.id.frontDoorFragment) as? FrontDoorFragment

    override fun getNavigationDrawerVertical() = NavigationDrawerItem.SEARCH

    override fun isRootLevelActivity() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.front_door_activity)
    }

    /**
     * FrontDoorActivityHelper brings an existing front door to the top with CLEAR_TOP and
     * SINGLE_TOP; the vertical of the new intent is then selected here.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        (intent.getSerializableExtra(FrontDoorActivityHelper.EXTRA_SEARCH_VERTICAL) as? Vertical)?.let {
            viewModel.setSelectedVertical(it)
        }
    }

    /**
     * What the cash back sheets start from this activity (the phone number of the opt-in) answers here; the fragment
     * hands every result on to the cash back onboarding.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        frontDoorFragment?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Called by the user prompts when the location permission prompt is due.
     */
    fun requestLocationPermission() {
        permissionHandler.requestLocationPermission(this)
    }

    override fun onLogout() {
        super.onLogout()
        frontDoorFragment?.onLogout()
    }

    override fun onNoUserPromptsShown() {
        super.onNoUserPromptsShown()
        frontDoorFragment?.onNoUserPromptsShown()
    }

    override fun onCashbackOptinSelected() {
        frontDoorFragment?.onCashbackOptinSelected()
    }

    override fun onCashbackOptinSuccessful(cashBackStatus: CashBackStatus) {
        frontDoorFragment?.onCashbackOptinSuccessful()
    }
}
