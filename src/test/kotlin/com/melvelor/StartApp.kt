/*
 * Seeds a StubBackend with accounts, likes, a visit, a chat and communities, then launches the app
 * from its launcher intent. It follows each activity the app starts, one at a time, until a screen
 * opens nothing new within the wait. Along the way it signs in on Login once, grants the
 * microphone when asked, and starts requested services. If the walk ends on Home, it also checks
 * the realtime path. Finally it prints the screen's texts and writes a screenshot.
 */
package com.melvelor

import android.Manifest
import android.app.Activity
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.melvelor.home.HomeActivity
import com.melvelor.login.Login
import com.melvelor.mqtt.client.MQTTClient
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.backend.StubBackend
import stubs.backend.conversation
import stubs.backend.send
import stubs.backend.communityStore
import stubs.backend.payments

/**
 * The start command (README): starts the stand-in backend holding the signed-in user and three
 * others (one likes them, one is a match who wrote to them, one they liked) and two communities
 * (they and Mia joined one), then the app from App and the manifest's launcher, with an optional deep link (`-Dlink=`). On the login screen it signs
 * in as that user the way a user would. It prints the texts of the resumed screen and saves it as
 * a PNG (`-Dpng=`, default target/screen.png). Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {

    /**
     * There are no assertions: a failure shows only as an exception, such as an awaitMain timeout
     * in likeOverMqtt.
     */
    @Test
    fun start() {
        // This is declared before the app launches, so the app's first bind attempt already finds
        // the action unbindable.
        noPlayStore()
        startBackend().use { backend ->
            val demo = backend.addAccount(EMAIL, PASSWORD, "Demo")
            // The destructuring picks the three seeded accounts by position. For index i, age is
            // 24 + 3i, the photo is 11 + i and the gallery starts at 21 + 3i, so the third account
            // gets age 30, photo 13 and gallery 27, 28, 29.
            val (mia, lena, sofia) = listOf("Mia" to "Berlin", "Lena" to "Hamburg", "Sofia" to "Munich").mapIndexed { i, (name, city) ->
                backend.addAccount("${name.lowercase()}@example.com", PASSWORD, name).apply {
                    age = 24 + i * 3
                    cityCaption = city
                    photoId = 11 + i
                    galleryPhotoIds = listOf(21 + 3 * i, 22 + 3 * i, 23 + 3 * i)
                }
            }
            backend.like(mia, demo)
            backend.payments.vipPlans[mia.id] = "plus"
            // A like in each direction between the same pair is what makes the match.
            backend.like(lena, demo)
            backend.like(demo, lena)
            backend.like(demo, sofia)
            backend.visit(sofia, demo)
            // The messages are sent in this order, so the chat alternates and ends on the match's
            // reply.
            backend.conversation(lena, demo).let { chat ->
                backend.send(chat, lena, "Hi, nice to match with you!")
                backend.send(chat, demo, "Hi Lena! How is Hamburg?")
                backend.send(chat, lena, "Windy, as always.")
            }
            backend.communityStore.apply {
                val hikers = add("Berlin Hikers", "Walks around Berlin every weekend.", "German")
                add("Book Club", "One book a month, talked over online.", "English")
                join(hikers, mia)
                join(hikers, demo)
                addEvent(hikers, "Sunday hike", "Around the Grunewald", "Sunday, 10:00")
            }
            val app = RuntimeEnvironment.getApplication()
            // The !! makes a manifest without a launcher activity fail here.
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            // A missing or blank -Dlink is ignored. Otherwise the launcher intent keeps its
            // component and gains ACTION_VIEW and the link, so the same entry activity receives
            // the link.
            System.getProperty("link")?.takeIf { it.isNotBlank() }?.let {
                launch.setAction(Intent.ACTION_VIEW).setData(Uri.parse(it))
            }
            var activity = open(launch)
            // signedIn limits sign-in to a single attempt, so reaching Login again, or staying on
            // it after a failed sign-in, types nothing more.
            var signedIn = false
            while (true) {
                // Signed out, a launch link the router lets through opens over Login: no sign-in then.
                if (activity is Login && !signedIn && Shadows.shadowOf(activity).peekNextStartedActivity() == null) {
                    signedIn = true
                    Screens.type(activity, 0, EMAIL)
                    Screens.type(activity, 1, PASSWORD)
                    Screens.click(activity, activity.getString(R.string.login))
                }
                // This is called on every pass because any current screen may have asked for a
                // permission; it does nothing unless the last request was for the microphone
                // alone.
                allowMicrophone(activity)
                // runCatching below swallows the wait's timeout, so a screen that starts nothing
                // simply ends the wait rather than the run.
                val current = activity
                // A screen that opens no other within the wait is the one that stays.
                runCatching { awaitMain(WAIT_MILLIS) { Shadows.shadowOf(current).peekNextStartedActivity() != null } }
                // Services are started after the wait, so any that a screen started during it run
                // before the next screen is opened.
                startServices()
                // Unlike the peek above, nextStartedActivity consumes the intent; null means the
                // screen stayed and ends the walk.
                val next = Shadows.shadowOf(activity).nextStartedActivity ?: break
                // The permission dialog is answered by allowMicrophone, not followed as a screen.
                if (next.action == "android.content.pm.action.REQUEST_PERMISSIONS") continue
                // An intent for another package, or one with no component, ends the walk on the
                // current screen.
                if (next.component?.packageName != app.packageName) break
                activity = open(next)
            }
            // The realtime check runs only when the walk ends on Home.
            if (activity is HomeActivity) likeOverMqtt(backend, activity)
            println("== ${activity.javaClass.name}")
            Screens.texts(activity).forEach(::println)
            val png = File(System.getProperty("png") ?: "target/screen.png")
            Screens.savePng(activity, png)
            println("== saved ${png.path}")
        }
    }

    /** A like the stand-in records while the user is on Home reaches the app over MQTT. */
    private fun likeOverMqtt(backend: StubBackend, home: HomeActivity) {
        // It waits first for the app's MQTT connection and then for the backend to record a
        // subscription to the user's topic, so the like below is not published before anyone
        // listens.
        awaitMain { App.component.mqttLifecycleManager.connectionState.value == MQTTClient.ConnectionState.CONNECTED }
        val me = backend.accountOf(EMAIL)!!
        awaitMain { backend.realtime.subscriptions.values.any { "user/${me.id}" in it } }
        // refreshes counts GET /unseen calls in the backend's call log. A rise after the like
        // shows that the MQTT message made the app fetch its unseen state again.
        fun refreshes() = backend.calls.count { it == "GET /unseen" }
        val before = refreshes()
        // A new account does the liking, so this like is one the user has not received before.
        backend.like(backend.addAccount("nora@example.com", PASSWORD, "Nora").apply { age = 29 }, me)
        awaitMain { refreshes() > before }
        println("== over MQTT: ${home.unseenManager.unseen.value}")
    }

    /** Runs the services the app started (a call's `CallService`), as a device would. */
    private fun startServices() = generateSequence { Shadows.shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }.forEach {
        // nextStartedService consumes each started intent until null ends the sequence. Each
        // service class is loaded by name and run through create and startCommand with flags 0 and
        // start id 1.
        Robolectric.buildService(Class.forName(it.component!!.className).asSubclass(Service::class.java), it).create().startCommand(0, 1)
        println("== started ${it.component!!.className}")
    }

    /** The call screen asks for the microphone: the user allows it. */
    private fun allowMicrophone(activity: Activity) {
        val request = Shadows.shadowOf(activity).lastRequestedPermission ?: return
        // Only a request for exactly RECORD_AUDIO, and nothing else, is answered; any other
        // request stays pending.
        if (request.requestedPermissions.toList() != listOf(Manifest.permission.RECORD_AUDIO)) return
        // The permission is granted on the application first, so permission checks agree with the
        // result delivered next.
        Shadows.shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
    }

    /**
     * Builds the activity class that the explicit intent names and runs it through create, start
     * and resume; an intent without a component throws.
     */
    private fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()

    private companion object {
        const val EMAIL = "demo@example.com"
        const val PASSWORD = "demo"
        // How long a screen may take to start another before it counts as the final one.
        const val WAIT_MILLIS = 5_000L
    }
}

/** As on a device without the Play Store, nothing answers a bind to Play's integrity service. */
fun noPlayStore() = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
    .declareActionUnbindable("com.google.android.play.core.expressintegrityservice.BIND_EXPRESS_INTEGRITY_SERVICE")
