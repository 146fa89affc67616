package com.pelratra.android.run

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import javax.xml.parsers.DocumentBuilderFactory
import kotlin.system.exitProcess

/**
 * The start command: creates the Application and launches the launcher activity (or the intent given with
 * -Dstart.action / -Dstart.data / -Dstart.extras=k=v,k2=v2 / -Dstart.activity=class) under Robolectric,
 * follows the activities it starts, and prints the activity on top, the text it shows and a PNG screenshot.
 *   mvn -q test-compile exec:exec@run-app [-Dstart.data=https://...]
 * Not a test (no *Test name): surefire skips it.
 */
object RunApp {
    @JvmStatic fun main(args: Array<String>) {
        val manifest = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }
            .newDocumentBuilder().parse(File("src/main/AndroidManifest.xml"))
        val app = manifest.getElementsByTagName("application").item(0).attributes
            .getNamedItemNS("http://schemas.android.com/apk/res/android", "name").nodeValue
        val missing = listOf(app, System.getProperty("start.activity").orEmpty().ifEmpty { "com.pelratra.android.Splash" })
            .filter { runCatching { Class.forName(it, false, RunApp::class.java.classLoader) }.isFailure }
        if (missing.isNotEmpty()) {
            println("The start is not in the build yet: ${missing.joinToString()} (see build/excluded-sources.txt). Nothing started.")
            exitProcess(2)
        }
        val r = JUnitCore.runClasses(Launch::class.java)
        r.failures.forEach { println(it.trace) }
        exitProcess(if (r.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = com.pelratra.android.HostedKayak::class)
class Launch {
    @Test fun launch() {
        val app = RuntimeEnvironment.getApplication()
        println("Application: ${app.javaClass.name}")
        var intent = startIntent(app)
        var activity: Activity? = null
        for (hop in 0 until 8) {
            val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            println("Starting: ${intent.component!!.className} $intent")
            activity = Robolectric.buildActivity(cls, intent).setup().visible().get()
            ShadowLooper.idleMainLooper()
            intent = shadowOf(app).nextStartedActivity ?: shadowOf(activity).nextStartedActivity ?: break
            if (intent.component == null) intent.resolveActivity(app.packageManager)?.let { intent.component = it }
            if (intent.component == null) { println("Started outside the app: $intent"); break }
        }
        val top = activity!!
        println("Activity on top: ${top.javaClass.name}${if (top.isFinishing) " (finishing)" else ""}")
        val root = top.window.decorView
        println("It shows:")
        texts(root).forEach { println("  $it") }
        val bmp = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        val out = File(System.getProperty("screenshot", "target/screenshots/start.png")).apply { parentFile?.mkdirs() }
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${out.absolutePath} ${root.width}x${root.height}")
    }

    private fun startIntent(app: android.app.Application): Intent {
        val prop = { k: String -> System.getProperty(k).orEmpty() }
        val intent = if (prop("start.activity").isNotEmpty()) Intent().setComponent(ComponentName(app, prop("start.activity")))
        else {
            val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            Intent(main).setComponent(ComponentName(app, app.packageManager.queryIntentActivities(main, 0).first().activityInfo.name))
        }
        if (prop("start.action").isNotEmpty()) intent.action = prop("start.action")
        if (prop("start.data").isNotEmpty()) intent.data = Uri.parse(prop("start.data"))
        prop("start.extras").split(',').filter { '=' in it }.forEach { intent.putExtra(it.substringBefore('='), it.substringAfter('=')) }
        return intent
    }

    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOfNotNull(v.text?.toString()?.takeIf { it.isNotBlank() }?.let { "${v.javaClass.simpleName}: $it" })
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> listOfNotNull(v.contentDescription?.toString()?.let { "${v.javaClass.simpleName} [$it]" })
    }
}
