/*
 * Answers a photo-select link by starting the photo upload screen; nothing in the link is read,
 * and the link is always claimed.
 */
package com.melvelor.uri

import android.net.Uri
import com.melvelor.classes.MelvelorActivity
import com.melvelor.photopicker.PhotoUploadActivity

/** Opens the photo picker, which adds a photo to the own gallery. */
class PhotoSelectUriHandler : UriHandler() {
    override fun handle(activity: MelvelorActivity, uri: Uri, offset: Int): Boolean {
        activity.startActivity(PhotoUploadActivity.IntentBuilder(activity).build())
        return true
    }
}
