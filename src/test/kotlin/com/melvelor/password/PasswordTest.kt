package com.melvelor.password

import android.net.Uri
import com.melvelor.App
import com.melvelor.Screens
import com.melvelor.auth.OAuth
import com.melvelor.awaitMain
import com.melvelor.password.resetpassword.ui.ResetPasswordActivity
import com.melvelor.settings.SettingsActivity
import com.melvelor.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.backend.resetLink

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class PasswordTest {
    private val backend = startBackend()

    init {
        backend.addAccount("ann@example.com", "secret", "Ann")
    }

    @After
    fun stop() = backend.close()

    private fun openChangePassword(): SettingsActivity {
        var signedIn = false
        App.component.oAuth.login("ann@example.com", "secret", object : OAuth.TokenRequestListener {
            override fun onTokenReceived(accessToken: OAuth.AccessToken) { signedIn = true }
            override fun onTokenError(error: OAuth.TokenRequestErrorResponse) = Unit
        })
        awaitMain { signedIn }
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        Screens.click(activity, "Change password")
        awaitMain { "Current password" in Screens.texts(activity) }
        return activity
    }

    private fun submit(activity: SettingsActivity, old: String, new: String) {
        Screens.type(activity, 0, old)
        Screens.type(activity, 1, new)
        Screens.type(activity, 2, new)
        Screens.click(activity, "Change password")
    }

    @Test
    fun aWrongOldPasswordShowsTheBackendsErrorAndChangesNothing() {
        val activity = openChangePassword()
        submit(activity, "wrong", "better")
        awaitMain { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Your current password is not right.", ShadowToast.getTextOfLatestToast())
        assertEquals("secret", backend.accountOf("ann@example.com")!!.password)

        submit(activity, "secret", "better")
        awaitMain { backend.accountOf("ann@example.com")!!.password == "better" }
        awaitMain { ShadowToast.getTextOfLatestToast() == activity.getString(com.melvelor.R.string.reset_password_done) }
    }

    @Test
    fun theResetLinkSetsTheNewPasswordOnce() {
        val link = Uri.parse(backend.resetLink("ann@example.com"))
        val mail = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        ResetPasswordActivity.start(mail, link)
        val intent = shadowOf(mail).nextStartedActivity
        val activity = Robolectric.buildActivity(ResetPasswordActivity::class.java, intent).setup().get()
        Screens.type(activity, 0, "fresh")
        Screens.click(activity, "Save password")
        awaitMain { activity.isFinishing }
        assertEquals("fresh", backend.accountOf("ann@example.com")!!.password)

        val again = Robolectric.buildActivity(ResetPasswordActivity::class.java, intent).setup().get()
        Screens.type(again, 0, "other")
        Screens.click(again, "Save password")
        awaitMain { ShadowToast.getTextOfLatestToast() == "This link has expired." }
        assertEquals("fresh", backend.accountOf("ann@example.com")!!.password)
    }
}
