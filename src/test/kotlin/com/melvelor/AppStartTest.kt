/*
 * Starts the app under Robolectric and checks that the application is App and the launcher
 * activity is Splash. Splash shows the app name, and the app counts as in the foreground once it
 * runs. Splash.show with the update flag starts a Splash that shows the update-required text.
 */
package com.melvelor

import android.os.Bundle
import com.melvelor.login.Splash
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun launcherIsSplashWithAppCreated() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is App)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(Splash::class.java.name, launch.component!!.className)

        val splash = Robolectric.buildActivity(Splash::class.java, launch).setup().get()
        assertTrue(Screens.texts(splash).contains(app.getString(R.string.app_name)))
        // The lifecycle logger has seen Splash start, so the app counts as in the foreground.
        assertTrue((app as App).activityLifecycleLogger.isInForeground)
    }

    @Test
    fun showRestartsAtSplashWithTheUpdateFlag() {
        val app = RuntimeEnvironment.getApplication()
        Splash.show(app, Bundle().apply { putBoolean("isUpdateRequired", true) })
        // Takes the intent that Splash.show started and launches it here, because Robolectric only
        // records started activities.
        val intent = Shadows.shadowOf(app).nextStartedActivity
        val splash = Robolectric.buildActivity(Splash::class.java, intent).setup().get()
        assertTrue(Screens.texts(splash).contains(app.getString(R.string.update_required)))
    }
}
