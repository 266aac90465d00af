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
 * Carries out a dialog option: its link opens. The other kinds (purchase, notification settings)
 * belong to the PrinoZa area, not in this build.
 */
fun PrinoZaHandler.handleOption(option: PrinoZa.PrinoZaOption) {
    option.url?.let { context.openUrl(it) }
}
