package com.melvelor.call

import com.melvelor.sessionstate.SessionStateHandler
import javax.inject.Inject

/** Hands the call events arriving over MQTT to the call; calls belong to their own area, not in this build. */
class CallMqttEventsManager @Inject constructor() : SessionStateHandler()
