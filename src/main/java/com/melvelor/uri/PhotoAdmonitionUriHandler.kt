/*
 * Photo-admonition links are handled exactly as dialog links are, with both the work and the
 * result coming from a fresh DialogUriHandler.
 */
package com.melvelor.uri

import android.net.Uri
import com.melvelor.classes.MelvelorActivity

/** Shows the backend's admonition about the user's photos: the dialog at the link's `url`. */
class PhotoAdmonitionUriHandler : UriHandler() {
    override fun handle(activity: MelvelorActivity, uri: Uri, offset: Int) = DialogUriHandler().handle(activity, uri, offset)
}
