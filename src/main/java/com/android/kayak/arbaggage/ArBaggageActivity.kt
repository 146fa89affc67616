/*
 * Hosts an AR scanning screen. onCreate checks for Android 7.0 and OpenGL ES 3.0, binds the layout
 * to ArBaggageViewModel, adds ArFragment2 once camera permission is held, and loads a renderable
 * that it hands to the presenter. The view model's LiveData then drive the screen: they add the
 * fragment, show or dismiss the result sheet, open the dimensions dialog, toggle the toolbar and
 * feed the debug plot. Scan-button touches and menu items call back into the view model. The lazy
 * presenter reads viewModel, so it must not be touched before onCreate assigns it.
 */
package com.android.kayak.arbaggage

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.android.kayak.arbaggage.views.BoundingBoxPlotView
import com.android.kayak.arbaggage.views.ProgressRingButton
import com.android.kayak.arbaggage.views.baggageinfo.BaggageInfoDialog
import com.google.ar.sceneform.rendering.ModelRenderable
import com.pelratra.android.arbaggage.R
import com.pelratra.android.arbaggage.databinding.ArbaggageActivityBinding
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.util.CrashReporter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import org.koin.android.ext.android.inject

/**
 * The activity is hosting [ArFragment2].
 */
class ArBaggageActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate only after the device check passes. If that check fails, it stays unset
     * and any read throws.
     */
    private lateinit var viewModel: ArBaggageViewModel

    /**
     * Built on first use from the current viewModel. Its uses here are the loadModel callback and
     * the reset menu item, and both come after onCreate has assigned viewModel.
     */
    val presenter by lazy { ArBaggagePresenter(this, viewModel) }

    private val appSettings: ApplicationSettings by inject()

    /**
     * Keeps Disposables passed to addSubscription so that onDestroy can release them together.
     */
    private val subscriptions = CompositeDisposable()

    /**
     * Every observer uses this activity as lifecycle owner, so values arrive only while it is
     * started and observers are dropped on destroy.
     */
    private fun bindViewModel(viewModel: ArBaggageViewModel) {
        observeStartAr(viewModel)
        observeResultsAndInfo(viewModel)
        observePlotData(viewModel)
        observeBackPress(viewModel)
        observeToolbarVisibility(viewModel)
    }

    /**
     * bindViewModel runs before bindDebugPlotView assigns this. That works because LiveData
     * delivers nothing until the activity is started, which is after onCreate has finished.
     */
    private lateinit var debugView: BoundingBoxPlotView

    /**
     * Marks onCreate as relying on API 24. checkDeviceSupport finishes the activity on lower
     * levels before any further setup.
     */
    @TargetApi(24)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Check whether the activity can be started on the current device
        if (!checkDeviceSupport(this)) {
            // The activity is already finishing, so the rest of setup is skipped and viewModel and
            // debugView stay unassigned.
            return
        }

        // Hides navigation and lays content out under the system bars so the camera view fills the
        // screen.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        val binding = DataBindingUtil.setContentView<ArbaggageActivityBinding>(
            this,
            R.layout.arbaggage_activity
        )

        // Scoped to this activity, so the same view model survives configuration changes.
        viewModel = ViewModelProviders.of(this)
            .get(ArBaggageViewModel::class.java)

        binding.setViewModel(viewModel)
        // The lifecycle owner lets binding expressions observe the view model's LiveData.
        binding.setLifecycleOwner(this)

        // Without permission no fragment is added here; the actionClicked observer adds it later.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            addArFragment()
        }

        setupToolbar()
        bindScanButton()
        bindViewModel(viewModel)
        bindDebugPlotView()
        loadModel()
    }

    /**
     * Returns true if device is fulfilling Sceneform requirements.
     */
    private fun checkDeviceSupport(activity: Activity): Boolean {
        // On levels below 24, the message is logged and shown as a toast, the activity is
        // finished, and false makes onCreate stop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            val message = "Sceneform requires Android 7.0 or later"
            CrashReporter.error("ArBaggageActivity", message)
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
            activity.finish()
            return false
        }
        val openGlVersionString = (activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
            .deviceConfigurationInfo
            .glEsVersion
        // glEsVersion is a string such as "3.2", which passes as 3.2, while "2.0" fails the check.
        if (openGlVersionString.toDouble() < 3.0) {
            val message = "Sceneform requires OpenGL ES 3.0 later"
            CrashReporter.error("ArBaggageActivity", message)
            Toast.makeText(activity, "Sceneform requires OpenGL ES 3.0 or later", Toast.LENGTH_LONG).show()
            activity.finish()
            return false
        }
        return true
    }

    private fun addArFragment() {
        // The tag lookup stops a second fragment from being added. A restored fragment after
        // recreation, or a later actionClicked after onCreate already added one, is found here.
        if ((supportFragmentManager.findFragmentByTag("ArBaggageFragment") as ArFragment2?) == null) {
            // Lets the AR view draw behind the system bars set up in onCreate.
            findViewById<View>(R.id.rootLayout).fitsSystemWindows = false
            val fragment = ArFragment2()
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.add(R.id.ar_fragment_container, fragment, "ArBaggageFragment")
            // commit only schedules the transaction, so a lookup by this tag may not see the
            // fragment until the transaction runs.
            fragmentTransaction.commit()
        }
    }


    private fun loadModel() {
        // Loads R.raw.logo asynchronously. On success the renderable goes to the presenter; on
        // failure ModelLoadErrorHandler reports the error.
        ModelRenderable.builder()
            .setSource(
                this,
                R.raw.logo
            )
            .build()
            .thenAccept { renderable -> presenter.setModelRenderable(renderable) }
            .exceptionally(ModelLoadErrorHandler.instance)
    }

    private fun observeBackPress(viewModel: ArBaggageViewModel) {
        // Only true triggers back navigation; false and null are ignored.
        viewModel.closeClicked.observe(this) { if (it == true) onBackPressed() }
    }

    private fun bindDebugPlotView() {
        debugView = findViewById(R.id.arDebugPlotView) as BoundingBoxPlotView
    }
    private fun observeToolbarVisibility(viewModel: ArBaggageViewModel) {
        viewModel.initializing.observe(this) {
            it?.let {
                // The toolbar is hidden while initializing is true, shown when it is false, and
                // left unchanged for null.
                findViewById<Toolbar>(R.id.toolbar).visibility = if (it) View.GONE else View.VISIBLE
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindScanButton() {
        val scanButton = findViewById<ProgressRingButton>(R.id.arbaggage_scanButton)
        // Each true value calls startScan and each false value calls finishScan.
        scanButton.touchEvents.observe(this) {
            it?.let { pressed ->
                if (pressed) {
                    viewModel.startScan()
                } else {
                    viewModel.finishScan()
                }
            }        }

        viewModel.progress.observe(this) {
            // Progress is converted with toInt before it reaches the button.
            it?.let { scanButton.setProgress(it.toInt()) }
        }
    }

    private fun observeStartAr(viewModel: ArBaggageViewModel) {
        viewModel.actionClicked.observe(this) {
            it?.let {
                if (it) {
                    // Covers the case where permission was missing in onCreate; the tag check in
                    // addArFragment prevents a duplicate.
                    addArFragment()
                }
            }
        }
    }

    private fun observePlotData(viewModel: ArBaggageViewModel) {
        viewModel.scanSessionState.observe(this) {
            it?.let { debugView.setPlotData(it) }
        }
    }

    private fun observeResultsAndInfo(viewModel: ArBaggageViewModel) {
        viewModel.resultVisible.observe(this) {
            it?.apply {
                if (it) {
                    // Every true value shows a new sheet. False finds the sheet by the same tag
                    // and dismisses it if one is present.
                    ArBaggageBottomSheet().show(supportFragmentManager, "ArBaggageResultFragment")
                } else {
                    (supportFragmentManager.findFragmentByTag("ArBaggageResultFragment") as ArBaggageBottomSheet?)?.dismiss()
                }
            }
        }
        viewModel.measuredDimensions.observe(this) {
            it?.let {
                // Each non-null dimensions value opens a new dialog with width, length and height,
                // using appSettings.isMetric for units.
                BaggageInfoDialog
                    .newInstance(appSettings.isMetric, it.width, it.length, it.height)
                    .show(supportFragmentManager, "BaggageInfoDialog")
            }
        }
    }

    private fun setupToolbar() {
        (findViewById<Toolbar>(R.id.toolbar)).apply {
            // The close icon is the navigation button, which onSupportNavigateUp maps to back.
            setNavigationIcon(R.drawable.ic_close)
            setSupportActionBar(this)
        }

        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * Held for the activity's lifetime; onDestroy clears this container before
     * super.onDestroy().
     */
    fun addSubscription(subscription: Disposable) {
        subscriptions.add(subscription)
    }

    companion object Launcher {
        private const val EXTRA_SHOW_LOGO = "ArBaggageActivity.EXTRA_SHOW_LOGO"
        private const val EXTRA_SKIP_FLOOR_TAP = "ArBaggageActivity.EXTRA_SKIP_FLOOR_TAP"

        /**
         * Both flags travel as intent extras and are read back through showLogoExtra and
         * skipFloorTapExtra.
         */
        fun start(context: Context, showLogo: Boolean, skipFloorTap: Boolean = false) {
            val intent = Intent(context, ArBaggageActivity::class.java)
            intent.putExtra(EXTRA_SHOW_LOGO, showLogo)
            intent.putExtra(EXTRA_SKIP_FLOOR_TAP, skipFloorTap)
            context.startActivity(intent)
        }
    }

    override fun onDestroy() {
        // clear() disposes each held subscription and leaves the container reusable.
        subscriptions.clear()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var handled = false
        if (item.itemId == R.id.action_info) {
            // The info menu item confirms the floor in the view model.
            viewModel.onFloorConfirmed()
            handled = true
        }
        if (item.itemId == R.id.action_reset) {
            // The anchor is dropped from the presenter before the view model asks for a new floor
            // tap.
            presenter.setAnchor(null)
            viewModel.onTapFloorRequested()
            handled = true
        }

        return if (handled) {
            handled
        } else {
            // Items not handled above fall back to the framework.
            super.onOptionsItemSelected(item)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Null only when there is no intent; a missing extra reads as false.
     */
    val showLogoExtra: Boolean?
        get() = intent?.getBooleanExtra(EXTRA_SHOW_LOGO, false)

    val skipFloorTapExtra: Boolean?
        get() = intent?.getBooleanExtra(EXTRA_SKIP_FLOOR_TAP, false)
}
