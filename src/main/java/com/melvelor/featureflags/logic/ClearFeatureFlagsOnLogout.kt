/*
 * A session-state hook: on every logout it reports, even with a null user, the store drops the
 * backend's switches.
 */
package com.melvelor.featureflags.logic

import com.melvelor.data.User
import com.melvelor.featureflags.data.FeatureFlagStore
import com.melvelor.sessionstate.SessionStateHandler
import javax.inject.Inject

/** Puts the feature switches back to their defaults on logout, so the next user starts from those. */
class ClearFeatureFlagsOnLogout @Inject constructor(
    private val featureFlagStore: FeatureFlagStore,
) : SessionStateHandler() {

    override fun onLogout(user: User?) = featureFlagStore.clear()
}
