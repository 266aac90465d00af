package com.melvelor.uri

import android.net.Uri
import com.melvelor.classes.MelvelorActivity

/** Declines `ai_profile` links: its screen waits for the profile area. */
class AiProfileUriHandler : UriHandler() {
    override fun handle(activity: MelvelorActivity, uri: Uri, clearStack: Int) = false
}
