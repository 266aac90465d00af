/*
 * Finds the follow-us link whose title matches a service name and opens its URL, all inside a
 * coroutine on the given scope.
 */
package com.melvelor.socialmedia.logic

import android.content.Context
import com.melvelor.openUrl
import com.melvelor.settings.list.api.FetchFollowUsLinks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/** Opens the app's page on the service named (as the follow-us links title it, in any case). */
class FollowOnSocialMedia(
    private val fetchFollowUsLinks: FetchFollowUsLinks,
    private val scope: CoroutineScope,
    private val context: Context,
) {
    operator fun invoke(serviceName: String) {
        scope.launch {
            // A failed fetch is logged and ends like a missing link. When several titles match,
            // the first one is used.
            val link = runCatching { fetchFollowUsLinks.fetch() }.onFailure { Timber.w(it) }.getOrNull()
                ?.links?.firstOrNull { it.title.equals(serviceName, ignoreCase = true) }
            if (link == null) Timber.d("No follow-us link for %s", serviceName) else context.openUrl(link.url)
        }
    }
}
