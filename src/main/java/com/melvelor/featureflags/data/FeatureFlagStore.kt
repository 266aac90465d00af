package com.melvelor.featureflags.data

import com.melvelor.zapping.model.ZappingGestureConfig

/**
 * The feature switches that apply to this user. Until the backend has sent others, the defaults
 * hold.
 */
class FeatureFlagStore {
    @Volatile
    private var featureFlags = FeatureFlags()

    fun getFeatureFlags(): FeatureFlags = featureFlags

    fun clear() {
        featureFlags = FeatureFlags()
    }
}

/**
 * [screenshotEnabled] false keeps screens out of screenshots and recordings; [gestureConfig] is how
 * the zapping deck reads drags.
 */
data class FeatureFlags(
    val screenshotEnabled: Boolean = true,
    val gestureConfig: ZappingGestureConfig = ZappingGestureConfig(),
)
