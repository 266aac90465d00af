package com.melvelor.boost.api.logic

import com.melvelor.sessionstate.SessionStateHandler
import javax.inject.Inject

/** Keeps the boost state over the session; the boost area (its state and purchase) is not in this build. */
class BoostStateSessionManager @Inject constructor() : SessionStateHandler()
