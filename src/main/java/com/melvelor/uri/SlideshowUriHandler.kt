package com.melvelor.uri

import android.net.Uri
import com.melvelor.classes.MelvelorActivity

/**
 * Declines `slideshow` links until the slideshow screen lands: the first-commit handler in left-out/ then
 * replaces this one.
 */
class SlideshowUriHandler : UriHandler() {
    override fun handle(activity: MelvelorActivity, uri: Uri, clearStack: Int) = false
}
