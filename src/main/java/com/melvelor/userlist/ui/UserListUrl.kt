/*
 * Maps each kind of user list to its link in the V2 document, and resolves it into a url, with the
 * referrer appended, once that document loads.
 */
package com.melvelor.userlist.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import com.melvelor.App
import com.melvelor.data.referrer.tracking.Referrer
import com.melvelor.data.referrer.tracking.appendReferrer
import com.melvelor.v2.V2
import kotlinx.coroutines.rx2.await
import timber.log.Timber

/** The user lists, each named by a link of the V2 document. */
enum class UserListUrl(private val link: (V2.Links) -> String) {
    /**
     * in is a Kotlin keyword, hence the backticks.
     */
    LikesIn({ it.likes.`in` }),
    LikesMutual({ it.likes.mutual }),
    LikesOut({ it.likes.out }),
    Visits({ it.visits.`in` }),
    Blocks({ it.blocks }),
    ;

    fun resolve(v2: V2): String = link(v2.links)
}

/**
 * The url of the list [type], with the [referrer] that opened it; null until the V2 document is
 * loaded. [screenName] keys it to the screen that shows it.
 */
@Composable
fun rememberUserListUrl(type: UserListUrl, referrer: Referrer?, screenName: String): String? {
    // Restarts from null whenever type, referrer or screenName changes.
    val url by produceState<String?>(null, type, referrer, screenName) {
        // A failed load is logged and leaves null, so the list keeps its spinner.
        val link = runCatching { type.resolve(App.component.v2Loader.load().await()) }
            .onFailure { Timber.w(it, "No link for %s", type) }
            .getOrNull() ?: return@produceState
        value = referrer?.let { appendReferrer(it, link) } ?: link
    }
    return url
}
