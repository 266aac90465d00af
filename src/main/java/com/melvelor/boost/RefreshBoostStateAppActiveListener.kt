package com.melvelor.boost

import com.melvelor.boost.api.logic.BoostStateRepository
import com.melvelor.lifecycle.notify.AppActiveStateListener
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

class RefreshBoostStateAppActiveListener @Inject constructor(
    private val applicationScope: CoroutineScope,
    private val observeBoostMQTTEvents: ObserveBoostMQTTEvents,
    private val boostStateRepository: BoostStateRepository
) : AppActiveStateListener {

    private var job: Job? = null

    override suspend fun handleAppInactive() {
        job?.cancel()
    }

    override suspend fun handleAppActive() {
        // Every MQTT boost event triggers a full repository refresh; the event value itself is
        // unused. A second activation replaces the observation of the first.
        job?.cancel()
        job = observeBoostMQTTEvents.observe()
            .onEach {
                // Catching keeps one failed refresh from ending the collection for later events.
                try {
                    boostStateRepository.refresh()
                } catch (e: Throwable) {
                    Timber.d(IllegalStateException("Refreshing boost state failed!", e))
                }
            }
            .launchIn(applicationScope)
    }
}
