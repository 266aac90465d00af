package com.melvelor.call

import com.melvelor.sessionstate.SessionStateHandler
import javax.inject.Inject

/** Hands the call events arriving over MQTT to the call; calls and MQTT belong to their own areas, not in this build. */
class CallMqttEventsManager @Inject constructor() : SessionStateHandler()
