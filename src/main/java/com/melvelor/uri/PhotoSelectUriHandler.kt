package com.melvelor.uri

import android.net.Uri
import com.melvelor.classes.MelvelorActivity
import com.melvelor.photopicker.PhotoPicker

/** Opens the photo picker, which adds a photo to the own gallery. */
class PhotoSelectUriHandler : UriHandler() {
    override fun handle(activity: MelvelorActivity, uri: Uri, clearStack: Int): Boolean {
        activity.startActivity(PhotoPicker.IntentBuilder(activity).build())
        return true
    }
}
