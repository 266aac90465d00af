/*
 * Shows the match screen for a user in the background. Match data is fetched, then the user's and
 * partner's pictures are preloaded in parallel on the IO dispatcher, and only after that is the
 * match activity started. Failures are logged rather than thrown to the caller.
 */
package com.melvelor.match

import android.content.Context
import com.melvelor.data.orEmpty
import com.melvelor.data.referrer.tracking.Referrer
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import timber.log.Timber

class ShowMatch @Inject constructor(
    private val applicationScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
    private val context: Context,
    private val getMatchData: GetMatchData,
    private val preloadUserMatchImage: PreloadUserMatchImage
) {
    fun show(userId: Long, referrer: Referrer) {
        // Fire-and-forget: show returns at once.
        applicationScope.launch {
            try {
                val data = getMatchData(userId, referrer)
                preloadImages(data)
                MatchActivity.start(context, data)
            } catch (e: Exception) {
                // Only report non cancellation exceptions.
                ensureActive()
                Timber.d(IllegalStateException("Unable to show match!", e))
            }
        }
    }

    /**
     * A failure in either preload cancels the other and rethrows, so show skips the activity and
     * logs the error.
     */
    private suspend fun preloadImages(matchData: MatchData) = coroutineScope {
        awaitAll(
            async(ioDispatcher) { preloadUserMatchImage.preloadImage(matchData.userImage.orEmpty()) },
            async(ioDispatcher) { preloadUserMatchImage.preloadImage(matchData.partnerImage.orEmpty()) }
        )
    }
}
