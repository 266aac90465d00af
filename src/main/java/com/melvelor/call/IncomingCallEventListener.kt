package com.melvelor.call

import com.melvelor.sessionstate.SessionStateHandler
import javax.inject.Inject

/** Hears of incoming calls during the session; the call area is not in this build. */
class IncomingCallEventListener @Inject constructor() : SessionStateHandler()
