/*
 * Starts the app outside the test suite and prints what it shows. `main` reads the manifest's
 * application class and the start activity, which is `-Dstart.activity` or a default class. If
 * either cannot be loaded, it exits with code 2. Otherwise it runs `Launch` through JUnit, so that
 * Robolectric builds the sandbox and the configured Application. `Launch` builds a `Device`, sends
 * it the start intent and plays the steps in order. In every case it then calls `report`. `report`
 * prints the screen's state and draws the activity window, with any dialog over it, into a PNG.
 */
package com.pelratra.android.run

import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import javax.xml.parsers.DocumentBuilderFactory
import kotlin.system.exitProcess

/**
 * The start command: creates the Application and launches the launcher activity (or the intent given with
 * -Dstart.action / -Dstart.data / -Dstart.extras=k=v,k2=v2 / -Dstart.activity=class) under Robolectric on an online
 * device, plays the user's -Dstart.steps (see [Device]), and prints the activity and dialog on top, the text they show
 * and a PNG screenshot. A crash on any thread prints its stack and ends the run non-zero.
 *   mvn -q test-compile exec:exec@run-app [-Dstart.steps="click:OK;click:@id/searchField"]
 * Not a test (no *Test name): surefire skips it.
 */
object RunApp {
    @JvmStatic fun main(args: Array<String>) {
        // The namespace-aware parse is what lets `getNamedItemNS` find `android:name` by its
        // namespace URI.
        val manifest = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }
            .newDocumentBuilder().parse(File("src/main/AndroidManifest.xml"))
        val app = manifest.getElementsByTagName("application").item(0).attributes
            .getNamedItemNS("http://schemas.android.com/apk/res/android", "name").nodeValue
        // `Class.forName` with `initialize = false` only checks that each class loads, so no
        // static initializer runs outside Robolectric. An unset or empty `start.activity` falls
        // back to the default activity.
        val missing = listOf(app, System.getProperty("start.activity").orEmpty().ifEmpty { "com.pelratra.android.Splash" })
            .filter { runCatching { Class.forName(it, false, RunApp::class.java.classLoader) }.isFailure }
        if (missing.isNotEmpty()) {
            println("The start is not in the build yet: ${missing.joinToString()} (see build/excluded-sources.txt). Nothing started.")
            // Code 2 tells "nothing to start" apart from a failed launch, which exits with 1.
            exitProcess(2)
        }
        // The Robolectric sandbox exists only inside this JUnit run; `main` itself never touches
        // Android classes.
        val r = JUnitCore.runClasses(Launch::class.java)
        r.failures.forEach { println(it.trace) }
        exitProcess(if (r.wasSuccessful()) 0 else 1)
    }
}

/**
 * Native graphics mode makes `root.draw` paint real pixels into the screenshot bitmap.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = com.pelratra.android.HostedKayak::class)
class Launch {
    @Test fun launch() {
        val app = RuntimeEnvironment.getApplication()
        println("Application: ${app.javaClass.name}")
        val device = Device(app)
        try {
            device.launch(startIntent(app, device))
            // Steps are split on ';' and blank pieces are dropped, so "click:OK;;" runs one step.
            // Each step is printed before it runs, so a step that throws can be identified.
            System.getProperty("start.steps").orEmpty().split(';').filter { it.isNotBlank() }.forEach {
                println("Step: $it")
                device.step(it)
            }
        } finally {
            // The report is made in `finally`, so the screen is printed even when the launch or a
            // step throws. That exception still fails the run afterwards.
            report(device)
        }
    }

    private fun report(device: Device) {
        device.notifications().forEach { println("Notification: $it") }
        // If reading `device.top` throws, the run counts as having no open activity: `report`
        // prints that and returns before taking a screenshot.
        val top = runCatching { device.top }.getOrNull() ?: return println("No activity is open.")
        println("Activity on top: ${top.javaClass.name}${if (top.isFinishing) " (finishing)" else ""}")
        device.dialog?.let { println("Dialog on top: ${it.javaClass.name}") }
        (top as? androidx.fragment.app.FragmentActivity)?.supportFragmentManager?.fragments?.let { println("Fragments: ${it.joinToString { f -> f.javaClass.simpleName }}") }
        device.toast?.let { println("Toast: $it") }
        device.pages().forEach { println("Web page: $it") }
        println("It shows:")
        device.texts(states = true).forEach { println("  $it") }
        val root = top.window.decorView
        // `createBitmap` rejects a zero size, so a decor view that is not yet laid out (0x0) gives
        // a 1x1 bitmap.
        val bmp = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        root.draw(canvas)
        // A dialog has its own window, so its decor view is drawn onto the same canvas, shifted to
        // its position on screen.
        device.dialog?.window?.decorView?.let { d ->
            val at = IntArray(2).also { d.getLocationOnScreen(it) }
            canvas.translate(at[0].toFloat(), at[1].toFloat()); d.draw(canvas)
        }
        // The `-Dscreenshot` property overrides the default path, and missing parent folders are
        // created.
        val out = File(System.getProperty("screenshot", "target/screenshots/start.png")).apply { parentFile?.mkdirs() }
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${out.absolutePath} ${root.width}x${root.height}")
    }

    private fun startIntent(app: android.app.Application, device: Device): Intent {
        val prop = { k: String -> System.getProperty(k).orEmpty() }
        // An explicit component replaces the launcher intent. Action, data and extras are then
        // applied to whichever intent was chosen.
        val intent = if (prop("start.activity").isNotEmpty()) Intent().setComponent(ComponentName(app, prop("start.activity")))
        else device.launcherIntent()
        if (prop("start.action").isNotEmpty()) intent.action = prop("start.action")
        if (prop("start.data").isNotEmpty()) intent.data = Uri.parse(prop("start.data"))
        // Entries without '=' are skipped, and each value is everything after the first '=', so
        // "q=a=b" puts "a=b" under q. An unset property splits to one empty entry, which is
        // skipped.
        prop("start.extras").split(',').filter { '=' in it }.forEach { intent.putExtra(it.substringBefore('='), it.substringAfter('=')) }
        return intent
    }
}
