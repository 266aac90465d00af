package com.melvelor.featureflags.data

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

/** [screenshotEnabled] false keeps screens out of screenshots and recordings. */
data class FeatureFlags(val screenshotEnabled: Boolean = true)
