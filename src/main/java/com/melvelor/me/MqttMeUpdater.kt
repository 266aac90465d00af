package com.melvelor.me

import com.melvelor.sessionstate.SessionStateHandler
import javax.inject.Inject

/** Reloads the signed-in user when MQTT says it changed; the MQTT area (Pushinator) is not in this build. */
class MqttMeUpdater @Inject constructor() : SessionStateHandler()
