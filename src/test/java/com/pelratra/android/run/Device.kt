package com.pelratra.android.run

import com.pelratra.android.backend.Backend
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AbsListView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The device and the user's hands for the start command and the job tests: hosts the activities the app starts
 * (from any thread, with their results), lets the app run as a device does (the clock moves, the main looper and
 * the background work drain) and plays the user's steps: `click:TEXT`, `click:@id/name` (a tap; a text field tapped
 * takes the focus), `click:ROW>TEXT` (that text or `@id/name` in the row showing ROW), `type:@id/name=VALUE`,
 * `type:VALUE` (focused field), `enter` (the keyboard's action key), `pick:TEXT`
 * (list row or menu item), `scroll:TEXT`, `swipe:TEXT` (a list row to the start; `swipe:TEXT>end` to the end),
 * `drag:TEXT>ONTO` (a list row by its handle onto another's place), `back`, `wait:SECONDS` (time passes: the alarms
 * that fall due fire), `launcher` (home, then the app's launcher icon), `push:PAYLOAD-JSON` (a push message arrives),
 * `notification:TEXT` (tap a posted notification), `dismiss:TEXT` (swipe it away), `link:URL` (a link tapped in another
 * app; `link:/PATH` one of the app's site), `mail:ADDRESS` (the newest link the stand-in mailed there, opened from the
 * user's mail app), `sms:PHONE` (the newest code the stand-in texted to that phone, typed into the focused field),
 * `page:URL` (the web view on top goes to that page), `offline` (the connection is lost),
 * `token:VALUE` (Firebase hands the app a new push token), `location:LAT,LON` (the device knows its position there and
 * the app may read it), `tap:LAT,LON` (a finger on the map shown where that position is: a marker's pin drawn there),
 * `account:NAME` (the user picks or signs in with that account in the screen outside the app that the app asked an
 * answer of: the device's account chooser, a provider's sign-in page; `back` there cancels it).
 */
class Device(val app: Context = RuntimeEnvironment.getApplication()) {
    /** An activity of the back stack; one started below others in the same go is created only when it comes on top. */
    private class Entry(val intent: Intent, val cls: String) {
        var c: ActivityController<out Activity>? = null
        /** The request its result answers: its own intent, or the one of the activity that forwarded its result to it. */
        var request: Intent = intent
        /** It started another with FLAG_ACTIVITY_FORWARD_RESULT: that one answers its request, it returns no result. */
        var forwarded = false
    }

    private val stack = mutableListOf<Entry>()
    private val requests = HashMap<Activity, Intent>()
    private val instrumentation = org.robolectric.shadow.api.Shadow.extract<Any>(androidx.test.platform.app.InstrumentationRegistry.getInstrumentation())
    private val nextStarted = instrumentation.javaClass.getDeclaredMethod("getNextStartedActivityForResult").apply { isAccessible = true }
    private val outside = mutableListOf<Intent>()
    /** Screens outside the app that the app asked for a result, newest last, with the activity that asked. */
    private val outsideRequests = mutableListOf<Pair<Activity, Intent>>()
    @Volatile var crash: Throwable? = null
        private set

    val top: Activity get() = stack.last().c!!.get()
    val dialog: Dialog? get() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }
    val toast: String? get() = ShadowToast.getTextOfLatestToast()
    /** Intents the app handed to other apps (browser, share sheet, mail ...). */
    val startedOutside: List<Intent> get() = outside

    private val cm = app.getSystemService(ConnectivityManager::class.java)
    private val caps = ShadowNetworkCapabilities.newInstance()
    /** The callbacks' registrations told of the connection: a callback registered again is another registration. */
    private var toldRegistrations = emptySet<Any>()
    @Volatile private var online = true

    init {
        // online, on Wi-Fi, as a device with a connection is
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        for (c in listOf(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED, NetworkCapabilities.NET_CAPABILITY_TRUSTED,
                NetworkCapabilities.NET_CAPABILITY_NOT_VPN, NetworkCapabilities.NET_CAPABILITY_NOT_METERED,
                NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING, NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED,
                NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED)) shadowOf(caps).addCapability(c)
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // each network callback the app registers (WorkManager's network constraint ...) hears of the connection at
        // once, on a thread of its own, as on a device
        val network = cm.activeNetwork!!
        val registrations = org.robolectric.shadows.ShadowConnectivityManager::class.java.getDeclaredField("networkCallbacks").apply { isAccessible = true }
        Thread({
            while (RuntimeEnvironment.getApplication() === app) {
                // told again when registered again (WorkManager unregisters its one callback when it tracks no work, and
                // registers it again for the next, at times between two looks: the registration is then another one)
                val registered = runCatching { (registrations.get(null) as Map<*, *>).entries.associate { it.value!! to it.key as ConnectivityManager.NetworkCallback } }.getOrNull()
                if (registered != null) {
                    if (online) for ((registration, cb) in registered) if (registration !in toldRegistrations) {
                        cb.onAvailable(network)
                        cb.onCapabilitiesChanged(network, caps)
                        cb.onBlockedStatusChanged(network, false)
                    }
                    toldRegistrations = registered.keys
                }
                Thread.sleep(10)
            }
        }, "connectivity").apply { isDaemon = true }.start()
        // animations off, as the developer setting does: the app takes its own paths for that (a search's loading
        // interstitial and progress bar end at once), where Robolectric would leave them on screen (it never shows the
        // windows to their views and stops endless animators after their second run)
        android.provider.Settings.Global.putFloat(app.contentResolver, android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        android.animation.ValueAnimator::class.java.getMethod("setDurationScale", Float::class.javaPrimitiveType).invoke(null, 0f)
        // the app store a device comes with: it opens market:// links (the app's update prompts look for it)
        val store = android.content.ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(store)
        shadowOf(app.packageManager).addIntentFilterForActivity(store, android.content.IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("market") })
        // the browser a phone comes with: it opens web links and offers custom tabs (its service is not bound here)
        val browser = android.content.ComponentName("com.android.chrome", "com.google.android.apps.chrome.Main")
        val tabs = android.content.ComponentName("com.android.chrome", "org.chromium.chrome.browser.customtabs.CustomTabsConnectionService")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, android.content.IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("http"); addDataScheme("https") })
        shadowOf(app.packageManager).addServiceIfNotPresent(tabs)
        shadowOf(app.packageManager).addIntentFilterForService(tabs, android.content.IntentFilter("android.support.customtabs.action.CustomTabsService"))
        shadowOf(app as android.app.Application).declareActionUnbindable("android.support.customtabs.action.CustomTabsService")
        val main = Thread.currentThread()
        Thread.setDefaultUncaughtExceptionHandler { t, e -> if (t !== main) crash = crash ?: e }
    }

    /** The launcher's intent, as the home screen sends it. */
    fun launcherIntent(): Intent {
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        return Intent(main).setComponent(android.content.ComponentName(app, app.packageManager.queryIntentActivities(main, 0).first().activityInfo.name))
    }

    /**
     * A first start from the launcher as a new user does it: the consent's OK, "Skip" on the sign-in screen the app
     * then asks for, and "Not now" to the push prompt.
     */
    fun startFromLauncher(): Device {
        launch(launcherIntent()).click("OK")
        if (shows("Skip")) click("Skip")
        if (shows("Not now")) click("Not now")
        return this
    }

    fun launch(intent: Intent): Device {
        start(intent)
        return settle()
    }

    private fun start(intent: Intent, create: Boolean = true, forResult: Boolean = false) {
        val component = intent.component ?: intent.resolveActivity(app.packageManager)
        val cls = component?.takeIf { it.packageName == app.packageName }?.className
        if (cls == null) {
            // the request stays as the app made it: its result is matched to it
            outside += Intent(intent).setComponent(component)
            if (forResult) stack.lastOrNull()?.c?.get()?.let { outsideRequests += it to intent }
            println("Started outside the app${if (forResult) ", for a result" else ""}: ${outside.last()}")
            return
        }
        intent.component = component
        val flags = intent.flags
        if (flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) while (stack.isNotEmpty()) close(stack.last(), false)
        var cleared = false
        val launchMode = app.packageManager.getActivityInfo(intent.component!!, 0).launchMode
        // a single-task activity of the stack is brought up as by CLEAR_TOP: those above it close and it gets the intent
        val singleTask = launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK || launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_INSTANCE
        if ((flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 || singleTask) && flags and Intent.FLAG_ACTIVITY_CLEAR_TASK == 0) {
            val i = stack.indexOfLast { it.cls == cls }
            if (i >= 0) {
                while (stack.size > i + 1) close(stack.last(), false)
                // a single-top activity gets the intent; one of the standard launch mode is finished and started anew
                val singleTop = flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0 || launchMode != android.content.pm.ActivityInfo.LAUNCH_MULTIPLE
                if (singleTop) { stack.last().c?.let { newIntent(it, intent) } ?: create(stack.last()); return }
                close(stack.last(), false)
                cleared = true
            }
        }
        // a single-top activity already on top gets the intent
        val top = stack.lastOrNull()?.takeIf { !cleared && it.cls == cls }?.c?.takeIf { !it.get().isFinishing }
        if (top != null && (flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0 || launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TOP)) {
            newIntent(top, intent); return
        }
        val entry = Entry(intent, cls)
        if (flags and Intent.FLAG_ACTIVITY_FORWARD_RESULT != 0) stack.lastOrNull()?.let { entry.request = it.request; it.forwarded = true }
        if (!cleared) stack.lastOrNull()?.c?.takeIf { !it.get().isFinishing }?.pause()?.stop()
        stack += entry.also { if (create) create(it) }
    }

    // as on a device, an activity that is resumed is paused for its new intent and resumed after it, unless it finished
    private fun newIntent(c: ActivityController<out Activity>, intent: Intent) {
        if (!c.get().isResumed) { c.newIntent(intent); return }
        c.pause().newIntent(intent)
        if (!c.get().isFinishing) c.resume()
    }

    private fun create(e: Entry) {
        println("Starting: ${e.cls} ${e.intent}")
        @Suppress("UNCHECKED_CAST")
        val activity = Class.forName(e.cls) as Class<out Activity>
        e.c = Robolectric.buildActivity(activity, e.intent).also { requests[it.get()] = e.request }.setup().visible()
        endEnterTransition(e.c!!.get())
    }

    /**
     * The window's enter transition (a shared-element entry from a list) plays and ends, as the system does on a device;
     * Robolectric runs no window transitions, so the listeners the activity set on it hear its start and end here.
     */
    private fun endEnterTransition(activity: Activity) {
        val t = activity.window.enterTransition ?: return
        val field = android.transition.Transition::class.java.getDeclaredField("mListeners").apply { isAccessible = true }
        val listeners = (field.get(t) as? List<*>)?.filterIsInstance<android.transition.Transition.TransitionListener>().orEmpty()
        for (l in listeners) { l.onTransitionStart(t); l.onTransitionEnd(t) }
    }

    private fun close(e: Entry, deliver: Boolean) {
        val gone = e.c?.get()
        if (gone != null && !gone.isDestroyed) e.c!!.pause().stop().destroy()
        stack.remove(e)
        val below = stack.lastOrNull() ?: return
        if (!deliver) return
        val c = below.c ?: return create(below)
        // the result goes to the activity that asked for it: below one that forwarded its request and is finishing
        val to = if (below.c?.get()?.isFinishing == true && below.forwarded) stack.getOrNull(stack.size - 2)?.c ?: c else c
        if (gone != null && !e.forwarded) runCatching { shadowOf(to.get()).receiveResult(requests[gone], shadowOf(gone).resultCode, shadowOf(gone).resultIntent) }
        if (!c.get().isFinishing) c.restart().start().resume()
    }

    // the screen's size: a view outside the frame is not drawn, and its scroll (a pager's page change ...) would not move
    private val frame = app.resources.displayMetrics.let {
        android.graphics.Canvas(android.graphics.Bitmap.createBitmap(it.widthPixels, it.heightPixels, android.graphics.Bitmap.Config.ARGB_8888))
    }

    /**
     * One turn: the main looper runs what is due as the clock moves on, the screen draws a frame (which moves
     * scroll-driven animations such as a drawer's), the app's threads get time.
     */
    private fun turn(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        if (stack.isNotEmpty()) roots().forEach { it.draw(frame) }
        Thread.sleep(15)
        crash?.let { throw AssertionError("The app crashed on a background thread", it) }
        // Robolectric hands out the started activities last first; they start in the order the app started them
        val started = generateSequence { nextStarted.invoke(instrumentation) as ShadowActivity.IntentForResult? }.toList()
        started.asReversed().forEachIndexed { i, it -> start(it.intent, create = i == started.lastIndex, forResult = it.requestCode >= 0) }
        while (stack.isNotEmpty() && stack.last().c?.get()?.isFinishing == true) close(stack.last(), true)
        runServices()
        fireDueAlarms()
    }

    /** How far a long wait has moved the device's wall clock past the real one. */
    private var ahead = 0L

    /** The device's wall clock. */
    private fun now() = System.currentTimeMillis() + ahead

    private val alarms = shadowOf(app.getSystemService(android.app.AlarmManager::class.java))

    /** The alarms whose time has come fire, as the system fires them: wall-clock ones by the device's clock, the others by the time since boot. */
    private fun fireDueAlarms(): Boolean {
        val due = alarms.scheduledAlarms.filter { a ->
            a.triggerAtTime <= if (a.type == android.app.AlarmManager.RTC_WAKEUP || a.type == android.app.AlarmManager.RTC) now() else android.os.SystemClock.elapsedRealtime()
        }
        due.forEach { println("Alarm: ${it.operation?.let { op -> shadowOf(op).savedIntent.component?.shortClassName } ?: it.tag}"); alarms.fireAlarm(it) }
        return due.isNotEmpty()
    }

    /**
     * Time passes: the app runs for up to half a minute of its clock as in [settle]; the rest of a longer wait passes a
     * minute at a time while the app is idle, the alarms falling due fire, and the app runs after each that fires.
     */
    fun wait(ms: Long): Device {
        val end = now() + ms
        settle(minMs = minOf(ms, 30_000))
        while (now() < end) {
            val step = minOf(60_000L, end - now())
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            ahead += step
            if (fireDueAlarms()) settle()
        }
        return settle()
    }

    /** The app's started services: each created once and given every start, until it stops or is stopped, as the system hosts them. */
    private val services = HashMap<String, org.robolectric.android.controller.ServiceController<out android.app.Service>>()
    private var startId = 0

    private fun runServices() {
        val host = shadowOf(app as android.app.Application)
        while (true) {
            val intent = host.nextStartedService ?: break
            val cls = intent.component?.takeIf { it.packageName == app.packageName }?.className ?: continue
            services.getOrPut(cls) { Robolectric.buildService(Class.forName(cls).asSubclass(android.app.Service::class.java), intent).create() }
                .withIntent(intent).startCommand(0, ++startId)
        }
        while (true) {
            val intent = host.nextStoppedService ?: break
            intent.component?.className?.let { services.remove(it)?.destroy() }
        }
        services.entries.removeIf { (_, c) -> shadowOf(c.get()).isStoppedBySelf.also { if (it) c.destroy() } }
    }

    /** Lets the app run until the screen has stayed the same for a while (bounded), at least [minMs] of clock. */
    fun settle(minMs: Long = 0, maxMs: Long = 25_000): Device {
        val begin = System.currentTimeMillis()
        var clock = 0L
        var last = ""
        var quietSince = begin
        while (System.currentTimeMillis() - begin < maxMs) {
            turn(100); clock += 100
            val now = snapshot()
            // a call to the backend still open (or just answered) is work not yet on the screen
            val backendBusy = Backend.inFlight.get() > 0 || System.currentTimeMillis() - Backend.lastAnswer < 1500
            if (now != last || backendBusy) { last = now; quietSince = System.currentTimeMillis() }
            if (clock >= minMs && System.currentTimeMillis() - quietSince > 1500) break
        }
        return this
    }

    /**
     * What [look] finds, the app running on until it shows (20 s of real time at most): a user waits for what they tap
     * to show, and settle's quiet, in real time, gives the app fewer turns on a loaded machine.
     */
    private fun <T> awaiting(look: () -> T?): T? {
        val begin = System.currentTimeMillis()
        var found = look()
        while (found == null && System.currentTimeMillis() - begin < 20_000) { turn(100); found = look() }
        return found
    }

    private fun snapshot() = (stack.lastOrNull()?.cls ?: "") + dialog + texts().joinToString() + notifications().size

    /** The popup windows shown over the screen (a popup menu's list ...). */
    private fun popupWindows(): List<View> {
        val global = android.view.WindowManagerGlobal.getInstance()
        val views = android.view.WindowManagerGlobal::class.java.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<*>
        return views.filterIsInstance<View>().filter { it.javaClass.name == "android.widget.PopupWindow\$PopupDecorView" && it.isShown }
    }

    /** The roots the user sees, the dialog on top first. */
    private fun roots(): List<View> = listOfNotNull(dialog?.window?.decorView, stack.lastOrNull()?.c?.get()?.window?.decorView)

    /** The texts shown: the dialog on top, then the activity; with [states], a switch or check box says whether it is on. */
    fun texts(states: Boolean = false): List<String> = roots().flatMap { texts(it, states) }

    private fun texts(v: View, states: Boolean = false): List<String> = when {
        !v.isShown -> emptyList()
        states && v is android.widget.CompoundButton -> listOf("[${if (v.isChecked) "on" else "off"}] ${v.text ?: ""}".trim())
        v is TextView -> listOfNotNull((v.text?.takeIf { it.isNotBlank() } ?: v.hint)?.toString()?.takeIf { it.isNotBlank() })
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it), states) }
        else -> listOfNotNull(v.contentDescription?.toString()?.takeIf { it.isNotBlank() })
    }

    fun shows(text: String) = texts().any { it.contains(text) }

    private fun all(v: View): Sequence<View> = sequence {
        yield(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(all(v.getChildAt(i)))
    }

    /** In a list: a row of a RecyclerView or of a list view, or a view inside one. */
    private fun inList(v: View): Boolean = generateSequence(v.parent) { it.parent }.any { it is RecyclerView || it is AbsListView }

    private fun find(target: String, rows: Boolean = false, within: View? = null): View? {
        // those on the screen first: a pager keeps the pages beside the one shown laid out off the screen; then those
        // below the screen's bottom on the page shown (a form longer than the screen) before those beside it
        val width = app.resources.displayMetrics.widthPixels
        val shown = (within?.let(::listOf) ?: roots()).flatMap { all(it).filter { v -> v.isShown && (!rows || inList(v)) }.toList() }
            .sortedWith(compareByDescending<View> { it.getGlobalVisibleRect(android.graphics.Rect()) }
                .thenByDescending { IntArray(2).also { p -> it.getLocationOnScreen(p) }[0] in 0 until width })
        // of several, the one a finger reaches: not one under a panel drawn over it (a map's marker under a list)
        val first = { match: (View) -> Boolean -> shown.filter(match).let { views -> views.firstOrNull(::reachable) ?: views.firstOrNull() } }
        if (target.startsWith("@id/")) {
            val id = app.resources.getIdentifier(target.removePrefix("@id/"), "id", app.packageName)
            return first { it.id == id }
        }
        val label = { v: View -> (v as? TextView)?.let { (it.text?.takeIf { t -> t.isNotBlank() } ?: it.hint)?.toString()?.trim() } ?: v.contentDescription?.toString() }
        // a view's description read out by the screen reader ("2 JANUARY" for a calendar's day) names it too
        val said = { v: View -> v.contentDescription?.toString()?.let { it == target || it.startsWith("$target,") } == true }
        return first { label(it) == target } ?: first(said) ?: first { label(it)?.contains(target, ignoreCase = true) == true }
    }

    /** Whether a tap at the view's middle reaches it (the clickable view holding it), as touches go to the view on top. */
    private fun reachable(v: View): Boolean {
        val target = generateSequence(v) { it.parent as? View }.firstOrNull { it.isClickable } ?: return true
        val (x, y) = IntArray(2).also { v.getLocationOnScreen(it) }.let { it[0] + v.width / 2 to it[1] + v.height / 2 }
        fun hit(w: View): View? {
            val at = IntArray(2).also { w.getLocationOnScreen(it) }
            if (!w.isShown || x < at[0] || y < at[1] || x >= at[0] + w.width || y >= at[1] + w.height) return null
            if (w is ViewGroup) (0 until w.childCount).sortedWith(compareByDescending<Int> { w.getChildAt(it).z }.thenByDescending { it })
                .firstNotNullOfOrNull { hit(w.getChildAt(it)) }?.let { return it }
            return w.takeIf { it.isClickable }
        }
        return hit(v.rootView) === target
    }

    /** The view showing [target] (or with that id); with [row], the one nearest the view showing that text (its row's). */
    fun click(target: String, rows: Boolean = false, row: String? = null): Device {
        val found = awaiting { if (row == null) find(target, rows) else generateSequence(find(row)) { it.parent as? View }.firstNotNullOfOrNull { find(target, within = it) } }
        var v = found ?: throw AssertionError("No '$target'${row?.let { " by '$it'" } ?: ""} on the screen: ${texts()}")
        // a link within the text (a clickable span) where the tap lands
        val text = (found as? TextView)?.text as? android.text.Spanned
        val link = text?.indexOf(target)?.takeIf { it >= 0 }?.let { text.getSpans(it, it + target.length, android.text.style.ClickableSpan::class.java).firstOrNull() }
        while (!v.isClickable && v.parent is View && (v.parent as View).let { it !is RecyclerView && it !is AbsListView }) v = v.parent as View
        println("Click: $target (${v.javaClass.simpleName})")
        // a disabled view takes no tap
        if (!v.isEnabled) return settle()
        // a tap on a text field gives it the focus
        if (v.isFocusableInTouchMode && !v.isFocused) { v.requestFocus(); turn(100) }
        // a tap on a row of a list view is the list's item click
        val list = v.parent as? AbsListView
        if (list != null && !v.isClickable) list.getPositionForView(v).let { list.performItemClick(v, it, list.getItemIdAtPosition(it)) }
        else {
            // a finger's tap keeps the view pressed while its click runs, as listeners that check isPressed expect
            v.isPressed = true
            // the text's link movement method runs the link the tap lands on
            link?.onClick(found)
            v.performClick()
            v.isPressed = false
        }
        return settle()
    }

    fun type(target: String?, value: String): Device {
        val field = (if (target != null) awaiting { find(target) } else null)
            ?: roots().firstNotNullOfOrNull { it.findFocus() as? EditText }
            ?: roots().flatMap { all(it).filter { v -> v is EditText && v.isShown }.toList() }.firstOrNull()
            ?: throw AssertionError("No field '${target ?: ""}' to type into: ${texts()}")
        val edit = field as? EditText ?: all(field).filterIsInstance<EditText>().first()
        // the finger's tap lands, and the app answers the field's new focus, before the keys do
        if (!edit.isFocused) { edit.requestFocus(); turn(100) }
        edit.setText(value)
        edit.setSelection(value.length)
        return settle()
    }

    fun enter(): Device {
        val edit = roots().firstNotNullOfOrNull { it.findFocus() as? EditText } ?: throw AssertionError("No field has the focus")
        edit.onEditorAction(edit.imeOptions and EditorInfo.IME_MASK_ACTION)
        return settle()
    }

    /** A menu item (options menu or a toolbar's) or a row of a list, by its text. */
    fun pick(text: String): Device = awaiting { picking(text) }?.invoke() ?: scroll(text).click(text, rows = find(text, rows = true) != null)

    /** What a pick of [text] does, once the screen shows it (done once, after the looking). */
    private fun picking(text: String): (() -> Device)? {
        val options = shadowOf(top).optionsMenu
        val toolbars = roots().flatMap { all(it).filterIsInstance<Toolbar>().toList() }
        for (menu in listOfNotNull(options) + toolbars.map { it.menu }) {
            for (i in 0 until menu.size()) {
                val item = menu.getItem(i)
                if (item.title?.toString()?.equals(text, ignoreCase = true) == true && item.isVisible) return {
                    println("Pick menu item: $text")
                    if (menu === options) shadowOf(top).clickMenuItem(item.itemId) else (menu as MenuBuilder).performItemAction(item, 0)
                    settle()
                }
            }
        }
        // an item of a popup menu or a spinner's drop-down (a window of its own, anchored to the view tapped): a tap on its row
        for (list in popupWindows().flatMap { all(it).filterIsInstance<android.widget.ListView>().toList() }) {
            for (i in 0 until list.count) {
                val item = list.getItemAtPosition(i) as? android.view.MenuItem
                val shown = item?.let { it.isVisible && it.title?.toString()?.equals(text, ignoreCase = true) == true }
                    ?: all(list.adapter.getView(i, null, list)).any { it is TextView && it.text.toString().equals(text, ignoreCase = true) }
                if (shown) return {
                    println("Pick menu item: $text")
                    list.performItemClick(list.getChildAt(i - list.firstVisiblePosition), i, list.getItemIdAtPosition(i))
                    settle()
                }
            }
        }
        // a suggestion of a text field's drop-down (AutoCompleteTextView, a window of its own): the completion puts the
        // suggestion's text in the field and tells the field's item listener, as the system does on a tap in the list
        for (field in roots().flatMap { all(it).filterIsInstance<android.widget.AutoCompleteTextView>().toList() }) {
            val adapter = field.adapter?.takeIf { field.isShown && field.hasFocus() } ?: continue
            for (i in 0 until adapter.count) {
                val row = adapter.getView(i, null, field.parent as ViewGroup)
                if (all(row).any { it is TextView && it.text.contains(text, ignoreCase = true) }) return {
                    println("Pick suggestion: $text")
                    val item = adapter.getItem(i)
                    field.setText((adapter as? android.widget.Filterable)?.filter?.convertResultToString(item) ?: item.toString())
                    field.dismissDropDown()
                    field.onItemClickListener?.onItemClick(null, row, i, adapter.getItemId(i))
                    settle()
                }
            }
        }
        // a list's row before a field that shows the same text (a search field typed into)
        return try { scroll(text); { click(text, rows = find(text, rows = true) != null) } } catch (e: AssertionError) { null }
    }

    /** Swipes the row of a list that shows [text] to the start (or [toEnd]), as a finger drags it most of its width. */
    fun swipe(text: String, toEnd: Boolean = false): Device {
        val row = row(text)
        val y = row.top + row.height / 2f
        val from = row.left + row.width * (if (toEnd) 0.1f else 0.9f)
        println("Swipe: $text${if (toEnd) " to the end" else ""}")
        return slide(row.parent as RecyclerView, from, y, from + row.width * (if (toEnd) 0.8f else -0.8f), y)
    }

    /** Drags the row of a list that shows [text] by the handle at its end onto the row that shows [onto]. */
    fun drag(text: String, onto: String): Device {
        val from = row(text)
        val to = row(onto)
        val x = from.right - 24 * app.resources.displayMetrics.density
        val y = from.top + from.height / 2f
        // the finger stops a quarter row past the target's middle, as the row must pass the target's edge to take its place
        val toY = to.top + to.height / 2f + (if (to.top < from.top) -from.height else from.height) / 4f
        println("Drag: $text onto $onto")
        return slide(from.parent as RecyclerView, x, y, x, toY)
    }

    /** The row of a list that shows [text]. */
    private fun row(text: String): View {
        var row = find(text) ?: throw AssertionError("No '$text' on the screen: ${texts()}")
        while (row.parent !is RecyclerView) row = row.parent as? View ?: throw AssertionError("'$text' is in no list")
        return row
    }

    /** Slides a finger along [target] (a slider) at its middle, from [from] to [to] of its width (0 its start, 1 its end). */
    fun slide(target: String, from: Float, to: Float): Device {
        val v = find(target) ?: throw AssertionError("No '$target' on the screen: ${texts()}")
        println("Slide: $target from $from to $to")
        return slide(v, v.width * from, v.height / 2f, v.width * to, v.height / 2f)
    }

    /** A finger put down on [view] at ([x], [y]) and moved in a straight line to ([toX], [toY]), where it is lifted. */
    private fun slide(view: View, x: Float, y: Float, toX: Float, toY: Float): Device {
        val down = android.os.SystemClock.uptimeMillis()
        touch(view, down, android.view.MotionEvent.ACTION_DOWN, x, y)
        // the screen draws a frame between the finger's moves, as the row follows it
        for (i in 1..10) {
            turn(16)
            touch(view, down, android.view.MotionEvent.ACTION_MOVE, x + (toX - x) * i / 10, y + (toY - y) * i / 10)
        }
        turn(16)
        touch(view, down, android.view.MotionEvent.ACTION_UP, toX, toY)
        return settle()
    }

    /** One touch event of a finger on [view] at ([x], [y]), in the gesture that began at [down]. */
    private fun touch(view: View, down: Long, action: Int, x: Float, y: Float) {
        val e = android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, x, y, 0)
        view.dispatchTouchEvent(e)
        e.recycle()
    }

    /** Scrolls the lists on screen until [text] shows. */
    fun scroll(text: String): Device {
        repeat(40) {
            if (find(text) != null) return this
            val lists = roots().flatMap { all(it).filter { v -> v.isShown && (v is RecyclerView || v is AbsListView || v.canScrollVertically(1)) }.toList() }
            if (lists.none { it.canScrollVertically(1) }) throw AssertionError("'$text' is not in the lists: ${texts()}")
            lists.filter { it.canScrollVertically(1) }.forEach { maxOf(it.height / 2, 200).let { d -> if (it is AbsListView) it.scrollListBy(d) else it.scrollBy(0, d) } }
            turn(100)
        }
        throw AssertionError("'$text' did not show")
    }

    fun back(): Device {
        // a screen outside the app that is to answer it is on top: back leaves it without an answer
        outsideRequests.removeLastOrNull()?.let { (asker, request) ->
            println("Back (outside the app: cancelled)")
            shadowOf(asker).receiveResult(request, Activity.RESULT_CANCELED, null)
            return settle()
        }
        val d = dialog
        if (d != null) d.onBackPressed() else (top as? androidx.activity.ComponentActivity)?.onBackPressedDispatcher?.onBackPressed() ?: top.onBackPressed()
        println("Back")
        return settle()
    }

    /** The host's part of a push: Firebase hands the message's data to the app's messaging service. */
    fun push(data: Map<String, String>): Device {
        val service = Robolectric.buildService(Class.forName("com.pelratra.android.push.gcm.PushListenerService")
            .asSubclass(com.google.firebase.messaging.FirebaseMessagingService::class.java)).create().get()
        val message = com.google.firebase.messaging.RemoteMessage(android.os.Bundle().apply { data.forEach { (k, v) -> putString(k, v) } })
        // Firebase hands a message in on a thread of its own, while the main thread goes on
        val delivery = Thread({ service.onMessageReceived(message) }, "firebase-messaging").apply { start() }
        while (delivery.isAlive) turn(100)
        return settle()
    }

    /** The notifications the app has posted, as "title: text". */
    fun notifications(): List<String> = shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).allNotifications
        .map { "${it.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)}: ${it.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)}" }

    private fun notification(text: String) = shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).allNotifications
        .firstOrNull { n -> listOf(android.app.Notification.EXTRA_TITLE, android.app.Notification.EXTRA_TEXT).any { n.extras.getCharSequence(it)?.contains(text) == true } }
        ?: throw AssertionError("No notification '$text': ${notifications()}")

    /** Taps a posted notification: its content intent is sent, as the system does. */
    fun tapNotification(text: String): Device {
        notification(text).contentIntent.send()
        return settle()
    }

    /** Swipes a posted notification away: its delete intent is sent. */
    fun dismissNotification(text: String): Device {
        notification(text).deleteIntent?.send()
        return settle()
    }

    /**
     * The host's part of a link tapped in another app (mail, browser): a VIEW intent for [url] goes to the app's
     * activity that takes it (one that waits for it, single-task or single-top on top, gets it as a new intent, as a
     * sign-in page's answer in the browser comes back). A [url] that starts with "/" is a link of the app's site, the
     * one the app is set to.
     */
    fun link(url: String): Device {
        val full = if (url.startsWith("/")) Class.forName("com.pelratra.android.preferences.PreferenceAccess")
            .getMethod("getKayakUrl", String::class.java).invoke(null, url) as String else url
        println("Link: $full")
        // the user picks the app among the apps that open the link (the browser opens every web link), and the app's
        // screen that takes that very link over the one that takes every link
        val intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse(full)).addCategory(Intent.CATEGORY_BROWSABLE)
        app.packageManager.queryIntentActivities(intent, 0).filter { it.activityInfo.packageName == app.packageName }.maxByOrNull { it.match and android.content.IntentFilter.MATCH_CATEGORY_MASK }
            ?.let { intent.setClassName(it.activityInfo.packageName, it.activityInfo.name) }
        return launch(intent)
    }

    /**
     * The user's mail app: the newest link the stand-in mailed to [address] (sign-in, sign-up, password reset ...) is
     * tapped, and goes where a tapped link goes.
     */
    fun mail(address: String): Device {
        val outbox = com.pelratra.android.backend.HotelsCombinedServiceArea.outbox
        val mail = synchronized(outbox) { outbox.lastOrNull { it.first.equals(address, true) && it.third != null } }
            ?: throw AssertionError("No link was mailed to $address")
        println("Mail to $address: ${mail.second}")
        return link(mail.third!!)
    }

    /**
     * The user's messages app: the newest code the stand-in texted to [phone] (a phone number's confirmation) is read
     * there and typed into the field with the focus, as the user types it.
     */
    fun sms(phone: String): Device {
        val code = com.pelratra.android.backend.AccountPreferencesApiArea.lastCode(phone) ?: throw AssertionError("No code was texted to $phone")
        println("Text to $phone: $code")
        return type(null, code)
    }

    /**
     * The home button, then the app's launcher icon: the app's task comes back to the front as it was left; when the
     * user had left it with back (no activity is left), the launcher's activity starts it again.
     */
    fun launcher(): Device {
        println("Home, then the launcher icon")
        val shown = stack.lastOrNull()?.c ?: return launch(launcherIntent())
        shown.pause().stop()
        turn(100)
        shown.restart().start().resume()
        return settle()
    }

    /**
     * The web view on top goes to [url], as when the page's own link or form leads there: the engine asks the app's
     * WebViewClient whether it takes the navigation over, else loads the page and tells the client it started and finished.
     */
    fun page(url: String): Device {
        val web = roots().flatMap { all(it).filterIsInstance<android.webkit.WebView>().filter { w -> w.isShown }.toList() }.lastOrNull()
            ?: throw AssertionError("No web page on the screen: ${texts()}")
        val client = shadowOf(web).webViewClient ?: android.webkit.WebViewClient()
        val request = object : android.webkit.WebResourceRequest {
            override fun getUrl() = android.net.Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        println("Page: $url")
        if (!client.shouldOverrideUrlLoading(web, request)) {
            web.loadUrl(url)
            client.onPageStarted(web, url, null)
            client.onPageFinished(web, url)
        }
        return settle()
    }

    /** The pages the web views on the screen loaded last. */
    fun pages(): List<String> = roots().flatMap { all(it).filterIsInstance<android.webkit.WebView>().filter { w -> w.isShown }.toList() }
        .mapNotNull { shadowOf(it).lastLoadedUrl }

    /** The device loses its connection (airplane mode): its network has no internet, and the app's network callbacks hear so. */
    fun offline(): Device {
        online = false
        val network = cm.activeNetwork
        shadowOf(cm).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance())
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, false, android.net.NetworkInfo.State.DISCONNECTED))
        for (cb in runCatching { shadowOf(cm).networkCallbacks }.getOrDefault(emptySet())) network?.let { cb.onLost(it) }
        println("Offline")
        return settle()
    }

    /**
     * The host's part of a new push token: it is the device's push token now (Play services hand it out), and Firebase
     * hands it to the app's messaging service.
     */
    fun newToken(token: String): Device {
        PlayServicesInstanceId.token = token
        val service = Robolectric.buildService(Class.forName("com.pelratra.android.push.gcm.PushListenerService")
            .asSubclass(com.google.firebase.messaging.FirebaseMessagingService::class.java)).create().get()
        val delivery = Thread({ service.onNewToken(token) }, "firebase-messaging").apply { start() }
        while (delivery.isAlive) turn(100)
        return settle()
    }

    /**
     * The device knows where it is: location is on, the app holds the location permission, and the GPS provider's last
     * fix (what LocationManager.getLastKnownLocation gives, also handed to the app's listeners) is at [lat], [lon].
     */
    fun location(lat: Double, lon: Double): Device {
        shadowOf(app as android.app.Application).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        val lm = app.getSystemService(android.location.LocationManager::class.java)
        shadowOf(lm).setLocationEnabled(true)
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true)
        shadowOf(lm).simulateLocation(android.location.Location(android.location.LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lon; accuracy = 10f
            time = System.currentTimeMillis(); elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos()
        })
        println("Location: $lat,$lon")
        return settle()
    }

    /**
     * A finger on the map on the screen (the maps stand-in's view) where [lat], [lon] shows: the marker's pin drawn there
     * takes the tap (a pin that shows no title, such as a price drawn into its image), else the map itself.
     */
    fun tapMap(lat: Double, lon: Double): Device {
        val view = roots().flatMap { all(it).filter { v -> v.isShown && v is com.google.android.gms.maps.MapView }.toList() }.lastOrNull()
            as? com.google.android.gms.maps.MapView ?: throw AssertionError("No map on the screen: ${texts()}")
        var point: android.graphics.Point? = null
        view.getMapAsync { point = it.projection.toScreenLocation(com.google.android.gms.maps.model.LatLng(lat, lon)) }
        turn(16)
        val at = point ?: throw AssertionError("The map on the screen is not ready")
        // the finger lands on the pin drawn at that place (its image stands above or around the place, as its anchor puts it):
        // the nearest within a fingertip, the one on top of several
        fun away(v: View): Double {
            val dx = maxOf(v.left - at.x, at.x - v.right + 1, 0)
            val dy = maxOf(v.top - at.y, at.y - v.bottom + 1, 0)
            return Math.hypot(dx.toDouble(), dy.toDouble())
        }
        val fingertip = 24 * app.resources.displayMetrics.density
        val pin = (0 until view.childCount).map { view.getChildAt(it) }.filter { it.isShown && it.isClickable && away(it) <= fingertip }
            .minWithOrNull(compareBy<View> { away(it) }.thenByDescending { it.z })
        val x = pin?.let { it.left + it.width / 2f } ?: at.x.toFloat()
        val y = pin?.let { it.top + it.height / 2f } ?: at.y.toFloat()
        println("Tap the map at $lat,$lon${if (pin != null) " (a pin)" else ""}")
        val down = android.os.SystemClock.uptimeMillis()
        touch(view, down, android.view.MotionEvent.ACTION_DOWN, x, y)
        touch(view, down, android.view.MotionEvent.ACTION_UP, x, y)
        return settle()
    }

    /**
     * The user's choice in the screen outside the app that the app asked an answer of (the newest): the account named
     * [name] is picked in the device's account chooser, or signed in with on a provider's sign-in page; the screen
     * answers it as AccountManager's chooser does (the account's name and, where the app asked for one type of
     * account, that type).
     */
    fun account(name: String): Device {
        val (asker, request) = outsideRequests.removeLastOrNull() ?: throw AssertionError("No screen outside the app asks for an account")
        println("Account: $name")
        val answer = Intent().putExtra(android.accounts.AccountManager.KEY_ACCOUNT_NAME, name)
        request.getStringArrayExtra("allowableAccountTypes")?.singleOrNull()?.let { answer.putExtra(android.accounts.AccountManager.KEY_ACCOUNT_TYPE, it) }
        shadowOf(asker).receiveResult(request, Activity.RESULT_OK, answer)
        return settle()
    }

    /** Plays one step of the start command's `-Dstart.steps`. */
    fun step(s: String): Device {
        val kind = s.substringBefore(':').trim()
        val arg = s.substringAfter(':', "").trim()
        return when (kind) {
            "click" -> if ('>' in arg) click(arg.substringAfter('>').trim(), row = arg.substringBefore('>').trim()) else click(arg)
            "type" -> if (arg.startsWith("@id/") && '=' in arg) type(arg.substringBefore('='), arg.substringAfter('=')) else type(null, arg)
            "enter" -> enter()
            "pick" -> pick(arg)
            "scroll" -> scroll(arg)
            "swipe" -> if (arg.endsWith(">end")) swipe(arg.removeSuffix(">end").trim(), toEnd = true) else swipe(arg)
            "drag" -> drag(arg.substringBefore('>').trim(), arg.substringAfter('>').trim())
            "slide" -> arg.substringAfter('=').split('>').let { slide(arg.substringBefore('=').trim(), it[0].toFloat(), it[1].toFloat()) }
            "back" -> back()
            "push" -> push(mapOf("payload" to arg))
            "notification" -> tapNotification(arg)
            "dismiss" -> dismissNotification(arg)
            "link" -> link(arg)
            "offline" -> offline()
            "token" -> newToken(arg)
            "location" -> location(arg.substringBefore(',').toDouble(), arg.substringAfter(',').toDouble())
            "tap" -> tapMap(arg.substringBefore(',').toDouble(), arg.substringAfter(',').toDouble())
            "wait" -> wait((arg.toDouble() * 1000).toLong())
            "launcher" -> launcher()
            "mail" -> mail(arg)
            "sms" -> sms(arg)
            "page" -> page(arg)
            "account" -> account(arg)
            else -> throw IllegalArgumentException("Unknown step '$s'")
        }
    }
}
