/*
 * Maps a path segment to a profile field type and opens that field's editor.
 */
package com.melvelor.uri

import android.net.Uri
import com.melvelor.classes.MelvelorActivity
import com.melvelor.profile.edit.fields.EditProfileFieldActivity

/** Opens the editor of the profile field that the link's path segment at the offset names. */
class FillProfileUriHandler : UriHandler() {
    override fun handle(activity: MelvelorActivity, uri: Uri, offset: Int): Boolean {
        // With segments [a, b] and offset 1 the field is b. A shorter path returns false, and
        // otherwise the result of start decides.
        val field = uri.pathSegments.getOrNull(offset) ?: return false
        return EditProfileFieldActivity.start(activity, ProfileFieldUrisKt.parseProfileFieldType(field))
    }
}
