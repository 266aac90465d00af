/*
 * Drives the settings screen reached through the settings link and checks that its switches reach
 * the stub backend. Compose switches are found as semantics nodes that carry a toggleable state,
 * numbered in tree order and clicked through their semantics action. Each test signs in, routes
 * the link from a bare host activity and builds the started settings activity from its intent, on
 * a 411 by 1600 dp screen.
 */
package com.melvelor.settings

import androidx.appcompat.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.net.Uri
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.melvelor.App
import com.melvelor.Screens
import com.melvelor.auth.OAuth
import com.melvelor.awaitMain
import com.melvelor.classes.MelvelorActivity
import com.melvelor.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import com.melvelor.userlist.ui.UserListActivity
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubs.backend.settingsOf

/**
 * An activity with no content of its own, used only as the context that handles the settings link.
 */
class SettingsLinkScreen : MelvelorActivity()

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class SettingsScreenTest {
    private val backend = startBackend()
    private val account = backend.addAccount("ann@example.com", "secret", "Ann")

    @After
    fun stop() = backend.close()

    /**
     * Signs in, routes the link, and builds the activity the router started. It returns once a
     * known entry's text is on screen, so the content has loaded.
     */
    private fun openSettingsLink(): SettingsActivity {
        var signedIn = false
        App.component.oAuth.login("ann@example.com", "secret", object : OAuth.TokenRequestListener {
            override fun onTokenReceived(accessToken: OAuth.AccessToken) { signedIn = true }
            override fun onTokenError(error: OAuth.TokenRequestErrorResponse) = Unit
        })
        awaitMain { signedIn }
        val screen = Robolectric.buildActivity(SettingsLinkScreen::class.java).setup().get()
        App.component.uriRouter.handleUri(screen, Uri.parse("pinkapp://settings"))
        // The started intent is read from the application's shadow rather than from the host
        // activity's.
        val intent = shadowOf(App.context as Application).nextStartedActivity
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
        awaitMain { "Instagram" in Screens.texts(activity) }
        return activity
    }

    /** Taps the [index]th switch of the screen. */
    private fun tapToggle(activity: SettingsActivity, index: Int) {
        // Runs pending main-thread work first, so the semantics tree reflects the latest
        // composition before the switches are counted.
        ShadowLooper.idleMainLooper()
        // Switches are numbered in the depth-first order of the semantics trees. An index past the
        // last one throws.
        val toggles = nodes(activity.window.decorView).filter { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
        toggles[index].config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }

    private fun nodes(view: android.view.View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> all(view.semanticsOwner.unmergedRootSemanticsNode)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Pre-order traversal puts each node before its children.
     */
    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    @Test
    fun aPrivacyToggleReachesTheBackend() {
        val activity = openSettingsLink()
        Screens.click(activity, "Privacy")
        awaitMain { "Online status" in Screens.texts(activity) }
        // On the privacy page the second switch is online status. The wait passes once the backend
        // stores it as false.
        tapToggle(activity, 1)
        awaitMain { backend.settingsOf(account)["privacy/onlineStatus"] == false }

        Screens.click(activity, "Blocked users")
        // The blocked users entry starts a user list whose URL extra points at the backend's
        // blocks path.
        val list = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity
        assertEquals("${backend.baseUrl}blocks", list.getStringExtra(UserListActivity.EXTRA_URL))
    }

    @Test
    fun locationIsSharedOnlyAfterTheAlertIsConfirmed() {
        val activity = openSettingsLink()
        Screens.click(activity, "Privacy")
        awaitMain { "Online status" in Screens.texts(activity) }
        tapToggle(activity, 0)
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        // Declining the alert must leave the privacy update unsent.
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse("POST /privacy/update" in backend.calls)

        // Tapping the same switch again and confirming sends the update, after which location is
        // stored as true.
        tapToggle(activity, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitMain { backend.settingsOf(account)["privacy/location"] == true }
    }

    @Test
    fun hidingTheAccountAndShowingItAgain() {
        val activity = openSettingsLink()
        Screens.click(activity, "Hide account")
        awaitMain { "Hide me on ${activity.getString(com.melvelor.R.string.app_name)}" in Screens.texts(activity) }
        tapToggle(activity, 0)
        awaitMain { "Hidden until you show your profile again" in Screens.texts(activity) }
        assertEquals(true, backend.settingsOf(account)["hidden"])
        tapToggle(activity, 0)
        awaitMain { backend.settingsOf(account)["hidden"] == false }
        awaitMain { "Hidden until you show your profile again" !in Screens.texts(activity) }
        // Across hiding and showing, the current account is expected to be requested at least
        // twice.
        assertTrue(backend.calls.count { it == "GET /me" } >= 2)
    }
}
