/*
 * Checks small dialog helpers on a plain activity: the account notice starts its picker for a
 * result, each prompt button runs only its own callback, and two build flavors get the same app ID
 * from the provider.
 */
package com.melvelor.handlers

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.melvelor.BuildFlavor
import com.melvelor.ads.amazon.AmazonAppIdProvider
import com.melvelor.pushmessages.NotificationPromptDialog
import com.melvelor.settings.privacy.ui.showLocationAlertDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class HelperDialogsTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Presses a button of the latest alert and idles the main looper, so work posted by the click
     * has run before the caller asserts.
     */
    private fun click(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun accountNoticeOkStartsThePickerWithRequest178() {
        activity.showAccountPermissionNotice(getAccountPickerIntent())
        click(DialogInterface.BUTTON_POSITIVE)
        // Only the request code of the activity started for a result is checked.
        assertEquals(178, shadowOf(activity).nextStartedActivityForResult.requestCode)
    }

    @Test
    fun eachButtonRunsOnlyItsOwnCallback() {
        val calls = mutableListOf<String>()
        // The two dialogs are shown one after another and each click goes to the latest one. The
        // callback list records which callback ran and in what order.
        NotificationPromptDialog().showNotificationPrompt(activity, { calls += "on" }, { calls += "later" })
        click(DialogInterface.BUTTON_NEGATIVE)
        showLocationAlertDialog(activity, { calls += "cancel" }, { calls += "ok" })
        click(DialogInterface.BUTTON_POSITIVE)
        assertEquals(listOf("later", "ok"), calls)
    }

    @Test
    fun melvelorAndHuaweiShareTheAmazonAppId() {
        assertEquals(
            AmazonAppIdProvider(BuildFlavor.Melvelor).getAppId(),
            AmazonAppIdProvider(BuildFlavor.HuaweiMelvelor).getAppId(),
        )
    }
}
