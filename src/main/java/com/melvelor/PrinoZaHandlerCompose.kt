package com.melvelor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.melvelor.classes.MelvelorActivity
import com.melvelor.data.PrinoZa
import com.melvelor.prinoza.handler.PrinoZaHandler

/** The handler of the screen the composition runs in: the activity's own one on the app's screens. */
@Composable
fun rememberPrinoZaHandler(): PrinoZaHandler {
    val context = LocalContext.current
    return remember(context) { (context as? MelvelorActivity)?.getPrinoZaHandler() ?: PrinoZaHandler(context) }
}

/**
 * Carries out a dialog option: a `vip` option opens the VIP purchase (its link naming the plans),
 * any other opens its link.
 */
fun PrinoZaHandler.handleOption(option: PrinoZa.PrinoZaOption) {
    val activity = context as? MelvelorActivity
    if (option.type == TYPE_VIP && activity != null) {
        vipHandler.startVipPurchase(option.params?.firstOrNull { it.name == "referrer" }?.value ?: TYPE_VIP, option, activity)
    } else {
        option.url?.let { context.openUrl(it) }
    }
}

private const val TYPE_VIP = "vip"
