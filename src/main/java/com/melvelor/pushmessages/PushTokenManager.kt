package com.melvelor.pushmessages

import com.melvelor.sessionstate.SessionStateHandler
import javax.inject.Inject

/** Registers the push token for the signed-in user; push belongs to its own area, not in this build. */
class PushTokenManager @Inject constructor() : SessionStateHandler()
