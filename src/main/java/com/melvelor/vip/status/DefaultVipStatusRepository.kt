/*
 * Holds the latest VIP status in a state flow that starts from a default VipStatus and is replaced
 * each time a refresh finishes. If a fetch fails, the failure is logged at debug level and the
 * previous value stays in place.
 */
package com.melvelor.vip.status

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class DefaultVipStatusRepository @Inject constructor(
    private val repositoryDispatcher: CoroutineDispatcher,
    private val fetchVipStatus: FetchVipStatus
) : VipStatusRepository {

    /**
     * SupervisorJob keeps one failed refresh from cancelling the scope, so later refresh calls can
     * still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + repositoryDispatcher)

    private val vipStatusState = MutableStateFlow(VipStatus())
    override val vipStatus: StateFlow<VipStatus> = vipStatusState.asStateFlow()

    override fun refresh() {
        scope.launch {
            try {
                vipStatusState.value = fetchVipStatus()
            } catch (e: Exception) {
                // Rethrows if the coroutine was cancelled, so cancellation is not logged as a
                // fetch failure.
                ensureActive()
                Timber.d(IllegalStateException("Unable to refresh vip status!", e))
            }
        }
    }
}
