/*
 * Robolectric tests of changing and resetting the password against the test backend. They drive
 * screens through the Screens helper and read Compose semantics directly to reach the toolbar
 * menu's popup. openChangePassword logs in, opens SettingsActivity and taps through to the form.
 * submit types the old password and the new one twice, then taps the button. The forgot-password
 * test follows the whole flow: the request, the mailed link resolved by the package manager, the
 * reset screen, and a second use of the same link.
 */
package com.melvelor.password

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.melvelor.App
import com.melvelor.Screens
import com.melvelor.auth.OAuth
import com.melvelor.R
import com.melvelor.awaitMain
import com.melvelor.login.ForgotPassword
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubs.backend.mailedResetLink

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class PasswordTest {
    private val backend = startBackend()

    /**
     * JUnit builds a fresh instance for every test, so each test starts with this one account at
     * password "secret".
     */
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
        // "Current password" appears only once the form is open, so this wait confirms the
        // navigation.
        awaitMain { "Current password" in Screens.texts(activity) }
        return activity
    }

    private fun submit(activity: SettingsActivity, old: String, new: String) {
        // The new password goes into fields 1 and 2, as entry and repetition.
        Screens.type(activity, 0, old)
        Screens.type(activity, 1, new)
        Screens.type(activity, 2, new)
        Screens.click(activity, "Change password")
    }

    @Test
    fun aWrongOldPasswordShowsTheBackendsErrorAndChangesNothing() {
        val activity = openChangePassword()
        submit(activity, "wrong", "better")
        // The backend's answer arrives asynchronously, so the test waits for any toast before
        // comparing its text.
        awaitMain { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Your current password is not right.", ShadowToast.getTextOfLatestToast())
        // The refused attempt left the stored password unchanged, so the second submit below
        // starts from "secret".
        assertEquals("secret", backend.accountOf("ann@example.com")!!.password)

        submit(activity, "secret", "better")
        awaitMain { backend.accountOf("ann@example.com")!!.password == "better" }
        // The success toast is the app's own string resource, not a backend text.
        awaitMain { ShadowToast.getTextOfLatestToast() == activity.getString(com.melvelor.R.string.reset_password_done) }
    }

    @Test
    fun forgotPasswordMailsALinkThatOpensTheResetScreenAndSetsThePasswordOnce() {
        val forgot = Robolectric.buildActivity(ForgotPassword::class.java).setup().get()
        // Fills the e-mail field and the new-password field, then taps the confirm button named by
        // its string resource.
        fun ask(email: String) {
            Screens.type(forgot, 0, email)
            Screens.type(forgot, 1, "fresh")
            Screens.click(forgot, forgot.getString(R.string.reset_password_confirm_button))
        }
        ask("bob@example.com")
        // An unknown address is refused with the backend's message.
        awaitMain { ShadowToast.getTextOfLatestToast() == "There is no account with this e-mail address." }
        ask("ann@example.com")
        awaitMain { forgot.isFinishing }
        // Asking only mails a link, and the password stays the same until the link is used.
        assertEquals("secret", backend.accountOf("ann@example.com")!!.password)

        val link = Intent(Intent.ACTION_VIEW, Uri.parse(backend.mailedResetLink("ann@example.com")))
        // Resolving the link through the package manager checks that the app routes it to
        // ResetPasswordActivity, not only that the activity works when started directly.
        val target = App.context.packageManager.resolveActivity(link, 0)!!.activityInfo.name
        assertEquals(ResetPasswordActivity::class.java.name, target)
        link.setClassName(App.context, target)
        val activity = Robolectric.buildActivity(ResetPasswordActivity::class.java, link).setup().get()
        Screens.type(activity, 0, "fresh")
        Screens.click(activity, "Save password")
        awaitMain { activity.isFinishing }
        assertEquals("fresh", backend.accountOf("ann@example.com")!!.password)

        // Opening the same link a second time fails with "This link has expired." and leaves the
        // password at "fresh".
        val again = Robolectric.buildActivity(ResetPasswordActivity::class.java, link).setup().get()
        Screens.type(again, 0, "other")
        Screens.click(again, "Save password")
        awaitMain { ShadowToast.getTextOfLatestToast() == "This link has expired." }
        assertEquals("fresh", backend.accountOf("ann@example.com")!!.password)
    }

    /**
     * Walks the view tree and, at every Compose root, collects all nodes of the unmerged semantics
     * tree, so nodes merged into a parent are still listed.
     */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> all(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    /**
     * Gathers the Text of a node and all its descendants, so a clickable row counts its label even
     * when the label sits in a child node.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    /**
     * Semantics nodes that carry a click action, in tree order.
     */
    private fun clickables(view: View) = nodes(view).filter { it.config.getOrNull(SemanticsActions.OnClick) != null }

    @Test
    fun theToolbarMenuOpensForgotPassword() {
        val activity = openChangePassword()
        // The second clickable node on the change-password screen is the one that opens the
        // toolbar menu, so this index depends on the toolbar's layout.
        clickables(activity.window.decorView)[1].config[SemanticsActions.OnClick].action!!.invoke()
        // While it is open, Compose's Popup checks its place on the screen on every frame (an
        // endless frame loop by design): the looper runs a few frames instead of going idle.
        repeat(20) { ShadowLooper.runMainLooperOneTask() }
        // The menu opens in a window of its own, so the most recently added window root is the
        // popup.
        val popup = WindowManagerGlobal.getInstance().windowViews.last()
        clickables(popup).first { "Forgot password?" in texts(it) }.config[SemanticsActions.OnClick].action!!.invoke()
        // Runs the work posted by the click so the ForgotPassword start is recorded.
        ShadowLooper.idleMainLooper()
        assertEquals(ForgotPassword::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
