/*
 * On login, asks AppsFlyer for the deep link behind the intent that opened the current activity,
 * and passes any link found to OpenUrlAction.
 */
package com.melvelor.ads.appsflyer

import android.app.Activity
import app.navigation.OpenUrlAction
import com.melvelor.ads.appsflyer.integration.AppsFlyerIntegration
import com.melvelor.ads.appsflyer.integration.getDeepLinkWithTimeout
import com.melvelor.data.User
import com.melvelor.sessionstate.SessionStateHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch

/**
 * Once a user is signed in, a deep link that AppsFlyer finds for the link that opened the app goes
 * through the app's router. (Starting AppsFlyer's attribution needs the stores' install referrer libraries, not
 * served here: see [AppsFlyerIntegration.start].)
 */
class AppsFlyerSessionHandler(
    private val appsFlyerIntegration: AppsFlyerIntegration,
    private val scope: CoroutineScope,
    private val openUrlAction: OpenUrlAction,
) : SessionStateHandler() {
    override fun onLogin(me: User, activity: Activity?) {
        // With no activity there is no launch intent to resolve, so nothing happens.
        val intent = activity?.intent ?: return
        scope.launch {
            val link = try {
                appsFlyerIntegration.getDeepLinkWithTimeout(intent)
            } catch (e: TimeoutCancellationException) {
                null
            }
            // The Boolean from openUrlAction is ignored, so a link that nothing opens is dropped.
            link?.let { openUrlAction(it) }
        }
    }
}
