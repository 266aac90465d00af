package com.melvelor.uri

import android.net.Uri
import com.melvelor.classes.MelvelorActivity
import com.melvelor.profile.edit.fields.EditProfileFieldActivity

/** Opens the editor of the profile field that the link's first path segment names. */
class FillProfileUriHandler : UriHandler() {
    override fun handle(activity: MelvelorActivity, uri: Uri, clearStack: Int): Boolean {
        val field = uri.pathSegments.firstOrNull() ?: return false
        return EditProfileFieldActivity.start(activity, ProfileFieldUrisKt.parseProfileFieldType(field))
    }
}
