package com.melvelor.mqtt.client

import com.melvelor.sessionstate.SessionStateHandler
import javax.inject.Inject

/** Connects the MQTT client while a user is signed in; the MQTT client belongs to the MQTT area, not in this build. */
class MQTTLifecycleManager @Inject constructor() : SessionStateHandler()
