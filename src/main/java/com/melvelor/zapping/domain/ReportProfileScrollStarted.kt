/*
 * Reports, in the application scope, that the profile scroll started for a user, unless that user
 * matches the last user reported successfully. The mutex runs the check, the request and the
 * update of lastUserId as one step, so two launches for the same user can't both send. A thrown
 * request leaves lastUserId unchanged, so that user can be reported again.
 */
package com.melvelor.zapping.domain

import com.melvelor.network.CoroutineNetworkHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber
import javax.inject.Inject

class ReportProfileScrollStarted @Inject constructor(
    private val networkHelper: CoroutineNetworkHelper,
    private val applicationScope: CoroutineScope,
) {
    private val reportMutex = Mutex()

    @Volatile
    private var lastUserId: Long? = null

    fun reportScrollStarted(userId: Long, reportUrl: String): Job {
        return applicationScope.launch {
            try {
                reportMutex.withLock {
                    // The same user is reported only once in a row
                    if (lastUserId == userId) return@launch
                    networkHelper.request(reportUrl)
                    lastUserId = userId
                }
            } catch (e: Throwable) {
                // Rethrows if this job was cancelled, so a cancellation is not logged as a failed
                // report.
                ensureActive()
                Timber.e(e, "Cannot report user scroll started")
            }
        }
    }
}
