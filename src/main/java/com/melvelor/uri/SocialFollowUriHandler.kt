package com.melvelor.uri

import android.net.Uri
import com.melvelor.classes.MelvelorActivity
import com.melvelor.socialmedia.logic.FollowOnSocialMedia
import javax.inject.Inject
import timber.log.Timber

class SocialFollowUriHandler @Inject constructor(
    private val followOnSocialMedia: FollowOnSocialMedia
) : UriHandler() {

    override fun handle(activity: MelvelorActivity, uri: Uri, offset: Int): Boolean {
        val pathSegments = uri.pathSegments ?: return false
        // The path segment after the route names the service. Without it the uri is logged and
        // reported as not handled.
        val serviceName = pathSegments.getOrNull(offset)
        if (serviceName != null) {
            followOnSocialMedia(serviceName)
            return true
        }
        Timber.d(IllegalStateException("Received malformed social follow uri: $uri"))
        return false
    }
}
