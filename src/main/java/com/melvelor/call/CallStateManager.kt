package com.melvelor.call

import com.melvelor.sessionstate.SessionStateHandler
import javax.inject.Inject

/** Runs the state of a voice or video call; the call area (WebRTC, telecom, tones) is not in this build. */
class CallStateManager @Inject constructor() : SessionStateHandler()
