/*
 * Keeps the zapping overlay gesture state in a MutableStateFlow that starts from a default
 * ZappingOverlayConfig. The gesture config is read from the feature flags on each access and is
 * not stored here.
 */
package com.melvelor.zapping.domain

import com.melvelor.featureflags.data.FeatureFlagStore
import com.melvelor.zapping.model.ZappingGestureConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import zapping.ZappingOverlayConfig
import javax.inject.Inject

class ZappingGestureStateHolder @Inject constructor(
    private val featureFlagsRepository: FeatureFlagStore
) {

    val gestureConfig: ZappingGestureConfig
        get() = featureFlagsRepository.getFeatureFlags().gestureConfig
    private val gestureState =
        MutableStateFlow(
            ZappingOverlayConfig()
        )

    fun getGestureState() = gestureState.value

    /**
     * update retries when another caller changes the value at the same time, so the updater should
     * have no side effects.
     */
    fun updateGestureState(updater: (ZappingOverlayConfig) -> ZappingOverlayConfig) {
        gestureState.update(updater)
    }
}
