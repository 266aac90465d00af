/*
 * Holds one immutable FeatureFlags snapshot that callers read without suspending. refresh replaces
 * it with the backend's answer, and clear restores the defaults.
 */
package com.melvelor.featureflags.data

import com.melvelor.network.CoroutineNetworkHelper
import com.melvelor.zapping.model.ZappingGestureConfig
import kotlinx.serialization.Serializable

/**
 * The feature switches that apply to this user. Until the backend has sent others, the defaults
 * hold.
 */
class FeatureFlagStore(private val networkHelper: CoroutineNetworkHelper) {
    /**
     * Volatile makes a snapshot written on one thread visible to readers on other threads; each
     * write swaps the whole object.
     */
    @Volatile
    private var featureFlags = FeatureFlags()

    fun getFeatureFlags(): FeatureFlags = featureFlags

    /** Takes the switches the backend now sets for the user (`links.features`). */
    suspend fun refresh() {
        // If get throws, the assignment is skipped and the previous snapshot stays.
        featureFlags = networkHelper.get(networkHelper.getLinks().features, FeatureFlags::class)
    }

    fun clear() {
        featureFlags = FeatureFlags()
    }
}

/**
 * [screenshotEnabled] false keeps screens out of screenshots and recordings; [gestureConfig] is how
 * the zapping deck reads drags.
 */
@Serializable
data class FeatureFlags(
    val screenshotEnabled: Boolean = true,
    val gestureConfig: ZappingGestureConfig = ZappingGestureConfig(),
)
