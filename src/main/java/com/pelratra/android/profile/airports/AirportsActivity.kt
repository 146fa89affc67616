package com.pelratra.android.profile.airports

import android.content.Intent
import android.os.Bundle
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.swoodoo.R

/**
 * Profile screen for the home and secondary airports; AirportsFragment shows it. Results of screens this activity starts are handed
 * on to the fragment.
 */
class AirportsActivity : NavigationDrawerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.profile_section_activity)
        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.profileSectionFragment, AirportsFragment()).commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.findFragmentById(R.id.profileSectionFragment)?.onActivityResult(requestCode, resultCode, data)
    }
}
