/*
 * Answers a declined-photo link by starting the photo upload screen; the link's path, parameters
 * and offset are never read, and the link is always claimed.
 */
package com.melvelor.uri

import android.net.Uri
import com.melvelor.classes.MelvelorActivity
import com.melvelor.photopicker.PhotoUploadActivity

/** A photo of the user's was declined: the photo picker opens so that they add another. */
class PhotoDeclinedUriHandler : UriHandler() {
    override fun handle(activity: MelvelorActivity, uri: Uri, offset: Int): Boolean {
        activity.startActivity(PhotoUploadActivity.IntentBuilder(activity).build())
        return true
    }
}
