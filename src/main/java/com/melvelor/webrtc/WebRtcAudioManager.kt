package com.melvelor.webrtc

import com.melvelor.sessionstate.SessionStateHandler
import javax.inject.Inject

/** Routes a call's audio; the call area (WebRTC session, headset state) is not in this build. */
class WebRtcAudioManager @Inject constructor() : SessionStateHandler()
