/*
 * Looks up the follow-us entry in the links configuration, then requests it through a typed get
 * returning FollowUsLinks or null.
 */
package com.melvelor.settings.list.api

import com.melvelor.network.CoroutineNetworkHelper
import javax.inject.Inject

class FetchFollowUsLinks @Inject constructor(
    private val coroutineNetworkHelper: CoroutineNetworkHelper,
) {
    suspend fun fetch(): FollowUsLinks? {
        val data = coroutineNetworkHelper.getLinks().socialMedia.followUsLinks
        return coroutineNetworkHelper.get(data, FollowUsLinks::class)
    }
}
