package com.melvelor

import android.content.Intent
import android.net.Uri
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): starts the app from App and the manifest's launcher, with an
 * optional deep link (`-Dlink=`), prints the texts of the resumed screen and saves it as a PNG
 * (`-Dpng=`, default target/screen.png). Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        System.getProperty("link")?.takeIf { it.isNotBlank() }?.let {
            launch.setAction(Intent.ACTION_VIEW).setData(Uri.parse(it))
        }
        var activity = Robolectric.buildActivity(Class.forName(launch.component!!.className).asSubclass(android.app.Activity::class.java), launch).setup().get()
        // Follow the screens the app starts until one stays.
        while (true) {
            val next = Shadows.shadowOf(activity).nextStartedActivity ?: break
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(android.app.Activity::class.java), next).setup().get()
        }
        println("== ${activity.javaClass.name}")
        Screens.texts(activity).forEach(::println)
        val png = File(System.getProperty("png") ?: "target/screen.png")
        Screens.savePng(activity, png)
        println("== saved ${png.path}")
    }
}
