/*
 * Builds a scrolling Compose list of developer actions. There are switches and labels for the
 * backend, the OAuth session, MQTT and HTTP logging, caches, debug screens of other areas, toasts
 * and snackbars, payment walls, ads and video tools, and the user, device and advertising ids.
 * Most rows call into App.component. Work that blocks, such as the advertiser id or the root
 * check, runs on an RxJava io thread and returns to the main thread. Two Compose state fields
 * carry values that change after composition: the backend URL, refreshed in onResume, and the
 * advertising id, filled by the background load.
 */
package com.melvelor.debug

import com.melvelor.consent.ui.DebugTCFConsentActivity
import com.melvelor.debug.video.DebugRtspActivity
import com.melvelor.debug.video.DebugVideoPlayerActivity
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import app.compose.theme.AppTheme
import app.deeplink.DeepLinks
import com.applovin.sdk.AppLovinSdk
import com.google.android.play.core.integrity.StandardIntegrityManager
import com.melvelor.App
import com.melvelor.announcements.RateApp
import com.melvelor.R
import com.melvelor.auth.OAuth
import com.melvelor.call.CallActivity
import com.melvelor.classes.MelvelorActivity
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.data.ErrorResponseMissingData
import com.melvelor.data.referrer.tracking.Referrer
import com.melvelor.debug.network.EndpointPickerActivity
import com.melvelor.debug.prinoza.PrinoZaDebugActivity
import com.melvelor.view.ShowMelvelorToast
import com.melvelor.logging.debug.AppReportDebugActivity
import com.melvelor.login.Splash
import com.melvelor.missingdata.MissingData
import com.melvelor.network.ApiRequest
import com.melvelor.network.Callbacks
import com.melvelor.network.RequestHeaderConfig
import com.melvelor.pushmessages.inapp.NotificationSnackbarModel
import com.melvelor.pushmessages.inapp.NotificationSnackbarRepository
import com.melvelor.security.root.logic.RootChecker
import com.melvelor.toast.data.RichToast
import com.melvelor.videoverification.data.VideoVerificationResponse
import com.melvelor.videoverification.ui.VideoVerificationActivity
import com.scottyab.rootbeer.RootBeer
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import timber.log.Timber
import ui.darkmode.DarkModeHelper

/**
 * The developers' settings screen: the backend and the session, the HTTP logs, the debug screens
 * of the other areas, the app's walls and the ids. It opens from the `debug` route.
 */
class DebugMenuActivity : MelvelorActivity() {

    /**
     * The getter reads App.component on every access and keeps no reference of its own.
     */
    private val component get() = App.component

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The id is read on an io thread, and the result is posted to the main thread before it is
        // written into Compose state. A null id becomes an empty string, and an error is only
        // logged, so the label then stays empty.
        Single.fromCallable { component.advertiserIdProvider.getAdvertiserId().orEmpty() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ adsId = it }, Timber::e)
        // safeDrawingPadding keeps the rows clear of the system bars. The column scrolls because
        // the menu is longer than a screen.
        setContent {
            MelvelorTheme {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(AppTheme.colors.screenContainer)
                        .safeDrawingPadding()
                        .verticalScroll(rememberScrollState()),
                ) {
                    MenuItems()
                }
            }
        }
    }

    /** Comes back from the endpoint picker with the new base url to show. */
    private var backendUrl by mutableStateOf("")

    override fun onResume() {
        super.onResume()
        // This runs on every resume, the first one included. The label is filled at start, and it
        // is updated after returning from any screen that changed the endpoint.
        backendUrl = component.endpointRepository.baseUrl
    }

    /** Read off the main thread; empty where Google Play services give none. */
    private var adsId by mutableStateOf("")

    /**
     * The menu reads backendUrl and adsId, so it recomposes when either changes. Switch rows take
     * their initial value only on first composition, so later outside changes do not move them.
     */
    @Composable
    private fun MenuItems() {
        ActionItem("Backend URL", backendUrl) { EndpointPickerActivity.start(this) }
        ActionItem("Refresh oAuth token") { refreshToken() }
        ActionItem("Delete oAuth token", "Once you tap, there is no going back") { signOut() }
        ActionItem("Show DebugPushMessagesActivity") { open(DebugPushMessagesActivity::class.java) }
        ActionItem("Show DebugMQTTActivity") { open(DebugMQTTActivity::class.java) }
        ActionItem("Show AppReportDebugActivity") { AppReportDebugActivity.start(this) }
        // MQTT background listeners are keyed by name. Registering MQTT_CLIENT keeps the
        // connection while the app is in the background, and the switch starts from whether that
        // key is already registered.
        SwitchItem("Override MQTT Pause", component.mqttLifecycleManager.hasBackgroundListener(MQTT_CLIENT)) {
            if (it) component.mqttLifecycleManager.addBackgroundListener(MQTT_CLIENT)
            else component.mqttLifecycleManager.removeBackgroundListener(MQTT_CLIENT)
        }
        // The switch writes the shared static flag directly, so requests made after the change
        // follow it.
        SwitchItem("Log HTTP request headers", RequestHeaderConfig.logRequestHeaders) { RequestHeaderConfig.logRequestHeaders = it }
        SwitchItem("Log HTTP responses", ApiRequest.logHttpResponses) { ApiRequest.logHttpResponses = it }
        Divider()
        ActionItem("Clear all caches") { clearCaches() }
        Divider()
        ActionItem("Select dark mode") { DarkModeHelper.showDarkModeDialog(this) }
        // Opens the match screen with the signed-in user's own id and a referrer that marks the
        // debug screen.
        ActionItem("Show MatchActivity") { component.showMatch.show(component.authManager.currentUserId(), MATCH_REFERRER) }
        ActionItem("Show DebugIconsActivity") { open(DebugIconsActivity::class.java) }
        ActionItem("Show DebugDragAndDropContainerActivity") { open(DebugDragAndDropContainerActivity::class.java) }
        // A non-null dismiss label adds a second action that lets the form be closed. Passing null
        // leaves only "OK".
        ActionItem("Show MissingDataActivity - dismissable") { showMissingData("email", "Later") }
        ActionItem("Show MissingDataActivity - non-dismissable") { showMissingData("email", null) }
        ActionItem("Show Photo MissingDataActivity ") { showMissingData("photo", "Later") }
        ActionItem("Show NotificationSnackbar") {
            NotificationSnackbarRepository.set(NotificationSnackbarModel("Debug", "A snackbar from the debug menu", url = "pinkapp://debug"))
        }
        ActionItem("Show RichToast") { component.richToastRepository.show(RichToast.DefaultRichToast("A rich toast", inAppUrl = "pinkapp://debug")) }
        ActionItem("Show Compact RichToast") { component.richToastRepository.show(RichToast.CompactRichToast("A compact rich toast")) }
        ActionItem("Show PrinoZaDebugActivity") { open(PrinoZaDebugActivity::class.java) }
        ActionItem("Show SquareToast") { ShowMelvelorToast().show(this, "A square toast", R.drawable.ic_icon_checkmark_filled, null, null) }
        ActionItem("Show ComposeTypographyDebugFragment") { DebugFragmentActivity.start(this, ComposeTypographyDebugFragment::class.java) }
        ActionItem("Show ButtonsDesignSystemDebugFragment") { DebugFragmentActivity.start(this, ButtonsDesignSystemDebugFragment::class.java) }
        ActionItem("Show RateAppDialog") { RateApp(this).execute() }
        // The emoji screen is opened by class name, so this file needs no compile-time reference
        // to it.
        ActionItem("Show DebugEmojiActivity") { openByName(EMOJI) }
        Divider()
        ActionItem("Root detection") { checkRoot() }
        ActionItem("Request Play Integrity Token") { requestIntegrityToken() }
        Divider()
        ActionItem("Show VideoVerificationActivity") { VideoVerificationActivity.start(this) }
        ActionItem("Show DebugRtspActivity") { DebugRtspActivity.start(this) }
        ActionItem("Show DebugVideoPlayerActivity") { showVideos() }
        // Input that is not a whole number makes toLongOrNull return null, so nothing happens. For
        // example, "12a" starts no call, while "12" calls user 12.
        InputItem("Show CallActivity", "User id:", "Call", "") { id -> id.toLongOrNull()?.let { CallActivity.call(this, it) } }
        Divider()
        // The field starts with the last saved URL. The URL is saved before opening, so it is kept
        // even when openUrlAction returns false and the failure toast shows.
        InputItem("Open in-app URL", "pinkapp://", "Open", component.debugPreferences.inAppUrl.orEmpty()) { url ->
            component.debugPreferences.inAppUrl = url
            if (!component.openUrlAction(url)) toast("Not opened: $url")
        }
        Divider()
        ActionItem("Show DebugConsentActivity") { DebugTCFConsentActivity.start(this) }
        ActionItem("Show AppLovin Mediation Debugger") { AppLovinSdk.getInstance(this).showMediationDebugger() }
        ActionItem("Clear AdCache") { component.adCache.clear(); toast("AdCache cleared") }
        // The flag is both saved in debug preferences and applied right away to AppLovin's verbose
        // logging.
        SwitchItem("Enable adSdkDebugLogs", component.debugPreferences.adSdkDebugLogs.isEnabled()) {
            component.debugPreferences.adSdkDebugLogs.setEnabled(it)
            AppLovinSdk.getInstance(this).settings.setVerboseLogging(it)
        }
        Divider()
        val zapping = component.zappingConfigRepository
        // updateGestureState takes a copy of the current state with one field changed, so the
        // other gesture settings stay as they were.
        SwitchItem("Show debug info for zapping stack", zapping.getGestureState().showZappingStackDebugInfo) { on ->
            zapping.updateGestureState { it.copy(showZappingStackDebugInfo = on) }
        }
        SwitchItem("Show clickable areas on zapping card", zapping.getGestureState().showClickableAreas) { on ->
            zapping.updateGestureState { it.copy(showClickableAreas = on) }
        }
        // The config's toString is read at composition time, so it refreshes only when the menu
        // recomposes.
        Label("Current config:", zapping.gestureConfig.toString())
        Divider()
        // The three walls differ only in price, balance and vipRequired. The backend's 402 body
        // carries these fields, and the app's handling picks the wall from them.
        ActionItem("Hit PaymentRequiredWall") { hitWall(price = 1, balance = 5, vipRequired = false) }
        ActionItem("Hit VipRequiredWall") { hitWall(price = 1, balance = 5, vipRequired = true) }
        // Here the price, 5, is above the balance, 1, unlike the two rows above.
        ActionItem("Hit VirtualCurrencyInsufficientWall") { hitWall(price = 5, balance = 1, vipRequired = false) }
        ActionItem("Activate Boost") { component.openUrlAction(DeepLinks.boostActivateLink("debug")) }
        Divider()
        // The user id is read from the auth manager at composition time.
        Label("User id:", component.authManager.currentUserId().toString())
        Label("Device id:", component.deviceIdRepository())
        Label("Ads id:", adsId)
    }

    private fun open(type: Class<out Activity>) = startActivity(Intent(this, type))

    /** Plays the videos the backend names: the video verification's tutorial. */
    private fun showVideos() = lifecycleScope.launch {
        val network = component.coroutineNetworkHelper
        // The endpoint comes from the backend's link list. A response without a tutorial or a
        // background URL gives an empty list to the player, because listOfNotNull drops the null.
        runCatching { network.get(network.getLinks().verification.video.info, VideoVerificationResponse::class) }
            .onSuccess { DebugVideoPlayerActivity.start(this@DebugMenuActivity, listOfNotNull(it.tutorial?.backgroundVideoUrl)) }
            .onFailure { toast("No videos: ${it.message}") }
    }

    /** Screens of other areas that this build may not hold: opened by name where the manifest has them. */
    private fun openByName(className: String) {
        // resolveActivity returns null when no activity with that class is declared. The check
        // avoids the ActivityNotFoundException that startActivity would throw.
        val intent = Intent().setClassName(this, className)
        if (packageManager.resolveActivity(intent, 0) != null) startActivity(intent) else toast("Not in this build: $className")
    }

    private fun toast(text: String) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

    /**
     * The listener may be called off the main thread, so each toast is posted with runOnUiThread.
     */
    private fun refreshToken() = component.oAuth.refresh(object : OAuth.TokenRequestListener {
        override fun onTokenReceived(accessToken: OAuth.AccessToken) = runOnUiThread { toast("Token refreshed") }

        override fun onTokenError(error: OAuth.TokenRequestErrorResponse) = runOnUiThread { toast("Token not refreshed: ${error.error}") }
    })

    /** The session ends as on any logout, and the app starts over at Splash, which leads to the login. */
    private fun signOut() {
        // Logout runs first so Splash starts with no session.
        component.sessionManager.logout()
        Splash.show(this, null)
    }

    /** The check reads the file system and runs commands: off the main thread. */
    private fun checkRoot() {
        // The RootChecker is built and bound on the main thread when the row is tapped. Only
        // isRooted runs on the io thread, and both the result and any error end as a toast.
        Single.fromCallable(RootChecker(RootBeer(this))::isRooted)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ toast("Rooted: $it") }, { toast("Root check failed: ${it.message}") })
    }

    private fun clearCaches() {
        // This deletes everything under the app's cache directory, then tells the v2 loader to
        // drop its state as it would on logout.
        cacheDir.deleteRecursively()
        component.v2Loader.onLogout(null)
        toast("Caches cleared")
    }

    /**
     * The missing-data form gets a title and message built from the type. For example, "photo"
     * gives "Missing photo".
     */
    private fun showMissingData(type: String, dismiss: String?) = MissingData.showFrom(
        this,
        ErrorResponseMissingData(
            type, "Missing $type", "The debug menu asks for it",
            ErrorResponseMissingData.Action("OK"), dismiss?.let { ErrorResponseMissingData.Action(it) },
        ),
    )

    /** Hands a 402 answer to the app's own status routing, as the backend's walls come. */
    private fun hitWall(price: Int, balance: Int, vipRequired: Boolean) {
        // For price 1, balance 5 and vipRequired false, the body becomes
        // {"purchaseRequest":{"price":1,"balance":5,"vipRequired":false,"description":"Payment
        // required"}}.
        val body = """{"purchaseRequest":{"price":$price,"balance":$balance,"vipRequired":$vipRequired,"description":"Payment required"}}"""
        // Only the callback's handling of a non-success status is wanted here. The success
        // override does nothing, because a 402 is passed straight to callback().
        object : Callbacks.StringCallback() {
            override fun onSuccess(data: String) = Unit
        }.setContext(this).callback("debug", body, 402)
    }

    /** Play's integrity service, which needs the Play Store; without it the error is shown. */
    private fun requestIntegrityToken() {
        // Success only means a token provider was prepared. No token is requested from it.
        component.standardIntegrityManager
            .prepareIntegrityToken(StandardIntegrityManager.PrepareIntegrityTokenRequest.builder().setCloudProjectNumber(0L).build())
            .addOnSuccessListener { toast("Integrity token provider ready") }
            .addOnFailureListener { toast("Integrity token failed: ${it.message}") }
    }

    /**
     * The whole row is clickable. The subtitle is drawn only when it is neither null nor empty.
     */
    @Composable
    private fun ActionItem(title: String, subtitle: String? = null, onClick: () -> Unit) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(horizontal = 16.dp, vertical = 12.dp),
        ) {
            Text(title, style = AppTheme.typography.body, color = AppTheme.colors.contentPrimary)
            if (!subtitle.isNullOrEmpty()) Text(subtitle, style = AppTheme.typography.body, color = AppTheme.colors.contentSecondary)
        }
    }

    /**
     * The checked state is remembered from initial on first composition. After that, only taps
     * change it, and each tap updates the local state before calling onChange.
     */
    @Composable
    private fun SwitchItem(title: String, initial: Boolean, onChange: (Boolean) -> Unit) {
        var checked by remember { mutableStateOf(initial) }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .toggleable(value = checked, onValueChange = { checked = it; onChange(it) })
                .padding(horizontal = 16.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(title, modifier = Modifier.weight(1f), style = AppTheme.typography.body, color = AppTheme.colors.contentPrimary)
            // onCheckedChange is null, so the Switch takes no taps of its own. The toggleable row
            // handles them, and the thumb cannot get out of step with the row.
            Switch(checked = checked, onCheckedChange = null)
        }
    }

    /**
     * The typed text is remembered across recompositions. The button hands the current text to
     * onSubmit as it is, without trimming.
     */
    @Composable
    private fun InputItem(title: String, label: String, button: String, initial: String, onSubmit: (String) -> Unit) {
        var text by remember { mutableStateOf(initial) }
        Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
            Text(title, style = AppTheme.typography.body, color = AppTheme.colors.contentPrimary)
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(value = text, onValueChange = { text = it }, modifier = Modifier.weight(1f), label = { Text(label) })
                TextButton(onClick = { onSubmit(text) }) { Text(button) }
            }
        }
    }

    @Composable
    private fun Label(title: String, value: String) {
        Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
            // The title uses the heading style, so labels stand apart from the action rows' body
            // text.
            Text(title, style = AppTheme.typography.heading, color = AppTheme.colors.contentPrimary)
            Text(value, style = AppTheme.typography.body, color = AppTheme.colors.contentSecondary)
        }
    }

    @Composable
    private fun Divider() = HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))

    companion object {
        @JvmStatic
        fun start(activity: Activity) = activity.startActivity(Intent(activity, DebugMenuActivity::class.java))

        /** The key this screen keeps MQTT connected with while the app is in the background. */
        private val MQTT_CLIENT = DebugMenuActivity::class.java.canonicalName!!
        // Built once, this referrer marks matches opened from here with screen "debug".
        private val MATCH_REFERRER = Referrer(buildJsonObject { put("screen", "debug") })
        // The emoji picker's class name is resolved at runtime by openByName.
        private const val EMOJI = "com.melvelor.emoji.DebugEmojiPickerActivity"
    }
}
