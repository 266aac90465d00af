package com.melvelor

import com.melvelor.home.HomeActivity
import com.melvelor.login.Login
import com.melvelor.login.Splash
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Signs in from Splash through Login as a user would, and opens the Home that Login starts. */
fun signInToHome(email: String, password: String): ActivityController<HomeActivity> {
    val splash = Robolectric.buildActivity(Splash::class.java).setup().get()
    val login = Robolectric.buildActivity(Login::class.java, shadowOf(splash).nextStartedActivity).setup().get()
    Screens.type(login, 0, email)
    Screens.type(login, 1, password)
    Screens.click(login, login.getString(R.string.login))
    awaitMain { login.isFinishing }
    return Robolectric.buildActivity(HomeActivity::class.java, shadowOf(login).nextStartedActivity).setup()
}
