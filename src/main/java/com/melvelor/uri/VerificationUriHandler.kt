package com.melvelor.uri

import android.net.Uri
import com.melvelor.classes.MelvelorActivity

/**
 * Declines `verification` links until the verification screens land: the first-commit handler in left-out/ then
 * replaces this one.
 */
class VerificationUriHandler : UriHandler() {
    override fun handle(activity: MelvelorActivity, uri: Uri, clearStack: Int) = false
}
