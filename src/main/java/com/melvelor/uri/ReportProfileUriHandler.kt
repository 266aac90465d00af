package com.melvelor.uri

import android.net.Uri
import com.melvelor.classes.MelvelorActivity

/**
 * Declines `report_profile` links until the report screen lands: the first-commit handler in left-out/ then
 * replaces this one.
 */
class ReportProfileUriHandler : UriHandler() {
    override fun handle(activity: MelvelorActivity, uri: Uri, clearStack: Int) = false
}
