/*
 * Lets the user pick passenger types and a cabin class, then returns the choice to the caller. The
 * screen takes a PtcParams and a cabin class from intent extras and passes them to the embedded
 * FlightSearchOptionsView. Tapping Apply asks that view for its result, and the view reports back
 * through onFlightSearchOptionsResult. That callback stores both values in a RESULT_OK intent and
 * closes the screen. Callers that want the shared-element animation build their launch options
 * with getSceneTransitionBundle, which uses the same transition name this activity registers.
 */
package com.pelratra.android.streamingsearch.params.ptc

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import com.pelratra.android.booking.ActivityTransitionHelper
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.search.cabin.CabinClass as FlightCabinClass
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.events.FlightTrackingEvents

class FlightSearchOptionsActivity : NavigationDrawerActivity(), FlightSearchOptionsView.OnFlightSearchOptionsResultListener {

    /**
     * Built on first access, so it reads the launch intent. A missing EXTRA_USE_SCENE_TRANSITION
     * counts as true, and null means closing without the transition helper.
     */
    private val transitionsDelegate by lazy {
        val useSceneTransition = intent.getBooleanExtra(EXTRA_USE_SCENE_TRANSITION, true)
        if (useSceneTransition) ActivityTransitionHelper(this) else null
    }

    private fun setResultAndFinish(ptcParams: PtcParams, cabinClass: FlightCabinClass) {
        FlightTrackingEvents.onFlightSearchOptionsApplyTapped()

        val resultData = Intent()
        resultData.putExtra(EXTRA_PTC_PARAMS, ptcParams)
        resultData.putExtra(EXTRA_CABIN_CLASS, cabinClass)
        setResult(RESULT_OK, resultData)

        // When scene transitions are disabled the delegate is null and the plain finish() runs
        // instead.
        transitionsDelegate?.finishActivity() ?: finish()
    }

    /**
     * No result is set on this path, so the caller gets the default RESULT_CANCELED with no data.
     */
    override fun onBackPressed() {
        // finish directly, without the scene transition
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.flightsearch_params_search_options_activity)

        // Both extras are required: a missing PtcParams fails the !! and a missing cabin class
        // fails the cast below.
        val ptcParams = intent.getParcelableExtra<PtcParams>(EXTRA_PTC_PARAMS)!!
        val cabinClass = intent.getSerializableExtra(EXTRA_CABIN_CLASS) as FlightCabinClass
        val view = findViewById<FlightSearchOptionsView>(R.id.fragment)
        view.arguments = FlightSearchOptionsView.createArgumentBundle(ptcParams, cabinClass)

        // Uses the same name as getSceneTransitionBundle so the launching view and this screen
        // pair up.
        transitionsDelegate?.handleTransitionAnimations(savedInstanceState, SCENE_TRANSITION_NAME)

        // Passes this activity as the listener, so the view's answer returns through
        // onFlightSearchOptionsResult.
        findViewById<View>(R.id.applyButton).setOnClickListener { view.onApplyButtonClicked(this) }

        // show the student warning when students are already selected
        if (ptcParams.studentsCount > 0) {
            view.animateStudentWarning()
        }
    }

    override fun onFlightSearchOptionsResult(ptcParams: PtcParams, cabinClass: FlightCabinClass) {
        setResultAndFinish(ptcParams, cabinClass)
    }

    companion object {
        const val EXTRA_PTC_PARAMS = "FlightSearchOptionsActivity.EXTRA_PTC_PARAMS"
        const val EXTRA_CABIN_CLASS = "FlightSearchOptionsActivity.EXTRA_CABIN_CLASS"
        const val EXTRA_USE_SCENE_TRANSITION = "FlightSearchOptionsActivity.EXTRA_USE_SCENE_TRANSITION"
        private const val SCENE_TRANSITION_NAME = "FlightSearchOptionsActivity.SCENE_TRANSITION"

        /**
         * Lets Java callers call this statically; the bundle is meant for the options of the
         * starting call.
         */
        @JvmStatic
        fun getSceneTransitionBundle(activity: Activity, transitioningView: View): Bundle? {
            return ActivityOptionsCompat.makeSceneTransitionAnimation(activity, transitioningView, SCENE_TRANSITION_NAME).toBundle()
        }
    }
}
