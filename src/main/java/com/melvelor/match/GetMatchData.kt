/*
 * A suspend call that builds the matchInfo link for userId from the loaded links, appends the
 * referrer, and decodes the GET answer as MatchData.
 */
package com.melvelor.match

import com.melvelor.data.referrer.tracking.Referrer
import com.melvelor.data.referrer.tracking.appendReferrer
import com.melvelor.network.CoroutineNetworkHelper

/** The backend's match info on [userId], from the `likes.matchInfo` link. */
class GetMatchData(private val networkHelper: CoroutineNetworkHelper) {
    suspend operator fun invoke(userId: Long, referrer: Referrer): MatchData =
        networkHelper.get(appendReferrer(referrer, networkHelper.getLinks().likes.getMatchInfo(userId)), MatchData::class)
}
