/*
 * Drives the real Splash and Login activities through Robolectric, building each activity from the
 * intent the one before it started. It returns a controller for the resulting Home so that tests
 * can take its lifecycle further.
 */
package com.melvelor

import com.melvelor.home.HomeActivity
import com.melvelor.login.Login
import com.melvelor.login.Splash
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Signs in from Splash through Login as a user would, and opens the Home that Login starts; Splash
 * and Login, finished, go as they would on a device, which leaves Home the only screen.
 */
fun signInToHome(email: String, password: String): ActivityController<HomeActivity> {
    val splash = Robolectric.buildActivity(Splash::class.java).setup()
    val login = Robolectric.buildActivity(Login::class.java, shadowOf(splash.get()).nextStartedActivity).setup()
    Screens.type(login.get(), 0, email)
    Screens.type(login.get(), 1, password)
    Screens.click(login.get(), login.get().getString(R.string.login))
    // Login finishes only once the network sign-in has answered; its started Home intent can be
    // read only after that.
    awaitMain { login.get().isFinishing }
    val intent = shadowOf(login.get()).nextStartedActivity
    listOf(splash, login).forEach { it.pause().stop().destroy() }
    return Robolectric.buildActivity(HomeActivity::class.java, intent).setup()
}
