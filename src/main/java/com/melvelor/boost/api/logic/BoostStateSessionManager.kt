/*
 * On logout, clears the repository's boost state, so the next user starts from null, which the
 * sheet shows as Loading.
 */
package com.melvelor.boost.api.logic

import com.melvelor.data.User
import com.melvelor.sessionstate.SessionStateHandler
import javax.inject.Inject

/** Keeps the boost state over the session: a logout forgets the user's boost. */
class BoostStateSessionManager @Inject constructor(
    private val boostStateRepository: BoostStateRepository,
) : SessionStateHandler() {
    override fun onLogout(user: User?) = boostStateRepository.clear()
}
