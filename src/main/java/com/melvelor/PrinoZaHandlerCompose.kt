/*
 * Bridges dialog options to Compose and routes an option to the VIP purchase, the url handler or a
 * plain link opener.
 */
package com.melvelor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.melvelor.classes.MelvelorActivity
import com.melvelor.data.PrinoZa
import com.melvelor.prinoza.handler.PrinoZaHandler
import com.melvelor.prinoza.ui.FullScreenPrinoZaFragment

/** The handler of the screen the composition runs in: the activity's own one on the app's screens. */
@Composable
fun rememberPrinoZaHandler(): PrinoZaHandler {
    val context = LocalContext.current
    // Keyed on context, so the handler is rebuilt only when the composition's context changes.
    // Outside the app's own activities, a fresh PrinoZaHandler wraps the context.
    return remember(context) { (context.findActivity() as? MelvelorActivity)?.getPrinoZaHandler() ?: PrinoZaHandler(context) }
}

/**
 * Carries out a dialog option, once the permission it asks for is granted or skipped: a `vip`
 * option opens the VIP purchase (its link naming the plans), a `url` option opens its page in the
 * browser, any other opens its link. A dialog shown over the whole screen goes first.
 */
fun PrinoZaHandler.handleOption(option: PrinoZa.PrinoZaOption) {
    (context as? FragmentActivity)?.supportFragmentManager?.popBackStack(FullScreenPrinoZaFragment.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    val activity = context as? MelvelorActivity
    // Without an app activity there is no permission prompt and no routing by type. Only the
    // option's url opens, and a null url does nothing.
    if (activity == null) {
        option.url?.let { context.openUrl(it) }
        return
    }
    // Routing waits for the notification permission callback, so nothing below runs until that
    // request finishes.
    notificationHandler.requestNotificationPermission(activity, option) {
        when (option.type) {
            // The referrer param names the purchase source, with "vip" when there is none.
            // Example: params [referrer=promo] pass "promo".
            TYPE_VIP -> vipHandler.startVipPurchase(option.params?.firstOrNull { it.name == "referrer" }?.value ?: TYPE_VIP, option, activity)
            TYPE_URL -> urlHandler.handleOption(activity, option, listener)
            else -> option.url?.let { context.openUrl(it) }
        }
    }
}

/**
 * Values compared against option.type.
 */
private const val TYPE_VIP = "vip"
private const val TYPE_URL = "url"
