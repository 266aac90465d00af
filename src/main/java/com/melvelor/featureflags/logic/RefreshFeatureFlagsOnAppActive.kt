/*
 * When the app becomes active, feature flags are refreshed in a coroutine on the application
 * scope. handleAppActive returns without waiting for that refresh.
 */
package com.melvelor.featureflags.logic

import com.melvelor.featureflags.data.FeatureFlagStore
import com.melvelor.lifecycle.notify.AppActiveStateListener

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

import timber.log.Timber

class RefreshFeatureFlagsOnAppActive @Inject constructor(
    private val applicationScope: CoroutineScope,
    private val featureFlagsRepository: FeatureFlagStore,
) : AppActiveStateListener {

    override suspend fun handleAppActive() {
        applicationScope.launch {
            try {
                featureFlagsRepository.refresh()
            } catch (e: Exception) {
                // ensureActive throws if the scope has been cancelled, so a cancellation is passed
                // on rather than logged as a failed refresh.
                ensureActive()
                Timber.d(IllegalStateException("Refreshing feature flags failed!", e))
            }
        }
    }
}
