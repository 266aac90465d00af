package com.melvelor.settings.list.api

import com.melvelor.network.coroutine.CoroutineNetworkHelper
import javax.inject.Inject

class FetchFollowUsLinks @Inject constructor(
    private val coroutineNetworkHelper: CoroutineNetworkHelper,
) {
    suspend fun fetch(): FollowUsLinks? {
        // Takes the follow-us entry from the links response, then converts it to FollowUsLinks.
        val data = coroutineNetworkHelper.fetchLinks().socialMedia.followUsLinks
        return coroutineNetworkHelper.fetchAs(data, FollowUsLinks::class)
    }
}
